/*
 * Runs a login screen with two modes: password login (username, password and an image captcha) and
 * SMS login (a phone number, an image captcha to request an SMS code, then that code). initView
 * first requests a captcha. Its randValue is kept and sent with both the password login and the
 * SMS send request, so each of those requests pairs with the most recent successful getVcode.
 * onClick routes every tap, and the login button and password recovery are blocked until the
 * agreement checkbox is ticked. On success the "jwt-token" header, a login flag and a timestamp
 * are saved through SpUtil, MainActivity is started and AppManager.finishActivity() is called.
 * TimeCount locks the resend control for sixty seconds after an SMS is sent, then requests a new
 * captcha.
 */
package com.talnelin.domesticyto.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalvoza.mutils.MUtils;
import com.tencent.bugly.crashreport.CrashReport;
import com.talnelin.domesticyto.R;
import com.talnelin.domesticyto.base.BaseExActivity;
import com.talnelin.domesticyto.bean.response.LoginResponse;
import com.talnelin.domesticyto.bean.response.VcodeResponse;
import com.talnelin.domesticyto.rx.BaseResponseSubscriber;
import com.talnelin.domesticyto.view.AgreementDialog;
import com.talnelin.domesticyto.view.CustomProgressDialog;
import com.talnelin.resourelib.utils.AppManager;
import com.talnelin.resourelib.utils.RxSchedulersUtil;
import com.talnelin.resourelib.utils.SpUtil;
import com.talnelin.resourelib.utils.ToolUtil;
import com.talnelin.resourelib.widget.BabushkaText;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Response;

/**
 * Relies on inherited members (getId, addListener, showToast, api and the base onClick) for view
 * lookup, click wiring, toasts and network calls.
 */
public class LoginActivity extends BaseExActivity {

    private TextView tv_login, tv_login_or_register;
    private View v_login_or_register_line,v_login_line;
    private TextView tv_send_code;
    private LinearLayout ll_login_view;
    private LinearLayout ll_verify_login_view;
    private LinearLayout ll_agreement;
    private AutoCompleteTextView login_tv_username;
    private AutoCompleteTextView login_verify_tv_username;
    private EditText login_tv_password;
    private EditText login_verify_tv_code;
    private EditText et_vcode;
    private EditText et_register_vcode;
    private ImageView iv_vcode;
    private ImageView iv_register_vcode;
    private CheckBox cb_agreement;
    private BabushkaText bkt_agreement;
    private TextView tv_foundpwd ;
    /**
     * Replaced on every successful getVcode and left unchanged when that request fails, so a
     * failed refresh keeps the previous value.
     */
    private String randValue;       // 随机数
    /**
     * Assigned only after every check in sendRegisterSmsCode passes, just before the SMS request
     * is made.
     */
    private String smsPhone;        //发送短信验证码的电话号码

    /**
     * At most one countdown is referenced at a time: a new successful send cancels the old timer
     * before replacing it, and onDestroy cancels it so no further ticks reach the views.
     */
    private TimeCount countDown;

    /**
     * Both preference files are opened in initView in private mode, with names taken from string
     * resources.
     */
    private SharedPreferences sp1;
    private SharedPreferences sp2;
    private CustomProgressDialog dialog;
    private String TAG = "LoginActivity";

    @Override
    public int getContentViewResId() {
        return R.layout.activity_login_domestic;
    }


    @Override
    public void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        // Starts the captcha request before the views are looked up; the callback writes to both
        // captcha image views, which are assigned just below.
        getVcode();

        tv_login = getId(R.id.tv_login);
        tv_login_or_register = getId(R.id.tv_login_or_register);
        v_login_or_register_line = getId(R.id.v_login_or_register_line);
        v_login_line = getId(R.id.v_login_line);
        ll_login_view = getId(R.id.ll_login_view);
        ll_agreement = getId(R.id.ll_agreement);
        ll_verify_login_view = getId(R.id.ll_verify_login_view);
        iv_vcode = getId(R.id.iv_vcode);
        iv_register_vcode = getId(R.id.iv_register_vcode);
        login_tv_username = getId(R.id.login_tv_username);
        login_verify_tv_username = getId(R.id.login_verify_tv_username);
        login_tv_password = getId(R.id.login_tv_password);
        login_verify_tv_code = getId(R.id.login_verify_tv_code);
        tv_send_code = getId(R.id.tv_send_code);
        et_vcode = getId(R.id.et_vcode);
        et_register_vcode = getId(R.id.et_register_vcode);
        tv_foundpwd  = getId(R.id.tv_foundpwd );
        cb_agreement = getId(R.id.cb_agreement);
        bkt_agreement = getId(R.id.bkt_agreement);
        // Clears any earlier pieces so the agreement line is built from exactly the two pieces
        // added next; display() then renders them.
        bkt_agreement.reset();

        bkt_agreement.addPiece(new BabushkaText.Piece.Builder("登录/注册即表示您已阅读，理解并同意 ")
                .textColor(getResources().getColor(R.color.text_999))
                .build());
        bkt_agreement.addPiece(new BabushkaText.Piece.Builder("《示例物流隐私政策》")
                .textColor(getResources().getColor(R.color.voucher_text_color))
                .build());

        bkt_agreement.display();

          // Ticking the box has no immediate effect; each gated action reads isChecked() at the
          // moment it is tapped.
          cb_agreement.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
              @Override
              public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
              }
          });
        //显示进度
        dialog = new CustomProgressDialog(this, "", R.drawable.frame);
        // sp1 and sp2 are opened here but are not read or written anywhere in this class.
        sp1 = getSharedPreferences(getString(R.string.login_txt_mobileinfo), Context.MODE_PRIVATE);
        sp2 = getSharedPreferences(getString(R.string.login_txt_userinfo), Context.MODE_PRIVATE);

        // The agreement text is registered by view and the rest by id; every tap from these views
        // is handled in onClick.
        addListener(bkt_agreement);
        addListener(R.id.tv_foundpwd, R.id.logBT, R.id.tv_send_code,
                R.id.ll_login_or_register_title,
                R.id.ll_login_title,
                R.id.bt_logon_g,
                R.id.iv_vcode,
                R.id.iv_register_vcode
        );


    }


    @Override
    public void onClick(View v) {
        super.onClick(v);
        int id = v.getId();
        // Starts the target by an implicit action string with the default category, so it is
        // resolved through intent filters rather than by a class reference.
        if (id == R.id.bt_logon_g) {
            Intent intent = new Intent();
            intent.addCategory(Intent.CATEGORY_DEFAULT);
            intent.setAction("com.talnelin.oversea.ui.activity.OverseaLoginActivity");
            startActivity(intent);
        } else if (id == R.id.ll_login_or_register_title) {
            //短信验证码登录
            tv_login.setTextColor(getResources().getColor(R.color.font_light));
            // Switches the tab highlight and underline and shows the SMS panel. The visibility of
            // ll_login_view acts as the mode flag that logBT and validate check later.
            v_login_line.setVisibility(View.GONE);
            tv_login_or_register.setTextColor(getResources().getColor(R.color.black));
            v_login_or_register_line.setVisibility(View.VISIBLE);

            ll_login_view.setVisibility(View.GONE);
            ll_verify_login_view.setVisibility(View.VISIBLE);
        } else if (id == R.id.ll_login_title) {
            // Returns to password mode and restores the tab highlight, so logBT will run login()
            // again.
            tv_login.setTextColor(getResources().getColor(R.color.black));
            v_login_line.setVisibility(View.VISIBLE);
            tv_login_or_register.setTextColor(getResources().getColor(R.color.font_light));
            v_login_or_register_line.setVisibility(View.GONE);
            ll_login_view.setVisibility(View.VISIBLE);
            ll_verify_login_view.setVisibility(View.GONE);
        } else if (id == R.id.tv_foundpwd) {
            // Password recovery needs the agreement ticked, just as both login paths do.
            if (!cb_agreement.isChecked()) {
                showToast("请同意《示例物流隐私政策》");
                return;
            }

            Intent findPwdIntent = new Intent(this, FindPwdActivity.class);
            findPwdIntent.putExtra("FLAG", 103);
            startActivity(findPwdIntent);
        } else if (id == R.id.logBT) {
            // Picks the login path from the visible panel; both branches apply the same agreement
            // check before any request is made.
            if (ll_login_view.getVisibility() == View.VISIBLE) {
                if (!cb_agreement.isChecked()) {
                    showToast("请同意《示例物流隐私政策》");
                    return;
                }
                login();
            } else {
                if (!cb_agreement.isChecked()) {
                    showToast("请同意《示例物流隐私政策》");
                    return;
                }
                smsLogin();

            }
        } else if (id == R.id.tv_send_code) {
            // The agreement, captcha and phone checks run inside sendRegisterSmsCode, not here.
            sendRegisterSmsCode();
        } else if (id == R.id.iv_vcode) {
            // Both image taps fetch the same captcha because the two image views share one
            // randValue.
            getVcode();
        } else if (id == R.id.iv_register_vcode) {
            getVcode();
        } else if (id == R.id.bkt_agreement) {
            Intent intent2 = new Intent(LoginActivity.this, WebViewActivity.class);
            intent2.putExtra("URL", WebViewActivity.REGISTERURL);
            intent2.putExtra("IS_SHOW_BUTTON", true);
            // Request code 111 is matched in onActivityResult, where the page's result sets the
            // checkbox.
            startActivityForResult(intent2, 111);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request 111 with RESULT_OK updates the box; the extra defaults to false, so a
        // result without the flag unticks it.
        if (requestCode==111&&resultCode==Activity.RESULT_OK){
            boolean booleanExtra = data.getBooleanExtra("REGISTERURL_RESULT", false);
            cb_agreement.setChecked(booleanExtra);
        }
    }

    /**
     * Uses the right button's label as dialog state. Pressing the left button while the label is
     * "同意" shrinks the dialog to 0.3 height, shows the hint, hides the web view and relabels the
     * right button "继续阅读". Pressing the left button again then unticks the box and dismisses.
     * Pressing the right button while it reads "继续阅读" restores the 0.6 height, the web view and
     * the "同意" label. Pressing it while it reads "同意" ticks the box and dismisses.
     */
    private void showAgreementDialog(){
        new AgreementDialog(R.layout.dialog_agreement, this).setTitle("示例物流隐私政策")
                .setRightText("同意").setLeftText("不同意").setUrl(WebViewActivity.REGISTERURL)
                .setHeight((float) 0.6).setWidth((float) 0.75)
                .setOnAgreementDialogClickListener(new AgreementDialog.onAgreementDialogClickListener() {
                    @Override
                    public void onClickListener(View view, AgreementDialog dialog) {
                        if (view.getId() == R.id.tv_right){
                            TextView textView = dialog.getView(R.id.tv_right);
                            String text = textView.getText().toString();
                            //同意
                            if ("同意".equals(text)){
                                cb_agreement.setChecked(true);
                                dialog.dismiss();
                            }else {
                                dialog.setHeight((float) 0.6).refush();
                                dialog.setText(R.id.tv_right,"同意");
                                dialog.getView(R.id.tv_hint_message).setVisibility(View.GONE);
                                dialog.getView(R.id.wv_message).setVisibility(View.VISIBLE);

                            }

                        }
                        // The left button's outcome depends on the right button's label, not its
                        // own, because that label records which stage the dialog is in.
                        if (view.getId() == R.id.tv_left){
                            TextView textView = dialog.getView(R.id.tv_right);
                            String text = textView.getText().toString();
                            if ("继续阅读".equals(text)){
                                cb_agreement.setChecked(false);
                                dialog.dismiss();
                            }else {
                                dialog.setHeight((float) 0.3).refush();
                                dialog.getView(R.id.tv_hint_message).setVisibility(View.VISIBLE);
                                dialog.getView(R.id.wv_message).setVisibility(View.GONE);
                                dialog.setText(R.id.tv_right,"继续阅读");
                            }

                        }
                    }
                }).buidle().show();
    }


    /**
     * Fetches a captcha and shows it in both image views, one for each mode.
     */
    private void getVcode() {
        api.getVcode()
                .compose(RxSchedulersUtil.composeFlowable())
                .subscribe(new BaseResponseSubscriber<Response<VcodeResponse>>(this, false) {

                    @Override
                    public void onSuccess(Response<VcodeResponse> bodyBeanResponse) {
                        VcodeResponse data = bodyBeanResponse.body();

                        // Decodes only the text after the first comma of base64Img, so an input
                        // like "data:image/png;base64,AAAA" passes "AAAA" to the decoder.
                        Bitmap bitmap = MUtils.base64Util.base64ToBitmap(data.base64Img.split(",")[1]);
                        // A bitmap that cannot be decoded shows the error image, but randValue
                        // below is still updated from the response.
                        if (bitmap == null) {
                            iv_vcode.setImageResource(R.drawable.error_code);
                            iv_register_vcode.setImageResource(R.drawable.error_code);
                        } else {
                            iv_vcode.setImageBitmap(bitmap);
                            iv_register_vcode.setImageBitmap(bitmap);
                        }

                        randValue = data.randValue;
                    }

                    // On failure both views show the error image and randValue keeps its previous
                    // value.
                    @Override
                    public void onFail(int code, String msg, String result) {
                        iv_vcode.setImageResource(R.drawable.error_code);
                        iv_register_vcode.setImageResource(R.drawable.error_code);
                    }
                });
    }

    /**
     * Checks run in this order: agreement, captcha text, empty phone, phone format. The first
     * failure shows a toast and returns, so no request is sent.
     */
    private void sendRegisterSmsCode() {
        if (!cb_agreement.isChecked()) {
            showToast("请同意示例物流《隐私政策》");
            return;
        }

        if (TextUtils.isEmpty(et_register_vcode.getText().toString().trim())) {
            showToast("请输入图片验证码");
            return;
        }

        if (TextUtils.isEmpty(login_verify_tv_username.getText().toString().trim())) {
            showToast("请输入手机号");
            return;
        }

        if (!ToolUtil.isMobile(login_verify_tv_username.getText().toString().trim())) {
            showToast("请输入正确手机号");
            return;
        }
        smsPhone = login_verify_tv_username.getText().toString().trim();
        Map<String, Object> map = new HashMap<>();
        map.put("randValue", randValue);
        map.put("code", et_register_vcode.getText().toString().trim());
        map.put("username", login_verify_tv_username.getText().toString().trim());
        // Sends the captcha answer with its randValue and the phone as "username"; the server is
        // expected to check the captcha before sending the SMS.
        api.sendLoginsendsms(map)
                .compose(RxSchedulersUtil.composeFlowable())
                .subscribe(new BaseResponseSubscriber<Response<Object>>(this, false) {

                    @Override
                    public void onSuccess(Response<Object> bodyBeanResponse) {
                        showToast("验证码发送成功");
                        if (countDown != null) {
                            countDown.cancel();
                        }
                        // A 60000 ms timer with 1000 ms ticks drives the "seconds until resend"
                        // label on tv_send_code.
                        countDown = new TimeCount(60000, 1000);

                        countDown.start();
                    }

                    // After a failure a new captcha is fetched and the typed answer is cleared, so
                    // the next attempt pairs a fresh randValue with a freshly entered code.
                    @Override
                    public void onFail(int code, String msg, String result) {
                        showToast(msg);
                        getVcode();
                        et_register_vcode.setText("");
                    }
                });
    }


    /*
   * 登录
   * */
    private void login() {
        // Both values are trimmed before validation, so only spaces inside them can reach the
        // space check in validate.
        String username = login_tv_username.getText().toString().trim();
        String password = login_tv_password.getText().toString().trim();
        if (
                validate(username, password, et_vcode.getText().toString().trim())
                ) {

            Map<String, Object> map = new HashMap<>();
            map.put("randValue", randValue);
            map.put("code", et_vcode.getText().toString());
            map.put("username", username);
            map.put("password", password);

            api.login(map)
                    .compose(RxSchedulersUtil.composeFlowable())
                    .subscribe(new BaseResponseSubscriber<Response<LoginResponse>>(this, true) {
                        @Override
                        public void onSuccess(Response<LoginResponse> response) {
                            // 返回来的token
                            String token = response.headers().get("jwt-token");
                            // Stores the header token, the login flag and the login time in epoch
                            // milliseconds before moving on.
                            SpUtil.put("token", token);
                            SpUtil.put("login", true);
                            SpUtil.putLong("tokenTime", System.currentTimeMillis());
                            showToast("登录成功");
                            Intent r = new Intent(LoginActivity.this, MainActivity.class);
                            r.putExtra("loginOk", true);
                            LoginResponse body = response.body();
                            // Without a body, the crash-report user id and the stored userName are
                            // skipped, but login still continues.
                            if (body != null) {
                                LoginResponse.BodyBean body1 = body.getBody();
                                CrashReport.setUserId("国内" + body1.getUserId());
                                SpUtil.put("userName", body1.getUsername());
                            }
                            startActivity(r);
                            // The domestic marker is written after MainActivity is started and
                            // before AppManager.finishActivity() is called.
                            SpUtil.put(ToolUtil.JUMP_DOMESTIC_OVERSEA, ToolUtil.LOGIN_DOMESTIC);
                            AppManager.getAppManager().finishActivity();

                        }

                        @Override
                        public void onFail(int code, String msg, String result) {
                            Log.e("error", code + "**" + msg + "**" + result);
                            showToast(msg);
                            // Every failed password login requests a new captcha; the typed
                            // captcha text is left in the field.
                            getVcode();
                        }
                    });
        }

    }

    /*
   * 短信验证码登录
   * */
    private void smsLogin() {
        // SMS login sends no captcha or randValue, only the phone and the SMS code.
        String username = login_verify_tv_username.getText().toString().trim();
        if (
                validate_verify(username, login_verify_tv_code.getText().toString().trim())
                ) {

            Map<String, Object> map = new HashMap<>();
            map.put("smsCode", login_verify_tv_code.getText().toString());
            map.put("username", username);
            api.smsLogin(map)
                    .compose(RxSchedulersUtil.composeFlowable())
                    .subscribe(new BaseResponseSubscriber<Response<LoginResponse>>(this, true) {
                        @Override
                        public void onSuccess(Response<LoginResponse> response) {
                            // 返回来的token
                            String token = response.headers().get("jwt-token");
                            SpUtil.put("token", token);
                            SpUtil.put("login", true);
                            SpUtil.putLong("tokenTime", System.currentTimeMillis());
                            showToast("登录成功");
                            Intent r = new Intent(LoginActivity.this, MainActivity.class);
                            r.putExtra("loginOk", true);
                            LoginResponse body = response.body();
                            // Unlike password login, this path does not store userName.
                            CrashReport.setUserId("国内" + body.getBody().getUserId());
                            startActivity(r);
                            SpUtil.put(ToolUtil.JUMP_DOMESTIC_OVERSEA, ToolUtil.LOGIN_DOMESTIC);
                            AppManager.getAppManager().finishActivity();

                        }

                        @Override
                        public void onFail(int code, String msg, String result) {
                            Log.e("error", code + "**" + msg + "**" + result);
                            // A failure here only shows the message; no captcha is refreshed
                            // because this request carries none.
                            showToast(msg);
                        }
                    });


        }

    }

    //验证
    private boolean validate_verify(String username, String password) {

        // Its second parameter carries the SMS code. An empty or badly formatted phone produces a
        // single message.
        if (TextUtils.isEmpty(username) || !ToolUtil.isMobile(username)) {
            showToast("请输入正确的手机号");
            return false;
        }

        if (TextUtils.isEmpty(password)) {
            showToast("请输入短信验证码");
            return false;
        }
        return true;
    }

    // 验证
    private boolean validate(String username, String password, String vcode) {
        // Checks only while the password panel is visible and returns true otherwise. Example:
        // username "ab c" with a password and captcha present passes the empty checks but fails
        // the space check with "用户名或密码错误".
        if (ll_login_view.getVisibility() == View.VISIBLE) {
            if (TextUtils.isEmpty(username)) {
                showToast("用户名不能为空");
                return false;
            } else if (TextUtils.isEmpty(password)) {
                showToast("密码不能为空");
                return false;
            } else if (TextUtils.isEmpty(vcode)) {
                showToast("验证码不能为空");
                return false;
            } else if (username.indexOf(" ") != -1 || password.indexOf(" ") != -1) {
                showToast("用户名或密码错误");
                return false;
            }
        }
        return true;
    }


    /**
     * 定义一个倒计时的内部类
     */
    public class TimeCount extends CountDownTimer {
        /**
         * Runs on the activity's views; each interval calls onTick and the end calls onFinish.
         */
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // The remaining seconds use integer division, so 59500 ms shows 59. The control is
            // made unclickable again on every tick.
            tv_send_code.setClickable(false);
            tv_send_code.setText(millisUntilFinished / 1000 + "秒后重发");
        }

        @Override
        public void onFinish() {
            // Re-enables resend, then clears the captcha answer and requests a new captcha, so the
            // next SMS send needs a freshly read code.
            tv_send_code.setText("重发");
            tv_send_code.setClickable(true);
            et_register_vcode.setText("");
            getVcode();

        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {

        super.onDestroy();
        // Cancelling stops further ticks and onFinish, so no callback touches the views after
        // destruction.
        if (countDown != null) {
            countDown.cancel();
        }
        countDown = null;
    }

}
