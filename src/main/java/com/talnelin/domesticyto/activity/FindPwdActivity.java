/*
 * Drives one screen in three password modes chosen by the "FLAG" intent extra: recovering a
 * password by phone and SMS code, changing it with the old password, or setting a new one.
 * initView hides the rows a mode does not use. In recovery mode only, it also loads a picture code
 * whose randValue is kept for later. The send-code action posts that randValue with the typed
 * picture code and phone, then starts a 60-second resend countdown. The OK button routes to one of
 * three submit methods, each validating fields locally before calling the api and closing the
 * screen on success.
 */
package com.talnelin.domesticyto.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalvoza.mutils.MUtils;
import com.talnelin.domesticyto.R;
import com.talnelin.domesticyto.base.BaseExActivity;
import com.talnelin.domesticyto.bean.request.ForgetPasswordRequest;
import com.talnelin.domesticyto.bean.request.LoginRequest;
import com.talnelin.domesticyto.bean.response.VcodeResponse;
import com.talnelin.domesticyto.rx.BaseResponseSubscriber;
import com.talnelin.resourelib.utils.RxSchedulersUtil;
import com.talnelin.resourelib.utils.ToolUtil;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Response;

public class FindPwdActivity extends BaseExActivity {

    /**
     * Mode read once in initView from the intent extra. A value other than the three constants
     * below, such as the default 0, hides no rows and makes the OK button do nothing.
     */
    private int FLAG;
    public static final int RE_PWD = 101;
    public static final int SET_PWD = 102;
    public static final int FIND_PWD = 103;

    private EditText et_phone;
    private Button bt_ok;
    private EditText et_vcode;
    private EditText et_pwd;
    private EditText et_old_pwd;
    private EditText et_repwd;
    private TextView tv_send_vcode;
    private EditText et_sms_code;
    private LinearLayout ll_old_pwd;
    private LinearLayout ll_user_name;

    private LinearLayout ll_vcode;
    private LinearLayout ll_sms_code;
    private LinearLayout ll_sure_new_pwd;
    private LinearLayout ll_new_pwd;
    /**
     * Resend countdown, replaced on each successful send and cancelled in onDestroy.
     */
    private TimeCount countDown;
    private ImageView iv_vcode;
    /**
     * Token returned with the picture code and sent back alongside the typed code in sendVCode. It
     * is null until getVcode succeeds.
     */
    private String randValue;

    @Override
    public int getContentViewResId() {
        return R.layout.activity_find_pwd;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        FLAG = getIntent().getIntExtra("FLAG", 0);
        tv_send_vcode = (TextView) getId(R.id.tv_send_vcode);
        et_phone = (EditText) getId(R.id.et_phone);
        bt_ok = (Button) getId(R.id.bt_ok);
        et_vcode = (EditText) getId(R.id.et_vcode);
        et_pwd = (EditText) getId(R.id.et_pwd);
        et_old_pwd = (EditText) getId(R.id.et_old_pwd);
        et_repwd = (EditText) getId(R.id.et_repwd);
        et_sms_code = (EditText) getId(R.id.et_sms_code);
        ll_old_pwd = (LinearLayout) getId(R.id.ll_old_pwd);
        ll_user_name = (LinearLayout) getId(R.id.ll_user_name);
        ll_vcode = (LinearLayout) getId(R.id.ll_vcode);
        ll_sms_code = (LinearLayout) getId(R.id.ll_sms_code);
        ll_sure_new_pwd = (LinearLayout) getId(R.id.ll_sure_new_pwd);
        ll_new_pwd = (LinearLayout) getId(R.id.ll_new_pwd);
        iv_vcode = (ImageView) getId(R.id.iv_vcode);
        addListener(tv_send_vcode, bt_ok);
        // Rows stay visible unless hidden here. Recovery hides only the old-password row. Change
        // hides the phone, picture-code and SMS rows. Set hides those plus the old-password row,
        // leaving just the two new-password fields.
        if (FLAG == FIND_PWD) {
            tb_title.setTitle("找回密码");
            ll_old_pwd.setVisibility(View.GONE);
            // The picture code is fetched only in recovery mode, the one mode that keeps its row
            // visible.
            getVcode();
        } else if (FLAG == RE_PWD) {
            tb_title.setTitle("重置密码");
            ll_user_name.setVisibility(View.GONE);
            ll_vcode.setVisibility(View.GONE);
            ll_sms_code.setVisibility(View.GONE);
        } else if (FLAG == SET_PWD) {
            tb_title.setTitle("设置密码");
            ll_user_name.setVisibility(View.GONE);
            ll_vcode.setVisibility(View.GONE);
            ll_sms_code.setVisibility(View.GONE);
            ll_old_pwd.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tv_send_vcode:
                sendVCode();
                break;
            case R.id.bt_ok:
                // The same FLAG as in initView picks the submit path, so the fields each method
                // reads are the ones left visible for that mode.
                if (FLAG == FIND_PWD) {
                    Submission();
                } else if (FLAG == RE_PWD) {
                    rePwd();
                } else if (FLAG == SET_PWD) {
                    setPwd();
                }
                break;
        }
    }

    /**
     * Recovery submit. Checks run in the order phone format, SMS code, new password, confirmation,
     * match, password rule, and the first failure shows its toast and returns without a request.
     * The request sends the phone as username and carries no user token.
     */
    private void Submission() {
        if (TextUtils.isEmpty(et_phone.getText().toString().trim()) || !ToolUtil.isMobile(et_phone.getText().toString().trim())) {
            showToast("请输入正确手机号");
            return;
        }
        if (TextUtils.isEmpty(et_sms_code.getText().toString().trim())) {
            showToast("请输入验证码");
            return;
        }
        if (TextUtils.isEmpty(et_pwd.getText().toString().trim())) {
            showToast("请输入新密码");
            return;
        }
        if (TextUtils.isEmpty(et_repwd.getText().toString().trim())) {
            showToast("请确认新密码");
            return;
        }
        if (!et_pwd.getText().toString().trim().equals(et_repwd.getText().toString().trim())) {
            showToast("密码不一致");
            return;
        }
        if (!ToolUtil.isPassword(et_pwd.getText().toString())) {
            showToast("密码不符合规则");
            return;
        }
        ForgetPasswordRequest request = new ForgetPasswordRequest();
        request.setInputCode(et_sms_code.getText().toString().trim());
        request.setUsername(et_phone.getText().toString().trim());
        request.setPassword(et_pwd.getText().toString().trim());
        request.setRePassword(et_repwd.getText().toString().trim());
        api.forgetpassword(request)
                .compose(RxSchedulersUtil.composeFlowable())
                .subscribe(new BaseResponseSubscriber<Response<LoginRequest>>(this, true) {
                    @Override
                    public void onSuccess(Response<LoginRequest> key) {
                        showToast("找回密码成功");
                        // The screen closes only once the server accepts the reset; a failure
                        // toasts errorCode and leaves the form filled in.
                        finish();
                    }

                    @Override
                    public void onFail(int errorType, String errorCode, String errorMessage) {
                        showToast(errorCode);
                    }
                });
    }

    /**
     * Change submit for a signed-in user. It needs the old password and the two matching new ones,
     * and posts them with the user token, the old one under the "password" key.
     */
    private void rePwd() {
        if (TextUtils.isEmpty(et_old_pwd.getText().toString().trim())) {
            showToast("请输入旧密码");
            return;
        }
        if (TextUtils.isEmpty(et_pwd.getText().toString().trim())) {
            showToast("请输入新密码");
            return;
        }
        if (TextUtils.isEmpty(et_repwd.getText().toString().trim())) {
            showToast("请确认新密码");
            return;
        }
        if (!et_pwd.getText().toString().trim().equals(et_repwd.getText().toString().trim())) {
            showToast("两次输入密码不一致");
            return;
        }
        // Rejects a new password equal to the old one: old "abc123" and new "abc123" stop here
        // before the rule check.
        if (et_pwd.getText().toString().trim().equals(et_old_pwd.getText().toString().trim())) {
            showToast("新密码不能与原密码一致");
            return;
        }
        if (!ToolUtil.isPassword(et_pwd.getText().toString())) {
            showToast("密码不符合规则");
            return;
        }
        Map<String, Object> map = new HashMap<>();
        map.put("newPassword", et_pwd.getText().toString().trim());
        map.put("reNewPassword", et_repwd.getText().toString().trim());
        map.put("password", et_old_pwd.getText().toString().trim());
        api.passwordchange(getUserToken(), map)
                .compose(RxSchedulersUtil.composeFlowable())
                .subscribe(new BaseResponseSubscriber<Response<Boolean>>(this, true) {
                    @Override
                    public void onSuccess(Response<Boolean> key) {
                        showToast("修改密码成功");
                        finish();
                    }

                    @Override
                    public void onFail(int errorType, String errorCode, String errorMessage) {
                        showToast(errorCode);
                    }
                });
    }

    /**
     * Set submit. It runs the same checks as rePwd minus the two old-password ones, then posts to
     * the same endpoint with the user token but without the "password" key.
     */
    private void setPwd() {
        if (TextUtils.isEmpty(et_pwd.getText().toString().trim())) {
            showToast("请输入新密码");
            return;
        }
        if (TextUtils.isEmpty(et_repwd.getText().toString().trim())) {
            showToast("请确认新密码");
            return;
        }
        if (!et_pwd.getText().toString().trim().equals(et_repwd.getText().toString().trim())) {
            showToast("密码不一致");
            return;
        }
        if (!ToolUtil.isPassword(et_pwd.getText().toString())) {
            showToast("密码不符合规则");
            return;
        }
        Map<String, Object> map = new HashMap<>();
        map.put("newPassword", et_pwd.getText().toString().trim());
        map.put("reNewPassword", et_repwd.getText().toString().trim());
        api.passwordchange(getUserToken(), map)
                .compose(RxSchedulersUtil.composeFlowable())
                .subscribe(new BaseResponseSubscriber<Response<Boolean>>(this, true) {
                    @Override
                    public void onSuccess(Response<Boolean> data) {
                        showToast("修改密码成功");
                        finish();
                    }

                    @Override
                    public void onFail(int errorType, String errorCode, String errorMessage) {
                        showToast(errorCode);
                    }
                });
    }

    /**
     * Requests the SMS code. It needs a typed picture code and a valid phone, and sends randValue
     * from the last getVcode together with that picture code.
     */
    private void sendVCode() {
        if (TextUtils.isEmpty(et_vcode.getText().toString().trim())) {
            showToast("请输入图片验证码");
            return;
        }
        if (TextUtils.isEmpty(et_phone.getText().toString().trim()) || !ToolUtil.isMobile(et_phone.getText().toString().trim())) {
            showToast("请输入正确手机号");
            return;
        }
        Map<String, Object> map = new HashMap<>();
        map.put("randValue", randValue);
        map.put("username", et_phone.getText().toString().trim());
        map.put("picCode", et_vcode.getText().toString().trim());
        api.sendforgetsmscode(map)
                .compose(RxSchedulersUtil.composeFlowable())
                .subscribe(new BaseResponseSubscriber<Response<Boolean>>(this, false) {
                    @Override
                    public void onSuccess(Response<Boolean> data) {
                        // Cancelling the previous timer keeps two timers from writing the label at
                        // once after a second successful send.
                        if (countDown != null) {
                            countDown.cancel();
                        }
                        // 60000 ms in 1000 ms steps, so onTick runs about once a second until
                        // onFinish restores the label.
                        countDown = new TimeCount(60000, 1000);
                        countDown.start();
                        showToast("验证码发送成功");
                    }

                    @Override
                    public void onFail(int errorType, String errorCode, String errorMessage) {
                        showToast(errorCode);
                    }
                });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling here keeps pending ticks from touching the views after the activity is
        // destroyed.
        if (countDown != null) {
            countDown.cancel();
        }
        countDown = null;
    }

    private void getVcode() {
        api.getVcode()
                .compose(RxSchedulersUtil.composeFlowable())
                .subscribe(new BaseResponseSubscriber<Response<VcodeResponse>>(this, false) {
                    @Override
                    public void onSuccess(Response<VcodeResponse> data) {
                        VcodeResponse body = data.body();
                        // base64Img is split on commas and element 1 is decoded, i.e. the text
                        // after the first comma, so any header before it is dropped. A decode
                        // yielding null shows the error image instead.
                        Bitmap bitmap = MUtils.base64Util.base64ToBitmap(body.base64Img.split(",")[1]);
                        if (bitmap == null) {
                            iv_vcode.setImageResource(R.drawable.error_code);
                        } else {
                            iv_vcode.setImageBitmap(bitmap);
                        }
                        // Stored even when the image could not be decoded, so a later send still
                        // carries the server's token.
                        randValue = body.randValue;
                    }

                    @Override
                    public void onFail(int errorType, String errorCode, String errorMessage) {
                        // On failure randValue keeps its previous value, which is null if no fetch
                        // has succeeded.
                        iv_vcode.setImageResource(R.drawable.error_code);
                    }
                });
    }

    /**
     * Countdown bound to the send-code label. Each tick disables the label and shows the seconds
     * left, and onFinish makes it clickable again with the resend text.
     */
    class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            tv_send_vcode.setText("重发");
            tv_send_vcode.setClickable(true);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            tv_send_vcode.setClickable(false);
            // Integer division floors the remaining time, e.g. 59400 ms shows 59.
            tv_send_vcode.setText(millisUntilFinished / 1000 + "秒后重发");
        }
    }
}
