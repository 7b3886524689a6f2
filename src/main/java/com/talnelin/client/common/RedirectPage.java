package com.talnelin.client.common;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

/**
 * 页面信息重定向类
 */
public class RedirectPage {
	/**
	 * 页面跳转
	 * 
	 * @param flag
	 *            页面标记
	 * @param ctx
	 *            上下文对象
	 * @param clzss
	 *            需要跳转的页面
	 * @return 跳转用的Intent
	 */
	public static Intent redifPage(int flag, Context ctx, @SuppressWarnings("rawtypes") Class clzss) {
		Intent intent = new Intent();
		Bundle bundle = new Bundle();
		bundle.putInt("autoPage", flag);
		intent.setClass(ctx, clzss);
		intent.putExtras(bundle);
		return intent;
	}
}
