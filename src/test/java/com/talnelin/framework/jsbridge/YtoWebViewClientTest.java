/*
 * Checks, under Robolectric with the host application, that the web view's client answers a
 * request for the JS SDK URL with the SDK bundled in the app's assets. It compares the MIME type
 * and the whole text, decoded as UTF-8.
 */
package com.talnelin.framework.jsbridge;

import static org.junit.Assert.assertEquals;

import android.webkit.WebResourceResponse;

import androidx.fragment.app.FragmentActivity;

import com.talnelin.framework.jsbridge.view.YtoWebView;
import com.talnelin.host.Host;
import com.talnelin.host.HostApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;

@RunWith(RobolectricTestRunner.class)
@Config(application = HostApplication.class)
public class YtoWebViewClientTest {

    @SuppressWarnings("deprecation")
    @Test
    public void aPageAskingForTheJsSdkGetsTheBundledOneWhenItCannotBeDownloaded() throws Exception {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        YtoWebView webView = new YtoWebView(activity);
        // The deprecated String-URL overload is called directly, hence the suppression. The query
        // string after the file name stays in the URL the client is asked about.
        WebResourceResponse sdk = webView.getYtoWebViewClient()
                .shouldInterceptRequest(webView, "https://web.courier.example/js/yto-sdk.js?2.0.1");
        assertEquals("application/javascript", sdk.getMimeType());
        // Try-with-resources closes both streams. The served body must equal the asset
        // jsapi/zfjs-sdk.js character for character.
        try (InputStream served = sdk.getData(); InputStream bundled = Host.app().getAssets().open("jsapi/zfjs-sdk.js")) {
            assertEquals(new String(bundled.readAllBytes(), StandardCharsets.UTF_8),
                    new String(served.readAllBytes(), StandardCharsets.UTF_8));
        }
    }
}
