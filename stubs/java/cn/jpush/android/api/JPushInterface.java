/*
 * Stand-in for the JPush SDK (cn.jpush.android.api.JPushInterface), which the Maven registry does not serve.
 * Plain stand-in for a push service: it only lets the code run; no pushes arrive.
 */
package cn.jpush.android.api;

import android.content.Context;

import java.util.Set;

public class JPushInterface {

    public static void resumePush(Context context) {
    }

    public static void stopPush(Context context) {
    }

    public static void setAliasAndTags(Context context, String alias, Set<String> tags) {
    }
}
