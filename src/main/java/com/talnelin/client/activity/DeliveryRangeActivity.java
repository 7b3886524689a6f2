/*
 * Lets the user pick a province and city with MyDistrict, then fetches the stations for that city
 * code on a background thread through Range.sendOrgInfo and lists each station's Code and Name.
 * The worker thread posts numbered messages to handler, which runs on the main thread and shows or
 * hides the progress dialog and sets the list adapter. Tapping a station opens
 * DeliveryRangeDetailActivity with its code and name, if a network is available. The back button
 * opens MainActivity through RedirectPage.
 */
package com.talnelin.client.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.talnelin.client.common.CheckNetWorks;
import com.talnelin.client.common.Range;
import com.talnelin.client.common.RedirectPage;
import com.talnelin.client.control.MyDistrict;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DeliveryRangeActivity extends BaseActivity {

	// 返回按钮
	private Button button_deliveryRang = null;

	// 查询按钮
	private Button button_search = null;

	// 显示网点名称的列表
	private ListView gvOrgInfo = null;

	// 自定义省市控件
	private MyDistrict myDirtrict = null;

	// 输入框
	private EditText edit_dirstrict = null;

	// 省市编号
	private TextView cityCode;

	private ProgressDialog pDialog;

	// 列表适配器
	SimpleAdapter listItemAdapter = null;

	/**
	 * Message codes: 1 shows the progress dialog, 2 hides it, 3 sets the listItemAdapter built by
	 * the worker, and 4 hides the dialog, clears the list and shows the failure toast.
	 */
	public Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				pDialog.show();
				break;
			case 2:
				pDialog.cancel();
				break;
			case 3:
				gvOrgInfo.setAdapter(listItemAdapter);
				break;
			case 4:
				pDialog.cancel();
				gvOrgInfo.setAdapter(null);
				Toast.makeText(getApplicationContext(), "查询失败,请检查手机时间是否为北京时间.或地区可能没有网点", Toast.LENGTH_SHORT).show();
				break;
			}
		};

	};

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.setContentView(R.layout.deliveryrang);
		super.setBgImage();
		button_deliveryRang = (Button) super.findViewById(R.id.back_btn);
		button_search = (Button) super.findViewById(R.id.js);
		myDirtrict = (MyDistrict) super
				.findViewById(R.id.myDistrict1);

		edit_dirstrict = (EditText) myDirtrict
				.findViewById(R.id.etDistirct);
		cityCode = (TextView) myDirtrict.findViewById(R.id.tvCity);

		pDialog = new ProgressDialog(this);
		pDialog.setTitle("网点查询中...");
		pDialog.setMessage("请稍候...");
		pDialog.setIndeterminate(true);
		pDialog.setIcon(R.drawable.waiticon);
		
		// 显示网点名称的ListView
		gvOrgInfo = (ListView) findViewById(R.id.gvOrgInfo);
		gvOrgInfo.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
				boolean flag = CheckNetWorks.checkNetworkInfo(getApplicationContext());
				if (!flag) {
					Toast.makeText(getApplicationContext(), "当前没网络，请设置网络！", Toast.LENGTH_SHORT).show();
				} else {
					// This dialog is closed by BaseActivity's timer after showTime, not by this
					// screen.
					ProgressDialog pro = createProgressDialog("正在查询", "请稍后...");
					pro.show();
					// Each row is a map from the query result, so Code and Name are the same keys
					// the adapter displays.
					HashMap<String, Object> map = (HashMap<String, Object>) arg0.getItemAtPosition(arg2);
					String orgCode = (String) map.get("Code");
					String orgName = (String) map.get("Name");
					Intent i = new Intent();
					i.putExtra("OrgCode", orgCode);
					i.putExtra("OrgName", orgName);
					i.setClass(getApplicationContext(), DeliveryRangeDetailActivity.class);
					startActivity(i);
				}
			}
		});
		button_search.setOnClickListener(new View.OnClickListener() {

			// One Range instance is reused for every press of the search button.
			Range range = new Range();

			@Override
			public void onClick(View arg0) {
				// An empty tvCity text means no province or city has been chosen yet.
				if (cityCode.getText().toString().equals("")) {
					Toast.makeText(getApplicationContext(), "请选择省市", Toast.LENGTH_LONG).show();
				} else {
					new Thread() {
						public void run() {
							try {
								// Gives this worker thread a Looper; UI changes still go through
								// handler.
								Looper.prepare();
								handler.sendEmptyMessage(1);
								// A null result is treated as a failure, like an exception.
								List<Map<String, Object>> orgInfoList = range.sendOrgInfo("yto.BaseData.CityOfStation",
										cityCode.getText().toString());
								if (orgInfoList != null) {
									// Order matters: 2 hides the dialog, the adapter is built
									// here, and 3 then hands it to the main thread to set.
									handler.sendEmptyMessage(2);
									// 生成适配器，与动态数组的元素相对应
									listItemAdapter = new SimpleAdapter(DeliveryRangeActivity.this, orgInfoList,
											R.layout.showorginfo, new String[] { "Code", "Name" },
											new int[] { R.id.tvOrgCode, R.id.tvOrgInfo });
									handler.sendEmptyMessage(3);
								} else {
									// 失败
									handler.sendEmptyMessage(4);
								}
							} catch (Exception ex) {
								// Any exception from the query ends in the same failure message as
								// a null result.
								ex.printStackTrace();
								handler.sendEmptyMessage(4);
							}
						}
					}.start();
				}
			}
		});

		button_deliveryRang.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				startActivity(RedirectPage.redifPage(2, getApplicationContext(), MainActivity.class));
			}
		});
	}

}
