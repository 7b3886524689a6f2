/*
 * Runs the freight quote screen with a stubbed server. A search without addresses is refused, then
 * a sender city is picked through the domestic quick pick and a receiver through the international
 * and Hong Kong, Macao and Taiwan tabs. The quoted price is checked for two zones at the same
 * weight, and an empty weight is checked to fail the query.
 */
package com.talnelin.oversea;

import static com.talnelin.oversea.MailingSteps.text;
import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.talnelin.client.activity.AppSteps;
import com.talnelin.host.Host;
import com.talnelin.host.HostApplication;
import com.talnelin.oversea.ui.activity.FreightSearchActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The freight quote: from and to regions picked, a weight, the price the server computes. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi", application = HostApplication.class)
public class FreightSearchActivityTest {

    @Test
    public void theQuoteFollowsTheWeightAndTheZoneOfTheRegions() {
        Host host = new Host();
        host.start(new Intent(Host.app(), FreightSearchActivity.class));
        host.tap("sb_search_freight");
        assertEquals("请选择地址", AppSteps.toast());

        host.tap("ll_search_mail_address");
        // The picker's district list has loaded once 北京市 shows. Tapping the 杭州 quick pick then
        // loads that city.
        AppSteps.until(host, () -> host.find("北京市") != null);
        host.tap("杭州");
        AppSteps.until(host, () -> host.find("杭州市") != null);
        host.tap("sb_pick_submit");
        assertEquals("浙江省杭州市上城区", text(host, "tv_mail_address"));
        host.tap("ll_search_receive_address");
        host.tap("国际");
        host.tap("美国");
        host.tap("sb_pick_submit");
        assertEquals("美国", text(host, "tv_receive_address"));

        // far zone: 130 for the first 0.5 kg, 32 for each further 0.5 kg begun
        host.type("et_search_weight", "2.3");
        host.tap("sb_search_freight");
        // 2.3 kg is 0.5 kg plus 1.8 kg, and 1.8 kg begins 4 further half-kilos (3.6 rounded up).
        // So the price is 130 + 4 × 32 = 258.
        AppSteps.until(host, () -> text(host, "bt_waybill_expense").equals("预计运费：258元"));

        // near zone: 90 and 20
        host.tap("ll_search_receive_address");
        host.tap("港澳台");
        host.tap("香港特别行政区");
        host.tap("sb_pick_submit");
        host.tap("sb_search_freight");
        // The weight is unchanged, so the same 4 further half-kilos give 90 + 4 × 20 = 170.
        AppSteps.until(host, () -> text(host, "bt_waybill_expense").equals("预计运费：170元"));

        host.type("et_search_weight", "");
        host.tap("sb_search_freight");
        // With the weight cleared, the request goes out and fails; the screen does not stop it
        // with its own check.
        AppSteps.until(host, () -> AppSteps.toast().equals("查询失败"));
    }
}
