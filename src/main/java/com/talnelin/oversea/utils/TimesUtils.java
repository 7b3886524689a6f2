package com.talnelin.oversea.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 时间工具
 */
public class TimesUtils {

    /** 毫秒 转 yyyy-MM-dd HH:mm:ss */
    public static String millis2String(long millis) {
        // Builds a new formatter on each call, in the device's default time zone and locale; 0
        // gives the epoch in local time.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(new Date(millis));
    }
}
