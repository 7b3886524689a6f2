/*
 * Base class for the app's screens. On create, each activity registers with ExitApplication,
 * reports errors to Umeng analytics and reloads the saved userId from the USER_INFO preferences;
 * pause and resume are also reported to Umeng. The most recently created activity is kept in a
 * static field so the static login check can start LoginActivity. The class also provides a
 * progress dialog that closes itself after showTime, an alert that opens the wireless settings, a
 * background chosen from a stored number, and exit on a double back press. setBgImage looks up a
 * view, so subclasses call it after setContentView.
 */
package com.talnelin.client.activity;

import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import cn.jpush.android.api.InstrumentedActivity;
import cn.jpush.android.api.JPushInterface;

import com.umeng.analytics.MobclickAgent;
import com.talnelin.client.common.ExitApplication;

import java.util.Timer;
import java.util.TimerTask;

public class BaseActivity extends InstrumentedActivity {

	/**
	 * Set to the last activity that ran onCreate. vilidateUserLogin uses it as the context for
	 * starting LoginActivity.
	 */
	private static Context nowActivity = null;

	/**
	 * "" when no user is saved. saveUserInfoLocal writes only the preferences, so this field picks
	 * up a new login on the next onCreate.
	 */
	public static String userId = null;

	public LinearLayout layout;

	/**
	 * Milliseconds before CloseDialogTask dismisses a dialog made by createProgressDialog.
	 */
	protected int showTime = 2000;

	private ProgressDialog dialog = null;

	private Timer closeTimer = null;

	public String USER_BGCOLOR = "Note.mobile.bgcolor.com";

	public String USER_INFO = "Note.mobile.user.com";

	/**
	 * Time of the last back press that showed the exit toast; 0 means no such press yet.
	 */
	private long exitTime = 0;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		nowActivity = this;
		// 检查是否有异常
		MobclickAgent.onError(this);
		userId = getSharedPreferences(
				USER_INFO, 0).getString("userId","");
		
		ExitApplication.getInstance().addActivity(this);
	}

	/**
	 * 友盟统计
	 */

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	/**
	 * Returns true and starts LoginActivity when no user id is stored; false means a user is
	 * saved. userId and nowActivity are set in onCreate, so an activity must have been created
	 * first.
	 */
	static boolean vilidateUserLogin() {
		boolean flag = false;

		if (userId.equals("")) {
			flag = true;
			nowActivity.startActivity(new Intent().setClass(nowActivity, LoginActivity.class));
		}
		return flag;
	}

	

	/**
	 * 显示ProgressDialog
	 * 
	 * @param title
	 * @param msg
	 * @return
	 */
	protected ProgressDialog createProgressDialog(String title, String msg) {
		// The dialog is not shown here; the caller shows it. The timer then closes it after
		// showTime, 2000 ms by default.
		dialog = new ProgressDialog(this, R.style.prodialog);
		dialog.setIcon(R.drawable.waiticon);
		dialog.setTitle(title);
		dialog.setCancelable(false);
		dialog.setMessage(msg);
		dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		// One timer per activity is shared by every dialog it creates. It is cancelled in
		// onDestroy.
		if (closeTimer == null) {
			closeTimer = new Timer();
		}
		closeTimer.schedule(new CloseDialogTask(dialog), showTime);
		return dialog;
	}

	/**
	 * 保存用户信息
	 * 
	 * @param userId
	 * @param userName
	 */
	public void saveUserInfoLocal(String userId, String userName, String name,
			String email, String phone) {
		// 添加别名
		JPushInterface.setAliasAndTags(getApplicationContext(), userId, null);

		// commit writes synchronously. userId is the key that onCreate reads back.
		SharedPreferences settings = getSharedPreferences(
				USER_INFO, 0);
		SharedPreferences.Editor editor = settings.edit();
		editor.putString("userId", userId);
		editor.putString("userName", userName);
		editor.putString("name", name);
		editor.putString("email", email);
		editor.putString("phone", phone);
		editor.commit();
	}

	/**
	 * 创建AlertDialog
	 * 
	 * @param title
	 * @param msg
	 * @param b1
	 * @param b2
	 * @return
	 */
	protected AlertDialog createAlertDialog(int icon, String title, String msg,
			String b1, String b2, DialogInterface.OnClickListener lis) {
		// Both buttons share one listener, which tells them apart by its which argument, as
		// setNetWork does with BUTTON_POSITIVE.
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setIcon(icon).setTitle(title);
		builder.setMessage(msg);
		builder.setPositiveButton(b1, lis);
		builder.setNegativeButton(b2, lis);
		return builder.create();
	}

	public void showWatting() {
		LayoutInflater inflater = (LayoutInflater) getApplication().getSystemService(
				this.getApplication().LAYOUT_INFLATER_SERVICE);
		View img = inflater.inflate(R.layout.messagedialog, null);
		ImageView refresh_img = (ImageView) img.findViewById(R.id.refresh_text);
		// The background of refresh_text in the messagedialog layout must be an AnimationDrawable,
		// or this cast throws.
		AnimationDrawable frameAnimation = (AnimationDrawable) refresh_img.getBackground();
		frameAnimation.start();
	}

	private class CloseDialogTask extends TimerTask {

		private Dialog dialog;

		public CloseDialogTask(Dialog dialog) {
			this.dialog = dialog;
		}

		@Override
		public void run() {
			// Dismisses only a dialog that is still showing, then drops the reference so a later
			// run does nothing.
			if (dialog != null && dialog.isShowing()) {
				dialog.dismiss();
				dialog = null;
			}
		}

	}

	/**
	 * 设置背景
	 */
	protected void setBgImage() {
		try {
			layout = (LinearLayout) findViewById(R.id.backgroud_setting);
			// Screens without a backgroud_setting view keep their own background.
			if (layout == null) {
				return;
			}
			// 0 is the default when nothing is stored. Any value other than 1 to 3 leaves the
			// layout's own background.
			int backgroud = getSharedPreferences(USER_BGCOLOR, 0).getInt("background", 0);
			switch (backgroud) {
			case 1:
				layout.setBackgroundDrawable(getResources().getDrawable(R.drawable.background_1));
				break;
			case 2:
				layout.setBackgroundDrawable(getResources().getDrawable(R.drawable.background_2));
				break;
			case 3:
				layout.setBackgroundDrawable(getResources().getDrawable(R.drawable.background));
				break;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 网络设置提示
	 */
	protected void setNetWork() {
		DialogInterface.OnClickListener lis = new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				if (which == AlertDialog.BUTTON_POSITIVE) {
					startActivity(new Intent(Settings.ACTION_WIRELESS_SETTINGS));
				}
			}
		};
		AlertDialog dialog = createAlertDialog(android.R.drawable.ic_dialog_info, "设定网络", "网络错误，请检查网络设置。", "设置", "取消",
				lis);
		dialog.show();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean flag = false;
		// The first back press shows a toast and records the time; a second press within 2000 ms
		// calls ExitApplication.exit. Presses at t=0 and t=1500 exit the app. Presses at t=0 and
		// t=2500 show the toast again.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
			if ((System.currentTimeMillis() - exitTime) > 2000) {
				Toast.makeText(getApplicationContext(), "再按一次退出程序", Toast.LENGTH_SHORT).show();
				exitTime = System.currentTimeMillis();
			} else {
				ExitApplication.getInstance().exit();
			}
			// The back key is always consumed, so the default back handling never runs.
			flag = true;
		} else {
			flag = super.onKeyDown(keyCode, event);
		}
		return flag;
	}

	protected void onDestroy() {
		// dialog holds only the last progress dialog created; it is dismissed here so it does not
		// outlive the activity.
		if (dialog != null) {
			dialog.dismiss();
		}
		if (closeTimer != null) {
			closeTimer.cancel();
			// Cleared so that a later createProgressDialog would build a new timer.
			closeTimer = null;
		}
		super.onDestroy();
	}

}
