/*
 * Edits one stored recipient address: the record is looked up by the "id" extra, its values fill
 * the form, and the save button validates the form before writing the changes back through
 * AddressDaoImpl.updAddress. Province, city and county names share one text field inside the
 * MyDistrict widget, separated by spaces, while their codes sit in three TextViews of the same
 * widget. loadAddress runs both when the form is filled and again at save time, so the record
 * written back is a fresh copy from storage with only the form fields overwritten. After a save,
 * or on back, the app returns to ProvinceAddressBookActivity.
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
import com.talnelin.client.daoImpl.AddressDaoImpl;
import com.talnelin.client.model.Address;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ProvinceAddressActivity extends BaseActivity
{
	private Button button_provinceAddUpd = null;
	private Button button_back = null;
	private EditText edit_provinceName = null;
	private EditText edit_provinceMobilePhone = null;
	private EditText edit_provinceAddress = null;
	private EditText edit_provinceDetailAddress = null;
	
	private MyDistrict myDirtrict = null;
	private TextView provinceCode;
	private TextView cityCode;
	private TextView countyCode;
	
	private String TAG = "ProvinceAddressActivity";
	private AddressDaoImpl addressDao;
	public static final String ProvinceOfCitymethod = "yto.BaseData.ProvinceOfCity";
	public static final String CityOfStationmethod = "yto.BaseData.CityOfStation";
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.provinceaddress);
		setBgImage();
		initContent();
		setClick();
		initDate();
	}
	
	/**
	 * Any exception thrown here, including one from the split below, is caught by the save
	 * button's handler, which then shows 更新失败 instead of 更新成功.
	 */
	protected void onSaveDate()
	{
		Address address = loadAddress();
		address.setName(this.edit_provinceName.getText().toString().trim());						// 收件人
		address.setMobilePhone(this.edit_provinceMobilePhone.getText().toString().trim());		// 手机号
		address.setDetailAddress(this.edit_provinceDetailAddress.getText().toString().trim());	// 详细地址
		address.setProvinceCode(this.provinceCode.getText().toString().trim());
		address.setCityCode(this.cityCode.getText().toString().trim());
		address.setCountyCode(this.countyCode.getText().toString().trim());
		// Needs at least three space-separated parts in the order province, city, county, as
		// initDate writes them; with "A B" the read of saAdd[2] throws
		// ArrayIndexOutOfBoundsException, and extra spaces inside the text shift the parts.
		String[] saAdd = this.edit_provinceAddress.getText().toString().trim().split(" ");
		address.setProvinceName(saAdd[0]);
		address.setCityName(saAdd[1]);
		address.setCountyName(saAdd[2]);
		address.setStatus(1);
		AddressDaoImpl addImpl = new AddressDaoImpl(getApplicationContext());
		addImpl.updAddress(address);
	}
	
	private void initDate()
	{
		Address address = loadAddress();
		this.edit_provinceName.setText(address.getName());
		this.edit_provinceMobilePhone.setText(address.getMobilePhone());

		String pro_name = address.getProvinceName();
		String city_name = address.getCityName();
		String county_name = address.getCountyName();	
		// Joins the three names with single spaces, the format onSaveDate splits apart again.
		this.edit_provinceAddress.setText(pro_name + ' ' + city_name + ' ' + county_name);
		this.edit_provinceDetailAddress.setText(address.getDetailAddress());
		
		this.provinceCode.setText(address.getProvinceCode());
		this.cityCode.setText(address.getCityCode());
		this.countyCode.setText(address.getCountyCode());
	}
	
	/**
	 * Without a non-empty "id" extra this returns a new, empty Address instead of a stored one;
	 * the extras Bundle is used directly, so it must not be null.
	 */
	private Address loadAddress()
	{
		Address address = new Address();
		Bundle budle = this.getIntent().getExtras();
		String id = budle.getString("id");
		if(id != null && !id.equals(""))
		{
			addressDao = new AddressDaoImpl(getApplicationContext());
			address = addressDao.findById(id);
		}
		
		return address;
	}
	
	private void initContent()
	{
		this.edit_provinceName = (EditText)findViewById(R.id.provinceName_edit);
		this.edit_provinceMobilePhone = (EditText)findViewById(R.id.sendMobilePhone_edit);
		this.myDirtrict = (MyDistrict)findViewById(R.id.ProvinceAddresses);
		// The address text and the three code views are looked up inside the MyDistrict view
		// rather than in the whole layout.
		this.edit_provinceAddress = (EditText)myDirtrict.findViewById(R.id.etDistirct);
		this.provinceCode = (TextView)myDirtrict.findViewById(R.id.tvProvice);
		this.cityCode = (TextView)myDirtrict.findViewById(R.id.tvCity);
		this.countyCode = (TextView)myDirtrict.findViewById(R.id.tvCounty);
		this.edit_provinceDetailAddress = (EditText)findViewById(R.id.provinceDetailAddress_edit);
		this.button_provinceAddUpd = (Button)findViewById(R.id.sendAddUpd);
		this.button_back = (Button)findViewById(R.id.btn_back);
	}

	private void setClick()
	{
		this.button_provinceAddUpd.setOnClickListener(new View.OnClickListener()	
	    {
			public void onClick(View view)
			{
				// Validation runs first, so an invalid form never reaches the progress dialog or
				// the database.
				if(!checkNull())
				{
					return;
				}
				
				ProgressDialog dialog = createProgressDialog("正在更新", "请稍后...");
				dialog.show();// 进行业务处理
				try
				{
					onSaveDate();
					Toast.makeText(getApplicationContext(), "更新成功!",Toast.LENGTH_SHORT).show();
					startActivity(new Intent().setClass(getApplicationContext(), ProvinceAddressBookActivity.class));
				}
				catch (Exception e)
				{
					e.printStackTrace();
					Toast.makeText(getApplicationContext(), "更新失败!",Toast.LENGTH_SHORT).show();
				}
			}
		}); 
		
	
    	this.button_back.setOnClickListener(new View.OnClickListener()
    	{
    		public void onClick(View view)
    		{
    			startActivity(new Intent().setClass(getApplicationContext(), ProvinceAddressBookActivity.class));
    			finish();
    		}
    	});
	}

	/**
	 * Checks run in a fixed order and stop at the first failure, showing one toast and returning
	 * false; only a form that passes all of them returns true. A true result from
	 * DataValidate.validate counts as a rejection.
	 */
	private boolean checkNull()
	{
		final boolean expected=false;
		boolean result=false;
		// Accepts a landline with an optional 3- or 4-digit area code and hyphen followed by 7 or
		// 8 digits, or 11 digits starting with 1: "010-12345678" and "13800000000" pass, "12345"
		// fails.
		String MOBILE_REG="(^(\\d{3,4}-)?\\d{7,8})$|(^1\\d{10}$)"; // 正则表达式, 验证电话号码
		String receiveName = this.edit_provinceName.getText().toString();
		String detailAddress = this.edit_provinceDetailAddress.getText().toString();
		
		if(receiveName != null && "".equals(receiveName)) 
		{
			Toast.makeText(getApplicationContext(), "收件人姓名不能为空！", Toast.LENGTH_SHORT).show();
			return result;
		}
		
		if(DataValidate.validate(receiveName.trim()))
		{
			Toast.makeText(getApplicationContext(), "收件人姓名中包含特殊字符!", Toast.LENGTH_SHORT).show();
			return result;
		}

		if(edit_provinceMobilePhone.getText().toString().trim().equals(""))
		{
			Toast.makeText(getApplicationContext(), "收件人联系方式不能为空！", Toast.LENGTH_SHORT).show();
			return result;
		}
		
		if(expected==regularCheck(MOBILE_REG,edit_provinceMobilePhone.getText().toString().trim()))
		{
			Toast.makeText(getApplicationContext(),"号码格式不正确!", Toast.LENGTH_SHORT).show();
			return result;
		}

		// An empty county code is taken to mean that no province, city and county were chosen in
		// the MyDistrict widget.
		if(this.countyCode.getText().toString().trim().equals(""))
		{
			Toast.makeText(getApplicationContext(), "请选择省市区！", Toast.LENGTH_SHORT).show();
			return result;
		}
		
		if(detailAddress != null && "".equals(detailAddress))
		{
			Toast.makeText(getApplicationContext(), "请填写详细地址！", Toast.LENGTH_SHORT).show();
			return result;
		}
		
		if(DataValidate.validate(detailAddress.trim()))
		{
			Toast.makeText(getApplicationContext(), "收件人详细地址中包含特殊字符!", Toast.LENGTH_SHORT).show();
			return result;
		}
		
		result=true;
		return result;		
	}	
	
	/**
	 * Compiles the pattern on every call; matches() needs the whole input to fit, not just a
	 * substring.
	 */
	private boolean regularCheck(String regular,String input)
	{
	    Pattern pattern = Pattern.compile(regular);
	    Matcher matcher = pattern.matcher(input);
	    return matcher.matches();
	}
	  					
}
