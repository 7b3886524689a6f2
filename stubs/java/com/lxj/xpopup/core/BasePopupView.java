/*
 * Stand-in for XPopup's com.lxj.xpopup.core.BasePopupView, which the Maven registry does not
 * serve. Written from the app's calls: show() lays the popup (a full-window FrameLayout with a dim
 * background) over the activity's decor view, then inflates getImplLayoutId() into its content box
 * on the first show and calls initPopupContent() and onCreate() once, then onShow(); dismiss() takes
 * it off and calls onDismiss(). Back key and taps outside the content dismiss it unless turned off.
 * No animations, no dragging.
 */
package com.lxj.xpopup.core;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Color;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.lxj.xpopup.util.KeyboardUtils;

public abstract class BasePopupView extends FrameLayout {
    public PopupInfo popupInfo = new PopupInfo();
    private final FrameLayout mContentView;
    private boolean mCreated;
    private boolean mShowing;

    public BasePopupView(Context context) {
        super(context);
        // The content box keeps within getMaxWidth()/getMaxHeight() when they are set.
        mContentView = new FrameLayout(context) {
            @Override
            protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
                super.onMeasure(limit(widthMeasureSpec, getMaxWidth()), limit(heightMeasureSpec, getMaxHeight()));
            }
        };
        addView(mContentView);
    }

    private static int limit(int measureSpec, int max) {
        if (max <= 0) {
            return measureSpec;
        }
        int mode = MeasureSpec.getMode(measureSpec);
        if (mode == MeasureSpec.UNSPECIFIED) {
            return MeasureSpec.makeMeasureSpec(max, MeasureSpec.AT_MOST);
        }
        return MeasureSpec.makeMeasureSpec(Math.min(MeasureSpec.getSize(measureSpec), max), mode);
    }

    /** The layout inflated into the content box; 0 when a subclass builds the content itself. */
    protected int getImplLayoutId() {
        return 0;
    }

    /** 0 means no limit. */
    protected int getMaxWidth() {
        return 0;
    }

    /** 0 means no limit. */
    protected int getMaxHeight() {
        return 0;
    }

    /** Where the content box sits in the full-window popup; the subclasses place it. */
    protected abstract LayoutParams getContentLayoutParams();

    protected FrameLayout getPopupContentView() {
        return mContentView;
    }

    /** Called once, after the implementation layout is inflated and before onCreate. */
    protected void initPopupContent() {
    }

    /** Called once, on the first show. */
    protected void onCreate() {
    }

    protected void onShow() {
    }

    protected void onDismiss() {
    }

    public BasePopupView show() {
        if (mShowing) {
            return this;
        }
        setBackgroundColor(popupInfo.hasShadowBg ? 0x80000000 : Color.TRANSPARENT);
        mContentView.setLayoutParams(getContentLayoutParams());
        if (getParent() instanceof ViewGroup) {
            ((ViewGroup) getParent()).removeView(this);
        }
        ViewGroup decorView = (ViewGroup) findActivity(getContext()).getWindow().getDecorView();
        decorView.addView(this, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mShowing = true;
        // created once attached, as XPopup does: onCreate may put fragments in the popup's views
        if (!mCreated) {
            mCreated = true;
            if (getImplLayoutId() != 0) {
                mContentView.addView(LayoutInflater.from(getContext()).inflate(getImplLayoutId(), mContentView, false));
            }
            initPopupContent();
            onCreate();
        }
        // Focus brings the back key here.
        setFocusableInTouchMode(true);
        requestFocus();
        onShow();
        return this;
    }

    public void dismiss() {
        if (!mShowing) {
            return;
        }
        mShowing = false;
        KeyboardUtils.hideSoftInput(this);
        ((ViewGroup) getParent()).removeView(this);
        onDismiss();
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            if (event.getAction() == KeyEvent.ACTION_UP && popupInfo.dismissOnBackPressed) {
                dismiss();
            }
            return true;
        }
        return super.dispatchKeyEvent(event);
    }

    /** Taps the content does not take land here; outside the content box they dismiss. */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP && popupInfo.dismissOnTouchOutside) {
            float x = event.getX();
            float y = event.getY();
            if (x < mContentView.getLeft() || x > mContentView.getRight()
                    || y < mContentView.getTop() || y > mContentView.getBottom()) {
                dismiss();
            }
        }
        return true;
    }

    static Activity findActivity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }
}
