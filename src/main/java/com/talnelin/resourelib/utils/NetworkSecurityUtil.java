/*
 * Gathers device and network identifiers such as OS type, model, version, IP, MAC, IMEI and IMSI
 * into a string map and serializes it to JSON with Gson. getInfoMap does a full refresh at most
 * once every ten minutes; in between it only rewrites the location keys and returns the map as the
 * last refresh left it. getInfoMapJson calls it and then shortens long values before serializing.
 * The singleton captures the application from AppApplication when it is first created, and
 * identifier lookups are skipped while that is null.
 */
package com.talnelin.resourelib.utils;

import android.app.Application;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.dalvoza.mutils.utils.AppUtil;
import com.talnelin.resourelib.base.AppApplication;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * 网络安全监测工具类
 */

public class NetworkSecurityUtil {
    private static Application application;
    private static volatile NetworkSecurityUtil networkSecurityUtil;
    /**
     * Epoch milliseconds of the last full refresh; 0 means never, so the first call always
     * refreshes.
     */
    private long updateTime = 0;// 实时更新时间
    private String lon;//经度
    private String lat;//纬度

    /**
     * The same map is reused and returned on every call, so keys from earlier refreshes persist
     * and callers share one mutable instance.
     */
    private Map<String, String> infoMap = new HashMap<>();//json 转化使用map,与json格式一一对应

    private Gson gson = new Gson();

    private NetworkSecurityUtil(){

    }


    /**
     * 获取实例化对象
     * @return
     */
    public static NetworkSecurityUtil getInstance(){

        // Double-checked locking: the volatile field lets other threads see a fully built object,
        // and the lock is the AppUtil class object.
        if (networkSecurityUtil == null){
            // 同步代码块
            synchronized(AppUtil.class) {
                // 再次尝试判断
                if (networkSecurityUtil == null) {
                    networkSecurityUtil = new NetworkSecurityUtil();
                    application = AppApplication.getInstance();
                }
            }
        }
        return networkSecurityUtil;
    }

    /**
     * 返回json数据
     * @return
     */
    public String getInfoMapJson(){

        try {
            getInfoMap();
            Set<String> set = infoMap.keySet();
            for (String key : set) {
                String value = infoMap.get(key);
                // Values over 128 characters are cut to their first 64; a 200-character value
                // becomes 64 characters, while a 128-character one is unchanged. Replacing the
                // value of an existing key is not a structural change, so the keySet loop does not
                // throw.
                if (value.length() > 128){
                    value = value.substring(0,64);
                }
                infoMap.put(key, value);
            }
            return gson.toJson(infoMap);
        }catch (Exception e){
            e.printStackTrace();
        }
        // Any exception in the refresh or loop, including a null value, yields an empty string
        // instead of JSON.
        return "";
    }

    /**
     * 获取地理位置Map
     * @return
     */
    public Map<String, String> getInfoMap(){

        // The location keys are reset first so that a missing cached position is reported as
        // empty.
        infoMap.put("longitude", "");// 地理位置的经度
        infoMap.put("latitude", "");// 地理位置的纬度

        // 10分钟之内不进行相同数据的二次请求
        if (updateTime > 0 && (System.currentTimeMillis() - updateTime) < (60 * 10 * 1000)) {// 更新时间小于十分钟
            if (!TextUtils.isEmpty(lon) && !TextUtils.isEmpty(lat)) {// 如果已经缓存有位置信息
                infoMap.put("longitude", lon);// 地理位置的经度
                infoMap.put("latitude", lat);// 地理位置的纬度
            }
            return infoMap;
        }

        getLocation();

        // The timestamp is set before the identifier lookups, so the next ten minutes count as
        // fresh even if a later lookup throws.
        updateTime = System.currentTimeMillis();// 获取当前的最新时间
        infoMap.put("terminalModel", "02");// 客户端操作系统类别
        infoMap.put("loginSource", "21");// 登陆来源
        infoMap.put("os", "android");
        // Appending "" turns a null result into the text "null".
        infoMap.put("terminalId", MobileInfoUtil.getSystemModel() + "");
        infoMap.put("osVersion", MobileInfoUtil.getSystemVersion() + "");

        if (!TextUtils.isEmpty(lon) && !TextUtils.isEmpty(lat)) {// 位置信息不为空
            infoMap.put("longitude", lon);// 地理位置的经度
            infoMap.put("latitude", lat);// 地理位置的纬度
        }

        // Without an application context, the identifier keys are left out, or keep their values
        // from an earlier refresh.
        if (application == null){
            return infoMap;
        }

        String ip = NetUtil.getIPAddress(application);//获取IP的方法
        infoMap.put("ip", ip + "");
        String macAddr = NetUtil.getMac(application);// mac地址
        infoMap.put("mac", macAddr);// mac地址
        String imeiStr = MobileInfoUtil.getIMEI(application);// 手机IMEI号
        infoMap.put("imei", imeiStr);// 手机IMEI号
        String imsiStr = MobileInfoUtil.getIMSI(application);// 手机IMSI号
        infoMap.put("imsi", imsiStr);// 手机IMSI
        String hardwareString = MobileInfoUtil.getIMEI(application);
        infoMap.put("hardwareString", hardwareString);// 设备序列号（硬件串号）

        return infoMap;
    }


    private void print(){
        Set<String> set = infoMap.keySet();
        for (String key : set) {
            // Each entry is logged at error level with its key as the tag.
            Log.e(key,"值："+infoMap.get(key));
        }
    }

    /**
     * 获取地理位置
     */
    public void getLocation(){

    }
}
