/*
 * Runs the WeChat login for an account with no user. Binding a phone on BindPhoneActivity logs the
 * user in, and both the main tab and the mine tab then treat the user as logged in.
 * answerFromWeChat opens the login screen, ticks the privacy box, feeds a WeChat auth code and
 * waits for either the bind screen or the main screen. A second answer with the same code goes
 * straight to MainActivity with the same USER_ID.
 */
package com.talnelin.client.activity.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.talnelin.client.activity.AppSteps;
import com.talnelin.client.activity.R;
import com.talnelin.client.activity.ui.fragment.MineFragmentTest;
import com.talnelin.client.activity.utils.YtoAppUtils;
import com.talnelin.host.Host;
import com.talnelin.host.HostApplication;
import com.talnelin.host.WeChat;
import com.talnelin.mvp.storage.MmkvManager;
import com.talnelin.stub.ClientBackend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi", application = HostApplication.class)
public class BindPhoneActivityTest {

    private static void answerFromWeChat(Host host, String code) {
        host.start(new Intent(Host.app(), LoginActivity.class));
        // Without the ticked box the login screen refuses WeChat, as LoginActivityTest shows.
        host.tap("cb_check");
        WeChat.answerAuth(host, code);
        AppSteps.until(host, () -> host.top() instanceof BindPhoneActivity || host.top() instanceof MainActivity);
    }

    @Test
    public void weChatAccountWithoutUserBindsAPhoneAndIsLoggedInOnEveryTab() {
        // The same code is used for both logins, so the second one meets the account bound in the
        // first.
        String wechat = "wx" + AppSteps.newPhone();
        Host host = new Host();
        answerFromWeChat(host, wechat);
        assertTrue(host.top() instanceof BindPhoneActivity);

        ImageView image = (ImageView) host.find("iv_img_code");
        // Waits for the image code to load. Tapping it must then swap in a new drawable, and !=
        // compares by reference.
        AppSteps.until(host, () -> image.getDrawable() instanceof BitmapDrawable);
        Drawable first = image.getDrawable();
        host.tap("iv_img_code");
        AppSteps.until(host, () -> image.getDrawable() != first);

        host.type("et_phone", AppSteps.newPhone());
        // The toast is read without waiting, so refusing a request with no image code happens at
        // once on the tap.
        host.tap("tv_getcode");
        assertEquals("请输入图片验证码", AppSteps.toast());
        // The send succeeds with 1234 typed as the image code, as the wait for the success toast
        // shows.
        host.type("et_img_code", "1234");
        host.tap("tv_getcode");
        AppSteps.until(host, () -> "验证码发送成功".equals(AppSteps.toast()));
        // The phone is read back from the field because the value typed above was not kept.
        String phone = ((TextView) host.find("et_phone")).getText().toString();
        // ClientBackend.lastSms supplies the code the backend sent for this phone.
        host.type("et_code", ClientBackend.lastSms());
        host.tap("bt_ok");
        AppSteps.until(host, () -> host.top() instanceof MainActivity);

        // both tabs count the user as logged in: the main tab hides its login entry, the mine
        // tab's requests are answered (the level icon of a new member)
        assertTrue(YtoAppUtils.isLogin());
        assertEquals(View.GONE, host.top().findViewById(R.id.ll_login).getVisibility());
        host.tap("ll_mine");
        // The mine tab's view is found through MineFragmentTest's helper.
        View mine = MineFragmentTest.mineTab(host);
        assertEquals(phone, ((TextView) mine.findViewById(R.id.tv_phone)).getText().toString());
        ImageView level = mine.findViewById(R.id.iv_level);
        // The level icon arrives with a network answer, so it is polled until its drawable was
        // made from ico_dazhong.
        AppSteps.until(host, () -> level.getDrawable() != null
                && shadowOf(level.getDrawable()).getCreatedFromResId() == R.mipmap.ico_dazhong);

        // The USER_ID from the bind is kept to compare with the one after the second WeChat login.
        String userId = MmkvManager.getInstance().getString("USER_ID");
        answerFromWeChat(host, wechat);
        assertTrue(host.top() instanceof MainActivity);
        assertEquals(userId, MmkvManager.getInstance().getString("USER_ID"));
    }
}
