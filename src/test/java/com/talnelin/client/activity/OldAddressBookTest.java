/*
 * Tests the old version's sender and receiver address books. Addresses are seeded straight into
 * the local database with `AddressDaoImpl`, then the screens are driven to set a default, edit,
 * delete, back up and restore. Results are compared as "name detail flag" strings built by `book`,
 * and through list counts, toasts and the rows shown in the list views.
 */
package com.talnelin.client.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.ListView;

import com.talnelin.client.daoImpl.AddressDaoImpl;
import com.talnelin.client.model.Address;
import com.talnelin.host.Host;
import com.talnelin.host.HostApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Jobs 1 and 2: the sender and receiver address books and their editors, backup and restore. */
@RunWith(RobolectricTestRunner.class)
@Config(application = HostApplication.class)
public class OldAddressBookTest {

    /** Each address as name, detail address and default flag. */
    private static List<String> book(List<Address> addresses) {
        // Keeps the DAO's order, so assertions compare whole lists in that order.
        List<String> book = new ArrayList<>();
        for (Address address : addresses) {
            book.add(address.getName() + " " + address.getDetailAddress() + " " + address.getFlag());
        }
        return book;
    }

    /**
     * Long-presses the named row, picks the delete-address item from its menu, then confirms with
     * 是.
     */
    private static void delete(Host host, String name) {
        host.hold(name);
        host.tap("删除地址");
        host.tap("是");
    }

    @Test
    public void senderBookKeepsOneDefaultAndComesBackFromTheServerAsItWas() throws Exception {
        String userId = OldSupport.registerAndLogin(OldSupport.newPhone(), "abc123");
        // Seeds two sender addresses for the logged-in userId directly in the database, so the
        // book opens with two rows without using the editor.
        new AddressDaoImpl(Host.app()).saveAll(Arrays.asList(
                new Address(null, "张三", "13800138000", "浙江省", "天目山路1号", 0, 0, "杭州市", "西湖区", "330000", "330100", "330106", userId),
                new Address(null, "张三公司", "0571-55550100", "浙江省", "延安路2号", 0, 0, "杭州市", "上城区", "330000", "330100", "330102", userId)));
        Host host = new Host();
        host.start(new Intent(Host.app(), SenderAddressBookActivity.class));
        assertEquals(2, ((ListView) host.find("myList")).getCount());

        host.hold("张三公司");
        host.tap("设为默认地址");
        // After 张三公司 is made the default, the rows read flag 0 for 张三 and 1 for 张三公司. The list is
        // kept to compare against after restore.
        List<String> backedUp = book(new AddressDaoImpl(Host.app()).findSendAll(userId));
        assertEquals(Arrays.asList("张三 天目山路1号 0", "张三公司 延安路2号 1"), backedUp);
        host.tap("ll_BackUp");
        assertEquals("备份成功,共上传!2条地址", ShadowToast.getTextOfLatestToast());

        // Deleting both empties the local book, so whatever comes back must come from the backup.
        delete(host, "张三");
        delete(host, "张三公司");
        assertEquals(0, new AddressDaoImpl(Host.app()).findSendAll(userId).size());
        host.tap("ll_Reconvery");
        assertEquals("恢复成功!共计下载2条数据", ShadowToast.getTextOfLatestToast());
        // Restore must bring back the same names, detail addresses and default flags as were
        // backed up, in the same order.
        assertEquals(backedUp, book(new AddressDaoImpl(Host.app()).findSendAll(userId)));
        assertEquals(2, ((ListView) host.find("myList")).getCount());

        // the editor's switch makes its address the default, and the only one
        host.tap("张三");
        assertTrue(host.top() instanceof SenderAddressActivity);
        // The hyphen in 天目山路1号-3 is rejected as a special character and the editor stays open. The
        // plain 天目山路3号 then saves.
        host.type("sendDetailAddress_edit", "天目山路1号-3");
        host.tap("initialAddress_cb");
        host.tap("sendAddUpd");
        assertEquals("寄件人信息中包含特殊字符!", ShadowToast.getTextOfLatestToast());
        host.type("sendDetailAddress_edit", "天目山路3号");
        host.tap("sendAddUpd");
        assertTrue(host.top() instanceof SenderAddressBookActivity);
        // Ticking initialAddress_cb made 张三 the default and cleared 张三公司's flag, leaving one
        // default: 1 and 0.
        assertEquals(Arrays.asList("张三 天目山路3号 1", "张三公司 延安路2号 0"), book(new AddressDaoImpl(Host.app()).findSendAll(userId)));
    }

    @Test
    public void receiverBookIsEditedBackedUpAndRestored() throws Exception {
        String userId = OldSupport.registerAndLogin(OldSupport.newPhone(), "abc123");
        new AddressDaoImpl(Host.app()).saveAll(Arrays.asList(
                new Address(null, "李四", "13900139001", "上海市", "世纪大道100号", 1, 0, "上海市", "浦东新区", "310000", "310100", "310115", userId),
                new Address(null, "王五", "13900139002", "广东省", "科技园路1号", 1, 0, "深圳市", "南山区", "440000", "440300", "440305", userId)));
        Host host = new Host();
        host.start(new Intent(Host.app(), ProvinceAddressBookActivity.class));
        host.tap("王五");
        // Renames 王五 and picks 广东省, 广州市, 天河区 in the region picker before saving.
        host.type("provinceName_edit", "王五五");
        host.tap("ProvinceAddresses/etDistirct");
        host.tap("广东省");
        host.tap("广州市");
        host.tap("天河区");
        host.tap("sendAddUpd");
        assertTrue(host.top() instanceof ProvinceAddressBookActivity);
        // Each row is checked as name and full address, the second joining province, city,
        // district and detail, e.g. 广东省+广州市+天河区+科技园路1号.
        assertEquals(Arrays.asList(Arrays.asList("李四", "上海市上海市浦东新区世纪大道100号"), Arrays.asList("王五五", "广东省广州市天河区科技园路1号")),
                OldSupport.rows((ListView) host.find("privinceList")));

        host.tap("ll_BackUp");
        assertEquals("备份成功,共上传!2条地址", ShadowToast.getTextOfLatestToast());
        // After backing up both addresses, deleting 李四 leaves one row. Restore must bring it back.
        delete(host, "李四");
        assertEquals(1, ((ListView) host.find("privinceList")).getCount());
        host.tap("ll_Reconvery");
        // After restore, both receivers carry flag 0 and 王五五 keeps the edited name.
        assertEquals(Arrays.asList("李四 世纪大道100号 0", "王五五 科技园路1号 0"), book(new AddressDaoImpl(Host.app()).findProvinceAll(userId)));
        // The county code follows the picked district: 440106 for 天河区 replaces the seeded 440305.
        assertEquals("440106", new AddressDaoImpl(Host.app()).findProvinceAll(userId).get(1).getCountyCode());
    }
}
