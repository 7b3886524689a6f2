/*
 * Edits one saved sender address, picked by the "id" extra of the launching intent, and writes it
 * back through AddressDaoImpl. onCreate builds the DAO, binds the views, wires the buttons and
 * then fills the form from the loaded Address, which it keeps in the address field. On the update
 * button, checkNull validates the form. onSaveDate then copies every field back into that same
 * Address object, rebuilding the district names and codes from the MyDistrict widget, saves it and
 * returns to SenderAddressBookActivity. initData must run before any save, because onSaveDate
 * writes into the object that initData loads.
 */
package com.talnelin.client.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.talnelin.client.common.DataValidate;
import com.talnelin.client.control.MyDistrict;
import com.talnelin.client.control.SwitchButton;
import com.talnelin.client.daoImpl.AddressDaoImpl;
import com.talnelin.client.model.Address;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 修改地址薄
 */
public class SenderAddressActivity extends BaseActivity {
	public static final String CityOfStationmethod = "yto.BaseData.CityOfStation";
	public static final String ProvinceOfCitymethod = "yto.BaseData.ProvinceOfCity";
	private Button button_sendAddUpd = null;
	private Button button_sendBack = null;
	private EditText edit_sendName = null;
	private EditText edit_sendMobilePhone = null;
	private EditText edit_sendAddress = null;
	private EditText edit_sendDetailAddress = null;
	private TextView cityCode;
	private TextView countyCode;
	private TextView proviceCode;
	private SwitchButton cb_initAddress = null;
	String PREFS_NAME = "Note.sample.roiding.com";
	private MyDistrict myDirtrict = null;
	private Address address;
	/**
	 * Built in onCreate, once the activity is attached (its database may have to be created
	 * first). onSaveDate uses fresh instances on the application context.
	 */
	private AddressDaoImpl addressdao;
	private String TAG = "SenderAddressActivity";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		addressdao = new AddressDaoImpl(this);
		// When vilidateUserLogin returns true the login screen is started, but the setup below
		// still runs and this activity is not finished.
		if (vilidateUserLogin()) {
			Toast.makeText(getApplicationContext(), "您没有登录，请先登录！",
					Toast.LENGTH_SHORT).show();
			startActivity(new Intent().setClass(getApplicationContext(),
					LoginActivity.class));
		}
		// The layout must be set before initContent looks up views, and initContent must run
		// before setClick and initData use those views.
		setContentView(R.layout.sendaddress);
		setBgImage();
		initContent();
		this.setClick();
		this.initData();
	}

	/**
	 * Overwrites the loaded Address in place, so its id and any fields not set here carry into
	 * updAddress. Exceptions propagate to the update button's listener, which shows the failure
	 * toast.
	 */
	protected void onSaveDate() {
		address.setName(edit_sendName.getText().toString().trim());
		address.setMobilePhone(edit_sendMobilePhone.getText().toString().trim());
		address.setProvinceCode(proviceCode.getText().toString().trim());
		address.setCityCode(cityCode.getText().toString().trim());
		address.setCountyCode(countyCode.getText().toString().trim());
		// The district text holds province, city and county separated by single spaces, as
		// initData writes them. With fewer than three parts, e.g. "A B", saAdd[2] throws
		// ArrayIndexOutOfBoundsException before anything is saved.
		String[] saAdd = edit_sendAddress.getText().toString().trim()
				.split(" ");
		address.setProvinceName(saAdd[0]);
		address.setCityName(saAdd[1]);
		address.setCountyName(saAdd[2]);
		address.setDetailAddress(edit_sendDetailAddress.getText().toString()
				.trim());
		address.setStatus(0);
		// With the switch on, the user's existing defaults are cleared first, and flag becomes 1
		// only if that clearing succeeds. If clearing fails or userId is empty, the flag keeps its
		// loaded value.
		if (cb_initAddress.isChecked()) {
			if (!userId.equals("")) {
				if (new AddressDaoImpl(getApplicationContext())
						.cleanDefalutFlag(0, userId)) {
					address.setFlag(1);
				} 
			}
		} else {
			address.setFlag(0);
		}
		new AddressDaoImpl(getApplicationContext()).updAddress(address);
	}

	/**
	 * Joins the province, city and county names with single spaces, the format onSaveDate splits
	 * apart again. The switch is only turned on for flag 1 and is never turned off here.
	 */
	private void initData() {
		address = loadAddress();
		edit_sendName.setText(address.getName());
		edit_sendMobilePhone.setText(address.getMobilePhone());
		String temp = address.getProvinceName() + " " + address.getCityName()
				+ " " + address.getCountyName();
		edit_sendAddress.setText(temp);
		edit_sendDetailAddress.setText(address.getDetailAddress());
		proviceCode.setText(address.getProvinceCode());
		cityCode.setText(address.getCityCode());
		countyCode.setText(address.getCountyCode());
		int flag = address.getFlag();
		if (flag == 1) {
			cb_initAddress.setChecked(true);
		}

	}

	/**
	 * Without a non-empty id, a blank new Address is returned and the form starts empty.
	 */
	private Address loadAddress() {
		Address address = new Address();

		String id = getIntent().getExtras().getString("id");

		if (id != null && !id.equals("")) {
			address = addressdao.findById(id);
		}
		return address;
	}

	private void initContent() {
		edit_sendName = (EditText) findViewById(R.id.sendName_edit);
		edit_sendMobilePhone = (EditText) findViewById(R.id.sendMobilePhone_edit);
		myDirtrict = (MyDistrict) findViewById(R.id.mySendAdd);
		edit_sendAddress = (EditText) myDirtrict.findViewById(R.id.etDistirct);
		cityCode = (TextView) myDirtrict.findViewById(R.id.tvCity);
		proviceCode = (TextView) myDirtrict.findViewById(R.id.tvProvice);
		countyCode = (TextView) myDirtrict.findViewById(R.id.tvCounty);
		cb_initAddress = (SwitchButton) findViewById(R.id.initialAddress_cb);
		edit_sendDetailAddress = (EditText) findViewById(R.id.sendDetailAddress_edit);
		button_sendAddUpd = (Button) findViewById(R.id.sendAddUpd);
		button_sendBack = (Button) findViewById(R.id.btn_back);

	}

	private void setClick() {
		button_sendAddUpd.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {

				// The success toast and the navigation happen only if onSaveDate completes; a
				// throw shows 更新失败!.
				if (checkNull()) {
					ProgressDialog pd = createProgressDialog("正在更新",
							"请稍后...");
					pd.show();

					try {
						onSaveDate();
						Toast.makeText(getApplicationContext(), "更新成功!",
								Toast.LENGTH_SHORT).show();
						Intent intent = new Intent();
						intent.setClass(getApplicationContext(),
								SenderAddressBookActivity.class);
						startActivity(intent);
					} catch (Exception e) {
						e.printStackTrace();
						Toast.makeText(getApplicationContext(), "更新失败!",
								Toast.LENGTH_SHORT).show();
					}
				}
			}
		});
		// Back opens the address book without saving.
		button_sendBack.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {
				startActivity(new Intent().setClass(getApplicationContext(),
						SenderAddressBookActivity.class));
			}
		});
	}

	/**
	 * Checks run in order, and only the first failing one shows its toast; the method returns true
	 * only if every check passes. A true result from DataValidate.validate counts as the text
	 * containing special characters.
	 */
	private boolean checkNull() {
		// Accepts an optional 3–4 digit area code followed by a hyphen and 7–8 digits (e.g.
		// 021-12345678 or 12345678), or an 11-digit number starting with 1 (e.g. 13912345678).
		String mobile = "(^(\\d{3,4}-)?\\d{7,8})$|(^1\\d{10}$)";
		boolean result = false;
		boolean flag = false;
		String sendName = edit_sendName.getText().toString();
		String detailAddress = edit_sendDetailAddress.getText().toString();
		// 发件人姓名
		if ((sendName != null && "".equals(sendName.trim()))) {
			Toast.makeText(getApplicationContext(), "寄件人姓名不能为空！",
					Toast.LENGTH_SHORT).show();
		} else if (DataValidate.validate(sendName.trim())) {
			Toast.makeText(getApplicationContext(), "寄件人信息中包含特殊字符!",
					Toast.LENGTH_SHORT).show();
		} else if (edit_sendMobilePhone.getText().toString().trim().equals("")) {
			Toast.makeText(getApplicationContext(), "寄件人联系方式不能为空！",
					Toast.LENGTH_SHORT).show();
		} else if (flag == regularCheck(mobile, edit_sendMobilePhone.getText()
				.toString().trim())) {
			Toast.makeText(getApplicationContext(), "号码格式不正确!",
					Toast.LENGTH_SHORT).show();
		} else if (countyCode.getText().toString().trim().equals("")) {
			Toast.makeText(getApplicationContext(), "请选择省市区！",
					Toast.LENGTH_SHORT).show();
		} else if (detailAddress != null && "".equals(detailAddress.trim())) {
			Toast.makeText(getApplicationContext(), "请填写详细地址！",
					Toast.LENGTH_SHORT).show();
		} else if (DataValidate.validate(detailAddress.trim())) {
			Toast.makeText(getApplicationContext(), "寄件人信息中包含特殊字符!",
					Toast.LENGTH_SHORT).show();
		} else {
			result = true;
		}
		return result;
	}

	/**
	 * Compiles the pattern on every call and requires the whole input to match, not just part of
	 * it.
	 */
	private boolean regularCheck(String regular, String input) {
		Pattern p = Pattern.compile(regular);
		Matcher m = p.matcher(input);
		return m.matches();

	}
}
