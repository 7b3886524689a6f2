/*
 * Exercises the main screen's waybill search in four situations. First, only Wi-Fi is up. Second,
 * a known number shows five tracking steps and lets a remark be saved into the search history.
 * Third, numbers that fail the format check are tried, along with one that passes but has no
 * record. Fourth, a number arrives from the barcode scanner. Robolectric's shadow of
 * ConnectivityManager sets the network state. The scanner test calls the callback held by the
 * scanner view, as its decoder would after reading a code.
 */
package com.talnelin.client.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.AutoCompleteTextView;
import android.widget.ListView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.journeyapps.barcodescanner.BarcodeCallback;
import com.journeyapps.barcodescanner.BarcodeResult;
import com.journeyapps.barcodescanner.BarcodeView;
import com.journeyapps.barcodescanner.DecoratedBarcodeView;
import com.talnelin.host.Host;
import com.talnelin.host.HostApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.List;

/** The main screen's search page: number rules, tracking steps, remark, history, scan. */
@RunWith(RobolectricTestRunner.class)
@Config(application = HostApplication.class)
public class OldSearchTest {

    private static Host main() {
        Host host = new Host();
        host.start(new Intent(Host.app(), MainActivity.class));
        return host;
    }

    @Test
    public void aDeviceWithWifiOnlySearches() {
        ConnectivityManager networks = (ConnectivityManager) Host.app().getSystemService(Context.CONNECTIVITY_SERVICE);
        // Removing the mobile network and marking Wi-Fi as connected leaves Wi-Fi as the only
        // network, and the search must still open the result screen.
        shadowOf(networks).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, null);
        shadowOf(networks).setNetworkInfo(ConnectivityManager.TYPE_WIFI, ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        Host host = main();
        host.type("actSearch", "D100000001");
        host.tap("btnSearch");
        assertTrue(host.top() instanceof ShowActivity);
    }

    @Test
    public void searchShowsTheStepsKeepsTheRemarkAndTheHistory() {
        Host host = main();
        host.type("actSearch", "D100000001");
        host.tap("btnSearch");
        assertTrue(host.top() instanceof ShowActivity);
        // The steps arrive from the server on another thread, and the list has children only once
        // they are shown.
        OldSupport.await(host, () -> ((ListView) host.find("lvShow")).getChildCount() > 0);

        assertEquals("D100000001", OldSupport.text(host, "wayBillNo"));
        List<List<String>> steps = OldSupport.rows((ListView) host.find("lvShow"));
        // Steps are listed oldest first. Each row's texts are time, place and detail, in the order
        // rows() meets the visible TextViews.
        assertEquals(5, steps.size());
        assertEquals(Arrays.asList("2024-05-01 15:20:11", "浙江省杭州市西湖区", "收件扫描"), steps.get(0));
        assertEquals(Arrays.asList("2024-05-01 21:05:40", "杭州转运中心", "已发出"), steps.get(1));
        assertEquals(Arrays.asList("2024-05-02 08:15:27", "上海市浦东新区", "派件员:王师傅派件中"), steps.get(3));
        assertEquals(Arrays.asList("2024-05-02 11:48:03", "上海市浦东新区", "签收人:李四"), steps.get(4));

        host.tap("imgbtnRemark");
        host.type("etRemark", "妈妈的包裹");
        host.tap("btnCommit");
        // The toast is checked with no wait, so saving the remark completes within the tap.
        assertEquals("备注成功", ShadowToast.getTextOfLatestToast());
        host.tap("list_back");

        assertTrue(host.top() instanceof MainActivity);
        host.tap("btnsearchlist");
        // The history dialog lists each searched number with its remark, and this single search
        // gives a single row.
        assertEquals(Arrays.asList(Arrays.asList("D100000001", "妈妈的包裹")), OldSupport.rows((ListView) host.find("lv_dialog")));
        // Clearing the box first shows that it is the tap on the history number that fills it.
        host.type("actSearch", "");
        host.tap("tvwaybillNo");
        assertEquals("D100000001", ((AutoCompleteTextView) host.find("actSearch")).getText().toString());
    }

    @Test
    public void onlyNumbersOfTheTwoFormsAreSearchedAndUnknownOnesHaveNoRecord() {
        Host host = main();
        // Ten bare digits, a wrong leading letter, D with eight digits and QD with seven digits
        // are all refused. The accepted forms used in these tests are D with nine digits and QD
        // with eight, and lower case is allowed.
        for (String wrong : new String[]{"1234567890", "1111111111", "X123456789", "D12345678", "QD1234567"}) {
            host.type("actSearch", wrong);
            host.tap("btnSearch");
            // The input is passed as the assert message, so a failure names the number that got
            // through.
            assertEquals(wrong, "请输入正确的单号!", ShadowToast.getTextOfLatestToast());
            assertTrue(wrong, host.top() instanceof MainActivity);
        }
        host.type("actSearch", "qd12345678");
        host.tap("btnSearch");
        assertTrue(host.top() instanceof ShowActivity);
        // A well-formed unknown number still opens the result screen, shows the no-record text and
        // is saved under WAYBILLNOS.
        OldSupport.await(host, () -> host.find("未找到走件流程记录!") != null);
        assertTrue(Host.app().getSharedPreferences("WAYBILLNOS", Context.MODE_PRIVATE).contains("qd12345678"));
    }

    @Test
    public void aScannedNumberFillsTheSearchBox() throws Exception {
        Host host = main();
        host.tap("btnScan");
        assertTrue(host.top() instanceof CaptureActivity);

        // the camera sees a code: the scanner's decoder hands it to the screen's callback
        BarcodeView scanner = ((DecoratedBarcodeView) host.find("dbv_capture")).getBarcodeView();
        // The callback field is not public, so it is read by reflection, and calling it runs the
        // capture screen's own handling of a result.
        Field callback = BarcodeView.class.getDeclaredField("callback");
        callback.setAccessible(true);
        ((BarcodeCallback) callback.get(scanner)).barcodeResult(
                new BarcodeResult(new Result("D100000001", null, null, BarcodeFormat.CODE_128), null));
        // settle lets the capture screen close and the number reach the main screen before the
        // checks run.
        host.settle();

        assertTrue(host.top() instanceof MainActivity);
        assertEquals("D100000001", ((AutoCompleteTextView) host.find("actSearch")).getText().toString());
    }
}
