package com.talnelin.pda.update;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.Environment;

import com.talnelin.domesticyto.activity.MainActivity;
import com.talnelin.host.Host;
import com.talnelin.host.HostApplication;
import com.talnelin.stub.UpdateBackend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * The domestic main screen's update check: a newer version on the update server is offered,
 * downloaded and handed to the installer.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = HostApplication.class)
public class UpdateAgentTest {

    @Test
    public void aNewerVersionIsOfferedDownloadedAndInstalled() throws Exception {
        UpdateBackend.publish("YTSD_AND", 2, "2.0.0", "修复若干问题", false);
        try {
            shadowOf(Host.app()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            Host host = new Host();
            host.start(new Intent(Host.app(), MainActivity.class));
            host.waitFor(500);
            assertNotNull(host.find("发现新版本 2.0.0"));
            assertNotNull(host.find("修复若干问题"));

            assertTrue(host.tap("立即升级"));
            host.waitFor(1500);
            assertTrue(host.tap("立即安装"));
            Intent install = host.leftApp().get(host.leftApp().size() - 1);
            assertEquals(Intent.ACTION_VIEW, install.getAction());
            assertEquals("application/vnd.android.package-archive", install.getType());
            assertTrue(install.getData().getPath().endsWith("/client-2.0.0.apk"));
            byte[] apk = Files.readAllBytes(new File(Environment.getExternalStorageDirectory(), "yto_yz/apk/client-2.0.0.apk").toPath());
            assertTrue(apk.length >= 64 * 1024);
            assertTrue(new String(apk, 0, 10, StandardCharsets.UTF_8).startsWith("APK 2.0.0"));
        } finally {
            UpdateBackend.withdraw("YTSD_AND", 2);
        }
    }
}
