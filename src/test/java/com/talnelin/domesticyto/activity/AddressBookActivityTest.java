/*
 * Drives the address book screen and its editor the way a user taps and types, against the
 * in-process DomesticState server. Each test makes a fresh account and opens the book with
 * addressBook, which signs in and waits for the first refresh to end. Rows are read back through
 * row, which casts entries of the list adapter. The first test adds one address from pasted text
 * and one from a generated PNG whose tEXt chunk holds the label text, then switches the default,
 * searches and deletes. The second walks the editor's refusals and checks that saving a new
 * default clears the old one.
 */
package com.talnelin.domesticyto.activity;

import static com.talnelin.domesticyto.MeSession.items;
import static com.talnelin.domesticyto.MeSession.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.talnelin.client.activity.AppSteps;
import com.talnelin.domesticyto.DomesticSteps;
import com.talnelin.domesticyto.MeSession;
import com.talnelin.domesticyto.bean.response.UserAddressResponse;
import com.talnelin.host.Host;
import com.talnelin.host.HostApplication;
import com.talnelin.stub.DomesticState;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.zip.CRC32;

/**
 * The address book and its editor: smart paste, the text of a photo, default, search, delete; the
 * checks of an address and the one default address.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi", application = HostApplication.class)
public class AddressBookActivityTest {

    /**
     * Row i of the address list as the adapter holds it, where row 0 is the top row shown; an
     * index past the end throws.
     */
    private static UserAddressResponse.ItemsBean row(Host host, int i) {
        return (UserAddressResponse.ItemsBean) items(host, "rv_address_list").get(i);
    }

    /** A picture that carries this text (a PNG with a tEXt chunk), as a label photographed would. */
    private static File picture(String text) throws Exception {
        // Builds the whole file in memory first, in the order PNG requires: the 8-byte signature,
        // the header chunk, the text chunk, then the end chunk.
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        png.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1A, '\n'});
        // IHDR data is 13 bytes: width 1 and height 1 as big-endian ints, bit depth 8, then colour
        // type, compression, filter and interlace, all 0. No IDAT chunk follows, so the file holds
        // the text and no pixel data.
        chunk(png, "IHDR", new byte[]{0, 0, 0, 1, 0, 0, 0, 1, 8, 0, 0, 0, 0});
        // A tEXt chunk is a keyword, a zero byte, then the text; here the keyword is Comment and
        // the text is UTF-8 bytes.
        chunk(png, "tEXt", ("Comment\0" + text).getBytes(StandardCharsets.UTF_8));
        chunk(png, "IEND", new byte[0]);
        // The picture is written to a real file so that its URI can be handed back as the gallery
        // pick.
        File file = File.createTempFile("label", ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            png.writeTo(out);
        }
        return file;
    }

    /**
     * Appends one PNG chunk: the 4-byte big-endian length of the data alone, the 4 ASCII type
     * letters, the data, then a CRC-32 over type and data but not the length. For IEND n is 0, so
     * the length bytes are all zero and the CRC covers only the type.
     */
    private static void chunk(ByteArrayOutputStream png, String type, byte[] data) throws Exception {
        int n = data.length;
        // Each shift then cast keeps the low 8 bits, so n = 13 is written as 0, 0, 0, 13.
        png.write(new byte[]{(byte) (n >> 24), (byte) (n >> 16), (byte) (n >> 8), (byte) n});
        CRC32 crc = new CRC32();
        crc.update(type.getBytes(StandardCharsets.US_ASCII));
        crc.update(data);
        png.write(type.getBytes(StandardCharsets.US_ASCII));
        png.write(data);
        // getValue gives the unsigned 32-bit CRC in a long; the same shift-and-cast writes it
        // big-endian.
        long c = crc.getValue();
        png.write(new byte[]{(byte) (c >> 24), (byte) (c >> 16), (byte) (c >> 8), (byte) c});
    }

    /**
     * Signs the user in with a server-issued token, opens the book, and waits until the
     * swipe-refresh spinner stops, so the first load has finished before any tap.
     */
    private static Host addressBook(DomesticState.User user) {
        Host host = MeSession.signedIn(user);
        host.start(new Intent(Host.app(), AddressBookActivity.class));
        AppSteps.until(host, () -> !((SwipeRefreshLayout) host.find("srl_address")).isRefreshing());
        return host;
    }

    @Test
    public void addBySmartPasteAndByPhotoSetDefaultSearchAndDelete() throws Exception {
        DomesticState.User user = DomesticSteps.newAccount();
        Host host = addressBook(user);
        host.tap("tv_new_address");
        // One pasted line carrying name, phone and address; tapping recognise splits it into the
        // name, phone, region and detail fields, with the region shown space-separated.
        host.type("et_address_analysis", "王五 13700001111 广东省深圳市南山区科技园南区 8 栋 1203");
        host.tap("tv_ok");
        AppSteps.until(host, () -> "王五".equals(text(host, "et_name")));
        assertEquals("13700001111", text(host, "et_phone"));
        assertEquals("广东省 深圳市 南山区", text(host, "tv_address"));
        assertEquals("科技园南区 8 栋 1203", text(host, "et_detials_address"));
        // Ticking default before saving makes this first address the default, which the row
        // reports as isDefault "1".
        host.tap("cb_def_address");
        host.tap("bt_ok");
        AppSteps.until(host, () -> host.top() instanceof AddressBookActivity
                && items(host, "rv_address_list").size() == 1);
        assertEquals("1", row(host, 0).getIsDefault());
        // On the list the region and detail are joined without the spaces the editor's region
        // field showed.
        assertEquals("广东省深圳市南山区科技园南区 8 栋 1203", text(host, "tv_address"));

        // Storage permissions are granted first so that choosing the album opens the picker.
        shadowOf(Host.app()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        host.tap("tv_new_address");
        host.tap("iv_picture");
        host.tap("从相册选择");
        File label = picture("赵六，0574-88001234，浙江宁波鄞州区天童南路 588 号");
        // Answers the picker's pending request with RESULT_OK and the temp file's URI; the screen
        // then fills the paste field from the picture's text.
        assertTrue(host.reply(Activity.RESULT_OK, new Intent().setData(Uri.fromFile(label))));
        // Only the start of the extracted text is compared, since the whole line lands in the
        // paste field.
        AppSteps.until(host, () -> text(host, "et_address_analysis").startsWith("赵六"));
        host.tap("tv_ok");
        AppSteps.until(host, () -> "0574-88001234".equals(text(host, "et_phone")));
        host.tap("bt_ok");
        AppSteps.until(host, () -> host.top() instanceof AddressBookActivity && items(host, "rv_address_list").size() == 2);
        // The new address comes after the existing one, so the photo's address is row 1.
        assertEquals("赵六", row(host, 1).getUserName());
        assertEquals("330212", row(host, 1).getDistrictCode());

        // Only a non-default row shows this icon, so the tap makes the second address the default
        // and clears the first.
        host.tap("iv_def_address_icon"); // 赵六's: the default has none
        AppSteps.until(host, () -> "修改默认地址成功".equals(AppSteps.toast()));
        assertEquals("0", row(host, 0).getIsDefault());
        assertEquals("1", row(host, 1).getIsDefault());

        // The search is fired by the keyboard's search action, and the phone prefix matches only
        // the first address.
        EditText search = (EditText) host.find("ed_search");
        search.setText("1370000");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        AppSteps.until(host, () -> items(host, "rv_address_list").size() == 1);
        assertEquals("王五", row(host, 0).getUserName());
        // Cancelling restores both rows at once, with no wait.
        host.tap("tv_cancel_search");
        assertEquals(2, items(host, "rv_address_list").size());

        // find resolves to the first row's delete icon, so the first address goes; reopening the
        // screen reloads from the server and leaves only the photo's address.
        host.tap("iv_delete_address");
        AppSteps.until(host, () -> "删除成功".equals(AppSteps.toast()));
        host.start(new Intent(Host.app(), AddressBookActivity.class));
        AppSteps.until(host, () -> items(host, "rv_address_list").size() == 1);
        assertEquals("赵六", row(host, 0).getUserName());

        // deleted while searching: gone when the search is cancelled too
        search = (EditText) host.find("ed_search");
        // The search keeps the one remaining row, so the list size does not change and a fixed
        // wait stands in for a condition.
        search.setText("0574");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        host.waitFor(500);
        assertEquals("赵六", row(host, 0).getUserName());
        host.tap("iv_delete_address");
        // Deleting inside the results empties them; cancelling must not bring the deleted address
        // back from the rows held before the search.
        AppSteps.until(host, () -> items(host, "rv_address_list").isEmpty());
        host.tap("tv_cancel_search");
        assertEquals(0, items(host, "rv_address_list").size());
    }

    @Test
    public void anAddressIsCheckedAndOnlyOneIsTheDefault() {
        DomesticState.User user = DomesticSteps.newAccount();
        Host host = addressBook(user);
        host.tap("tv_new_address");
        // Each case is name, phone, detail and expected toast. Each case breaks one more check
        // than it fixes; no region is ever picked here, so the last case is refused only for that.
        String[][] refused = {
                {"", "13700001111", "中山路 1 号", "输入信息不能为空"},
                {"张三@", "13700001111", "中山路 1 号", "姓名不能包含特殊字符"},
                {"张三", "12345", "中山路 1 号", "请输入正确的手机号"},
                {"张三", "13700001111", "中山路 1 号", "请选择地区"},
        };
        for (String[] c : refused) {
            host.type("et_name", c[0]);
            host.type("et_phone", c[1]);
            host.type("et_detials_address", c[2]);
            host.tap("bt_ok");
            // The toast is read straight after the tap, without waiting.
            assertEquals(c[3], AppSteps.toast());
        }
        // Recognising this line sets the region that the refusals above never had, and its
        // trailing phone fills the phone field.
        host.type("et_address_analysis", "江苏南京鼓楼区中央路 208 号 13700002222");
        host.tap("tv_ok");
        AppSteps.until(host, () -> "江苏省 南京市 鼓楼区".equals(text(host, "tv_address")));
        // 21 characters, one past the 20 the toast names.
        host.type("et_name", "一二三四五六七八九十一二三四五六七八九十一");
        host.tap("bt_ok");
        AppSteps.until(host, () -> "姓名最多 20 个字".equals(AppSteps.toast()));

        // Saves two addresses as default in turn. The box is tapped only when unticked, since
        // tapping a ticked box would clear it.
        for (String name : new String[]{"孙七", "周八"}) {
            host.type("et_name", name);
            if (!((android.widget.CheckBox) host.find("cb_def_address")).isChecked()) {
                host.tap("cb_def_address");
            }
            host.tap("bt_ok");
            AppSteps.until(host, () -> host.top() instanceof AddressBookActivity);
            // After the first save the editor is opened again for the second address; its pasted
            // text carries no phone, so the phone is typed.
            if (name.equals("孙七")) {
                host.tap("tv_new_address");
                host.type("et_address_analysis", "江苏南京鼓楼区中央路 208 号");
                host.tap("tv_ok");
                AppSteps.until(host, () -> "江苏省 南京市 鼓楼区".equals(text(host, "tv_address")));
                host.type("et_phone", "13700002222");
            }
        }
        // The latest default is listed first, and the earlier default has lost its flag.
        AppSteps.until(host, () -> items(host, "rv_address_list").size() == 2);
        assertEquals("周八", row(host, 0).getUserName());
        assertEquals("1", row(host, 0).getIsDefault());
        assertEquals("the earlier default is no longer", "0", row(host, 1).getIsDefault());

        // The edit tap opens the editor filled with that row's values, so the name field shows
        // which row was picked.
        host.tap("编辑"); // 孙七's (the last row): made the default again
        assertEquals("孙七", text(host, "et_name"));
        // This address is no longer the default, so the tap ticks the box.
        host.tap("cb_def_address");
        host.tap("bt_ok");
        AppSteps.until(host, () -> "修改成功".equals(AppSteps.toast()));
        // Once it is the default again, the row moves to the top and the other row loses its flag.
        AppSteps.until(host, () -> host.top() instanceof AddressBookActivity && "孙七".equals(row(host, 0).getUserName()));
        assertEquals("1", row(host, 0).getIsDefault());
        assertEquals("0", row(host, 1).getIsDefault());
    }
}
