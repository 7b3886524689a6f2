/*
 * Fills the send page as a logged-in user and checks the order and address records it leaves
 * behind. Two sender addresses are saved through AddressDaoImpl first. One of them fills the form,
 * another is then chosen, and the receiver comes from a contact reply and is then retyped. The
 * district is chosen with the province-city-county picker, whose codes sit in hidden views.
 * Submitting must land on the order list with the new order on top, one receiver address stored
 * and the two senders kept. A second test reads the picker's adapter directly at each level.
 */
package com.talnelin.client.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import com.talnelin.client.adpter.MyAdapter;
import com.talnelin.client.daoImpl.AddressDaoImpl;
import com.talnelin.client.model.Address;
import com.talnelin.host.Device;
import com.talnelin.host.Host;
import com.talnelin.host.HostApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

/** The send page: saved and default sender, a contact as receiver, the district picker, the order, the addresses kept. */
@RunWith(RobolectricTestRunner.class)
@Config(application = HostApplication.class)
public class OldSendTest {

    @Test
    public void anOrderWithAPickedDistrictGoesToMyOrdersAndItsAddressesAreKept() throws Exception {
        String userId = OldSupport.registerAndLogin(OldSupport.newPhone(), "abc123");
        // The two addresses differ in the seventh argument, 1 against 0, and the one with 1 is the
        // sender that fills the form below.
        new AddressDaoImpl(Host.app()).saveAll(Arrays.asList(
                new Address(null, "张三", "13800138000", "浙江省", "天目山路1号", 0, 1, "杭州市", "西湖区", "330000", "330100", "330106", userId),
                new Address(null, "张三公司", "0571-55550100", "上海市", "世纪大道1号", 0, 0, "上海市", "浦东新区", "310000", "310100", "310115", userId)));

        Host host = new Host();
        host.start(new Intent(Host.app(), MainActivity.class).putExtra("autoPage", 1));
        // the default sender fills the form
        assertEquals("张三", OldSupport.text(host, "sendName_edit"));
        // The district field joins the province, city and county names with spaces.
        assertEquals("浙江省 杭州市 西湖区", OldSupport.text(host, "sendCityCounty1/etDistirct"));
        // another saved sender replaces it
        host.tap("senderAddress_text");
        host.tap("tv_selectdata");
        host.tap("张三公司");
        assertEquals("0571-55550100", OldSupport.text(host, "sendPhone_edit"));
        assertEquals("上海市 上海市 浦东新区", OldSupport.text(host, "sendCityCounty1/etDistirct"));
        // The hidden county view holds the county code, not its name.
        assertEquals("310115", OldSupport.hidden(host, R.id.sendCityCounty1, R.id.tvCounty));

        // a receiver picked from the phone's contacts
        host.tap("provinceAddress_text");
        host.tap("tv_selectphonebook");
        // reply hands the contact picker's result back to the screen, with a contact URI taken
        // from the test device.
        host.reply(Activity.RESULT_OK, new Intent().setData(Device.contact("李四")));
        assertEquals("李四", OldSupport.text(host, "privinceName_edit"));
        assertEquals("13900000002", OldSupport.text(host, "privincePhone_edit"));

        host.type("privinceName_edit", "王五");
        host.type("privincePhone_edit", "13900139003");
        host.tap("proDistrict/etDistirct");
        host.tap("广东省");
        host.tap("深圳市");
        host.tap("南山区");
        // Picking through the picker keeps each name's trailing space, so this text ends in a
        // space, unlike the saved sender's text above.
        assertEquals("广东省 深圳市 南山区 ", OldSupport.text(host, "proDistrict/etDistirct"));
        assertEquals(Arrays.asList("440000", "440300", "440305"), Arrays.asList(OldSupport.hidden(host, R.id.proDistrict, R.id.tvProvice),
                OldSupport.hidden(host, R.id.proDistrict, R.id.tvCity), OldSupport.hidden(host, R.id.proDistrict, R.id.tvCounty)));
        host.type("provinceDetail_eidt", "科技园路1号");
        host.tap("submit_image");
        // Submitting posts the order and moves to the order list once the server answers.
        OldSupport.await(host, () -> host.top() instanceof MyOrderActivity);

        List<String> order = OldSupport.rows(((com.talnelin.client.common.PullDownView) host.find("pull_down_view")).getListView()).get(0);
        // The row joins province, city, county and street with no spaces, and shows the text for
        // an order with no waybill.
        assertTrue(order.toString(), order.containsAll(Arrays.asList("王五", "13900139003", "广东省深圳市南山区科技园路1号", "未绑定运单号")));
        List<Address> receivers = new AddressDaoImpl(Host.app()).findProvinceAll(userId);
        // Only the submitted receiver is stored, and the sender count below shows that no sender
        // was added.
        assertEquals(1, receivers.size());
        assertEquals(Arrays.asList("王五", "深圳市", "南山区", "440305"), Arrays.asList(receivers.get(0).getName(),
                receivers.get(0).getCityName(), receivers.get(0).getCountyName(), receivers.get(0).getCountyCode()));
        assertEquals(2, new AddressDaoImpl(Host.app()).findSendAll(userId).size());
    }

    @Test
    public void thePickerListsProvincesThenCitiesThenCountiesOrTheCityItself() {
        // Level 0 with no parent lists the provinces, each tagged level 2. Level 2 with a province
        // code gives its cities at level 3, and level 3 with a city code gives its counties at
        // level 4.
        assertEquals(Arrays.asList("北京市 2 110000", "上海市 2 310000", "浙江省 2 330000", "广东省 2 440000"), items(new MyAdapter(Host.app(), 0, null)));
        assertEquals(Arrays.asList("杭州市 3 330100", "宁波市 3 330200"), items(new MyAdapter(Host.app(), 2, "330000")));
        assertEquals(Arrays.asList("上城区 4 330102", "西湖区 4 330106"), items(new MyAdapter(Host.app(), 3, "330100")));
        // a city without counties is its own county
        assertEquals(Arrays.asList("东莞市 4 441900"), items(new MyAdapter(Host.app(), 3, "441900")));
    }

    @SuppressWarnings("unchecked")
    private static List<String> items(MyAdapter adapter) {
        List<String> items = new ArrayList<>();
        for (int i = 0; i < adapter.getCount(); i++) {
            Map<String, Object> item = (Map<String, Object>) adapter.getItem(i);
            // names end in a space: the picked levels join into "province city county "
            assertTrue(item.get("Name").toString().endsWith(" "));
            items.add(item.get("Name").toString().trim() + " " + item.get("Level") + " " + item.get("Code"));
        }
        return items;
    }
}
