/*
 * Tests two order lists against orders made in the stub: MyOrderNewActivity with its 我寄的 and 我收的
 * tabs, and the older MyOrderActivity with a TabLayout. The helper to creates an order from a
 * fresh sender addressed to the given user's phone, which is what puts it in that user's received
 * tab. cell reads one row's view by resource id and reports a hidden view as "(gone)", so each
 * row's expectations can be written as plain strings. The WeChat share is checked by swapping the
 * static SDKUtils.api for a dynamic proxy that records sendReq calls, restored in a finally block.
 */
package com.talnelin.domesticyto.order;

import static com.talnelin.domesticyto.order.OrderSteps.DAY;
import static com.talnelin.domesticyto.order.OrderSteps.HOUR;
import static com.talnelin.domesticyto.order.OrderSteps.MINUTE;
import static com.talnelin.domesticyto.order.OrderSteps.clipboard;
import static com.talnelin.domesticyto.order.OrderSteps.rows;
import static com.talnelin.domesticyto.order.OrderSteps.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.talnelin.client.activity.AppSteps;
import com.talnelin.domesticyto.DomesticSteps;
import com.talnelin.domesticyto.R;
import com.talnelin.domesticyto.activity.MyOrderActivity;
import com.talnelin.domesticyto.activity.MyOrderNewActivity;
import com.talnelin.domesticyto.activity.OrderDetailsActivity;
import com.talnelin.domesticyto.fragment.MyOrderPickFragment;
import com.talnelin.domesticyto.fragment.MyOrderSendFragment;
import com.talnelin.host.Host;
import com.talnelin.host.HostApplication;
import com.talnelin.resourelib.utils.SDKUtils;
import com.talnelin.stub.DomesticOrders;
import com.talnelin.stub.DomesticState;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

/** My orders: the new list (tab counts, pages, received orders, WeChat share) and the older one. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi", application = HostApplication.class)
public class MyOrdersTest {

    /**
     * The receiver is given only by the user's phone, with a fixed name and city; a fresh sender
     * each time keeps these orders out of the user's own sent count.
     */
    private static DomesticOrders.Order to(DomesticState.User receiver, String status, long ago) {
        DomesticState.User sender = DomesticSteps.newAccount();
        return DomesticOrders.order(sender, status, receiver.phone, "收件人", "上海市", "上海市", ago);
    }

    /** The text of the view id in the list's row at this position. */
    private static String cell(Host host, String list, int position, int id) {
        RecyclerView rv = (RecyclerView) host.find(list);
        // findViewHolderForAdapterPosition returns null for a row that is not laid out, so the
        // position must be on screen; the tests read only the first few rows.
        View view = rv.findViewHolderForAdapterPosition(position).itemView.findViewById(id);
        // A view that is INVISIBLE or GONE yields "(gone)" rather than its text.
        return view.getVisibility() == View.VISIBLE ? ((TextView) view).getText().toString() : "(gone)";
    }

    @Test
    public void theNewListCountsItsTabsLoadsPagesShowsReceivedOrdersAndSharesThroughWeChat() {
        DomesticState.User user = DomesticSteps.newAccount();
        for (int i = 0; i < 25; i++) {
            // Ages step by one hour, so the first order, the only 待接单 one, is the newest and leads
            // the list; 25 sent orders make a first page of 20 and a second of 5.
            DomesticOrders.order(user, i == 0 ? "WAIT" : "SIGNED", (i + 1) * HOUR);
        }
        // The three received orders are 30 minutes, one day and two days old, which fixes their
        // order in the received tab.
        DomesticOrders.Order waiting = to(user, "WAIT", 30 * MINUTE);
        DomesticOrders.Order signed = to(user, "SIGNED", DAY);
        to(user, "CANCEL", 2 * DAY);
        Host host = new Host();
        DomesticSteps.signIn(host, user);
        host.tap("我的订单");
        MyOrderNewActivity orders = (MyOrderNewActivity) host.top();
        // The tab titles carry totals: 3 received across WAIT, SIGNED and CANCEL, and the 25 sent.
        AppSteps.until(host, () -> "我收的(3)".equals(orders.mTabMyPick.getText().toString())
                && "我寄的(25)".equals(orders.mTabMySend.getText().toString()));
        assertEquals(20, rows(host, "rv_my_order").size());
        assertEquals("待接单", cell(host, "rv_my_order", 0, R.id.tv_order_way_status));
        host.scroll("rv_my_order");
        AppSteps.until(host, () -> rows(host, "rv_my_order").size() == 25);
        host.scroll("rv_my_order");
        assertNotNull(host.find("没有更多数据了"));

        // After the tab switch the rows are read from the received fragment's own list, which uses
        // the same id.
        host.tap("我收的(3)");
        assertTrue(orders.findFragment(MyOrderPickFragment.class).isVisible());
        assertFalse(orders.findFragment(MyOrderSendFragment.class).isVisible());
        // the state in words, the actions by its code
        String[][] expected = {{"待接单", "订单分配中"}, {"已签收", "查看物流"}, {"已取消", "(gone)"}};
        for (int i = 0; i < 3; i++) {
            assertEquals(expected[i][0], cell(host, "rv_my_order", i, R.id.tv_order_way_status));
            assertEquals(expected[i][1], cell(host, "rv_my_order", i, R.id.tv_my_order_logistic));
        }
        // Row 0 of the received tab is its newest order, the waiting one.
        assertEquals(waiting.id, ((com.talnelin.domesticyto.bean.response.OrderResponse.ItemsBean) rows(host, "rv_my_order").get(0)).getOrderId());

        // With the api as first set up, the tap is refused with a not-installed toast and sends
        // nothing.
        host.tap("分享");
        assertEquals("您还未安装微信", AppSteps.toast());
        List<SendMessageToWX.Req> sent = new ArrayList<>();
        IWXAPI wechat = SDKUtils.api;
        // The proxy answers every call: true for boolean methods, so checks such as whether the
        // app is installed pass, 0 for int methods and null otherwise; only sendReq is recorded.
        SDKUtils.api = (IWXAPI) Proxy.newProxyInstance(IWXAPI.class.getClassLoader(), new Class<?>[]{IWXAPI.class},
                (proxy, method, args) -> {
                    if (method.getName().equals("sendReq")) {
                        sent.add((SendMessageToWX.Req) args[0]);
                    }
                    return method.getReturnType() == boolean.class ? Boolean.TRUE : method.getReturnType() == int.class ? 0 : null;
                });
        try {
            host.tap("分享");
        } finally {
            SDKUtils.api = wechat;
        }
        // The tapped share belongs to the signed order, whose mail number and creation time the
        // request must carry.
        SendMessageToWX.Req req = sent.get(0);
        assertTrue("the SDK's own check of the request", req.checkArgs());
        assertEquals(SendMessageToWX.Req.WXSceneSession, req.scene);
        WXMiniProgramObject program = (WXMiniProgramObject) req.message.mediaObject;
        // The creation time goes through the stub's server format, the same text the app received,
        // and both the mini-program path and the web fallback URL embed it unchanged.
        String created = com.talnelin.stub.DomesticState.serverTime(signed.created);
        assertEquals("/subPages/wayBill/shareWayBill?mailNo=" + signed.mailNo + "&createTime=" + created, program.path);
        assertEquals("https://share.example/#/packageDetail?id=" + created + "&mailNo=" + signed.mailNo + "&userType=1", program.webpageUrl);
        assertTrue(req.message.thumbData.length > 0);
    }

    @Test
    public void theOlderListDialsTheCourierCancelsRatesCopiesAndOpensAReceivedOrderWithItsTracks() {
        DomesticState.User user = DomesticSteps.newAccount();
        DomesticOrders.Order signed = DomesticOrders.order(user, "SIGNED", DAY);
        DomesticOrders.Order waiting = DomesticOrders.order(user, "WAIT", HOUR);
        // pickup holds the courier's code, name and phone; the row shows name and phone as one
        // tappable text.
        waiting.pickup = new String[]{"E00001", "王师傅", "13912340001"};
        DomesticOrders.Order received = to(user, "SIGNED", 2 * DAY);
        Host host = new Host();
        DomesticSteps.signIn(host, user);
        host.tap("ll_main_my_order");
        MyOrderActivity orders = (MyOrderActivity) host.top();
        TabLayout tabs = (TabLayout) host.find("tl_order");
        // Only the two sent orders are listed at first, and the tab label pads its words with
        // spaces.
        AppSteps.until(host, () -> rows(host, "rv_list").size() == 2);
        assertEquals(" 我寄的 (2)", ((TextView) tabs.getTabAt(0).getCustomView().findViewById(R.id.tv_title)).getText().toString());

        host.tap("王师傅：13912340001");
        // The last intent that left the app is the dial one; it opens the dialer with the number
        // rather than placing a call.
        Intent dial = host.leftApp().get(host.leftApp().size() - 1);
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:13912340001", dial.getDataString());

        host.tap("取消订单");
        host.tap("重复下单");
        host.tap("tv_cancel");
        AppSteps.until(host, () -> "取消成功".equals(AppSteps.toast()));
        assertEquals("CANCEL", waiting.status);
        // The chosen listed reason reaches the stub as its code 9 joined to its text.
        assertEquals("9:重复下单", waiting.cancelReason);
        // Row 0 is the waiting order, the newer of the two, now shown as cancelled.
        assertEquals("已取消", cell(host, "rv_list", 0, R.id.tv_order_state));

        host.tap("评价小哥");
        AppSteps.until(host, () -> host.find("rb_star") != null);
        // A touch at 70% of the star bar's width gives four of five stars, as the stored star 4
        // below confirms.
        host.touch("rb_star", 0.7f);
        host.tap("服务热情");
        host.type("et_ecaluate", "很好");
        host.tap("tv_right");
        AppSteps.until(host, () -> "评价成功".equals(AppSteps.toast()));
        assertEquals(List.of(1, 4, "服务热情", "很好"), List.of(signed.comments.get(0).get("business"),
                signed.comments.get(0).get("star"), signed.comments.get(0).get("tags"), signed.comments.get(0).get("remark")));
        host.tap("查看评价");
        AppSteps.until(host, () -> host.find("知道了") != null);
        // The view-only rating dialog hides its submit view tv_right.
        assertEquals(View.GONE, host.find("rb_star").getRootView().findViewById(R.id.tv_right).getVisibility());
        host.tap("知道了");

        host.tap("复制");
        assertEquals(signed.mailNo, clipboard());

        // The second tab's label also carries a count: the one received order.
        assertTrue(host.tap(" 我收的 (1)"));
        host.waitFor(1000);
        host.screenshot(); // the pager scrolls to the page as frames are drawn
        host.tap("已签收");
        assertTrue(host.top() instanceof OrderDetailsActivity);
        AppSteps.until(host, () -> received.mailNo.equals(text(host, "tv_waybill_no")));
        assertTrue(text(host, "tv_send_address").startsWith("江苏省南京市"));
        host.tap("ll_order_trajectory");
        // A signed order's tracks have five steps.
        assertEquals(5, rows(host, "rv_order_trajectory").size());
    }
}
