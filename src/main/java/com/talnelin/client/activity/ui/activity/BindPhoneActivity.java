/*
 * Lets the user bind a phone number using an image captcha and an SMS code. On start it asks the
 * presenter for a captcha, then asks for an SMS code once the phone and image-code fields are
 * filled, then submits the phone and SMS code. The presenter answers through the contract
 * callbacks. A captcha success stores the response whose randValue must go with the SMS request.
 * An SMS success starts a 60-second lock on the resend link, and a bind success clears the
 * activity stack and opens the main screen by route.
 */
package com.talnelin.client.activity.ui.activity;

import android.graphics.Bitmap;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.dalvoza.mutils.MUtils;
import com.talnelin.client.activity.R;
import com.talnelin.client.activity.app.ActivityStackManager;
import com.talnelin.client.activity.base.CommonActivity;
import com.talnelin.client.activity.bean.VcodeResponse;
import com.talnelin.client.activity.contract.BindPhoneActivityContract;
import com.talnelin.client.activity.di.DaggerClientComponent;
import com.talnelin.client.activity.presenter.BindPhoneActivityPresenter;
import com.talnelin.mvp.di.component.AppComponent;
import com.talnelin.view.toast.Toasty;

public class BindPhoneActivity extends CommonActivity<BindPhoneActivityPresenter> implements BindPhoneActivityContract.View {

    @BindView(R.id.et_phone)
    EditText mEtPhoneView;
    @BindView(R.id.et_code)
    EditText mEtCodeView;
    @BindView(R.id.et_img_code)
    EditText mEtImgCodeView;
    @BindView(R.id.tv_getcode)
    TextView mTvGetCodeView;
    @BindView(R.id.bt_ok)
    Button mBtOkView;
    @BindView(R.id.iv_img_code)
    ImageView mIvImgCodeView;

    /**
     * At most one timer is live: each successful send replaces it, and onDestroy cancels it.
     */
    private TimeCount countDown;

    /**
     * Holds the latest captcha response; it stays null until the first image load succeeds, and
     * getSmsCode will not send without it.
     */
    private VcodeResponse mVcodeResponse;

    @Override
    protected void setupActivityComponent(AppComponent appComponent) {

        DaggerClientComponent.builder()
                .appComponent(appComponent)
                .build()
                .inject(this);

    }

    @Override
    protected void initView() {
        setTitle("");
        // onClick tells these three views apart by reference, so only these views reach its
        // branches.
        addListener(mTvGetCodeView, mBtOkView, mIvImgCodeView);

        // The captcha is requested right after the views are ready, so randValue is normally
        // present before the user asks for an SMS.
        mPresenter.getCodeImg();

    }


    @Override
    public void onClick(View v) {
        if (v == mTvGetCodeView) {
            getSmsCode();
        } else if (v == mBtOkView) {
            save();
        } else if (v == mIvImgCodeView) {
            // Tapping the image loads a new captcha, and its success replaces mVcodeResponse.
            mPresenter.getCodeImg();
        }
    }

    @Override
    protected void onDestroy() {
        if (countDown != null) {
            // Cancelling stops later onTick and onFinish calls from reaching views and the
            // presenter after the activity is gone.
            countDown.cancel();
        }
        countDown = null;
        super.onDestroy();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_bind_phone;
    }


    private void save() {
        // Fields are checked in order, phone first and then SMS code; the first empty one shows
        // its message and stops. Because of trim, whitespace-only input counts as empty.
        if (TextUtils.isEmpty(mEtPhoneView.getText().toString().trim())) {
            showErrorMessage("请输入手机号");
            return;
        }
        if (TextUtils.isEmpty(mEtCodeView.getText().toString().trim())) {
            showErrorMessage("请输入短信验证码");
            return;
        }
        mPresenter.loginBind(mEtCodeView.getText().toString().trim(),mEtPhoneView.getText().toString().trim());
    }

    private void getSmsCode() {

        if (TextUtils.isEmpty(mEtPhoneView.getText().toString().trim())) {
            showErrorMessage("请输入手机号");
            return;
        }
        if (TextUtils.isEmpty(mEtImgCodeView.getText().toString().trim())) {
            showErrorMessage("请输入图片验证码");
            return;
        }

        // With no captcha loaded yet, this only starts a reload, and the user must tap again once
        // it arrives.
        if (mVcodeResponse == null) {
            mPresenter.getCodeImg();
            return;
        }

        // randValue ties the typed image code to the captcha issued with it.
        mPresenter.getLoginsendsms(mVcodeResponse.randValue, mEtPhoneView.getText().toString().trim(), mEtImgCodeView.getText().toString().trim());


    }


    public class TimeCount extends CountDownTimer {
        /**
         * @param millisInFuture    总时长
         * @param countDownInterval 间隔
         */
        public TimeCount(long millisInFuture, long countDownInterval) {

            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Views may already be cleared when a tick arrives, so the update is skipped.
            if (mTvGetCodeView == null) return;
            mTvGetCodeView.setClickable(false);
            // Integer division truncates, so 59999 ms left shows as 59.
            mTvGetCodeView.setText(millisUntilFinished / 1000 + "秒后重发");
        }

        @Override
        public void onFinish() {
            if (mTvGetCodeView == null) return;
            mTvGetCodeView.setText("重发");
            mTvGetCodeView.setClickable(true);
            // The typed image code is cleared because a new captcha replaces the one it answered.
            mEtImgCodeView.setText("");
            mPresenter.getCodeImg();

        }
    }


    @Override
    public void onGetCodeImgSuccess(VcodeResponse vcodeResponse) {
        mVcodeResponse = vcodeResponse;
        //显示出来
        Bitmap bitmap = MUtils.base64Util.base64ToBitmap(vcodeResponse.base64Img.split(",")[1]);
        // A null bitmap means decoding failed, so a fixed error image is shown instead.
        if (bitmap == null) {
            mIvImgCodeView.setImageResource(R.mipmap.error_code);
        } else {
            mIvImgCodeView.setImageBitmap(bitmap);
        }

    }

    @Override
    public void onGetCodeSmsSuccess(Object o) {
        Toasty.success(this, "验证码发送成功").show();
        //倒计时
        if (countDown != null) {
            countDown.cancel();
        }
        // The timer runs 60000 ms in total and ticks every 1000 ms, giving about 60 label updates.
        countDown = new TimeCount(60000l, 1000l);
        countDown.start();
    }

    @Override
    public void onGetCodeSmsError(String msg) {
        showErrorMessage(msg);
    }

    @Override
    public void onBindSuccess(Object o) {
        showSuccessMessage("绑定成功");
        //进入首页
        ActivityStackManager.INSTANCE.finishAllActivity();
        ARouter.getInstance().build("/App/MainActivity").navigation();
    }

    @Override
    public void onBindError(String msg) {

    }
}
