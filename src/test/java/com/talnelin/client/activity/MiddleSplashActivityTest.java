/*
 * Drives the splash screen under Robolectric through `Host`'s `start`, `waitFor`, `find` and
 * `tap`. The first test agrees to the privacy popup, checks the domestic main screen's home and me
 * tabs, then starts the splash again from a second `Host` and expects no popup. The second test
 * disagrees and expects the popup on the next start. State left by the first start decides what
 * the second start shows, so the order of steps within each test matters.
 */
package com.talnelin.client.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.drawable.TransitionDrawable;
import android.widget.ImageView;
import android.widget.TextView;

import com.talnelin.domesticyto.activity.MainActivity;
import com.talnelin.domesticyto.fragment.HomeFragment;
import com.talnelin.domesticyto.fragment.MeFragment;
import com.talnelin.host.Host;
import com.talnelin.host.HostApplication;
import com.talnelin.resourelib.utils.AppManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The middle version's start: splash, privacy popup until answered, the domestic main screen.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = HostApplication.class)
public class MiddleSplashActivityTest {

    @Test
    public void firstStartAsksForConsentThenShowsTheDomesticHomeAndMeTabs() {
        Host host = new Host();
        host.start(new Intent(Host.app(), SplashActivity.class));
        // The assertions right after this wait expect the splash still on top, with its version
        // text, its transition image and the popup present.
        host.waitFor(900);
        assertTrue(host.top() instanceof SplashActivity);
        assertEquals("1.0.0", ((TextView) host.find("tv_vesion")).getText().toString());
        assertTrue(((ImageView) host.find("iv_splash")).getDrawable() instanceof TransitionDrawable);
        // `tap` is asserted true, so the agree button must exist. Agreeing moves the app onto
        // `MainActivity`, which the cast below relies on.
        assertTrue(host.tap("tv_secret_agree"));

        MainActivity main = (MainActivity) host.top();
        assertTrue(main.getSupportFragmentManager().findFragmentByTag(HomeFragment.class.getName()).isVisible());
        assertTrue(host.find("tv_main_search").isShown());
        assertTrue(host.tap("ll_me"));
        assertTrue(main.getSupportFragmentManager().findFragmentByTag(MeFragment.class.getName()).isVisible());
        // With nobody signed in, the me tab's name field shows the login/register label.
        assertEquals("登录/注册", ((TextView) host.find("tv_user_name")).getText().toString());
        // the splash closed itself: only the main screen is left
        assertEquals(main, AppManager.getAppManager().getTopActivity());
        assertFalse(main.isFinishing());

        // A second start of the splash: after agreeing, the popup is absent (`find` returns null)
        // and the app goes straight to the main screen.
        Host second = new Host();
        second.start(new Intent(Host.app(), SplashActivity.class));
        second.waitFor(900);
        assertNull(second.find("tv_secret_agree"));
        assertTrue(second.top() instanceof MainActivity);
        assertTrue(second.find("tv_main_search").isShown());
    }

    @Test
    public void disagreeingBrowsesOnAndTheNextStartAsksAgain() {
        Host host = new Host();
        host.start(new Intent(Host.app(), SplashActivity.class));
        host.waitFor(900);
        assertTrue(host.tap("tv_secret_disagree"));
        assertTrue(host.top() instanceof MainActivity);

        // Disagreeing still opened the main screen. The next start shows the splash with the popup
        // again.
        Host second = new Host();
        second.start(new Intent(Host.app(), SplashActivity.class));
        second.waitFor(900);
        assertTrue(second.top() instanceof SplashActivity);
        assertNotNull(second.find("tv_secret_agree"));
    }
}
