/*
 * Checks the load-more footer of MyOrderSendAdapter, bound to a RecyclerView added over an
 * AboutActivity window. requests counts calls of the load-more listener, and scrollToEnd brings
 * the last item into view between short waits. A full page of 20 ends in one request, a failed
 * load waits for the retry tap, and a short page of 13 ends the list. page builds each page from
 * JSON through Gson.
 */
package com.talnelin.domesticyto.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.talnelin.domesticyto.activity.AboutActivity;
import com.talnelin.domesticyto.bean.response.OrderResponse;
import com.talnelin.host.Host;
import com.talnelin.host.HostApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;

/**
 * The order list pages as the sent-orders tab drives it: the end of a full page asks for the next,
 * a failed page is asked again from the footer, a short page ends the list.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = HostApplication.class)
public class MyOrderSendAdapterTest {
    /**
     * The listener's count of load-more requests, kept in one slot.
     */
    private final int[] requests = new int[1];

    @Test
    public void theListAsksForPagesUntilAShortOne() {
        Host host = new Host();
        // AboutActivity only provides a window; the list is added over its content.
        Activity activity = host.start(new Intent(Host.app(), AboutActivity.class));
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        activity.addContentView(list, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        MyOrderSendAdapter adapter = new MyOrderSendAdapter();
        adapter.bindToRecyclerView(list);
        adapter.setOnLoadMoreListener(() -> requests[0]++, list);

        // A full page of 20 and loadMoreComplete: reaching the end asks once, so requests becomes
        // 1.
        adapter.setNewData(page(1, 20));
        adapter.loadMoreComplete();
        scrollToEnd(host, list);
        assertEquals(1, requests[0]);

        // After loadMoreFail, scrolling asks nothing; only tapping the retry footer does, bringing
        // requests to 2.
        adapter.loadMoreFail();
        scrollToEnd(host, list);
        assertEquals(1, requests[0]);
        assertTrue(host.tap("加载失败，点击重试"));
        scrollToEnd(host, list);
        assertEquals(2, requests[0]);

        // A short page of 13 (20 + 13 = 33, the JSON total) and loadMoreEnd: the footer shows the
        // end text and requests stays 2.
        adapter.addData(page(2, 13));
        adapter.loadMoreEnd();
        scrollToEnd(host, list);
        assertEquals(33, adapter.getData().size());
        assertNotNull(host.find("没有更多数据了"));
        assertEquals(2, requests[0]);
    }

    /**
     * Waits before and after scrolling to the last item so layout runs and the adapter sees the
     * end.
     */
    private static void scrollToEnd(Host host, RecyclerView list) {
        host.waitFor(100);
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        host.waitFor(100);
    }

    /**
     * Builds size orders through Gson; id is pageNo-i and mailNo ends in pageNo*100+i, e.g. page 2
     * item 12 gives id 2-12 and YT10000000212; the total is always 33.
     */
    private static List<OrderResponse.ItemsBean> page(int pageNo, int size) {
        StringBuilder json = new StringBuilder("{\"total\":33,\"items\":[");
        for (int i = 0; i < size; i++) {
            json.append(i == 0 ? "" : ",").append("{\"id\":\"").append(pageNo).append('-').append(i)
                    .append("\",\"mailNo\":\"YT10000000").append(pageNo * 100 + i)
                    .append("\",\"status\":\"SIGNED\",\"statusName\":\"已签收\",\"senderName\":\"张三\",\"receiverName\":\"李四\"}");
        }
        return new Gson().fromJson(json.append("]}").toString(), OrderResponse.class).getItems();
    }
}
