package com.talnelin.resourelib.scan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;

import com.google.zxing.client.android.Intents;
import com.talnelin.client.activity.AppSteps;
import com.talnelin.domesticyto.activity.LogisticsInfoActivity;
import com.talnelin.domesticyto.activity.MainActivity;
import com.talnelin.host.Host;
import com.talnelin.host.HostApplication;
import com.talnelin.resourelib.utils.SpUtil;
import com.talnelin.stub.DomesticState;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The capture screen, as the home tab's scan opens it: its code goes to the waybill search.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = HostApplication.class)
public class ScanActivityTest {

    @Test
    public void aScannedWaybillNumberOpensItsTracking() {
        SpUtil.put("login", true);
        // a token the domestic server issued (it answers an unknown one with 401: back to login)
        SpUtil.put("token", DomesticState.issueToken(DomesticState.account(AppSteps.newPhone(), "pass1234")));
        shadowOf(Host.app()).grantPermissions(Manifest.permission.CAMERA);
        Host host = new Host();
        host.start(new Intent(Host.app(), MainActivity.class));
        assertTrue(host.tap("iv_main_scan"));
        Activity scan = host.top();
        assertTrue(scan instanceof ScanActivity);
        assertTrue(host.find("扫一扫").isShown());

        // the camera reads a code: the screen answers as zxing's capture does
        scan.setResult(Activity.RESULT_OK, new Intent(Intents.Scan.ACTION)
                .putExtra(Intents.Scan.RESULT, "YT1234567890123")
                .putExtra(Intents.Scan.RESULT_FORMAT, "CODE_128"));
        scan.finish();
        host.settle();
        assertTrue(host.top() instanceof LogisticsInfoActivity);
        assertEquals("YT1234567890123", host.top().getIntent().getStringExtra("mailNo"));
    }
}
