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
     * Preference key of the version the user last signed in to (domestic or oversea), read by the
     * splash to choose the first screen; the values below.
     */
    public static final String JUMP_DOMESTIC_OVERSEA = "jump_domestic_oversea";
    public static final int LOGIN_OUT_DEFAULT = 0;
    public static final int LOGIN_DOMESTIC = 1;
    public static final int LOGIN_OVERSEA = 2;
    public static final int LOGIN_OUT_DOMESTIC = 3;
    public static final int LOGIN_OUT_OVERSEA = 4;

    /**
     * A server time as yyyy-MM-dd HH:mm:ss.
     */
    public static String DateFormat(String time) {
        return format(time, "yyyy-MM-dd HH:mm:ss");
    }

    /**
     * A server time as yyyy-MM-dd HH:mm.
     */
    public static String DateFormatMin(String time) {
        return format(time, "yyyy-MM-dd HH:mm");
    }

    /**
     * A server time in milliseconds since the epoch; 0 for none or no server time.
     */
    public static long DateFormatSs(String time) {
        if (TextUtils.isEmpty(time)) {
            return 0;
        }
        try {
            return new SimpleDateFormat(SERVER_FORMAT, Locale.CHINA).parse(time).getTime();
        } catch (ParseException e) {
            return 0;
        }
    }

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

    /**
     * A mainland mobile number: 11 digits starting 13-19.
     */
    public static boolean isMobile(String mobile) {
        return mobile != null && mobile.matches("1[3-9]\\d{9}");
    }

    /**
     * A mobile number or a landline (optional 3-4 digit area code starting 0, 7-8 digits).
     */
    public static boolean isPhone(String phone) {
        return isMobile(phone) || (phone != null && phone.matches("(0\\d{2,3}-?)?\\d{7,8}"));
    }

    /**
     * A phone number as isPhone, or a 400 service number (400 and 7 digits, dashes allowed).
     */
    public static boolean isPhoneWhith400(String phone) {
        return isPhone(phone) || (phone != null && phone.matches("400-?\\d{3}-?\\d{4}"));
    }

    /**
     * An 18-character resident ID number: 17 digits and a digit or X.
     */
    public static boolean isIDNo(String idNo) {
        return idNo != null && idNo.matches("\\d{17}[\\dXx]");
    }

    /**
     * A waybill number (callers pass it upper-cased): up to 4 letters and 8-18 digits.
     */
    public static boolean isOrderNo(String orderNo) {
        return orderNo != null && orderNo.matches("[A-Z]{0,4}\\d{8,18}");
    }

    /**
     * A password of 8-16 letters and digits with at least one of each.
     */
    public static boolean isPassword(String password) {
        return password != null && password.matches("(?=.*[A-Za-z])(?=.*\\d)[A-Za-z\\d]{8,16}");
    }

    /**
     * Exactly 8 characters of a-z (either case) and 0-9, as coupon codes and passwords are.
     */
    public static boolean is8a_z0_9(String text) {
        return text != null && text.matches("[A-Za-z0-9]{8}");
    }

    /**
     * The text without spaces, tabs and line breaks; "" for null.
     */
    public static String replaceBlank(String text) {
        return text == null ? "" : text.replaceAll("\\s", "");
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
