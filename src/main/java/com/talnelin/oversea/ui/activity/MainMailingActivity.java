/*
 * Runs the screen where a user fills in and submits an international mailing order: sender and
 * consignee addresses, product type, product service, weight, pickup service, remark and an
 * agreement checkbox. initData reads the session cookie, user id and customer code from SpUtil,
 * then chains three requests (default addresses, product services, product types) into one
 * MainMailBean that fills the address views and both picker dialogs on the main thread. Address
 * choices come back through onActivityResult, keyed by request code, and the public setProductType
 * and setProductService store the chosen type and service. Submitting checks the fields in a fixed
 * order, builds a JSON body from them and posts it through saveOrder, which opens
 * OrderSuccessActivity and finishes this screen on success.
 */
package com.talnelin.oversea.ui.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.hjq.bar.OnTitleBarListener;
import com.hjq.bar.TitleBar;
import com.lxj.xpopup.XPopup;
import com.talnelin.oversea.R;
import com.talnelin.oversea.base.BaseActivityEx;
import com.talnelin.oversea.rx.BaseHttpSubscriber;
import com.talnelin.oversea.ui.bean.AddressSubBean;
import com.talnelin.oversea.ui.bean.BaseEntity;
import com.talnelin.oversea.ui.bean.DefaultAddressBean;
import com.talnelin.oversea.ui.bean.MainMailBean;
import com.talnelin.oversea.ui.bean.ProductServiceBean;
import com.talnelin.oversea.ui.bean.ProductTypeCodeBean;
import com.talnelin.oversea.utils.CommonUtils;
import com.talnelin.oversea.utils.Constant;
import com.talnelin.oversea.utils.DecimalInputTextWatcher;
import com.talnelin.oversea.widget.ProductServiceDialog;
import com.talnelin.oversea.widget.ProductTypeDialog;
import com.talnelin.resourelib.utils.AppManager;
import com.talnelin.resourelib.utils.RxSchedulersUtil;
import com.talnelin.resourelib.utils.SpUtil;
import com.talnelin.resourelib.utils.ToastUtils;
import com.talnelin.resourelib.widget.BabushkaText;
import com.talnelin.resourelib.widget.StateButton;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.reactivestreams.Publisher;

public class MainMailingActivity extends BaseActivityEx implements View.OnClickListener {

    private TitleBar mTitleInterMail;
    private BabushkaText mBtSender;
    private BabushkaText mBtConsignee;
    private TextView mTvProductType;
    private TextView mTvProductService;
    private EditText mEtWeight;
    private EditText mEtRemark;
    private RadioGroup mRgPickService;
    private BabushkaText mBtMailingAgreement;
    private CheckBox mCheckMail;
    private StateButton mSbMainMailing;
    private ProductServiceDialog mProductServiceDialog;
    private ProductTypeDialog mProductTypeDialog;
    /**
     * Stays null until the default-address request or the address picker sets it; submitting is
     * refused while it is null.
     */
    private AddressSubBean mShipperBean;
    /**
     * Read from SpUtil in initData with an empty-string default, and sent unchanged as the cookie
     * header value on every request this screen makes.
     */
    private String mJsessionid;
    private String mUserID;
    private String mCustomerID;
    /**
     * Starts as "" so the TextUtils.isEmpty check on submit fails until setProductType stores a
     * code; a null code set later fails that check as well.
     */
    private String mProductTypeCode = "";
    private String mProductCode;
    private String mProductCnname;
    private String mProductName;
    /**
     * Shown in brackets after the type name when position 5 is picked, and sent as declareName
     * only when the type code is "005".
     */
    private String mProductOtherName;
    /**
     * Key of the extra that both address rows set to true when they open
     * InternationalAddressActivity.
     */
    public static String REQUEST_ADDRESS = "request_address";
    /**
     * The two request codes share one target activity; onActivityResult uses them to decide which
     * party the returned address replaces.
     */
    private static int REQUEST_CODE_SHIPPER = 2000;
    private static int REQUEST_CODE_CONSIGNEE = 2001;
    private AddressSubBean mConsigneeBean;

    @Override
    public int getContentViewResId() {
        return R.layout.oversea_activity_international_mail;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        mTitleInterMail = findViewById(R.id.title_inter_mail);
        mBtSender = findViewById(R.id.bt_sender);
        mBtConsignee = findViewById(R.id.bt_consignee);
        mTvProductType = findViewById(R.id.tv_product_type);
        mTvProductService = findViewById(R.id.tv_product_service);
        mEtWeight = findViewById(R.id.et_weight);
        mEtRemark = findViewById(R.id.et_remark);
        mRgPickService = findViewById(R.id.rg_pick_service);
        mBtMailingAgreement = findViewById(R.id.bt_mailing_agreement);
        mCheckMail = findViewById(R.id.check_mail);
        mSbMainMailing = findViewById(R.id.sb_main_mailing);

        // These four labels are local because they are only drawn once; setTextContent puts a red
        // asterisk before each text.
        BabushkaText btProduct = findViewById(R.id.bt_product);
        BabushkaText btWeight = findViewById(R.id.bt_weight);
        BabushkaText btService = findViewById(R.id.bt_service);
        BabushkaText btPick = findViewById(R.id.bt_pick);
        setTextContent(btProduct, R.string.oversea_product_type);
        setTextContent(btWeight, R.string.oversea_weight);
        setTextContent(btService, R.string.oversea_product_server);
        setTextContent(btPick, R.string.oversea_take_server);
    }

    @Override
    protected void initData() {
        // All three values must be read before getDefaultAddressAndProductServer runs, since its
        // header and query maps copy them when it is called.
        mJsessionid = SpUtil.get("JSESSIONID", "").toString();
        mUserID = SpUtil.get(Constant.USER_ID, "").toString();
        mCustomerID = SpUtil.get(Constant.CUSTOMER_CODE, "").toString();

        // Both dialogs are created before the data request starts, because its success callback
        // calls setData on them.
        mProductTypeDialog = new ProductTypeDialog(this);
        mProductServiceDialog = new ProductServiceDialog(this);

        // reset clears earlier pieces so the two pieces below are not appended to old content.
        mBtMailingAgreement.reset();
        mBtMailingAgreement.addPiece(new BabushkaText.Piece.Builder(getString(R.string.oversea_agree))
                .textColor(Color.parseColor("#999999"))
                .build());
        mBtMailingAgreement.addPiece(new BabushkaText.Piece.Builder(getString(R.string.oversea_delivery_agreement))
                .textColor(Color.parseColor("#FF00B9"))
                .build());
        mBtMailingAgreement.display();

        mEtWeight.addTextChangedListener(new DecimalInputTextWatcher(3, 2));

        // Started last, after the session values, the dialogs and the agreement text are ready.
        getDefaultAddressAndProductServer();
    }

    @Override
    protected void initListener() {
        // Only the left button acts: it finishes the current activity through AppManager; title
        // and right clicks do nothing.
        mTitleInterMail.setOnTitleBarListener(new OnTitleBarListener() {
            @Override
            public void onLeftClick(View titleBar) {
                AppManager.getAppManager().finishActivity();
            }

            @Override
            public void onTitleClick(View titleBar) {

            }

            @Override
            public void onRightClick(View titleBar) {
            }
        });

        setOnClickListener(this, R.id.ll_mailer_address, R.id.ll_receiver_address,
                R.id.rl_product_type, R.id.rl_product_server, R.id.sb_main_mailing);

        // The submit button follows the agreement checkbox, so an order can only be posted while
        // the box is checked.
        mCheckMail.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                mSbMainMailing.setEnabled(isChecked);
            }
        });

        // Tapping the agreement text opens the bundled HTML asset in WebViewActivity with its
        // title bar hidden.
        mBtMailingAgreement.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putBoolean(Constant.WEB_TITLE_VISIBLE, false);
                bundle.putString(Constant.WEBVIEW_TITLE, "寄件流程");
                bundle.putString(Constant.WEBVIEW_URL, "file:///android_asset/ExpressServiceAgreement.html");
                startActivity(WebViewActivity.class, bundle);
            }
        });
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.ll_mailer_address) {
            // Both address rows open the same picker with the same extra; only the request code
            // differs.
            Bundle data = new Bundle();
            data.putBoolean(REQUEST_ADDRESS, true);
            startActivityForResult(InternationalAddressActivity.class, data, REQUEST_CODE_SHIPPER);
        } else if (id == R.id.ll_receiver_address) {
            Bundle data = new Bundle();
            data.putBoolean(REQUEST_ADDRESS, true);
            startActivityForResult(InternationalAddressActivity.class, data, REQUEST_CODE_CONSIGNEE);
        } else if (id == R.id.rl_product_type) {
            // The soft keyboard is hidden before the popup opens; the type popup also turns off
            // moving up for the keyboard and dragging.
            if (CommonUtils.isKeybord(this)) {
                CommonUtils.hideInputMethod(this);
            }

            new XPopup.Builder(this)
                    .moveUpToKeyboard(false)
                    .enableDrag(false)
                    .asCustom(mProductTypeDialog)
                    .show();
        } else if (id == R.id.rl_product_server) {
            if (CommonUtils.isKeybord(this)) {
                CommonUtils.hideInputMethod(this);
            }

            // Unlike the type popup, the service popup can be dragged.
            new XPopup.Builder(this)
                    .enableDrag(true)
                    .asCustom(mProductServiceDialog)
                    .show();
        } else if (id == R.id.sb_main_mailing) {
            // Checks run in the order shipper, consignee, weight present, weight non-zero, product
            // type, product service, pickup option; the first failure shows its toast and returns,
            // so only one message appears per tap.
            String weightStr = mEtWeight.getText().toString().trim();
            String remarkStr = mEtRemark.getText().toString().trim();

            if (mShipperBean == null) {
                ToastUtils.showShort(R.string.oversea_mail_address);
                return;
            }

            if (mConsigneeBean == null) {
                ToastUtils.showShort(R.string.oversea_receive_address);
                return;
            }

            if (TextUtils.isEmpty(weightStr)) {
                ToastUtils.showShort(R.string.oversea_input_weight);
                return;
            }

            // Any text made only of zeros and at most one decimal point is rejected here.
            if (weightStr.matches("0*(\\.0*)?")) {
                // For example "0", "00.00" and "." are refused here, while "0.5" does not match
                // and goes on; an empty field was already refused above.
                ToastUtils.showShort(R.string.oversea_weight_not_correct);
                return;
            }

            if (TextUtils.isEmpty(mProductTypeCode)) {
                ToastUtils.showShort(R.string.oversea_select_product_type);
                return;
            }

            if (TextUtils.isEmpty(mProductCnname)) {
                ToastUtils.showShort(R.string.oversea_select_product_server);
                return;
            }

            // With no option checked getCheckedRadioButtonId gives View.NO_ID, for which
            // findViewById returns null, so this branch catches a missing choice.
            RadioButton rb = findViewById(mRgPickService.getCheckedRadioButtonId());
            if (rb == null) {
                ToastUtils.showShort(R.string.oversea_delivery_server);
                return;
            }
            // Each radio button in the group must carry a tag; its string form is sent as the
            // serviceType value.
            String serviceType = rb.getTag().toString();

            Map<String, Object> params = new HashMap<>(6);
            params.put("customerCode", mCustomerID);
            params.put("customerName", mCustomerID);
            params.put("weight", weightStr);
            params.put("weightUnit", "kg");
            // serializeNulls makes Gson write null fields, such as empty parts of the address
            // beans or an unset mProductName, as JSON null instead of dropping them.
            Gson gson = new GsonBuilder().serializeNulls().create();
            // The two address beans are written as nested JSON objects inside the body.
            params.put("shipper", mShipperBean);
            params.put("consignee", mConsigneeBean);
            params.put("cargoTypeCode", mProductTypeCode);
            params.put("cargoTypeName", mProductName);

            // mProductTypeCode is non-empty at this point because of the check above, so equals
            // can be called on it directly.
            if (mProductTypeCode.equals("005")) {
                params.put("declareName", mProductOtherName);
            }

            params.put("serviceType", serviceType);
            params.put("creatorId", mUserID);
            params.put("transportModeCode", mProductCode);
            params.put("transportModeName", mProductCnname);
            params.put("remark", remarkStr);

            // The whole map becomes one JSON object sent as the request body with a UTF-8 JSON
            // media type.
            String jsonStr = gson.toJson(params);
            RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=UTF-8"), jsonStr);
            saveOrder(body);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK answer is used, and then the intent must hold an AddressSubBean under
        // Constant.ADDRESS_BEAN; a cancelled picker leaves both addresses as they were.
        if (resultCode == RESULT_OK) {
            AddressSubBean addressBean = (AddressSubBean) data.getSerializableExtra(Constant.ADDRESS_BEAN);
            if (requestCode == REQUEST_CODE_SHIPPER) {
                // A new pick replaces any default address loaded at start, and the sender view is
                // redrawn from it.
                mShipperBean = addressBean;
                StringBuilder sb = new StringBuilder();
                String country = mShipperBean.countryName;
                String province = mShipperBean.provinceName;
                String city = mShipperBean.cityName;
                String district = mShipperBean.areaName;
                // A null part adds nothing. The parts are joined with no separator.
                sb.append(CommonUtils.isStrNull(country)).append(CommonUtils.isStrNull(province)).append(CommonUtils.isStrNull(city)).append(CommonUtils.isStrNull(district));

                setAddress(mBtSender, mShipperBean.name, mShipperBean.mobile, sb.toString(), mShipperBean.address);
            } else if (requestCode == REQUEST_CODE_CONSIGNEE) {
                // Same steps as the shipper branch, applied to the consignee field and view.
                mConsigneeBean = addressBean;
                StringBuilder sb = new StringBuilder();
                String country = mConsigneeBean.countryName;
                String province = mConsigneeBean.provinceName;
                String city = mConsigneeBean.cityName;
                String district = mConsigneeBean.areaName;
                sb.append(CommonUtils.isStrNull(country)).append(CommonUtils.isStrNull(province)).append(CommonUtils.isStrNull(city)).append(CommonUtils.isStrNull(district));

                setAddress(mBtConsignee, mConsigneeBean.name, mConsigneeBean.mobile, sb.toString(), mConsigneeBean.address);
            }
        }
    }

    /**
     * 国际寄件-新增寄件订单
     *
     * @param body  请求体
     */
    private void saveOrder(final RequestBody body) {
        // The stored session id goes out as the cookie header.
        Map<String, String> headersParams = new HashMap<>(1);
        headersParams.put("cookie", mJsessionid);

        mApiService.saveOrder(headersParams, body)
                .compose(RxSchedulersUtil.composeFlowable())
                .subscribe(new BaseHttpSubscriber<String>(this, true) {
                    @Override
                    public void onSuccess(BaseEntity<String> entity) {
                        // Only Constant.SUCCESS_CODE counts as success; data is then the waybill
                        // number handed to OrderSuccessActivity, and this activity finishes so
                        // going back does not return to the filled form. Any other status shows
                        // the server message and keeps the form.
                        if (entity.status == Constant.SUCCESS_CODE) {
                            String mailNo = entity.data;
                            Bundle bundle = new Bundle();
                            bundle.putString(Constant.WAYBILLNO, mailNo);
                            bundle.putBoolean(Constant.JUMP_TO_ORDER, true);
                            startActivity(OrderSuccessActivity.class, bundle);
                            AppManager.getAppManager().finishActivity();
                        } else {
                            ToastUtils.showShort(entity.message);
                        }
                    }

                    @Override
                    public void onFail(String errorMsg) {
                        // Errors reported by the subscriber are shown as a toast and the form
                        // stays as filled.
                        ToastUtils.showShort(errorMsg);
                    }
                });
    }

    /**
     * 获取默认寄件地址，产品服务，产品类型
     */
    private void getDefaultAddressAndProductServer() {
        // One header map is shared by all three requests in the chain below.
        final Map<String, String> headersParams = new HashMap<>(1);
        headersParams.put("cookie", mJsessionid);

        // The product-service request sends the customer code with isIndividual fixed to "true".
        final Map<String, String> productParams = new HashMap<>(2);
        productParams.put("customerCode", mCustomerID);
        productParams.put("isIndividual", "true");

        final Map<String, String> queryParams = new HashMap<>(1);
        queryParams.put("userId", mUserID);
        // The chain runs the requests one after another: the default address first, then the
        // product services, then the product types, each stage starting only when the previous one
        // has emitted, so one result object arrives at the subscriber.
        mApiService.queryAppConsigneeShipper(headersParams, queryParams)                        // 获取默认收发件地址
                .subscribeOn(Schedulers.io())
                .flatMap(new Function<BaseEntity<DefaultAddressBean>, Publisher<DefaultAddressBean>>() {
                    @Override
                    public Publisher<DefaultAddressBean> apply(BaseEntity<DefaultAddressBean> entity) throws Exception {
                        // A failed status or null data gives an empty default address, so the
                        // product service and product type requests still run and the user picks
                        // both addresses by hand.
                        if (entity.status == Constant.SUCCESS_CODE) {
                            if (entity.data != null) {
                                return Flowable.just(entity.data);
                            }
                        }
                        return Flowable.just(new DefaultAddressBean());
                    }
                })
                .subscribeOn(Schedulers.io())
                .concatMap(new Function<DefaultAddressBean, Publisher<MainMailBean>>() { // 获取产品服务
                    @Override
                    public Publisher<MainMailBean> apply(final DefaultAddressBean defaultAddress) throws Exception {
                        // A single MainMailBean is created here and passed through the later
                        // stages, which fill its remaining fields on the same instance.
                        final MainMailBean mainMailBean = new MainMailBean();
                        mainMailBean.defaultAddress = defaultAddress;
                        return mApiService.queryTransportByOgShotCode(headersParams, productParams)
                                .map(new Function<BaseEntity<List<ProductServiceBean>>, MainMailBean>() {
                                    @Override
                                    public MainMailBean apply(BaseEntity<List<ProductServiceBean>> entity) throws Exception {
                                        // The product-service status is not checked; null or empty
                                        // data becomes an empty list, so the chain keeps going
                                        // with no services.
                                        if (entity.data != null && !entity.data.isEmpty()) {
                                            mainMailBean.productServer = entity.data;
                                        } else {
                                            mainMailBean.productServer = new ArrayList<>();
                                        }
                                        return mainMailBean;
                                    }
                                });
                    }
                })
                .subscribeOn(Schedulers.io())
                .concatMap(new Function<MainMailBean, Publisher<MainMailBean>>() {   // 获取产品类型
                    @Override
                    public Publisher<MainMailBean> apply(final MainMailBean mainMailBean) throws Exception {
                        // The product-type request sends only the cookie header.
                        return mApiService.queryDictionaryByType(headersParams)
                                .map(new Function<BaseEntity<List<ProductTypeCodeBean>>, MainMailBean>() {
                                    @Override
                                    public MainMailBean apply(BaseEntity<List<ProductTypeCodeBean>> entity) throws Exception {
                                        // Same rule as for services: null or empty data becomes an
                                        // empty list.
                                        if (entity.data != null && !entity.data.isEmpty()) {
                                            mainMailBean.productTypeList = entity.data;
                                        } else {
                                            mainMailBean.productTypeList = new ArrayList<>();
                                        }
                                        return mainMailBean;
                                    }
                                });
                    }
                })
                .subscribeOn(Schedulers.io())
                .map(new Function<MainMailBean, BaseEntity<MainMailBean>>() {   // 给最终结果包装一下
                    @Override
                    public BaseEntity<MainMailBean> apply(MainMailBean o) throws Exception {
                        // The merged result is wrapped only so BaseHttpSubscriber can deliver it
                        // through onSuccess; just data is set.
                        BaseEntity<MainMailBean> entity = new BaseEntity<>();
                        entity.data = o;
                        return entity;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseHttpSubscriber<MainMailBean>(this, true) {
                    @Override
                    public void onSuccess(BaseEntity<MainMailBean> entity) {
                        MainMailBean bean = entity.data;
                        // defaultAddress is never null here: a failed or empty default-address
                        // answer becomes an empty one. Either party may still be null, and then the
                        // user has to pick that address by hand.
                        mShipperBean = bean.defaultAddress.shipper;
                        if (mShipperBean != null) {
                            StringBuilder sb = new StringBuilder();

                            String country = mShipperBean.countryName;
                            String province = mShipperBean.provinceName;

                            String city = mShipperBean.cityName;
                            String district = mShipperBean.areaName;
                            sb.append(CommonUtils.isStrNull(country)).append(CommonUtils.isStrNull(province)).append(CommonUtils.isStrNull(city)).append(CommonUtils.isStrNull(district));

                            setAddress(mBtSender, mShipperBean.name, mShipperBean.mobile, sb.toString(), mShipperBean.address);
                        }

                        mConsigneeBean = bean.defaultAddress.consignee;
                        if (mConsigneeBean != null) {
                            StringBuilder sb = new StringBuilder();

                            String country = mConsigneeBean.countryName;
                            String province = mConsigneeBean.provinceName;
                            String city = mConsigneeBean.cityName;
                            String district = mConsigneeBean.areaName;
                            sb.append(CommonUtils.isStrNull(country)).append(CommonUtils.isStrNull(province)).append(CommonUtils.isStrNull(city)).append(CommonUtils.isStrNull(district));

                            setAddress(mBtConsignee, mConsigneeBean.name, mConsigneeBean.mobile, sb.toString(), mConsigneeBean.address);
                        }

                        // setData is only called with a non-empty list; otherwise the dialog is
                        // left as created.
                        if (bean.productServer != null && !bean.productServer.isEmpty()) {
                            mProductServiceDialog.setData(bean.productServer);
                        }

                        if (bean.productTypeList != null && !bean.productTypeList.isEmpty()) {
                            mProductTypeDialog.setData(bean.productTypeList);
                        }
                    }

                    @Override
                    public void onFail(String errorMsg) {
                        // A failing request in the chain ends up here as a toast, and the
                        // addresses, services and types are not filled from it.
                        ToastUtils.showShort(errorMsg);
                    }
                });
    }

    /**
     * Draws a party as three lines: name and mobile in black separated by four spaces, then the
     * region in grey, then the detailed address in grey; for example "Ann    123", then "AB", then
     * the street. reset first so a new address replaces the old text instead of being appended.
     */
    private void setAddress(BabushkaText babushkaText, String name, String mobile, String region, String fullAddress) {
        babushkaText.reset();
        babushkaText.addPiece(new BabushkaText.Piece.Builder(name)
                .textColor(getResources().getColor(R.color.overseas_black))
                .build());
        babushkaText.addPiece(new BabushkaText.Piece.Builder("    ")
                .build());
        babushkaText.addPiece(new BabushkaText.Piece.Builder(mobile)
                .textColor(getResources().getColor(R.color.overseas_black))
                .build());
        babushkaText.addPiece(new BabushkaText.Piece.Builder("\n")
                .build());
        babushkaText.addPiece(new BabushkaText.Piece.Builder(region)
                .textColor(getResources().getColor(R.color.text_666))
                .build());
        babushkaText.addPiece(new BabushkaText.Piece.Builder("\n")
                .build());
        babushkaText.addPiece(new BabushkaText.Piece.Builder(fullAddress)
                .textColor(getResources().getColor(R.color.text_666))
                .build());
        babushkaText.display();
    }

    /**
     * Stores the chosen type for submit; position and code are checked separately, as the label
     * uses position 5 and the request uses code "005".
     */
    public void setProductType(int position, String name, String code, String otherName) {
        mProductTypeCode = code;
        mProductName = name;
        mProductOtherName = otherName;
        if (position == 5) {
            // For position 5 the label shows both names, e.g. name "Other" with otherName "Toys"
            // gives "Other(Toys)".
            mTvProductType.setText(name + "(" + otherName + ")");
        } else {
            mTvProductType.setText(name);
        }
    }

    /**
     * The name is what the submit check tests for emptiness and is sent as transportModeName; the
     * code is sent as transportModeCode.
     */
    public void setProductService(String name, String code) {
        mTvProductService.setText(name);
        mProductCnname = name;
        mProductCode = code;
    }

    /**
     * Draws a required-field label: a red "*" followed by the resource text in the text_666
     * colour, reset first so the pieces are not doubled.
     */
    private void setTextContent(BabushkaText babushkaText, @StringRes int resId) {
        babushkaText.reset();
        babushkaText.addPiece(new BabushkaText.Piece.Builder("*")
                .textColor(Color.RED)
                .build());
        babushkaText.addPiece(new BabushkaText.Piece.Builder(getResources().getString(resId))
                .textColor(getResources().getColor(R.color.text_666))
                .build());
        babushkaText.display();
    }
}
