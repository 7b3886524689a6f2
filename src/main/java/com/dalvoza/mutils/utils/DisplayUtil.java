/*
 * Converts dp to pixels and reads the screen size in pixels from the context's display metrics,
 * with a shared instance from getInstance.
 */
package com.dalvoza.mutils.utils;

import android.content.Context;

/**
 * 尺寸换算
 */
public class DisplayUtil {
    private static final DisplayUtil INSTANCE = new DisplayUtil();

    public static DisplayUtil getInstance() {
        return INSTANCE;
    }

    public int dip2px(Context context, int dp) {
        // Adding 0.5 before the int cast rounds to nearest: 3 dp at density 1.5 gives 4.5, plus
        // 0.5 is 5.0, cast to 5.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public int getScreenWidht(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }
}
