/*
 * Opens an order's new-style detail screen from my orders and checks what it shows and what its
 * buttons send to the stub. openDetail taps a row by its state text and waits until the detail
 * screen is on top showing that same state, so a test can go back and reopen it. The rating test
 * checks both what the stub stored and that reopening the order shows the ratings read only. The
 * cancel test changes the stub order's status between taps, so the server's refusal reaches the
 * screen.
 */
package com.talnelin.domesticyto.order;

import static com.talnelin.domesticyto.order.OrderSteps.DAY;
import static com.talnelin.domesticyto.order.OrderSteps.HOUR;
import static com.talnelin.domesticyto.order.OrderSteps.rows;
import static com.talnelin.domesticyto.order.OrderSteps.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.widget.CheckBox;

import com.talnelin.client.activity.AppSteps;
import com.talnelin.domesticyto.DomesticSteps;
import com.talnelin.domesticyto.activity.MyOrderNewActivity;
import com.talnelin.domesticyto.activity.OrderDetailsNewActivity;
import com.talnelin.domesticyto.bean.CancelOrderBean;
import com.talnelin.domesticyto.view.RatingBar;
import com.talnelin.host.Host;
import com.talnelin.host.HostApplication;
import com.talnelin.stub.DomesticOrders;
import com.talnelin.stub.DomesticState;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;
import java.util.Map;

/** An order's detail from my orders: ratings of the courier and the logistics, urging, cancelling. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi", application = HostApplication.class)
public class OrderDetailsTest {

    private static void openDetail(Host host, String state) {
        host.tap(state);
        // Waiting on the state text as well as on the activity makes sure the detail has loaded,
        // not only started.
        AppSteps.until(host, () -> host.top() instanceof OrderDetailsNewActivity && state.equals(text(host, "tv_order_state")));
    }

    @Test
    public void aSentOrderShowsItsOwnSenderAndKeepsTheRatingsOfTheCourierAndTheLogistics() {
        DomesticState.User user = DomesticSteps.newAccount();
        DomesticOrders.Order order = DomesticOrders.order(user, "SIGNED", DAY);
        Host host = new Host();
        DomesticSteps.signIn(host, user);
        host.tap("我的订单");
        openDetail(host, "已签收");
        // Addresses are shown as province and city joined to the order's own address part with no
        // separator.
        assertEquals("江苏省南京市" + order.senderAddress, text(host, "tv_send_address"));
        assertEquals("上海市上海市" + order.receiverAddress, text(host, "tv_pick_address"));
        // The last track shown is the fifth step's text, held at index 1 of the step.
        assertEquals(order.steps.get(4)[1], text(host, "tv_last_trajectory"));
        assertNull("a signed order can't be cancelled", host.find("bt_cancel_order"));

        host.tap("评价快递员");
        // A touch at 70% of the courier bar gives four stars and the label that goes with four.
        host.touch("rb_emp_star", 0.7f);
        assertEquals("满意", text(host, "tv_emp_state"));
        host.tap("取件迅速");
        host.type("et_evaluate", "很快");
        host.tap("提交");
        AppSteps.until(host, () -> "评价成功".equals(AppSteps.toast()));
        host.tap("评价物流");
        // A touch at 95% gives five stars, the top label.
        host.touch("rb_star_speed", 0.95f);
        assertEquals("非常满意", text(host, "tv_logistics"));
        host.tap("tv_right");
        AppSteps.until(host, () -> host.find("查看物流评价") != null);
        Map<String, Object> courier = order.comments.get(0);
        // The courier and logistics ratings are stored as separate comments: the courier's first
        // with business 1, the logistics one second with business 4.
        assertEquals(List.of(1, 4, "取件迅速", "很快"), List.of(courier.get("business"), courier.get("star"), courier.get("tags"), courier.get("remark")));
        assertEquals(List.of(4, 5), List.of(order.comments.get(1).get("business"), order.comments.get(1).get("star")));

        // the ratings are kept: shown again, read only
        host.back();
        openDetail(host, "已签收");
        assertNotNull(host.find("查看物流评价"));
        host.tap("查看评价");
        AppSteps.until(host, () -> host.find("知道了") != null);
        // The view-only courier bar shows the kept four stars exactly.
        assertEquals(4f, ((RatingBar) host.find("rb_emp_star")).getStar(), 0);
        // The tag's check is waited for, since it can be set after the dialog appears.
        AppSteps.until(host, () -> ((CheckBox) host.find("取件迅速")).isChecked());
        assertEquals("很快", text(host, "et_evaluate"));
    }

    @Test
    public void aWaitingOrderIsUrgedAndCancelledWithTheUsersOwnWordsAfterARefusal() {
        DomesticState.User user = DomesticSteps.newAccount();
        DomesticOrders.Order order = DomesticOrders.order(user, "WAIT", 2 * HOUR);
        Host host = new Host();
        DomesticSteps.signIn(host, user);
        host.tap("我的订单");
        // The urge button appears only once the waiting order's row has loaded.
        AppSteps.until(host, () -> host.find("催取") != null);
        host.tap("催取");
        host.tap("发送");
        // The empty urge is refused on the phone, and nothing reaches the stub, as the single
        // stored urge below shows.
        assertEquals("催取内容不能为空！", AppSteps.toast());
        host.tap("催取");
        host.type("ed_dialog_edit", "请尽快上门");
        // The counter counts the five characters typed, out of 100.
        assertEquals("5/100", text(host, "tv_count"));
        host.tap("发送");
        AppSteps.until(host, () -> "催取成功".equals(AppSteps.toast()));
        assertEquals(List.of("请尽快上门"), order.urges);

        openDetail(host, "待接单");
        // The stub changes after the detail has loaded, so the screen still offers cancelling and
        // only the server's answer refuses it.
        order.status = "GOT"; // the courier picks it up meanwhile
        host.tap("取消订单");
        // The first scroll brings 其他 into view, and the second, after choosing it, reveals the
        // free-text field.
        host.scroll("rv_cancel_order");
        host.tap("其他");
        host.scroll("rv_cancel_order");
        assertTrue(host.type("et_cancel_order_reason", "不寄了"));
        host.tap("确认取消");
        AppSteps.until(host, () -> "订单已揽收，不能取消".equals(AppSteps.toast()));

        order.status = "WAIT";
        host.tap("取消订单");
        host.scroll("rv_cancel_order");
        // 其他 sits at index 11 of the reasons, and its text is unchanged after the refused attempt.
        assertEquals("the reasons keep their texts", "其他", ((CancelOrderBean.ItemBean) rows(host, "rv_cancel_order").get(11)).content);
        host.tap("其他");
        host.scroll("rv_cancel_order");
        assertTrue(host.type("et_cancel_order_reason", "不寄了"));
        host.tap("确认取消");
        AppSteps.until(host, () -> host.top() instanceof MyOrderNewActivity && host.find("已取消") != null);
        assertEquals("CANCEL", order.status);
        // A reason in the user's own words is stored with code 0 and the typed text.
        assertEquals("0:不寄了", order.cancelReason);
    }
}
