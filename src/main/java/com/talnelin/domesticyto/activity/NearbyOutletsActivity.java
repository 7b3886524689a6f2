/*
 * Screen that lists outlets, either near the device's location or within a hand-picked province,
 * city and district. The location icon asks for permission, then starts a LocationClient. Its
 * listener stores the fix, fills the region text and stops the client again. Choosing an area in
 * PopAreaSelect sets clickButtonStatus and queries that area at once. The search button reads
 * clickButtonStatus to pick the region-text query or the stored-coordinate query. Both queries
 * refill the shared dataList, which the adapter shows and which item clicks index into to open the
 * detail screen with the outlet code.
 */
package com.talnelin.domesticyto.activity;

import android.content.Intent;
import android.os.Bundle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.talnelin.domesticyto.R;
import com.talnelin.domesticyto.adapter.NearOrgAdapter;
import com.talnelin.domesticyto.base.BaseExActivity;
import com.talnelin.domesticyto.bean.SelectAreaBean;
import com.talnelin.domesticyto.bean.request.NearOrgBean;
import com.talnelin.domesticyto.bean.response.StationByDistrictResponse;
import com.talnelin.domesticyto.bean.response.StationByLocationResponse;
import com.talnelin.domesticyto.minterface.onPermissionListener;
import com.talnelin.domesticyto.rx.BaseResponseSubscriber;
import com.talnelin.domesticyto.view.PopAreaSelect;
import com.talnelin.resourelib.utils.RxSchedulersUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Response;

/**
 * 描述 附近网点
 */

public class NearbyOutletsActivity extends BaseExActivity implements BaseQuickAdapter.OnItemClickListener, PopAreaSelect.onAreaSelectListener {
    private RecyclerView rv_near_org_list;
    private TextView tv_select_region;
    private ImageView iv_dot_location;
    private Button bt_search;
    /**
     * Backing list shared by both queries and onItemClick; adapter positions index straight into
     * it, so each result clears and refills it before handing it back to the adapter.
     */
    private List<NearOrgBean> dataList = new ArrayList<>();
    private NearOrgAdapter nearOrgAdapter;
    private PopAreaSelect popAreaSelect;
    /**
     * Last fix delivered by the listener; it is null until the first callback, and the search
     * button checks for that before the coordinate query.
     */
    private BDLocation mBdLocation;
    /**
     * Time in milliseconds of the last received fix; it is 0 until then, so the first tap on the
     * location icon always passes the 1000 ms check.
     */
    private long lastLocationTime;
    //是否手动选择了省市区
    private boolean clickButtonStatus;
    public LocationClient mLocationClient = null;

    @Override
    public int getContentViewResId() {
        return R.layout.activity_nearby_outlets;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        // GPS, high-accuracy mode and address details are requested; without the address, the
        // callback would have no province, city or district to show.
        LocationClientOption option = new LocationClientOption();
        option.setOpenGps(true);
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
        option.setIsNeedAddress(true);
        mLocationClient = new LocationClient(this);
        mLocationClient.setLocOption(option);
        // The listener is registered before tv_select_region is assigned below; callbacks only
        // arrive after start() is called from onClick, by which time initView has finished.
        mLocationClient.registerLocationListener(new BDAbstractLocationListener() {
            @Override
            public void onReceiveLocation(BDLocation bdLocation) {
                NearbyOutletsActivity.this.mBdLocation = bdLocation;
                String province = bdLocation.getProvince();
                String city = bdLocation.getCity();
                String distract = bdLocation.getDistrict();
                // The string "null" counts as missing, like a real null; city and district are not
                // checked and are joined with two spaces each.
                if (province != null && !province.equals("null")) {
                    tv_select_region.setText(province + "  " + city + "  " + distract);
                } else {
                    tv_select_region.setText("未获取省市区信息，请手动选择");
                }
                // Stopping after the first fix gives one update per tap on the location icon; the
                // dialog shown in onPermissionOk is closed here.
                mLocationClient.stop();
                dismissProgressDialog();
                lastLocationTime = System.currentTimeMillis();
            }
        });
        rv_near_org_list = getId(R.id.rv_near_org_list);
        tv_select_region = getId(R.id.tv_select_region);
        iv_dot_location = getId(R.id.iv_dot_location);
        bt_search = getId(R.id.bt_search);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        rv_near_org_list.setLayoutManager(linearLayoutManager);
        nearOrgAdapter = new NearOrgAdapter();
        nearOrgAdapter.bindToRecyclerView(rv_near_org_list);
        // The adapter is handed the same list instance that the query handlers later clear, refill
        // and pass back.
        nearOrgAdapter.setNewData(dataList);
        nearOrgAdapter.setOnItemClickListener(this);
        addListener(new View[]{tv_select_region, iv_dot_location, bt_search});

        popAreaSelect = new PopAreaSelect(api, this);
        // The popup reports the chosen area back through areaSelect.
        popAreaSelect.setOnAreaSelectListener(this);

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tv_select_region:
                popAreaSelect.showAtLocation(findViewById(R.id.ll_content));
                break;
            case R.id.iv_dot_location:
                // Taps within 1000 ms of the last fix are ignored; e.g. a fix at t=5000 and a tap
                // at t=5600 give 600 < 1000, so the method returns without relocating.
                if (System.currentTimeMillis() - lastLocationTime < 1000) {
                    return;
                }
                getLocationPermission(new onPermissionListener() {
                    @Override
                    public void onPermissionOk() {
                        // Clearing the flag makes the next search use coordinates instead of the
                        // region text, even if an area was picked earlier.
                        clickButtonStatus = false;
                        mLocationClient.start();
                        showProgressDialog("");
                    }

                    @Override
                    public void onPermissionCancel() {
                        showToast("无法获取定位权限");
                    }
                }, false);
                break;
            case R.id.bt_search:
                if (clickButtonStatus) {
                    // This text was written by areaSelect as province, city and district joined by
                    // single spaces, because the flag is only true after that callback.
                    String selectRegion = tv_select_region.getText().toString();
                    getStationByDistrict(selectRegion);
                } else {
                    if (mBdLocation == null) {
                        showToast("未获取到位置，请手动选择");
                    } else {
                        // Coordinates are turned into strings by concatenation with "", which uses
                        // the default double formatting.
                        getStationByLocation(mBdLocation.getLatitude() + "", mBdLocation.getLongitude() + "");
                    }
                }
                break;
        }
    }

    /**
     * 根据经纬度信息获取门店
     */
    private void getStationByLocation(String latitude, String longitude) {
        Map<String, Object> map = new HashMap<>();
        map.put("lng", longitude);
        map.put("lat", latitude);
        // This query yields one outlet, so the list is cleared and holds a single entry built from
        // the body's org code, name, service phone and take phone.
        api.getStationByLocation(map).compose(RxSchedulersUtil.composeFlowable()).subscribe(new BaseResponseSubscriber<Response<StationByLocationResponse>>(this, true) {
            @Override
            public void onSuccess(Response<StationByLocationResponse> responseResponse) {
                NearOrgBean nearOrgBean = new NearOrgBean();
                nearOrgBean.code = responseResponse.body().getOrgCode();
                nearOrgBean.name = responseResponse.body().getOrgName();
                nearOrgBean.phone = responseResponse.body().getCsPhone();
                nearOrgBean.takePhone = responseResponse.body().getTakePhone();
                dataList.clear();
                dataList.add(nearOrgBean);
                nearOrgAdapter.setNewData(dataList);
            }

            @Override
            public void onFail(int what, String msg, String error_code) {
                showToast(msg);
            }
        });
    }

    /**
     * 根据省市区获取网点
     */
    private void getStationByDistrict(String district) {
        // The district is passed as one space-separated string; each returned station is mapped to
        // a NearOrgBean, and an empty result leaves the list empty.
        api.getStationByDistrict(district).compose(RxSchedulersUtil.composeFlowable()).subscribe(new BaseResponseSubscriber<Response<List<StationByDistrictResponse>>>(this, true) {
            @Override
            public void onSuccess(Response<List<StationByDistrictResponse>> listResponse) {
                dataList.clear();
                List<StationByDistrictResponse> nearOrgBeanList = listResponse.body();
                for (StationByDistrictResponse beanResponse : nearOrgBeanList) {
                    NearOrgBean nearOrgBean = new NearOrgBean();
                    nearOrgBean.code = beanResponse.getStation_Code();
                    nearOrgBean.name = beanResponse.getStation_OutName();
                    nearOrgBean.phone = beanResponse.getPhone();
                    nearOrgBean.takePhone = beanResponse.getTakePhone();
                    dataList.add(nearOrgBean);
                }
                nearOrgAdapter.setNewData(dataList);
            }

            @Override
            public void onFail(int what, String msg, String error_code) {
                showToast(msg);
            }
        });
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

        Intent intent = new Intent();
        // The position indexes dataList directly; this holds because the adapter displays that
        // same list.
        intent.putExtra("code", dataList.get(position).code);
        intent.setClass(this, NearOrgDetialsActivity.class);
        startActivity(intent);
    }

    @Override
    public void areaSelect(SelectAreaBean selectAreaBean) {
        // Single spaces separate the parts here, while the location callback uses two.
        String area = selectAreaBean.povName + " " + selectAreaBean.cityName + " " + selectAreaBean.regionName;
        tv_select_region.setText(area);
        // Setting the flag makes later search taps reuse this text until the location icon is used
        // again.
        clickButtonStatus = true;
        getStationByDistrict(area);
    }

    @Override
    protected void onDestroy() {
        // Stopping the client here keeps location updates from running after the screen is gone.
        if (mLocationClient != null) {
            mLocationClient.stop();
        }
        super.onDestroy();
    }


}
