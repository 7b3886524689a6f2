package com.talnelin.domesticyto;

import android.content.Intent;
import android.widget.ImageView;

import com.talnelin.client.activity.AppSteps;
import com.talnelin.domesticyto.activity.LoginActivity;
import com.talnelin.domesticyto.activity.MainActivity;
import com.talnelin.host.Host;
import com.talnelin.resourelib.utils.SpUtil;
import com.talnelin.stub.DomesticState;

/** Steps the tests of the domestic screens share: own accounts, signing in as a user does. */
public final class DomesticSteps {
    public static final String PASSWORD = "pass1234";

    private DomesticSteps() {
    }

    /** A new account on the domestic server with the password PASSWORD. */
    public static DomesticState.User newAccount() {
        return DomesticState.account(AppSteps.newPhone(), PASSWORD);
    }

    /** Waits for the picture captcha of the screen's image view ID, then types its code into the field. */
    public static void typeCaptcha(Host host, String image, String field) {
        ImageView view = (ImageView) host.find(image);
        AppSteps.until(host, () -> view.getDrawable() != null);
        host.type(field, DomesticState.lastCaptcha());
    }

    /** Password login on the login screen; ends on the new main screen with the profile cached. */
    public static MainActivity signIn(Host host, String phone, String password) {
        SpUtil.put("userInfo", ""); // the profile waited for below is this user's
        host.start(new Intent(Host.app(), LoginActivity.class));
        host.type("login_tv_username", phone);
        host.type("login_tv_password", password);
        typeCaptcha(host, "iv_vcode", "et_vcode");
        host.tap("cb_agreement");
        host.tap("logBT");
        AppSteps.until(host, () -> host.top() instanceof MainActivity && !"".equals(SpUtil.get("userInfo", "")));
        return (MainActivity) host.top();
    }

    /** SMS login (a new phone signs up); ends on the new main screen with the profile cached. */
    public static MainActivity signInBySms(Host host, String phone) {
        SpUtil.put("userInfo", ""); // the profile waited for below is this user's
        host.start(new Intent(Host.app(), LoginActivity.class));
        host.tap("ll_login_or_register_title");
        host.type("login_verify_tv_username", phone);
        typeCaptcha(host, "iv_register_vcode", "et_register_vcode");
        host.tap("cb_agreement");
        host.tap("tv_send_code");
        AppSteps.until(host, () -> "验证码发送成功".equals(AppSteps.toast()));
        host.type("login_verify_tv_code", DomesticState.lastSms());
        host.tap("logBT");
        AppSteps.until(host, () -> host.top() instanceof MainActivity && !"".equals(SpUtil.get("userInfo", "")));
        return (MainActivity) host.top();
    }

    public static MainActivity signIn(Host host, DomesticState.User user) {
        return signIn(host, user.phone, user.password);
    }
}
