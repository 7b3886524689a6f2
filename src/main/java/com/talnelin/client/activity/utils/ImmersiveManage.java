/*
 * Sets up an activity window's status and navigation bars. Two short entry points pass false for
 * both transparency flags into the full method. The full method branches on the platform level and
 * on those flags, sets window flags, requests a no-title feature, hands icon styling to
 * LightStatusBarUtils, and then applies both bar colors. Calls that reach requestFeature must run
 * before the activity sets its content view. Otherwise the exception is caught and printed, and
 * the rest of that call is skipped.
 */
package com.talnelin.client.activity.utils;

import android.app.Activity;
import android.os.Build;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;

public class ImmersiveManage {

    /**
     * This has no version check of its own; the full overload decides per platform level,
     * including the no-title request on level 21 and up.
     */
    public static void immersiveAboveAPI19(AppCompatActivity context, int statusColor,int navigationColor, boolean StatusLightIconShow) {
            ImmersiveManage.immersiveAboveAPI23(context, false, false,statusColor, navigationColor,StatusLightIconShow);
    }


    /**
     * Below level 23 this does nothing, while the overload it forwards to would still act on
     * levels 19 to 22.
     */
    public static void immersiveAboveAPI23(Activity context, int statusColor,int navigationColor, boolean StatusLightIconShow) {
        if (Build.VERSION.SDK_INT >= 23) {
            ImmersiveManage.immersiveAboveAPI23(context, false, false,statusColor, navigationColor,StatusLightIconShow);
        }
    }


    /**
     * 状态栏沉浸
     */
    public static void immersiveAboveAPI23(Activity context, boolean tranStatus,
                                           boolean tranNavigation,    int    statusColor,int navigationColor, boolean StatusLightIconShow
    ) {
        try {
            Window window = context.getWindow();

            // On levels 19 and 20 only the translucent status flag is set, and both color
            // arguments are ignored, since setStatusBarColor exists only from level 21.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT
                    && Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                window.setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS,
                        WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                if (tranStatus && tranNavigation) {
                    window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS
                            | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
                    // statusColor==0 is true for a fully transparent color such as
                    // Color.TRANSPARENT, whose ARGB value is 0.
                    LightStatusBarUtils.setLightStatusBar(context, tranStatus, tranNavigation,statusColor==0, StatusLightIconShow);

                    window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);

                } else if (tranStatus || tranNavigation) {
                        //only 状态栏或导航栏设透明
                    if (tranNavigation) {
                        // Only a transparent navigation bar reaches here; a transparent status bar
                        // alone takes the else below and returns without touching flags or colors.
                        window.requestFeature(Window.FEATURE_NO_TITLE);
                        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
                        LightStatusBarUtils.setLightStatusBar(context, tranStatus, tranNavigation,statusColor==0, StatusLightIconShow);

                        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);

                    } else {
                        // 状态栏不动
                        return;
                    }


                } else {

                    // Both flags are false here, which is the path both overloads above take.
                    window.requestFeature(Window.FEATURE_NO_TITLE);
                    window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
                    LightStatusBarUtils.setLightStatusBar(context, tranStatus, tranNavigation,statusColor==0, StatusLightIconShow);

                    window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);

                }

                // Reached only on level 21 and up; the bar colors take effect because the
                // translucent flags were cleared and FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS was added
                // first.
                window.setStatusBarColor(statusColor);
                window.setNavigationBarColor(navigationColor);

            }
        }catch (Exception e)
        {
            // Any failure, for example requestFeature after setContentView, is only printed, and
            // the colors are not applied.
            e.printStackTrace();
        }

    }


}
