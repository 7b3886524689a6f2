/*
 * Edits the stored user's profile: the form is filled from getUser_2, and every change is
 * collected in the single userInfoRequest. Sex comes from the radio group's listener, area from
 * the PopAreaSelect callback areaSelect, and birthday from a date picker built on first use; the
 * three text fields are read only at save time. saveUserInfo validates, posts the request, and on
 * a reply of 1 writes the merged profile back to SpUtil as JSON before closing.
 */
package com.talnelin.domesticyto.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.google.gson.Gson;
import com.talnelin.domesticyto.R;
import com.talnelin.domesticyto.base.BaseExActivity;
import com.talnelin.domesticyto.bean.SelectAreaBean;
import com.talnelin.domesticyto.bean.request.UserInfoRequest;
import com.talnelin.domesticyto.bean.response.UserInfo;
import com.talnelin.domesticyto.rx.BaseResponseSubscriber;
import com.talnelin.domesticyto.view.PopAreaSelect;
import com.talnelin.resourelib.utils.RxSchedulersUtil;
import com.talnelin.resourelib.utils.SpUtil;
import com.talnelin.resourelib.utils.ToolUtil;

import java.text.SimpleDateFormat;
import java.util.Date;

import retrofit2.Response;

public class EditUserDataActivity extends BaseExActivity implements PopAreaSelect.onAreaSelectListener {
	private UserInfo userInfo;
	private LinearLayout ll_user_address,ll_user_birthday;
	private TextView tv_address_select,tv_birthday;
	private EditText et_name,et_email,et_deatils_address;
	private RadioGroup rg_sex;
	private Button bt_ok;
	private PopAreaSelect popAreaSelect;
	private TimePickerView datePickerView;

	/**
	 * Holds every edited value until save; the listeners, areaSelect and upDateView all write into
	 * this one object.
	 */
	private UserInfoRequest userInfoRequest = new UserInfoRequest();
	@Override
	public int getContentViewResId() {
		return R.layout.activity_edit_user_data;
	}

	@Override
	public void initView(Bundle savedInstanceState) {
		super.initView(savedInstanceState);
		ll_user_address = (LinearLayout) getId(R.id.ll_user_address);
		ll_user_birthday = (LinearLayout) getId(R.id.ll_user_birthday);
		tv_birthday = (TextView) getId(R.id.tv_birthday);
		et_name = (EditText) getId(R.id.et_name);
		et_email = (EditText) getId(R.id.et_email);
		et_deatils_address = (EditText) getId(R.id.et_deatils_address);
		rg_sex = (RadioGroup) getId(R.id.rg_sex);
		bt_ok = (Button) getId(R.id.bt_ok);
		tv_address_select = (TextView) getId(R.id.tv_address_select);

		// The listener is attached before upDateView runs, so rg_sex.check there also writes the
		// stored sex into the request.
		rg_sex.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup radioGroup, int i) {
				if (i == R.id.rb_man){
					userInfoRequest.setSex("M");
				}else if (i == R.id.rb_girl){
					userInfoRequest.setSex("F");
				}
			}
		});
		//默认为m
		userInfoRequest.setSex("M");


		addListener(ll_user_address,ll_user_birthday,bt_ok);

		// The area popup is created once here and reused on each tap; its choice arrives in
		// areaSelect.
		popAreaSelect = new PopAreaSelect(api, this);
		popAreaSelect.setHotCotyVISIBLE(false);
		popAreaSelect.setOnAreaSelectListener(this);
		upDateView();

	}

	private void upDateView(){
		userInfo = getUser_2();
		if (userInfo!=null){
			// A null or empty nickname shows as an empty field.
			et_name.setText(TextUtils.isEmpty(userInfo.getNickName())?"":userInfo.getNickName());
			et_email.setText(userInfo.getEmail());
			et_deatils_address.setText(userInfo.getAddress());
			tv_birthday.setText(ToolUtil.DateFormatDay(userInfo.getBirthday()));

			// With no province name the area shows a prompt instead of the full address.
			if (TextUtils.isEmpty(userInfo.getProvinceName())){
				tv_address_select.setText("请选择");
			}else{
				tv_address_select.setText(userInfo.getAllAddress());
			}
			// The request is filled from the stored profile via setValue; the sex steps below run
			// after it and set the request's sex.
			userInfoRequest.setValue(userInfo);
			// A null sex resets the request to M and leaves both radio buttons as laid out.
			if (userInfo.getSex() == null){
				userInfoRequest.setSex("M");
				return;
			}
			// Matching is on the last character, e.g. "M" checks the man button; any other value
			// leaves the group unchanged.
			if (userInfo.getSex().endsWith("M")){
				rg_sex.check(R.id.rb_man);
			}else if (userInfo.getSex().endsWith("F")){
				rg_sex.check(R.id.rb_girl);
			}
		}
	}
	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()){
			case R.id.ll_user_address:
				hideInput();
				popAreaSelect.showAtLocation(findViewById(R.id.ll_content));
				break;
			case R.id.ll_user_birthday:
				showDatePop();
				break;
			case R.id.bt_ok:
				saveUserInfo();
				break;
		}
	}

	private void showDatePop(){
		hideInput();
		// The picker is built on first use and reused afterwards, so later openings share the same
		// callback.
		if (datePickerView == null){
			datePickerView = new TimePickerBuilder(this, new OnTimeSelectListener() {
				@Override
				public void onTimeSelect(Date date, View v) {//选中事件回调
					// The view shows yyyy-MM-dd, e.g. 2000-03-05, and the request gets
					// ToolUtil.requsetDateFormat of that same string.
					tv_birthday.setText(getTime(date));
					userInfoRequest.setBirthday(ToolUtil.requsetDateFormat(getTime(date)));
				}
			})
					.setType(new boolean[]{true, true, true, false, false, false})
					.isDialog(false)//是否显示为对话框样式
					.addOnCancelClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							Log.i("pvTime", "onCancelClickListener");
						}
					})
					.build();

		}
		datePickerView.show();
	}

	private String getTime(Date date) {
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
		return format.format(date);
	}
	private void saveUserInfo(){
		String name = et_name.getText().toString().trim();
		String mail = et_email.getText().toString().trim();
		String address = et_deatils_address.getText().toString().trim();

		// checkInputStr gates on the three trimmed fields; when it fails only the generic
		// empty-input toast shows.
		if (checkInputStr(name,mail,address)){

			if (!ToolUtil.isEmail(mail)){
				showToast("请输入正确的邮箱");
				return;
			}
			// An empty city code, which areaSelect fills, stops the save.
			if (TextUtils.isEmpty(userInfoRequest.getCityCode())){
				showToast("请选择地区");
				return;
			}
			if (TextUtils.isEmpty(userInfoRequest.getBirthday())){
				showToast("请选择生日");
				return;
			}

			// Length is counted after trim: "abcd" (4) is rejected, "abcde" (5) passes.
			if (address.length()<5){
				showToast("详细地址不能小于5个字符");
				return;
			}


			userInfoRequest.setNickName(name);
			userInfoRequest.setEmail(mail);
			userInfoRequest.setAddress(address);

			api.saveUserInfo(getUserToken(),userInfoRequest).compose(RxSchedulersUtil.<Response<Integer>>composeFlowable())
					.subscribe(new BaseResponseSubscriber<Response<Integer>>(this,true) {
						@Override
						public void onSuccess(Response<Integer> data) {
							// Only a body of 1 counts as saved; any other value keeps the screen
							// open and shows no message.
							if (data.body() == 1){
								showToast("保存成功");
								// The cached profile is updated from the request and stored under
								// the "userInfo" key, so screens that read it later see the new
								// values.
								userInfo.setValue(userInfoRequest);
								SpUtil.put("userInfo",new Gson().toJson(userInfo));
								finish();
							}
						}

						@Override
						public void onFail(int code, String em, String hint) {
							showToast(em);
						}
					});


		}else{
			showToast("输入信息不能为空");
		}
	}
	@Override
	public void areaSelect(SelectAreaBean selectAreaBean) { //省市区
		// The label joins the three names with spaces, e.g. province P, city C and district D give
		// "P C D".
		tv_address_select.setText(selectAreaBean.povName + " " + selectAreaBean.cityName + " " + (selectAreaBean.regionName));

		// Codes and names go into the request together; the city code set here is what
		// saveUserInfo checks.
		userInfoRequest.setProvinceCode(selectAreaBean.povCode);
		userInfoRequest.setProvinceName(selectAreaBean.povName);
		userInfoRequest.setCityCode(selectAreaBean.cityCode);
		userInfoRequest.setCityName(selectAreaBean.cityName);
		userInfoRequest.setDistrictCode(selectAreaBean.regionCode);
		userInfoRequest.setDistrictName(selectAreaBean.regionName);

	}
}
