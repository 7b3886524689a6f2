/*
 * Puts a points balance, experience and 25 exchange records on a fresh account, then opens the
 * points page from the Me tab. It checks the balance and a first page of 20 records, and that the
 * rule link and the exchange entry open their screens and can be left. Scrolling to the end must
 * load the other 5, and the grade tab must show the level for the experience and open its own rule
 * page.
 */
package com.talnelin.domesticyto.activity;

import static com.talnelin.domesticyto.MeSession.items;
import static com.talnelin.domesticyto.MeSession.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.talnelin.client.activity.AppSteps;
import com.talnelin.domesticyto.DomesticSteps;
import com.talnelin.domesticyto.MeSession;
import com.talnelin.host.Host;
import com.talnelin.host.HostApplication;
import com.talnelin.stub.DomesticPoints;
import com.talnelin.stub.DomesticState;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Points and grade from the Me tab: balance, the history page by page, level and experience, the rule pages. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi", application = HostApplication.class)
public class IntegralActivityTest {

    @Test
    public void pointsBalanceAndHistoryPageByPageThenGradeAndTheRulePages() {
        DomesticState.User user = DomesticSteps.newAccount();
        user.points = 2500;
        user.exp = 5200;
        // 25 records against a page of 20 make two pages: 20, then 5.
        for (int i = 0; i < 25; i++) {
            DomesticPoints.exchanged(user, "1", 100);
        }
        Host host = MeSession.signedIn(user);
        host.tap("ll_me");
        host.tap("ll_integral");
        AppSteps.until(host, () -> "当前积分：2500".equals(text(host, "tv_integral")));
        AppSteps.until(host, () -> items(host, "rv_integal_list").size() == 20);
        // All 25 records are alike, so whichever row find reaches shows the same amount and title.
        assertEquals("-100", text(host, "tv_point"));
        assertEquals("兑换 1 元抵用券", text(host, "tv_title"));
        host.tap("积分规则");
        // The rule page is a web view whose address arrives in the URL extra.
        assertEquals("http://app.courier.example/favicon.ico#/pointsRule", host.top().getIntent().getStringExtra("URL"));
        // Returns to the points page before the next tap.
        MeSession.leave(host, WebViewActivity.class);
        host.tap("积分兑换");
        assertTrue(host.top() instanceof VoucherExchangeActivity);
        MeSession.leave(host, VoucherExchangeActivity.class);
        // Scrolling to the last of the 20 rows makes the list request the next page.
        MeSession.toEnd(host, "rv_integal_list");
        AppSteps.until(host, () -> items(host, "rv_integal_list").size() == 25);

        MeSession.tab(host, "等级");
        // An experience of 5200 must show this grade; it is waited for because the tab has just
        // been drawn.
        AppSteps.until(host, () -> "铂金会员".equals(text(host, "tv_grade")));
        assertEquals("当前经验值：5200", text(host, "bkt_exp"));
        host.tap("等级规则");
        assertEquals("http://www.portal.example/favicon.ico#/gradeRule", host.top().getIntent().getStringExtra("URL"));
    }
}
