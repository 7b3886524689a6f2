/*
 * Runs the domestic main screen against the stub server: Home and Me logged out and logged in,
 * token renewal, a shortcut address and the double back press that leaves. The helpers home and me
 * find the Home and Me fragments by their class names as tags and read views inside them. The
 * logged-in test changes SpUtil and the stub's user between two starts of MainActivity to force a
 * token renewal. The exit test swaps in a SecurityManager and restores it in finally.
 */
package com.talnelin.domesticyto.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.talnelin.client.activity.AppSteps;
import com.talnelin.domesticyto.DomesticSteps;
import com.talnelin.domesticyto.R;
import com.talnelin.domesticyto.bean.response.UserInfo;
import com.talnelin.domesticyto.fragment.HomeFragment;
import com.talnelin.domesticyto.fragment.MeFragment;
import com.talnelin.host.Host;
import com.talnelin.host.HostApplication;
import com.talnelin.resourelib.utils.SpUtil;
import com.talnelin.stub.DomesticState;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.security.Permission;

/** The domestic main screen: Home and Me with the server's data, shortcuts, token upkeep, leaving. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi", application = HostApplication.class)
public class MainActivityTest {

    /**
     * Finds a view inside the Home fragment, looked up by its class name as tag; throws
     * NullPointerException if the fragment or its view is not there yet.
     */
    private static View home(MainActivity main, int id) {
        return main.getSupportFragmentManager().findFragmentByTag(HomeFragment.class.getName()).getView().findViewById(id);
    }

    /**
     * Reads a TextView's text in the Me fragment; the tests call it only after tapping ll_me.
     */
    private static String me(MainActivity main, int id) {
        View me = main.getSupportFragmentManager().findFragmentByTag(MeFragment.class.getName()).getView();
        return ((TextView) me.findViewById(id)).getText().toString();
    }

    @Test
    public void loggedOutHomeShowsBannersAndMallVouchersWhoseExchangeAndShortcutsAskForLogin() {
        Host host = new Host();
        MainActivity main = (MainActivity) host.start(new Intent(Host.app(), MainActivity.class));
        // Waits until the voucher row holds four entries, the sign that Home has drawn the stub's
        // data.
        AppSteps.until(host, () -> ((LinearLayout) home(main, R.id.ll_integral)).getChildCount() == 4);
        assertEquals(View.VISIBLE, home(main, R.id.banner).getVisibility());
        assertTrue(home(main, R.id.tv_mall_title).isShown());
        // Logged out, the scan icon is GONE rather than merely hidden.
        assertEquals(View.GONE, home(main, R.id.iv_main_scan).getVisibility());

        host.tap("5元");
        assertNotNull(host.find("兑换抵用券需要登录，是否登录？"));
        host.tap("去登录");
        assertTrue(host.top() instanceof LoginActivity);
        host.back();
        host.back();

        host.tap("ll_me");
        assertEquals("登录/注册", me(main, R.id.tv_user_name));
        assertEquals("--", me(main, R.id.tv_my_integral));
        host.tap("ll_home");
        host.tap("预约寄件");
        // The assertion message marks 预约寄件 as a shortcut that opens the login screen when logged
        // out; iv_jijian behaves the same.
        assertTrue("a shortcut that needs login", host.top() instanceof LoginActivity);
        host.back();
        host.tap("iv_jijian");
        assertTrue(host.top() instanceof LoginActivity);
    }

    @Test
    public void loggedInMeShowsNamePointsVouchersLevelAndHomeRenewsAnOldTokenAndCachesTheProfile() {
        DomesticState.User user = DomesticSteps.newAccount();
        user.nickName = "王五";
        user.points = 1500;
        user.exp = 1200;
        // Both coupons expire one day (86,400,000 ms) ahead; only the status 1 one is counted, so
        // the Me tab shows "1".
        user.coupons.add(new DomesticState.Coupon("5", 1, System.currentTimeMillis() + 86400000L));
        user.coupons.add(new DomesticState.Coupon("3", 2, System.currentTimeMillis() + 86400000L));
        Host host = new Host();
        MainActivity main = DomesticSteps.signIn(host, user);
        host.tap("ll_me");
        AppSteps.until(host, () -> "黄金会员".equals(me(main, R.id.tv_userLevel)));
        assertEquals("王五", me(main, R.id.tv_user_name));
        assertEquals("1500", me(main, R.id.tv_my_integral));
        assertEquals("1", me(main, R.id.tv_my_vouchers));
        assertEquals("1200", me(main, R.id.tv_my_experience));

        // a day later: Home renews the token before it fetches the profile again
        String old = (String) SpUtil.get("token", "");
        // 25 × 3600 × 1000 = 90,000,000 ms, a token stored 25 hours ago; the emptied profile cache
        // and the changed nickname let the wait below tell a fresh fetch from the old data.
        SpUtil.put("tokenTime", System.currentTimeMillis() - 25 * 3600 * 1000L);
        SpUtil.put("userInfo", "");
        user.nickName = "王小五";
        host.start(new Intent(Host.app(), MainActivity.class));
        AppSteps.until(host, () -> !"".equals(SpUtil.get("userInfo", "")));
        String renewed = (String) SpUtil.get("token", "");
        assertNotEquals(old, renewed);
        assertEquals(user.phone, DomesticState.TOKENS.get(renewed));
        // The renewal spends the old token in the stub, so it cannot be used again.
        assertFalse("the old token is spent", DomesticState.TOKENS.containsKey(old));
        // tokenTime must have been rewritten within the last minute.
        assertTrue(System.currentTimeMillis() - SpUtil.getLong("tokenTime", 0) < 60000);
        // The cached profile is Gson JSON of UserInfo and must carry the nickname set after the
        // first sign-in.
        assertEquals("王小五", new Gson().fromJson((String) SpUtil.get("userInfo", ""), UserInfo.class).getNickName());

        host.tap("iv_jijian");
        assertTrue(host.top() instanceof WebViewActivity);
        // Logged in, the same shortcut opens WebViewActivity with this address in the URL extra
        // instead of the login screen.
        assertEquals("https://mec.courier.example/h5#/subPages/create/reserve", host.top().getIntent().getStringExtra("URL"));
    }

    @Test
    public void backTwiceWithinTwoSecondsLeavesTheApp() throws Exception {
        // Kept so finally can put it back; otherwise later tests in the same JVM would run under
        // this stub manager.
        SecurityManager before = System.getSecurityManager();
        // checkExit throws, so any System.exit in the run raises SecurityException instead of
        // stopping the test JVM; the empty checkPermission allows everything else, including
        // restoring the manager.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkExit(int status) {
                throw new SecurityException("the app ends its process");
            }

            @Override
            public void checkPermission(Permission perm) {
            }
        });
        try {
            Host host = new Host();
            MainActivity main = (MainActivity) host.start(new Intent(Host.app(), MainActivity.class));
            host.back();
            assertEquals("再按一次退出应用", AppSteps.toast());
            assertFalse(main.isFinishing());
            Thread.sleep(2100); // the screen times the presses by the wall clock
            host.back();
            // 2100 ms is past the two-second window, so this press counts as a first press again
            // and only the next one finishes the screen.
            assertFalse("too late for a second press: asks again", main.isFinishing());
            host.back();
            assertTrue(main.isFinishing());
        } finally {
            System.setSecurityManager(before);
        }
    }
}
