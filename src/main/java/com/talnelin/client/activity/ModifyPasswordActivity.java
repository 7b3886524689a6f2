/*
 * Lets a signed-in user change their password. initContent binds the views, then the update button
 * validates the input locally, posts an XML request holding MD5 digests of the new and old
 * passwords, and reads RESULT from the JSON reply. SUCCESS blanks the user's entry in one
 * preferences file, clears the session preferences and opens LoginActivity; UNSAFE and MISMATCHING
 * only show a toast. The return button closes the screen.
 */
package com.talnelin.client.activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.talnelin.client.HTTP.HttpPostSend;
import com.talnelin.client.common.MessageDigestAdapter;
import com.talnelin.client.common.RedirectPage;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONObject;

public class ModifyPasswordActivity extends BaseActivity {
	
	private String TAG = "ModifyPasswordActivity";
	
	private EditText edit_oldPassword = null;
	private EditText edit_newPassword = null;
	private EditText edit_confirm_password = null;
	
	private Button button_provinceAddUpd = null;
	private Button button_provinceAddReturn = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.modifypassword);

        setBgImage();

		// Must run before the listeners are attached, since the button fields are null until it
		// binds them.
		initContent();
		

		button_provinceAddUpd.setOnClickListener(new View.OnClickListener () {

			@Override
			public void onClick(View v) {
				// Shadows the TAG field; this is the label postSend receives.
				final String TAG = "modifyPassword";
				String oldPassword = edit_oldPassword.getText().toString().trim();
				String newPassword = edit_newPassword.getText().toString().trim();
				String confirmPasswrod = edit_confirm_password.getText().toString().trim();
				

				if(validatePassword(oldPassword, newPassword, confirmPasswrod)){	
					SharedPreferences sp = getSharedPreferences("Note.mobile.user.com",Context.MODE_PRIVATE);
					// Read before the SUCCESS branch clears this file, so userName is still at
					// hand for updateLoginFile.
					String userId=sp.getString("userId", "");
					String userName=sp.getString("userName", "");
					JSONObject jsonObject = null;

					HttpPostSend modifyUserPassPost = new HttpPostSend();
					String result="";
					// Stays empty if the request or parsing throws, so no branch below matches and
					// no message appears; any other RESULT value is ignored the same way.
					String value = "";

					try {

						// Argument order is userId, new, old; the new password travels in the
						// <passwrod> element and the old one in <oldpassword>, both as the digest
						// login and registration send.
						MessageDigestAdapter md5 = new MessageDigestAdapter("MD5");
						result = modifyUserPassPost.postSend(adapterXml(userId,md5.encode(newPassword),md5.encode(oldPassword)),TAG);
						jsonObject = new JSONObject(result);
						value = jsonObject.getString("RESULT");
					} catch (Exception e) {
						e.printStackTrace();
					}

					if (value.equals("SUCCESS")) {

						updateLoginFile(userName,newPassword);
						Toast.makeText(getApplicationContext(), "修改成功!",
								Toast.LENGTH_SHORT).show();
						// Removes every entry of the session file, userId and userName included,
						// before the login screen opens.
						sp.edit().clear().commit();
						startActivity(RedirectPage.redifPage(1,
								getApplicationContext(), LoginActivity.class));
						finish();
					}
					else if (value.equals("UNSAFE")){
						Toast.makeText(getApplicationContext(), "请求数据不安全!",
								Toast.LENGTH_SHORT).show();
					}
					else if (value.equals("MISMATCHING")){
						Toast.makeText(getApplicationContext(), "原始密码输入错误!请重试",
								Toast.LENGTH_SHORT).show();
					}	
				}

			}
			
			// Stores an empty string under a key equal to the user name, in a second file that the
			// clear after it does not touch.
			private void updateLoginFile(String userName, String password) {
				SharedPreferences settings = getSharedPreferences("Note.sample.user.com",
						Context.MODE_PRIVATE);
				SharedPreferences.Editor editor = settings.edit();
				
				editor.putString(userName, "");
				editor.commit();
			}

			private String adapterXml(String userId,String newPassword,String oldPassword) {
				String queryXml = "<ModifyPassword>"
					+ "<userId>" + userId
					+ "</userId>"
                    + "<passwrod>" + newPassword
                    + "</passwrod>"
                    + "<oldpassword>" + oldPassword
                    + "</oldpassword>"
                    + "</ModifyPassword>";				
				return queryXml;
				
			}
			
			// Only ASCII letters and digits pass; the pattern would accept an empty string, but
			// the length check in validatePassword runs first.
			public boolean validateSpecial(String data) {
				String regex = "^[A-Za-z0-9]*$";
				Pattern pattern = Pattern.compile(regex);
				Matcher m = pattern.matcher(data);
				return m.matches();
			}
			

			/**
			 *对用户密码进行校验
			 * */
			private boolean validatePassword(String oldPassword, String newPassword, String confirmPasswrod) {
				// Checks stop at the first failure, each showing one toast; the old password only
				// has to be non-empty. For example, abc12 fails on length, abc_123 fails
				// validateSpecial, and abc123 confirmed as abc124 fails the last check.
				boolean valid = false;
				if (oldPassword.equals("") || "".equals(oldPassword)) {
						Toast.makeText(getApplicationContext(), "原密码不能为空!",
								Toast.LENGTH_SHORT).show();
						
				} else if (newPassword.length() < 6 || newPassword.length() > 18) {
					Toast.makeText(getApplicationContext(), "新密码长度为6-18!",
							Toast.LENGTH_SHORT).show();
				} else if (!validateSpecial(newPassword)) {
					Toast.makeText(getApplicationContext(), "密码中包含特殊字符.请重新输入",
							Toast.LENGTH_SHORT).show();
				} else if (!newPassword.equals(confirmPasswrod)) {
					Toast.makeText(getApplicationContext(), "两次密码输入不一致,请重新输入!",
							Toast.LENGTH_SHORT).show();
				} else {
					valid = true;
				}
				return valid;
			}
		});
		
		button_provinceAddReturn.setOnClickListener(new View.OnClickListener () {
			
			@Override
			public void onClick(View v) {
				
				finish();				
				
			}
			
		});
		
	}
	
	private void initContent() {
		edit_oldPassword = (EditText)findViewById(R.id.oldPassword_edit);
		edit_newPassword = (EditText)findViewById(R.id.newPassword_edit);
		edit_confirm_password = (EditText)findViewById(R.id.confirm_password_edit);
		
		button_provinceAddUpd = (Button)findViewById(R.id.provinceAddUpd);
		button_provinceAddReturn =(Button)findViewById(R.id.back_btn);		
	}

}
