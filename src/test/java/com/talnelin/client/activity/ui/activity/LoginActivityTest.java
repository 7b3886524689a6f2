/*
 * Tests the SMS login screen against the stub backend. A sent code logs in and stores the user.
 * Wrong or expired codes are refused with the server's message. Both the code request and WeChat
 * login need the privacy box ticked. openWithCodeSent starts the login screen, types the phone,
 * ticks the box and taps bt_ok, which first asks for the code and later logs in, then waits for
 * the sent toast and returns the same host.
 */
package com.talnelin.client.activity.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.talnelin.client.activity.AppSteps;
import com.talnelin.client.activity.R;
import com.talnelin.client.activity.utils.YtoAppUtils;
import com.talnelin.framework.jsbridge.activity.CommonWebActivity;
import com.talnelin.host.Host;
import com.talnelin.host.HostApplication;
import com.talnelin.mvp.storage.MmkvManager;
import com.talnelin.stub.ClientBackend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi", application = HostApplication.class)
public class LoginActivityTest {

    private static Host openWithCodeSent(Host host, String phone) {
        host.start(new Intent(Host.app(), LoginActivity.class));
        host.type("et_phone", phone);
        host.tap("cb_check");
        host.tap("bt_ok");
        AppSteps.until(host, () -> "验证码发送成功".equals(AppSteps.toast()));
        return host;
    }

    private static String text(Host host, String id) {
        return ((TextView) host.find(id)).getText().toString();
    }

    @Test
    public void smsCodeTheServerSentLogsInStoresUserAndTokenAndReturnsToMain() {
        String phone = AppSteps.newPhone();
        Host host = openWithCodeSent(new Host(), phone);
        // A randValue on the screen shows that the image code was fetched before the SMS was
        // requested.
        assertNotNull("image code fetched", ReflectionHelpers.getField(host.top(), "randValue"));
        assertEquals("登录", text(host, "bt_ok"));
        host.waitFor(1000);
        // One second after sending, the countdown reads somewhere from 50 to 59 seconds, and the
        // resend link accepts no taps.
        assertTrue(text(host, "tv_sms_code").matches("5\\d秒后重新获取"));
        assertFalse(host.find("tv_sms_code").isClickable());

        // The agreement link opens the registration URL in a web page. Finishing it and settling
        // brings the login screen back before the code is typed.
        host.tap("tv_agreement");
        assertTrue(host.top() instanceof CommonWebActivity);
        assertTrue(AppSteps.web(host.top()).getUrl().startsWith(YtoAppUtils.getRegisterUrl(Host.app())));
        host.top().finish();
        host.settle();

        host.type("et_sms_code", ClientBackend.lastSms());
        host.tap("bt_ok");
        AppSteps.until(host, () -> host.top() instanceof MainActivity);
        assertTrue(YtoAppUtils.isLogin());
        assertTrue(MmkvManager.getInstance().getString("USER_INFO").contains("\"username\":\"" + phone + "\""));
        assertEquals(View.GONE, host.top().findViewById(R.id.ll_login).getVisibility());
    }

    @Test
    public void wrongOrExpiredSmsCodeIsRefusedWithTheServersMessage() {
        String phone = AppSteps.newPhone();
        Host host = openWithCodeSent(new Host(), phone);
        String code = ClientBackend.lastSms();
        // Changing only the first digit gives a code that can never match: 5321 becomes 9321, and
        // 9321 becomes 0321.
        host.type("et_sms_code", (code.charAt(0) == '9' ? "0" : "9") + code.substring(1));
        host.tap("bt_ok");
        AppSteps.until(host, () -> "验证码错误".equals(AppSteps.toast()));
        assertTrue(host.top() instanceof LoginActivity);

        // A TTL of 0 makes the next code expire before it is used. The finally block clears the
        // property so a failure cannot leave it set for later tests.
        System.setProperty("stub.smsCode.ttl", "0");
        try {
            // The same host reopens the login screen to ask for a fresh code.
            openWithCodeSent(host, phone);
        } finally {
            System.clearProperty("stub.smsCode.ttl");
        }
        host.type("et_sms_code", ClientBackend.lastSms());
        host.tap("bt_ok");
        AppSteps.until(host, () -> "验证码已过期，请重新获取".equals(AppSteps.toast()));
        assertTrue(host.top() instanceof LoginActivity);
        assertFalse(YtoAppUtils.isLogin());
    }

    @Test
    public void privacyBoxMustBeTickedForTheCodeAndForWeChat() {
        Host host = new Host();
        host.start(new Intent(Host.app(), LoginActivity.class));
        // The last SMS is noted so that assertSame below can prove no new code was sent.
        String before = ClientBackend.lastSms();
        host.type("et_phone", AppSteps.newPhone());
        host.tap("bt_ok");
        // The short wait gives any request time to go out, so an unchanged lastSms means none was
        // sent.
        host.waitFor(300);
        assertEquals("请同意示例物流《隐私政策》", AppSteps.toast());
        assertSame(before, ClientBackend.lastSms());
        // The button still asks for the code, so the screen never moved on to the login step.
        assertEquals("获取验证码", text(host, "bt_ok"));

        host.tap("iv_login_wx");
        assertEquals("请同意示例物流《隐私政策》", AppSteps.toast());
        host.tap("cb_check");
        host.tap("iv_login_wx");
        // Once the box is ticked, WeChat login gets past the privacy check and stops because
        // WeChat is not installed.
        assertEquals("请先安装微信", AppSteps.toast());
    }
}
