/*
 * Static helpers built on AppUtils cover four areas: flavor-aware lookup of configured URLs and
 * keys, checks for installed apps by package name, intents that start map navigation or the
 * dialer, and login state and exit, all backed by MmkvManager storage. Most getters pass a base
 * key through getKey and then resolve it with the inherited getUrl. getFlavor, getKey, isUat and
 * isProd all read the stored debug_flavor entry. isLogin and loginOut share the IS_LOGIN, JWTTOKEN
 * and USER_INFO entries.
 */
package com.talnelin.client.activity.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.text.TextUtils;

import com.alibaba.android.arouter.launcher.ARouter;
import com.talnelin.client.activity.app.ActivityStackManager;
import com.talnelin.mvp.storage.MmkvManager;
import com.talnelin.mvp.utils.AppUtils;
import com.talnelin.pda.device.DeviceManager;

import java.util.List;

public class YtoAppUtils extends AppUtils {

    /**
     * 返回带"V"的版本号
     */
    public static String getAppVersionText(Context context) {
        // This uses the override-aware getFlavor, so a uat build with debug_flavor dev and version
        // 1.2.0 shows "V 1.2.0_dev", and an override of prod drops the suffix.
        String flavor = getFlavor(context);
        if ("prod".equals(flavor)) {
            return "V " + DeviceManager.getInstance().getVersionName();
        }
        return "V " + DeviceManager.getInstance().getVersionName() + "_" + flavor;
    }

    public static  String getYtoUrl(Context context){
        // Every URL getter follows this pattern; the key must match what getUrl resolves after any
        // prefix getKey adds.
        return getUrl(context, getKey(context,"YTO_CLIENT_URL"));
    }

    public static  String getRegisterUrl(Context context){
        return getUrl(context, getKey(context,"REGISTERURL"));
    }

    public static  String getRegisterDigestUrl(Context context){
        return getUrl(context, getKey(context,"REGISTERURL_DIGEST"));
    }

    public static String getWebBaseUrl(Context context) {
        return getUrl(context, getKey(context,"WEB_BASE_RURL"));
    }

    public static String getWXAppId(Context context) {
        return getUrl(context, getKey(context,"WX_APPID"));
    }

    public static String getWXAppSecret(Context context) {
        return getUrl(context, getKey(context,"WX_AppSecret"));
    }

    public static String getWXTokenUrl(Context context) {
        return getUrl(context, getKey(context,"WX_GET_TOKEN_URL"));
    }

    public static String getChildProtectionUrl(Context context){
        // Math.random() is joined with no separator, adding a decimal such as 0.4172…, so the
        // result differs on every call.
        return getUrl(context, getKey(context,"child_protection_url"))+Math.random();
    }

    public static String getPersonalInfoUrl(Context context){
        return getUrl(context, getKey(context,"personal_info_url"));
    }

    public static String getOtherUrl(Context context){
        return getUrl(context, getKey(context,"other_share_url"))+Math.random();
    }

    public static String getChatUrl(Context context){
        // The stored JWTTOKEN, OPEN_ID and USER_ID values are inserted without URL encoding, and
        // the string ends with an empty waybillNo= parameter.
        return getUrl(context, getKey(context,"YTO_CHAT"))+"?token="+
                MmkvManager.getInstance().getString("JWTTOKEN")+"&openid="+MmkvManager.getInstance().getString("OPEN_ID")+
                "&platform=site_app&userid="+MmkvManager.getInstance().getString("USER_ID")+"&waybillNo=";
    }

    /**
     * flavor here is the override-aware value, so the prefix is added only when it is still uat. A
     * uat build with debug_flavor uat gives uat_REGISTERURL, while debug_flavor dev returns
     * REGISTERURL unchanged.
     */
    public static String getKey(Context context,String baseKey){
        String flavor = getFlavor(context);
        String customKey = MmkvManager.getInstance().getString("debug_flavor", "");
        if ("uat".equals(flavor) && !TextUtils.isEmpty(customKey)) {
            return customKey+"_"+baseKey;
        }
        return baseKey;
    }

    /**
     * The override counts only in a uat build; any other build ignores a stored debug_flavor.
     */
    public static String getFlavor(Context context){
        String flavor = AppUtils.getFlavor(context);
        String customFlavor = MmkvManager.getInstance().getString("debug_flavor", "");
        if ("uat".equals(flavor) && !TextUtils.isEmpty(customFlavor)) {
            return customFlavor;
        }
        return flavor;
    }

    /**
     * 是否是uat环境
     */
    public static boolean isUat(Context context) {
        // This uses the override-aware flavor, so a uat build with a non-uat override returns
        // false.
        String flavor = getFlavor(context);
        if ("uat".equals(flavor)) {
            return true;
        }
        return false;
    }

    /**
     * 是否是生产环境
     */
    public static boolean isProd(Context context) {
        String flavor = getFlavor(context);
        if ("prod".equals(flavor)) {
            return true;
        }
        return false;
    }

    /**
     * 判断是否安装相应的App
     */
    private static boolean isPackageInstalled(Context context, String packageName) {
        // An intent with only a package set matches that package's activities, and an empty result
        // is read as not installed.
        Intent intent = new Intent();
        intent.setPackage(packageName);
        List<ResolveInfo> infos = context.getPackageManager().queryIntentActivities(intent, 0);
        return !infos.isEmpty();
    }

    /**
     * 判断微信是否安装
     */
    public static boolean isWeiXinInstalled(Context context){
        return isPackageInstalled(context, "com.tencent.mm");
    }

    /**
     * 判断是否安装支付宝
     */
    public static boolean isZhiFuBaoInstalled(Context context){
        return isPackageInstalled(context, "com.eg.android.AlipayGphone");
    }

    public static boolean isGaoDeInstalled(Context context) {
        return isPackageInstalled(context, "com.autonavi.minimap");
    }

    public static boolean isBaiduInstalled(Context context) {
        return isPackageInstalled(context, "com.baidu.BaiduMap");
    }

    /**
     * 用百度地图导航
     */
    public static void toBaiDuMap(Context context) {

        // No action is set, so the intent resolves from the data URI alone. The destination is
        // fixed in the URI, and startActivity throws ActivityNotFoundException if nothing handles
        // it; it is not caught here.
        Intent i1 = new Intent();
        //将功能Scheme以URI的方式传入data
        Uri uri = Uri.parse("baidumap://map/direction?region=beijing&origin=&destination=40.057406655722,116.2964407172&coord_type=bd09ll&mode=driving&src=andr.baidu.openAPIdemo");
        i1.setData(uri);
        context.startActivity(i1);
    }

    /**
     * 用高德地图导航
     *
     * @param desLat 终点纬度
     * @param desLng 终点经度
     */
    public static void toGaoDeMap(Context context, String desLat, String desLng) {

        // desLat and desLng are added as given, for example lat=31.2&lon=121.4, with no check or
        // encoding.
        StringBuffer stringBuffer = new StringBuffer("androidamap://navi?sourceApplication=")
                .append("yitu8_driver")
                .append("&lat=").append(desLat)
                .append("&lon=").append(desLng)
                .append("&dev=").append(1)
                .append("&style=").append(0);
        Intent intent = new Intent("android.intent.action.VIEW", android.net.Uri.parse(stringBuffer.toString()));
        intent.addCategory("android.intent.category.DEFAULT");
        // Pinning the package makes startActivity throw if that app is absent; isGaoDeInstalled
        // checks the same package.
        intent.setPackage("com.autonavi.minimap");
        context.startActivity(intent);
    }

    public static void callPhone(Context context,String phone) {
        // ACTION_DIAL only opens the dialer with the number filled in and places no call.
        context.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone)));
    }

    /**
     * 退出应用
     */
    public static void appExit(){
        // Activities are finished before the process is killed; System.exit runs only if
        // killProcess returns.
        try {
            // 关闭activity
            ActivityStackManager.INSTANCE.finishAllActivity();
            // 杀死进程
            android.os.Process.killProcess(android.os.Process.myPid());
            System.exit(0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 是否已经登录
     */
    public static boolean isLogin(){
        // All three must hold: the flag is true and both stored strings are non-empty, so clearing
        // any one reads as logged out.
        if(MmkvManager.getInstance().getBoolean("IS_LOGIN",false)  //是否已经登录
                && !TextUtils.isEmpty(MmkvManager.getInstance().getString("JWTTOKEN"))
                && !TextUtils.isEmpty(MmkvManager.getInstance().getString("USER_INFO"))
        ){
            return true;
        }
        return false;
    }

    /**
     * 退出登录
     */
    public static void loginOut(){
        // This clears the entries isLogin reads, plus USER_DETILS_INFO, before finishing all
        // tracked activities and opening /App/MainActivity through ARouter.
        MmkvManager.getInstance().put("USER_INFO","");
        MmkvManager.getInstance().put("IS_LOGIN",false);
        MmkvManager.getInstance().put("JWTTOKEN","");
        MmkvManager.getInstance().put("USER_DETILS_INFO","");
        ActivityStackManager.INSTANCE.finishAllActivity();
        ARouter.getInstance().build("/App/MainActivity")
                .navigation();
    }
}
