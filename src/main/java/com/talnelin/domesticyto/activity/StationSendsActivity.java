/*
 * Builds a station drop-off order screen. The user picks sender and recipient addresses from the
 * address book, a nearby station, a coupon and a goods type, and each choice is shown in text
 * views on the page. On creation it requests the coupon list. Once location permission is granted,
 * it starts a location client whose first fix triggers the nearby-station request. Both responses
 * land in stationList and ppointmallList, which the popups read when they open. Address choices
 * come back through onActivityResult under the SEND and PICK request codes, while station, coupon
 * and goods choices each use a bottom popup built with CustomPopWindow and anchored to
 * ll_station_layout.
 */
package com.talnelin.domesticyto.activity;

import android.content.Intent;
import android.os.Bundle;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dalvoza.mutils.MUtils;
import com.talnelin.domesticyto.R;
import com.talnelin.domesticyto.adapter.StationListAdapter;
import com.talnelin.domesticyto.base.BaseExActivity;
import com.talnelin.domesticyto.bean.request.StationRequest;
import com.talnelin.domesticyto.bean.response.StationResponse;
import com.talnelin.domesticyto.bean.response.UserAddressResponse;
import com.talnelin.domesticyto.bean.response.UserPointmallResponse;
import com.talnelin.domesticyto.minterface.onPermissionListener;
import com.talnelin.domesticyto.rx.BaseResponseSubscriber;
import com.talnelin.domesticyto.view.CustomPopWindow;
import com.talnelin.domesticyto.view.CustomProgressDialog;
import com.talnelin.domesticyto.view.RadioGroup;
import com.talnelin.domesticyto.view.RecycleViewDivider;
import com.talnelin.domesticyto.view.VouchersView;
import com.talnelin.resourelib.utils.RxSchedulersUtil;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Response;

public class StationSendsActivity extends BaseExActivity {

    private TextView bt_stationsends;
    /**
     * Flipped on each tap of the agreement icon; the same click then sets the submit button's
     * clickability and background colour from the new value.
     */
    boolean isAgree=false;//是否同意协议
    /**
     * Inflated on the first station popup and reused afterwards, so the adapter and its item
     * listener are created only once.
     */
    private View stationPopView;

    private StationListAdapter stationListAdapter;
    /**
     * Read by the coupon popup each time it opens; getUserPointmall replaces the whole reference
     * when a response body arrives, so it stays empty until then.
     */
    private List<UserPointmallResponse> ppointmallList =new ArrayList<>();
    /**
     * Cleared and refilled in place by getStation; it stays empty until the location fix and the
     * station response have both arrived, and an early open of the station popup then shows no
     * rows.
     */
    private List<StationResponse> stationList =new ArrayList<>();
    private CustomPopWindow selectStationPopWin,vouchersSelectPopWin;
    private View vouchersPopView;
    private TextView tv_station_pick_city,tv_pointmall,tv_station_pick_name,tv_station_pick_phone,tv_station_pick_address;
    private TextView tv_station_sender_name, tv_station_sender_phone, tv_station_sender_city, tv_station_sender_address;
    private ImageView iv_check_consentContracts;
    private LinearLayout ll_send_layout,ll_pick_layout;
    private TextView tv_pick_hint,tv_send_hint,tv_goods_info;
    private CustomPopWindow mListPopWindow;
    private TextView mError;

    /**
     * Request codes for the address book; onActivityResult sends a SEND result to the sender panel
     * and a PICK result to the recipient panel.
     */
    public static final int SEND=100;
    public static final int PICK=101;
    /**
     * Last addresses returned by the address book, kept alongside the text shown in the two
     * panels.
     */
    private UserAddressResponse.ItemsBean sendAddress,pickAddress;
    private CustomProgressDialog dialog;
    /**
     * Station tapped in the station popup; null until an item has been tapped.
     */
    private StationResponse stationResponse;
    /**
     * Coupon tapped in the coupon popup; null until one has been picked.
     */
    private UserPointmallResponse userPointmall;


    @Override
    public int getContentViewResId() {
        return R.layout.activity_stationsendse_layout;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        iv_check_consentContracts=getId(R.id.iv_check_consentContracts);
        bt_stationsends=getId(R.id.bt_stationsends);
        tv_goods_info=getId(R.id.tv_goods_info);
        tv_station_sender_name = getId(R.id.tv_station_sender_name);
        tv_station_sender_phone = getId(R.id.tv_station_sender_phone);
        tv_station_sender_city = getId(R.id.tv_station_sender_city);
        tv_station_sender_address = getId(R.id.tv_station_sender_address);
        tv_station_pick_name = getId(R.id.tv_station_pick_name);
        tv_station_pick_phone = getId(R.id.tv_station_pick_phone);
        tv_station_pick_city = getId(R.id.tv_station_pick_city);
        tv_station_pick_address = getId(R.id.tv_station_pick_address);

        tv_pointmall=getId(R.id.tv_pointmall);
        tv_pick_hint=getId(R.id.tv_pick_hint);
        tv_send_hint=getId(R.id.tv_send_hint);

        ll_send_layout=getId(R.id.ll_send_layout);
        ll_pick_layout=getId(R.id.ll_pick_layout);
        dialog = new CustomProgressDialog(this, "", R.drawable.frame);//自定义加载显示

        // Every listed view is routed to onClick, which dispatches on the view id.
        addListener(R.id.adapter_address_send_layout,R.id.adapter_address_rev_layout,R.id.ll_station_goods_tx,R.id.ll_select_address_station,R.id.iv_check_consentContracts,R.id.ll_station_vouchers,R.id.bt_stationsends,R.id.iv_station_send_adress_book,R.id.iv_station_pick_adress_book);
        getUserPointmall();//获取优惠券列表
        // Stations are fetched once too, near the first location fix, so the station popup has
        // them when it opens.
        LocationClient locationClient = new LocationClient(this);
        locationClient.registerLocationListener(new BDAbstractLocationListener() {
            @Override
            public void onReceiveLocation(BDLocation bdLocation) {
                // Stopping inside the callback makes the fix one-shot, so only these coordinates
                // are ever sent to getStation from this screen.
                locationClient.stop();
                // Coordinates are turned into decimal strings for StationRequest, e.g. latitude
                // 31.2 and longitude 121.5 become "31.2" and "121.5".
                getStation(bdLocation.getLatitude() + "", bdLocation.getLongitude() + "");
            }
        });
        getLocationPermission(new onPermissionListener() {
            @Override
            public void onPermissionOk() {
                // The client starts only after permission is granted; if permission is cancelled,
                // no fix arrives and stationList stays empty.
                locationClient.start();
                // This progress dialog is dismissed in getStation's onComplete, after the fix and
                // the station request have finished.
                showProgressDialog("");
            }

            @Override
            public void onPermissionCancel() {
                showToast("无法获取定位权限");
            }
        }, false);
    }

    @Override
    public void onClick(View view) {
        // A fresh Intent is made for every click, but only the two address-book cases use it,
        // setting the target class and the isResult extra.
        Intent intent=new Intent();
        super.onClick(view);
        switch (view.getId()){
            case R.id.ll_select_address_station://选择驿站
                showSelectStationPop(stationList);
                break;
            case R.id.ll_station_vouchers://选择优惠券
                showSelectVouchersPop(ppointmallList);
                break;
            case R.id.iv_check_consentContracts://是否同意协议
                // The flag and icon are flipped first, and the button state is then derived from
                // the new value: agreed gives clickable with bt_click_bg, not agreed gives
                // unclickable with color_CCC.
                if (isAgree){
                    isAgree=false;
                    iv_check_consentContracts.setImageResource(R.drawable.login_unselected);
                }else {
                    isAgree=true;
                    iv_check_consentContracts.setImageResource(R.drawable.login_selected);
                }
                if (isAgree){
                    bt_stationsends.setClickable(true);
                    bt_stationsends.setBackgroundColor(getResources().getColor(R.color.bt_click_bg));
                }else {
                    bt_stationsends.setClickable(false);
                    bt_stationsends.setBackgroundColor(getResources().getColor(R.color.color_CCC));
                }
                break;
            case R.id.adapter_address_send_layout:
                break;
            case R.id.adapter_address_rev_layout:
                break;
            case R.id.ll_station_goods_tx:
                bottom_dialog_goods();
                break;
            case R.id.bt_stationsends://驿站下单
                break;
            case R.id.iv_station_send_adress_book://发件人通讯录
                // Opens AddressBookActivity with isResult=true; its result returns to
                // onActivityResult under SEND and fills the sender panel.
                startActivityForResult(intent.setClass(this, AddressBookActivity.class).putExtra("isResult", true), SEND);
                break;
            case R.id.iv_station_pick_adress_book://收件人通讯录
                // Same as the sender case, but the result returns under PICK and fills the
                // recipient panel.
                startActivityForResult(intent.setClass(this, AddressBookActivity.class).putExtra("isResult", true), PICK);
                break;

        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK is handled, so backing out of the address book leaves both panels and
        // stored addresses unchanged.
        if(resultCode==RESULT_OK){
            switch(requestCode){
                case SEND:
                    UserAddressResponse.ItemsBean S_addressBean = (UserAddressResponse.ItemsBean) data.getSerializableExtra("address");
                    // The placeholder hint is hidden and the filled layout is shown, so the four
                    // sender fields become visible once an address arrives.
                    tv_send_hint.setVisibility(View.GONE);
                    ll_send_layout.setVisibility(View.VISIBLE);
                    sendAddress=S_addressBean;
                    tv_station_sender_name.setText(S_addressBean.getUserName());
                    tv_station_sender_phone.setText(S_addressBean.getUserPhone());
                    // Province, city and district are joined with single spaces, e.g. "A", "B",
                    // "C" gives "A B C".
                    tv_station_sender_city.setText(S_addressBean.getProv()+" "+S_addressBean.getCity()+" "+S_addressBean.getDistrict());
                    tv_station_sender_address.setText(S_addressBean.getAddress());
                    break;
                case PICK:
                    UserAddressResponse.ItemsBean R_addressBean = (UserAddressResponse.ItemsBean) data.getSerializableExtra("address");
                    tv_pick_hint.setVisibility(View.GONE);
                    ll_pick_layout.setVisibility(View.VISIBLE);
                    pickAddress=R_addressBean;
                    tv_station_pick_name.setText(R_addressBean.getUserName());
                    tv_station_pick_phone.setText(R_addressBean.getUserPhone());
                    tv_station_pick_city.setText(R_addressBean.getProv()+" "+R_addressBean.getCity()+" "+R_addressBean.getDistrict());
                    tv_station_pick_address.setText(R_addressBean.getAddress());
                    break;
            }
        }


    }

    //选择优惠券
    private void showSelectVouchersPop(List<UserPointmallResponse> list) {
        // The layout is inflated anew on each open, with one VouchersView per coupon, so the popup
        // reflects the current ppointmallList; an empty list gives a popup with no entries.
        vouchersPopView = getLayoutInflater().inflate(R.layout.pop_select_vouchers, null);
        LinearLayout ll_vouchers=vouchersPopView.findViewById(R.id.ll_vouchers);
        for (int i = 0; i <list.size() ; i++) {
            VouchersView vouchersView = new VouchersView(this);
            vouchersView.setVoucherText(list.get(i).getCouponValue()+"");
            // The coupon object is stored as the view's tag, so the click handler can recover
            // which coupon was tapped.
            vouchersView.setTag(list.get(i));
            vouchersView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    userPointmall = (UserPointmallResponse) view.getTag();
                    // Shows the value with the 元 suffix, e.g. a value of 5 gives "5元", then closes
                    // the popup.
                    tv_pointmall.setText(userPointmall.getCouponValue()+"元");
                    vouchersSelectPopWin.dissmiss();
                }
            });
            ll_vouchers.addView(vouchersView);
        }
        // A new window is built on each open and assigned to vouchersSelectPopWin, which the item
        // handlers above close once a coupon is picked.
        vouchersSelectPopWin = new CustomPopWindow.PopupWindowBuilder(this)
                .setView(vouchersPopView)
                .enableBackgroundDark(true)
                .setBgDarkAlpha(0.7f)
                .size(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                .setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED)
                .setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
                .setOnDissmissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {

                    }
                })
                .create();
        vouchersSelectPopWin.showAtLocation(findViewById(R.id.ll_station_layout), Gravity.BOTTOM, 0, 0);
    }


    //选择驿站
    private void showSelectStationPop(List<StationResponse> list) {
        // The view, adapter and listeners are built only on the first call; later calls reuse them
        // and only refresh the data.
        if (stationPopView == null) {
            stationPopView = getLayoutInflater().inflate(R.layout.pop_station_list, null);
            ImageView iv_close=stationPopView.findViewById(R.id.iv_close);
            iv_close.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectStationPopWin.dissmiss();
                }
            });
            RecyclerView rv_station_list = (RecyclerView) stationPopView.findViewById(R.id.rv_station_list);
            rv_station_list.setLayoutManager(new LinearLayoutManager(this));
            RecycleViewDivider recycleViewDivider = new RecycleViewDivider(this, LinearLayoutManager.VERTICAL);
            rv_station_list.addItemDecoration(recycleViewDivider);
            stationListAdapter = new StationListAdapter();
            stationListAdapter.bindToRecyclerView(rv_station_list);
            stationListAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    // Takes the station at the tapped position from the adapter's data and writes
                    // its name into the station row of the page.
                    stationResponse =(StationResponse) adapter.getData().get(position);
                    setText(R.id.adapter_tv_station_rev_address_hint, stationResponse.getStationName());
                    // This code attaches the button listener only inside the row-tap handler, on
                    // the view of the tapped row.
                    ImageView iv_item_post_station_button =view.findViewById(R.id.iv_item_post_station_button);
                    iv_item_post_station_button.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Toast.makeText(StationSendsActivity.this, "默认", Toast.LENGTH_SHORT).show();
                            stationListAdapter.notifyDataSetChanged();
                        }
                    });
                }
            });
        }
        // Hands the current stationList to the adapter on every open, so stations that arrived
        // after an earlier open appear.
        stationListAdapter.setNewData(list);
        // Height is capped at half the screen when there are more than three stations, e.g. four
        // rows on a 1920-pixel-high screen give 960; three or fewer rows wrap their content.
        selectStationPopWin = new CustomPopWindow.PopupWindowBuilder(this)
                .setView(stationPopView)
                .enableBackgroundDark(true)
                .setBgDarkAlpha(0.7f)
                .size(ViewGroup.LayoutParams.MATCH_PARENT, list.size()>3?MUtils.displayUtil.getScreenHeight(this)/2:ViewGroup.LayoutParams.WRAP_CONTENT)
                .setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED)
                .setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
                .create();
        selectStationPopWin.showAtLocation(findViewById(R.id.ll_station_layout), Gravity.BOTTOM, 0, 0);
    }

    private void bottom_dialog_goods(){
        // The goods view is inflated fresh on each open, so earlier radio choices and typed text
        // are not kept.
        View contentView = LayoutInflater.from(this).inflate(R.layout.dialog_bottom_goods, null);
        handleGoodsView(contentView);
        //处理popWindow 显示内容
        mListPopWindow = new CustomPopWindow.PopupWindowBuilder(this)
                .setView(contentView)
                .enableBackgroundDark(true) //弹出popWindow时，背景是否变暗
                .setBgDarkAlpha(0.7f) // 控制亮度
                .size(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                .setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED)
                .setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
                .setOnDissmissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {

                    }
                })
                .create();
        if (!mListPopWindow.isShowing()) {
            //弹出的位置在整个页面的底部
            mListPopWindow.showAtLocation(findViewById(R.id.ll_station_layout), Gravity.BOTTOM, 0, 0);
        }
    }

    /**
     * Wires the goods popup. Picking rb_dialog_goods_qt reveals the free-text area, while any
     * other radio writes its label into tv_goods_info and closes the popup. The confirm button
     * writes the typed text instead.
     */
    private void handleGoodsView(View contentView) {
        RadioGroup radiogroup = contentView.findViewById(R.id.rg_goods_layout);
        RadioButton rb_dialog_goods_qt = contentView.findViewById(R.id.rb_dialog_goods_qt);
        final EditText et_new_order_goods = contentView.findViewById(R.id.et_new_order_goods);
        TextView btn_new_order_goods = contentView.findViewById(R.id.btn_new_order_goods);
        ImageView iv_dialog_close_goods = contentView.findViewById(R.id.iv_dialog_close_goods);
        LinearLayout layout_new_order_weight = contentView.findViewById(R.id.layout_new_order_weight);
        // The listeners close mListPopWindow, which bottom_dialog_goods assigns right after this
        // method returns; this works because the callbacks fire only on user taps, after the
        // window exists.
        radiogroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                RadioButton checkedRadioButton = (RadioButton) contentView.findViewById(checkedId);
                // Only this radio shows layout_new_order_weight and recolours its own text,
                // without closing the popup, so the user can type and then confirm.
                if(checkedId == rb_dialog_goods_qt.getId()) {
                    layout_new_order_weight.setVisibility(View.VISIBLE);
                    checkedRadioButton.setTextColor(ContextCompat.getColor(StationSendsActivity.this, R.color.overseas_white));
                }else {
                    mListPopWindow.onDismiss();
                    tv_goods_info.setText(checkedRadioButton.getText().toString());
                }
            }
        });
        btn_new_order_goods.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The text is copied as typed, so an empty field sets an empty goods description.
                tv_goods_info.setText(et_new_order_goods.getText().toString());
                mListPopWindow.onDismiss();
            }
        });
        iv_dialog_close_goods.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mListPopWindow.onDismiss();
            }
        });
    }


    /**
     * 按纬度和经度获取附近驿站
     */
    private void getStation(String latitude, String longitude) {
        // Builds the request from the string coordinates and sends it with the user token; the
        // response fills stationList for the station popup.
        StationRequest stationRequest = new StationRequest();
        stationRequest.setLatitude(latitude);
        stationRequest.setLongitude(longitude);
        api.getStation(getUserToken(),stationRequest)
                .compose(RxSchedulersUtil.composeFlowable())
                .subscribe(new BaseResponseSubscriber<Response<List<StationResponse>>>(this, false) {
                    @Override
                    public void onSuccess(Response<List<StationResponse>> response) {
                        // A null body shows a failure toast and keeps the previous stationList
                        // contents.
                        if (response.body() == null){
                            showToast("驿站获取失败");
                            return;
                        }
                        // Cleared and refilled rather than reassigned, keeping the same list
                        // object that showSelectStationPop passes to the adapter.
                        stationList.clear();
                        stationList.addAll(response.body());
                        // An empty result still replaces the old stations and only adds a toast,
                        // so the popup then opens with no rows.
                        if (stationList.size() == 0) {
                            showToast("附近暂无驿站");
                        }
                    }

                    @Override
                    public void onFail(int errCode, String errMsg, String backEnd) {
                        showToast(errMsg);
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                        // Closes the progress dialog opened when the location client was started.
                        dismissProgressDialog();
                    }
                });
    }

    private void getUserPointmall() {
        // Called once from initView without a progress dialog; a failure only shows the error
        // message and leaves the coupon list as it was.
        api.getUserPointmall(getUserToken(), 1)
                .compose(RxSchedulersUtil.composeFlowable())
                .subscribe(new BaseResponseSubscriber<Response<List<UserPointmallResponse>>>(this, false) {
                    @Override
                    public void onSuccess(Response<List<UserPointmallResponse>> response) {
                        // Replaces the list reference with the body as returned when present.
                        // Nothing is copied, and a null body keeps the current list.
                        if (response.body() != null) {
                            ppointmallList=response.body();
                        }
                    }
                    @Override
                    public void onFail(int errCode, String errMsg, String backEnd) {
                        showToast(errMsg);
                    }
                    @Override
                    public void onComplete() {
                        super.onComplete();
                    }
                });
    }
}
