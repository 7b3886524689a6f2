/*
 * Publishes a version on the update backend, starts the domestic main screen and walks its update
 * dialog by visible text, checking what it offers, the installer intent and the file written. Each
 * test that publishes withdraws in finally, so the next test sees only the app's own version. The
 * forced case swaps in a SecurityManager that records and refuses System.exit, so the exit button
 * can be pressed without ending the test JVM, then restores the previous manager.
 */
package com.talnelin.pda.update;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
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
import java.security.Permission;

/**
 * The domestic main screen's update check: a newer version on the update server is offered,
 * downloaded and handed to the installer; a forced one can't be ignored; the same one isn't offered.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = HostApplication.class)
public class UpdateAgentTest {

    @Test
    public void aNewerVersionIsOfferedDownloadedAndInstalled() throws Exception {
        // Version code 2 is above the app's own, so the check offers it; the last argument false
        // marks it not forced.
        UpdateBackend.publish("YTSD_AND", 2, "2.0.0", "提速50%，修复若干问题", false);
        try {
            // Write permission is granted up front so the download can go to external storage
            // without a prompt.
            shadowOf(Host.app()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            Host host = new Host();
            host.start(new Intent(Host.app(), MainActivity.class));
            // The pause gives the check time to answer and the dialog time to appear.
            host.waitFor(500);
            assertNotNull(host.find("发现新版本 2.0.0"));
            assertNotNull(host.find("提速50%，修复若干问题"));

            // Tapping upgrade starts the download; the 1500 ms wait lets it finish before the
            // install prompt is tapped.
            assertTrue(host.tap("立即升级"));
            host.waitFor(1500);
            assertTrue(host.tap("立即安装"));
            // The last intent leftApp recorded is the one checked as the installer launch.
            Intent install = host.leftApp().get(host.leftApp().size() - 1);
            assertEquals(Intent.ACTION_VIEW, install.getAction());
            assertEquals("application/vnd.android.package-archive", install.getType());
            assertTrue(install.getData().getPath().endsWith("/client-2.0.0.apk"));
            // The file is written under yto_yz/apk on external storage as client-<version>.apk,
            // here client-2.0.0.apk.
            byte[] apk = Files.readAllBytes(new File(Environment.getExternalStorageDirectory(), "yto_yz/apk/client-2.0.0.apk").toPath());
            // At least 64 KiB, and its first ten bytes as UTF-8 start with the APK marker and the
            // version, so an empty or truncated download fails.
            assertTrue(apk.length >= 64 * 1024);
            assertTrue(new String(apk, 0, 10, StandardCharsets.UTF_8).startsWith("APK 2.0.0"));
        } finally {
            // Withdrawn even on failure, or version 2 would still be offered to later tests.
            UpdateBackend.withdraw("YTSD_AND", 2);
        }
    }

    @Test
    public void aDownloadedVersionCanBeInstalledLater() {
        UpdateBackend.publish("YTSD_AND", 4, "4.0.0", "修复若干问题", false);
        try {
            shadowOf(Host.app()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            Host host = new Host();
            host.start(new Intent(Host.app(), MainActivity.class));
            host.waitFor(500);
            assertTrue(host.tap("立即升级"));
            host.waitFor(1500);
            // Putting the install off closes the prompt, which the next line checks by its text
            // being gone.
            assertTrue(host.tap("以后再说"));
            assertNull(host.find("新版本已下载完成，是否立即安装？"));
        } finally {
            UpdateBackend.withdraw("YTSD_AND", 4);
        }
    }

    @Test
    public void aForcedVersionCannotBeIgnoredItExitsOrInstallsAtOnce() {
        Host same = new Host();
        same.start(new Intent(Host.app(), MainActivity.class));
        same.waitFor(500);
        // Nothing is published yet, so the app's own version gets no dialog and no ignore button.
        assertNull("the app's own version: nothing to offer", same.find("忽略此版本"));

        UpdateBackend.publish("YTSD_AND", 3, "3.0.0", "旧版本停用", true);
        // The previous manager is kept so finally can put it back.
        SecurityManager before = System.getSecurityManager();
        boolean[] exited = {false};
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkExit(int status) {
                // Records the exit and throws so the JVM keeps running.
                exited[0] = true;
                throw new SecurityException("the app ends its process");
            }

            @Override
            public void checkPermission(Permission perm) {
            }
        });
        try {
            Host host = new Host();
            MainActivity main = (MainActivity) host.start(new Intent(Host.app(), MainActivity.class));
            host.waitFor(500);
            // For a forced version, ignoring does not dismiss: it brings up a notice that the
            // current version is stopped, with an exit choice.
            assertTrue(host.tap("忽略此版本"));
            assertNotNull(host.find("当前版本已停止使用，请升级到新版本"));
            assertTrue(host.tap("退出"));
            // Exit both calls System.exit, seen through the flag, and finishes the main screen;
            // tap still returns true, so the thrown SecurityException does not come out of it.
            assertTrue(exited[0]);
            assertTrue(main.isFinishing());

            Host again = new Host();
            again.start(new Intent(Host.app(), MainActivity.class));
            again.waitFor(500);
            // A fresh start offers the same forced version again.
            assertTrue(again.tap("忽略此版本"));
            assertTrue(again.tap("立即升级"));
            again.waitFor(1500);
            // After upgrade, a forced download goes straight to the installer with no confirm
            // prompt.
            assertNull("installed without asking", again.find("新版本已下载完成，是否立即安装？"));
            Intent install = again.leftApp().get(again.leftApp().size() - 1);
            assertEquals("application/vnd.android.package-archive", install.getType());
            assertTrue(install.getData().getPath().endsWith("/client-3.0.0.apk"));
        } finally {
            // Both are restored in finally, so a failed assertion leaves no exit trap and no
            // published version behind.
            System.setSecurityManager(before);
            UpdateBackend.withdraw("YTSD_AND", 3);
        }
    }
}
