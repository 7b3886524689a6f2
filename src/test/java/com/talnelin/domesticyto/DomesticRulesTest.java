/*
 * Checks the domestic login rules. A token the server refuses resets the stored login and opens
 * the login screen, while the home still loads its lists. The login and password screens reject
 * bad input with local messages before any request. The server rejects a wrong SMS code, a spent
 * captcha and an expired SMS code with its own messages. Captcha and SMS values are read back from
 * DomesticState so the test can type them or alter them on purpose.
 */
package com.talnelin.domesticyto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;

import com.talnelin.client.activity.AppSteps;
import com.talnelin.domesticyto.activity.FindPwdActivity;
import com.talnelin.domesticyto.activity.LoginActivity;
import com.talnelin.domesticyto.activity.MainActivity;
import com.talnelin.domesticyto.fragment.HomeFragment;
import com.talnelin.host.Host;
import com.talnelin.host.HostApplication;
import com.talnelin.resourelib.utils.SpUtil;
import com.talnelin.stub.DomesticState;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** What the domestic screens rest on: the 401 reset, the input checks, the server's code checks and messages. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi", application = HostApplication.class)
public class DomesticRulesTest {

    @Test
    public void aTokenTheServerRefusesResetsTheLoginStateAndOpensTheLoginScreen() {
        // Seeds a signed-in state whose token the server refuses, so the first call that needs the
        // token triggers the reset.
        SpUtil.put("login", true);
        SpUtil.put("token", "stale-token");
        SpUtil.put("userInfo", "{\"username\":\"13700000000\"}");
        Host host = new Host();
        host.start(new Intent(Host.app(), MainActivity.class));
        AppSteps.until(host, () -> host.top() instanceof LoginActivity);
        assertEquals("登录失效，请重新登录", AppSteps.toast());
        // The reset sets login back to false and empties the token and the stored user info.
        assertFalse((Boolean) SpUtil.get("login", false));
        assertEquals("", SpUtil.get("token", ""));
        assertEquals("", SpUtil.get("userInfo", ""));
        // Back from the login screen shows the main screen behind it. Its home fragment still
        // lists four entries, so the lists that need no token arrived despite the refused token.
        host.back();
        MainActivity main = (MainActivity) host.top();
        View home = main.getSupportFragmentManager().findFragmentByTag(HomeFragment.class.getName()).getView();
        assertEquals("the open lists still came", 4, ((LinearLayout) home.findViewById(R.id.ll_integral)).getChildCount());
    }

    @Test
    public void theScreensCheckTheirInputBeforeAskingTheServer() {
        Host host = new Host();
        host.start(new Intent(Host.app(), LoginActivity.class));
        // Each row gives username, password, captcha and the toast expected. The first two rows
        // are identical: with the agreement unticked the agreement message comes first. The loop
        // then ticks the box, so the same empty row next gives the username message. The last row
        // fills every field and gets the wrong-credentials message.
        String[][] passwordLogin = {
                {"", "", "", "请同意《示例物流隐私政策》"},
                {"", "", "", "用户名不能为空"},
                {"13700000000", "", "", "密码不能为空"},
                {"13700000000", "pass1234", "", "验证码不能为空"},
                {"137 0000000", "pass1234", "1234", "用户名或密码错误"},
        };
        for (String[] c : passwordLogin) {
            host.type("login_tv_username", c[0]);
            host.type("login_tv_password", c[1]);
            host.type("et_vcode", c[2]);
            host.tap("logBT");
            assertEquals(c[3], AppSteps.toast());
            // The box is only tapped while unticked, because a tap toggles it and would otherwise
            // untick it again.
            if (!((android.widget.CheckBox) host.find("cb_agreement")).isChecked()) {
                host.tap("cb_agreement");
            }
        }
        // The SMS login asks for the image captcha before sending. "12345" is too short a phone
        // number for both send and login. A valid number makes login ask for the SMS code instead.
        host.tap("ll_login_or_register_title");
        host.tap("tv_send_code");
        assertEquals("请输入图片验证码", AppSteps.toast());
        host.type("et_register_vcode", "1234");
        host.type("login_verify_tv_username", "12345");
        host.tap("tv_send_code");
        assertEquals("请输入正确手机号", AppSteps.toast());
        host.tap("logBT");
        assertEquals("请输入正确的手机号", AppSteps.toast());
        host.type("login_verify_tv_username", "13700000000");
        host.tap("logBT");
        assertEquals("请输入短信验证码", AppSteps.toast());

        // The SET_PWD flag opens the set-password form. Mismatched entries fail first, and
        // matching "12345678" still fails the password rule.
        host.start(new Intent(Host.app(), FindPwdActivity.class).putExtra("FLAG", FindPwdActivity.SET_PWD));
        host.type("et_pwd", "pass1234");
        host.type("et_repwd", "pass4321");
        host.tap("bt_ok");
        assertEquals("密码不一致", AppSteps.toast());
        host.type("et_pwd", "12345678");
        host.type("et_repwd", "12345678");
        host.tap("bt_ok");
        assertEquals("密码不符合规则", AppSteps.toast());
    }

    @Test
    public void theServerChecksCaptchasAndSmsCodesAndTheScreenShowsItsMessage() {
        String phone = AppSteps.newPhone();
        Host host = new Host();
        host.start(new Intent(Host.app(), LoginActivity.class));
        host.tap("cb_agreement");
        host.tap("ll_login_or_register_title");
        host.type("login_verify_tv_username", phone);
        DomesticSteps.typeCaptcha(host, "iv_register_vcode", "et_register_vcode");
        // The captcha is saved before sending because the password login below retries it after it
        // was spent on the SMS.
        String captcha = DomesticState.lastCaptcha();
        host.tap("tv_send_code");
        AppSteps.until(host, () -> "验证码发送成功".equals(AppSteps.toast()));
        String sms = DomesticState.lastSms();
        // Changes only the first digit, to '0' if it was '9' and to '9' otherwise, so the typed
        // code always differs from the sent one; for example 123456 becomes 923456.
        host.type("login_verify_tv_code", (sms.charAt(0) == '9' ? "0" : "9") + sms.substring(1));
        host.tap("logBT");
        AppSteps.until(host, () -> "短信验证码错误".equals(AppSteps.toast()));

        // the captcha that let the SMS go is spent: the password login refuses it
        DomesticState.account(phone, DomesticSteps.PASSWORD);
        host.tap("ll_login_title");
        host.type("login_tv_username", phone);
        host.type("login_tv_password", DomesticSteps.PASSWORD);
        host.type("et_vcode", captcha);
        host.tap("logBT");
        AppSteps.until(host, () -> "图片验证码错误".equals(AppSteps.toast()));
        assertTrue(host.top() instanceof LoginActivity);

        // A zero lifetime makes the next SMS code expire at once. The finally block removes the
        // property even if sending fails, so later tests get codes that stay valid.
        System.setProperty("stub.smsCode.ttl", "0");
        try {
            host.start(new Intent(Host.app(), LoginActivity.class));
            host.tap("cb_agreement");
            host.tap("ll_login_or_register_title");
            host.type("login_verify_tv_username", phone);
            DomesticSteps.typeCaptcha(host, "iv_register_vcode", "et_register_vcode");
            host.tap("tv_send_code");
            AppSteps.until(host, () -> "验证码发送成功".equals(AppSteps.toast()));
        } finally {
            System.clearProperty("stub.smsCode.ttl");
        }
        // The code typed is the one just sent, so the refusal comes from its expiry and not from a
        // wrong value.
        host.type("login_verify_tv_code", DomesticState.lastSms());
        host.tap("logBT");
        AppSteps.until(host, () -> "短信验证码已过期，请重新获取".equals(AppSteps.toast()));
        assertTrue(host.top() instanceof LoginActivity);
    }
}
