/*
 * Shows one station's details, fetched by the value of the intent extra "code". initView binds the
 * text views, starts the request only when the code is non-empty, and makes the three phone fields
 * clickable. A successful response fills every field through setText, which puts a placeholder in
 * place of empty values; a failure shows the error text as a toast. Clicking a registered field
 * opens the dialer with that field's text as the number.
 */
package com.talnelin.domesticyto.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.hjq.bar.TitleBar;
import com.talnelin.domesticyto.R;
import com.talnelin.domesticyto.base.BaseExActivity;
import com.talnelin.domesticyto.bean.response.NearOrgDetailsResponse;
import com.talnelin.domesticyto.rx.BaseResponseSubscriber;
import com.talnelin.resourelib.utils.RxSchedulersUtil;

import retrofit2.Response;

public class NearOrgDetialsActivity extends BaseExActivity {

    private TitleBar tb_title;
    private TextView tv_phone, tv_take_phone, tv_take_complaint_phone, tv_take_fax_phone, tv_range, tv_unrange, tv_service, tv_time, tv_remarks;

    @Override
    public int getContentViewResId() {
        return R.layout.activity_near_org_detials;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        tv_phone = getId(R.id.tv_phone);
        tv_take_phone = getId(R.id.tv_take_phone);
        tv_take_complaint_phone = getId(R.id.tv_take_complaint_phone);
        tv_take_fax_phone = getId(R.id.tv_take_fax_phone);
        tv_range = getId(R.id.tv_range);
        tv_unrange = getId(R.id.tv_unrange);
        tv_service = getId(R.id.tv_service);
        tv_time = getId(R.id.tv_time);
        tv_remarks = getId(R.id.tv_remarks);
        String code = getIntent().getStringExtra("code");
        // With no code, no request is made and the fields are left as inflated.
        if (!TextUtils.isEmpty(code)) {
            getOrgDetails(code);
        }
        // The fax number view is not in this list, so only the three phone views are passed on for
        // click handling.
        addListener(new View[]{tv_phone, tv_take_phone, tv_take_complaint_phone});
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        if (view instanceof TextView) {
            try {
                // ACTION_DIAL only opens the dialer with the number filled in and places no call;
                // the catch covers a device with no app to handle it.
                Intent it = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + ((TextView) view).getText().toString().trim()));
                it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(it);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void getOrgDetails(String code) {
        api.getStationInfoQuery(code).compose(RxSchedulersUtil.composeFlowable())
                .subscribe(new BaseResponseSubscriber<Response<NearOrgDetailsResponse>>(this, true) {
                    @Override
                    public void onSuccess(Response<NearOrgDetailsResponse> response) {
                        // The body goes straight to upDateView, which reads each field from it.
                        NearOrgDetialsActivity.this.upDateView(response.body());
                    }

                    @Override
                    public void onFail(int errorType, String errorInfo, String code) {
                        NearOrgDetialsActivity.this.showToast(errorInfo);
                    }
                });
    }

    private void upDateView(NearOrgDetailsResponse nearOrgDetailsResponse) {
        // The station name goes to tv_des by view id, through a different setText overload than
        // the private one below.
        setText(R.id.tv_des, nearOrgDetailsResponse.getStation_OutName());
        setText(tv_phone, nearOrgDetailsResponse.getPhone());
        setText(tv_take_phone, nearOrgDetailsResponse.getTakePhone());
        setText(tv_take_complaint_phone, nearOrgDetailsResponse.getComplaintPhone());
        setText(tv_take_fax_phone, nearOrgDetailsResponse.getFaxPhone());
        setText(tv_range, nearOrgDetailsResponse.getServe_Area());
        setText(tv_unrange, nearOrgDetailsResponse.getStop_Area());
        setText(tv_service, nearOrgDetailsResponse.getEspecial_Serve());
        setText(tv_time, nearOrgDetailsResponse.getServe_Date());
        setText(tv_remarks, nearOrgDetailsResponse.getRemark());
    }

    private void setText(TextView tv, String str) {
        // Null or empty values show a fixed placeholder instead of a blank field.
        if (TextUtils.isEmpty(str)) {
            tv.setText("暂无");
        } else {
            tv.setText(str);
        }
    }
}
