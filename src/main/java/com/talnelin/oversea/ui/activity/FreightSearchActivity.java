/*
 * Lets the user pick a sender address, a receiver address and an optional weight, then queries
 * freight options and lists the returned items. Both address rows open the same PickAddressDialog.
 * isMailOrReceiveAddress, set just before the dialog opens, decides whether setSelectArea fills
 * the from fields or the to fields. The search button builds a request form from those fields and
 * requires both country codes. freight then shows the response items in the RecyclerView adapter,
 * or a toast on failure.
 */
package com.talnelin.oversea.ui.activity;

import android.os.Bundle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.hjq.bar.OnTitleBarListener;
import com.hjq.bar.TitleBar;
import com.lxj.xpopup.XPopup;
import com.talnelin.oversea.R;
import com.talnelin.oversea.base.BaseActivityEx;
import com.talnelin.oversea.ui.adapter.ItemFreightRvAdapter;
import com.talnelin.oversea.ui.bean.FreightSearchBean;
import com.talnelin.oversea.utils.BaseSubscriber;
import com.talnelin.oversea.utils.DecimalInputTextWatcher;
import com.talnelin.oversea.widget.PickAddressDialog;
import com.talnelin.resourelib.utils.AppManager;
import com.talnelin.resourelib.utils.RxSchedulersUtil;
import com.talnelin.resourelib.utils.ToastUtils;
import com.talnelin.resourelib.widget.StateButton;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Response;

/**
 * 运费查询
 */
public class FreightSearchActivity extends BaseActivityEx implements View.OnClickListener {

    private TitleBar mTitleSearchFreight;
    private StateButton mSbSearchFreight;
    private TextView mTvMailAddress;
    private TextView mTvReceiveAddress;
    private EditText mEtSearchWeight;
    private RecyclerView mRvFreight;
    private ItemFreightRvAdapter mItemFreightRvAdapter;
    /**
     * 发件人地址相关数据
     */
    private String fromDetailAddress, fromProvinceName, fromProvinceCode, fromCountryName, fromCountryCode, fromCityName, fromCityCode, fromAreaName, fromAreaCode;
    /**
     * 收件人地址相的数据
     */
    private String toDetailAddress, toProvinceName, toProvinceCode, toCountryName, toCountryCode, toCityName, toCityCode, toAreaName, toAreaCode;
    /**
     * 用来选择的是发件人地址还是收件人地址
     */
    private boolean isMailOrReceiveAddress = true;

    @Override
    public int getContentViewResId() {
        return R.layout.oversea_activity_freight_search;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        mTitleSearchFreight = findViewById(R.id.title_search_freight);
        mSbSearchFreight = findViewById(R.id.sb_search_freight);
        mTvMailAddress = findViewById(R.id.tv_mail_address);
        mTvReceiveAddress = findViewById(R.id.tv_receive_address);
        mEtSearchWeight = findViewById(R.id.et_search_weight);
        mRvFreight = findViewById(R.id.rv_freight);
    }

    @Override
    protected void initListener() {
        mTitleSearchFreight.setOnTitleBarListener(new OnTitleBarListener() {
            @Override
            public void onLeftClick(View v) {
                AppManager.getAppManager().finishActivity();
            }

            @Override
            public void onTitleClick(View v) {

            }

            @Override
            public void onRightClick(View v) {

            }
        });
        setOnClickListener(this,
                R.id.ll_search_mail_address,
                R.id.ll_search_receive_address,
                R.id.sb_search_freight);

    }

    @Override
    protected void initData() {
        mEtSearchWeight.addTextChangedListener(new DecimalInputTextWatcher(3, 2));
        LinearLayoutManager llm = new LinearLayoutManager(this);
        llm.setOrientation(LinearLayoutManager.VERTICAL);
        mItemFreightRvAdapter = new ItemFreightRvAdapter();
        mRvFreight.setLayoutManager(llm);
        // bindToRecyclerView attaches the adapter to the list, so freight results only need
        // setNewData to appear.
        mItemFreightRvAdapter.bindToRecyclerView(mRvFreight);

    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.ll_search_mail_address) {
            isMailOrReceiveAddress = true;
            //展示area view
            showAddressDialog();
        } else if (id == R.id.ll_search_receive_address) {
            isMailOrReceiveAddress = false;
            //展示area view
            showAddressDialog();
        } else if (id == R.id.sb_search_freight) {
            String weight = mEtSearchWeight.getText().toString().trim();
            Map form = new HashMap(10);
            //判断是否已选择发件地址和收件地址
            if (!TextUtils.isEmpty(fromCountryCode)
                    && !TextUtils.isEmpty(toCountryCode)) {
                //如果出发城市前缀是中国，则把国家和城市都换成具体的城市
                if (fromCountryCode.equals("CN")) {
                    form.put("fromCityCode", fromCityCode);
                    form.put("fromCityName", fromCityName);
                } else {
                    form.put("fromCityCode", fromCountryCode);
                    form.put("fromCityName", fromCountryName);
                }
                form.put("fromAddress", fromDetailAddress);
                // The province fields always carry the country code and name, whatever the
                // country.
                form.put("fromProvinceCode", fromCountryCode);
                form.put("fromProvinceName", fromCountryName);
                //如果目的地城市前缀是中国，则把国家和城市都换成具体的城市
                form.put("toAddress", toDetailAddress);
                // Applies the same CN rule to the receiver as to the sender.
                if (toCountryCode.equals("CN")) {
                    form.put("toCityCode", toCityCode);
                    form.put("toCityName", toCityName);
                } else {
                    form.put("toCityCode", toCountryCode);
                    form.put("toCityName", toCountryName);
                }
                form.put("toProvinceCode", toCountryCode);
                form.put("toProvinceName", toCountryName);
                // An empty weight is sent as an empty string; otherwise the trimmed text is sent
                // as a Double.
                form.put("weight", TextUtils.isEmpty(weight) ? "" : Double.valueOf(weight));
                freight(form);
            } else {
                ToastUtils.showShort("请选择地址");
            }
        }
    }

    /**
     * 显示地址区域弹窗
     */
    private void showAddressDialog() {
        new XPopup.Builder(this)
                .moveUpToKeyboard(false)
                .enableDrag(true)
                .asCustom(new PickAddressDialog<>(this, this))
                .show();
    }

    /**
     * Stores a picked address in the sender or receiver set chosen by isMailOrReceiveAddress and
     * shows totalAddress on the matching row. A later pick for the same side replaces all nine
     * values.
     */
    @Override
    public void setSelectArea(String totalAddress, String countryName, String countryCode, String provinceCode,
                              String cityCode, String areaCode, String provinceName, String cityName, String areaName) {
        if (isMailOrReceiveAddress) {
            mTvMailAddress.setText(totalAddress);
            fromDetailAddress = totalAddress;
            fromCountryName = countryName;
            fromCountryCode = countryCode;
            fromProvinceName = provinceName;
            fromProvinceCode = provinceCode;
            fromCityName = cityName;
            fromCityCode = cityCode;
            fromAreaName = areaName;
            fromAreaCode = areaCode;
        } else {
            mTvReceiveAddress.setText(totalAddress);
            toDetailAddress = totalAddress;
            toCountryName = countryName;
            toCountryCode = countryCode;
            toProvinceName = provinceName;
            toProvinceCode = provinceCode;
            toCityName = cityName;
            toCityCode = cityCode;
            toAreaName = areaName;
            toAreaCode = areaCode;
        }
    }

    /**
     * 费用查询接口
     */
    private void freight(Map<String, Object> form) {
        // Posts the form with a progress dialog; the raw Retrofit Response is received so that its
        // HTTP code can be checked here.
        mApiService.freight(form)
                .compose(RxSchedulersUtil.composeFlowable())
                .subscribe(new BaseSubscriber<Response<FreightSearchBean>>(this, true) {
                    @Override
                    public void onSuccess(Response<FreightSearchBean> data) {
                        // Only HTTP 200 fills the list, replacing any earlier results; any other
                        // code in a delivered response shows a toast and leaves the old list in
                        // place.
                        if (data.code() == 200) {
                            FreightSearchBean body = data.body();

                            List<FreightSearchBean.ItemBean> items = body.items;

                            mItemFreightRvAdapter.setNewData(items);
                        } else {
                            ToastUtils.showShort("查询失败");
                        }
                    }

                    @Override
                    public void onFail(int code, String msg) {
                        // Failures reported by the subscriber show their message as a toast, and
                        // the list keeps its previous contents.
                        ToastUtils.showShort(msg);
                    }
                });
    }
}
