/*
 * Exercises the voucher lists, exchanging points from the list screen and from Home, and
 * activating physical coupons, against accounts whose points and coupons the test sets in
 * DomesticState. usable counts status 1 coupons, the ones the unused tab and the Me count reflect.
 * Each step asserts both the toast the screen shows and the stub's balances, so the arithmetic is
 * checked on both sides. Cards come from DomesticPoints.newCard as a code and a password.
 */
package com.talnelin.domesticyto.activity;

import static com.talnelin.domesticyto.MeSession.items;
import static com.talnelin.domesticyto.MeSession.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.talnelin.client.activity.AppSteps;
import com.talnelin.domesticyto.DomesticSteps;
import com.talnelin.domesticyto.MeSession;
import com.talnelin.domesticyto.bean.response.UserPointmallResponse;
import com.talnelin.host.Host;
import com.talnelin.host.HostApplication;
import com.talnelin.stub.DomesticPoints;
import com.talnelin.stub.DomesticState;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Vouchers: the lists by state, exchanging points for one (from the lists and from Home), activating
 * a physical coupon; the arithmetic they rest on.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi", application = HostApplication.class)
public class VoucherActivityTest {

    /**
     * Counts the coupons with status 1; a status 2 coupon shows under the used tab, as the 8 yuan
     * one does here.
     */
    private static int usable(DomesticState.User user) {
        return (int) user.coupons.stream().filter(c -> c.status == 1).count();
    }

    @Test
    public void exchangeFromTheListsAndFromHomeThenActivateACoupon() {
        DomesticState.User user = DomesticSteps.newAccount();
        user.points = 1200;
        // Expires now with status 2, so it appears only under 已使用 and the unused list starts
        // empty.
        user.coupons.add(new DomesticState.Coupon("8", 2, System.currentTimeMillis()));
        String[] card = DomesticPoints.newCard("10");
        Host host = MeSession.signedIn(user);
        host.tap("ll_me");
        host.tap("ll_voucher");
        AppSteps.until(host, () -> host.find("暂无数据") != null);
        MeSession.tab(host, "已使用");
        AppSteps.until(host, () -> "已使用".equals(text(host, "tv_voucher_state")));
        MeSession.tab(host, "未使用");

        host.tap("bt_vouvher");
        AppSteps.until(host, () -> "当前积分：1200".equals(text(host, "bkt_my_flow")));
        AppSteps.until(host, () -> host.find("立即兑换") != null);
        host.tap("tv_voucher_state"); // the first: 3 元
        // A yuan costs 100 points: 3 yuan costs 300, and 1200 - 300 = 900.
        AppSteps.until(host, () -> "兑换成功，已扣除 300 积分".equals(AppSteps.toast()));
        MeSession.leave(host, VoucherExchangeActivity.class);
        AppSteps.until(host, () -> items(host, "rv_list").size() == 1);
        assertEquals("3", ((UserPointmallResponse) items(host, "rv_list").get(0)).getCouponValue());
        assertEquals(900, user.points);

        MeSession.tab(host, "实体券激活");
        host.type("et_v_no", card[0]);
        host.type("et_v_pwd", card[1]);
        host.tap("激活");
        // The 10 yuan card adds a usable coupon: usable goes from 1 (the 3 yuan) to 2, the used 8
        // yuan not counted.
        AppSteps.until(host, () -> "激活成功，获得 10 元抵用券".equals(AppSteps.toast()));
        assertEquals(2, usable(user));
        MeSession.leave(host, VoucherActivity.class);
        // Back on Me, the counts must show 900 points and 2 vouchers.
        AppSteps.until(host, () -> "900".equals(text(host, "tv_my_integral")) && "2".equals(text(host, "tv_my_vouchers")));

        host.tap("ll_home");
        host.tap("5元");
        host.tap("兑换");
        // Home's 5 yuan costs 500: 900 - 500 = 400 points, usable 3.
        AppSteps.until(host, () -> "兑换成功，已扣除 500 积分".equals(AppSteps.toast()));
        assertEquals(400, user.points);
        assertEquals(3, usable(user));
    }

    @Test
    public void aVoucherCostsAHundredPointsAYuanAndACouponActivatesOnce() {
        DomesticState.User user = DomesticSteps.newAccount();
        user.points = 900;
        String[] card = DomesticPoints.newCard("5");
        Host host = MeSession.signedIn(user);
        host.tap("ll_me");
        host.tap("ll_voucher");
        host.tap("bt_vouvher");
        AppSteps.until(host, () -> items(host, "rv_voucher_exchange").size() == 4);
        host.tap("立即兑换"); // the last: 20 元
        // 20 yuan needs 2000 points, more than 900, so nothing changes.
        AppSteps.until(host, () -> "积分不足，兑换需要 2000 积分".equals(AppSteps.toast()));
        assertEquals("nothing spent, nothing given", 900, user.points);
        assertEquals(0, usable(user));
        MeSession.leave(host, VoucherExchangeActivity.class);

        MeSession.tab(host, "实体券激活");
        // Each row is code, password, expected toast, tried in order: empty code, a malformed
        // password, a wrong password, the right pair, then the same pair again, which must be
        // refused; the last two rows depend on that order.
        String[][] refused = {
                {"", card[1], "券码或密码不能为空"},
                {card[0], "short", "券码或密码不符合规则"},
                {card[0], "ZZZZ9999", "券码或密码错误"},
                {card[0], card[1], "激活成功，获得 5 元抵用券"},
                {card[0], card[1], "该券已被激活"},
        };
        for (String[] c : refused) {
            host.type("et_v_no", c[0]);
            host.type("et_v_pwd", c[1]);
            host.tap("激活");
            AppSteps.until(host, () -> c[2].equals(AppSteps.toast()));
        }
        // Only the one success added a coupon: one usable, worth 5.
        assertEquals(1, usable(user));
        assertTrue(user.coupons.get(0).value.equals("5"));
    }
}
