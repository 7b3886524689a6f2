/*
 * Runs the outlet search and the station send form against the stub with location permissions
 * granted. The first test searches near the device, then by three region picks, opens an outlet's
 * detail and checks its phone numbers and the dial intent, and ends on a region with no outlet.
 * The second fills the send form's station, sender, receiver and goods from selectors and the
 * seeded address book. Lists are read through MeSession.items and texts through MeSession.text.
 */
package com.talnelin.domesticyto.activity;

import static com.talnelin.domesticyto.MeSession.items;
import static com.talnelin.domesticyto.MeSession.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;

import com.talnelin.client.activity.AppSteps;
import com.talnelin.domesticyto.MeSession;
import com.talnelin.domesticyto.bean.request.NearOrgBean;
import com.talnelin.host.Host;
import com.talnelin.host.HostApplication;
import com.talnelin.stub.DomesticState;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** Outlets near the device's position and by area, an outlet's detail and its phones; the station send form. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi", application = HostApplication.class)
public class NearbyOutletsActivityTest {

    @Test
    public void outletsOfAnAreaTheDetailAndDialing() {
        // Granted on the application before the screen starts, so its location request is
        // permitted.
        shadowOf(Host.app()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        Host host = new Host();
        host.start(new Intent(Host.app(), NearbyOutletsActivity.class));
        host.tap("iv_dot_location");
        // The locate icon leaves the region as the prompt to choose by hand, yet searching still
        // finds one outlet, the one the stub places near the device.
        AppSteps.until(host, () -> "未获取省市区信息，请手动选择".equals(text(host, "tv_select_region")));
        host.tap("bt_search");
        AppSteps.until(host, () -> items(host, "rv_near_org_list").size() == 1);
        assertEquals("the outlet near the device", "南京玄武营业部", ((NearOrgBean) items(host, "rv_near_org_list").get(0)).name);

        host.tap("tv_select_region");
        host.tap("浙江省");
        host.tap("杭州市");
        host.tap("西湖区");
        // Waits on the first name, not the count, since the earlier list also had one item.
        AppSteps.until(host, () -> "杭州西湖营业部".equals(((NearOrgBean) items(host, "rv_near_org_list").get(0)).name));
        assertEquals("浙江省 杭州市 西湖区", text(host, "tv_select_region"));
        NearOrgBean outlet = (NearOrgBean) items(host, "rv_near_org_list").get(0);
        assertEquals("杭州西湖营业部", outlet.name);
        assertEquals("0571-55503002", outlet.takePhone);
        host.tap("bt_search");
        AppSteps.until(host, () -> items(host, "rv_near_org_list").size() == 1);

        host.tap("杭州西湖营业部");
        assertTrue(host.top() instanceof NearOrgDetialsActivity);
        AppSteps.until(host, () -> "杭州西湖营业部".equals(text(host, "tv_des")));
        String[][] shown = {{"tv_phone", "0571-55503001"}, {"tv_take_phone", "0571-55503002"},
                {"tv_take_complaint_phone", "0571-55503003"}, {"tv_take_fax_phone", "0571-55503004"},
                {"tv_time", "08:00-20:00"}, {"tv_range", "浙江省杭州市西湖区全境"}};
        for (String[] s : shown) {
            assertEquals(s[0], s[1], text(host, s[0]));
        }
        host.tap("tv_take_phone");
        // leftApp holds intents that left the app; the last one must be ACTION_DIAL, which opens
        // the dialer with the number filled in rather than placing the call.
        Intent dial = host.leftApp().get(host.leftApp().size() - 1);
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:0571-55503002", dial.getDataString());

        MeSession.leave(host, NearOrgDetialsActivity.class);
        host.tap("tv_select_region");
        host.tap("广东省");
        host.tap("广州市");
        host.tap("天河区");
        AppSteps.until(host, () -> "广东省 广州市 天河区".equals(text(host, "tv_select_region")));
        // A fixed wait, since polling the size cannot tell an empty result from one still loading.
        host.waitFor(500);
        assertEquals("no outlet there", 0, items(host, "rv_near_org_list").size());
    }

    @Test
    public void theStationSendFormTakesTheSenderAndReceiverFromTheAddressBook() {
        shadowOf(Host.app()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        Host host = MeSession.signedIn(DomesticState.USERS.get(DomesticState.SEEDED_PHONE)); // seeded with two addresses
        host.start(new Intent(Host.app(), StationSendsActivity.class));
        AppSteps.until(host, () -> !ShadowDialog.getLatestDialog().isShowing()); // the stations near the device came
        host.tap("ll_select_address_station");
        // Choosing a station fills the receiving-station hint; iv_close is tapped before the
        // address book opens.
        host.tap("南京鼓楼网点");
        assertEquals("南京鼓楼网点", text(host, "adapter_tv_station_rev_address_hint"));
        host.tap("iv_close");
        host.tap("iv_station_send_adress_book");
        assertTrue(host.top() instanceof AddressBookActivity);
        AppSteps.until(host, () -> items(host, "rv_address_list").size() >= 2);
        // Picking the first seeded address returns to the form with its region as sender city; the
        // pick-side book then fills the receiver phone from the second address.
        host.tap("张三");
        assertTrue(host.top() instanceof StationSendsActivity);
        assertEquals("江苏省 南京市 玄武区", text(host, "tv_station_sender_city"));
        host.tap("iv_station_pick_adress_book");
        AppSteps.until(host, () -> host.find("李四") != null);
        host.tap("李四");
        assertEquals("13900000002", text(host, "tv_station_pick_phone"));
        host.tap("ll_station_goods_tx");
        host.tap("文件");
        // Choosing a goods kind writes it into tv_goods_info.
        assertEquals("文件", text(host, "tv_goods_info"));
    }
}
