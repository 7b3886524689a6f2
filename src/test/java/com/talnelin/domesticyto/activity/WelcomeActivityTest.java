/*
 * Walks the guide pages and opens the express service agreement. The start button stays invisible
 * until the pager is scrolled; tapping it must open MainActivity, finish the guide and store First
 * as false. The agreement screen is then started with a title and a type extra.
 */
package com.talnelin.domesticyto.activity;

import static com.talnelin.domesticyto.MeSession.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import com.talnelin.host.Host;
import com.talnelin.host.HostApplication;
import com.talnelin.resourelib.utils.SpUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The guide pages (start on the last one opens the main screen) and the express service agreement. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi", application = HostApplication.class)
public class WelcomeActivityTest {

    @Test
    public void theGuideEndsOnTheMainScreenAndTheAgreementShowsItsText() {
        Host host = new Host();
        WelcomeActivity welcome = (WelcomeActivity) host.start(new Intent(Host.app(), WelcomeActivity.class));
        assertEquals("快速下单     极速体验", text(host, "tx_hint"));
        // INVISIBLE keeps the button's space; host.scroll must report that the pager moved before
        // the next hint is checked.
        assertEquals(View.INVISIBLE, welcome.findViewById(com.talnelin.domesticyto.R.id.start_Button).getVisibility());
        assertTrue(host.scroll("viewpage"));
        assertEquals("快捷、及时、方便", text(host, "tx_hint"));
        host.tap("start_Button");
        assertTrue(host.top() instanceof MainActivity);
        assertTrue(welcome.isFinishing());
        // Read with the default true, so false proves the guide wrote it.
        assertFalse((Boolean) SpUtil.get("First", true));

        // The type extra chooses the agreement text, and the title extra must appear on screen.
        host.start(new Intent(Host.app(), AgreementActicity.class)
                .putExtra("title", "国内快递服务协议").putExtra("type", AgreementActicity.EXPRESS_AGREENMENT));
        assertTrue(text(host, "tv_agreement").startsWith("国内服务协议"));
        assertTrue(host.find("国内快递服务协议") != null);
    }
}
