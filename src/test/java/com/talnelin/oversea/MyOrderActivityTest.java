/*
 * Covers my orders for two kinds of users. The seeded account's orders fill the collect, transport
 * and sign tabs. A new user mails an order through MailingSteps and then follows it through the
 * list, the detail, the barcode screen, the receiver's ID card upload and waybill tracking. Status
 * tabs are tapped by their visible labels, and each list is awaited by polling until the expected
 * order number shows first. The card upload is refused with a toast until type, number and both
 * photos are given. Once under review, tapping the card status no longer opens the upload form.
 */
package com.talnelin.oversea;

import static com.talnelin.oversea.MailingSteps.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import com.talnelin.client.activity.AppSteps;
import com.talnelin.host.Host;
import com.talnelin.host.HostApplication;
import com.talnelin.oversea.ui.activity.LogisticsDetailActivity;
import com.talnelin.oversea.ui.activity.MyOrderActivity;
import com.talnelin.oversea.ui.activity.OrderDetailActivity;
import com.talnelin.oversea.ui.activity.OrderSuccessActivity;
import com.talnelin.oversea.utils.Constant;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * My orders by status, the order detail, the order's barcode, and the consignee's card uploaded
 * for an order; a mailed order is listed, detailed and tracked afterwards.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi", application = HostApplication.class)
public class MyOrderActivityTest {

    @Test
    public void theStatusTabsListTheOrdersOfEachStatus() {
        Host host = new Host();
        OverseaSteps.login(host, OverseaSteps.SEED_EMAIL, OverseaSteps.SEED_PASSWORD);
        host.tap("tv_main_order");
        Activity orders = host.top();
        assertTrue(orders instanceof MyOrderActivity);
        // The collect tab shows a collect status and a QR code action for its first order.
        AppSteps.until(host, () -> text(host, "tv_order_no").equals("GJ2024030800001"));
        assertEquals(orders.getString(R.string.oversea_collect), text(host, "tv_order_status"));
        assertEquals(orders.getString(R.string.oversea_qr_code), text(host, "tv_qrcode"));

        // In transport, the status is the server's own text and the card row is shown. Tapping
        // tv_qrcode opens tracking with HISTORY_FLAG set to HISTORY_NO_INSERT rather than a
        // barcode.
        host.tap(orders.getString(R.string.oversea_transport));
        AppSteps.until(host, () -> text(host, "tv_order_no").equals("YT9100000001"));
        assertEquals("航班已起飞，运输中", text(host, "tv_order_status"));
        assertTrue(host.find("ll_card_status").isShown());
        host.tap("tv_qrcode");
        assertTrue(host.top() instanceof LogisticsDetailActivity);
        assertEquals(Constant.HISTORY_NO_INSERT, host.top().getIntent().getIntExtra(Constant.HISTORY_FLAG, -1));
        AppSteps.until(host, () -> host.find("bt_logistics_info") != null);
        host.back();

        // Signed orders have no card row, and their detail shows the number in the waybill format
        // with the receiver's name.
        host.tap(orders.getString(R.string.oversea_sign));
        AppSteps.until(host, () -> text(host, "tv_order_no").equals("YT9100000002"));
        assertNull(host.find("ll_card_status"));
        host.tap("tv_order_detail");
        AppSteps.until(host, () -> !text(host, "tv_order_detail_number").isEmpty());
        assertEquals(orders.getString(R.string.oversea_waybill_no, "YT9100000002"), text(host, "tv_order_detail_number"));
        assertEquals("佐藤", text(host, "tv_order_detail_name"));
    }

    @Test
    public void aMailedOrderIsListedDetailedTrackedAndGetsTheReceiversCard() {
        Host host = new Host();
        MailingSteps.newUser(host, true);
        // mail returns the new order's number, which is used to find the order on every later
        // screen.
        String number = MailingSteps.mail(host);
        host.back();
        host.tap("tv_main_order");
        Activity orders = host.top();
        AppSteps.until(host, () -> text(host, "tv_order_no").equals(number));
        assertEquals("山田", text(host, "tv_receive_name"));
        // A new order starts with the receiver's card not uploaded.
        assertEquals(orders.getString(R.string.oversea_not_upload), text(host, "tv_card_status"));

        host.tap("tv_order_detail");
        assertTrue(host.top() instanceof OrderDetailActivity);
        AppSteps.until(host, () -> !text(host, "tv_order_detail_number").isEmpty());
        // This order's detail uses the order-number format rather than the waybill format shown
        // for the seeded signed order.
        assertEquals(orders.getString(R.string.oversea_order_no, number), text(host, "tv_order_detail_number"));
        // The phone shows the country code and the number separated by a space, and product type
        // and service are wrapped in their format strings.
        assertEquals("+81 312340000", text(host, "tv_order_detail_phone"));
        assertEquals("東京都港区1-1", text(host, "tv_order_detail_address"));
        assertEquals(orders.getString(R.string.oversea_product_type_format, "其他(茶叶)"), text(host, "tv_address_product_type"));
        assertEquals(orders.getString(R.string.oversea_product_server_format, "国际特快"), text(host, "tv_address_product_service"));
        host.back();

        // For this order, tv_qrcode opens the success screen with the number under WAYBILLNO and
        // tv_1 invisible, so it still takes its space.
        host.tap("tv_qrcode");
        assertTrue(host.top() instanceof OrderSuccessActivity);
        assertEquals(number, host.top().getIntent().getStringExtra(Constant.WAYBILLNO));
        assertEquals(View.INVISIBLE, host.top().findViewById(R.id.tv_1).getVisibility());
        host.back();

        // the card: type, number and both sides are needed
        host.tap("tv_card_status");
        // Each refusal names the first field still empty, so the three toasts come in the order of
        // the checks: type, then number, then photos.
        host.tap("sb_upload");
        assertEquals(orders.getString(R.string.oversea_select_card_type), AppSteps.toast());
        host.tap("rb_hz");
        host.tap("sb_upload");
        assertEquals(orders.getString(R.string.oversea_add_input_card_info), AppSteps.toast());
        host.type("et_card_num", "TK1234567");
        host.tap("sb_upload");
        assertEquals(orders.getString(R.string.oversea_upload_card_img), AppSteps.toast());
        MailingSteps.photo(host, "iv_delete_front_img", "front");
        MailingSteps.photo(host, "iv_delete_back_img", "back");
        host.tap("sb_upload");
        // After the upload the status reads as not yet verified, and the upload form closes.
        AppSteps.until(host, () -> text(host, "tv_card_status").equals(orders.getString(R.string.oversea_upload_not_verify)));
        assertNull(host.find("sb_upload"));
        // under review: the server keeps it, and a tap opens nothing
        host.tap("tv_card_status");
        assertNull(host.find("sb_upload"));
        host.back();
        // Reopening the list shows the same status, which is read back from the server.
        host.tap("tv_main_order");
        AppSteps.until(host, () -> text(host, "tv_card_status").equals(orders.getString(R.string.oversea_upload_not_verify)));
        host.back();

        // tracked by its number until a courier collects it
        host.type("et_main_waybill", number);
        host.tap("iv_main_search");
        // An uncollected order's first track line is the submitted message, followed by a newline
        // and more text.
        AppSteps.until(host, () -> text(host, "bt_logistics_info").startsWith("订单已提交，等待快递员上门揽收\n"));
    }
}
