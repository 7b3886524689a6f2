/*
 * Signs a new account in, opens the account page from the Me tab and checks the name, the avatar
 * fetched from the server, two links and signing out. The avatar wait compares ConstantState
 * against the default head's, so it ends only once a different image replaced the placeholder.
 * Signing out is first cancelled, then confirmed, and the test checks SpUtil, the Me tab and that
 * the MainActivity from sign-in is finishing.
 */
package com.talnelin.domesticyto.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;
import android.widget.TextView;

import com.talnelin.client.activity.AppSteps;
import com.talnelin.domesticyto.DomesticSteps;
import com.talnelin.domesticyto.R;
import com.talnelin.domesticyto.fragment.MeFragment;
import com.talnelin.host.Host;
import com.talnelin.host.HostApplication;
import com.talnelin.resourelib.utils.SpUtil;
import com.talnelin.stub.DomesticState;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The account page: the avatar from the server, the name, the links, signing out. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi", application = HostApplication.class)
public class UserActivityTest {

    @Test
    public void showsTheServersAvatarAndTheNameOpensItsLinksAndSignsOut() {
        DomesticState.User user = DomesticSteps.newAccount();
        user.nickName = "赵六";
        Host host = new Host();
        MainActivity first = DomesticSteps.signIn(host, user);
        host.tap("ll_me");
        host.tap("ll_head");
        assertTrue(host.top() instanceof UserActivity);
        assertEquals("赵六", ((TextView) host.find("tv_name")).getText().toString());
        ImageView avatar = (ImageView) host.find("civ_heard");
        // The default head's ConstantState is the baseline; != compares identity, so only a
        // drawable not built from that resource ends the wait.
        Drawable.ConstantState placeholder = Host.app().getDrawable(R.drawable.my_default_head).getConstantState();
        AppSteps.until(host, () -> avatar.getDrawable() != null && avatar.getDrawable().getConstantState() != placeholder);

        host.tap("tv_child");
        assertEquals(WebViewActivity.child_protection_url, host.top().getIntent().getStringExtra("URL"));
        host.back();
        host.tap("ll_edit_user_data");
        assertTrue(host.top() instanceof EditUserDataActivity);
        host.back();

        host.tap("bt_sign_out");
        // Cancel in the confirm dialog must leave the account page open and the user signed in.
        host.tap("取消");
        assertTrue(host.top() instanceof UserActivity);
        host.tap("bt_sign_out");
        host.tap("退出");
        assertTrue(host.top() instanceof MainActivity);
        MainActivity main = (MainActivity) host.top();
        assertTrue("the Me tab", main.getSupportFragmentManager().findFragmentByTag(MeFragment.class.getName()).isVisible());
        assertEquals("登录/注册", ((TextView) host.find("tv_user_name")).getText().toString());
        // Sign-out clears the login flag, token and cached profile, each read with its logged-out
        // default.
        assertFalse((Boolean) SpUtil.get("login", false));
        assertEquals("", SpUtil.get("token", ""));
        assertEquals("", SpUtil.get("userInfo", ""));
        assertTrue("the other screens closed", first.isFinishing());
    }
}
