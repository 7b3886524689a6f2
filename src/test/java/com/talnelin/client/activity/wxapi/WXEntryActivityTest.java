/*
 * Checks the WeChat login entry. An entry intent built directly with the auth extras does not log
 * anyone in, while an answer sent through WeChat.answerAuth logs in the bound user, opens
 * MainActivity and stores the user and open ids. Consent is ticked on the login screen first, so
 * the only difference between the two attempts is where the answer comes from.
 */
package com.talnelin.client.activity.wxapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.talnelin.client.activity.AppSteps;
import com.talnelin.client.activity.ui.activity.LoginActivity;
import com.talnelin.client.activity.ui.activity.MainActivity;
import com.talnelin.client.activity.utils.YtoAppUtils;
import com.talnelin.host.Host;
import com.talnelin.host.HostApplication;
import com.talnelin.host.WeChat;
import com.talnelin.mvp.storage.MmkvManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi", application = HostApplication.class)
public class WXEntryActivityTest {

    @Test
    public void weChatsAnswerLogsInTheBoundUserAndAnAnswerNotFromWeChatIsIgnored() {
        Host host = new Host();
        host.start(new Intent(Host.app(), LoginActivity.class));
        host.tap("cb_check");

        // This intent carries the same "seed" code and command type but is started directly. After
        // 300 ms the user is still signed out, and back returns to the login screen.
        host.start(new Intent(Host.app(), WXEntryActivity.class).putExtra("_wxapi_sendauth_resp_token", "seed")
                .putExtra("_wxapi_command_type", 1));
        host.waitFor(300);
        assertFalse(YtoAppUtils.isLogin());
        host.back();
        assertTrue(host.top() instanceof LoginActivity);

        // answerAuth returns true once it delivered the answer, after which the wait ends on
        // MainActivity with the bound account's ids stored.
        assertTrue(WeChat.answerAuth(host, "seed"));
        AppSteps.until(host, () -> host.top() instanceof MainActivity);
        assertTrue(YtoAppUtils.isLogin());
        assertEquals("U00001", MmkvManager.getInstance().getString("USER_ID"));
        assertEquals("oseed", MmkvManager.getInstance().getString("OPEN_ID"));
    }
}
