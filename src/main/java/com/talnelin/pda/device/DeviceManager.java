package com.talnelin.pda.device;

import com.dalvoza.mutils.MUtils;
import com.talnelin.mvp.utils.AtomsUtils;

/**
 * Facts about the device the app runs on.
 */
public class DeviceManager {
    private static final DeviceManager INSTANCE = new DeviceManager();

    public static DeviceManager getInstance() {
        return INSTANCE;
    }

    /**
     * The installed app's version name.
     */
    public String getVersionName() {
        return MUtils.appUtil.getVersionName(AtomsUtils.getApp(), AtomsUtils.getApp().getPackageName());
    }
}
