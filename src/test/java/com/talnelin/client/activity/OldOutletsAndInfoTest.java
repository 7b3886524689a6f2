/*
 * Checks screens that show base data and static content. On the delivery range screen, a province
 * and city are picked, that city's outlets are listed with their codes, and one outlet's service
 * details are opened. The main screen's third page opens two information screens and the tools
 * screen, with its version, phone call, update check and introduction. The app's file provider
 * maps a file in external storage to a content URI and serves its bytes. Lookups answer on other
 * threads, so the outlet checks poll with OldSupport.await.
 */
package com.talnelin.client.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import com.talnelin.host.Host;
import com.talnelin.host.HostApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;

/** Jobs 5 to 7: a city's outlets and one outlet's service, the information screens, the file provider. */
@RunWith(RobolectricTestRunner.class)
@Config(application = HostApplication.class)
public class OldOutletsAndInfoTest {

    @Test
    public void aCitysOutletsListTheirCodesAndOneShowsItsService() {
        Host host = new Host();
        host.start(new Intent(Host.app(), DeliveryRangeActivity.class));
        // The slash in the id name reaches the etDistirct field inside the myDistrict1 view. The
        // taps that follow pick the province, the city and then js, after which the outlet list
        // fills.
        host.tap("myDistrict1/etDistirct");
        host.tap("浙江省");
        host.tap("杭州市");
        host.tap("js");
        // The list gets its two child rows only after the lookup answers, and rows() reads each
        // row's code and name in order.
        OldSupport.await(host, () -> ((ListView) host.find("gvOrgInfo")).getChildCount() == 2);
        assertEquals(Arrays.asList(Arrays.asList("330106001", "杭州西湖示例快递"), Arrays.asList("330102001", "杭州上城示例快递")),
                OldSupport.rows((ListView) host.find("gvOrgInfo")));

        host.tap("杭州西湖示例快递");
        assertTrue(host.top() instanceof DeliveryRangeDetailActivity);
        // The remark field is used as the sign that the detail answer has been shown on the
        // screen.
        OldSupport.await(host, () -> !text(host, R.id.tvRemark).isEmpty());
        assertEquals(Arrays.asList("杭州西湖示例快递", "0571-55550101", "西湖区全境", "无", "代收货款", "08:00-18:00", "周日不派件"),
                Arrays.asList(text(host, R.id.deliveryRangDatil_title), text(host, R.id.tvQuery_Tel), text(host, R.id.tvServe_Area),
                        text(host, R.id.tvStop_Area), text(host, R.id.tvEspecial_Serve), text(host, R.id.tvServe_Date), text(host, R.id.tvRemark)));
    }

    /** The text of a view of the screen, on it or below its fold. */
    private static String text(Host host, int id) {
        return ((TextView) host.top().findViewById(id)).getText().toString();
    }

    @Test
    public void theInformationScreensAndTheTools() throws Exception {
        Host host = new Host();
        host.start(new Intent(Host.app(), MainActivity.class).putExtra("autoPage", 2));
        host.tap("services_view");
        assertTrue(host.top() instanceof GoodsServicesActivity);
        host.tap("btn_back");
        host.tap("contrabandGoods_view");
        assertTrue(host.top() instanceof ContrabandGoodsActivity);
        host.tap("back_btn");

        host.menu("更多");
        // The expected text is built from the installed package's versionName, so the check
        // follows the build and fixes no number.
        assertEquals("当前版本:v " + Host.app().getPackageManager().getPackageInfo(Host.app().getPackageName(), 0).versionName,
                OldSupport.text(host, "tvCode"));
        host.tap("btnPhone");
        host.tap("确定");
        // The call leaves the app, so the last recorded outgoing intent is the call, with a tel:
        // URI.
        Intent call = host.leftApp().get(host.leftApp().size() - 1);
        assertEquals(Intent.ACTION_CALL + " tel:021-55550100", call.getAction() + " " + call.getData());
        host.tap("btnCheckUpdate");
        // The update check answers on another thread, and the 100 ms wait lets its toast appear.
        host.waitFor(100);
        assertEquals("没有更新", ShadowToast.getTextOfLatestToast());
        host.tap("btnIntroduction");
        assertTrue(host.top() instanceof FunctionActivity);
        assertEquals("file:///android_asset/function.jpg", ((WebView) host.top().findViewById(R.id.wvintroduction)).getUrl());
        // The introduction asset must be a JPEG: its first two bytes, FF and D8, are the JPEG
        // start marker.
        try (InputStream picture = Host.app().getAssets().open("function.jpg")) {
            assertEquals(0xFF, picture.read());
            assertEquals(0xD8, picture.read());
        }
    }

    @Test
    public void theFileProviderHandsOutFilesOfTheSharedStorage() throws Exception {
        File file = new File(Environment.getExternalStorageDirectory(), "client.apk");
        // Writes a small file at the root of external storage, so the provider has a real file to
        // map.
        Files.write(file.toPath(), "apk".getBytes(StandardCharsets.UTF_8));
        Uri uri = FileProvider.getUriForFile(Host.app(), "com.talnelin.client.activity.versionfileprovider", file);
        // The URI is made of the provider's authority, then the segment external for the root the
        // file sits under, then the file name.
        assertEquals("content://com.talnelin.client.activity.versionfileprovider/external/client.apk", uri.toString());
        // Reading through the content resolver returns the same three bytes written above.
        try (InputStream in = Host.app().getContentResolver().openInputStream(uri)) {
            assertEquals("apk", new String(in.readAllBytes(), StandardCharsets.UTF_8));
        }
    }
}
