/*
 * Lazy singleton that keeps every Activity passed to addActivity, so that exit can finish them all
 * at once.
 */
package com.talnelin.client.common;

import android.app.Activity;

import java.util.LinkedList;
import java.util.List;

/**
 * 记录打开的页面，退出程序时全部关闭
 */
public class ExitApplication {

	private static ExitApplication instance;

	private List<Activity> activityList = new LinkedList<Activity>();

	private ExitApplication() {
	}

	/**
	 * Synchronized so that concurrent first calls still create a single instance.
	 */
	public static synchronized ExitApplication getInstance() {
		if (instance == null) {
			instance = new ExitApplication();
		}
		return instance;
	}

	public void addActivity(Activity activity) {
		activityList.add(activity);
	}

	/**
	 * 关闭所有页面，程序随之结束
	 */
	public void exit() {
		for (Activity activity : activityList) {
			// Activities already finishing are skipped, and the list is emptied afterwards.
			if (!activity.isFinishing()) {
				activity.finish();
			}
		}
		activityList.clear();
	}
}
