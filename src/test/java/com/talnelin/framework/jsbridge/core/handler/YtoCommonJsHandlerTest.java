/*
 * Opens the privacy web screen from the launcher and sends page calls to the common handler. It
 * checks their effects on the title bar, the clipboard and the activity stack. setTitle and
 * setStatusBarColor are expected to send no answer, copyToClipboard to answer with code 0, and
 * closeWindow to take the web screen off the top.
 */
package com.talnelin.framework.jsbridge.core.handler;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.widget.TextView;

import com.talnelin.framework.jsbridge.activity.CommonWebActivity;
import com.talnelin.host.Host;
import com.talnelin.host.HostApplication;
import com.talnelin.host.WebEngine;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The page calls YtoCommonJsHandler answers, on the web page a new user opens first (privacy link). */
@RunWith(RobolectricTestRunner.class)
@Config(application = HostApplication.class, shadows = WebEngine.class)
public class YtoCommonJsHandlerTest {
    /**
     * JUnit builds a new test instance for each test, so each test gets its own Host and launches
     * the app afresh.
     */
    private final Host host = new Host();

    private WebEngine openPage() {
        host.launch();
        host.waitFor(1100);
        host.tap("bt_secret_content");
        host.waitFor(100);
        return WebEngine.of(((CommonWebActivity) host.top()).getYtoWebView());
    }

    @Test
    public void setTitleAndSetStatusBarColorChangeTheTitleBar() {
        WebEngine page = openPage();
        page.call("setTitle", "{\"title\":\"寄件须知\"}");
        page.call("setStatusBarColor", "{\"parm\":{\"color\":\"#FF0000\"}}");
        // Runs main-looper work, so UI changes the handlers post are visible before the asserts.
        host.settle();
        assertEquals("寄件须知", ((TextView) host.find("webview_title")).getText().toString());
        // The color #FF0000 is opaque red, 0xFFFF0000, which equals Color.RED.
        assertEquals(Color.RED, ((ColorDrawable) host.find("ytoTitle").getBackground()).getColor());
        assertTrue(page.answers().isEmpty());
    }

    @Test
    public void copyToClipboardCopiesAndAnswers() throws Exception {
        WebEngine page = openPage();
        page.call("copyToClipboard", "{\"parm\":{\"content\":\"YT1234567890\"}}");
        ClipboardManager clipboard = (ClipboardManager) Host.app().getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("YT1234567890", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals(0, new JSONObject(page.answers().get(0)).getInt("code"));
    }

    @Test
    public void closeWindowClosesTheWebScreen() {
        openPage().call("closeWindow", "{}");
        host.settle();
        // Host.settle closes finished activities, so a finished web screen no longer sits on top.
        assertTrue(!(host.top() instanceof CommonWebActivity));
    }
}
