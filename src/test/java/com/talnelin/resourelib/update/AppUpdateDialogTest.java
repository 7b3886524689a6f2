/*
 * Shows AppUpdateDialog over the domestic main screen through XPopup with a download URL, then
 * checks its buttons, the download and the installer intent. A separate test drives
 * RuntimeRationale's dialog with a RequestExecutor that counts its calls. The dialog's fourth
 * argument is the forced flag: false shows the later button, true removes it.
 */
package com.talnelin.resourelib.update;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Environment;

import com.lxj.xpopup.XPopup;
import com.talnelin.domesticyto.activity.MainActivity;
import com.talnelin.host.Host;
import com.talnelin.host.HostApplication;
import com.talnelin.resourelib.utils.RuntimeRationale;
import com.yanzhenjie.permission.RequestExecutor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;

/**
 * The library's update dialog downloads the APK (module.download) and hands it to the installer;
 * the permission rationale asks again or gives up.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = HostApplication.class)
public class AppUpdateDialogTest {

    @Test
    public void updateDownloadsTheApkAndOpensTheInstaller() throws Exception {
        // Storage permissions and the right to request package installs are set up front, so no
        // prompt stands between the download and the installer.
        shadowOf(Host.app()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        shadowOf(Host.app().getPackageManager()).setCanRequestPackageInstalls(true);
        Host host = new Host();
        Activity main = host.start(new Intent(Host.app(), MainActivity.class));
        // show only queues the popup; settle lets it lay out before its views are searched.
        new XPopup.Builder(main).asCustom(new AppUpdateDialog(main, "新版本说明", "https://update.courier.example/apk/client-1.0.0.apk", false)).show();
        host.settle();
        assertNotNull(host.find("新版本说明"));
        assertTrue(host.find("tv_update_later").isShown());

        assertTrue(host.tap("tv_update_now"));
        // The wait lets the download finish and the installer launch.
        host.waitFor(1500);
        Intent install = host.leftApp().get(host.leftApp().size() - 1);
        assertEquals("application/vnd.android.package-archive", install.getType());
        // This dialog saves into the app's external downloads directory, under the same name the
        // URL ends with.
        File apk = new File(main.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), "client-1.0.0.apk");
        assertTrue(install.getData().getPath().endsWith("/client-1.0.0.apk"));
        // The saved body must begin with the APK marker and the version from the URL.
        assertTrue(new String(Files.readAllBytes(apk.toPath()), StandardCharsets.UTF_8).startsWith("APK 1.0.0"));
    }

    @Test
    public void aForcedUpdateCannotBePutOff() {
        Host host = new Host();
        Activity main = host.start(new Intent(Host.app(), MainActivity.class));
        new XPopup.Builder(main).asCustom(new AppUpdateDialog(main, "必须更新", "https://update.courier.example/apk/client-1.0.0.apk", true)).show();
        host.settle();
        assertNotNull(host.find("必须更新"));
        // For a forced update the later button is not in the view tree at all, not merely hidden.
        assertNull(host.find("tv_update_later"));
    }

    @Test
    public void rationaleAsksAgainOrGivesUp() {
        Host host = new Host();
        Activity main = host.start(new Intent(Host.app(), MainActivity.class));
        // calls[0] counts execute and calls[1] counts cancel; an array lets the anonymous class
        // change them.
        final int[] calls = new int[2];
        RequestExecutor executor = new RequestExecutor() {
            @Override
            public void execute() {
                calls[0]++;
            }

            @Override
            public void cancel() {
                calls[1]++;
            }
        };
        new RuntimeRationale().showRationale(main, Arrays.asList(Manifest.permission.CAMERA), executor);
        host.settle();
        // Asking again runs execute.
        assertTrue(host.tap("重新申请"));
        // A second rationale is needed because the first one closed on the tap.
        new RuntimeRationale().showRationale(main, Arrays.asList(Manifest.permission.CAMERA), executor);
        host.settle();
        assertTrue(host.tap("取消"));
        // Each button runs only its own method, so both counts end at exactly 1.
        assertEquals(1, calls[0]);
        assertEquals(1, calls[1]);
    }
}
