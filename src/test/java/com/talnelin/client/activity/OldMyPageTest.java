/*
 * Opens the main screen on its third page (autoPage 2) and checks its entries and the options
 * menu. With no stored login, the banner gallery advances on a timer, one entry shows a toast, one
 * opens its screen, and the order and address entries lead to the login screen. With a login
 * stored through OldSupport.registerAndLogin, the entries open their own screens, and the menu
 * changes the background, opens the tools screen with a share chooser, and logs out. The logout
 * check reads the same user preferences file that registerAndLogin fills.
 */
package com.talnelin.client.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.widget.Gallery;

import com.talnelin.host.Host;
import com.talnelin.host.HostApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** The "my" page and the menu: login-guarded entries, the banner, background, tools (share), log out. */
@RunWith(RobolectricTestRunner.class)
@Config(application = HostApplication.class)
public class OldMyPageTest {

    /**
     * An autoPage of 2 selects the third page, the one that holds the entries tapped below.
     */
    private static Host myPage() {
        Host host = new Host();
        host.start(new Intent(Host.app(), MainActivity.class).putExtra("autoPage", 2));
        return host;
    }

    @Test
    public void theEntriesAskALoggedOutUserToLogInAndTheBannerTurns() {
        Host host = myPage();
        Gallery banner = (Gallery) host.find("autoGallery");
        assertEquals(3, banner.getCount());
        assertEquals(0, banner.getSelectedItemPosition());
        // The wait is just over three seconds, enough for exactly one turn, so the selection moves
        // from 0 to 1.
        host.waitFor(3100);
        assertEquals(1, banner.getSelectedItemPosition());

        host.tap("price_query");
        assertEquals("运费查询功能暂未开放!", ShadowToast.getTextOfLatestToast());
        // back asks "press again to exit" on the old screens: a user leaves them by their own buttons
        host.tap("contrabandGoods_view");
        assertTrue(host.top() instanceof ContrabandGoodsActivity);
        host.tap("back_btn");
        host.tap("myOrder_view");
        assertTrue(host.top() instanceof LoginActivity);
        host.tap("back_btn");
        // The sender address entry is on another page, and tab lets the pager finish sliding there
        // before the tap.
        OldSupport.tab(host, "radio_button3");
        host.tap("sendAdd_view");
        assertTrue(host.top() instanceof LoginActivity);
    }

    @Test
    public void aLoggedInUserOpensTheEntriesChangesTheBackgroundAndLogsOut() throws Exception {
        OldSupport.registerAndLogin(OldSupport.newPhone(), "abc123");
        Host host = myPage();
        host.tap("myOrder_view");
        assertTrue(host.top() instanceof MyOrderActivity);
        // the "loading orders" dialog of the main screen closes by itself after two seconds
        OldSupport.await(host, () -> host.find("订单加载中") == null);
        // Leaves the order screen by its own button, as the test file's note on back explains.
        host.tap("myorders_btn");
        host.tap("sendAdd_view");
        assertTrue(host.top() instanceof SenderAddressBookActivity);
        host.tap("sendAddressBack_btn");

        // The options menu holds exactly these three titles in this order, and menu() below picks
        // items by these same titles.
        assertEquals(java.util.Arrays.asList("注销", "更换背景", "更多"), host.menuTitles());
        host.menu("更换背景");
        host.tap("雪景");
        // The chosen background is stored as 1 under "background" in its own preferences file. The
        // screen's background then becomes a bitmap whose corner pixel is opaque white.
        assertEquals(1, Host.app().getSharedPreferences("Note.mobile.bgcolor.com", Context.MODE_PRIVATE).getInt("background", 0));
        BitmapDrawable background = (BitmapDrawable) host.top().findViewById(R.id.backgroud_setting).getBackground();
        assertEquals(0xFFFFFFFF, background.getBitmap().getPixel(0, 0));
        host.tap("imgClose");

        host.menu("更多");
        assertTrue(host.top() instanceof ToolsActivity);
        // share: the system's share sheet with the app's text
        host.tap("btnShare");
        // Sharing leaves the app, so the last intent the host recorded is the chooser, and the
        // send intent it wraps carries the text.
        Intent chooser = host.leftApp().get(host.leftApp().size() - 1);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).startsWith("速达手机客户端Android版"));
        host.tap("back_btn");

        host.menu("注销");
        host.tap("确定");
        assertTrue(host.top() instanceof LoginActivity);
        // Logging out empties the whole user preferences file, not only the userId key.
        assertTrue(Host.app().getSharedPreferences("Note.mobile.user.com", Context.MODE_PRIVATE).getAll().isEmpty());
    }
}
