/*
 * Launches the app from its entry, accepts the consent dialog and opens the search tab. It then
 * checks the tab's WebView URL and title, the page's bridge calls into the tab, and the back arrow
 * that appears for a followed link. The WebEngine shadow lets the test call bridge handlers, read
 * their answers and follow links as the page would.
 */
package com.talnelin.client.activity.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import com.talnelin.client.activity.R;
import com.talnelin.framework.jsbridge.view.YtoWebView;
import com.talnelin.host.Host;
import com.talnelin.host.HostApplication;
import com.talnelin.host.WebEngine;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = HostApplication.class, shadows = WebEngine.class)
public class SearchFragmentTest {

    @Test
    public void theSearchTabShowsTheSearchPageWithItsTitle() throws Exception {
        Host host = new Host();
        host.launch();
        host.waitFor(1100);
        host.tap("tv_secret_agree");
        // tap returns whether it found a view to tap, so the search tab must be reachable once
        // consent is given.
        assertTrue(host.tap("ll_search"));
        host.waitFor(100);
        YtoWebView web = (YtoWebView) host.find("ytoWebView");
        // The page URL is built from the "server.url" system property followed by the search path.
        assertEquals(System.getProperty("server.url") + "/web.courier.example/h5/pages/search/index", web.getUrl());
        View tab = (View) web.getParent();
        TextView title = tab.findViewById(R.id.tv_title);
        assertEquals("查快递", title.getText().toString());

        // the page's bridge calls reach the tab's handlers
        WebEngine page = WebEngine.of(web);
        // A setTitle bridge call with a JSON title replaces the tab's heading.
        page.call("setTitle", "{\"title\":\"运单详情\"}");
        assertEquals("运单详情", title.getText().toString());
        page.call("getAppToken", "{}");
        // getAppToken answers with JSON whose code is 0; answers() keeps replies in order, so
        // index 0 is this first answered call.
        assertEquals(0, new JSONObject(page.answers().get(0)).getInt("code"));

        // a link shows the back arrow, which goes back in the page
        page.follow("https://web.courier.example/h5/subPluginPages/site/index");
        host.waitFor(100);
        assertEquals("网点查询", title.getText().toString());
        assertTrue(host.tap("iv_back"));
        assertEquals("查快递", title.getText().toString());
        assertEquals(View.GONE, tab.findViewById(R.id.iv_back).getVisibility());
    }
}
