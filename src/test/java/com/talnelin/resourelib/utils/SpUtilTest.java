package com.talnelin.resourelib.utils;

import static org.junit.Assert.assertEquals;

import com.talnelin.host.HostApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Preferences keep each value's type: get answers in the default's type; null removes.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = HostApplication.class)
public class SpUtilTest {

    @Test
    public void valuesComeBackInTheirTypes() {
        SpUtil.put("isUpdateSecret", true);
        SpUtil.put(ToolUtil.JUMP_DOMESTIC_OVERSEA, ToolUtil.LOGIN_DOMESTIC);
        SpUtil.put("token", "abc");
        SpUtil.put("tokenTime", 1620003907000L);
        SpUtil.putLong("other", 5L);
        assertEquals(true, SpUtil.get("isUpdateSecret", false));
        assertEquals(ToolUtil.LOGIN_DOMESTIC, (int) SpUtil.get(ToolUtil.JUMP_DOMESTIC_OVERSEA, ToolUtil.LOGIN_OUT_DEFAULT));
        assertEquals("abc", SpUtil.get("token", ""));
        assertEquals(1620003907000L, SpUtil.getLong("tokenTime", 0L));
        assertEquals(5L, SpUtil.get("other", 0L));

        // a missing token header is stored as null: the key goes, the default comes back
        SpUtil.put("token", null);
        assertEquals("", SpUtil.get("token", ""));
        SpUtil.remove("isUpdateSecret");
        assertEquals(false, SpUtil.get("isUpdateSecret", false));
        assertEquals(ToolUtil.LOGIN_OUT_DEFAULT, (int) SpUtil.get("never", ToolUtil.LOGIN_OUT_DEFAULT));
    }
}
