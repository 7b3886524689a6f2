/*
 * Checks the home tab for three users: a seeded signed-in user, a user with no parcels to pick up,
 * and a signed-out user. The WebEngine shadow renders pages in the create WebView, so the test can
 * read their title and text. A receiver tag stores the receive address and opens the create page
 * with both addresses. The no-parcel info card leads to the search tab. A signed-out tap stores
 * the wanted page in MyApplication.jumpBean, opens login, and replays the page after an SMS login.
 */
package com.talnelin.client.activity.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager2.widget.ViewPager2;

import com.talnelin.client.activity.AppSteps;
import com.talnelin.client.activity.MyApplication;
import com.talnelin.client.activity.R;
import com.talnelin.client.activity.ui.activity.LoginActivity;
import com.talnelin.client.activity.ui.activity.MainActivity;
import com.talnelin.framework.jsbridge.activity.CommonWebActivity;
import com.talnelin.host.Host;
import com.talnelin.host.HostApplication;
import com.talnelin.host.WebEngine;
import com.talnelin.mvp.storage.MmkvManager;
import com.talnelin.stub.ClientBackend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi", application = HostApplication.class, shadows = WebEngine.class)
public class MainFragmentTest {

    private static String text(Host host, String id) {
        return ((TextView) host.find(id)).getText().toString();
    }

    @Test
    public void signedInShowsTheDefaultSendAddressReceiverTagsPickupCardAndMenu() {
        Host host = new Host();
        AppSteps.signIn(host, AppSteps.SEEDED_PHONE);
        // Waits until both the info card title and the receiver tag exist, because the assertions
        // below read both and fail on a null view.
        AppSteps.until(host, () -> host.find("tv_info_title") != null && host.find("王五-科技园南路 8 号") != null);

        // Name and phone are joined by two spaces.
        assertEquals("张三  13800000001", text(host, "tv_send_name"));
        assertEquals("江苏省南京市玄武区中山路 18 号 3 栋 201", text(host, "tv_send_address"));
        assertTrue(MmkvManager.getInstance().getString("SEND_ADDRESS").contains("中山路 18 号"));
        LinearLayout tags = (LinearLayout) host.find("Ll_shou_address_list");
        // The seeded account has two receiver addresses, so the tag row holds two children.
        assertEquals(2, tags.getChildCount());
        assertEquals("您有2个包裹待取", text(host, "tv_info_title"));
        assertEquals("快递已送达玄武门驿站", text(host, "tv_near_waybill_info"));
        // find returns null when no view shows the text, which is how the absent update dialog is
        // checked.
        assertNull("no newer version, no update dialog", host.find("去更新"));

        // a tag becomes the receive address; with a send address known the create page opens
        host.tap("王五-科技园南路 8 号");
        assertTrue(MmkvManager.getInstance().getString("RECEIVE_ADDRESS").contains("王五"));
        assertTrue(host.top() instanceof CommonWebActivity);
        String url = AppSteps.web(host.top()).getUrl();
        // The URL carries the receiver in receiveObj and ends with type=newCreate. The station tap
        // below ends with type=STATION instead.
        assertTrue(url, url.contains("/subCreatePages/create?") && url.contains("receiveObj=") && url.endsWith("&type=newCreate"));
        // the address as the WebView sends it: the page gets both stored addresses
        WebView page = ((CommonWebActivity) host.top()).getYtoWebView();
        // The title reaching the page's heading shows that the page has loaded, so the text read
        // next already holds both injected objects.
        AppSteps.until(host, () -> "寄快递".equals(page.getTitle()));
        String shown = WebEngine.of(page).text();
        assertTrue(shown, shown.contains("sendObj: {") && shown.contains("receiveObj: {\"userName\":\"王五\""));
        host.top().finish();
        host.settle();
        // After the page closes, the home tab shows the chosen receiver's name and phone, again
        // joined by two spaces.
        assertEquals("王五  13900000003", text(host, "tv_shou_name"));

        host.tap("驿站自寄");
        assertTrue(AppSteps.web(host.top()).getUrl().endsWith("&type=STATION"));
    }

    @Test
    public void withoutParcelsToPickUpTheLatestWaybillIsShownAndLeadsToTheSearchTab() {
        Host host = new Host();
        // This account has no parcels to pick up, so the card falls back to its generic title and
        // describes the latest sent waybill.
        AppSteps.signIn(host, "13900000002");
        AppSteps.until(host, () -> host.find("tv_near_waybill_info") != null);

        assertEquals("快递信息", text(host, "tv_info_title"));
        assertEquals("我寄给南京市 \"张三 \"的快递", text(host, "tv_near_waybill_info"));
        // The stored "userIdentity" JSON marks this user as the sender of that waybill.
        assertTrue(MmkvManager.getInstance().getString("userIdentity").contains("\"userIdentity\":\"sender\""));
        host.tap("cl_info");
        // Tapping the info card switches the main pager to page 1, the search tab; the 100 ms wait
        // lets the switch finish first.
        host.waitFor(100);
        assertEquals(1, ((ViewPager2) host.top().findViewById(R.id.viewPager)).getCurrentItem());
    }

    @Test
    public void signedOutTapKeepsTheWishOpensLoginAndReplaysItAfterLogin() {
        Host host = new Host();
        host.start(new android.content.Intent(Host.app(), MainActivity.class));
        // Signed out, the home tab shows its login strip.
        assertEquals(View.VISIBLE, host.find("ll_login").getVisibility());

        host.tap("tv_address");
        assertTrue(host.top() instanceof LoginActivity);
        // The wished page is kept in MyApplication.jumpBean while login is shown, so it survives
        // the trip through LoginActivity.
        assertTrue(MyApplication.jumpBean.url.contains("/subPluginPages/address/edit?"));

        host.type("et_phone", AppSteps.newPhone());
        // The consent box must be ticked before the first OK sends the phone, or no SMS code field
        // appears.
        host.tap("cb_check");
        host.tap("bt_ok");
        AppSteps.until(host, () -> host.find("et_sms_code") != null);
        host.type("et_sms_code", ClientBackend.lastSms());
        host.tap("bt_ok");
        AppSteps.until(host, () -> host.top() instanceof CommonWebActivity);
        assertTrue(AppSteps.web(host.top()).getUrl().contains("/subPluginPages/address/edit?fromPath="));
        // After the replay, jumpBean is null again, so a later login does not reopen the address
        // page.
        assertNull(MyApplication.jumpBean);
    }
}
