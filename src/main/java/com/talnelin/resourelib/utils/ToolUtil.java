package com.talnelin.resourelib.utils;

import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Validators and date formats shared by the screens. The server sends and takes times as
 * "yyyy-MM-dd'T'HH:mm:ss.SSSZ", e.g. "1990-05-03T00:00:00.000+0800".
 */
public class ToolUtil {
    private static final String SERVER_FORMAT = "yyyy-MM-dd'T'HH:mm:ss.SSSZ";

    /**
     * A server time as yyyy-MM-dd; "" for none, the text itself when it is no server time.
     */
    public static String DateFormatDay(String time) {
        return format(time, "yyyy-MM-dd");
    }

    /**
     * A yyyy-MM-dd day as the server takes it.
     */
    public static String requsetDateFormat(String day) {
        try {
            Date date = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).parse(day);
            return new SimpleDateFormat(SERVER_FORMAT, Locale.CHINA).format(date);
        } catch (ParseException e) {
            return day;
        }
    }

    public static boolean isEmail(String email) {
        return email != null && email.matches("[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+");
    }

    private static String format(String time, String pattern) {
        if (TextUtils.isEmpty(time)) {
            return "";
        }
        try {
            Date date = new SimpleDateFormat(SERVER_FORMAT, Locale.CHINA).parse(time);
            return new SimpleDateFormat(pattern, Locale.CHINA).format(date);
        } catch (ParseException e) {
            return time;
        }
    }
}
