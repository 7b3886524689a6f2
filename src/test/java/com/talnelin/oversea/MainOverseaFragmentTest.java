/*
 * Exercises the home tab against the server's seeded data. It covers waybill search by typing or
 * by a scan result handed back from the scanner, the latest orders shown to a logged-in user, and
 * menu entries that either ask for a login or open web pages. Pages run through the WebEngine
 * shadow named in Config, which lets the test read a page's title and text. Loaded URLs come from
 * Robolectric's own WebView shadow. The page helpers read the WebView as the first child of
 * ll_web_view.
 */
package com.talnelin.oversea;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.zxing.client.android.Intents;
import com.talnelin.client.activity.AppSteps;
import com.talnelin.host.Host;
import com.talnelin.host.HostApplication;
import com.talnelin.host.WebEngine;
import com.talnelin.oversea.ui.activity.LogisticsDetailActivity;
import com.talnelin.oversea.ui.activity.MainOverseaActivity;
import com.talnelin.oversea.ui.activity.OrderDetailActivity;
import com.talnelin.oversea.ui.activity.OverseaLoginActivity;
import com.talnelin.oversea.ui.activity.WebViewActivity;
import com.talnelin.oversea.ui.fragment.MainOverseaFragment;
import com.talnelin.oversea.utils.Constant;
import com.talnelin.resourelib.scan.ScanActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;


/**
 * The oversea home tab: waybill search and scan, the latest orders of the user, the menu and the
 * product pages.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi", application = HostApplication.class, shadows = WebEngine.class)
public class MainOverseaFragmentTest {

    /**
     * Returns 0 while the list or its adapter does not exist yet, so until can poll it before the
     * detail screen has loaded instead of throwing.
     */
    private static int tracks(Host host) {
        RecyclerView list = (RecyclerView) host.find("rv_logistics");
        return list == null || list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
    }

    private static String text(Host host, String id) {
        return ((TextView) host.find(id)).getText().toString();
    }

    @Test
    public void aSeededWaybillSearchedFromHomeShowsItsTracks() {
        Host host = new Host();
        host.start(new Intent(Host.app(), MainOverseaActivity.class));
        // The number is typed with surrounding spaces, yet the detail screen shows it without
        // them, so input is trimmed; after back the field is empty.
        host.type("et_main_waybill", " YT9100000002 ");
        host.tap("iv_main_search");
        assertTrue(host.top() instanceof LogisticsDetailActivity);
        AppSteps.until(host, () -> tracks(host) == 4);
        // The time and info views read here hold date and time, and message and place, each pair
        // joined by a newline.
        assertEquals(host.top().getString(R.string.oversea_waybill_no, "YT9100000002"), text(host, "tv_waybill_no"));
        assertEquals("2024-03-08\n11:25:00", text(host, "bt_logistics_time"));
        assertEquals("已签收，签收人：本人\n【東京都港区】", text(host, "bt_logistics_info"));
        host.back();
        assertEquals("", text(host, "et_main_waybill"));

        // a number the server doesn't know: its message instead of the tracks
        host.type("et_main_waybill", "YT0000000000");
        host.tap("iv_main_search");
        AppSteps.until(host, () -> host.find("tv_empty_status") != null);
        assertEquals("未查到运单 YT0000000000 的物流信息", text(host, "tv_empty_status"));
    }

    @Test
    public void aScannedWaybillOpensItsTracks() {
        Host host = new Host();
        host.start(new Intent(Host.app(), MainOverseaActivity.class));
        host.tap("iv_main_scan");
        Activity scan = host.top();
        assertTrue(scan instanceof ScanActivity);
        // The scanner is not driven here: the test sets a result in the ZXing intent format and
        // finishes it, and settle delivers that result to the home tab.
        scan.setResult(Activity.RESULT_OK, new Intent(Intents.Scan.ACTION)
                .putExtra(Intents.Scan.RESULT, "YT9100000001")
                .putExtra(Intents.Scan.RESULT_FORMAT, "CODE_128"));
        scan.finish();
        host.settle();
        assertTrue(host.top() instanceof LogisticsDetailActivity);
        // The scanned number reaches the detail screen under SERVER_HAWBCODE, and this waybill has
        // three tracks.
        assertEquals("YT9100000001", host.top().getIntent().getStringExtra(Constant.SERVER_HAWBCODE));
        AppSteps.until(host, () -> tracks(host) == 3);
    }

    @Test
    public void theLatestOrdersOfTheUserShowOnHome() {
        Host host = new Host();
        // The seeded account has two latest orders; each position view joins a place and a name on
        // two lines.
        MainOverseaActivity main = OverseaSteps.login(host, OverseaSteps.SEED_EMAIL, OverseaSteps.SEED_PASSWORD);
        AppSteps.until(host, () -> host.find("tv_new_order_status") != null);
        RecyclerView orders = (RecyclerView) host.find("rv_sub_order_product");
        assertEquals(2, orders.getAdapter().getItemCount());
        assertEquals(main.getString(R.string.oversea_collect), text(host, "tv_new_order_status"));
        assertEquals("上海\nDemo", text(host, "bt_start_position"));
        assertEquals("英国\nAlice", text(host, "bt_end_position"));

        // Clicking the second row opens its order detail with the order id and status code 2 as
        // extras.
        orders.getChildAt(1).performClick();
        host.settle();
        assertTrue(host.top() instanceof OrderDetailActivity);
        assertEquals("GJ2024030500001", host.top().getIntent().getStringExtra(Constant.ORDER_ID));
        assertEquals(2, host.top().getIntent().getIntExtra(Constant.ORDER_STATUS, 0));
    }

    @Test
    public void theMenuAndTheProductsOpenTheirScreens() {
        Host host = new Host();
        MainOverseaActivity main = (MainOverseaActivity) host.start(new Intent(Host.app(), MainOverseaActivity.class));
        // My orders and check history both ask a guest to log in; back returns to home each time.
        host.tap("tv_main_order");
        assertTrue(host.top() instanceof OverseaLoginActivity);
        host.back();
        host.tap("tv_main_check_history");
        assertTrue(host.top() instanceof OverseaLoginActivity);
        host.back();

        // The freight entry loads FREIGHT_URL; the title is set by the page once WebEngine has run
        // it, so until waits for it, while the title bar label comes from a string resource.
        host.tap("tv_main_freight");
        assertTrue(host.top() instanceof WebViewActivity);
        assertEquals(MainOverseaFragment.FREIGHT_URL, loaded(host));
        AppSteps.until(host, () -> "运费查询".equals(page(host).getTitle()));
        assertTrue(host.find(main.getString(R.string.oversea_freight_check)).isShown());
        host.tap("返回");
        assertEquals(main, host.top());

        // Product entries load a bundled HTML asset by file name, and the rendered text is read
        // through WebEngine.
        host.tap(main.getString(R.string.oversea_meiguo));
        assertTrue(host.top() instanceof WebViewActivity);
        assertEquals("file:///android_asset/美国海外仓服务.html", loaded(host));
        assertTrue(host.find(main.getString(R.string.oversea_meiguo)).isShown());
        AppSteps.until(host, () -> "美国海外仓服务".equals(page(host).getTitle()));
        assertTrue(WebEngine.of(page(host)).text().contains("在美国仓库备货"));
    }

    /**
     * The page is read as the first child of ll_web_view, the container the web screen fills.
     */
    private static WebView page(Host host) {
        return (WebView) ((ViewGroup) host.find("ll_web_view")).getChildAt(0);
    }

    /**
     * This is the last URL given to the WebView as recorded by Robolectric's shadow.
     */
    private static String loaded(Host host) {
        return shadowOf(page(host)).getLastLoadedUrl();
    }
}
