/*
 * Runs startup setup for two SDKs and is called once with the application. It creates the WeChat
 * open API object, registers the app ID and keeps the object in the static api field for other
 * code. It then configures and starts Bugly crash reporting. Bugly uploads reports only from the
 * process whose name matches the package name.
 */
package com.talnelin.resourelib.utils;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.tencent.bugly.crashreport.CrashReport;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.talnelin.resourelib.base.AppApplication;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;

/**
 * 需要初始化的SDK集合
 */
public class SDKUtils {
	/**
	 * ********* 微信AppId *********
	 * 微信分享
	 */
	private static String WX_APP_ID = "YOUR_WX_APP_ID";

	/**
	 * Set only by initSDK, so it is null until that has run.
	 */
	public static IWXAPI api;

	/**
	 * 初始化所有sdk
	 * @param application
	 */
	public static void initSDK(AppApplication application){

		//初始化微信分享SDK
		api = WXAPIFactory.createWXAPI(application,WX_APP_ID,true);
		//将应用的appId注册到微信
		api.registerApp(WX_APP_ID);

		//Bugly初始化
		Context context = application.getApplicationContext();
		// 获取当前包名
		String packageName = context.getPackageName();
		// 获取当前进程名
		String processName = getProcessName(android.os.Process.myPid());
		// 设置是否为上报进程
		CrashReport.UserStrategy strategy = new CrashReport.UserStrategy(context);
		strategy.setAppPackageName(application.getPackageName());// App的包名
		strategy.setAppVersion(DeviceInfoUtil.getVersionName(application,application.getPackageName()));//App的版本
		
		// The ID is built only from board and model, so devices of the same model report the same
		// value.
		strategy.setDeviceID(Build.BOARD+"-"+Build.MODEL);
		
		strategy.setAppReportDelay(1000); // Bugly联网同步数据的延迟(毫秒)
		// The main process has a name equal to the package, so it uploads; a process such as
		// "pkg:remote" does not, and an unreadable name also uploads.
		strategy.setUploadProcess(processName == null || processName.equals(packageName));
		// 初始化Bugly
		CrashReport.setIsDevelopmentDevice(context, false);

		CrashReport.initCrashReport(context, "YOUR_BUGLY_APP_ID", false, strategy);
	}

	/**
	 * 获取当前进程名
	 *
	 * @param pid 进程号
	 * @return 进程名
	 */
	private static String getProcessName(int pid) {
		BufferedReader reader = null;
		try {
			// /proc/<pid>/cmdline holds the process command line; trim() also strips the trailing
			// NUL bytes that readLine leaves in.
			reader = new BufferedReader(new FileReader("/proc/" + pid + "/cmdline"));
			String processName = reader.readLine();
			if (!TextUtils.isEmpty(processName)) {
				processName = processName.trim();
			}
			return processName;
		} catch (Throwable throwable) {
			throwable.printStackTrace();
		} finally {
			try {
				if (reader != null) {
					reader.close();
				}
			} catch (IOException exception) {
				exception.printStackTrace();
			}
		}
		// Reached only after a read failure, so null means the name could not be read.
		return null;
	}
}
