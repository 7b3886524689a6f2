/*
 * Dialog wrapper whose content comes from setResId or setView and is then sized and filled by
 * buidle. The window's height and width come from a screen fraction, a dp width or the
 * LayoutParams fallback. After sizing, the registered onDialogInit callback binds the views. Size
 * setters only record values, so they take effect only when buidle or refush runs. The context is
 * cast to Activity while sizing, so it must be an Activity.
 */
package com.talnelin.client.activity.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.Spanned;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.dalvoza.mutils.MUtils;
import com.talnelin.client.activity.R;

public class MDialog extends Dialog {

    protected Context context;
    private onDialogInit onDialogInit;
    private float height, width;
    /**
     * Fallback size for a dimension with no fraction or dp width. It is WRAP_CONTENT unless
     * setLayoutParams changes it.
     */
    private int LayoutParams = ViewGroup.LayoutParams.WRAP_CONTENT, widthDp;
    private View view;

    public MDialog(@NonNull Context context) {
        // Only this constructor applies the app's dialog style and lets a touch outside cancel the
        // dialog.
        super(context, R.style.mdialog_style);
        this.context = context;
        setCanceledOnTouchOutside(true);
    }

    public MDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        this.context = context;
    }

    public MDialog(Context context, int themeResId) {
        super(context, themeResId);
        this.context = context;
    }

    public MDialog setResId(int resId) {
        // Inflated with a null parent, so the root's own layout params are dropped and the window
        // size set in buidle governs.
        view = LayoutInflater.from(context).inflate(resId, null);
        return this;
    }

    public MDialog setView(View view) {
        this.view = view;
        return this;
    }

    public MDialog buidle() {
        setContentView(view);
        Window dialogWindow = getWindow();
        DisplayMetrics d = new DisplayMetrics();
        ((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(d);//获取屏幕尺寸
        WindowManager.LayoutParams p = dialogWindow.getAttributes();
        // Height is a fraction of screen height: 0.5 on a 1920-pixel-high screen gives 960 pixels.
        if (height == 0) {
            p.height = LayoutParams;
        } else {
            p.height = (int) (d.heightPixels * height);
        }
        if (widthDp == 0 && width == 0) {
            p.width = LayoutParams;
        } else {
            // A dp width takes priority over a width fraction here; refush applies the reverse.
            if (widthDp != 0) {
                p.width = MUtils.displayUtil.dip2px(context, widthDp);
            } else if (width != 0) {
                p.width = (int) (d.widthPixels * width);
            }
        }
        p.gravity = Gravity.CENTER;
        dialogWindow.setAttributes(p);
        // Requires a callback registered through onDialogInit. It runs after the content view is
        // set, so getView can find views.
        onDialogInit.convert(view, this);
        return this;
    }

    public void refush() {
        Window dialogWindow = getWindow();
        DisplayMetrics d = new DisplayMetrics();
        ((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(d);
        WindowManager.LayoutParams p = dialogWindow.getAttributes();
        if (height == 0) {
            p.height = LayoutParams;
        } else {
            p.height = (int) (d.heightPixels * height);
        }

        // Unlike buidle, a missing dp width falls back to 270 dp instead of LayoutParams. A
        // non-zero width fraction then overrides either value.
        if (widthDp == 0) {
            p.width = MUtils.displayUtil.dip2px(context, 270);
        } else {
            p.width = MUtils.displayUtil.dip2px(context, widthDp);
        }
        if (width != 0) {
            p.width = (int) (d.widthPixels * width);
        }
        p.gravity = Gravity.CENTER;
        dialogWindow.setAttributes(p);
        onDialogInit.convert(view, this);
    }

    /**
     * A null argument keeps the callback already registered.
     */
    public MDialog onDialogInit(onDialogInit onDialogInit) {
        if (onDialogInit != null) {
            this.onDialogInit = onDialogInit;
        }
        return this;
    }

    @Override
    public void dismiss() {
        // Dismissing a dialog that is not showing does nothing, and show likewise ignores a second
        // call.
        if (isShowing()) {
            super.dismiss();
        }
    }

    @Override
    public void show() {
        if (isShowing()) {
            return;
        }
        super.show();
    }

    /**
     * These helpers search the inflated view directly, so they work before buidle. They do nothing
     * when no view was set.
     */
    public void setOnClickListener(int viewId, View.OnClickListener listener) {
        if (view == null) return;
        view.findViewById(viewId).setOnClickListener(listener);
    }

    public void setOnClickListener(View.OnClickListener listener, int... viewIds) {
        if (view == null) return;
        for (int id : viewIds) {
            view.findViewById(id).setOnClickListener(listener);
        }
    }

    public void setText(int viewId, String text) {
        if (view == null) return;
        TextView textView = view.findViewById(viewId);
        textView.setText(text);
    }

    public void setText(int viewId, Spanned spanned) {
        if (view == null) return;
        TextView textView = view.findViewById(viewId);
        textView.setText(spanned);
    }

    public MDialog setHeight(float height) {
        this.height = height;
        return this;
    }

    public MDialog setWidth(float width) {
        this.width = width;
        return this;
    }

    public MDialog setWidthDp(int widthDp) {
        this.widthDp = widthDp;
        return this;
    }

    public MDialog setLayoutParams(int layoutParams) {
        LayoutParams = layoutParams;
        return this;
    }

    /**
     * Unchecked cast to whatever type the caller assigns. It searches the window, so it finds
     * nothing before setContentView.
     */
    public <T extends View> T getView(int id) {
        return (T) findViewById(id);
    }

    public interface onDialogInit {
        void convert(View v, MDialog d);
    }
}
