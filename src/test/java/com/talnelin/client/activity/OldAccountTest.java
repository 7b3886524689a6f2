/*
 * Tests the old version's account screens: changing the password, editing user info and saving
 * push subscriptions. Each test first registers and logs in an account through OldSupport. It then
 * drives the screen through `Host` and checks toasts, the top activity, and the
 * "Note.mobile.user.com" preferences where the user's fields end up.
 */
package com.talnelin.client.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.talnelin.client.HTTP.SendRequest;
import com.talnelin.host.Host;
import com.talnelin.host.HostApplication;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** Jobs 3 and 4: change password, user info, push subscriptions. */
@RunWith(RobolectricTestRunner.class)
@Config(application = HostApplication.class)
public class OldAccountTest {

    /**
     * Preferences file read directly to check which user fields were saved or cleared.
     */
    private static SharedPreferences user() {
        return Host.app().getSharedPreferences("Note.mobile.user.com", Context.MODE_PRIVATE);
    }

    @Test
    public void aChangedPasswordIsTheOneThatLogsIn() throws Exception {
        String phone = OldSupport.newPhone();
        OldSupport.registerAndLogin(phone, "abc123");
        Host host = new Host();
        host.start(new Intent(Host.app(), ModifyPasswordActivity.class));
        // The old password is given wrong first (abc124 against the registered abc123), so the
        // first tap must show the wrong-original-password toast.
        host.type("oldPassword_edit", "abc124");
        host.type("newPassword_edit", "xyz789");
        host.type("confirm_password_edit", "xyz789");
        host.tap("provinceAddUpd");
        assertEquals("原始密码输入错误!请重试", ShadowToast.getTextOfLatestToast());
        host.type("oldPassword_edit", "abc123");
        // With the right old password, the change succeeds, the app returns to `LoginActivity` and
        // the stored user fields are wiped.
        host.tap("provinceAddUpd");
        assertEquals("修改成功!", ShadowToast.getTextOfLatestToast());
        assertTrue(host.top() instanceof LoginActivity);
        assertTrue(user().getAll().isEmpty());

        // Calls the login request directly: the old password now gets PASSERROR, while the new one
        // logs in through the screen below.
        assertEquals("PASSERROR", new JSONObject(SendRequest.LoginxmlAdapter(phone, "abc123", "")).getString("RESULT"));
        host.type("username", phone);
        host.type("password", "xyz789");
        host.tap("logBT");
        assertTrue(host.top() instanceof MainActivity);
    }

    @Test
    public void userInfoIsSavedUnlessAnotherAccountHasThePhone() throws Exception {
        // Two accounts are registered. The second is logged in when the info screen opens, and the
        // first one's phone is typed to provoke the duplicate-phone error.
        String other = OldSupport.newPhone();
        OldSupport.registerAndLogin(other, "abc123");
        OldSupport.registerAndLogin(OldSupport.newPhone(), "abc123");
        Host host = new Host();
        host.start(new Intent(Host.app(), ModifyUserInfoActivity.class));
        host.type("etUserName", "赵六");
        host.type("etPhone", other);
        host.type("etEmail", "zhaoliu@example.com");
        host.tap("btnCommit");
        assertEquals("邮箱或手机号码重复.请更换后重试", ShadowToast.getTextOfLatestToast());
        // A phone no account has lets the save through. The screen then closes, leaving no
        // activity on top, and the preferences hold the new name, phone and email.
        host.type("etPhone", "13712345678");
        host.tap("btnCommit");
        assertEquals("修改成功!", ShadowToast.getTextOfLatestToast());
        assertNull(host.top());
        assertEquals("赵六 13712345678 zhaoliu@example.com",
                user().getString("name", "") + " " + user().getString("phone", "") + " " + user().getString("email", ""));
    }

    @Test
    public void savedSubscriptionsComeBackAsTheyWereChosen() throws Exception {
        OldSupport.registerAndLogin(OldSupport.newPhone(), "abc123");
        Host host = new Host();
        host.start(new Intent(Host.app(), SubscribeActivity.class));
        // A freshly registered account opens the screen with the subscription switch off.
        assertFalse(((CompoundButton) host.find("cb_subscribe")).isChecked());
        host.tap("cb_subscribe");
        // Only cb_lanshou and cb_qianshou are ticked under the switch. After reopening, exactly
        // those two come back checked.
        host.tap("cb_lanshou");
        host.tap("cb_qianshou");
        host.tap("btn_saveback");
        assertEquals("保存成功!", ShadowToast.getTextOfLatestToast());

        host.start(new Intent(Host.app(), SubscribeActivity.class));
        assertTrue(((CompoundButton) host.find("cb_subscribe")).isChecked());
        assertEquals(View.VISIBLE, host.find("ll_subscribe").getVisibility());
        // code 11 alone does not tick code 1
        assertEquals("false true false true", checked(host, "cb_jiedan") + " " + checked(host, "cb_lanshou")
                + " " + checked(host, "cb_paijian") + " " + checked(host, "cb_qianshou"));

        // Unticking the master switch and saving turns the subscription off, and reopening shows
        // it off again.
        host.tap("cb_subscribe");
        host.tap("btn_saveback");
        host.start(new Intent(Host.app(), SubscribeActivity.class));
        assertFalse(((CompoundButton) host.find("cb_subscribe")).isChecked());
    }

    /**
     * Reads a checkbox's state by its view id name for the subscription assertions.
     */
    private static boolean checked(Host host, String id) {
        return ((CheckBox) host.find(id)).isChecked();
    }
}
