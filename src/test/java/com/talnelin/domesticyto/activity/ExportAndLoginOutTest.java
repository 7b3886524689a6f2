/*
 * Both tests sign a fresh account in through the login screen and start from the account page. The
 * first sets a nickname and email on the server record before sign-in, checks that the export
 * screen and the mailing toast show that email, and that an image file was written under external
 * storage. The second walks account deletion: the agreement dialog while the box is unticked, then
 * the confirmation, ending on a new main screen with login state and token cleared.
 */
package com.talnelin.domesticyto.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Environment;
import android.widget.CheckBox;
import android.widget.TextView;

import com.talnelin.client.activity.AppSteps;
import com.talnelin.domesticyto.DomesticSteps;
import com.talnelin.host.Host;
import com.talnelin.host.HostApplication;
import com.talnelin.resourelib.utils.SpUtil;
import com.talnelin.stub.DomesticState;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;

/** Mailing the personal info as a picture; deleting the account. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi", application = HostApplication.class)
public class ExportAndLoginOutTest {

    @Test
    public void theInfoCardIsMailedToTheUsersAddress() {
        DomesticState.User user = DomesticSteps.newAccount();
        // Set on the server's record before sign-in, so the fetched profile already carries them.
        user.nickName = "周八";
        user.email = "zhouba@mail.example";
        Host host = new Host();
        DomesticSteps.signIn(host, user);
        host.start(new Intent(Host.app(), UserActivity.class));
        host.tap("tv_export_info");
        assertTrue(host.top() instanceof ExportUserInfoActivity);
        assertEquals("zhouba@mail.example", ((TextView) host.find("tv_mail")).getText().toString());
        host.tap("tv_export");
        AppSteps.until(host, () -> "个人信息已发送至邮箱：zhouba@mail.example".equals(AppSteps.toast()));
        // Only a non-empty file is required; a missing file reports length 0 and fails as well.
        assertTrue(new File(Environment.getExternalStorageDirectory(), "yto/info.jpg").length() > 0);
    }

    @Test
    public void deletingTheAccountNeedsTheAgreementAndAConfirmation() {
        DomesticState.User user = DomesticSteps.newAccount();
        Host host = new Host();
        MainActivity first = DomesticSteps.signIn(host, user);
        host.start(new Intent(Host.app(), UserActivity.class));
        host.tap("ll_login_out");
        CheckBox agreed = (CheckBox) host.find("cb_login_out_hint");
        // With the agreement box unticked, the delete tap shows the agreement instead of going on.
        host.tap("tv_login_out");
        assertNotNull("unticked: the agreement first", host.find("注销协议"));
        host.tap("tv_cancel");
        // Cancelling leaves the box unticked, and agreeing below ticks it.
        assertFalse(agreed.isChecked());
        host.tap("tv_login_out");
        host.tap("tv_ok");
        assertTrue(agreed.isChecked());
        host.tap("tv_login_out");
        host.tap("确定注销");
        // Comparing with the first main screen makes the wait end only when a new one has started,
        // not on the old instance.
        AppSteps.until(host, () -> host.top() instanceof MainActivity && host.top() != first);
        assertEquals("注销成功", AppSteps.toast());
        // The server has dropped the account, and the cached login flag and token are cleared, so
        // the page shows the sign-in prompt.
        assertFalse(DomesticState.USERS.containsKey(user.phone));
        assertFalse((Boolean) SpUtil.get("login", false));
        assertEquals("", SpUtil.get("token", ""));
        assertEquals("登录/注册", ((TextView) host.find("tv_user_name")).getText().toString());
    }
}
