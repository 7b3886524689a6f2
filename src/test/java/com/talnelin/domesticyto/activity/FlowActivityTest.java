/*
 * Tests the Me tab's mobile data page against balances put on the server with DomesticPoints. The
 * first test gives a card user 2000 and redeems 300 three times. A fourth 300 is refused by the
 * 1000 monthly limit, 100 is then redeemed, and the detail page must show the balance and five
 * records. The second test shows the page's own refusals for a small balance, and that a user who
 * is not a card user stays on the main screen with a hint.
 */
package com.talnelin.domesticyto.activity;

import static com.talnelin.domesticyto.MeSession.items;
import static com.talnelin.domesticyto.MeSession.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.talnelin.client.activity.AppSteps;
import com.talnelin.domesticyto.DomesticSteps;
import com.talnelin.domesticyto.MeSession;
import com.talnelin.domesticyto.bean.response.FlowDetialsResponse;
import com.talnelin.host.Host;
import com.talnelin.host.HostApplication;
import com.talnelin.stub.DomesticPoints;
import com.talnelin.stub.DomesticState;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** Mobile data of a card user: balance, redemption and its limits, the records; not for others. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi", application = HostApplication.class)
public class FlowActivityTest {

    /**
     * Picks an option, confirms, and waits for the given toast. The reset matters because
     * AppSteps.toast may still return the previous toast, and two equal answers in a row would end
     * the wait before this redemption replies.
     */
    private static void redeem(Host host, String option, String answer) {
        ShadowToast.reset(); // the answer may read as the last one did
        host.tap("ll_select_flow");
        host.tap(option);
        host.tap("bt_ok");
        AppSteps.until(host, () -> answer.equals(AppSteps.toast()));
    }

    @Test
    public void aCardUserRedeemsMobileDataWithinBalanceAndMonthAndSeesTheRecords() {
        DomesticState.User user = DomesticSteps.newAccount();
        user.unicomUser = true;
        // One earning record of 2000 is the whole starting balance.
        DomesticPoints.earnFlow(user, 2000, "寄件奖励", System.currentTimeMillis() - 86400000L);
        Host host = MeSession.signedIn(user);
        host.tap("ll_me");
        host.tap("ll_my_flow");
        AppSteps.until(host, () -> "当前可用流量：2000".equals(text(host, "bkt_my_flow")));

        redeem(host, "300M", "兑换成功，300M 流量将在 24 小时内到账");
        // 2000 - 300 = 1700.
        AppSteps.until(host, () -> "当前可用流量：1700".equals(text(host, "bkt_my_flow")));
        assertEquals("300M", text(host, "tv_select_flow"));
        redeem(host, "300M", "兑换成功，300M 流量将在 24 小时内到账");
        redeem(host, "300M", "兑换成功，300M 流量将在 24 小时内到账");
        // After 3 × 300 = 900 this month, another 300 would pass 1000, so only 100 remains.
        redeem(host, "300M", "本月最多兑换 1000M，还可兑换 100M");
        redeem(host, "100M", "兑换成功，100M 流量将在 24 小时内到账");

        // 2000 - 900 - 100 = 1000.
        AppSteps.until(host, () -> "当前可用流量：1000".equals(text(host, "bkt_my_flow")));
        host.tap("iv_wen");
        assertTrue(host.top() instanceof FlowDetilesActivity);
        assertEquals("1000", text(host, "tv_flow"));
        // Five records: the one earning and the four redemptions, with none for the refused one;
        // the newest comes first.
        AppSteps.until(host, () -> items(host, "rv_flow_list").size() == 5);
        FlowDetialsResponse.ItemsBean newest = (FlowDetialsResponse.ItemsBean) items(host, "rv_flow_list").get(0);
        assertEquals("流量兑换", newest.getType());
        assertEquals("-100", newest.getAmount());
        host.tap("ll_back");
        assertTrue(host.top() instanceof FlowActivity);
    }

    @Test
    public void theScreenRefusesWhatTheBalanceCannotCoverAndOthersGetAHint() {
        DomesticState.User card = DomesticSteps.newAccount();
        card.unicomUser = true;
        DomesticPoints.earnFlow(card, 50, "寄件奖励", System.currentTimeMillis());
        Host host = MeSession.signedIn(card);
        host.tap("ll_me");
        host.tap("ll_my_flow");
        AppSteps.until(host, () -> "当前可用流量：50".equals(text(host, "bkt_my_flow")));
        // Confirming with no option picked is refused.
        host.tap("bt_ok");
        assertEquals("请选择流量！", AppSteps.toast());
        // A balance of 50 cannot cover 100.
        redeem(host, "100M", "当前可用流量不足！");

        Host other = MeSession.signedIn(DomesticSteps.newAccount());
        other.tap("ll_me");
        other.tap("ll_my_flow");
        // A user who is not a card user is not taken to the data page, and the hint shows over the
        // main screen.
        assertTrue(other.top() instanceof MainActivity);
        assertNotNull(other.find("尊敬的星河会员，您不是圆卡用户暂不能享受该服务哦~"));
    }
}
