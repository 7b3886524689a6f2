/*
 * Converts dp to pixels by multiplying by the display density; 2dp at density 3 gives 6.0.
 */
package com.talnelin.mvp.utils;

import android.content.Context;

public class SizeUtil {

    public static float Dp2Px(Context context, float dp) {
        return dp * context.getResources().getDisplayMetrics().density;
    }
}
