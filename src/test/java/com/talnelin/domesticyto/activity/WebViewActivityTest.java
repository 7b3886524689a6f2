/*
 * Drives WebViewActivity, About and the splash privacy popup against the stub. A signed-in page
 * must load its address with the token appended and carry cookies naming the source, token and
 * phone. Withdrawing consent from the privacy page is first cancelled, then confirmed, which signs
 * out to the Me tab. page takes the WebView from ll_web_view to read Robolectric's last loaded
 * address.
 */
package com.talnelin.domesticyto.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.CookieManager;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talnelin.client.activity.SplashActivity;
import com.talnelin.domesticyto.DomesticSteps;
import com.talnelin.domesticyto.fragment.MeFragment;
import com.talnelin.host.Host;
import com.talnelin.host.HostApplication;
import com.talnelin.resourelib.utils.SpUtil;
import com.talnelin.stub.DomesticState;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The web page screen (address, token, cookies, withdrawing consent, back), About, the privacy popup's link. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi", application = HostApplication.class)
public class WebViewActivityTest {

    /**
     * Takes the page as the first child of ll_web_view; anything else there fails the cast.
     */
    private static WebView page(Host host) {
        return (WebView) ((LinearLayout) host.find("ll_web_view")).getChildAt(0);
    }

    @Test
    public void aPageGetsTheTokenAndCookiesAndBackCloses() {
        DomesticState.User user = DomesticSteps.newAccount();
        Host host = new Host();
        MainActivity main = DomesticSteps.signIn(host, user);
        String token = (String) SpUtil.get("token", "");
        String url = "https://mec.courier.example/h5#/subPages/create/reserve";
        host.start(new Intent(Host.app(), WebViewActivity.class).putExtra("URL", url));
        // The token is appended as a miniToken query to the given address; the shadow records the
        // last address loaded.
        assertEquals(url + "?miniToken=" + token, shadowOf(page(host)).getLastLoadedUrl());
        String cookies = CookieManager.getInstance().getCookie(url + "?miniToken=" + token);
        // Cookies for that address must carry source, the token and the phone as username.
        assertTrue(cookies, cookies.contains("source=ANDROID") && cookies.contains("androidToken=" + token)
                && cookies.contains("username=" + user.phone));
        assertFalse("no privacy answer bar on other pages", host.find("ll_button_layout") != null);
        host.tap("返回");
        assertEquals(main, host.top());
    }

    @Test
    public void withdrawingConsentOnThePrivacyPageSignsOut() {
        Host host = new Host();
        DomesticSteps.signIn(host, DomesticSteps.newAccount());
        host.tap("ll_me");
        host.tap("ll_head");
        host.tap("tv_secret");
        assertTrue(host.top() instanceof WebViewActivity);
        host.tap("撤回");
        host.tap("取消");
        assertTrue(host.top() instanceof WebViewActivity);
        host.tap("撤回");
        // Confirming signs out: back on MainActivity with Me visible, login false and the token
        // cleared.
        host.tap("确定");
        assertTrue(host.top() instanceof MainActivity);
        assertTrue(((MainActivity) host.top()).getSupportFragmentManager()
                .findFragmentByTag(MeFragment.class.getName()).isVisible());
        assertFalse((Boolean) SpUtil.get("login", false));
        assertEquals("", SpUtil.get("token", ""));
    }

    @Test
    public void aboutShowsTheVersionAndThePrivacyPopupLinksToThePolicy() {
        Host host = new Host();
        host.start(new Intent(Host.app(), AboutActivity.class));
        assertEquals("版本号：V1.0.0", ((TextView) host.find("tv_version")).getText().toString());
        host.back();

        host.start(new Intent(Host.app(), SplashActivity.class));
        // Waits 900 ms before tapping bt_secret_content, which the splash must show by then.
        host.waitFor(900);
        host.tap("bt_secret_content");
        assertTrue(host.top() instanceof WebViewActivity);
        assertEquals(WebViewActivity.REGISTERURL, host.top().getIntent().getStringExtra("URL"));
        host.back();
        assertTrue(host.top() instanceof SplashActivity);
    }
}
