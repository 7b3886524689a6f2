/*
 * Exercises the international address book and its editor through the app's screens against a
 * stubbed backend. A new receiver with a card and photos is saved as default; reopened from the
 * server, it is under review and its photos are locked, and the mailing form gets it as receiver.
 * A book of 12 seeded addresses is paged and searched, a default sender is set, and an address is
 * deleted. Picking from the book hands the row back to the form. The editor's checks run in a
 * fixed order, and smart input fills the fields from pasted text.
 */
package com.talnelin.oversea;

import static com.talnelin.oversea.MailingSteps.item;
import static com.talnelin.oversea.MailingSteps.rows;
import static com.talnelin.oversea.MailingSteps.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.inputmethod.EditorInfo;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.contrarywind.view.WheelView;
import com.talnelin.client.activity.AppSteps;
import com.talnelin.host.Host;
import com.talnelin.host.HostApplication;
import com.talnelin.oversea.ui.activity.AddInterAddressActivity;
import com.talnelin.oversea.ui.activity.InternationalAddressActivity;
import com.talnelin.oversea.ui.activity.MainMailingActivity;
import com.talnelin.oversea.ui.bean.AddressSubBean;
import com.talnelin.stub.OverseaMailingBackend;
import com.talnelin.stub.OverseaState;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The address book (paging, search, default sender and receiver, delete, pick mode) and the
 * address editor (regions of the three picker tabs, card number and photos, smart input, its checks).
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi", application = HostApplication.class)
public class InternationalAddressActivityTest {

    @Test
    public void aNewReceiverWithCardPhotosIsKeptAsTheDefaultAndItsCardUnderReview() {
        Host host = new Host();
        MailingSteps.newUser(host, false);
        host.tap("tv_main_address");
        // The empty-status view shows once the new user's empty book has loaded.
        AppSteps.until(host, () -> host.find("tv_empty_status") != null);
        host.tap("sb_address_new");
        Activity editor = host.top();
        assertTrue(editor instanceof AddInterAddressActivity);
        host.type("et_address_name", "李雷");
        host.type("et_address_phone", "13912345678");

        // quick pick 深圳: its province, the city and the city's districts
        host.tap("ll_select_area");
        // The picker first shows 北京市 and its districts, such as 东城区, before a quick pick changes
        // it.
        AppSteps.until(host, () -> host.find("北京市") != null);
        assertTrue(host.find("东城区") != null);
        host.tap("深圳");
        AppSteps.until(host, () -> host.find("南山区") != null);
        // After the 深圳 quick pick, the city wheel rests on index 2, with 深圳's districts in the
        // third wheel.
        assertEquals(2, ((WheelView) host.find("options2")).getCurrentItem());
        host.tap("南山区");
        host.tap("sb_pick_submit");
        assertEquals("广东省深圳市南山区", text(host, "tv_select_area"));

        host.type("et_address_detail", "科技园路1号");
        // An ID card type plus its number and both photos make the card complete, so the submit
        // passes the card check.
        host.tap("rb_id");
        host.type("et_address_card", "440305199001011234");
        MailingSteps.photo(host, "iv_delete_front_img", "front");
        MailingSteps.photo(host, "iv_delete_back_img", "back");
        host.tap("cb_set_default_receiver");
        host.tap("sb_address_submit");
        // Saving closes the editor and returns to the book, which then has this one row.
        AppSteps.until(host, () -> host.top() instanceof InternationalAddressActivity && rows(host, "rv_inter_address") == 1);
        // Name and phone are joined by four spaces, and the country 中国 is put before the region.
        assertEquals("李雷    13912345678", text(host, "bt_address_name_phone"));
        assertEquals("中国广东省深圳市南山区科技园路1号", text(host, "tv_address_detail"));
        assertTrue(((CheckBox) host.find("cb_default_receiver")).isChecked());

        // as the server keeps it: the card is under review and can't be changed
        host.back();
        host.tap("tv_main_address");
        AppSteps.until(host, () -> rows(host, "rv_inter_address") == 1);
        // Read as the server stores it, the card is flagged for review (isExamine 1).
        assertEquals(1, ((AddressSubBean) item(host, "rv_inter_address", 0)).isExamine);
        host.tap("iv_address_edit");
        Activity edit = host.top();
        // The card label ends with the not-verified text inside its closing parenthesis.
        assertTrue(text(host, "tv_card").endsWith(edit.getString(R.string.oversea_upload_not_verify) + ")"));
        // While the card is under review, removing a photo is refused with a toast and the photo
        // stays.
        host.tap("iv_delete_front_img");
        assertEquals(edit.getString(R.string.oversea_data_not_change), AppSteps.toast());
        host.back();
        // and the mailing form gets it as the receiver
        host.back();
        OverseaSteps.tab(host, 1);
        // Tab 1 is the mailing form, which fills the receiver from the server's default.
        AppSteps.until(host, () -> text(host, "bt_consignee").startsWith("李雷"));
    }

    @Test
    public void theBookPagesSearchesSetsDefaultsDeletesAndHandsAnAddressToTheForm() {
        Host host = new Host();
        OverseaState.Account account = MailingSteps.newUser(host, false);
        for (int i = 1; i <= 12; i++) {
            // Each seeded address has a phone from 13800001001 to 13800001012 and a street "i Main
            // St", all in the US with no region.
            OverseaMailingBackend.address(account, "收件人" + i, "1380000" + (1000 + i), "US", "美国", "", "", "", i + " Main St", 0);
        }
        host.tap("tv_main_address");
        AppSteps.until(host, () -> rows(host, "rv_inter_address") == 10);
        RecyclerView list = (RecyclerView) host.find("rv_inter_address");
        // Scrolling to the end triggers the next page, bringing the list from 10 to 12 rows.
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        AppSteps.until(host, () -> rows(host, "rv_inter_address") == 12);

        search(host, "收件人12");
        host.tap("cb_default_mailer");
        // The short wait lets the default-sender change reach the server before the next search.
        host.waitFor(300);
        search(host, "收件人11");
        host.tap("iv_address_delete");
        host.tap(host.top().getString(R.string.oversea_sure));
        // The search had left one row, so deleting it leaves the filtered list empty.
        AppSteps.until(host, () -> rows(host, "rv_inter_address") == 0);
        host.back();

        // the server's default sender fills the form; picking a receiver hands the row back
        OverseaSteps.tab(host, 1);
        Activity form = host.top();
        assertTrue(form instanceof MainMailingActivity);
        // The sender name shown is 收件人12, so the default set in the book reached the server.
        AppSteps.until(host, () -> text(host, "bt_sender").startsWith("收件人12    "));
        host.tap("ll_receiver_address");
        // Eleven addresses remain, so the picker's first page is full at 10 and includes 收件人3.
        AppSteps.until(host, () -> rows(host, "rv_inter_address") == 10);
        // Tapping a row in pick mode closes the book and returns to the same form instance.
        host.tap("收件人3    13800001003");
        assertEquals(form, host.top());
        assertEquals("收件人3    13800001003\n美国\n3 Main St", text(host, "bt_consignee"));
    }

    /**
     * Searches through the keyboard's search action, then waits for exactly one row whose name and
     * phone start with the query followed by a space. The space keeps, for example, "收件人1" from
     * matching "收件人12".
     */
    private static void search(Host host, String text) {
        EditText search = (EditText) host.find("et_search_address");
        search.setText(text);
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        AppSteps.until(host, () -> rows(host, "rv_inter_address") == 1 && text(host, "bt_address_name_phone").startsWith(text + " "));
    }

    @Test
    public void theEditorChecksTheAddressAndTheCardAndReadsAPastedAddress() {
        Host host = new Host();
        MailingSteps.newUser(host, false);
        Activity editor = host.start(new Intent(Host.app(), AddInterAddressActivity.class));
        // The checks fire one at a time in this order: name, phone, area, detail, then card. Each
        // step fills only the field the last toast asked for.
        host.tap("sb_address_submit");
        assertEquals(editor.getString(R.string.oversea_add_please_input_name), AppSteps.toast());
        host.type("et_address_name", "Kim");
        host.tap("sb_address_submit");
        assertEquals(editor.getString(R.string.oversea_add_please_input_phone), AppSteps.toast());
        // A phone with a "+82" prefix and a space passes the phone check, since the next toast is
        // about the area.
        host.type("et_address_phone", "+82 212345678");
        host.tap("sb_address_submit");
        assertEquals(editor.getString(R.string.oversea_add_select_area), AppSteps.toast());

        // the international tab gives a country alone
        host.tap("ll_select_area");
        host.tap("国际");
        host.tap("韩国");
        host.tap("sb_pick_submit");
        assertEquals("韩国", text(host, "tv_select_area"));
        host.tap("sb_address_submit");
        assertEquals(editor.getString(R.string.oversea_add_input_detail_address), AppSteps.toast());
        host.type("et_address_detail", "Seoul 1");
        // A card number with no card type picked is not full, and neither is a card type with no
        // number below.
        host.type("et_address_card", "M12345678");
        host.tap("sb_address_submit");
        assertEquals(editor.getString(R.string.oversea_card_info_not_full), AppSteps.toast());
        host.type("et_address_card", "");
        host.tap("rb_hz");
        host.tap("sb_address_submit");
        assertEquals(editor.getString(R.string.oversea_card_info_not_full), AppSteps.toast());
        ((RadioGroup) host.find("rg_card_type")).clearCheck();

        // smart input fills the form from a pasted address
        host.tap("ll_address_input");
        // The pasted line is split into name, phone, region and street, as the checks that follow
        // show.
        host.type("et_address_input_content", "韩梅梅 13700001111 浙江省杭州市西湖区文三路90号");
        host.tap("tv_address_submit");
        AppSteps.until(host, () -> text(host, "et_address_name").equals("韩梅梅"));
        assertEquals("13700001111", text(host, "et_address_phone"));
        assertEquals("浙江省杭州市西湖区", text(host, "tv_select_area"));
        assertEquals("文三路90号", text(host, "et_address_detail"));

        // the Hong Kong, Macao and Taiwan tab: Hong Kong is the country
        host.tap("ll_select_area");
        host.tap("港澳台");
        host.tap("香港特别行政区");
        host.tap("sb_pick_submit");
        // This tab gives the region itself, then an area and a district, with no country added in
        // front.
        assertEquals("香港特别行政区香港岛中西区", text(host, "tv_select_area"));
        host.tap("sb_address_submit");
        // With every check passed, the save finishes the editor.
        AppSteps.until(host, () -> editor.isFinishing());
    }
}
