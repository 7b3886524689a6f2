/*
 * Drives the main screen under Robolectric and checks which pager page is current after a stored
 * start request, tab taps, event bus messages and back presses. It also checks that a signed-in
 * start stores the fetched profile. Each test builds its own Host. The helpers read the pager
 * index from the top activity, or post an event and let queued work run for 50 ms, so assertions
 * see the page the screen settled on.
 */
package com.talnelin.client.activity.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import androidx.viewpager2.widget.ViewPager2;

import com.google.gson.Gson;
import com.talnelin.client.activity.AppSteps;
import com.talnelin.client.activity.R;
import com.talnelin.client.activity.bean.UserInfo;
import com.talnelin.client.activity.event.MainEvent;
import com.talnelin.client.activity.utils.EventBusUtil;
import com.talnelin.host.Host;
import com.talnelin.host.HostApplication;
import com.talnelin.mvp.storage.MmkvManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi", application = HostApplication.class)
public class MainActivityTest {

    /**
     * Casts the top activity's viewPager and reads its index, so the top must be a MainActivity
     * when this is called.
     */
    private static int tab(Host host) {
        return ((ViewPager2) host.top().findViewById(R.id.viewPager)).getCurrentItem();
    }

    private static void send(Host host, String type) {
        // Posts a MainEvent whose second argument is empty, then waits so the subscriber has
        // switched pages before the caller reads the pager.
        EventBusUtil.sendEvent(new MainEvent(type, ""));
        host.waitFor(50);
    }

    @Test
    public void tabsFollowTapsEventsAndTheOneShotRequestAndBackTwiceLeaves() {
        // Storing 3 under "current" before start yields page 2, and the key reads back as 0. The
        // stored request is therefore acted on at start and then reset, so a later start would not
        // repeat it.
        MmkvManager.getInstance().put("current", 3);
        Host host = new Host();
        host.start(new Intent(Host.app(), MainActivity.class));
        host.waitFor(50);
        assertEquals(2, tab(host));
        assertEquals(0, MmkvManager.getInstance().getInt("current", 0));

        host.tap("ll_main");
        assertEquals(0, tab(host));
        host.tap("ll_search");
        assertEquals(1, tab(host));
        send(host, "TO_MAIN");
        assertEquals(0, tab(host));
        send(host, "TO_MINE");
        assertEquals(2, tab(host));
        send(host, "TO_SEARCH_WAYBILL");
        assertEquals(1, tab(host));

        // Back needs two presses: the first only raises the toast and keeps MainActivity on top;
        // the second leaves it.
        host.back();
        assertEquals("再按一次退出当前页面", AppSteps.toast());
        assertTrue(host.top() instanceof MainActivity);
        host.back();
        assertFalse(host.top() instanceof MainActivity);
    }

    @Test
    public void signedInStartFetchesAndStoresTheUsersProfile() {
        Host host = new Host();
        AppSteps.signIn(host, AppSteps.SEEDED_PHONE);

        // The profile is kept as JSON under the key "USER_DETILS_INFO", spelled as it stands. Gson
        // turns it back into UserInfo so each field of the seeded account can be compared.
        UserInfo info = new Gson().fromJson(MmkvManager.getInstance().getString("USER_DETILS_INFO"), UserInfo.class);
        assertEquals("张三", info.getNickName());
        assertEquals("13800000001", info.getUsername());
        assertEquals("zhangsan@mail.example", info.getEmail());
        assertEquals("江苏省南京市玄武区", info.getAllAddress());
    }
}
