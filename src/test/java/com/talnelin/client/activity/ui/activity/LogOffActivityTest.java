/*
 * Covers cancelling an account. The first tap on the log-off button asks for the agreement:
 * cancelling leaves the box unticked, and accepting ticks it. The next tap asks for a
 * confirmation, and confirming cancels the account, logs out and returns to MainActivity. Signing
 * in again with the same phone then yields a new USER_ID.
 */
package com.talnelin.client.activity.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.CheckBox;

import com.talnelin.client.activity.AppSteps;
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
public class LogOffActivityTest {

    @Test
    public void logOffNeedsTheAgreementAndAConfirmationThenCancelsTheAccountAndLogsOut() {
        String phone = AppSteps.newPhone();
        Host host = new Host();
        AppSteps.signIn(host, phone);
        String userId = MmkvManager.getInstance().getString("USER_ID");
        host.start(new Intent(Host.app(), LogOffActivity.class));
        CheckBox agreed = (CheckBox) host.find("cb_login_out_hint");

        // With the box unticked, the log-off button first shows the agreement dialog.
        host.tap("tv_login_out");
        assertNotNull(host.find("注销协议"));
        host.tap("tv_cancel");
        assertFalse(agreed.isChecked());
        host.tap("tv_login_out");
        host.tap("tv_ok");
        assertTrue(agreed.isChecked());

        // With the box ticked, the same button asks for confirmation instead.
        host.tap("tv_login_out");
        assertNotNull(host.find("确定注销"));
        host.tap("tv_cancel");
        // Cancelling the confirmation keeps the user on the log-off screen.
        assertTrue(host.top() instanceof LogOffActivity);
        host.tap("tv_login_out");
        host.tap("确定注销");
        AppSteps.until(host, () -> host.top() instanceof MainActivity);
        assertEquals("注销成功", AppSteps.toast());
        assertFalse(YtoAppUtils.isLogin());
        assertTrue(host.top() instanceof MainActivity);

        AppSteps.signIn(host, phone);
        assertNotEquals("the account is gone: the phone signs up anew", userId, MmkvManager.getInstance().getString("USER_ID"));
    }
}
