/*
 * Lets the user fill in a contact address (name, phone, region and detail) and send it to the
 * server, either as a new record or as an update of an address passed in the intent. The region
 * and detail can come from three sources. One is the area picker popup. Another is a server-side
 * parse of pasted text or of text read from a photo by OCR. The third is the device location:
 * Baidu's LocationClient gets a fix, a GeoCoder reverse lookup lists nearby points, and the one
 * the user picks is turned into region codes by the server. Every path writes into one shared
 * request object, which createAddress or saveAddress checks and submits. The location client and
 * geocoder are created in initView and released in onDestroy.
 */
package com.talnelin.domesticyto.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dalvoza.mutils.MUtils;
import com.lib.picture.PictureSelector;
import com.lib.picture.entity.LocalMedia;
import com.lxj.xpopup.XPopup;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.runtime.Permission;
import com.talnelin.domesticyto.R;
import com.talnelin.domesticyto.adapter.NearAddressListAdapter;
import com.talnelin.domesticyto.base.BaseExActivity;
import com.talnelin.domesticyto.bean.SelectAreaBean;
import com.talnelin.domesticyto.bean.request.SmartEnteringRequest;
import com.talnelin.domesticyto.bean.request.UserAddressRequest;
import com.talnelin.domesticyto.bean.response.AddressResponse;
import com.talnelin.domesticyto.bean.response.EditAddressResponse;
import com.talnelin.domesticyto.bean.response.SmartEnteringResponse;
import com.talnelin.domesticyto.bean.response.UserAddressResponse;
import com.talnelin.domesticyto.minterface.onPermissionListener;
import com.talnelin.domesticyto.rx.BaseResponseSubscriber;
import com.talnelin.domesticyto.view.CustomPopWindow;
import com.talnelin.domesticyto.view.HintDialog;
import com.talnelin.domesticyto.view.PopAreaSelect;
import com.talnelin.domesticyto.view.RecycleViewDivider;
import com.talnelin.domesticyto.view.SelectPhotoDialog;
import com.talnelin.resourelib.utils.RxSchedulersUtil;
import com.talnelin.resourelib.utils.ToolUtil;

import java.io.File;
import java.io.FileInputStream;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Response;

/**
 * Implements the picker's listener so that a region chosen in PopAreaSelect arrives in areaSelect.
 */
public class AddressEditActivity extends BaseExActivity implements PopAreaSelect.onAreaSelectListener {

    /**
     * The single request every input path writes to. Region fields are set by areaSelect,
     * updeView, getAddressCode or cleanView, or copied from the edited address. Name, phone and
     * detail are only copied in at submit time.
     */
    private UserAddressRequest userAddressRequest = new UserAddressRequest();

    private EditText et_name;
    private EditText et_phone;
    private EditText et_detials_address;
    private CheckBox cb_def_address;

    private TextView tv_ok;
    private CustomPopWindow addressPopWindows;
    private NearAddressListAdapter addressListAdapter;
    private EditText et_address_analysis;
    private TextView tv_clean_edit;
    private TextView tv_near_address;
    private TextView tv_address;
    /**
     * Mirrors the checkbox and becomes "1" or "0" in the request when the form is submitted.
     */
    private boolean isDefAddress;
    /**
     * Latest parse result from smartEntering, read by updeView.
     */
    private SmartEnteringResponse smartEnteringResponse;
    private PopAreaSelect popAreaSelect;
    public LocationClient mLocationClient = null;
    /**
     * Time of the last location fix. A near-address tap within 1000 ms of it is ignored.
     */
    private long lastLocationTime;
    private GeoCoder geocoder;
    /**
     * Last location fix. Its province, city and district are sent to getAddressCode when a nearby
     * point is picked.
     */
    private BDLocation mBdLocation;

    /**
     * Address being edited, from the "address" extra, or null when none is passed. saveAddress
     * takes its id and type from here.
     */
    private UserAddressResponse.ItemsBean adderss;
    /**
     * The "flag" extra (default 0), sent as the address type when creating.
     */
    private int flag;
    /**
     * Decides whether the save button creates a new address or updates the existing one.
     */
    private boolean isNewCreate;
    private LinearLayout ll_address_hint_dialog;
    /**
     * Offsets are relative to the banner's own height. This one slides it in from one full height
     * above (-1) to its place (0), and goneHintAnim does the reverse.
     */
    private Animation showHintAnim = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
            Animation.RELATIVE_TO_SELF, -1f, Animation.RELATIVE_TO_SELF, 0);
    private Animation goneHintAnim =new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
            Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, -1);
    /**
     * True while the slide-out animation runs, so a second slide-out is never started on top of
     * it.
     */
    private boolean animing;

    @Override
    public int getContentViewResId() {
        return R.layout.activity_edit_address;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        flag = getIntent().getIntExtra("flag",0);
        isNewCreate = getIntent().getBooleanExtra("isNewCreate", false);
        showHintAnim.setDuration(200);
        goneHintAnim.setDuration(200);
        // The banner is set to GONE only when the slide-out ends, so it stays visible while it
        // moves. The animing flag brackets that window.
        goneHintAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {animing = true;}
            @Override
            public void onAnimationEnd(Animation animation) {ll_address_hint_dialog.setVisibility(View.GONE);animing = false;}
            @Override
            public void onAnimationRepeat(Animation animation) {}
        });
        ll_address_hint_dialog = getId(R.id.ll_address_hint_dialog);
        tv_clean_edit = getId(R.id.tv_clean_edit);
        tv_near_address = getId(R.id.tv_near_address);
        tv_address = getId(R.id.tv_address);
        et_name = getId(R.id.et_name);
        et_phone = getId(R.id.et_phone);
        et_detials_address = getId(R.id.et_detials_address);
        et_address_analysis = getId(R.id.et_address_analysis);
        cb_def_address = getId(R.id.cb_def_address);
        tv_ok = getId(R.id.tv_ok);
        // Keeps isDefAddress in step with the box, including when upDateView calls setChecked.
        cb_def_address.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                isDefAddress = b;
            }
        });
        // These clicks, and the views on the next line, are routed to onClick.
        addListener(R.id.bt_ok,R.id.tv_clean,R.id.iv_picture);
        addListener(tv_address,tv_ok,tv_clean_edit,tv_near_address,ll_address_hint_dialog);

        adderss = (UserAddressResponse.ItemsBean) getIntent().getSerializableExtra("address");


        // Only the reverse lookup matters here. A forward geocode result just closes the progress
        // dialog.
        geocoder = GeoCoder.newInstance();
        geocoder.setOnGetGeoCodeResultListener(new OnGetGeoCoderResultListener() {
            @Override
            public void onGetGeoCodeResult(GeoCodeResult result) {
                Log.e("dd",result.toString());
                dismissProgressDialog();
            }

            @Override
            public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
                Log.e("dd",result.toString());
                dismissProgressDialog();
                // With no nearby points the popup is not shown, and the user only gets a toast.
                if (result.getPoiList() == null || result.getPoiList().size() == 0) {
                    showToast("未获取到附近位置信息");
                    return;
                }
                showAddressPop(result.getPoiList());
            }
        });
        // Asks for GPS at high accuracy, with address, description and point list, so the fix
        // carries the province, city and district used later.
        LocationClientOption option = new LocationClientOption();
        option.setOpenGps(true);
        option.setIsNeedLocationPoiList(true);
        option.setIsNeedLocationDescribe(true);
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
        option.setIsNeedAddress(true);
        mLocationClient = new LocationClient(this);
        mLocationClient.setLocOption(option);
        // One fix is enough: the client is stopped right away, so each tap gives at most one
        // lookup. A null fix closes the progress dialog opened by the tap.
        mLocationClient.registerLocationListener(new BDAbstractLocationListener() {
            @Override
            public void onReceiveLocation(BDLocation bdLocation) {
                mBdLocation = bdLocation;
                if (bdLocation == null) {
                    showToast("未获取到位置信息");
                    dismissProgressDialog();
                    return;
                }
                mLocationClient.stop();
                lastLocationTime = System.currentTimeMillis();
                getNearPoi(mBdLocation.getLatitude(), mBdLocation.getLongitude());
            }
        });
        // When editing, the old default flag, type and region are copied in. A save without
        // picking a region again then keeps the old one and passes the city check.
        if (adderss != null) {
            upDateView();
            userAddressRequest.setIsDefault(adderss.getIsDefault());
            userAddressRequest.setAddressType(adderss.getAddressType());
            userAddressRequest.setProvCode(adderss.getProvCode());
            userAddressRequest.setProv(adderss.getProv());
            userAddressRequest.setCityCode(adderss.getCityCode());
            userAddressRequest.setCity(adderss.getCity());
            userAddressRequest.setDistrictCode(adderss.getDistrictCode());
            userAddressRequest.setDistrict(adderss.getDistrict());
        }


        // The picker gets the API object and loads its data now. Its hot-city section is hidden.
        popAreaSelect = new PopAreaSelect(api, this);
        popAreaSelect.initData();
        popAreaSelect.setHotCotyVISIBLE(false);
        popAreaSelect.setOnAreaSelectListener(this);
    }

    /**
     * Looks up points within 1000 metres of the fix. The result arrives later in
     * onGetReverseGeoCodeResult.
     */
    private void getNearPoi(double latitude, double longitude) {
        geocoder.reverseGeoCode(new ReverseGeoCodeOption().location(new LatLng(latitude, longitude)).radius(1000));
    }

    private void upDateView() {
        // The stored default flag is the string "1" for the default address. Any other value
        // leaves the box unchecked.
        isDefAddress = adderss.getIsDefault().equals("1");
        cb_def_address.setChecked(isDefAddress);
        et_name.setText(adderss.getUserName());
        et_phone.setText(adderss.getUserPhone());
        tv_address.setText(adderss.getProv() + " " + adderss.getCity() + " " + adderss.getDistrict());
        et_detials_address.setText(adderss.getAddress());
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        int id = v.getId();
        // The isNewCreate extra alone decides between create and update.
        if (id == R.id.bt_ok) {//保存
            if (isNewCreate) {
                createAddress();
            } else {
                saveAddress();
            }
        } else if (id == R.id.tv_address) {
            hideInput();
            popAreaSelect.showAtLocation(findViewById(R.id.ll_content));
        } else if (id == R.id.tv_clean_edit) {
            cleanView();
        } else if (id == R.id.tv_clean) {//清空
            et_address_analysis.setText("");
        } else if (id == R.id.tv_near_address) {
            // Throttle: e.g. a fix at time T means a tap before T+1000 ms does nothing.
            if (System.currentTimeMillis() - lastLocationTime < 1000) {
                return;
            }
            // The progress dialog opened here is closed by the geocoder callback or by a null fix.
            // Without permission, a dialog explains why, and only its right button goes on to
            // request permission.
            if (AndPermission.hasPermissions(AddressEditActivity.this, Permission.Group.LOCATION)) {
                mLocationClient.start();
                showProgressDialog("");
            } else {
                new HintDialog(AddressEditActivity.this).setTitle("定位权限申请")
                        .setMessage("示例快运App需要访问您的定位，为您推荐附近的地点")
                        .setLeftText("取消").setRightText("去开启")
                        .setOnHintDialogClickListener((view1, dialog1) -> {
                            dialog1.dismiss();
                            if (view1 == dialog1.right) {
                                getLocationPermission(new onPermissionListener() {
                                    @Override
                                    public void onPermissionOk() {
                                        mLocationClient.start();
                                        showProgressDialog("");
                                    }

                                    @Override
                                    public void onPermissionCancel() {showToast("无法获取定位权限");}
                                }, false);
                            }
                        }).buidle().show();
            }
        } else if (id == R.id.iv_picture) {
            // Request code 3000 is the one onActivityResult waits for to start the OCR upload.
            new XPopup.Builder(this).asCustom(new SelectPhotoDialog(this, 3000)).show();
        } else if (id == R.id.tv_ok) {
            // Line breaks are removed after trimming, e.g. "Road\n12" becomes "Road12", before the
            // text goes to the parser.
            String msg = et_address_analysis.getText().toString().trim().replaceAll("\n", "");
            if (TextUtils.isEmpty(msg)) {
                showToast("请输入地址");
            } else {
                smartEntering(msg);
                hideInput();
            }
        } else if (id == R.id.ll_address_hint_dialog) {
            // A tap hides the banner only when it is showing and not already sliding out.
            if (ll_address_hint_dialog.getVisibility() == View.VISIBLE && !animing) {
                  ll_address_hint_dialog.startAnimation(goneHintAnim);
            }
        }
    }


    /**
     * The region in the request is cleared as well, so createAddress and saveAddress refuse until
     * an area is picked again. The default checkbox and the analysis text are left as they are.
     */
    private void cleanView() {
        et_name.setText("");
        et_phone.setText("");
        et_detials_address.setText("");
        tv_address.setText("");
        userAddressRequest.setProvCode("");
        userAddressRequest.setProv("");
        userAddressRequest.setCityCode("");
        userAddressRequest.setCity("");
        userAddressRequest.setDistrictCode("");
        userAddressRequest.setDistrict("");
    }

    /**
     * Checks run in order and the first failure stops with a toast. checkInputStr must accept the
     * three fields, the name must match the allowed characters, the phone must pass
     * ToolUtil.isPhoneWhith400, and a city must be set. On success the activity closes.
     */
    private void saveAddress() {
        String name = et_name.getText().toString().trim();
        String phone = et_phone.getText().toString().trim();
        String detailAddress = et_detials_address.getText().toString().trim();
        if (!checkInputStr(name, phone, detailAddress)) {
            showToast("输入信息不能为空");
            return;
        }
        // Every character of the name must be in the CJK range u4e00–u9fa5, an ASCII letter or
        // digit, a space, or one of the listed Chinese and ASCII punctuation marks. An empty
        // string fails because of the '+'.
        if (!name.matches("^[\\u4e00-\\u9fa5A-Za-z0-9，。？！、：；……“”‘’（）《》——～＃＊+＝、 .,?!':…~;\"\"/()\\-_+=#*\\'' \\\"]+$")) {
            showToast("姓名不能包含特殊字符");
            return;
        }
        // Re-reads the phone field. After trimming it gives the same value as phone above.
        if (!ToolUtil.isPhoneWhith400(et_phone.getText().toString().trim())) {
            showToast("请输入正确的手机号");
            return;
        }
        // Only the city name is checked. It is empty after cleanView, so the user must pick a
        // region again.
        if (TextUtils.isEmpty(userAddressRequest.getCity())) {
            showToast("请选择地区");
            return;
        }
        userAddressRequest.setUserName(name);
        userAddressRequest.setUserPhone(phone);
        userAddressRequest.setAddress(detailAddress);
        userAddressRequest.setIsDefault(isDefAddress?"1":"0");
        // The id and type come from the edited address, so the update targets that record and
        // keeps its type.
        userAddressRequest.setId(adderss.getId());
        userAddressRequest.setAddressType(adderss.getAddressType());
        api.saveUserAddress(getUserToken(), userAddressRequest)
                .compose(RxSchedulersUtil.composeFlowable())
                .subscribe(new BaseResponseSubscriber<Response<EditAddressResponse>>(this, true) {
                    @Override
                    public void onSuccess(Response<EditAddressResponse> beanResponse) {
                        showToast("修改成功");
                        finish();
                    }
                    @Override
                    public void onFail(int code, String errorMsg, String errorData) {
                        showToast(errorMsg);
                    }
                });
    }
    /**
     * Same checks as saveAddress, but no id is set and the type comes from the intent flag.
     */
    private void createAddress() {
        String name = et_name.getText().toString().trim();
        String phone = et_phone.getText().toString().trim();
        String detailAddress = et_detials_address.getText().toString().trim();
        if (!checkInputStr(name, phone, detailAddress)) {
            showToast("输入信息不能为空");
            return;
        }
        if (!name.matches("^[\\u4e00-\\u9fa5A-Za-z0-9，。？！、：；……“”‘’（）《》——～＃＊+＝、 .,?!':…~;\"\"/()\\-_+=#*\\'' \\\"]+$")) {
            showToast("姓名不能包含特殊字符");
            return;
        }
        if (!ToolUtil.isPhoneWhith400(et_phone.getText().toString().trim())) {
            showToast("请输入正确的手机号");
            return;
        }
        if (TextUtils.isEmpty(userAddressRequest.getCity())) {
            showToast("请选择地区");
            return;
        }
        userAddressRequest.setIsDefault(isDefAddress?"1":"0");
        // e.g. flag 2 becomes the string "2".
        userAddressRequest.setAddressType(flag+"");
        userAddressRequest.setUserName(name);
        userAddressRequest.setUserPhone(phone);
        userAddressRequest.setAddress(detailAddress);
        api.createUserAddress(getUserToken(), userAddressRequest)
                .compose(RxSchedulersUtil.composeFlowable())
                .subscribe(new BaseResponseSubscriber<Response<EditAddressResponse>>(this, true) {
                    @Override
                    public void onSuccess(Response<EditAddressResponse> beanResponse) {
                        showToast("新建成功");
                        finish();
                    }
                    @Override
                    public void onFail(int code, String errorMsg, String errorData) {
                        showToast(errorMsg);
                    }
                });
    }

    /**
     * The file must exist and be at most 4 * 1024 * 1024 = 4194304 bytes. It is sent as the
     * multipart part "file". Recognised text goes into the analysis field, and the user still taps
     * the parse button to turn it into fields.
     */
    private void ocrUpload(String path) {
        File file = new File(path);
        if (!file.exists()) {
            showToast("文件不存在");
            return;
        }
        if (file.length() > 4 * 1024 * 1024) {
            showToast("文件最大不能超过4M");
            return;
        }
        // The content type is always image/jpeg, whatever the file's real format.
        RequestBody requestBody = RequestBody.create(MediaType.parse("image/jpeg"),file);
        MultipartBody.Part body = MultipartBody.Part.createFormData("file",file.getName(),requestBody);
        api.ocrUpload(body)
                .compose(RxSchedulersUtil.composeFlowable())
                .subscribe(new BaseResponseSubscriber<Response<String>>(this, true) {
                    @Override
                    public void onSuccess(Response<String> beanResponse) {
                        // An empty or null body leaves the analysis field as it was.
                        if (TextUtils.isEmpty(beanResponse.body())) {
                            showToast("未识别到文字");
                        } else {
                            et_address_analysis.setText(beanResponse.body());
                        }
                    }
                    @Override
                    public void onFail(int code, String errorMsg, String errorData) {
                        showToast(errorMsg);
                    }
                });

    }

    /**
     * The limit applies to the text after the caller has trimmed it and removed line breaks: 181
     * characters or more are refused without a request.
     */
    private void smartEntering(String address) {
        if (address.length() >180) {
            showToast("最大输入180个字符");
            return;
        }
        SmartEnteringRequest request = new SmartEnteringRequest();
        request.setAddress(address);
        api.smartEntering(getUserToken(), request)
                .compose(RxSchedulersUtil.composeFlowable())
                .subscribe(new BaseResponseSubscriber<Response<SmartEnteringResponse>>(this, true) {
                    @Override
                    public void onSuccess(Response<SmartEnteringResponse> beanResponse) {
                        smartEnteringResponse = beanResponse.body();
                        updeView();
                    }
                    @Override
                    public void onFail(int code, String errorMsg, String errorData) {
                        showToast(errorMsg);
                    }
                });
    }

    /**
     * Fills the form from the parse result. With no result or no data it changes nothing, so the
     * form keeps what the user typed.
     */
    private void updeView() {
        if (smartEnteringResponse == null || smartEnteringResponse.getData() == null) {
            return;
        }
        // The banner is shown only when it is fully gone. A second parse while it is visible only
        // refreshes the fields.
        if (ll_address_hint_dialog.getVisibility() == View.GONE) {
            ll_address_hint_dialog.setVisibility(View.VISIBLE);
            ll_address_hint_dialog.startAnimation(showHintAnim);
            // Auto-hide after 3000 ms. The check skips the slide-out if the user has already
            // tapped the banner away or one is running.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (ll_address_hint_dialog.getVisibility() == View.VISIBLE  && !animing) {
                        ll_address_hint_dialog.startAnimation(goneHintAnim);
                    }
                }
            }, 3000);
        }
        et_name.setText("" + smartEnteringResponse.getData().getName());
        // The phone is preferred. When it is empty the mobile is used, and a null mobile gives "".
        // E.g. phone "" with mobile 139… gives "139…".
        et_phone.setText(TextUtils.isEmpty(smartEnteringResponse.getData().getPhone()) ? (smartEnteringResponse.getData().getMobile() == null ? "" : "" + smartEnteringResponse.getData().getMobile()) : smartEnteringResponse.getData().getPhone());
        et_detials_address.setText("" + smartEnteringResponse.getData().getDetail());
        // Missing parts become blank, so a null city gives "Province  County" with two spaces.
        tv_address.setText(emptyIfNull(smartEnteringResponse.getData().getProvince()) + " " + emptyIfNull(smartEnteringResponse.getData().getCity()) + " " + emptyIfNull(smartEnteringResponse.getData().getCounty()));
        // Codes are copied as they arrive, and names go through emptyIfNull. Together they replace
        // any region picked earlier.
        userAddressRequest.setProvCode(smartEnteringResponse.getData().getProvinceCode());
        userAddressRequest.setProv(emptyIfNull(smartEnteringResponse.getData().getProvince()));
        userAddressRequest.setCityCode(smartEnteringResponse.getData().getCityCode());
        userAddressRequest.setCity(emptyIfNull(smartEnteringResponse.getData().getCity()));
        userAddressRequest.setDistrictCode(smartEnteringResponse.getData().getCountyCode());
        userAddressRequest.setDistrict(emptyIfNull(smartEnteringResponse.getData().getCounty()));
    }

    /**
     * Sends the three region names and, on success, stores the server's names and codes plus the
     * chosen point's address, then closes the nearby popup. The map holds exactly these three
     * keys.
     */
    private void getAddressCode(String provienceName, String cityName, String directName,String address) {
        Map<String,Object> map = new HashMap<>(3);
        map.put("provienceName", provienceName);
        map.put("cityName", cityName);
        map.put("directName", directName);
        api.getAddressCode(getUserToken(), map)
                .compose(RxSchedulersUtil.composeFlowable())
                .subscribe(new BaseResponseSubscriber<Response<AddressResponse>>(this,true) {
                    @Override
                    public void onSuccess(Response<AddressResponse> beanResponse) {
                        // The stored names come from the server response, but tv_address below
                        // shows the names that were sent.
                        userAddressRequest.setProv(beanResponse.body().getProvienceInfo().getName());
                        userAddressRequest.setProvCode(beanResponse.body().getProvienceInfo().getCode());
                        userAddressRequest.setCity(beanResponse.body().getCityInfo().getName());
                        userAddressRequest.setCityCode(beanResponse.body().getCityInfo().getCode());
                        userAddressRequest.setDistrict(beanResponse.body().getDistrictInfo().getName());
                        userAddressRequest.setDistrictCode(beanResponse.body().getDistrictInfo().getCode());
                        userAddressRequest.setAddress(address);

                        et_detials_address.setText(address);
                        tv_address.setText(provienceName + " " + cityName + " " + directName);
                        // addressPopWindows is set by showAddressPop, and this call only comes
                        // from a tap inside that popup.
                        if (addressPopWindows.isShowing()) {
                            addressPopWindows.dissmiss();
                        }
                    }
                    @Override
                    public void onFail(int code, String errorMsg, String errorData) {
                        showToast(errorMsg);
                    }
                });
    }


    /**
     * A new adapter and popup are built on each call. Tapping a point resolves the region of the
     * last fix together with that point's address.
     */
    private void showAddressPop(List<PoiInfo> list) {
        View contentView = getLayoutInflater().inflate(R.layout.pop_station_list, null);
        ImageView iv_close = contentView.findViewById(R.id.iv_close);
        TextView tv_title = contentView.findViewById(R.id.tv_title);
        tv_title.setText("附近地址");
        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addressPopWindows.dissmiss();
            }
        });
        RecyclerView rv_station_list = contentView.findViewById(R.id.rv_station_list);
        rv_station_list.setLayoutManager(new LinearLayoutManager(this));
        rv_station_list.addItemDecoration(new RecycleViewDivider(this,LinearLayoutManager.VERTICAL));
        addressListAdapter = new NearAddressListAdapter();
        addressListAdapter.bindToRecyclerView(rv_station_list);
        addressListAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                PoiInfo poiInfo = (PoiInfo) adapter.getData().get(position);
                // The province name from the fix has every "市" character removed before it is
                // sent. City and district are sent unchanged.
                getAddressCode(mBdLocation.getProvince().replace("市", ""), mBdLocation.getCity(),mBdLocation.getDistrict(),poiInfo.getAddress());
            }
        });
        addressListAdapter.setNewData(list);
        addressPopWindows = new CustomPopWindow.PopupWindowBuilder(this)
                .setView(contentView)
                .enableBackgroundDark(true)
                .setBgDarkAlpha(0.7f) // 控制亮度
                .size(ViewGroup.LayoutParams.MATCH_PARENT, list.size() > 3 ? MUtils.displayUtil.getScreenHeight(this) / 2 : ViewGroup.LayoutParams.WRAP_CONTENT)
                .setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED)
                .setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
                .create();
        addressPopWindows.showAtLocation(findViewById(R.id.ll_content), Gravity.BOTTOM, 0, 0);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result for request code 3000 is handled. Each picked image is uploaded
        // separately, and since each success overwrites the analysis field, the last reply to
        // arrive wins.
        if (resultCode == RESULT_OK) {
            if (requestCode == 3000) {
                List<LocalMedia> list = PictureSelector.obtainMultipleResult(data);
                if (!list.isEmpty()) {
                    for (LocalMedia localMedia : list) {
                        ocrUpload(localMedia.getPath());
                    }
                }
            }
        }
    }

    /**
     * Reads the whole file with one read call into a buffer the size of the file and returns it as
     * Base64 with no line breaks. Any I/O error goes to the caller.
     */
    private String fileToBase64(String path) throws Exception {
        File file = new File(path);
        FileInputStream inputFile = new FileInputStream(file);
        byte[] buffer = new byte[(int) file.length()];
        inputFile.read(buffer);
        inputFile.close();
        return Base64.encodeToString(buffer, Base64.NO_WRAP);
    }

    /**
     * Writes the picked names and codes into the display and the request. Any exception thrown
     * while copying shows a toast instead.
     */
    @Override
    public void areaSelect(SelectAreaBean selectAreaBean) {
        try {
            tv_address.setText(selectAreaBean.povName + " " +selectAreaBean.cityName + " " +selectAreaBean.regionName);
            userAddressRequest.setProvCode(selectAreaBean.povCode);
            userAddressRequest.setProv(selectAreaBean.povName);
            userAddressRequest.setCityCode(selectAreaBean.cityCode);
            userAddressRequest.setCity(selectAreaBean.cityName);
            userAddressRequest.setDistrictCode(selectAreaBean.regionCode);
            userAddressRequest.setDistrict(selectAreaBean.regionName);
        } catch (Exception e) {
            showToast("地区数据不合法");
        }
    }

    /**
     * null gives "", and anything else its string form, e.g. 12 gives "12".
     */
    private static String emptyIfNull(Object value) {
        return value == null ? "" : "" + value;
    }

    @Override
    protected void onDestroy() {
        // Stops location updates and releases the geocoder before the base class tears down the
        // activity.
        mLocationClient.stop();
        geocoder.destroy();
        super.onDestroy();
    }
}
