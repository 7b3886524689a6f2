/*
 * Makes the server report a newer version to a newly signed-in user through system properties. It
 * checks that the update dialog can be declined when the update is optional, and must be taken
 * when it is required. The after-method removes the properties so no later test sees an update.
 */
package com.talnelin.client.activity.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.content.Intent;

import com.talnelin.client.activity.AppSteps;
import com.talnelin.host.Host;
import com.talnelin.host.HostApplication;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The server reports a newer version (the stand-in's version properties) to a signed-in user. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi", application = HostApplication.class)
public class UpdateCheckTest {

    @After
    public void serverBackToTheAppsVersion() {
        // Clearing runs even when a test fails, so the version override never reaches another test
        // class.
        System.clearProperty("stub.appVersion.code");
        System.clearProperty("stub.appVersion.effectiveCode");
    }

    @Test
    public void newerVersionOffersTheUpdateWhichCanBeDeclined() {
        // With only the code raised, the update is optional: the dialog offers a cancel button
        // that dismisses it.
        System.setProperty("stub.appVersion.code", "2");
        Host host = new Host();
        AppSteps.signIn(host, AppSteps.newPhone());
        AppSteps.until(host, () -> host.find("去更新") != null);

        assertNotNull(host.find("新版本 V2：修复已知问题，体验更流畅"));
        host.tap("取消");
        assertNull(host.find("去更新"));
    }

    @Test
    public void requiredVersionForcesTheUpdateAndOpensTheMarket() {
        System.setProperty("stub.appVersion.code", "2");
        // Raising the effective code as well makes the update required: there is no cancel button,
        // and back leaves the dialog showing.
        System.setProperty("stub.appVersion.effectiveCode", "2");
        Host host = new Host();
        AppSteps.signIn(host, AppSteps.newPhone());
        AppSteps.until(host, () -> host.find("去更新") != null);

        assertNull(host.find("取消"));
        host.back();
        assertNotNull(host.find("去更新"));
        host.tap("去更新");
        // The last intent that left the app opens the store page for this app's own package name.
        Intent market = host.leftApp().get(host.leftApp().size() - 1);
        assertEquals("market://details?id=" + Host.app().getPackageName(), market.getDataString());
    }
}
