/*
 * Drives the app from its launcher screen into the privacy-policy web screen. It checks that the
 * title bar shows the page title, that the title bar's back button steps back through page
 * history, and that the back key then closes the screen, leaving the splash screen on top.
 */
package com.talnelin.framework.jsbridge.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.talnelin.client.activity.ui.SplashActivity;
import com.talnelin.framework.jsbridge.view.YtoWebView;
import com.talnelin.host.Host;
import com.talnelin.host.HostApplication;
import com.talnelin.host.WebEngine;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = HostApplication.class, shadows = WebEngine.class)
public class CommonWebActivityTest {

    @Test
    public void aWebScreenShowsThePageTitleAndGoesBackThroughItsHistoryThenCloses() {
        Host host = new Host();
        host.launch();
        // Host.waitFor runs this as 22 steps of 50 ms app time, each followed by a settle, before
        // the privacy link is tapped.
        host.waitFor(1100);
        assertTrue(host.tap("bt_secret_content"));
        host.waitFor(100);
        YtoWebView web = ((CommonWebActivity) host.top()).getYtoWebView();
        // Only the part up to the d= parameter is matched, not its value.
        assertTrue(web.getUrl().contains("/web.courier.example/html/newPrivacyPolicy2.html?d="));
        assertEquals("隐私政策", ((TextView) host.find("webview_title")).getText().toString());

        // After this second page the web view has one entry to go back to, which the title-bar tap
        // below uses up.
        WebEngine.of(web).follow("https://web.courier.example/html/privacyDigest.html");
        host.waitFor(100);
        assertEquals("隐私政策摘要", ((TextView) host.find("webview_title")).getText().toString());

        // the title bar's back button walks the page history (one entry a link), ...
        assertTrue(host.tap("webview_title_left"));
        assertEquals("隐私政策", ((TextView) host.find("webview_title")).getText().toString());
        // With that entry used, the back key that follows has no page to return to, so it reaches
        // the activity.
        assertFalse(web.canGoBack());
        // ... then back closes the screen
        host.back();
        assertTrue(host.top() instanceof SplashActivity);
    }
}
