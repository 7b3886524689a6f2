/*
 * Checks that withdrawing privacy consent from the privacy page, opened off the user info screen,
 * logs the user out, clears the stored login data, asks for the login screen and finishes both
 * screens.
 */
package com.talnelin.client.activity.h5;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.talnelin.client.activity.ui.activity.LoginActivity;
import com.talnelin.client.activity.ui.activity.UserInfoActivity;
import com.talnelin.framework.jsbridge.activity.CommonWebActivity;
import com.talnelin.host.Host;
import com.talnelin.host.HostApplication;
import com.talnelin.host.WebEngine;
import com.talnelin.mvp.storage.MmkvManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = HostApplication.class, shadows = WebEngine.class)
public class TitleActionHandlerTest {

    @Test
    public void withdrawingPrivacyConsentLogsOutAndAsksForLogin() {
        Host host = new Host();
        // The info screen is kept so that the end of the test can check it is finishing too.
        Activity info = host.start(new Intent(Host.app(), UserInfoActivity.class));
        assertTrue(host.tap("ll_privacy"));
        Activity web = host.top();
        assertTrue(web instanceof CommonWebActivity);
        assertEquals("隐私政策", ((TextView) host.find("webview_title")).getText().toString());

        // The withdraw button opens a confirmation, and its message is checked before confirming.
        assertTrue(host.tap("撤销"));
        assertTrue(((TextView) host.find("tv_message")).getText().toString().startsWith("撤回同意隐私政策"));
        // The login data is written only after the dialog is open, so the checks below pass only
        // if confirming clears it.
        MmkvManager.getInstance().put("USER_INFO", "{}");
        MmkvManager.getInstance().put("IS_LOGIN", true);
        MmkvManager.getInstance().put("JWTTOKEN", "jwt-1");
        // confirmed; the login screen is asked for (not opened here: it is another part's screen)
        host.find("tv_right").performClick();

        // Each default is the opposite of the expected value, so every key must hold false or the
        // empty string and not merely be missing.
        assertFalse(MmkvManager.getInstance().getBoolean("IS_LOGIN", true));
        assertEquals("", MmkvManager.getInstance().getString("JWTTOKEN", "x"));
        assertEquals("", MmkvManager.getInstance().getString("USER_INFO", "x"));
        assertEquals(LoginActivity.class.getName(),
                shadowOf(Host.app()).getNextStartedActivity().getComponent().getClassName());
        // Both the web page and the info screen under it must be finishing.
        assertTrue(web.isFinishing() && info.isFinishing());
    }
}
