/*
 * Drives the oversea "my" tab end to end through a Host that starts activities, types into views
 * and taps them by id or visible text, checking the top activity, toasts and stored preferences
 * after each step. The first test creates a new account through OverseaState and logs in. It then
 * walks the password-change screen through its local checks and the server's refusal of a wrong
 * old password. Finally it signs out and proves the server now accepts only the new password. The
 * second test opens about us and the support entry as a guest and reads the dial intent the Host
 * recorded.
 */
package com.talnelin.oversea;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import com.talnelin.client.activity.AppSteps;
import com.talnelin.host.Host;
import com.talnelin.host.HostApplication;
import com.talnelin.oversea.ui.activity.MainOverseaActivity;
import com.talnelin.oversea.ui.activity.MyAboutUsActivity;
import com.talnelin.oversea.ui.activity.OverseaLoginActivity;
import com.talnelin.oversea.ui.activity.PersonalInfoActivity;
import com.talnelin.oversea.ui.activity.PersonalUpdatePwdActivity;
import com.talnelin.oversea.utils.Constant;
import com.talnelin.resourelib.utils.SpUtil;
import com.talnelin.stub.OverseaState;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The oversea "my" tab: the profile with its password change and sign-out, about us, the support
 * number.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi", application = HostApplication.class)
public class MainMyFragmentTest {

    /**
     * If find returns null, as it does for absent views elsewhere in these tests, the cast passes
     * but getText throws and the test fails.
     */
    private static String text(Host host, String id) {
        return ((TextView) host.find(id)).getText().toString();
    }

    /**
     * One call is one full attempt: old, new and repeated new password are typed in that order
     * before submitting.
     */
    private static void changePassword(Host host, String old, String fresh, String again) {
        host.type("et_old_pwd", old);
        host.type("et_new_pwd", fresh);
        host.type("et_new_pwd_again", again);
        host.tap("sb_update_pwd");
    }

    @Test
    public void theProfileChangesThePasswordAndSignsOut() {
        // A new email per run lets the account start from the known Abcd1234 password registered
        // on the next line.
        String email = OverseaSteps.newEmail();
        OverseaState.newAccount(email, "Abcd1234");
        Host host = new Host();
        MainOverseaActivity main = OverseaSteps.login(host, email, "Abcd1234");
        // Tab 2 is the my tab; once logged in, its status line shows the account email.
        OverseaSteps.tab(host, 2);
        assertEquals(email, text(host, "tv_my_status"));
        // Logged in, the status line opens personal info, which shows the email in a view with the
        // same id.
        host.tap("tv_my_status");
        assertTrue(host.top() instanceof PersonalInfoActivity);
        assertEquals(email, text(host, "tv_my_status"));

        host.tap("rl_personal_pwd");
        assertTrue(host.top() instanceof PersonalUpdatePwdActivity);
        // These three attempts fail locally and are answered by toasts on the same screen: new
        // equal to old, a new password with no capital letter, and two new entries that differ.
        changePassword(host, "Abcd1234", "Abcd1234", "Abcd1234");
        assertEquals(main.getString(R.string.oversea_new_old_pwd_same), AppSteps.toast());
        changePassword(host, "Abcd1234", "efgh5678", "efgh5678");
        assertEquals(main.getString(R.string.oversea_hint_new_pwd), AppSteps.toast());
        changePassword(host, "Abcd1234", "Efgh5678", "Efgh5679");
        assertEquals(main.getString(R.string.oversea_two_pwd_not_same), AppSteps.toast());
        // A wrong old password passes the local checks and goes to the server, whose reply is
        // asynchronous and is its own literal text rather than a string resource, so until polls
        // for it.
        changePassword(host, "Wxyz1234", "Efgh5678", "Efgh5678");
        AppSteps.until(host, () -> "原密码错误".equals(AppSteps.toast()));
        assertTrue(host.top() instanceof PersonalUpdatePwdActivity);
        changePassword(host, "Abcd1234", "Efgh5678", "Efgh5678");
        AppSteps.until(host, () -> host.top() instanceof PersonalInfoActivity);
        assertEquals(main.getString(R.string.oversea_pwd_update_success), AppSteps.toast());

        // The confirm button of the sign-out dialog is tapped by its visible text; afterwards the
        // stored user id and name are empty and the status line offers login and register.
        host.tap("sb_login_out");
        host.tap(main.getString(R.string.oversea_sure));
        assertEquals(main, host.top());
        assertEquals("", SpUtil.get(Constant.USER_ID, ""));
        assertEquals("", SpUtil.get(Constant.USER_NAME, ""));
        assertEquals(main.getString(R.string.oversea_login_register), text(host, "tv_my_status"));
        host.tap("tv_my_status");
        assertTrue(host.top() instanceof OverseaLoginActivity);

        // the server keeps the new password
        host.type("et_email", email);
        // The old password must now be refused by the server, and only the new one returns to the
        // main screen.
        host.type("et_pwd", "Abcd1234");
        host.tap("sb_login_register");
        AppSteps.until(host, () -> "密码错误".equals(AppSteps.toast()));
        host.type("et_pwd", "Efgh5678");
        host.tap("sb_login_register");
        AppSteps.until(host, () -> host.top() instanceof MainOverseaActivity);
    }

    @Test
    public void aboutUsShowsTheVersionAndSupportOpensTheDialer() {
        // No login here: about us and the support number are reachable as a guest.
        Host host = new Host();
        host.start(new Intent(Host.app(), MainOverseaActivity.class));
        OverseaSteps.tab(host, 2);
        host.tap("rl_about_us");
        assertTrue(host.top() instanceof MyAboutUsActivity);
        assertEquals("V1.0.0", text(host, "tv_version"));
        // Back is tapped by its visible label rather than by id.
        host.tap("返回");
        assertTrue(host.top() instanceof MainOverseaActivity);

        host.tap("rl_customer_phone");
        // The dial intent is read from the Host's leftApp record; its last entry is the support
        // call, and the screen underneath stays open.
        Intent dial = host.leftApp().get(host.leftApp().size() - 1);
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel: 4001895554", dial.getDataString());
        assertFalse(host.top().isFinishing());
    }
}
