/*
 * Drives the order list screen against the server. A new account gets seven orders; the list shows
 * five at a time and loads the rest when scrolled to its end. The first row is then cancelled,
 * rated and bound to a waybill. Each action is checked by its toast and by its button turning
 * disabled. A fresh start of the screen shows the server kept all three changes.
 */
package com.talnelin.client.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.ListView;

import com.talnelin.client.common.PullDownView;
import com.talnelin.host.Host;
import com.talnelin.host.HostApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** My orders: pages of five, cancel, rate, bind a waybill and follow it. */
@RunWith(RobolectricTestRunner.class)
@Config(application = HostApplication.class)
public class OldMyOrderTest {

    /**
     * Counts only the data rows, because the list's count includes its footer views: seven orders
     * plus one footer give a getCount of 8, and this returns 7.
     */
    private static int orders(Host host) {
        ListView list = ((PullDownView) host.find("pull_down_view")).getListView();
        return list.getCount() - list.getFooterViewsCount();
    }

    @Test
    public void ordersComePageByPageAndCanBeCancelledRatedAndBound() throws Exception {
        String userId = OldSupport.registerAndLogin(OldSupport.newPhone(), "abc123");
        for (int i = 1; i <= 7; i++) {
            assertEquals("SUCCESS", OldSupport.createOrder(userId, "收件人" + i).getString("RESULT"));
        }
        Host host = new Host();
        host.start(new Intent(Host.app(), MyOrderActivity.class));
        // Only one page of five is requested when the screen opens, so two of the seven orders are
        // not yet shown.
        assertEquals(5, orders(host));
        // The first match of this id shows the seventh order, so the newest order is listed first.
        assertEquals("收件人7", OldSupport.text(host, "recipients2_text"));
        // at the list's end the next page comes by itself
        host.scroll("pull_down_view");
        OldSupport.await(host, () -> orders(host) == 7);
        // and past the last page: nothing more
        host.scroll("pull_down_view");
        // Past the last page the row count stays the same, so the only sign is the toast, and the
        // wait polls the latest toast text.
        OldSupport.await(host, () -> "没有更多数据!".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        assertEquals(7, orders(host));

        // Restarting the screen reloads from the server, so the buttons tapped next are those
        // host.find reaches first, in the top row.
        host.start(new Intent(Host.app(), MyOrderActivity.class));
        host.tap("btncancel");
        host.tap("确定");
        // The answer arrives on another thread, and the short wait lets its toast appear before
        // the check.
        host.waitFor(100);
        assertEquals("撤单成功", ShadowToast.getTextOfLatestToast());
        assertFalse(host.find("btncancel").isEnabled());

        host.tap("btnappraise");
        host.tap("btnCommit");
        host.waitFor(100);
        assertEquals("评论成功", ShadowToast.getTextOfLatestToast());
        assertFalse(host.find("btnappraise").isEnabled());

        host.tap("btnbound");
        host.type("etWaybillNo", "D10000000");
        host.tap("btnCommit");
        // D plus eight digits is refused before any request is sent, which is why no wait comes
        // before this check; D plus nine digits is accepted.
        assertEquals("请输入正确的运单编号.", ShadowToast.getTextOfLatestToast());
        host.type("etWaybillNo", "D100000001");
        host.tap("btnCommit");
        host.waitFor(100);
        assertEquals("绑定成功!", ShadowToast.getTextOfLatestToast());
        assertEquals("D100000001", OldSupport.text(host, "waybillId2_text"));
        assertFalse(host.find("btnbound").isEnabled());
        host.tap("waybillId2_text");
        // Tapping the bound number opens the tracking screen for it.
        assertTrue(host.top() instanceof ShowActivity);

        // the server keeps what was done
        host.start(new Intent(Host.app(), MyOrderActivity.class));
        assertFalse(host.find("btncancel").isEnabled());
        assertFalse(host.find("btnappraise").isEnabled());
        assertEquals("D100000001", OldSupport.text(host, "waybillId2_text"));
    }
}
