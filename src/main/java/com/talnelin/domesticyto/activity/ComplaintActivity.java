/*
 * Lets the user file a complaint against one waybill, whose number arrives as the "mailNo" intent
 * extra and is shown on screen. Startup loads the big problem categories for that waybill into the
 * first spinner. Choosing one loads its small problems into the second spinner, and each spinner's
 * listener keeps the chosen item in bigItemsBean or smallItemsBean. Pressing OK validates the form
 * and both choices, builds a SaveRequest and posts it, and success closes the screen.
 */
package com.talnelin.domesticyto.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.talnelin.domesticyto.R;
import com.talnelin.domesticyto.api.ComplaintApi;
import com.talnelin.domesticyto.base.BaseExActivity;
import com.talnelin.domesticyto.bean.request.SaveRequest;
import com.talnelin.domesticyto.bean.response.BigProblemResponse;
import com.talnelin.domesticyto.bean.response.ComplainResponse;
import com.talnelin.domesticyto.bean.response.SmallProblemResponse;
import com.talnelin.domesticyto.minterface.HttpResponseInterface;
import com.talnelin.resourelib.utils.ToolUtil;
import com.talnelin.resourelib.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class ComplaintActivity extends BaseExActivity {
	private Spinner sp_big_problem,sp_small_problem;

	private TextView tv_count;
	private EditText et_name, et_phone, et_content;
	private Button bt_ok;

	/**
	 * bigList and smallList start as the lists the adapters wrap and are later reassigned to each
	 * response's items, so the adapters and these fields hold the same items in the same order.
	 */
	private List<BigProblemResponse.ItemsBean> bigList = new ArrayList<>();
	private List<SmallProblemResponse.ItemsBean> smallList = new ArrayList<>();
	private ArrayAdapter<BigProblemResponse.ItemsBean> bigAdapter;
	private ArrayAdapter<SmallProblemResponse.ItemsBean> smallAdapter;
	/**
	 * The current spinner choices; both must be non-null before saveComplain sends anything.
	 */
	private BigProblemResponse.ItemsBean bigItemsBean;
	private SmallProblemResponse.ItemsBean smallItemsBean;
	private String mailNo = "";
	private TextView tv_order_no;

	@Override
	public int getContentViewResId() {
		return R.layout.activity_complaint;
	}

	@Override
	public void initView(Bundle savedInstanceState) {
		super.initView(savedInstanceState);
		mailNo = getIntent().getStringExtra("mailNo");
		sp_big_problem = (Spinner) getId(R.id.sp_big_problem);
		sp_small_problem = (Spinner) getId(R.id.sp_small_problem);
		tv_count = (TextView) getId(R.id.tv_count);
		et_name = (EditText) getId(R.id.et_name);
		et_phone = (EditText) getId(R.id.et_phone);
		et_content = (EditText) getId(R.id.et_content);
		et_content.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

			}

			@Override
			public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
				// Shows the content length over 100 on every edit, e.g. 37 characters reads
				// 37/100.
				tv_count.setText(charSequence.length() + "/100");
			}

			@Override
			public void afterTextChanged(Editable editable) {

			}
		});
		bt_ok = (Button) getId(R.id.bt_ok);
		tv_order_no = (TextView) getId(R.id.tv_order_no);
		tv_order_no.setText(mailNo);
		addListener(bt_ok);

		bigAdapter = new ArrayAdapter<BigProblemResponse.ItemsBean>(this,
				android.R.layout.simple_spinner_item, bigList);
		 // 设置下拉列表的风格
		 bigAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

		 // 将adapter 添加到spinner中
		 sp_big_problem.setAdapter(bigAdapter);

		smallAdapter = new ArrayAdapter<SmallProblemResponse.ItemsBean>(this,
				android.R.layout.simple_spinner_item, smallList);

		smallAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

		sp_small_problem.setAdapter(smallAdapter);

		sp_big_problem.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
				// Position i indexes both the adapter and bigList, which hold the same items, so
				// the id is that of the selected entry; each new selection reloads the small list
				// for it.
				bigItemsBean = bigAdapter.getItem(i);
				getSmallProblem(bigList.get(i).getId());
			}

			@Override
			public void onNothingSelected(AdapterView<?> adapterView) {

			}
		});
		sp_small_problem.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
				smallItemsBean = smallAdapter.getItem(i);

			}

			@Override
			public void onNothingSelected(AdapterView<?> adapterView) {

			}
		});

		// The big categories are requested with the user token and this waybill number; on failure
		// a toast shows the server's message and the spinner stays empty, leaving bigItemsBean
		// null.
		ComplaintApi.getInstance().getComplaintBigProblem(this, true, getUserToken(), mailNo, new HttpResponseInterface<BigProblemResponse>() {
			@Override
			public void reData(BigProblemResponse data) {
				bigList = data.getItems();
				// Clearing first makes a repeated load replace the entries instead of appending
				// duplicates.
				bigAdapter.clear();
				bigAdapter.addAll(data.getItems());


			}

			@Override
			public void onFail(int code, String em, String hint) {
				showToast(em);
			}

			@Override
			public void onComplete() {

			}
		});
	}

	private void getSmallProblem(int id){

	    // An id of -1 makes no request, so the small list keeps whatever it held before.
	    if (id == -1){
	    	return;
		}
		ComplaintApi.getInstance().getSmallProblem(this, true, id + "", getUserToken(), new HttpResponseInterface<SmallProblemResponse>() {
			@Override
			public void reData(SmallProblemResponse data) {
				smallList = data.getItems();
				smallAdapter.clear();
				smallAdapter.addAll(data.getItems());
				// The small spinner may keep its old position after the reload, so the choice is
				// re-read here: with 3 new items and position 1 it becomes item 1, while an empty
				// list or a position past the end gives null, which blocks saving.
				int pos = sp_small_problem.getSelectedItemPosition();
				smallItemsBean = (pos >= 0 && pos < smallAdapter.getCount()) ? smallAdapter.getItem(pos) : null;
			}

			@Override
			public void onFail(int code, String em, String hint) {
				showToast(em);
			}

			@Override
			public void onComplete() {

			}
		});
	}
	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
			case R.id.bt_ok:
				saveComplain();
				break;
		}
	}

	private void saveComplain() {
		// Checks run in the order name, phone, content, categories; the first that fails shows its
		// toast and nothing is sent.
		if (TextUtils.isEmpty(et_name.getText().toString())) {
			showToast("请输入姓名");
			return;
		}
		// The phone must be non-empty and also pass ToolUtil.isPhone.
		if (TextUtils.isEmpty(et_phone.getText().toString()) || !ToolUtil.isPhone(et_phone.getText().toString())) {
			showToast("请输入正确的手机号");
			return;
		}
		if (TextUtils.isEmpty(et_content.getText().toString())) {
			showToast("请输入投诉内容");
			return;
		}
		// smallItemsBean stays null until the small list has loaded and has a selected item.
		if (bigItemsBean == null || smallItemsBean == null) {
			showToast("请选择问题类型");
			return;
		}

		SaveRequest request = new SaveRequest();
		// Ids are sent as strings, e.g. id 12 becomes "12".
		request.setBigProblemId(bigItemsBean.getId() + "");
		request.setSmallProblemId(smallItemsBean.getId() + "");
		request.setCustomerTel(et_phone.getText().toString());
		request.setCustomerName(et_name.getText().toString());
		request.setComplaintContent(et_content.getText().toString());
		request.setWaybillNo(mailNo);

		ComplaintApi.getInstance().saveComplain(this, true, request, getUserToken(), new HttpResponseInterface<ComplainResponse>() {
			@Override
			public void reData(ComplainResponse data) {
				// The toast uses the application context so it stays visible after finish() closes
				// this activity.
				Toast.makeText(Utils.getApp(), "投诉成功", Toast.LENGTH_SHORT).show();
				finish();
			}

			@Override
			public void onFail(int code, String em, String hint) {
				showToast(em);
			}

			@Override
			public void onComplete() {

			}
		});
	}
}
