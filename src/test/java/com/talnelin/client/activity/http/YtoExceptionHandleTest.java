/*
 * Starts the main screen with a stored login whose token the server refuses with HTTP 401. It
 * checks that the app logs the user out, clears the token and shows the login entry while staying
 * on MainActivity.
 */
package com.talnelin.client.activity.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import com.talnelin.client.activity.AppSteps;
import com.talnelin.client.activity.ui.activity.MainActivity;
import com.talnelin.client.activity.utils.YtoAppUtils;
import com.talnelin.host.Host;
import com.talnelin.host.HostApplication;
import com.talnelin.mvp.storage.MmkvManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi", application = HostApplication.class)
public class YtoExceptionHandleTest {

    @Test
    public void tokenTheServerRefusesWithHttp401LogsTheUserOut() {
        MmkvManager.getInstance().put("IS_LOGIN", true);
        MmkvManager.getInstance().put("JWTTOKEN", "U99999.not-issued");
        MmkvManager.getInstance().put("USER_INFO", "{\"token\":\"U99999.not-issued\",\"body\":{\"username\":\"13700000000\"}}");
        // Confirms the stored values count as logged in before anything is sent, so the later
        // logout can only come from the refused request.
        assertTrue(YtoAppUtils.isLogin());

        Host host = new Host();
        host.start(new Intent(Host.app(), MainActivity.class));
        // Waits until both the logout and the shown login entry hold, since the two may happen at
        // different times.
        AppSteps.until(host, () -> !YtoAppUtils.isLogin() && host.find("ll_login") != null);

        assertEquals("", MmkvManager.getInstance().getString("JWTTOKEN"));
        assertTrue(host.top() instanceof MainActivity);
        assertEquals(View.VISIBLE, host.find("ll_login").getVisibility());
    }
}
