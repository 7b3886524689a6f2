/*
 * Shows one filed complaint read-only: the "id" and "waybillNo" extras are sent with the user
 * token to fetch its details, and each returned field is written into its own text view.
 */
package com.talnelin.domesticyto.activity;

import android.os.Bundle;

import com.talnelin.domesticyto.R;
import com.talnelin.domesticyto.api.ComplaintApi;
import com.talnelin.domesticyto.base.BaseExActivity;
import com.talnelin.domesticyto.bean.response.ComplainDetailResponse;
import com.talnelin.domesticyto.minterface.HttpResponseInterface;

public class ComplaintDetailsActivity extends BaseExActivity {
	private String  id;
	private ComplainDetailResponse complainDetailResponse;

	@Override
	public int getContentViewResId() {
		return R.layout.activity_complaint_detils;
	}

	@Override
	public void initView(Bundle savedInstanceState) {
		super.initView(savedInstanceState);
		id = getIntent().getStringExtra("id");
		String no = getIntent().getStringExtra("waybillNo");
		ComplaintApi.getInstance().getComplainDetail(this, true, getUserToken(), id, no, new HttpResponseInterface<ComplainDetailResponse>() {
			@Override
			public void reData(ComplainDetailResponse data) {
				 ComplainDetailResponse.DataBean dataBean = data.getData();
				// A response without a data part leaves every view as laid out and shows no
				// message.
				if (dataBean == null){
					return;
				}
				setText(R.id.tv_big, dataBean.getBigProblemName());
				setText(R.id.tv_small, dataBean.getSmallProblemName());
				setText(R.id.tv_name, dataBean.getCustomerName());
				setText(R.id.tv_phone, dataBean.getCustomerTel());
				setText(R.id.tv_time, dataBean.getComplaintTime());
				setText(R.id.tv_content, dataBean.getComplaintContent());
				// Only the waybill number gets a label placed before its value.
				setText(R.id.tv_no, "运单号码：" + dataBean.getWaybillNo());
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
