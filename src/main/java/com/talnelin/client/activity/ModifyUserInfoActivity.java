/*
 * Lets the user edit their name, phone number and email. initContent pre-fills the fields from the
 * USER_INFO preferences and keeps the stored userId in ID and the login name in loginName. The
 * commit button runs validateData, shows a progress dialog, posts an XML request built from the
 * fields and ID, and reads RESULT from the JSON reply; SUCCESS passes the new values to
 * saveUserInfoLocal and closes the screen, while USERINFOEXIST and UNSAFE show a toast.
 */
package com.talnelin.client.activity;

import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.talnelin.client.HTTP.HttpPostSend;
import com.talnelin.client.common.DataValidate;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

public class ModifyUserInfoActivity extends BaseActivity {

	private String TAG = "ModifyUserInfoActivity";

	private EditText etUserName = null;
	private EditText etPhone = null;
	private EditText etEmail = null;

	private Button btnCommit = null;
	private Button btnReturn = null;

	/**
	 * Set by initContent from the stored userId; adapterXml sends this field, not a parameter, and
	 * it is empty when nothing is stored.
	 */
	private String ID=null;
	private String loginName="";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.modifyuserinfo);

        setBgImage();
		initContent();

		btnCommit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Shadows the TAG field; this value is the label postSend receives.
				final String TAG = "modifyUserInfo";
				String userName = etUserName.getText().toString().trim();
				String phone = etPhone.getText().toString().trim();
				String email = etEmail.getText().toString().trim();

				if(validateData(userName,phone,email)){
					JSONObject jsonObject = null;
					// Stays empty when the request or parsing fails; the catch then shows 修改失败!.
					String value = "";	

			    	final ProgressDialog dialog = createProgressDialog("正在更新", "请稍后...");
					dialog.show();
					
					try {
						HttpPostSend modifyUserPassPost = new HttpPostSend();
						String result = modifyUserPassPost
								.postSend(adapterXml(userName,phone,email), TAG);

						jsonObject = new JSONObject(result);
					} catch (Exception e) {
						e.printStackTrace();
						Toast.makeText(getApplicationContext(), "修改失败!", Toast.LENGTH_SHORT).show();
					}
					if (jsonObject != null) {
						try {
							// A reply without RESULT throws here and is only logged, leaving value
							// empty without any toast.
							value = jsonObject.getString("RESULT");
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}

				// Any other RESULT, empty included, adds no further message.
				if (value.equals("SUCCESS")) {
						Toast.makeText(getApplicationContext(), "修改成功!",
								Toast.LENGTH_SHORT).show();
						
						saveUserInfoLocal(userId,loginName, userName,email,phone);
						finish();
					} else if (value.equals("USERINFOEXIST")) {
						Toast.makeText(getApplicationContext(),
								"邮箱或手机号码重复.请更换后重试", Toast.LENGTH_SHORT).show();
					} else if (value.equals("UNSAFE")) {
						Toast.makeText(getApplicationContext(), "请求数据不安全!",
								Toast.LENGTH_SHORT).show();
					}
				}
			}
			
			private String adapterXml(String uesrname, String phone,String email) {
				String queryXml = "<ModifyUserInfo>" + "<userId>" + ID
						+ "</userId>" + "<username>" + uesrname + "</username>"
						+ "<phone>" + phone + "</phone>" + "<email>" + email
						+ "</email>" + "</ModifyUserInfo>";
				return queryXml;

			}
		});

		btnReturn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();

			}

		});

	}
	
	/*
	 * 校验客户填写的数据
	 */
	protected boolean validateData(String userName, String phone, String email) {
		// Checks stop at the first failure, each with its own toast; a true result from
		// DataValidate.validate means the name is rejected.
		boolean flag = true;
		if(userName == null || "".equals(userName)){
			Toast.makeText(getApplicationContext(), "请输入用户名",
				Toast.LENGTH_SHORT).show();
			flag = false;
		} else if (DataValidate.validate(userName.trim())) {
			Toast.makeText(getApplicationContext(), "用户名中包含特殊字符!",
					Toast.LENGTH_SHORT).show();
			flag = false;
		}else if(phone == null || "".equals(phone)){
			Toast.makeText(getApplicationContext(), "请输入手机号码",
					Toast.LENGTH_SHORT).show();
			flag = false;
		}else{
			// Needs 11 digits starting with 1: 13812345678 matches as 1, 3, 8 and eight more
			// digits, while 12812345678 fails on its second digit.
			String str = "^1[3|4|5|8][0-9]\\d{8}$";
			Pattern pattern = Pattern.compile(str);
			Matcher m = pattern.matcher(phone);
			if(!m.matches()){
				Toast.makeText(getApplicationContext(), "请输入正确的手机号码",
						Toast.LENGTH_SHORT).show();
				flag = false;
			}else if(email == null || "".equals(email)){
				Toast.makeText(getApplicationContext(), "请输入邮箱",
						Toast.LENGTH_SHORT).show();
				flag = false;
			}else{
				String regex = "^([a-zA-Z0-9_-])+@([a-zA-Z0-9_-])+((\\.[a-zA-Z0-9_-]{2,3}){1,2})$";
				Pattern emailPattern = Pattern.compile(regex);
		        Matcher emailMatcher = emailPattern.matcher(email);
				if(!emailMatcher.matches()){
		    		Toast.makeText(getApplicationContext(), "请输入正确的邮箱,如**@**.com",
							Toast.LENGTH_SHORT).show();
					flag = false;
		    	}
			}
		}
		
		return flag;
	}
	
	private void initContent() {
		etUserName = (EditText) findViewById(R.id.etUserName);
		etPhone = (EditText) findViewById(R.id.etPhone);
		etEmail = (EditText) findViewById(R.id.etEmail);

		btnCommit = (Button) findViewById(R.id.btnCommit);
		btnReturn = (Button) findViewById(R.id.back_btn);

		// Missing entries default to empty strings, leaving the field blank so validateData
		// rejects it on commit.
		SharedPreferences settings = getSharedPreferences(USER_INFO,
				MODE_PRIVATE);
		ID=settings.getString("userId", "");
		etUserName.setText(settings.getString("name", ""));
		etPhone.setText(settings.getString("phone", ""));
		etEmail.setText(settings.getString("email", ""));
		loginName=settings.getString("userName", "");
	}

}
