/*
 * Checks the privacy prompt at first start. Agreeing opens the three main tabs and is remembered,
 * so the next start skips the prompt. Disagreeing still opens the main screen, but the next start
 * asks again. A second Host in the same test stands for a later start of the app and relies on the
 * storage the first one wrote.
 */
package com.talnelin.client.activity.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import androidx.viewpager2.widget.ViewPager2;

import com.talnelin.client.activity.R;
import com.talnelin.client.activity.ui.activity.MainActivity;
import com.talnelin.host.Host;
import com.talnelin.host.HostApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = HostApplication.class)
public class SplashActivityTest {

    @Test
    public void firstStartAsksForPrivacyConsentThenShowsTheMainTabs() {
        Host host = new Host();
        host.launch();
        host.waitFor(1100);
        assertTrue(host.top() instanceof SplashActivity);
        assertTrue(host.tap("tv_secret_agree"));

        assertTrue(host.top() instanceof MainActivity);
        ViewPager2 pager = host.top().findViewById(R.id.viewPager);
        // The pager holds three pages, matching the three tab buttons checked on the next line.
        assertEquals(3, pager.getAdapter().getItemCount());
        assertTrue(host.find("ll_main").isShown() && host.find("ll_search").isShown() && host.find("ll_mine").isShown());

        Host second = new Host();
        second.launch();
        second.waitFor(1100);
        // find returning null means the prompt never appeared on the second start.
        assertNull(second.find("tv_secret_agree"));
        assertTrue(second.top() instanceof MainActivity);
    }

    @Test
    public void disagreeingBrowsesOnAndTheNextStartAsksAgain() {
        Host host = new Host();
        host.launch();
        host.waitFor(1100);
        assertTrue(host.tap("tv_secret_disagree"));
        assertTrue(host.top() instanceof MainActivity);

        Host second = new Host();
        second.launch();
        second.waitFor(1100);
        // After a refusal, the second start stays on the start-up screen with the prompt showing.
        assertTrue(second.top() instanceof SplashActivity);
        assertNotNull(second.find("tv_secret_agree"));
    }
}
