/*
 * Completes a login for an incoming openid: the user types a username and password, and the submit
 * handler sends them with the openid through SendRequest.LoginxmlAdapter, then branches on the
 * RESULT field of the JSON reply. On SUCCESS the user fields from the reply are stored with
 * saveUserInfoLocal and the app moves on to MainActivity, while each other listed RESULT value
 * only shows a toast. The openid is read once in onCreate and kept in a field for the submit
 * handler. A tap on the tvshowtwo label swaps which of two panels is visible, and the back button
 * returns to LoginActivity.
 */
package com.talnelin.client.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.talnelin.client.HTTP.SendRequest;
import com.talnelin.client.common.RedirectPage;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 登录功能信息完善界面
 * @see {@link BaseActivity}
 *
 */

public class PerfectInfomationActivity extends BaseActivity {
	private EditText etusername;
	private EditText etpassword;
	private LinearLayout llbackgroud;
	private TextView tvshowtwo;
	private LinearLayout llshow2;
	private LinearLayout llshow1;
	private Button btnSubmmit;
	private Button backBT;
	/**
	 * Replaced in onCreate by the "openid" intent extra, which is null when the launching Intent
	 * carries no such extra, so this empty default lasts only until then.
	 */
	private String openid = "";
	/**
	 * Set to true in onCreate and cleared on the first tap of tvshowtwo, so the panel swap runs
	 * once; later taps do nothing because nothing sets it back to true.
	 */
	private boolean isvisbile;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.complete_information);
		setBgImage();
		this.tvshowtwo = (TextView) super.findViewById(R.id.tvshow2);
		this.llshow2 = (LinearLayout) super.findViewById(R.id.llshowtwo);
		this.llshow1 = (LinearLayout) super.findViewById(R.id.llshowone);
		this.llbackgroud = (LinearLayout) super
				.findViewById(R.id.llbackgroud);
		this.backBT = (Button) super.findViewById(R.id.back_btn);
		this.btnSubmmit = (Button) super.findViewById(R.id.btnSubmit);
		this.isvisbile = true;
		this.etusername = (EditText) super.findViewById(R.id.etusername);
		this.etpassword = (EditText) super.findViewById(R.id.etpassword);
		this.openid = getIntent().getStringExtra("openid");
		this.tvshowtwo.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (isvisbile) {
					isvisbile = false;
					PerfectInfomationActivity.this.llshow2
							.setVisibility(View.VISIBLE);
					PerfectInfomationActivity.this.llshow1
							.setVisibility(View.GONE);
					PerfectInfomationActivity.this.tvshowtwo
							.setTextColor(getResources().getColor(
									R.color.gray));
					PerfectInfomationActivity.this.tvshowtwo
							.setTextColor(getResources().getColor(
									R.color.purple));
					PerfectInfomationActivity.this.llbackgroud
							.setBackgroundDrawable((getResources()
									.getDrawable(R.drawable.information)));
				}
			}
		});
		this.backBT.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Starts LoginActivity without calling finish, so this screen stays on the back
				// stack.
				PerfectInfomationActivity.this.startActivity(new Intent( 
						PerfectInfomationActivity.this.getApplication(),
						LoginActivity.class));
			}
		});
		this.btnSubmmit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Username and password are sent as typed, untrimmed and without the checkUserName
				// format check.
				String username = PerfectInfomationActivity.this.etusername
						.getText().toString();
				String password = PerfectInfomationActivity.this.etpassword
						.getText().toString();
				try {
					// An empty result shows 连接服务器异常. Any exception from the request or the
					// parsing is caught below, printed and reported to the user as a failed login.
					String result = SendRequest.LoginxmlAdapter(
							username, password,
							PerfectInfomationActivity.this.openid);
					if (!result.equals("")) {
						JSONObject jsonObject = new JSONObject(result);
						String value = jsonObject.getString("RESULT");
						// The comparison is exact and case-sensitive; a RESULT value outside this
						// chain, such as "success", shows no message at all.
						if (value.equals("SUCCESS")) {
							Toast.makeText(
									PerfectInfomationActivity.this
											.getApplicationContext(),
									"登录成功,正在获取用户数据",
									Toast.LENGTH_SHORT).show();
							// All five fields must be present: if getString throws for any of
							// them, the inner catch prints the trace and nothing is saved or
							// opened, although the success toast is already showing.
							String userID;
							try {
								userID = jsonObject
										.getString("userId");
								String name = jsonObject
										.getString("userName");
								String email = jsonObject
										.getString("email");
								String phone = jsonObject
										.getString("phone");
								String loginName = jsonObject.getString("loginName");
								PerfectInfomationActivity.this
										.saveUserInfoLocal(userID, loginName, name, email,
												phone);
								// Reached only after saveUserInfoLocal returns, so the main screen
								// starts with the user data already stored.
								PerfectInfomationActivity.this
										.startActivity(RedirectPage.redifPage(
												1,
												PerfectInfomationActivity.this
														.getApplicationContext(),
												MainActivity.class));
							} catch (JSONException e) {
								e.printStackTrace();
							}
						} else if (value.equals("BOUND")) {
							Toast.makeText(
									PerfectInfomationActivity.this
											.getApplicationContext(),
									"已绑定其他QQ请更换账户重试!",
									Toast.LENGTH_SHORT).show();
						} else if (value.equals("ERROR")) {
							Toast.makeText(
									PerfectInfomationActivity.this
											.getApplicationContext(),
									"登录失败!", Toast.LENGTH_SHORT).show();
						} else if (value.equals("NOEXIST")) {
							Toast.makeText(
									PerfectInfomationActivity.this
											.getApplicationContext(),
									"用户不存在!", Toast.LENGTH_SHORT).show();
						} else if (value.equals("PASSERROR")) {
							Toast.makeText(
									PerfectInfomationActivity.this
											.getApplicationContext(),
									"密码错误!", Toast.LENGTH_SHORT).show();
						} else if (value.equals("UNSAFE")) {
							Toast.makeText(
									PerfectInfomationActivity.this
											.getApplicationContext(),
									"请求数据不安全!", Toast.LENGTH_SHORT).show();
						}
					} else {
						Toast.makeText(
								PerfectInfomationActivity.this
										.getApplicationContext(),
								"连接服务器异常", Toast.LENGTH_SHORT).show();
					}
				} catch (Exception e) {
					e.printStackTrace();
					Toast.makeText(
							PerfectInfomationActivity.this
									.getApplicationContext(),
							"登录失败!", Toast.LENGTH_SHORT).show();
				}
			}
		});
	}
	
	/**
	 * 
	 * @说明：检验用户名是否为手机号码或邮箱
	 * @params
	 * String username
	 * @return
	 * boolean result
	 */
	private boolean checkUserName(String username){
		boolean result = false;
		final boolean expected = false;
		// Accepts either name@host followed by one or two dot suffixes of two or three characters,
		// or an 11-character number starting with 1; matches() requires the whole string to fit.
		final String regex = "^([a-zA-Z0-9_-])+@([a-zA-Z0-9_-])+((\\.[a-zA-Z0-9_-]{2,3}){1,2})$|^1[3|4|5|8][0-9]\\d{8}$";
		Pattern pattern = Pattern.compile(regex);
		Matcher matcher = pattern.matcher(username);
		if (expected==matcher.matches()) {
			Toast.makeText(getApplicationContext(), "用户名必须为手机号码或邮箱", Toast.LENGTH_SHORT).show();
		} else{
			result = true;
		}
		return result;
	}
}
