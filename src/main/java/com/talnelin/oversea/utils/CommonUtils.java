/*
 * Static helpers used by screens: a toggling arrow rotation, Base64 encoding of image bytes, name
 * and password checks by regular expression, querying and hiding the soft keyboard, and mapping
 * empty strings to "".
 */
package com.talnelin.oversea.utils;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;

import java.util.regex.Pattern;

/**
 * 工具类
 */

public class CommonUtils {

    /**
     * One flag for every arrow in the process, so calls on different ImageViews share the same
     * toggle state.
     */
    private static boolean isRotateFlag = true;
    // 密码由8-12 位数字和字母组成，须同时包含数字、大写字母和小写字母
    private static Pattern PWD_REGULAR_PATTERN = Pattern.compile("(?![0-9A-Z]+$)(?![0-9a-z]+$)(?![a-zA-Z]+$)[0-9A-Za-z]{8,12}$");

    /**
     * 开启动画  在0°与90°之间交替旋转
     *
     * @param arrow
     */
    public static void animationRotate(ImageView arrow) {
        Animation animation;
        // The first call rotates 0° to 90°, the next 90° to 0°, and so on, pivoting on the view's
        // centre.
        if (isRotateFlag) {
            animation = new RotateAnimation(0, 90, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        } else {
            animation = new RotateAnimation(90, 0, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        }
        // Keeps the final angle after the 300 ms run instead of snapping back.
        animation.setFillAfter(true);
        animation.setDuration(300);
        animation.setInterpolator(new AccelerateInterpolator());
        animation.setFillAfter(true);
        arrow.startAnimation(animation);   //开始动画
        isRotateFlag = !isRotateFlag;
    }

    /**
     * 将图片解析成String
     *
     * @param image
     * @return
     */
    public static String base64Encode2String(final byte[] image) {
        // Null or empty input gives "". NO_WRAP keeps the output on one line without line breaks.
        return image == null || image.length == 0 ? "" : Base64.encodeToString(image, Base64.NO_WRAP);
    }

    /**
     * 匹配姓名 支持汉字或字母
     *
     * @param name
     * @return
     */
    public static boolean isPersonName(String name) {
        // Compiled on every call. It matches one or more Latin letters or CJK characters in U+4E00
        // to U+9FA5, so spaces, digits and the empty string fail.
        Pattern pattern = Pattern.compile("^[a-zA-Z\\u4e00-\\u9fa5]+$");
        return pattern.matcher(name).matches();
    }

    /**
     * 密码规则
     *
     * @param pwd
     * @return
     */
    public static boolean isPwdRegular(String pwd) {
        // The lookaheads reject strings made only of digits and capitals, only digits and lower
        // case, or only letters. For example, "abcD1234" passes, "abcd1234" fails, and any
        // 13-character string fails on length.
        return PWD_REGULAR_PATTERN.matcher(pwd).matches();
    }

    /**
     * 判断当前输入法是否打开
     *
     * @param activity
     * @return
     */
    public static boolean isKeybord(Activity activity) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Returns false when the service is unavailable; otherwise it returns whatever
        // InputMethodManager.isActive() reports.
        return imm != null && imm.isActive();
    }

    /****
     * 隐藏软键盘
     */
    public static void hideInputMethod(Activity activity) {
        try {
            // Hiding the keyboard needs the focused view's window token. With no focused view
            // nothing happens, and any exception is swallowed.
            View localView = activity.getWindow().getCurrentFocus();
            if (localView != null) {
                InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.hideSoftInputFromWindow(localView.getWindowToken(), 0);
                }
            }
        } catch (Exception localException) {
        }
    }

    /**
     * Despite the name it returns a String: null or "" becomes "", and any other value is returned
     * unchanged.
     */
    public static String isStrNull(String str) {
        if (TextUtils.isEmpty(str))
            str = "";
        return str;
    }
}
