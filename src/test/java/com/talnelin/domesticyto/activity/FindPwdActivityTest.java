/*
 * Three password flows on one screen class, told apart by its title and by whether the
 * old-password field exists. Finding a password starts logged out from the login screen and needs
 * a captcha and an SMS code. Changing it needs the old password of a signed-in account. An account
 * made by SMS login is offered to set a first one, with no old-password field. Each test ends by
 * reading the password from the server's user record.
 */
package com.talnelin.domesticyto.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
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

/** Find password by SMS (103), change it with the old one (101), set one for an SMS account (102). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi", application = HostApplication.class)
public class FindPwdActivityTest {

    @Test
    public void findPasswordSendsAnSmsCodeAndSetsTheNewPassword() {
        DomesticState.User user = DomesticSteps.newAccount();
        Host host = new Host();
        host.start(new Intent(Host.app(), LoginActivity.class));
        host.tap("cb_agreement");
        host.tap("tv_foundpwd");
        assertTrue(host.top() instanceof FindPwdActivity);
        assertTrue(host.find("找回密码").isShown());
        // find returns null when no view matches, so this shows the find mode has no old-password
        // field.
        assertNull("no old password to find one", host.find("et_old_pwd"));
        host.type("et_phone", user.phone);
        DomesticSteps.typeCaptcha(host, "iv_vcode", "et_vcode");
        host.tap("tv_send_vcode");
        // The captcha typed above goes with the send request; waiting for the success toast means
        // lastSms holds this code.
        AppSteps.until(host, () -> "验证码发送成功".equals(AppSteps.toast()));
        host.type("et_pwd", "found1234");
        host.type("et_repwd", "found1234");
        host.tap("bt_ok");
        // The two new passwords alone are refused: saving without the SMS code gives this toast at
        // once.
        assertEquals("the SMS code is what the request carries", "请输入验证码", AppSteps.toast());
        host.type("et_sms_code", DomesticState.lastSms());
        host.tap("bt_ok");
        // Success returns to the login screen.
        AppSteps.until(host, () -> host.top() instanceof LoginActivity);
        assertEquals("找回密码成功", AppSteps.toast());
        assertEquals("found1234", user.password);
    }

    @Test
    public void changeNeedsTheRightOldPassword() {
        DomesticState.User user = DomesticSteps.newAccount();
        Host host = new Host();
        DomesticSteps.signIn(host, user);
        host.start(new Intent(Host.app(), UserActivity.class));
        // Waits until the label reads as change password, which shows the fetched profile marks
        // the account as having one.
        AppSteps.until(host, () -> "修改密码".contentEquals(((TextView) host.find("tv_pwd")).getText()));
        host.tap("ll_change_pwd");
        assertTrue(host.find("重置密码").isShown());
        host.type("et_old_pwd", "wrong123");
        host.type("et_pwd", "change123");
        host.type("et_repwd", "change123");
        host.tap("bt_ok");
        // The new-password fields keep their text after the refusal, so only the old password is
        // typed again.
        AppSteps.until(host, () -> "原密码错误".equals(AppSteps.toast()));
        host.type("et_old_pwd", DomesticSteps.PASSWORD);
        host.tap("bt_ok");
        AppSteps.until(host, () -> host.top() instanceof UserActivity);
        assertEquals("修改密码成功", AppSteps.toast());
        assertEquals("change123", user.password);
    }

    @Test
    public void anSmsAccountSetsItsFirstPassword() {
        String phone = AppSteps.newPhone();
        Host host = new Host();
        // The SMS sign-in signs the new phone up, so the server holds a record for it without any
        // password being typed.
        DomesticSteps.signInBySms(host, phone);
        host.start(new Intent(Host.app(), UserActivity.class));
        // A fixed wait lets the page fill its labels before they are read.
        host.waitFor(500);
        assertEquals("设置密码", ((TextView) host.find("tv_pwd")).getText().toString());
        host.tap("ll_change_pwd");
        assertTrue(host.find("设置密码").isShown());
        assertNull(host.find("et_old_pwd"));
        host.type("et_pwd", "first123");
        host.type("et_repwd", "first123");
        host.tap("bt_ok");
        AppSteps.until(host, () -> host.top() instanceof UserActivity);
        // The record is looked up by phone in the server's map, since this test made no User
        // object.
        assertEquals("first123", DomesticState.USERS.get(phone).password);
    }
}
