/*
 * Signs a fresh account in and opens real-name verification from the Me tab. A 17-digit ID is
 * refused first, then a wrong SMS code, before the right code saves the record on the server.
 * Reopening shows the saved record with the name not focusable and the button reading modify.
 * Tapping the button switches the form to editing, with the SMS code field shown.
 */
package com.talnelin.domesticyto.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import com.talnelin.client.activity.AppSteps;
import com.talnelin.domesticyto.DomesticSteps;
import com.talnelin.host.Host;
import com.talnelin.host.HostApplication;
import com.talnelin.stub.DomesticState;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Real-name verification: a first record with captcha and SMS code, then viewing and changing it. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi", application = HostApplication.class)
public class IDActivityTest {

    /**
     * Unlike MeSession.text, this casts with no null check, so an absent view throws.
     */
    private static String text(Host host, String id) {
        return ((TextView) host.find(id)).getText().toString();
    }

    @Test
    public void aRecordIsSubmittedWithTheSmsCodeThenShownAndChanged() {
        DomesticState.User user = DomesticSteps.newAccount();
        Host host = new Host();
        DomesticSteps.signIn(host, user);
        host.tap("ll_me");
        host.tap("ll_my_shiming");
        host.waitFor(300);
        assertEquals("提交认证", text(host, "bt_ok"));
        host.type("et_name", "孙七");
        // 17 digits, one short, to draw the ID length toast.
        host.type("et_id_no", "11010119900307001");
        host.type("et_phone", user.phone);
        DomesticSteps.typeCaptcha(host, "iv_vcode", "et_vcode");
        host.tap("tv_send_code");
        AppSteps.until(host, () -> "验证码发送成功".equals(AppSteps.toast()));
        // Kept so that a wrong code can be made from it and the right one typed again.
        String sms = DomesticState.lastSms();
        host.type("et_code", sms);
        host.tap("bt_ok");
        assertEquals("请完18位身份证号", AppSteps.toast());
        host.type("et_id_no", "110101199003070011");
        // Swaps only the first character, to 0 if it is 9 and to 9 otherwise, so the code always
        // differs; for example 4821 becomes 9821.
        host.type("et_code", (sms.charAt(0) == '9' ? "0" : "9") + sms.substring(1));
        host.tap("bt_ok");
        AppSteps.until(host, () -> "短信验证码错误".equals(AppSteps.toast()));
        host.type("et_code", sms);
        host.tap("bt_ok");
        // A saved record returns to the main screen.
        AppSteps.until(host, () -> host.top() instanceof MainActivity);
        assertEquals("保存成功", AppSteps.toast());
        assertEquals("孙七", user.realName.get("cerName"));
        assertEquals("IDENTITY_CARD", user.realName.get("cerType"));

        host.tap("ll_my_shiming");
        host.waitFor(300);
        assertEquals("修改", text(host, "bt_ok"));
        assertEquals("孙七", text(host, "et_name"));
        assertEquals("110101199003070011", text(host, "et_id_no"));
        // The saved name cannot take focus, so it is shown read-only until modify is tapped.
        assertFalse(host.find("et_name").isFocusable());
        host.tap("bt_ok");
        assertEquals("保存", text(host, "bt_ok"));
        assertTrue(host.find("et_code").isShown());
    }
}
