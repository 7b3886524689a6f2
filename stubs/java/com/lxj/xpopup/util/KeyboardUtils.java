/*
 * Stand-in for XPopup's com.lxj.xpopup.util.KeyboardUtils, which the Maven registry does not
 * serve. Written from the app's calls.
 */
package com.lxj.xpopup.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;

import com.lxj.xpopup.core.BasePopupView;

import java.util.HashMap;
import java.util.Map;

public class KeyboardUtils {
    private static final Map<BasePopupView, ViewTreeObserver.OnGlobalLayoutListener> sListeners = new HashMap<>();

    public static void hideSoftInput(View view) {
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * Tells the listener the keyboard height (0 when hidden) each time it changes, judged from the
     * visible part of the window. The popup is the key for removeLayoutChangeListener.
     */
    public static void registerSoftInputChangedListener(Activity activity, BasePopupView popup,
                                                        final OnSoftInputChangedListener listener) {
        final View decorView = activity.getWindow().getDecorView();
        ViewTreeObserver.OnGlobalLayoutListener layoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
            private int mLastHeight;

            @Override
            public void onGlobalLayout() {
                Rect visible = new Rect();
                decorView.getWindowVisibleDisplayFrame(visible);
                int covered = decorView.getHeight() - visible.bottom;
                // Less than a fifth of the window is taken as system bars, not a keyboard.
                int height = covered > decorView.getHeight() / 5 ? covered : 0;
                if (height != mLastHeight) {
                    mLastHeight = height;
                    listener.onSoftInputChanged(height);
                }
            }
        };
        sListeners.put(popup, layoutListener);
        activity.findViewById(android.R.id.content).getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
    }

    public static void removeLayoutChangeListener(View contentView, BasePopupView popup) {
        ViewTreeObserver.OnGlobalLayoutListener layoutListener = sListeners.remove(popup);
        if (layoutListener != null) {
            contentView.getViewTreeObserver().removeOnGlobalLayoutListener(layoutListener);
        }
    }

    public interface OnSoftInputChangedListener {
        void onSoftInputChanged(int height);
    }
}
