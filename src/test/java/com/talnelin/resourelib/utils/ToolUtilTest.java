/*
 * Feeds fixed inputs to ToolUtil's static validators and date helpers and checks each answer. The
 * time test pins the default zone to GMT+08:00, so the expected strings and epoch millis match the
 * +0800 input on any machine, and restores the zone in finally so other tests keep theirs.
 */
package com.talnelin.resourelib.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.TimeZone;

/**
 * The middle version's validators and the server's time formats.
 */
@RunWith(RobolectricTestRunner.class)
public class ToolUtilTest {

    @Test
    public void validatorsAcceptTheirFormsOnly() {
        // Eleven digits with 3 as the second digit pass; a second digit of 2 or only ten digits
        // fail.
        assertTrue(ToolUtil.isMobile("13812345678"));
        assertFalse(ToolUtil.isMobile("12812345678"));
        assertFalse(ToolUtil.isMobile("1381234567"));
        assertTrue(ToolUtil.isPhone("021-55501000"));
        assertTrue(ToolUtil.isPhone("13812345678"));
        // isPhone rejects the 400 form, which only isPhoneWhith400 accepts.
        assertFalse(ToolUtil.isPhone("400-820-5555"));
        assertTrue(ToolUtil.isPhoneWhith400("400-820-5555"));
        // Eighteen characters ending in X pass; sixteen digits fail.
        assertTrue(ToolUtil.isIDNo("11010119900307123X"));
        assertFalse(ToolUtil.isIDNo("1101011990030712"));
        assertTrue(ToolUtil.isOrderNo("YT1234567890123"));
        assertTrue(ToolUtil.isOrderNo("880012345678"));
        // The letter prefix must be upper case; eight letters alone are not an order number.
        assertFalse(ToolUtil.isOrderNo("yt1234567890123"));
        assertFalse(ToolUtil.isOrderNo("ABCDEFGH"));
        // The password needs both letters and digits; four characters are too short.
        assertTrue(ToolUtil.isPassword("abc12345"));
        assertFalse(ToolUtil.isPassword("abcdefgh"));
        assertFalse(ToolUtil.isPassword("12345678"));
        assertFalse(ToolUtil.isPassword("ab12"));
        assertTrue(ToolUtil.is8a_z0_9("a1b2C3d4"));
        // Seven characters fail on length, and a symbol fails even at eight.
        assertFalse(ToolUtil.is8a_z0_9("a1b2c3d"));
        assertFalse(ToolUtil.is8a_z0_9("a1b2c3d!"));
        assertTrue(ToolUtil.isEmail("user@mail.example"));
        assertFalse(ToolUtil.isEmail("user@"));
        assertEquals("YT12345", ToolUtil.replaceBlank(" YT 12\t3\n45 "));
        // Null gives an empty string, not an exception.
        assertEquals("", ToolUtil.replaceBlank(null));
    }

    @Test
    public void serverTimesAreShownAndCounted() {
        TimeZone zone = TimeZone.getDefault();
        TimeZone.setDefault(TimeZone.getTimeZone("GMT+08:00"));
        try {
            String time = "2021-05-03T09:05:07.000+0800";
            assertEquals("2021-05-03 09:05:07", ToolUtil.DateFormat(time));
            assertEquals("2021-05-03 09:05", ToolUtil.DateFormatMin(time));
            assertEquals("2021-05-03", ToolUtil.DateFormatDay(time));
            // 09:05:07 at +0800 is 01:05:07 UTC, 3907 s past that day's UTC midnight, so the
            // millis end in 3907000.
            assertEquals(1620003907000L, ToolUtil.DateFormatSs(time));
            // A bare day gets midnight, zero millis and the pinned +0800 offset appended.
            assertEquals("1990-05-03T00:00:00.000+0800", ToolUtil.requsetDateFormat("1990-05-03"));
            assertEquals("", ToolUtil.DateFormat(null));
            // Text that won't parse gives 0 from DateFormatSs and comes back unchanged from
            // DateFormatMin.
            assertEquals(0, ToolUtil.DateFormatSs("yesterday"));
            assertEquals("yesterday", ToolUtil.DateFormatMin("yesterday"));
        } finally {
            // Put back even on failure, since the default zone is shared by the whole JVM.
            TimeZone.setDefault(zone);
        }
    }
}
