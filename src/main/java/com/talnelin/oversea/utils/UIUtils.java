package com.talnelin.oversea.utils;

import android.content.Context;

/**
 * 尺寸工具
 */
public class UIUtils {

    /** sp 转 px (follows the font scale) */
    public static int sp2px(Context context, float spValue) {
        float fontScale = context.getResources().getDisplayMetrics().scaledDensity;
        return (int) (spValue * fontScale + 0.5f);
    }
}
