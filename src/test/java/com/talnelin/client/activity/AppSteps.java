package com.talnelin.client.activity;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.talnelin.client.activity.ui.activity.LoginActivity;
import com.talnelin.client.activity.ui.activity.MainActivity;
import com.talnelin.framework.jsbridge.YtoWebLauncher;
import com.talnelin.host.Host;
import com.talnelin.mvp.storage.MmkvManager;
import com.talnelin.stub.ClientBackend;

import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

/** Steps the tests of the new version's screens share: a fresh account, signing in as a user does. */
public final class AppSteps {
    public static final String SEEDED_PHONE = "13800000001";
    private static final AtomicInteger NEXT = new AtomicInteger((int) (System.nanoTime() % 1000000));

    private AppSteps() {
    }

    /** A phone number no other test has used in this run. */
    public static String newPhone() {
        return String.format("137%08d", NEXT.incrementAndGet() % 100000000);
    }

    /** Lets app time pass until the condition holds (the server's answers arrive), at most 20 s of it. */
    public static void until(Host host, BooleanSupplier condition) {
        for (int i = 0; i < 400 && !condition.getAsBoolean(); i++) {
            host.waitFor(50);
        }
        assertTrue("waited 20 s in vain", condition.getAsBoolean());
    }

    /** Signs in by SMS code on the login screen; ends on the main screen with the profile fetched. */
    public static void signIn(Host host, String phone) {
        MmkvManager.getInstance().put("USER_DETILS_INFO", ""); // the profile waited for below is this user's
        host.start(new Intent(Host.app(), LoginActivity.class));
        host.type("et_phone", phone);
        host.tap("cb_check");
        host.tap("bt_ok");
        until(host, () -> host.find("et_sms_code") != null);
        host.type("et_sms_code", ClientBackend.lastSms());
        host.tap("bt_ok");
        until(host, () -> host.top() instanceof MainActivity
                && !MmkvManager.getInstance().getString("USER_DETILS_INFO").isEmpty());
        host.waitFor(500);
    }

    /** The page a web screen was opened with. */
    public static YtoWebLauncher web(Activity activity) {
        return (YtoWebLauncher) activity.getIntent().getSerializableExtra(YtoWebLauncher.name);
    }

    public static String toast() {
        return String.valueOf(ShadowToast.getTextOfLatestToast());
    }
}
