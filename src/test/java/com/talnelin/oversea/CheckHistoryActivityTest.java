/*
 * Drives the waybill query history from the main screen against a stubbed backend seeded with 12
 * older waybills. The first page shows 10 rows, and a load-more row brings the other 2. A search
 * and a scan each open the tracking screen and add a history entry, while tapping an existing row
 * opens tracking without adding one. Reopening the history shows the new entries newest first.
 * Deleting everything leaves the list empty, even after it is reopened.
 */
package com.talnelin.oversea;

import static com.talnelin.oversea.MailingSteps.item;
import static com.talnelin.oversea.MailingSteps.rows;
import static com.talnelin.oversea.MailingSteps.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.google.zxing.client.android.Intents;
import com.talnelin.client.activity.AppSteps;
import com.talnelin.host.Host;
import com.talnelin.host.HostApplication;
import com.talnelin.oversea.ui.activity.CheckHistoryActivity;
import com.talnelin.oversea.ui.activity.LogisticsDetailActivity;
import com.talnelin.oversea.utils.Constant;
import com.talnelin.resourelib.scan.ScanActivity;
import com.talnelin.stub.OverseaMailingBackend;
import com.talnelin.stub.OverseaState;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The query history (pages of 10, search, scan, delete all) and the tracks it opens.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi", application = HostApplication.class)
public class CheckHistoryActivityTest {

    /**
     * Returns 0 while the track list is not yet on screen, so it can be polled by AppSteps.until
     * before the detail screen has loaded.
     */
    private static int tracks(Host host) {
        RecyclerView list = (RecyclerView) host.find("rv_logistics");
        return list == null ? 0 : list.getAdapter().getItemCount();
    }

    @Test
    public void theHistoryPagesAndItsSearchesAndScansAreTrackedAndKept() {
        Host host = new Host();
        OverseaState.Account account = MailingSteps.newUser(host, false);
        String[] older = new String[12];
        for (int i = 0; i < older.length; i++) {
            // Gives 12 numbers, YT8000000010 to YT8000000021, two more than one page of 10.
            older[i] = "YT80000000" + (10 + i);
        }
        OverseaMailingBackend.history(account, older);
        host.tap("tv_main_check_history");
        assertTrue(host.top() instanceof CheckHistoryActivity);
        AppSteps.until(host, () -> rows(host, "rv_history") == 10);
        RecyclerView list = (RecyclerView) host.find("rv_history");
        // Scrolling to the last row is what brings the load-more row into view, so the tap below
        // can find it.
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        AppSteps.until(host, () -> host.find("tv_more_waybill") != null);
        host.tap("tv_more_waybill");
        AppSteps.until(host, () -> rows(host, "rv_history") == 12);
        // Once all 12 are loaded, the load-more row disappears.
        assertNull(host.find("tv_more_waybill"));

        // searched: its tracks, and it tops the list
        host.type("et_search_waybill", "YT9100000002");
        host.tap("tv_history_search");
        assertTrue(host.top() instanceof LogisticsDetailActivity);
        // A search opens tracking with the insert flag, so the waybill joins the history. The row
        // tap below gets the no-insert flag instead.
        assertEquals(Constant.HISTORY_INSERT, host.top().getIntent().getIntExtra(Constant.HISTORY_FLAG, -1));
        AppSteps.until(host, () -> tracks(host) == 4);
        assertEquals("2024-03-08\n11:25:00", text(host, "bt_logistics_time"));
        host.back();
        // Back on the history, the searched waybill is now row 0.
        assertEquals("YT9100000002", item(host, "rv_history", 0));

        // a row opens its tracks without a new entry
        host.tap("YT8000000015");
        // YT8000000015 is one of the seeded history numbers, and the backend has no tracks for it,
        // hence the empty-status message.
        assertEquals(Constant.HISTORY_NO_INSERT, host.top().getIntent().getIntExtra(Constant.HISTORY_FLAG, -1));
        AppSteps.until(host, () -> text(host, "tv_empty_status").equals("未查到运单 YT8000000015 的物流信息"));
        host.back();

        // scanned
        host.tap("tv_scan");
        Activity scan = host.top();
        assertTrue(scan instanceof ScanActivity);
        // The scan screen's result is set by hand in the intent form the scanner uses, then
        // settle() lets the history receive it.
        scan.setResult(Activity.RESULT_OK, new Intent(Intents.Scan.ACTION).putExtra(Intents.Scan.RESULT, "YT9100000001"));
        scan.finish();
        host.settle();
        assertTrue(host.top() instanceof LogisticsDetailActivity);
        AppSteps.until(host, () -> tracks(host) == 3);
        host.back();

        // the server kept both, newest first
        host.back();
        host.tap("tv_main_check_history");
        AppSteps.until(host, () -> rows(host, "rv_history") == 10);
        assertEquals("YT9100000001", item(host, "rv_history", 0));
        assertEquals("YT9100000002", item(host, "rv_history", 1));

        host.tap("iv_history_delete");
        // The delete needs the confirm dialog's button before anything is removed.
        host.tap(host.top().getString(R.string.oversea_sure));
        AppSteps.until(host, () -> rows(host, "rv_history") == 0);
        host.back();
        host.tap("tv_main_check_history");
        // The fixed wait gives a reload time to bring back rows. None come, so the deletion
        // reached the server.
        host.waitFor(1000);
        assertEquals(0, rows(host, "rv_history"));
    }
}
