/*
 * Signs in a newly created phone, goes from the mine tab to the user info screen, and checks the
 * name, phone and status shown. It then checks that each entry opens the expected screen or web
 * page, and that logging out or withdrawing privacy consent ends the session. The opens helper
 * closes every screen it checked and settles the host, so the next tap again lands on the user
 * info screen.
 */
package com.talnelin.client.activity.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.TextView;

import androidx.viewpager2.widget.ViewPager2;

import com.talnelin.client.activity.AppSteps;
import com.talnelin.client.activity.R;
import com.talnelin.client.activity.utils.YtoAppUtils;
import com.talnelin.framework.jsbridge.activity.CommonWebActivity;
import com.talnelin.host.Host;
import com.talnelin.host.HostApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi", application = HostApplication.class)
public class UserInfoActivityTest {

    /** Taps the entry, checks the screen it opens and closes it again. */
    private static Activity opens(Host host, String entry, Class<? extends Activity> screen) {
        // The tap must open a new top activity: the assertion uses the entry id as its message, so
        // a failure names the entry that went wrong.
        host.tap(entry);
        Activity opened = host.top();
        assertTrue(entry, screen.isInstance(opened));
        // Finishing the opened screen and settling returns the user info screen to the top. The
        // activity is still returned, so callers can read its URL after it closed.
        opened.finish();
        host.settle();
        return opened;
    }

    private static String text(Host host, String id) {
        // The cast requires the id to name a TextView or one of its subclasses; any other view
        // fails with ClassCastException.
        return ((TextView) host.find(id)).getText().toString();
    }

    @Test
    public void showsTheUserAndLeadsToProfilePagesLogOffExportAndLogout() {
        // A new phone has no nickname, so the screen shows the phone in both the name and the
        // phone fields.
        String phone = AppSteps.newPhone();
        Host host = new Host();
        AppSteps.signIn(host, phone);
        host.tap("ll_mine");
        host.tap("iv_header");
        assertTrue(host.top() instanceof UserInfoActivity);
        assertEquals(phone, text(host, "tv_name"));
        assertEquals(phone, text(host, "tv_phone"));
        assertEquals("已完善", text(host, "tv_userinfo_status"));

        opens(host, "ll_user_info", UsertInfoEditActivity.class);
        opens(host, "bt_logoff", LogOffActivity.class);
        opens(host, "tv_export_info", ExportUserInfoActivity.class);
        // The personal-info page is matched on its path alone, while the other three pages carry a
        // "?d=" query after their path.
        assertTrue(AppSteps.web(opens(host, "tv_user_info", CommonWebActivity.class)).getUrl()
                .endsWith("/html/personal_info_collected.html"));
        assertTrue(AppSteps.web(opens(host, "tv_other_info", CommonWebActivity.class)).getUrl().contains("/html/data_sharing.html?d="));
        assertTrue(AppSteps.web(opens(host, "tv_child", CommonWebActivity.class)).getUrl().contains("/html/childrenRule.html?d="));
        assertTrue(AppSteps.web(opens(host, "llPrivacyDigest", CommonWebActivity.class)).getUrl().contains("/html/privacyDigest.html?d="));

        // Logging out clears the login flag and returns to MainActivity, which after a 50 ms wait
        // shows pager page 2.
        host.tap("bt_login_out");
        assertFalse(YtoAppUtils.isLogin());
        assertTrue(host.top() instanceof MainActivity);
        host.waitFor(50);
        assertEquals(2, ((ViewPager2) host.top().findViewById(R.id.viewPager)).getCurrentItem());
    }

    @Test
    public void withdrawingPrivacyConsentLogsOutToTheLoginScreen() {
        Host host = new Host();
        AppSteps.signIn(host, AppSteps.newPhone());
        host.tap("ll_mine");
        host.tap("iv_header");
        host.tap("ll_privacy");
        assertTrue(host.top() instanceof CommonWebActivity);
        assertTrue(AppSteps.web(host.top()).getUrl().contains("/html/newPrivacyPolicy2.html?d="));

        // The withdraw button and the confirm button of the dialog are found by their visible
        // text; confirming logs out and opens LoginActivity instead of the main screen.
        host.tap("撤销");
        host.tap("确定");
        assertFalse(YtoAppUtils.isLogin());
        assertTrue(host.top() instanceof LoginActivity);
    }
}
