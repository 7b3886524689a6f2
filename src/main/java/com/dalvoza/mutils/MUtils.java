/*
 * Gathers one shared instance of each utility helper as static fields, so callers reach them
 * through this class instead of making their own.
 */
package com.dalvoza.mutils;

import com.dalvoza.mutils.utils.AppUtil;
import com.dalvoza.mutils.utils.Base64Util;
import com.dalvoza.mutils.utils.DisplayUtil;
import com.dalvoza.mutils.utils.ImageUtil;
import com.dalvoza.mutils.utils.NetUtil;

/**
 * 工具集入口
 */
public class MUtils {
    public static final AppUtil appUtil = new AppUtil();
    /**
     * The same object DisplayUtil.getInstance() returns.
     */
    public static final DisplayUtil displayUtil = DisplayUtil.getInstance();
    public static final Base64Util base64Util = new Base64Util();
    public static final ImageUtil imageUtil = new ImageUtil();
    public static final NetUtil netUtil = new NetUtil();
}
