/*
 * Checks the rules behind the order screens below the screens themselves. The first test types
 * waybill numbers on the search screen and sees which are refused. The second calls the Retrofit
 * Api directly with a token issued by the stub, sending cancel, urge and rating requests for
 * orders in each state. refusal reads the server's error body as ErrorResponse to compare its
 * message, and cancel, urge and rating build a minimal request for one order.
 */
package com.talnelin.domesticyto.order;

import static com.talnelin.domesticyto.order.OrderSteps.DAY;
import static com.talnelin.domesticyto.order.OrderSteps.HOUR;
import static com.talnelin.domesticyto.order.OrderSteps.rows;
import static com.talnelin.domesticyto.order.OrderSteps.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.google.gson.Gson;
import com.talnelin.client.activity.AppSteps;
import com.talnelin.domesticyto.activity.HistoryOrderActivity;
import com.talnelin.domesticyto.activity.LogisticsInfoActivity;
import com.talnelin.domesticyto.api.Api;
import com.talnelin.domesticyto.bean.request.CancelOrderRequest;
import com.talnelin.domesticyto.bean.request.OrderCommentRequest;
import com.talnelin.domesticyto.bean.request.UrgeRequest;
import com.talnelin.domesticyto.bean.response.ErrorResponse;
import com.talnelin.domesticyto.DomesticSteps;
import com.talnelin.host.Host;
import com.talnelin.host.HostApplication;
import com.talnelin.resourelib.http.HttpFactory;
import com.talnelin.stub.DomesticOrders;
import com.talnelin.stub.DomesticState;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;

import retrofit2.Response;

/** The rules the order screens rest on: waybill numbers, what an order's state allows. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi", application = HostApplication.class)
public class OrderRulesTest {

    @Test
    public void aWaybillNumberIsCheckedUpperCasedButSearchedAsTyped() {
        // The order exists so the typed number has tracks; searching needs no sign-in.
        String mailNo = DomesticOrders.order(DomesticSteps.newAccount(), "GOT", HOUR).mailNo;
        Host host = new Host();
        host.start(new Intent(Host.app(), HistoryOrderActivity.class));
        // Each of these, the empty one included, is refused with the same toast while the search
        // screen stays on top; the assertion message names the input.
        for (String wrong : new String[]{"", "1234567", "ABCDE12345678", "YT31-0000001"}) {
            host.type("et_order_no", wrong);
            host.tap("tv_search");
            assertEquals(wrong, "运单号不合法!", AppSteps.toast());
            assertTrue(host.top() instanceof HistoryOrderActivity);
        }
        // The lower-cased number passes the check, is shown as typed, and still finds the order's
        // single track.
        host.type("et_order_no", mailNo.toLowerCase());
        host.tap("tv_search");
        assertEquals(mailNo.toLowerCase(), text(host, "tv_number"));
        AppSteps.until(host, () -> host.top() instanceof LogisticsInfoActivity && rows(host, "rv_trajectory").size() == 1);
    }

    @Test
    public void anOrderChangesStateOnlyAsItsStateAllows() throws Exception {
        DomesticState.User user = DomesticSteps.newAccount();
        // The issued token lets the calls skip the sign-in screens.
        String token = DomesticState.issueToken(user);
        Api api = HttpFactory.getInstance().provideService(Api.class);
        DomesticOrders.Order waiting = DomesticOrders.order(user, "WAIT", HOUR);
        DomesticOrders.Order got = DomesticOrders.order(user, "GOT", HOUR);
        DomesticOrders.Order signed = DomesticOrders.order(user, "SIGNED", DAY);
        DomesticOrders.Order foreign = DomesticOrders.order(DomesticSteps.newAccount(), "WAIT", HOUR);

        // Cancelling succeeds once; the second attempt on the same order is refused with the
        // already-cancelled message.
        assertEquals(200, api.cancleOrder(token, cancel(waiting)).blockingFirst().code());
        assertEquals("订单已取消", refusal(api.cancleOrder(token, cancel(waiting)).blockingFirst()));
        assertEquals("CANCEL", waiting.status);
        assertEquals("订单已揽收，不能取消", refusal(api.cancleOrder(token, cancel(got)).blockingFirst()));
        // Another account's order is answered as not existing.
        assertEquals("订单不存在", refusal(api.cancleOrder(token, cancel(foreign)).blockingFirst()));

        // Urging is refused for the cancelled and the signed order and allowed for the one picked
        // up.
        assertEquals("订单已取消，不能催单", refusal(api.saveUrge(token, urge(waiting)).blockingFirst()));
        assertEquals("订单已签收，不能催单", refusal(api.saveUrge(token, urge(signed)).blockingFirst()));
        assertEquals(200, api.saveUrge(token, urge(got)).blockingFirst().code());

        // Rating needs a signed order and a non-zero star, and a second rating of the same order
        // is refused, so the first one's star of 3 is what is read back.
        assertEquals("订单已揽件，暂不能评价", refusal(api.orderComment(token, rating(got, 4, 5)).blockingFirst()));
        assertEquals("请选择评价星级", refusal(api.orderComment(token, rating(signed, 4, 0)).blockingFirst()));
        assertEquals(200, api.orderComment(token, rating(signed, 4, 3)).blockingFirst().code());
        assertEquals("该订单已评价", refusal(api.orderComment(token, rating(signed, 4, 5)).blockingFirst()));
        // The stored rating is found under "send" and nothing under "receive", since the user sent
        // this order.
        assertEquals(3, api.getOrderComment(token, signed.id, "send").blockingFirst().body().get(0).getStar());
        assertTrue(api.getOrderComment(token, signed.id, "receive").blockingFirst().body().isEmpty());
    }

    /**
     * Used only on refused responses, whose JSON message is carried by errorBody rather than the
     * body.
     */
    private static String refusal(Response<?> response) throws Exception {
        return new Gson().fromJson(response.errorBody().string(), ErrorResponse.class).getMessage();
    }

    private static CancelOrderRequest cancel(DomesticOrders.Order order) {
        CancelOrderRequest request = new CancelOrderRequest();
        request.setOrderId(order.id);
        // Reason type 9 with its text, the same pair the older list stores as 9:重复下单.
        request.setReasonType("9");
        request.setRemark("重复下单");
        return request;
    }

    private static UrgeRequest urge(DomesticOrders.Order order) {
        UrgeRequest request = new UrgeRequest();
        request.setOrderId(order.id);
        request.setContent("请尽快");
        return request;
    }

    private static List<OrderCommentRequest> rating(DomesticOrders.Order order, int business, int star) {
        OrderCommentRequest request = new OrderCommentRequest();
        request.setOrderId(order.id);
        request.setBusiness(business);
        // Each call sends a list holding one comment of type 1, with business and star chosen by
        // the caller.
        request.setType(1);
        request.setStar(star);
        return List.of(request);
    }
}
