/*
 * Shows one order's number, consignee, address, cargo type and transport mode, fetched from the
 * server when the screen starts. initData reads the order id and tab status from the launching
 * intent's extras and calls selectOrderDetail. The success callback of that request fills the text
 * views. The status only chooses whether the number line shows the order id or the waybill code.
 */
package com.talnelin.oversea.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.hjq.bar.OnTitleBarListener;
import com.hjq.bar.TitleBar;
import com.talnelin.oversea.R;
import com.talnelin.oversea.base.BaseActivityEx;
import com.talnelin.oversea.rx.BaseHttpSubscriber;
import com.talnelin.oversea.ui.bean.BaseEntity;
import com.talnelin.oversea.ui.bean.OrderDetailBean;
import com.talnelin.oversea.utils.CommonUtils;
import com.talnelin.oversea.utils.Constant;
import com.talnelin.resourelib.utils.AppManager;
import com.talnelin.resourelib.utils.RxSchedulersUtil;
import com.talnelin.resourelib.utils.SpUtil;
import com.talnelin.resourelib.utils.ToastUtils;

import java.util.HashMap;
import java.util.Map;

public class OrderDetailActivity extends BaseActivityEx {

    private TitleBar mTitleOrderDetail;
    private TextView mTvOrderDetailNumber;
    private TextView mTvOrderDetailName;
    private TextView mTvOrderDetailPhone;
    private TextView mTvOrderDetailAddress;
    private TextView mTvOrderProductType;
    private TextView mTvOrderProductService;
    /**
     * Session value sent as the cookie header of the detail request; it is an empty string when
     * none is stored.
     */
    private String mJsessionid;

    @Override
    public int getContentViewResId() {
        return R.layout.oversea_activity_order_detail;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        mTitleOrderDetail = findViewById(R.id.title_order_detail);
        mTvOrderDetailNumber = findViewById(R.id.tv_order_detail_number);
        mTvOrderDetailName = findViewById(R.id.tv_order_detail_name);
        mTvOrderDetailPhone = findViewById(R.id.tv_order_detail_phone);
        mTvOrderDetailAddress = findViewById(R.id.tv_order_detail_address);
        mTvOrderProductType = findViewById(R.id.tv_address_product_type);
        mTvOrderProductService = findViewById(R.id.tv_address_product_service);
    }

    @Override
    protected void initListener() {
        // Left button closes the screen through AppManager; title and right clicks do nothing.
        mTitleOrderDetail.setOnTitleBarListener(new OnTitleBarListener() {
            @Override
            public void onLeftClick(View v) {
                AppManager.getAppManager().finishActivity();
            }

            @Override
            public void onTitleClick(View v) { }

            @Override
            public void onRightClick(View v) {

            }
        });
    }

    @Override
    protected void initData() {
        mJsessionid = SpUtil.get("JSESSIONID","").toString();
        // The launching intent must carry extras, since getExtras() returns null otherwise and the
        // next line throws NullPointerException. A missing ORDER_STATUS reads as 0, which selects
        // the waybill label.
        Bundle extras = getIntent().getExtras();
        selectOrderDetail(extras.getString(Constant.ORDER_ID), extras.getInt(Constant.ORDER_STATUS));
    }

    /**
     * Fetches the detail for orderId with the session as the cookie header; status is final so the
     * callback can use it to pick the number label.
     */
    private void selectOrderDetail(String orderId,final int status) {
        Map<String, String> stringStringMap = new HashMap<>(1);
        stringStringMap.put("cookie",mJsessionid);
        mApiService.selectOrderDetail(stringStringMap,orderId).compose(RxSchedulersUtil.composeFlowable()).
                subscribe(new BaseHttpSubscriber<OrderDetailBean>(this, true) {
                    @Override
                    public void onSuccess(BaseEntity<OrderDetailBean> orderDetailBeanBaseEntity) {
                        // On a non-success status the server message is toasted and the screen
                        // closes. A success with null data leaves every field as laid out.
                        if (orderDetailBeanBaseEntity.status == Constant.SUCCESS_CODE) {
                            if (orderDetailBeanBaseEntity.data != null) {
                                // Status 1 formats orderId into oversea_order_no; any other status
                                // formats serverHawbcode into oversea_waybill_no.
                                if (status == 1) {
                                    mTvOrderDetailNumber.setText(String.format(getString(R.string.oversea_order_no),orderDetailBeanBaseEntity.data.orderId));
                                } else {
                                    mTvOrderDetailNumber.setText(String.format(getString(R.string.oversea_waybill_no),orderDetailBeanBaseEntity.data.serverHawbcode));
                                }
                                // One builder is reused: first for the address, then for the
                                // product type.
                                StringBuilder stringBuilder = new StringBuilder();
                                mTvOrderDetailName.setText(orderDetailBeanBaseEntity.data.consigneeName);
                                mTvOrderDetailPhone.setText(orderDetailBeanBaseEntity.data.consigneeMobile);
                                // Province, city, area and street are joined with no separator,
                                // each passed through CommonUtils.isStrNull first.
                                stringBuilder.append(CommonUtils.isStrNull(orderDetailBeanBaseEntity.data.consigneeProvince));
                                stringBuilder.append(CommonUtils.isStrNull(orderDetailBeanBaseEntity.data.consigneeCity));
                                stringBuilder.append(CommonUtils.isStrNull(orderDetailBeanBaseEntity.data.consigneeArea));
                                stringBuilder.append(CommonUtils.isStrNull(orderDetailBeanBaseEntity.data.consigneeAddress));
                                mTvOrderDetailAddress.setText(stringBuilder.toString());

                                // Clearing here keeps the address text out of the product-type
                                // string built next.
                                stringBuilder.setLength(0);
                                // Cargo code 005 shows the type name with the declared name in
                                // brackets, as name(declared). Any other code shows the type name
                                // alone, and a null code puts an empty string into the formatted
                                // label.
                                if (orderDetailBeanBaseEntity.data.cargoTypeCode != null) {
                                    if (orderDetailBeanBaseEntity.data.cargoTypeCode.equals("005")) {
                                        stringBuilder.append(CommonUtils.isStrNull(orderDetailBeanBaseEntity.data.cargoTypeName));
                                        stringBuilder.append("(");
                                        stringBuilder.append(CommonUtils.isStrNull(orderDetailBeanBaseEntity.data.declareName));
                                        stringBuilder.append(")");
                                    } else {
                                        stringBuilder.append(CommonUtils.isStrNull(orderDetailBeanBaseEntity.data.cargoTypeName));
                                    }
                                }
                                mTvOrderProductType.setText(String.format(getString(R.string.oversea_product_type_format),stringBuilder.toString()));
                                mTvOrderProductService.setText(String.format(getString(R.string.oversea_product_server_format),orderDetailBeanBaseEntity.data.transportModeName));

                            }
                        } else {
                            ToastUtils.showShort(orderDetailBeanBaseEntity.message);
                            // Finishing through AppManager means a rejected lookup does not leave
                            // an empty detail screen open.
                            AppManager.getAppManager().finishActivity();
                        }
                    }

                    @Override
                    public void onFail(String reason) {
                        // A request failure only shows the reason; the screen stays open with its
                        // fields unfilled.
                        ToastUtils.showShort(reason);
                    }
                });
    }
}
