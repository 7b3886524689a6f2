/*
 * Lets a user register an account with a mobile number or email and a password, and returns to the
 * login screen on success. The register button's listener trims the three fields and runs
 * checkNull. Only if the check passes does it show a progress dialog and call
 * SendRequest.registerXmlAdapter directly inside the listener. The RESULT value of the JSON reply
 * picks the toast. Transport problems are reported by posting message code 2 or 3 to the handler
 * field, which shows its toast after the listener returns.
 */
package com.talnelin.client.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.umeng.analytics.MobclickAgent;
import com.talnelin.client.HTTP.SendRequest;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONObject;

public class RegisterActivity extends BaseActivity {
	private EditText etName;
	private EditText etPwd;
	private EditText etRepwd;
	private Button btnRegister;
	private Button btnBack;
	private String TAG = "RegisterActivity";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.register);
		setBgImage();
		etName = (EditText) findViewById(R.id.etName);
		etPwd = (EditText) findViewById(R.id.etPwd);
		etRepwd = (EditText) findViewById(R.id.etRepwd);

		btnBack = (Button) findViewById(R.id.btn_back);
		btnRegister = (Button) findViewById(R.id.register);
		btnRegister = (Button) findViewById(R.id.btnRegister);

		// Back starts LoginActivity without finishing this activity, so this screen stays beneath
		// it on the back stack.
		btnBack.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setClass(RegisterActivity.this, LoginActivity.class);
				startActivity(intent);
			}
		});
		btnRegister.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				String name = etName.getText().toString().trim();
				String pwd = etPwd.getText().toString().trim();
				String repwd = etRepwd.getText().toString().trim();
				// On a failed check nothing more happens, because checkNull has already shown the
				// reason as a toast.
				if (checkNull(name, pwd, repwd)) {
					ProgressDialog pd = createProgressDialog("正在注册",
							"请稍后...");
					pd.show();

					try {
						String result = SendRequest.registerXmlAdapter(name,
								pwd, "");
						// An empty reply is reported as a server connection failure (code 2). A
						// null reply would throw on equals and reach the catch, which posts code
						// 3.
						if (result.equals("")) {
							handler.sendEmptyMessage(2);
						} else {
							// A reply that is not valid JSON, or has no RESULT key, throws
							// JSONException and is also reported as code 3.
							JSONObject jObject = new JSONObject(result);
							String isSuccess = jObject.getString("RESULT");
							Log.i(TAG + "服务器返回结果：----------------------------------->>",
									isSuccess);

							// 注册成功
							if (isSuccess.equals("SUCCESS")) {
								MobclickAgent
										.onEvent(RegisterActivity.this, "userRegister");
								Toast.makeText(RegisterActivity.this, "注册成功!", Toast.LENGTH_SHORT)
										.show();
								// On success the login screen is started and this activity is
								// finished, so pressing back does not return to the filled form.
								startActivity(new Intent().setClass(
												getApplicationContext(),
												LoginActivity.class));
								RegisterActivity.this.finish();
								System.gc();
							}
							// 用户已注册
							else if (isSuccess.equals("EXIST")) {
								Toast.makeText(RegisterActivity.this,
										"手机号码或邮箱已注册,请更换用户名!", Toast.LENGTH_SHORT)
										.show();
							} else if (isSuccess.equals("UNSAFE")) {
								Toast.makeText(RegisterActivity.this,
										"请求数据不安全!", Toast.LENGTH_SHORT)
										.show();
							}
						}
					} catch (Exception e) {
						e.printStackTrace();
						handler.sendEmptyMessage(3);
					}
				}
			}
		});
	}

	/**
	 * Checks run in order: name pattern, password length, then password match. The first failure
	 * shows its toast and returns false, and true is returned only when all three pass.
	 */
	private boolean checkNull(String name, String pwd, String repwd) {
		boolean result = false;
		boolean flag = false;
		String check = "^([a-zA-Z0-9_-])+@([a-zA-Z0-9_-])+((\\.[a-zA-Z0-9_-]{2,3}){1,2})$|^1[3|4|5|8][0-9]\\d{8}$";
		Pattern regex = Pattern.compile(check);
		Matcher mat = regex.matcher(name);
		// flag is always false, so this branch runs when the name does not match the pattern.
		if (flag == mat.matches()) {
			Toast.makeText(getApplicationContext(), "用户名必须为手机号码或邮箱",
					Toast.LENGTH_SHORT).show();
			return result;
		} else if (pwd.length() < 6) {
			Toast.makeText(getApplicationContext(), "密码长度为6—14位",
					Toast.LENGTH_SHORT).show();
		} else if (!pwd.equals(repwd.trim())) {
			Toast.makeText(getApplicationContext(), "两次输入的密码不一致",
					Toast.LENGTH_SHORT).show();

		} else {
			result = true;
		}

		return result;
	}

	/**
	 * Created during activity construction on the main thread, so messages posted from the click
	 * listener are handled there after the listener returns. Code 1 only logs; codes 2 and 3 map
	 * to the connection toast and the network toast.
	 */
	public Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				Log.i("what", "------->1");
				break;
			case 2:
				Toast.makeText(getApplicationContext(), "连接服务器异常", Toast.LENGTH_SHORT)
						.show();
				break;
			case 3:
				Toast.makeText(getApplicationContext(), "网络不稳定", Toast.LENGTH_SHORT)
						.show();
				break;
			}
		}
	};
}
