/*
 * Phone login screen that offers SMS-code login and WeChat login. initView registers with the
 * WeChat API, wires clicks, and requests an image code whose randValue is stored and later sent
 * with the SMS request. bt_ok works in two modes picked by its text: it requests an SMS code until
 * onGetCodeSmsSuccess relabels it, then it submits the login. That success also starts a 60-second
 * TimeCount that disables the resend label. A WeChat auth code arrives as a WX_LOGIN MainEvent and
 * goes to thirdLogin. SMS, login and WeChat all require the privacy checkbox.
 */
package com.talnelin.client.activity.ui.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.talnelin.client.activity.R;
import com.talnelin.client.activity.app.ActivityStackManager;
import com.talnelin.client.activity.base.CommonActivity;
import com.talnelin.client.activity.bean.LoginResponse;
import com.talnelin.client.activity.bean.ThirdLoginResp;
import com.talnelin.client.activity.bean.VcodeResponse;
import com.talnelin.client.activity.contract.LoginContract;
import com.talnelin.client.activity.di.DaggerClientComponent;
import com.talnelin.client.activity.event.MainEvent;
import com.talnelin.client.activity.presenter.LoginPresenter;
import com.talnelin.client.activity.utils.YtoAppUtils;
import com.talnelin.mvp.di.component.AppComponent;
import com.talnelin.view.toast.Toasty;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 描述：登录
 */
public class LoginActivity extends CommonActivity<LoginPresenter> implements LoginContract.View {

    @BindView(R.id.et_phone)        EditText mEtPhoneView;          // 电话
    @BindView(R.id.et_sms_code)     EditText mEtSmsCodeView;        // 验证码
    @BindView(R.id.tv_sms_code)     TextView mTvSmsCodeView;        // 获取验证码
    @BindView(R.id.cb_check)        CheckBox mCbCheckView;          // 选择框
    @BindView(R.id.tv_agreement)    TextView mTvAgreement;          // 隐私政策
    @BindView(R.id.iv_login_wx)     ImageView mIvLoginWx;           // 微信登陆
    @BindView(R.id.bt_ok)           Button mBtOkView;               // 确定

    /**
     * There is at most one running countdown. It is replaced on each SMS success and cancelled in
     * onDestroy.
     */
    private TimeCount countDown;
    private IWXAPI api;
    /**
     * Set by onGetCodeImgSuccess. It stays null until that callback, and is passed unchanged to
     * getLoginsendsms.
     */
    private String randValue;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    protected void setupActivityComponent(AppComponent appComponent) {
        DaggerClientComponent.builder()
                .appComponent(appComponent)
                .build()
                .inject(this);
    }

    @Override
    protected void initView() {
        // Lets the window lay out beyond the screen bounds, for example behind the status bar.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        regToWx();  // 微信登录注册
        addListener(mTvSmsCodeView, mTvSmsCodeView, mBtOkView, mTvAgreement, mIvLoginWx);
        TextWatcher watcher = new  TextWatcher(){
            // Only the button background reacts to typing. A trimmed non-empty phone gives the
            // light shape, so "  " counts as empty.
            public void afterTextChanged(Editable arg0) {
                String phone = mEtPhoneView.getText().toString().trim();
                if (!TextUtils.isEmpty(phone)) {
                    mBtOkView.setBackgroundResource(R.drawable.shape_login_bt_light);
                }else {
                    mBtOkView.setBackgroundResource(R.drawable.shape_login_bt);
                }
            }
            public void beforeTextChanged(CharSequence s, int start, int count, int after) { }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) { }
        };

        mEtPhoneView.addTextChangedListener(watcher);
        // Requested at startup so that randValue is normally set before the first SMS request.
        getCodeImg();   // 获取验证码图片
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops further onTick calls after the activity is gone.
        if (countDown != null) {
            countDown.cancel();
            countDown = null;
        }
    }

    /**
     * 获取验证码图片
     */
    public void getCodeImg(){
        mPresenter.getCodeImg();
    }

    /**
     * 获取验证码短信
     */
    public void getCodeSms(){
        // This checks the untrimmed text, so a phone made of spaces passes here, unlike the login
        // call, which trims.
        if (TextUtils.isEmpty(mEtPhoneView.getText().toString())){
            Toasty.warning(this, "手机号不能为空").show();
            return;
        }
        if (!mCbCheckView.isChecked()) {
            Toasty.warning(this, "请同意示例物流《隐私政策》").show();
            return;
        }

        mPresenter.getLoginsendsms(randValue, mEtPhoneView.getText().toString(), "");    // 验证码
    }

    /**
     * 提交
     */
    public void save() {
        // While the button still reads 获取验证码 a tap requests an SMS code. After onGetCodeSmsSuccess
        // sets it to 登录, a tap validates all fields and logs in.
        if (!mBtOkView.getText().equals("获取验证码")){
            if (TextUtils.isEmpty(mEtPhoneView.getText().toString())){
                Toasty.warning(this, "手机号不能为空").show();
                return;
            }
            if (TextUtils.isEmpty(mEtSmsCodeView.getText().toString())){
                Toasty.warning(this, "短信验证码不能为空").show();
                return;
            }
            if (!mCbCheckView.isChecked()) {
                Toasty.warning(this, "请同意示例物流《隐私政策》").show();
                return;
            }
            // The SMS code is sent as typed and the phone number is trimmed.
            mPresenter.login(mEtSmsCodeView.getText().toString(), mEtPhoneView.getText().toString().trim());
        } else {
            getCodeSms();
        }
    }


    /**
     * 微信登录
     */
    private void loginFromWx(){
        if (!mCbCheckView.isChecked()) {
            Toasty.warning(this, "请同意示例物流《隐私政策》").show();
            return;
        }

        if (!YtoAppUtils.isWeiXinInstalled(this)) {
            Toasty.warning(this, "请先安装微信").show();
            return;
        }

        // The WeChat SDK returns the auth result to the app's WeChat entry, and this screen
        // receives the code through the WX_LOGIN event.
        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        req.state = "none";
        api.sendReq(req);

    }


    @Override
    public void onClick(View view) {
        if (view == mTvSmsCodeView){
            getCodeSms();
        } else if (view == mBtOkView){
            save();
        }  else if (view == mIvLoginWx){
            loginFromWx();
        } else if (view == mTvAgreement) {
            // A random number is appended to the URL, so each opening requests a different
            // address.
            toH5(YtoAppUtils.getRegisterUrl(this) + Math.random());
        }
    }

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveEvent(MainEvent event) {
        // Only WX_LOGIN events are handled. Their object must be the auth code String, or the cast
        // throws.
        if (event.getType() == "WX_LOGIN") {
            String code = (String) event.getObject();
            mPresenter.thirdLogin(code);
        }
    }

    @Override
    public void onGetCodeImgSuccess(VcodeResponse data) {
        randValue = data.randValue;
    }

    @Override
    public void onGetCodeImgError() {

    }

    @Override
    public void onGetCodeSmsSuccess(Object data) {
        Toasty.success(this, "验证码发送成功").show();
        if (countDown != null) {
            countDown.cancel();
        }
        // The countdown runs 60 000 ms in 1 000 ms ticks, about sixty label updates.
        countDown = new TimeCount(60 * 1000, 1000);
        countDown.start();
        // This switches bt_ok to login mode and reveals the code input and the resend label.
        mBtOkView.setText("登录");
        mEtSmsCodeView.setVisibility(View.VISIBLE);
        mTvSmsCodeView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onGetCodeSmsError(String msg) {
        Toasty.error(this, msg).show();
    }

    @Override
    public void onThirdLoginError(String msg) {
        showErrorMessage(msg);
    }

    @Override
    public void onThirdLoginSuccess(ThirdLoginResp data) {
        // An empty userId means the WeChat account has no linked user yet, so the phone-binding
        // screen opens instead.
        if (TextUtils.isEmpty(data.getUserId())) {
            ARouter.getInstance().build("/App/BindPhoneActivity")
                    .navigation();
        }else {
            showSuccessMessage("登录成功");
            // All activities are finished before opening the main screen, so back does not return
            // to login.
            ActivityStackManager.INSTANCE.finishAllActivity();
            ARouter.getInstance().build("/App/MainActivity")
                    .navigation();
        }
    }

    @Override
    public void onLoginSuccess(LoginResponse data) {
        showSuccessMessage("登录成功");
        ActivityStackManager.INSTANCE.finishAllActivity();
        ARouter.getInstance().build("/App/MainActivity")
                .navigation();
    }

    /**
     * 初始化微信登录
     */
    private void regToWx() {
        // The third argument turns on signature checking. The same app id is registered now and
        // again on each refresh broadcast.
        api = WXAPIFactory.createWXAPI(this, YtoAppUtils.getWXAppId(this), true);
        api.registerApp(YtoAppUtils.getWXAppId(this));
        // When WeChat broadcasts its refresh action, the app registers again with it.
        registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // 将该app注册到微信
                api.registerApp(YtoAppUtils.getWXAppId(LoginActivity.this));
            }
        }, new IntentFilter("com.tencent.mm.plugin.openapi.Intent.ACTION_REFRESH_WXAPP"));
    }



    /**
     * An inner, non-static class so its callbacks can update the activity's resend label.
     */
    public class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);//参数依次为总时长,和计时的时间间隔
        }

        @Override
        public void onFinish() {//计时完毕时触发
            // The label can already be cleared by unbinding when the timer finishes.
            if (mTvSmsCodeView == null) return;
            mTvSmsCodeView.setText("重发");
            mTvSmsCodeView.setClickable(true);
        }

        @Override
        public void onTick(long millisUntilFinished) {//计时过程显示
            mTvSmsCodeView.setClickable(false);
            // Integer division truncates the remaining time; for example, 59 500 ms shows
            // "59秒后重新获取".
            mTvSmsCodeView.setText(millisUntilFinished / 1000 + "秒后重新获取");
        }
    }
}
