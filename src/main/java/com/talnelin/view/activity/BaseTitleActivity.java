/*
 * Base activity for screens with a title bar. It wires the bar's back arrow and title, tints the
 * status bar, pairs message sounds with styled toasts, and builds tip, confirm and progress
 * dialogs. Subclasses customise it by overriding the protected getters for resource ids, dialog
 * indicator and animation, and by overriding backTwice and onTitleBack. Tip and confirm dialogs
 * are built on each call and not kept. The progress dialog comes from one lazily created builder
 * that is reused until onDestroy cancels it.
 */
package com.talnelin.view.activity;

import android.app.Dialog;
import android.os.Build;
import android.os.Bundle;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.talnelin.log.YtoLog;
import com.talnelin.mvp.base.BaseActivity;
import com.talnelin.mvp.base.UnUse;
import com.talnelin.mvp.utils.SoundUtils;
import com.talnelin.mvp.utils.StatusBarUtil;
import com.talnelin.view.R;
import com.talnelin.view.dialog.CBDialogBuilder;
import com.talnelin.view.titlebar.TitleBar;
import com.talnelin.view.toast.Toasty;

import javax.inject.Inject;

/**
 * TitleBar的Activity基类
 */
public abstract class BaseTitleActivity extends BaseActivity {
    /**
     * Null when the layout has no view with getTitleId(); setTitle and showBackView then do
     * nothing.
     */
    private TitleBar mTitleBar;

    protected SoundUtils mSoundUtils = SoundUtils.getInstance();

    /**
     * The one builder behind the progress dialog. The showProgressDialog methods create it on
     * first use, and onDestroy clears it.
     */
    private CBDialogBuilder mCBDialogBuilder;

    /**
     * Nothing in this class assigns it, so hideAlertDialog and isDialogShow act on it only once a
     * subclass does.
     */
    protected Dialog mAlertDialog;

    @Inject
    UnUse mUnused;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The lookup runs after super.onCreate; if the content has no view with this id by then,
        // all title bar setup is skipped.
        mTitleBar = findViewById(getTitleId());

        if (mTitleBar != null) {
            mTitleBar.setLeftImageResource(getBackImageResId());
            mTitleBar.setLeftClickListener(v -> onTitleBack());
            mTitleBar.setWhiteMode();
        }

        // Returning 0 from getStatusBarColor leaves the status bar untouched; any other value is a
        // color resource id, resolved to a color here.
        if (getStatusBarColor() != 0) {
            StatusBarUtil.setColor(this, ContextCompat.getColor(this, getStatusBarColor()),
                    isStatusBarLight());
        }

    }

    /**
     * The getters are read once, here, so values they return later do not change an existing
     * builder. Outside touches cannot cancel this dialog.
     */
    public void createDialogBuilder() {
        mCBDialogBuilder = new CBDialogBuilder(this,
                CBDialogBuilder.DIALOG_STYLE_PROGRESS_AVLOADING, 0.5f)
                .setProgressIndicatorColor(ContextCompat.getColor(this, getColorPrimary()))
                .setTouchOutSideCancelable(false)
                .setProgressIndicator(getDialogProgressIndicator())
                .setDialogAnimation(getDialogAnimation());
    }

    public TitleBar getTitleBar() {
        return mTitleBar;
    }

    protected int getColorPrimary() {
        return R.color.yv_colorPrimary;
    }

    protected int getDialogProgressIndicator() {
        return 13;
    }


    protected int getStatusBarColor() {
        return R.color.yv_white;
    }

    protected boolean isStatusBarLight() {
        return true;
    }

    protected int getDialogAnimation() {
        return CBDialogBuilder.DIALOG_ANIM_SLID_BOTTOM;
    }

    @Override
    public int getTitleId() {
        return R.id.title_bar;
    }


    /**
     * Overrides the Activity title setters without calling super, so the text goes only to the
     * title bar and is dropped when there is none.
     */
    @Override
    public void setTitle(int title) {
        if (mTitleBar != null)
            mTitleBar.setTitle(title);

    }

    @Override
    public void setTitle(CharSequence title) {
        if (mTitleBar != null)
            mTitleBar.setTitle(title);
    }

    protected int getBackImageResId() {
        return R.mipmap.yv_nav_back;
    }

    protected void showBackView(boolean show) {
        if (mTitleBar != null) {
            mTitleBar.setLeftVisible(show);
        }
    }

    public CBDialogBuilder getDialogBuilder() {
        return mCBDialogBuilder;
    }

    public Dialog getDialog() {
        if (mCBDialogBuilder == null)
            return null;
        return mCBDialogBuilder.getDialog();
    }


    /**
     * The five String error variants differ only in the sound played before the same long error
     * toast.
     */
    @Override
    public void showErrorBgMessage(String warningMessage) {
        mSoundUtils.soundErrorBg();
        showErrorToast(warningMessage);
    }

    @Override
    public void showUnReceiveMessage(String warningMessage) {
        mSoundUtils.soundUnReceive();
        showErrorToast(warningMessage);
    }


    @Override
    public void showDfMessage(String warningMessage) {
        mSoundUtils.soundDF();
        showErrorToast(warningMessage);
    }

    @Override
    public void showWantedMessage(String warningMessage) {
        mSoundUtils.soundWanted();
        showErrorToast(warningMessage);
    }

    @Override
    public void showErrorMessage(String warningMessage) {
        mSoundUtils.warn();
        showErrorToast(warningMessage);
    }

    /**
     * Both branches make the same call. Below Android 8.0, a WindowManager.BadTokenException from
     * showing the toast is caught and logged so that it does not crash the activity.
     */
    private void showErrorToast(String warningMessage) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            Toasty.error(getApplicationContext(), warningMessage, Toast.LENGTH_LONG, true).show();
        } else {
            try {
                Toasty.error(getApplicationContext(), warningMessage, Toast.LENGTH_LONG, true).show();
            } catch (WindowManager.BadTokenException e) {
                YtoLog.e("toast bad token exception");
            }
        }
    }

    @Override
    public void showErrorMessage(int warningMessage) {
        mSoundUtils.warn();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            Toasty.error(getApplicationContext(), warningMessage, Toast.LENGTH_LONG, true).show();
        } else {
            try {
                Toasty.error(getApplicationContext(), warningMessage, Toast.LENGTH_LONG, true).show();
            } catch (WindowManager.BadTokenException e) {
                YtoLog.e("toast bad token exception");
            }
        }

    }

    /**
     * Shows a long toast, while the String overload below shows a short one.
     */
    @Override
    public void showSuccessMessage(int message) {
        mSoundUtils.success();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            Toasty.success(getApplicationContext(), message, Toast.LENGTH_LONG, true).show();
        } else {
            try {
                Toasty.success(getApplicationContext(), message, Toast.LENGTH_LONG, true).show();
            } catch (WindowManager.BadTokenException e) {
                YtoLog.e("toast bad token exception");
            }
        }
    }

    /**
     * Info and normal toasts play no sound.
     */
    @Override
    public void showInfoMessage(int message) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            Toasty.info(getApplicationContext(), message, Toast.LENGTH_SHORT, true).show();
        } else {
            try {
                Toasty.info(getApplicationContext(), message, Toast.LENGTH_SHORT, true).show();
            } catch (WindowManager.BadTokenException e) {
                YtoLog.e("toast bad token exception");
            }
        }
    }

    @Override
    public void showSuccessMessage(String warningMessage) {
        mSoundUtils.success();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            Toasty.success(getApplicationContext(), warningMessage, Toast.LENGTH_SHORT, true).show();
        } else {
            try {
                Toasty.success(getApplicationContext(), warningMessage, Toast.LENGTH_SHORT, true).show();
            } catch (WindowManager.BadTokenException e) {
                YtoLog.e("toast bad token exception");
            }
        }
    }

    @Override
    public void showInfoMessage(String warningMessage) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            Toasty.info(getApplicationContext(), warningMessage, Toast.LENGTH_SHORT, true).show();
        } else {
            try {
                Toasty.info(getApplicationContext(), warningMessage, Toast.LENGTH_SHORT, true).show();
            } catch (WindowManager.BadTokenException e) {
                YtoLog.e("toast bad token exception");
            }
        }
    }

    @Override
    public void showNormalMessage(String warningMessage) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            Toasty.normal(getApplicationContext(), warningMessage).show();
        } else {
            try {
                Toasty.normal(getApplicationContext(), warningMessage).show();
            } catch (WindowManager.BadTokenException e) {
                YtoLog.e("toast bad token exception");
            }
        }
    }

    @Override
    public void cancelToast() {
        Toasty.cancel();
    }


    /**
     * Each call builds a new dialog that is not stored, so hideProgressDialog and hideAlertDialog
     * cannot dismiss it. It closes on an outside touch and has no cancel button.
     */
    @Override
    public void showTipDialog(int titleId, int messageId) {

        new CBDialogBuilder(this)
                .setTouchOutSideCancelable(true)
                .showCancelButton(false)
                .showIcon(false)
                .setTitle(titleId)
                .setMessage(messageId)
                .setDialogAnimation(getDialogAnimation())
                .create()
                .show();
    }

    public void showTipDialog(String titleId, String messageId) {

        new CBDialogBuilder(this)
                .setTouchOutSideCancelable(true)
                .showCancelButton(false)
                .showIcon(false)
                .setTitle(titleId)
                .setMessage(messageId)
                .setDialogAnimation(getDialogAnimation())
                .create()
                .show();
    }



    /**
     * Confirm dialogs ignore outside touches and show a cancel button; these two overloads set no
     * button listener.
     */
    @Override
    public void showConfirmDialog(int titleId, int messageId) {
        new CBDialogBuilder(this)
                .setTouchOutSideCancelable(false)
                .showCancelButton(true)
                .showIcon(false)
                .setTitle(titleId)
                .setMessage(messageId)
                .setDialogAnimation(getDialogAnimation())
                .create()
                .show();
    }

    @Override
    public void showConfirmDialog(String titleId, String messageId) {
        new CBDialogBuilder(this)
                .setTouchOutSideCancelable(false)
                .showCancelButton(true)
                .showIcon(false)
                .setTitle(titleId)
                .setMessage(messageId)
                .setDialogAnimation(getDialogAnimation())
                .create()
                .show();
    }

    /**
     * Same as the two-argument confirm dialog, but registers the given listener for the buttons.
     */
    public void showConfirmDialog(String titleId, String messageId,
            CBDialogBuilder.OnDialogBtnClickListener onDialogBtnClickListener) {
        new CBDialogBuilder(this)
                .setTouchOutSideCancelable(false)
                .showCancelButton(true)
                .showIcon(false)
                .setTitle(titleId)
                .setButtonClickListener(true, onDialogBtnClickListener)
                .setMessage(messageId)
                .setDialogAnimation(getDialogAnimation())
                .create()
                .show();
    }

    /**
     * isShowCancel decides whether a cancel button appears.
     */
    public void showConfirmDialog(String titleId, String messageId, boolean isShowCancel,
            CBDialogBuilder.OnDialogBtnClickListener onDialogBtnClickListener) {
        new CBDialogBuilder(this)
                .setTouchOutSideCancelable(false)
                .showCancelButton(isShowCancel)
                .showIcon(false)
                .setTitle(titleId)
                .setButtonClickListener(true, onDialogBtnClickListener)
                .setMessage(messageId)
                .setDialogAnimation(getDialogAnimation())
                .create()
                .show();
    }

    /**
     * Sets the message on the builder before the shared show path runs, creating the builder first
     * if needed.
     */
    @Override
    public void showProgressDialog(int resId) {
        if (mCBDialogBuilder == null) {
            createDialogBuilder();
        }
        mCBDialogBuilder.setMessage(resId);
        showProgressDialog();
    }

    @Override
    public void showProgressDialog(String text) {
        if (mCBDialogBuilder == null) {
            createDialogBuilder();
        }
        mCBDialogBuilder.setMessage(text);
        showProgressDialog();

    }

    /**
     * The first call creates the dialog from the builder; later calls show that same dialog again
     * instead of building another.
     */
    @Override
    public void showProgressDialog() {
        if (mCBDialogBuilder == null) {
            createDialogBuilder();
        }
        if (mCBDialogBuilder.getDialog() == null) {
            mCBDialogBuilder.create().show();
        } else {
            mCBDialogBuilder.getDialog().show();
        }
    }


    @Override
    public void hideProgressDialog() {
        // Does nothing if no progress dialog has been built yet or if it is already hidden.
        if (mCBDialogBuilder == null) return;
        if (mCBDialogBuilder.getDialog() != null && mCBDialogBuilder.getDialog().isShowing()) {
            mCBDialogBuilder.getDialog().dismiss();
        }
    }

    @Override
    public void hideAlertDialog() {
        if (mAlertDialog != null && mAlertDialog.isShowing()) {
            mAlertDialog.dismiss();
        }
    }

    /**
     * Reports only mAlertDialog, not the progress, tip or confirm dialogs.
     */
    public boolean isDialogShow() {
        return mAlertDialog != null && mAlertDialog.isShowing();
    }


    /**
     * The title bar's back arrow ends here, and so does the back key when backTwice is false; the
     * default finishes the activity.
     */
    protected void onTitleBack() {
        finish();
    }

    protected boolean backTwice() {
        return false;
    }


    /**
     * super.onBackPressed is not called, so every back press goes through exit or onTitleBack.
     */
    @Override
    public void onBackPressed() {
        if (backTwice()) {
            exit();
        } else {
            onTitleBack();
        }
    }

    /**
     * Starts at 0, so the first back press always just shows the hint.
     */
    private long mLastClick = 0L;

    /**
     * A second press counts only if it comes at most 2000 ms after the hint. With a hint at 10000,
     * a press at 11500 (1500 ms later) leaves the page, while a press at 12500 (2500 ms later)
     * shows the hint again and restarts the window.
     */
    private void exit() {
        long now = System.currentTimeMillis();
        if ((now - mLastClick) > 2000) {
            showInfoMessage("再按一次退出当前页面");
            mLastClick = now;
        } else {
            onTitleBack();
        }
    }

    /**
     * Cancels the progress dialog builder and drops the reference to it.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mCBDialogBuilder != null) {
            mCBDialogBuilder.cancel();
            mCBDialogBuilder = null;
        }
    }


}
