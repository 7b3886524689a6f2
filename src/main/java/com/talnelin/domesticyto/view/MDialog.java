/*
 * Base dialog that wraps an inflated or supplied content view and sizes its window. Callers set
 * the layout, the size options and an onDialogInit callback, and then call buidle. buidle sets the
 * content view, computes the window size from the screen metrics and finally hands the view to the
 * callback to fill in. refush repeats the sizing and the callback without setting the content
 * again. show and dismiss are guarded, so repeated calls do nothing.
 */
package com.talnelin.domesticyto.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import androidx.annotation.IdRes;
import android.text.Spanned;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.dalvoza.mutils.MUtils;
import com.talnelin.domesticyto.R;

public class MDialog extends Dialog {
    /**
     * Assigned only by the one-argument constructor; setResId and the sizing code need it, and the
     * sizing code casts it to Activity.
     */
    protected Context context;
    private View view;

    /**
     * Fractions of the screen: a height of 0.5 on a screen 1920 pixels high gives 960 pixels.
     */
    private float height, width;    // 宽高占屏幕的比例，为0时使用布局方式
    private int widthDp;
    /**
     * Used for any dimension left unsized; it can be WRAP_CONTENT, MATCH_PARENT or a pixel value.
     */
    private int LayoutParams = ViewGroup.LayoutParams.WRAP_CONTENT; // 布局方式：默认自适应

    private onDialogInit onDialogInit;   //初始化回调函数

    public MDialog(Context context, int theme) {
        super(context, theme);
    }

    public MDialog(Context context, boolean flag, DialogInterface.OnCancelListener listener) {
        super(context, flag, listener);
    }

    public MDialog(Context context) {
        super(context, R.style.mdialog_style);
        this.context = context;
        setCanceledOnTouchOutside(true);
    }

    public MDialog setResId(int resId) {
        view = LayoutInflater.from(context).inflate(resId, null);
        return this;
    }

    public MDialog setView(View view) {
        this.view = view;
        return this;
    }

    /**
     * Must run after setResId or setView and before show, and the callback must be set, because
     * convert is called on it without a null check.
     */
    public MDialog buidle() {

        setContentView(view);

        Window dialogWindow = this.getWindow();
        DisplayMetrics dm = new DisplayMetrics();
        ((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(dm);

        WindowManager.LayoutParams params = dialogWindow.getAttributes();

        if (height == 0) {
            params.height = LayoutParams;
        } else {
            params.height = (int) (dm.heightPixels * height);
        }

        // widthDp wins over the fraction; when neither is set, the width falls back to
        // LayoutParams.
        if (widthDp == 0 && width == 0) {
            params.width = LayoutParams;
        } else if (widthDp != 0) {
            params.width = MUtils.displayUtil.dip2px(context, widthDp);
        } else if (width != 0) {
            params.width = (int) (dm.widthPixels * width);
        }



        params.gravity = Gravity.CENTER;
        dialogWindow.setAttributes(params);

        onDialogInit.convert(view, this);
        return this;
    }

    public void refush() {
        Window dialogWindow = this.getWindow();
        DisplayMetrics dm = new DisplayMetrics();
        ((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(dm);

        WindowManager.LayoutParams params = dialogWindow.getAttributes();

        if (height == 0) {
            params.height = LayoutParams;
        } else {
            params.height = (int) (dm.heightPixels * height);
        }

        // Unlike buidle, an unset widthDp here means 270 dp, and a non-zero fraction overrides the
        // dp width.
        if (widthDp == 0) {
            params.width = MUtils.displayUtil.dip2px(context, 270);
        } else {
            params.width = MUtils.displayUtil.dip2px(context, widthDp);
        }

        if (width != 0) {
            params.width = (int)(dm.widthPixels * width);
        }

        params.gravity = Gravity.CENTER;
        dialogWindow.setAttributes(params);

        onDialogInit.convert(view, this);
    }

    /**
     * 初始化回调函数设置
     * @param onDialogInit 回调函数
     */
    public MDialog onDialogInit(onDialogInit onDialogInit) {
        // A null argument is ignored, so the previous callback is kept.
        if (onDialogInit != null) this.onDialogInit = onDialogInit;
        return this;
    }

    public interface onDialogInit {
        void convert(View mHolderView, MDialog dialog);
    }

    @Override
    public void dismiss() {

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

    //-------------------------   widget -------------------------

    public <T extends View> T getView(@IdRes int id) {
        // Searches the dialog window, so it finds views only after buidle has set the content; the
        // cast is unchecked.
        return (T) this.findViewById(id);
    }

    public void setOnClickListener(int id, View.OnClickListener listener) {
        if (view == null) return;
        view.findViewById(id).setOnClickListener(listener);
    }

    public void setOnClickListener(View.OnClickListener listener, int... id) {
        if (view == null) return;
        for (int p : id) {
            view.findViewById(p).setOnClickListener(listener);
        }
    }

    /**
     * Searches the stored view, so it works before buidle, and it returns silently when no view
     * has been set.
     */
    public void setText(int id, String message) {
        if (view == null) return;
        ((TextView) view.findViewById(id)).setText(message);
    }

    public void setText(int id, Spanned spanned) {
        if (view == null) return;
        ((TextView) view.findViewById(id)).setText(spanned);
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
}
