/*
 * Holds ARouter path strings for screens in the App group. A screen is opened by passing one of
 * these strings to ARouter.getInstance().build(...).
 */
package com.talnelin.client.activity.router;

public interface RouterHub {

    /**
     * Each value must match the path registered on its target activity, or navigation finds no
     * route.
     */
    interface App {
        String MainActivity = "/App/MainActivity";
        String LoginActivity = "/App/LoginActivity";
        String BindPhoneActivity = "/App/BindPhoneActivity";
        String UserInfoActivity = "/App/UserInfoActivity";
        String LogOffActivity = "/App/LogOffActivity";
        String UsertInfoEditActivity = "/App/UsertInfoEditActivity";
        String ExportUserInfoActivity = "/App/ExportUserInfoActivity";
        String ExportUserInfoVerifyActivity = "/App/ExportUserInfoVerifyActivity";
        String ScanActivity = "/App/ScanActivity";
    }
}
