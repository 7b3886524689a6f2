/*
 * Drives the complaint screens end to end through a Robolectric host against the stubbed domestic
 * backend, using a fresh account, an order made in the stub, then taps and typing on the screens.
 * formOnTimeliness brings each filing test to the same form. It first waits for the form's default
 * small problem, then switches the big one, then waits for the small list to change. The paging
 * test skips the form and seeds its complaints straight into the stub. Every list check reads the
 * adapter's rows rather than the drawn views.
 */
package com.talnelin.domesticyto.order;

import static com.talnelin.domesticyto.order.OrderSteps.DAY;
import static com.talnelin.domesticyto.order.OrderSteps.rows;
import static com.talnelin.domesticyto.order.OrderSteps.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.Spinner;

import com.talnelin.client.activity.AppSteps;
import com.talnelin.domesticyto.DomesticSteps;
import com.talnelin.domesticyto.activity.ComplaintActivity;
import com.talnelin.domesticyto.activity.ComplaintDetailsActivity;
import com.talnelin.domesticyto.activity.LogisticsInfoActivity;
import com.talnelin.domesticyto.bean.response.ComplainListResponse;
import com.talnelin.host.Host;
import com.talnelin.host.HostApplication;
import com.talnelin.stub.DomesticOrders;
import com.talnelin.stub.DomesticState;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Complaints: the form with its two-level problem type, my complaints by pages, a complaint's detail. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi", application = HostApplication.class)
public class ComplaintTest {

    /**
     * getSelectedItem gives null on a spinner with nothing selected, and String.valueOf turns that
     * into the text "null" instead of throwing, so the polling waits below keep waiting rather
     * than fail.
     */
    private static String chosen(Host host, String spinner) {
        return String.valueOf(((Spinner) host.find(spinner)).getSelectedItem());
    }

    /** A new user's complaint form for a waybill, its problem switched to 物流时效; returns the waybill. */
    private static String formOnTimeliness(Host host) {
        DomesticState.User user = DomesticSteps.newAccount();
        String mailNo = DomesticOrders.order(user, "SENT_SCAN", DAY).mailNo;
        DomesticSteps.signIn(host, user);
        host.start(new Intent(Host.app(), LogisticsInfoActivity.class).putExtra("mailNo", mailNo));
        host.tap("投诉");
        assertTrue(host.top() instanceof ComplaintActivity);
        // The wait proves the form has loaded its default small types before the big type is
        // changed, so the switch below starts from a filled list.
        AppSteps.until(host, () -> "快递员未按约定时间上门".equals(chosen(host, "sp_small_problem")));
        host.tap("sp_big_problem");
        host.tap("物流时效");
        // The small spinner changing to 派送延误 shows that the second level is reloaded from the
        // chosen first level.
        AppSteps.until(host, () -> "派送延误".equals(chosen(host, "sp_small_problem")));
        return mailNo;
    }

    @Test
    public void aComplaintAboutAWaybillIsFiledWithItsTwoLevelTypeAndReadBack() {
        Host host = new Host();
        String mailNo = formOnTimeliness(host);
        host.tap("sp_small_problem");
        host.tap("物流信息长时间未更新");
        // Submitting with the name still empty is refused with a toast; name, phone and content
        // are filled only after this.
        host.tap("提交");
        assertEquals("请输入姓名", AppSteps.toast());
        host.type("et_name", "王小二");
        host.type("et_phone", "13812345678");
        host.type("et_content", "三天没有更新");
        // The counter shows the typed characters over a limit of 100: the six characters of the
        // content give 6/100.
        assertEquals("6/100", text(host, "tv_count"));
        host.tap("提交");
        // A successful submit returns to the tracking screen the form was opened from.
        AppSteps.until(host, () -> host.top() instanceof LogisticsInfoActivity);
        assertEquals("投诉成功", AppSteps.toast());

        host.back();
        host.tap("ll_me");
        host.tap("ll_my_complaints");
        // The new account has this single complaint, so the list must settle at one row.
        AppSteps.until(host, () -> rows(host, "rv_list").size() == 1);
        assertEquals(mailNo, text(host, "tv_order_no"));
        host.tap("详情");
        assertTrue(host.top() instanceof ComplaintDetailsActivity);
        AppSteps.until(host, () -> "三天没有更新".equals(text(host, "tv_content")));
        assertEquals("物流时效", text(host, "tv_big"));
        assertEquals("物流信息长时间未更新", text(host, "tv_small"));
        assertEquals("王小二", text(host, "tv_name"));
        assertEquals("运单号码：" + mailNo, text(host, "tv_no"));
    }

    @Test
    public void anotherProblemIsFiledWithTheDetailItShows() {
        Host host = new Host();
        // Files with the small type left at 派送延误, the one the form chose after the switch to 物流时效.
        formOnTimeliness(host);
        host.type("et_name", "王小二");
        host.type("et_phone", "13812345678");
        host.type("et_content", "还没送到");
        host.tap("提交");
        AppSteps.until(host, () -> host.top() instanceof LogisticsInfoActivity);
        assertEquals("投诉成功", AppSteps.toast());
    }

    @Test
    public void myComplaintsLoadPageAfterPageNewestFirst() {
        DomesticState.User user = DomesticSteps.newAccount();
        for (int i = 1; i <= 25; i++) {
            // Each complaint's time is pushed i units later, so the 25th is the newest; with pages
            // of 20 the first page holds the 25th down to the 6th, and the second adds the last
            // five.
            DomesticOrders.complaint(user, "YT31000000" + (10 + i), 21, "第" + i + "次投诉").time += i;
        }
        Host host = new Host();
        DomesticSteps.signIn(host, user);
        host.tap("ll_me");
        host.tap("ll_my_complaints");
        AppSteps.until(host, () -> rows(host, "rv_list").size() == 20);
        assertEquals("第25次投诉", ((ComplainListResponse.DataBean.ItemsBean) rows(host, "rv_list").get(0)).getComplaintContent());
        // Scrolling the list to its end asks for the next page.
        host.scroll("rv_list");
        AppSteps.until(host, () -> rows(host, "rv_list").size() == 25);
        // A further scroll after the last page shows the end-of-data footer instead of loading
        // more.
        host.scroll("rv_list");
        assertNotNull(host.find("没有更多数据了"));
        // The oldest complaint, the 1st, ends at index 24 of the 25 rows.
        assertEquals("第1次投诉", ((ComplainListResponse.DataBean.ItemsBean) rows(host, "rv_list").get(24)).getComplaintContent());
    }
}
