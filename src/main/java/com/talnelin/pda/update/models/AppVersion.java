package com.talnelin.pda.update.models;

/**
 * The newest version the update server knows: its number (compared with the app's version code),
 * name, description, time, upgrade mode ("0" forced) and the APK's address.
 */
public class AppVersion {
    private int softwareVersionNo;
    private String softwareVersion;
    private String versionDesc;
    private String createTime;
    private String upgradeMode;
    private String filePath;

    public int getSoftwareVersionNo() {
        return softwareVersionNo;
    }

    public String getSoftwareVersion() {
        return softwareVersion;
    }

    public String getVersionDesc() {
        return versionDesc;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getUpgradeMode() {
        return upgradeMode;
    }

    public String getFilePath() {
        return filePath;
    }
}
