package com.talnelin.resourelib.update;

/**
 * The newest version of the app: its version code, the oldest version code still allowed to run
 * without updating (effectiveCode), what is new, and the APK's address.
 */
public class AppUpdateVersionBean {
    public String code;
    public String effectiveCode;
    public String remark;
    public String url;
}
