/*
 * Shows the stored user's profile read-only and mails it as an image. On the export tap, the
 * ll_content layout is drawn into a bitmap, saved as info.jpg under a yto folder in external
 * storage, and uploaded in a multipart form together with the user's email. The server's reply
 * decides whether a success or failure toast appears.
 */
package com.talnelin.domesticyto.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalvoza.mutils.MUtils;
import com.talnelin.domesticyto.R;
import com.talnelin.domesticyto.base.BaseExActivity;
import com.talnelin.domesticyto.bean.response.SendMailResponse;
import com.talnelin.domesticyto.bean.response.UserInfo;
import com.talnelin.domesticyto.rx.BaseResponseSubscriber;
import com.talnelin.resourelib.utils.RxSchedulersUtil;
import com.talnelin.resourelib.utils.ToolUtil;

import java.io.File;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Response;

public class ExportUserInfoActivity extends BaseExActivity {
	private TextView tv_name,tv_sex,tv_mail,tv_area,tv_birthday,tv_address,tv_export;
	private UserInfo userInfo;
	private LinearLayout ll_content;

	@Override
	public int getContentViewResId() {
		return R.layout.activity_export_user_info;
	}

	@Override
	public void initView(Bundle savedInstanceState) {
		super.initView(savedInstanceState);
		tv_birthday = (TextView) getId(R.id.tv_birthday);
		tv_export = (TextView) getId(R.id.tv_export);
		tv_name = (TextView) getId(R.id.tv_name);
		tv_sex = (TextView) getId(R.id.tv_sex);
		tv_mail = (TextView) getId(R.id.tv_mail);
		tv_area = (TextView) getId(R.id.tv_area);
		tv_address = (TextView) getId(R.id.tv_address);
		ll_content = (LinearLayout) getId(R.id.ll_content);

		addListener(tv_export);
		upDateView();

	}
	private void upDateView(){
		userInfo = getUser_2();
		if (userInfo!=null){
			tv_name.setText(TextUtils.isEmpty(userInfo.getNickName())?"":userInfo.getNickName());
			tv_mail.setText(userInfo.getEmail());
			tv_address.setText(userInfo.getAddress());
			tv_birthday.setText(ToolUtil.DateFormatDay(userInfo.getBirthday()));
			// The area line is filled only when a province name exists; otherwise it stays as laid
			// out.
			if (!TextUtils.isEmpty(userInfo.getProvinceName())){
				tv_area.setText(userInfo.getAllAddress());
			}
			// Sex is matched on its last character; a null or other value leaves the sex view as
			// laid out.
			if (userInfo.getSex() != null){
				if (userInfo.getSex().endsWith("M")){
					tv_sex.setText("男");
				}else if (userInfo.getSex().endsWith("F")){
					tv_sex.setText("女");
				}
			}
		}
	}
	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()){
			case R.id.tv_export:
				exportInfo();
				break;
		}
	}

	private void exportInfo(){
		// Without a stored profile or email there is no address to send to, so nothing is captured
		// or uploaded.
		if (userInfo == null || TextUtils.isEmpty(userInfo.getEmail())){
			showToast("邮箱地址为空，不能导出");
			return;
		}
		// The drawing cache must be enabled and built before getDrawingCache returns the rendered
		// layout.
		ll_content.setDrawingCacheEnabled(true);
		ll_content.buildDrawingCache();
		Bitmap bitmap = Bitmap.createBitmap(ll_content.getDrawingCache(true));

		String filePath = Environment.getExternalStorageDirectory() + "/yto";
		File file = new File(filePath);
		// The folder, with any missing parents, is created only when absent.
		if (!file.exists()) {
			file.mkdirs();
		}

		// The name is fixed, e.g. <external storage>/yto/info.jpg, so every export uses the same
		// path.
		String fileName =  filePath + "/info" + ".jpg";
		MUtils.imageUtil.saveBitmapFile(bitmap, fileName);

		// The saved file is read back from disk for the upload, under its own name.
		RequestBody requestBody = RequestBody.create(MediaType.parse("multipart/form-data"), new File(fileName));
		// The form has a mail part with the address and a file part named after the saved file.
		MultipartBody multipartBody = new MultipartBody.Builder().setType(MultipartBody.FORM)
				.addFormDataPart("mail", userInfo.getEmail())
				.addFormDataPart("file", new File(fileName).getName(), requestBody)
				.build();

		// "Android" is passed to sendMail as its second argument, alongside the token and the
		// form.
		api.sendMail(getUserToken(), "Android", multipartBody)
		.compose(RxSchedulersUtil.<Response<SendMailResponse>>composeFlowable())
		.subscribe(new BaseResponseSubscriber<Response<SendMailResponse>>(this,true) {
			@Override
			public void onSuccess(Response<SendMailResponse> data) {
				// The value flag in the reply body chooses between the confirmation, which names
				// the email, and the failure toast.
				if (data.body().value){
					showToast("个人信息已发送至邮箱：" + userInfo.getEmail());
				}else{
					showToast("发送失败");
				}
			}

			@Override
			public void onFail(int code, String em, String hint) {
				showToast(em);
			}
		});
	}
}
