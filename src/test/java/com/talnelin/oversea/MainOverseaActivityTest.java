/*
 * Checks the oversea main screen as a user meets it. It covers the bottom bar switching between
 * the home and my fragments, and the login the middle tab asks for. It also covers the update
 * offer driven by UpdateBackend, the two backs that exit, and the splash routing that follows an
 * oversea login stored in preferences. Each test builds its own Host. The update test withdraws
 * its published version in finally, and the exit test restores the previous SecurityManager, so
 * neither leaves state behind for later tests.
 */
package com.talnelin.oversea;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.talnelin.client.activity.AppSteps;
import com.talnelin.client.activity.SplashActivity;
import com.talnelin.host.Host;
import com.talnelin.host.HostApplication;
import com.talnelin.oversea.ui.activity.MainOverseaActivity;
import com.talnelin.oversea.ui.activity.OverseaLoginActivity;
import com.talnelin.oversea.ui.fragment.MainMyFragment;
import com.talnelin.oversea.ui.fragment.MainOverseaFragment;
import com.talnelin.resourelib.module.fragmentation.ISupportFragment;
import com.talnelin.resourelib.utils.SpUtil;
import com.talnelin.resourelib.utils.ToolUtil;
import com.talnelin.stub.UpdateBackend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.security.Permission;

/**
 * The oversea main screen: its bottom bar, the update check, the double back that exits, and the
 * middle version's splash that opens it after an oversea login.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi", application = HostApplication.class)
public class MainOverseaActivityTest {

    @Test
    public void theBottomBarShowsTheLoadedTabsAndSendingAsksForALogin() {
        Host host = new Host();
        MainOverseaActivity main = (MainOverseaActivity) host.start(new Intent(Host.app(), MainOverseaActivity.class));
        // Both fragments exist from the start, one shown and one hidden, so visibility rather than
        // presence tells which tab is current.
        MainOverseaFragment home = main.findFragment(MainOverseaFragment.class);
        MainMyFragment my = main.findFragment(MainMyFragment.class);
        assertTrue(home.isVisible());
        assertFalse(my.isVisible());

        OverseaSteps.tab(host, 2);
        assertTrue(my.isVisible());
        assertFalse(home.isVisible());
        assertTrue(host.find("tv_my_status").isShown());
        OverseaSteps.tab(host, 0);
        assertTrue(home.isVisible());
        assertFalse(my.isVisible());
        // Switching tabs back and forth leaves exactly two ISupportFragment instances, so showing
        // a tab reuses its fragment.
        assertEquals(2, main.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof ISupportFragment).count());

        // For a guest, tab 1 opens the login screen instead of switching; after back, home is
        // still shown and the first bar item is still selected.
        OverseaSteps.tab(host, 1);
        assertTrue(host.top() instanceof OverseaLoginActivity);
        host.back();
        assertEquals(main, host.top());
        assertTrue(home.isVisible());
        assertTrue(((android.view.ViewGroup) host.find("bottom_bar")).getChildAt(0).isSelected());
    }

    @Test
    public void theUpdateCheckOffersANewerVersion() {
        Host host = new Host();
        host.start(new Intent(Host.app(), MainOverseaActivity.class));
        // With nothing published, the offer never appears; the one-second wait gives the check
        // time to answer.
        host.waitFor(1000);
        assertNull(host.find("tv_update_now"));

        // The published version only shows on a new start, so a second Host starts the screen
        // again and waits for the update view with its notes and a later button.
        UpdateBackend.publish("Android", 2, "1.1.0", "修复国际件问题", false);
        try {
            Host second = new Host();
            second.start(new Intent(Host.app(), MainOverseaActivity.class));
            AppSteps.until(second, () -> second.find("tv_update_now") != null);
            assertTrue(second.find("修复国际件问题").isShown());
            assertTrue(second.find("tv_update_later").isShown());
        } finally {
            // Withdrawing in finally keeps the published version from reaching any later test,
            // even when an assertion fails.
            UpdateBackend.withdraw("Android", 2);
        }
    }

    @Test
    public void backTwiceWithinTwoSecondsExitsTheApp() throws Exception {
        // the exit ends the process (System.exit): refused here, after the screens closed
        SecurityManager before = System.getSecurityManager();
        // A one-element array lets the anonymous SecurityManager count exits from inside its
        // method.
        int[] exits = new int[1];
        System.setSecurityManager(new SecurityManager() {
            // Counting and then throwing turns System.exit into an exception, so the test JVM
            // keeps running and the count can be checked.
            @Override
            public void checkExit(int status) {
                exits[0]++;
                throw new SecurityException("exit " + status);
            }

            // An empty checkPermission allows every other permission check, including setting the
            // old manager back in finally.
            @Override
            public void checkPermission(Permission permission) {
            }
        });
        try {
            Host host = new Host();
            MainOverseaActivity main = (MainOverseaActivity) host.start(new Intent(Host.app(), MainOverseaActivity.class));
            // The first back shows only the exit hint toast.
            host.back();
            assertEquals(main.getString(R.string.oversea_exit_desc), AppSteps.toast());
            Thread.sleep(2100);   // the screen measures the wall clock
            // Over two seconds after the previous back, this one counts as a first back again: no
            // exit, and the screen keeps running.
            host.back();
            assertEquals(0, exits[0]);
            assertFalse(main.isFinishing());
            // Within two seconds of the previous back, exit is attempted once and the screen is
            // already finishing.
            host.back();
            assertEquals(1, exits[0]);
            assertTrue(main.isFinishing());
        } finally {
            System.setSecurityManager(before);
        }
    }

    @Test
    public void theMiddleSplashOpensTheOverseaMainScreenAfterAnOverseaLogin() {
        // Storing LOGIN_OVERSEA under JUMP_DOMESTIC_OVERSEA is the choice the splash reads to open
        // the oversea main screen.
        SpUtil.put(ToolUtil.JUMP_DOMESTIC_OVERSEA, ToolUtil.LOGIN_OVERSEA);
        Host host = new Host();
        host.start(new Intent(Host.app(), SplashActivity.class));
        // The wait lets the splash show its privacy prompt, and agreeing lets it continue to the
        // main screen.
        host.waitFor(900);
        host.tap("tv_secret_agree");
        AppSteps.until(host, () -> host.top() instanceof MainOverseaActivity);
    }
}
