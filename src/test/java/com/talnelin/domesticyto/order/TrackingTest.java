/*
 * Tests the waybill search history and the tracking screen against orders made in the stub. track
 * opens the tracking screen with save set, which adds the number to the history kept in SpUtil
 * under HistoryOrderNo. It then waits half a second and returns the top activity. reached tells
 * whether a progress label is drawn in the reached color. The history tests read either the list
 * rows or the stored JSON straight from SpUtil.
 */
package com.talnelin.domesticyto.order;

import static com.talnelin.domesticyto.order.OrderSteps.DAY;
import static com.talnelin.domesticyto.order.OrderSteps.HOUR;
import static com.talnelin.domesticyto.order.OrderSteps.clipboard;
import static com.talnelin.domesticyto.order.OrderSteps.rows;
import static com.talnelin.domesticyto.order.OrderSteps.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import com.google.gson.Gson;
import com.talnelin.client.activity.AppSteps;
import com.talnelin.domesticyto.DomesticSteps;
import com.talnelin.domesticyto.R;
import com.talnelin.domesticyto.activity.HistoryOrderActivity;
import com.talnelin.domesticyto.activity.LoginActivity;
import com.talnelin.domesticyto.activity.LogisticsInfoActivity;
import com.talnelin.domesticyto.bean.response.LogisticsInfoResponse;
import com.talnelin.host.Device;
import com.talnelin.host.Host;
import com.talnelin.host.HostApplication;
import com.talnelin.resourelib.scan.ScanActivity;
import com.talnelin.resourelib.utils.SpUtil;
import com.talnelin.stub.DomesticOrders;
import com.talnelin.stub.DomesticState;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/** Waybill search history (search, copy, clear, scan) and the tracking of one waybill. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi", application = HostApplication.class)
public class TrackingTest {

    private static LogisticsInfoActivity track(Host host, String mailNo) {
        // The save extra makes the screen record this number in the history.
        host.start(new Intent(Host.app(), LogisticsInfoActivity.class).putExtra("mailNo", mailNo).putExtra("save", true));
        // Gives the screen time to load before callers read its rows or its toast.
        host.waitFor(500);
        return (LogisticsInfoActivity) host.top();
    }

    /** Whether the progress view shows the step of this label as reached. */
    private static boolean reached(Host host, String label) {
        // A step counts as reached only when its label's color equals voucher_text_color exactly.
        return ((TextView) host.find(label)).getCurrentTextColor() == Host.app().getColor(R.color.voucher_text_color);
    }

    @Test
    public void searchedWaybillsAreKeptNewestFirstOnceEachAndCanBeCopiedClearedAndScanned() {
        DomesticState.User user = DomesticSteps.newAccount();
        String got = DomesticOrders.order(user, "GOT", HOUR).mailNo;
        String signed = DomesticOrders.order(user, "SIGNED", DAY).mailNo;
        Host host = new Host();
        DomesticSteps.signIn(host, user);
        host.tap("tv_main_search");
        assertTrue(host.top() instanceof HistoryOrderActivity);
        // A malformed number is refused before any search is made.
        host.type("et_order_no", "12AB");
        host.tap("tv_search");
        assertEquals("运单号不合法!", AppSteps.toast());
        // Searching got twice leaves a single entry, moved back to the front, so the history ends
        // as got then signed.
        for (String no : new String[]{got, signed, got}) {
            host.type("et_order_no", no);
            host.tap("tv_search");
            AppSteps.until(host, () -> host.top() instanceof LogisticsInfoActivity && !rows(host, "rv_trajectory").isEmpty());
            host.back();
        }
        assertEquals(List.of(got, signed), rows(host, "rv_history_list"));

        // A long press copies the number and toasts.
        assertTrue(host.hold(signed));
        assertEquals("订单号已复制", AppSteps.toast());
        assertEquals(signed, clipboard());
        host.tap(got);
        assertEquals(got, text(host, "tv_number"));
        host.back();
        host.tap("iv_clean");
        assertTrue(rows(host, "rv_history_list").isEmpty());
        // Clearing also empties the stored value, down to the empty string.
        assertEquals("", SpUtil.get("HistoryOrderNo", ""));

        // The scan icon asks first; after its button and the granted permission, the scanner
        // opens.
        host.tap("iv_serach");
        host.tap("去开启");
        assertTrue(host.allow());
        AppSteps.until(host, () -> host.top() instanceof ScanActivity);
        // The barcode is fed to the preview, and the decoded number opens tracking for it.
        assertTrue(Device.seeBarcode(host.find("zxing_barcode_surface"), signed));
        AppSteps.until(host, () -> host.top() instanceof LogisticsInfoActivity);
        assertEquals(signed, text(host, "tv_number"));
    }

    @Test
    public void aWaybillShowsItsTracksNewestFirstAndHowFarItGot() {
        DomesticState.User user = DomesticSteps.newAccount();
        Host host = new Host();
        track(host, DomesticOrders.order(user, "GOT", HOUR).mailNo);
        // A picked-up order has one track and has not reached 运输中.
        assertEquals(1, rows(host, "rv_trajectory").size());
        assertFalse(reached(host, "运输中"));

        DomesticOrders.Order sent = DomesticOrders.order(user, "SENT_SCAN", DAY);
        track(host, sent.mailNo);
        List<?> tracks = rows(host, "rv_trajectory");
        // A SENT_SCAN order has four tracks listed newest first, so row 0 holds the fourth step's
        // text.
        assertEquals(4, tracks.size());
        assertEquals(sent.steps.get(3)[1], ((LogisticsInfoResponse.WaybillProcessInfoBeanX) tracks.get(0))
                .getWaybillProcessInfo().getProcessInfo());
        assertTrue(reached(host, "派送中") && !reached(host, "已签收"));

        track(host, DomesticOrders.order(user, "SIGNED", DAY).mailNo);
        assertTrue(reached(host, "运输中") && reached(host, "派送中") && reached(host, "已签收"));

        // A number with no order gives the no-tracks toast.
        track(host, "YT0000000000");
        assertEquals("单号暂无物流信息", AppSteps.toast());
        // the complaint link needs a login
        host.tap("tv_complaint");
        assertTrue(host.top() instanceof LoginActivity);
    }

    @Test
    public void theHistoryKeepsTheTwentyNewest() {
        List<String> old = new ArrayList<>();
        // Twenty entries YT0000000000 to YT0000000019, where index 0 counts as the newest.
        for (int i = 0; i < 20; i++) {
            old.add(String.format("YT%010d", i));
        }
        SpUtil.put("HistoryOrderNo", new Gson().toJson(old));
        Host host = new Host();
        // Tracking a number already kept moves it to the front without growing the list.
        track(host, "YT0000000005");
        // A new number makes 21 entries, so the last, YT0000000019, is dropped to keep 20.
        track(host, "YT0000000099");
        // Gson reads the JSON into a raw List, whose entries are the stored strings.
        List<String> kept = new Gson().fromJson((String) SpUtil.get("HistoryOrderNo", ""), List.class);
        assertEquals(20, kept.size());
        assertEquals(List.of("YT0000000099", "YT0000000005", "YT0000000000"), kept.subList(0, 3));
        assertFalse("the oldest went", kept.contains("YT0000000019"));
    }
}
