/*
 * Tests the old version's login flows: registering from the main screen, logging in with wrong and
 * right passwords, remembering the password, recovering a forgotten one, and QQ login that either
 * binds an existing account or enters with a generated one. Accounts come from the register screen
 * or straight from `SendRequest.registerXmlAdapter`. Outcomes are read from toasts, the top
 * activity, field texts and the user preferences file.
 */
package com.talnelin.client.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.CheckBox;

import com.talnelin.client.HTTP.SendRequest;
import com.talnelin.host.Host;
import com.talnelin.host.HostApplication;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** Registration, login, forgotten password, QQ login (bind an account or enter directly). */
@RunWith(RobolectricTestRunner.class)
@Config(application = HostApplication.class)
public class OldLoginTest {

    /**
     * Preferences file where userName and userId are checked. The QQ test clears it to start from
     * no stored user.
     */
    private static SharedPreferences user() {
        return Host.app().getSharedPreferences("Note.mobile.user.com", Context.MODE_PRIVATE);
    }

    @Test
    public void aNewUserRegistersAndLogsIn() {
        String phone = OldSupport.newPhone();
        Host host = new Host();
        host.start(new Intent(Host.app(), MainActivity.class));
        // With nobody signed in, this button on the main screen leads to `LoginActivity`.
        host.tap("imgBtnLogin");
        assertTrue(host.top() instanceof LoginActivity);
        host.tap("register");
        // Registration is refused twice before it succeeds: first for a name that is neither phone
        // nor email, then for mismatched passwords (abc123 against abc124).
        host.type("etName", "someone");
        host.tap("btnRegister");
        assertEquals("用户名必须为手机号码或邮箱", ShadowToast.getTextOfLatestToast());
        host.type("etName", phone);
        host.type("etPwd", "abc123");
        host.type("etRepwd", "abc124");
        host.tap("btnRegister");
        assertEquals("两次输入的密码不一致", ShadowToast.getTextOfLatestToast());
        host.type("etRepwd", "abc123");
        host.tap("btnRegister");
        assertEquals("注册成功!", ShadowToast.getTextOfLatestToast());
        assertTrue(host.top() instanceof LoginActivity);

        host.type("username", phone);
        // The wrong password abc124 gives the password-error toast. Then abc123 enters
        // `MainActivity`, shows the phone as the current user and stores userName and userId.
        host.type("password", "abc124");
        host.tap("logBT");
        assertEquals("密码错误!", ShadowToast.getTextOfLatestToast());
        host.type("password", "abc123");
        host.tap("logBT");
        assertTrue(host.top() instanceof MainActivity);
        assertEquals(phone, OldSupport.text(host, "tvCurrentUser"));
        assertEquals(phone, user().getString("userName", ""));
        assertFalse(user().getString("userId", "").isEmpty());

        // remembered, then not: the next login screen shows the name only, the box unticked
        host.start(new Intent(Host.app(), LoginActivity.class));
        // The password is prefilled with abc123 from the last login. Unticking the save box before
        // logging in makes the next login screen keep only the user name.
        assertEquals("abc123", OldSupport.text(host, "password"));
        ((CheckBox) host.find("savePasswordCB")).setChecked(false);
        host.tap("logBT");
        assertTrue(host.top() instanceof MainActivity);
        host.start(new Intent(Host.app(), LoginActivity.class));
        assertEquals(phone, OldSupport.text(host, "username"));
        assertEquals("", OldSupport.text(host, "password"));
        assertFalse(((CheckBox) host.find("savePasswordCB")).isChecked());
        // Typing the user name again does not refill the password.
        host.type("username", phone);
        assertEquals("", OldSupport.text(host, "password"));
    }

    @Test
    public void aForgottenPasswordIsReplacedByANewOne() throws Exception {
        String phone = OldSupport.newPhone();
        // Registers through the request layer directly, without the register screen.
        SendRequest.registerXmlAdapter(phone, "abc123", "");
        Host host = new Host();
        host.start(new Intent(Host.app(), LoginActivity.class));
        host.tap("tvfoundpwd");
        // An unregistered number gets the user-does-not-exist toast. The registered one then gets
        // the request-accepted toast.
        host.type("etLoginId", "13700000000");
        host.tap("btnCommit");
        assertEquals("用户不存在!", ShadowToast.getTextOfLatestToast());
        host.tap("tvfoundpwd");
        host.type("etLoginId", phone);
        host.tap("btnCommit");
        assertEquals("系统已接受您的请求，请注意查收。", ShadowToast.getTextOfLatestToast());
        // After the reset request, the old password abc123 no longer logs in and gets PASSERROR.
        assertEquals("PASSERROR", new JSONObject(SendRequest.LoginxmlAdapter(phone, "abc123", "")).getString("RESULT"));
    }

    @Test
    public void qqLoginBindsAnAccountAndThenEntersIt() throws Exception {
        String phone = OldSupport.newPhone();
        SendRequest.registerXmlAdapter(phone, "abc123", "");
        Host host = new Host();
        host.start(new Intent(Host.app(), LoginActivity.class));
        host.tap("btnqqlogin");
        // Choosing to bind an existing account opens `PerfectInfomationActivity`, where the
        // registered phone and password are submitted.
        host.tap("绑定账号");
        assertTrue(host.top() instanceof PerfectInfomationActivity);
        host.tap("tvshow2");
        host.type("etusername", phone);
        host.type("etpassword", "abc123");
        host.tap("btnSubmit");
        assertTrue(host.top() instanceof MainActivity);
        String userId = user().getString("userId", "");
        assertEquals(phone, user().getString("userName", ""));

        // Clearing the preferences removes the stored user. QQ login then goes straight to
        // `MainActivity` with the same userId, so the binding was kept.
        user().edit().clear().commit();
        host.start(new Intent(Host.app(), LoginActivity.class));
        host.tap("btnqqlogin");
        assertTrue(host.top() instanceof MainActivity);
        assertEquals(userId, user().getString("userId", ""));
    }

    @Test
    public void qqLoginEntersDirectlyWithANewAccount() throws Exception {
        Host host = new Host();
        host.start(new Intent(Host.app(), LoginActivity.class));
        host.tap("btnqqlogin");
        // `find` also locates the dialog by its message text, here the suggestion to bind an
        // existing account before entering.
        assertNotNull(host.find("为了更快的处理您的订单,建议进入系统前,绑定已有账号."));
        // Entering directly creates an account whose userName is yto_, five hex digits, then one
        // or two digits, e.g. yto_1A2B37.
        host.tap("直接进入");
        assertTrue(host.top() instanceof MainActivity);
        assertTrue(user().getString("userName", ""), user().getString("userName", "").matches("yto_[0-9A-F]{5}\\d{1,2}"));
        assertFalse(user().getString("userId", "").isEmpty());
        // The generated account has no password 123456: a login with it is answered PASSERROR.
        assertEquals("no fixed password", "PASSERROR",
                new JSONObject(SendRequest.LoginxmlAdapter(user().getString("userName", ""), "123456", "")).getString("RESULT"));
    }
}
