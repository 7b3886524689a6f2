/*
 * Drives the mailing form of a user who has a default sender and receiver. A full order, with the
 * "other" cargo type and a name, express service, 1.5 kg, pickup and the agreement, leads to the
 * order success screen, whose barcode is checked against the order number. A second run checks how
 * the weight field trims input and the order in which submission asks for missing parts.
 */
package com.talnelin.oversea;

import static com.talnelin.oversea.MailingSteps.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import com.google.zxing.oned.Code128Writer;
import com.talnelin.client.activity.AppSteps;
import com.talnelin.host.Host;
import com.talnelin.host.HostApplication;
import com.talnelin.oversea.ui.activity.MainMailingActivity;
import com.talnelin.oversea.ui.activity.OrderSuccessActivity;
import com.talnelin.oversea.utils.Constant;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The mailing form: default sender and receiver, cargo type ("other" needs its name), transport
 * product, weight, pickup, agreement; the order's barcode; the weight field's limits and the
 * form's checks.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi", application = HostApplication.class)
public class MainMailingActivityTest {

    @Test
    public void anOrderToTheDefaultReceiverShowsItsNumbersBarcode() {
        Host host = new Host();
        MailingSteps.newUser(host, true);
        OverseaSteps.tab(host, 1);
        Activity form = host.top();
        assertTrue(form instanceof MainMailingActivity);
        // The receiver shows name and phone, then the country, then the street, one per line. The
        // sender below also shows region, city and district.
        AppSteps.until(host, () -> text(host, "bt_consignee").equals("山田    +81 312340000\n日本\n東京都港区1-1"));
        assertEquals("王芳    13811112222\n中国上海上海市徐汇区\n漕溪北路8号", text(host, "bt_sender"));

        // the name box is for the last type ("other") only, which can't go without a name
        host.tap("rl_product_type");
        host.tap("文件");
        // A type other than the last one shows no name box at all.
        assertNull(host.find("et_input_product"));
        host.tap("其他");
        host.tap("sb_product_type");
        // Confirming "other" without a name is refused with a toast, and the dialog stays open for
        // the name.
        assertEquals(form.getString(R.string.oversea_input_not_empty), AppSteps.toast());
        host.type("et_input_product", "茶叶");
        host.tap("sb_product_type");
        // The chosen name is shown in parentheses after the type.
        assertEquals("其他(茶叶)", text(host, "tv_product_type"));

        host.tap("rl_product_server");
        host.tap("国际特快");
        assertEquals("国际特快", text(host, "tv_product_service"));
        host.type("et_weight", "1.5");
        host.tap(form.getString(R.string.oversea_pick_door));
        // The submit stays disabled until the agreement box is ticked.
        assertFalse(host.find("sb_main_mailing").isEnabled());
        host.tap("check_mail");
        host.tap("sb_main_mailing");
        AppSteps.until(host, () -> host.top() instanceof OrderSuccessActivity);
        assertTrue(form.isFinishing());

        String number = host.top().getIntent().getStringExtra(Constant.WAYBILLNO);
        // The number is "GJ" followed by 13 digits; the number itself is the assertion's failure
        // message.
        assertTrue(number, number.matches("GJ\\d{13}"));
        assertEquals(form.getString(R.string.oversea_order_result), text(host, "tv_1"));
        Bitmap barcode = ((BitmapDrawable) ((ImageView) host.find("iv_scan_code")).getDrawable()).getBitmap();
        // The barcode is drawn 4 pixels per Code 128 module, so its width is 4 times the length of
        // the encoded pattern.
        assertEquals(new Code128Writer().encode(number).length * 4, barcode.getWidth());
    }

    @Test
    public void theWeightKeepsThreeDigitsAndTwoDecimalsAndTheFormAsksForWhatIsMissing() {
        Host host = new Host();
        MailingSteps.newUser(host, true);
        OverseaSteps.tab(host, 1);
        Activity form = host.top();
        AppSteps.until(host, () -> text(host, "bt_consignee").startsWith("山田"));
        host.type("et_weight", ".5");
        // A leading point gets a 0 in front.
        assertEquals("0.5", text(host, "et_weight"));
        host.type("et_weight", "1234");
        // Whole kilos are cut to 3 digits, so 1234 becomes 123.
        assertEquals("123", text(host, "et_weight"));
        host.type("et_weight", "12.345");
        // Only 2 decimals are kept, so 12.345 becomes 12.34.
        assertEquals("12.34", text(host, "et_weight"));

        // Ticking the agreement first keeps the submit enabled, so each tap below reaches the
        // form's own checks.
        host.tap("check_mail");
        host.type("et_weight", "");
        host.tap("sb_main_mailing");
        // The checks fire in this order: weight present, weight non-zero, cargo type, transport
        // product, then the pickup choice.
        assertEquals(form.getString(R.string.oversea_input_weight), AppSteps.toast());
        host.type("et_weight", "0.");
        host.tap("sb_main_mailing");
        assertEquals(form.getString(R.string.oversea_weight_not_correct), AppSteps.toast());
        host.type("et_weight", "2");
        host.tap("sb_main_mailing");
        assertEquals(form.getString(R.string.oversea_select_product_type), AppSteps.toast());
        host.tap("rl_product_type");
        host.tap("食品");
        host.tap("sb_product_type");
        host.tap("sb_main_mailing");
        assertEquals(form.getString(R.string.oversea_select_product_server), AppSteps.toast());
        host.tap("rl_product_server");
        host.tap("国际经济快递");
        host.tap("sb_main_mailing");
        assertEquals(form.getString(R.string.oversea_delivery_server), AppSteps.toast());

        // "00" is a zero weight as much as "0."
        host.type("et_weight", "00");
        host.tap("sb_main_mailing");
        // "00" is refused like "0.", and the form stays on screen.
        assertEquals(form.getString(R.string.oversea_weight_not_correct), AppSteps.toast());
        assertEquals(form, host.top());
    }
}
