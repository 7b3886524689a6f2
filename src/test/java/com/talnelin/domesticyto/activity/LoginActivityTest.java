/*
 * Drives the domestic login screen through Host in a Robolectric run and checks what the screen
 * stores in SpUtil and in the DomesticState server stub. A password login is first refused for a
 * wrong picture captcha and then accepted. An SMS login creates the account for an unknown phone.
 * The agreement box is answered from the privacy page, and a button opens the oversea login. Each
 * test starts its own Host and makes its own account.
 */
package com.talnelin.domesticyto.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.CheckBox;

import com.talnelin.client.activity.AppSteps;
import com.talnelin.domesticyto.DomesticSteps;
import com.talnelin.host.Host;
import com.talnelin.oversea.ui.activity.OverseaLoginActivity;
import com.talnelin.host.HostApplication;
import com.talnelin.resourelib.utils.SpUtil;
import com.talnelin.resourelib.utils.ToolUtil;
import com.talnelin.stub.DomesticState;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Domestic login: password with picture captcha, SMS, the privacy answer, the oversea login. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi", application = HostApplication.class)
public class LoginActivityTest {

    @Test
    public void passwordLoginWithTheCaptchaStoresTheLoginState() {
        DomesticState.User user = DomesticSteps.newAccount();
        Host host = new Host();
        host.start(new Intent(Host.app(), LoginActivity.class));
        host.type("login_tv_username", user.phone);
        host.type("login_tv_password", DomesticSteps.PASSWORD);
        host.tap("cb_agreement");

        // A fixed wrong captcha: the test expects the error toast, the screen to stay on
        // LoginActivity and the stored login flag to stay false.
        host.type("et_vcode", "abcd");
        host.tap("logBT");
        AppSteps.until(host, () -> "图片验证码错误".equals(AppSteps.toast()));
        assertTrue(host.top() instanceof LoginActivity);
        assertFalse((Boolean) SpUtil.get("login", false));
        host.waitFor(500); // the screen shows a new captcha

        // The second try uses the captcha shown after the refusal, read through DomesticSteps from
        // iv_vcode and typed into et_vcode.
        DomesticSteps.typeCaptcha(host, "iv_vcode", "et_vcode");
        host.tap("logBT");
        AppSteps.until(host, () -> host.top() instanceof MainActivity);
        assertEquals("登录成功", AppSteps.toast());
        String token = (String) SpUtil.get("token", "");
        // The stored token must map back to this phone in the stub's token table, so a token the
        // stub never issued fails here.
        assertEquals("the token the server issued", user.phone, DomesticState.TOKENS.get(token));
        assertTrue((Boolean) SpUtil.get("login", false));
        assertEquals(user.phone, SpUtil.get("userName", ""));
        // The flag is read with the logged-out default, so only a written domestic value passes.
        assertEquals(ToolUtil.LOGIN_DOMESTIC, SpUtil.get(ToolUtil.JUMP_DOMESTIC_OVERSEA, ToolUtil.LOGIN_OUT_DEFAULT));
        assertTrue(SpUtil.getLong("tokenTime", 0) > 0);
    }

    @Test
    public void smsLoginSignsUpANewPhone() {
        // A phone no account holds yet; after the SMS sign-in the stub's USERS contains it, so SMS
        // login also registers.
        String phone = AppSteps.newPhone();
        Host host = new Host();
        DomesticSteps.signInBySms(host, phone);
        assertTrue(DomesticState.USERS.containsKey(phone));
        assertEquals(phone, DomesticState.TOKENS.get((String) SpUtil.get("token", "")));
        assertTrue((Boolean) SpUtil.get("login", false));
    }

    @Test
    public void thePrivacyPageAnswersTheAgreementBoxAndTheOverseaButtonOpensTheOverseaLogin() {
        Host host = new Host();
        LoginActivity login = (LoginActivity) host.start(new Intent(Host.app(), LoginActivity.class));
        // Held before the round trip through the privacy page, so the same box is checked after
        // WebViewActivity closes.
        CheckBox agreed = (CheckBox) host.find("cb_agreement");
        host.tap("bkt_agreement");
        assertTrue(host.top() instanceof WebViewActivity);
        assertTrue("the agree / disagree bar of the privacy page", host.find("ll_button_layout").isShown());
        // Agree must return to the very same LoginActivity instance with the box ticked; disagree
        // on the second visit must clear it.
        host.tap("tv_agree");
        assertEquals(login, host.top());
        assertTrue(agreed.isChecked());
        host.tap("bkt_agreement");
        host.tap("tv_disagree");
        assertFalse(agreed.isChecked());

        host.tap("bt_logon_g");
        assertTrue(host.top() instanceof OverseaLoginActivity);
    }
}
