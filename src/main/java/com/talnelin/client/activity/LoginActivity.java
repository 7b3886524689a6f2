/*
 * Runs the sign-in screen: account and password login, QQ login through the Tencent SDK, and a
 * forgot-password dialog. onCreate finds the views, opens two preference files and restores the
 * last remember-password state. Click handlers then call the server, read a JSON reply keyed by
 * RESULT, and either show a toast or hand off to loginin, which saves state and opens
 * MainActivity. The MOBILE_INFO file maps each saved username to its password and feeds the
 * autocomplete list; the USER_INFO file holds the remember status. Connection and parse failures
 * are reported by posting code 2 or 3 to handler.
 */
package com.talnelin.client.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;
import com.talnelin.client.HTTP.HttpPostSend;
import com.talnelin.client.HTTP.SendRequest;
import com.talnelin.client.common.CheckNetWorks;
import com.talnelin.client.common.RedirectPage;

import java.net.SocketException;
import java.security.SecureRandom;
import java.util.Date;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;


public class LoginActivity extends BaseActivity {

	private Button backBT;
	private TextView tvfoundpwd;
	private EditText mPassword;
	/**
	 * Opened on MOBILE_INFO by autoPrompt; each key is a saved username and its value is that
	 * user's password.
	 */
	private SharedPreferences sp1;
	/**
	 * Opened on USER_INFO by autoPrompt; saveUserStatus writes the "status" flag here ("1"
	 * remembers the password, "0" does not).
	 */
	private SharedPreferences sp2;
	private SharedPreferences.Editor editor1;
	private SharedPreferences.Editor editor2;
	private AutoCompleteTextView mUsername;
	private TextView registerBT;
	private Button logBT;
	private String TAG = "LoginActivity";
	private String USER_INFO = "Note.mobile.user.com";
	private String MOBILE_INFO = "Note.sample.user.com";
	private String username;
	/**
	 * Turns message codes into feedback: 1 only logs, 2 shows a server connection error toast, and
	 * 3 shows an unstable network toast; any other code is ignored.
	 */
	public Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				Log.i("what", "------->1");
				break;
			case 2:
				Toast.makeText(
						LoginActivity.this.getApplicationContext(), "连接服务器异常",
						Toast.LENGTH_SHORT).show();
				break;
			case 3:
				Toast.makeText(
						LoginActivity.this.getApplicationContext(), "网络不稳定",
						Toast.LENGTH_SHORT).show();
				break;
			}
		}
	};
	private String password;
	private static final String SCOPE = "all";
	private Tencent mTencent;
	private Button qqlogin;
	/**
	 * Its state at login time decides in saveUserStatus whether the typed password is stored or
	 * removed.
	 */
	private CheckBox savePasswordCB;
	private Dialog dialog;
	private Button btnSubmit;
	private ImageButton imgClose;
	private EditText etUsername;
	private String APP_ID = "YOUR_QQ_APP_ID";
	private Context context = null;
	int vercode;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// The steps below must run in this order: initConment finds the views that autoPrompt and
		// setInitDate use, and autoPrompt opens sp1, which the listeners in setClick read.
		super.onCreate(savedInstanceState);
		this.context = getApplicationContext();
		this.mTencent = Tencent.createInstance(APP_ID, this.context);
		setContentView(R.layout.login);
		setBgImage();
		initConment();
		autoPrompt();
		// Runs before setClick, so filling the fields here does not trigger the username
		// TextWatcher's password lookup.
		setInitDate();
		setClick();
	}

	private void autoPrompt() {
		sp1 = getSharedPreferences(MOBILE_INFO, Context.MODE_PRIVATE);
		editor1 = sp1.edit();
		sp2 = getSharedPreferences(USER_INFO, Context.MODE_PRIVATE);
		editor2 = sp2.edit();
		// A threshold of 1 shows the saved-username dropdown after a single typed character.
		mUsername.setThreshold(1);
		mPassword.setInputType(InputType.TYPE_CLASS_TEXT
				| InputType.TYPE_TEXT_VARIATION_PASSWORD);
	}

	private void initConment() {
		qqlogin = (Button) findViewById(R.id.btnqqlogin);
		mUsername = ((AutoCompleteTextView) findViewById(R.id.username));
		mPassword = ((EditText) findViewById(R.id.password));
		savePasswordCB = ((CheckBox) findViewById(R.id.savePasswordCB));
		logBT = ((Button) findViewById(R.id.logBT));
		registerBT = ((TextView) findViewById(R.id.register));
		backBT = (Button) findViewById(R.id.back_btn);
		tvfoundpwd = (TextView) findViewById(R.id.tvfoundpwd);
	}


	private void setInitDate() {
		// These locals are the reverse of the fields: the local sp1 is USER_INFO and the local sp2
		// is MOBILE_INFO.
		SharedPreferences sp1 = getSharedPreferences(USER_INFO,
				Context.MODE_PRIVATE);
		SharedPreferences sp2 = getSharedPreferences(MOBILE_INFO,
				Context.MODE_PRIVATE);
		String username = sp1.getString("userName", "");
		String status = sp1.getString("status", "");
		// Status "1" with a known username restores both fields, but only if a password is stored
		// for that name. Status "0" restores just the name and clears the checkbox. A missing
		// status or any other value leaves the fields empty and checks the box by default.
		if (!status.equals("") && status.equals("1") && !username.equals("")) {
			savePasswordCB.setChecked(true);
			if (!sp2.getString(username, "").equals("")) {
				mUsername.setText(username);
				mPassword.setText(sp2.getString(username, ""));
			}
		} else if (!status.equals("") && status.equals("0")) {
			mUsername.setText(username);
			savePasswordCB.setChecked(false);
		} else {
			savePasswordCB.setChecked(true);
		}
	}

	private void setClick() {
		this.mUsername.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				// Rebuilds the dropdown from every saved username on each keystroke, so names
				// saved during this session also appear.
				String[] ss = new String[sp1.getAll().size()];
				String[] allNote = sp1.getAll().keySet().toArray(ss);
				ArrayAdapter<String> adapter = new ArrayAdapter<String>(
						LoginActivity.this,
						android.R.layout.simple_dropdown_item_1line, allNote);
				mUsername.setAdapter(adapter);


			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				// Fills in the stored password for the exact name typed, or clears the field when
				// that name has no saved entry.
				mPassword
						.setText(LoginActivity.this.sp1.getString(
								mUsername.getText().toString(), ""));
			}
		});

		backBT.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(RedirectPage.redifPage(0,
						LoginActivity.this.getApplicationContext(),
						MainActivity.class));
			}
		});
		this.registerBT.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setClass(LoginActivity.this,
						RegisterActivity.class);
				startActivity(intent);
			}
		});
		this.logBT.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// The progress dialog is shown only after validation passes; on a failed network
				// check, setNetWork runs instead.
				ProgressDialog pd = createProgressDialog("正在登陆", "请稍后...");
				if (CheckNetWorks.checkNetworkInfo(context)) {
					username = mUsername.getText().toString().trim();
					password = mPassword.getText().toString().trim();

					if (validate(username, password)) {
						pd.show();
						String userID = "";
						String loginID = "";
						String trueName = "";
						String mobilePhone = "";
						String email = "";
						try {
							String reg = SendRequest.LoginxmlAdapter(username,
									password, "");
							// An empty reply is treated as a server connection failure (code 2).
							if (reg.equals("")) {
								handler.sendEmptyMessage(2);
							} else {
								JSONObject jo = new JSONObject(reg);
								String result = jo.getString("RESULT");
								if (result.equals("SUCCESS")) {
									// If a field is missing, the fields read before it keep their
									// values and the rest stay empty, and loginin still runs with
									// them.
									try {
										userID = jo.getString("userId");
										loginID = jo.getString("loginName");
										email = jo.getString("email");
										mobilePhone = jo.getString("phone");
										trueName = jo.getString("userName");
									} catch (JSONException e) {
										e.printStackTrace();
									}
									loginin(userID, loginID, email, mobilePhone,
											trueName);
								} else if (result.equals("ERROR")) {
									Toast.makeText(LoginActivity.this, "登录失败!",
											Toast.LENGTH_SHORT).show();
								} else if (result.equals("NOEXIST")) {
									Toast.makeText(LoginActivity.this, "用户不存在!",
											Toast.LENGTH_SHORT).show();
								} else if (result.equals("PASSERROR")) {
									Toast.makeText(LoginActivity.this, "密码错误!",
											Toast.LENGTH_SHORT).show();
								} else if (result.equals("UNSAFE")) {
									Toast.makeText(LoginActivity.this, "请求数据不安全!",
											Toast.LENGTH_SHORT).show();
								}
							}
						} catch (JSONException e) {
							handler.sendEmptyMessage(3);
							e.printStackTrace();
						} catch (SocketException e) {
							handler.sendEmptyMessage(3);
							e.printStackTrace();
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				} else {
					setNetWork();
				}
			}
		});

		this.qqlogin.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Acts as a toggle: with no valid session it starts the QQ login and updates the
				// button when the listener completes, and with a valid session it logs out and
				// updates the button straight away.
				if (!LoginActivity.this.mTencent.isSessionValid()) {
					IUiListener listener = new LoginActivity.BaseUiListener() {
						protected void doComplete(JSONObject values) {
							LoginActivity.this.updateLoginButton();
						}
					};
					LoginActivity.this.mTencent.login(
							LoginActivity.this, "all", listener);
					return;
				}
				LoginActivity.this.mTencent
						.logout(LoginActivity.this.context);
				LoginActivity.this.updateLoginButton();
			}
		});

		this.tvfoundpwd.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog = new Dialog(LoginActivity.this, R.style.dialog);
				LayoutInflater inflater = (LayoutInflater) LoginActivity.this.context
						.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				View textEntryView = inflater.inflate(
						R.layout.foundpwddialog, null);
				btnSubmit = (Button) textEntryView
						.findViewById(R.id.btnCommit);
				imgClose = (ImageButton) textEntryView
						.findViewById(R.id.imgClose);
				etUsername = (EditText) textEntryView
						.findViewById(R.id.etLoginId);
				btnSubmit.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						String usr_pwdXML = "";
						String foundpwdUsername = etUsername.getText()
								.toString();
						// checkLoginName returns true for an invalid name, so the request is sent
						// only for a mobile number or e-mail address; the dialog is closed either
						// way.
						if (!checkLoginName(foundpwdUsername)) {
							HttpPostSend httpPost = new HttpPostSend();
							try {
								usr_pwdXML = httpPost
										.postSend(
												"<FoundPwd><message>"
														+ foundpwdUsername
														+ "</message></FoundPwd>",
												"foundpwd");
							} catch (Exception e) {
								e.printStackTrace();
							}
							// If postSend threw, usr_pwdXML is still an empty string, and parsing
							// it raises JSONException, which posts code 2.
							try {
								JSONObject jsonObject = new JSONObject(
										usr_pwdXML);
								String result = jsonObject.getString("RESULT");
								if (result.equals("SUCCESS")) {
									Toast.makeText(LoginActivity.this,
											"系统已接受您的请求，请注意查收。",
											Toast.LENGTH_SHORT).show();
								} else if (result.equals("NOEXIST")) {
									Toast.makeText(LoginActivity.this,
											"用户不存在!", Toast.LENGTH_SHORT)
											.show();
								} else if (result.equals("UNSAFE")) {
									Toast.makeText(LoginActivity.this,
											"请求数据不安全!",
											Toast.LENGTH_SHORT).show();
								} else if (result.equals("NOPERFECT")) {
									Toast.makeText(LoginActivity.this,
											"资料不完善.请联系客服找回密码!",
											Toast.LENGTH_SHORT).show();
								}
							} catch (JSONException e) {
								handler.sendEmptyMessage(2);
								e.printStackTrace();
							}
						}
						dialog.cancel();
					}
				});
				imgClose.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						dialog.cancel();
					}
				});
				dialog.setContentView(textEntryView);
				dialog.show();
			}
		});
	}

	/** Returns true (and shows a hint) when the name is neither a mobile number nor an e-mail address. */
	private boolean checkLoginName(String loginName) {
		boolean isFlag = false;
		String checkOnLyString = "^([a-zA-Z0-9_-])+@([a-zA-Z0-9_-])+((\\.[a-zA-Z0-9_-]{2,3}){1,2})$|^1[3|4|5|8][0-9]\\d{8}$";
		Pattern p = Pattern.compile(checkOnLyString);
		Matcher m = p.matcher(loginName);
		isFlag = m.matches();
		if (isFlag) {
			isFlag = false;
		} else {
			Toast.makeText(getApplicationContext(), "用户名必须为手机号码或邮箱",
					Toast.LENGTH_SHORT).show();
			isFlag = true;
		}
		return isFlag;
	}

	/**
	 * Used by both password login and QQ login: saves the remember-password state, saves the
	 * profile through BaseActivity, then opens MainActivity and closes this screen.
	 */
	private void loginin(String userID, String loginID, String email,
			String mobilePhone, String trueName) {
		Toast.makeText(this, "登录成功,正在获取用户数据", Toast.LENGTH_SHORT).show();
		saveUserStatus();
		super.saveUserInfoLocal(userID, loginID, trueName, email, mobilePhone);
		startActivity(RedirectPage.redifPage(1,
				LoginActivity.this.getApplicationContext(),
				MainActivity.class));
		finish();
		System.gc();
	}

	private void validateQQ(final String openid) {
		HttpPostSend httpPost = new HttpPostSend();
		try {
			String usr_pwdXML = httpPost.postSend("<UserInfo><openid>"
					+ openid + "</openid></UserInfo>", "validateqq");
			// The server returns the literal text "null" when no account is linked to this openid.
			// In that case the user chooses between binding an existing account and registering a
			// generated one.
			if (!"null".equals(usr_pwdXML)) {
				JSONObject jsonObject = new JSONObject(usr_pwdXML);
				String userID = jsonObject.getString("id");
				String loginID = jsonObject.getString("loginName");
				String email = jsonObject.getString("email");
				String mobilePhone = jsonObject.getString("mobileTelephone");
				String trueName = jsonObject.getString("userName");
				loginin(userID, loginID, email, mobilePhone, trueName);
			} else {
				Dialog alertDialog = new AlertDialog.Builder(this)
						.setTitle("登陆提示")
						.setMessage("为了更快的处理您的订单,建议进入系统前,绑定已有账号.")
						.setIcon(
								R.drawable.icon_2_n)
						.setPositiveButton("绑定账号",
								new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog,
											int which) {
										Intent intent = new Intent();
										Bundle bundle = new Bundle();
										// PerfectInfomationActivity receives the openid under the
										// key "openid" so it can link the account.
										bundle.putString("openid", openid);
										intent.putExtras(bundle);
										intent.setClass(context,
												PerfectInfomationActivity.class);
										startActivity(intent);
										finish();
									}
								})
						.setNegativeButton("直接进入",
								new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog,
											int which) {
										// The name is "yto_", then the last five characters of the
										// openid, then the current minute (0 to 59). For example,
										// an openid ending in "ABCDE" at minute 7 gives
										// "yto_ABCDE7". An openid shorter than five characters
										// throws here, and the catch below posts code 2.
										String userName = "yto_"
												+ openid.substring(openid
														.length() - 5)
												+ new Date().getMinutes();
										try {
											String rigistersultXML = SendRequest
													.registerXmlAdapter(
															userName,
															String.valueOf(100000 + new SecureRandom().nextInt(900000)), openid);
											if (!rigistersultXML.equals("")) {
												JSONObject re = new JSONObject(
														rigistersultXML);
												String result = re
														.getString("RESULT");
												if (result.equals("SUCCESS")) {
													String userID = re
															.getString("userId");
													// Only the ID and the generated name are known here,
													// so the other profile fields are saved as empty
													// strings.
													saveUserInfoLocal(userID,
															userName, "", "",
															"");
													startActivity(RedirectPage
															.redifPage(
																	1,
																	LoginActivity.this
																			.getApplicationContext(),
																	MainActivity.class));
													finish();
													System.gc();
												} else if (result
														.equals("EXIST")) {
													Toast.makeText(
															getApplicationContext(),
															"此用户已存在,请重新授权登陆!",
															Toast.LENGTH_SHORT)
															.show();
												} else if (result
														.equals("UNSAFE")) {
													Toast.makeText(
															getApplicationContext(),
															"请求数据不安全!",
															Toast.LENGTH_SHORT)
															.show();
												}
											} else {
												handler.sendEmptyMessage(2);
											}
										} catch (Exception e) {
											handler.sendEmptyMessage(2);
											e.printStackTrace();
										}
									}
								}).create();
				alertDialog.show();
			}
		} catch (Exception e) {
			handler.sendEmptyMessage(2);
			e.printStackTrace();
		}
	}

	private void updateLoginButton() {
		// Shows the logout image while a QQ session is valid and the login image otherwise.
		this.qqlogin.setBackgroundResource(this.mTencent
				.isSessionValid() ? R.drawable.com_tencent_open_logout
				: R.drawable.com_tencent_open_login);
	}

	private boolean validate(String username, String password) {
		boolean usernameFlag = false;
		// The username is checked first, so only one toast appears even when both fields are
		// blank.
		if (null != username && !"".equals(username.trim())) {
			if (null != password && !"".equals(password.trim())) {
				usernameFlag = true;
			} else {
				Toast.makeText(this.getApplicationContext(), "密码不能为空",
						Toast.LENGTH_SHORT).show();
			}
		} else {
			Toast.makeText(this.getApplicationContext(),
					"用户名不能为空", Toast.LENGTH_SHORT).show();
		}
		return usernameFlag;
	}

	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Passes activity results to the Tencent instance so the login started by mTencent.login
		// can reach its listener.
		mTencent.onActivityResult(requestCode, resultCode, data);
	}
	private void saveUserStatus() {
		// When the box is checked, the username and password pair is stored in MOBILE_INFO and
		// status is set to "1". When it is not, the pair is removed (skipped for an empty name)
		// and status is set to "0". Both paths commit USER_INFO.
		if (savePasswordCB.isChecked()) {
			editor1.putString(username, password);
			editor1.commit();
			editor2.putString("status", "1");
			editor2.commit();
		} else {
			if ("".equals(username)) {
				editor2.putString("status", "0");
			} else {
				editor1.remove(username);
				editor1.commit();
				editor2.putString("status", "0");
			}
			editor2.commit();
		}
	}
	/**
	 * Receives the result of the QQ authorization. The anonymous subclass in setClick overrides
	 * doComplete to refresh the login button.
	 */
	private class BaseUiListener implements IUiListener {
		private String mScope = "all";
		private Boolean mNeedReAuth = Boolean.valueOf(false);

		public BaseUiListener() {
		}

		public BaseUiListener(String scope, boolean needReAuth) {
			this.mScope = scope;
			this.mNeedReAuth = Boolean.valueOf(needReAuth);
		}

		protected void doComplete(JSONObject values) {
		}

		public void onCancel() {
			Log.e("onCancel", "");
		}

		@Override
		public void onComplete(JSONObject       response) {
			String openid = "";
			try {
				openid = response.getString("openid");
				validateQQ(openid);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			doComplete(response);
		}

		@Override
		public void onError(UiError e) {
			Toast.makeText(
					LoginActivity.this.context, "授权失败,请重试!",
					Toast.LENGTH_SHORT).show();
			Log.e("onError:", "code:" + e.errorCode + ", msg:"
					+ e.errorMessage + ", detail:" + e.errorDetail);
		}
	}
}
