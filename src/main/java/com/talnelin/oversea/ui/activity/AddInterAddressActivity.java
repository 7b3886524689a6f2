/*
 * Lets the user create a new address, or edit one passed in through the intent, and submits it to
 * the server as a multipart request. initData picks the mode from the extras, and in edit mode
 * setDefaultData copies the incoming bean into the form. The region fields are written only by
 * setDefaultData and setSelectArea; smart entry also goes through setSelectArea. Front and back ID
 * photos come back through onActivityResult as compressed file paths, which checkCardInfo and the
 * submit branch read. On submit the form is validated, copied into mAddressBean and sent with the
 * session cookie; on success the bean is returned with RESULT_OK and the screen closes.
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
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.hjq.bar.OnTitleBarListener;
import com.hjq.bar.TitleBar;
import com.lib.picture.PictureSelector;
import com.lib.picture.entity.LocalMedia;
import com.lib.picture.tools.PictureFileUtils;
import com.lxj.xpopup.XPopup;
import com.talnelin.oversea.R;
import com.talnelin.oversea.api.YTGApi;
import com.talnelin.oversea.base.BaseActivityEx;
import com.talnelin.oversea.rx.BaseHttpSubscriber;
import com.talnelin.oversea.ui.bean.AddressSubBean;
import com.talnelin.oversea.ui.bean.BaseEntity;
import com.talnelin.oversea.ui.bean.IntelligentBean;
import com.talnelin.oversea.utils.CommonUtils;
import com.talnelin.oversea.utils.Constant;
import com.talnelin.oversea.widget.PickAddressDialog;
import com.talnelin.oversea.widget.SelectPhotoDialog;
import com.talnelin.oversea.widget.expand.ExpandableLayoutListener;
import com.talnelin.oversea.widget.expand.ExpandableRelativeLayout;
import com.talnelin.resourelib.http.HttpFactory;
import com.talnelin.resourelib.utils.AppManager;
import com.talnelin.resourelib.utils.RxSchedulersUtil;
import com.talnelin.resourelib.utils.SpUtil;
import com.talnelin.resourelib.utils.ToastUtils;
import com.talnelin.resourelib.widget.BabushkaText;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * Handles clicks for every id registered in initListener through onClick. The region picker dialog
 * is constructed with this activity, and setSelectArea is where the chosen region is stored.
 */
public class AddInterAddressActivity extends BaseActivityEx implements View.OnClickListener {

    private TitleBar mTitleAddAddress;
    private ImageView mIvArrowInput;
    private RelativeLayout mRlAiInput;
    private ExpandableRelativeLayout mExpandLayout;
    private ImageView mIvFrontImg;
    private ImageView mIvBackImg;
    private EditText mEtAddressName;
    private EditText mEtAddressPhone;
    private TextView mTvSelectArea;
    private EditText mEtAddressDetail;
    private EditText mEtAddressCard;
    private EditText mEtAddressInputContent;
    private TextView mTvAiText;
    private RadioGroup mRgCardType;
    private BabushkaText mTvCard;
    private CheckBox mCbSetDefaultMailer;
    private CheckBox mCbSetDefaultReceiver;
    private ImageView mIvDeleteFrontImg;
    private ImageView mIvDeleteBackImg;
    /**
     * While true, the next tap on the matching corner icon opens the photo picker; while false, a
     * photo is loaded and the tap clears it. onActivityResult sets it to false, and the upload
     * methods set it back to true when the photo is removed.
     */
    private boolean isAddFrontImgFlag = true;
    private boolean isAddBackImgFlag = true;
    private int isDefault = 0; //是否默认,0：否 1：默认寄件地址 2：默认收件地址 3: 都默认
    /**
     * Stays empty for a new address. setDefaultData fills it from the edited bean, and submit
     * always sends it as the id field.
     */
    private String addressId = "";
    private BabushkaText mBtName;
    private BabushkaText mBtPhone;
    private BabushkaText mBtArea;
    private BabushkaText mBtDetailAddress;
    /**
     * Starts from the edited bean's value. It becomes 1 only when both photos are attached at
     * submit time; otherwise it is sent unchanged.
     */
    private int mIsUploadCertificate = 0; //是否上传证件, 0-未上传, 1-上传
    /**
     * In edit mode this is replaced by the bean from the extras. Submit overwrites its fields, and
     * the same object is returned to the caller on success.
     */
    private AddressSubBean mAddressBean = new AddressSubBean();

    /**
     * Region names and codes sent on submit. An empty mCountryName is the submit check for "no
     * region chosen".
     */
    private String mCountryName;
    private String mCountryCode;
    private String mProvinceName;
    private String mProvinceCode;
    private String mCityName;
    private String mCityCode;
    private String mAreaName;
    private String mAreaCode;

    private YTGApi mApiService;
    /**
     * Read from SpUtil in initData and sent as the cookie header on both requests.
     */
    private String mJsessionid;
    private String mUserId;
    /**
     * True only when the caller asked for edit mode. Every review-status lock around the
     * certificate fields is checked behind this flag.
     */
    private boolean mAddressJumpTitle = false;


    @Override
    public int getContentViewResId() {
        return R.layout.oversea_activity_add_inter_address;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        mTitleAddAddress = findViewById(R.id.title_add_address);
        mIvArrowInput = ((ImageView) findViewById(R.id.iv_arrow_input));
        mRlAiInput = ((RelativeLayout) findViewById(R.id.rl_ai_input));
        mExpandLayout = ((ExpandableRelativeLayout) findViewById(R.id.expand_layout));
        mIvFrontImg = ((ImageView) findViewById(R.id.iv_front_img));
        mIvBackImg = ((ImageView) findViewById(R.id.iv_back_img));
        mEtAddressName = ((EditText) findViewById(R.id.et_address_name));
        mEtAddressPhone = ((EditText) findViewById(R.id.et_address_phone));
        mTvSelectArea = ((TextView) findViewById(R.id.tv_select_area));
        mEtAddressDetail = ((EditText) findViewById(R.id.et_address_detail));
        mEtAddressCard = ((EditText) findViewById(R.id.et_address_card));
        mEtAddressInputContent = ((EditText) findViewById(R.id.et_address_input_content));
        mTvAiText = ((TextView) findViewById(R.id.tv_ai_text));
        mRgCardType = ((RadioGroup) findViewById(R.id.rg_card_type));
        mTvCard = ((BabushkaText) findViewById(R.id.tv_card));
        mCbSetDefaultMailer = ((CheckBox) findViewById(R.id.cb_set_default_mailer));
        mCbSetDefaultReceiver = ((CheckBox) findViewById(R.id.cb_set_default_receiver));
        mIvDeleteFrontImg = ((ImageView) findViewById(R.id.iv_delete_front_img));
        mIvDeleteBackImg = ((ImageView) findViewById(R.id.iv_delete_back_img));
        mBtName = ((BabushkaText) findViewById(R.id.bt_name));
        mBtPhone = ((BabushkaText) findViewById(R.id.bt_phone));
        mBtArea = ((BabushkaText) findViewById(R.id.bt_area));
        mBtDetailAddress = ((BabushkaText) findViewById(R.id.bt_detail_address));
    }

    @Override
    protected void initListener() {
        super.initListener();

        mTitleAddAddress.setOnTitleBarListener(new OnTitleBarListener() {
            @Override
            public void onLeftClick(View view) {
                // Leaves without calling setResult, so the caller does not get RESULT_OK from this
                // path.
                AppManager.getAppManager().finishActivity();
            }

            @Override
            public void onTitleClick(View view) {

            }

            @Override
            public void onRightClick(View view) {

            }
        });


        // Every id here routes to onClick below. The two delete icons both add and remove photos,
        // depending on isAddFrontImgFlag and isAddBackImgFlag.
        setOnClickListener(this, R.id.sb_address_submit, R.id.ll_select_area, R.id.ll_address_input,
                R.id.tv_address_clear, R.id.tv_address_submit, R.id.iv_delete_front_img,
                R.id.iv_delete_back_img, R.id.tv_upload_desc);

        // Only explains the lock with a toast. The field itself is made non-focusable in
        // setDefaultData when the status is 1 or 2.
        mEtAddressCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mAddressJumpTitle) { //编辑地址信息
                    if (mAddressBean.isExamine == 1 || mAddressBean.isExamine == 2) { //正在审核中或者已经审核过了
                        ToastUtils.showShort(R.string.oversea_data_not_change);
                    }
                }
            }
        });

        // Same toast as for the card number. setDefaultData makes the radio children themselves
        // unclickable for status 1 or 2.
        mRgCardType.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mAddressJumpTitle) { //编辑地址信息
                    if (mAddressBean.isExamine == 1 || mAddressBean.isExamine == 2) { //正在审核中或者已经审核过了
                        ToastUtils.showShort(R.string.oversea_data_not_change);
                    }
                }
            }
        });

        mExpandLayout.setListener(new ExpandableLayoutListener() {
            @Override
            public void onAnimationStart() {
            }

            @Override
            public void onAnimationEnd() {
            }

            @Override
            public void onPreOpen() {
            }

            @Override
            public void onPreClose() {
            }

            @Override
            public void onOpened() {
                // The smart-entry hint text is visible only while the panel is open; onClosed
                // hides it again.
                mTvAiText.setVisibility(View.VISIBLE);
            }

            @Override
            public void onClosed() {
                mTvAiText.setVisibility(View.INVISIBLE);
            }
        });
    }

    @Override
    protected void initData() {
        // Without extras neither title is set and the screen behaves as create mode.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            mAddressJumpTitle = bundle.getBoolean(Constant.ADDRESS_TITLE_FLAG, false);
            if (mAddressJumpTitle) {
                mTitleAddAddress.setTitle(R.string.oversea_add_edit_address);
                //获取传递过来的数据
                AddressSubBean addressBean = (AddressSubBean) bundle.getSerializable(Constant.ADDRESS_BEAN);
                // The caller must supply ADDRESS_BEAN in edit mode, because setDefaultData
                // dereferences it immediately.
                mAddressBean = addressBean;
                setDefaultData(addressBean);
            } else {
                mTitleAddAddress.setTitle(R.string.oversea_add_build_address);
            }
        }

        // Both lookups fall back to an empty string when nothing is stored.
        mJsessionid = SpUtil.get("JSESSIONID", "").toString();
        mUserId = SpUtil.get(Constant.USER_ID, "").toString();

        // Must be set before any click reaches intelligentEntry or saveOrUpdateAddress.
        mApiService = HttpFactory.getInstance().provideService(YTGApi.class);

        // The smart-entry panel starts closed. onClick later rotates the arrow and toggles the
        // panel together.
        mExpandLayout.collapse();

        // Each required label is rebuilt by setTextContent with a red asterisk in front.
        setTextContent(mBtName, R.string.oversea_add_name);
        setTextContent(mBtPhone, R.string.oversea_add_phone);
        setTextContent(mBtArea, R.string.oversea_add_area);
        setTextContent(mBtDetailAddress, R.string.oversea_add_detail_address);
    }

    /**
     * 设置默认数据
     */
    private void setDefaultData(AddressSubBean addressBean) {
        //设置上传证件信息
        mIsUploadCertificate = addressBean.isUploadCertificate;
        // The card label is rebuilt from two pieces: the fixed upload text, then the status in
        // brackets from returnCardStatus. For example, isExamine 2 appends the verified string in
        // brackets.
        mTvCard.reset();
        mTvCard.addPiece(new BabushkaText.Piece.Builder(getResources().getString(R.string.oversea_add_upload_card))
                .textColor(getResources().getColor(R.color.text_666))
                .build());
        mTvCard.addPiece(new BabushkaText.Piece.Builder(returnCardStatus(addressBean.isExamine))
                .textColor(getResources().getColor(R.color.text_FF00B9))
                .build());
        mTvCard.display();

        // Kept so that submit sends the edited record's id rather than an empty one.
        addressId = addressBean.id;

        mEtAddressName.setText(addressBean.name);
        mEtAddressPhone.setText(addressBean.mobile);
        StringBuilder addressStr = new StringBuilder();
        // For CN, TW, HK and MO the label joins province, city and area with no separator; any
        // other country shows only its name. Each part passes through isStrNull first. countryCode
        // is dereferenced here, so the bean must carry one.
        if (addressBean.countryCode.equals("CN") || addressBean.countryCode.equals("TW") || addressBean.countryCode.equals("HK") || addressBean.countryCode.equals("MO")) {
            addressStr.append(CommonUtils.isStrNull(addressBean.provinceName));
            addressStr.append(CommonUtils.isStrNull(addressBean.cityName));
            addressStr.append(CommonUtils.isStrNull(addressBean.areaName));
        } else {
            addressStr.append(CommonUtils.isStrNull(addressBean.countryName));
        }

        //已经通过或者审核中的证件，不允许修改
        if (addressBean.isExamine == 1 || addressBean.isExamine == 2) {
            // Status 1 or 2 locks the number field and every radio child. Statuses 0 and 3 stay
            // editable, which matches the submit-time check further down.
            mEtAddressCard.setFocusable(false);
            for (int i = 0; i < mRgCardType.getChildCount(); i++) {
                mRgCardType.getChildAt(i).setClickable(false);
            }
        }

        mTvSelectArea.setText(addressStr.toString());
        mTvSelectArea.setTextColor(getResources().getColor(R.color.text_color_333));
        // Copying the bean's region into the fields means an untouched region is resubmitted as it
        // came in.
        mCountryName = addressBean.countryName;
        mCountryCode = addressBean.countryCode;
        mProvinceName = addressBean.provinceName;
        mProvinceCode = addressBean.provinceCode;
        mCityName = addressBean.cityName;
        mCityCode = addressBean.cityCode;
        mAreaName = addressBean.areaName;
        mAreaCode = addressBean.areaCode;

        mEtAddressDetail.setText(addressBean.address);
        //证件类型
        String certificateType = addressBean.certificateType;
        // Any non-empty type other than ID selects rb_hz. An empty type leaves the group as it is.
        if (!TextUtils.isEmpty(certificateType)) {
            if (certificateType.equals("ID")) {
                mRgCardType.check(R.id.rb_id);
            } else {
                mRgCardType.check(R.id.rb_hz);
            }
        }
        mEtAddressCard.setText(addressBean.certificateNumber);

        // This local only drives the initial checkbox state; the isDefault field is recomputed
        // from the checkboxes on submit. Values outside 0 to 3 fall to the default case and clear
        // both boxes.
        int isDefault = addressBean.isDefault;
        switch (isDefault) {
            case 0:
            default:
                mCbSetDefaultMailer.setChecked(false);
                mCbSetDefaultReceiver.setChecked(false);
                break;
            case 1:
                mCbSetDefaultMailer.setChecked(true);
                mCbSetDefaultReceiver.setChecked(false);
                break;
            case 2:
                mCbSetDefaultMailer.setChecked(false);
                mCbSetDefaultReceiver.setChecked(true);
                break;
            case 3:
                mCbSetDefaultMailer.setChecked(true);
                mCbSetDefaultReceiver.setChecked(true);
                break;

        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Assigned only in the submit branch, from the checked radio button's tag.
        String certificateType = "";
        if (id == R.id.ll_select_area) {
            //隐藏键盘
            if (CommonUtils.isKeybord(this)) {
                // The keyboard is closed before the region dialog opens, and
                // moveUpToKeyboard(false) keeps the dialog from shifting.
                CommonUtils.hideInputMethod(this);
            }

            new XPopup.Builder(this)
                    .moveUpToKeyboard(false)
                    .enableDrag(true)
                    .asCustom(new PickAddressDialog<>(this, this))
                    .show();
        } else if (id == R.id.ll_address_input) { //点击展开智能输入

            // The arrow rotation and the panel toggle run as a pair on every tap, which keeps the
            // arrow in step with the panel.
            CommonUtils.animationRotate(mIvArrowInput);
            mExpandLayout.toggle();

        } else if (id == R.id.tv_address_clear) {

            mEtAddressInputContent.setText("");

        } else if (id == R.id.tv_upload_desc) {

            // Opens the bundled asset page in WebViewActivity with its title hidden and an empty
            // title string.
            Bundle bundle = new Bundle();
            bundle.putBoolean(Constant.WEB_TITLE_VISIBLE, false);
            bundle.putString(Constant.WEBVIEW_TITLE, "");
            bundle.putString(Constant.WEBVIEW_URL, "file:///android_asset/uploadDesc.html");
            startActivity(WebViewActivity.class, bundle);

        } else if (id == R.id.tv_address_submit) { //开始智能输入

            // The text is trimmed, so input made only of whitespace gets the same empty-input
            // toast.
            String inputContent = mEtAddressInputContent.getText().toString().trim();
            if (TextUtils.isEmpty(inputContent)) {
                ToastUtils.showShort(R.string.oversea_input_not_empty);
                return;
            }
            intelligentEntry(inputContent);

        } else if (id == R.id.iv_delete_front_img) {
            //如果是编辑地址的时候，且审核中或者已通过的不允许编辑
            if (mAddressJumpTitle) {
                // In create mode, or in edit mode with status 0 or 3, the tap reaches
                // uploadFrontImg, which adds or removes the photo depending on isAddFrontImgFlag.
                if (mAddressBean.isExamine == 1 || mAddressBean.isExamine == 2) {
                    ToastUtils.showShort(R.string.oversea_data_not_change);
                } else {
                    uploadFrontImg();
                }
            } else {
                uploadFrontImg();
            }

        } else if (id == R.id.iv_delete_back_img) { //删除或添加反面证件

            //如果是编辑地址的时候，且审核中或者已通过的不允许编辑
            if (mAddressJumpTitle) {
                // Same rule as the front photo, routed to uploadBackImg.
                if (mAddressBean.isExamine == 1 || mAddressBean.isExamine == 2) {
                    ToastUtils.showShort(R.string.oversea_data_not_change);
                } else {
                    uploadBackImg();
                }
            } else {
                uploadBackImg();
            }

        } else if (id == R.id.sb_address_submit) { //提交

            String etAddressName = mEtAddressName.getText().toString().trim();
            String etAddressPhone = mEtAddressPhone.getText().toString().trim();
            String addressCard = mEtAddressCard.getText().toString().trim();
            String addressDetail = mEtAddressDetail.getText().toString().trim();

            // getCheckedRadioButtonId returns -1 when nothing is checked, so findViewById gives
            // null and the type stays empty. Each radio button's tag holds the type string that is
            // sent.
            RadioButton rb = (RadioButton) findViewById(mRgCardType.getCheckedRadioButtonId());
            if (rb != null) {
                certificateType = rb.getTag().toString();
            }

            // Checks run in form order and stop at the first failure, each with its own toast. For
            // example, an empty name is reported even when the phone is also empty.
            if (TextUtils.isEmpty(etAddressName)) {
                ToastUtils.showShort(R.string.oversea_add_please_input_name);
                return;
            }
            if (TextUtils.isEmpty(etAddressPhone)) {
                ToastUtils.showShort(R.string.oversea_add_please_input_phone);
                return;
            }
            // Whether a region was chosen is judged by the country name alone.
            if (TextUtils.isEmpty(mCountryName)) {
                ToastUtils.showShort(R.string.oversea_add_select_area);
                return;
            }
            if (TextUtils.isEmpty(addressDetail)) {
                ToastUtils.showShort(R.string.oversea_add_input_detail_address);
                return;
            }

            //编辑地址时，审核中或者已通过的证件不再校验
            if (mAddressJumpTitle) {
                // Status 0 or 3 is still validated. Statuses 1 and 2 skip the check because
                // setDefaultData locked those fields.
                if (mAddressBean.isExamine == 0 || mAddressBean.isExamine == 3) {
                    if (checkCardInfo(addressCard, certificateType)) return;
                }
            } else {
                if (checkCardInfo(addressCard, certificateType)) return;
            }

            // The capacity of 8 is only a hint; the map grows to hold the 17 entries added below.
            Map<String, Object> mapField = new HashMap<>(8);
            mapField.put("id", addressId);
            mapField.put("userId", mUserId);
            mapField.put("name", etAddressName);
            mapField.put("mobile", etAddressPhone);
            mapField.put("countryName", mCountryName);
            mapField.put("countryCode", mCountryCode);
            mapField.put("provinceName", mProvinceName);
            mapField.put("provinceCode", mProvinceCode);
            mapField.put("cityName", mCityName);
            mapField.put("cityCode", mCityCode);
            mapField.put("areaName", mAreaName);
            mapField.put("areaCode", mAreaCode);
            mapField.put("address", addressDetail);

            // Exactly one of the four conditions matches for any checkbox pair. Mailer alone gives
            // 1, receiver alone gives 2, both give 3 and neither gives 0.
            boolean cbMailerChecked = mCbSetDefaultMailer.isChecked();
            boolean cbReceiverChecked = mCbSetDefaultReceiver.isChecked();
            if (cbMailerChecked && !cbReceiverChecked) {
                isDefault = 1;
            }
            if (!cbMailerChecked && cbReceiverChecked) {
                isDefault = 2;
            }
            if (cbMailerChecked && cbReceiverChecked) {
                isDefault = 3;
            }
            if (!cbMailerChecked && !cbReceiverChecked) {
                isDefault = 0;
            }

            mapField.put("isDefault", isDefault);
            mapField.put("certificateType", certificateType);
            mapField.put("certificateNumber", addressCard);

            // 文件部分的 key 由字段名 file 和 filename 拼接而成
            Map<String, RequestBody> mapPart = new HashMap<>(2);
            // Photos are attached only when both paths are set; with only one photo, the part map
            // carries just the data part and the flag keeps its previous value. For example, a
            // file named a.jpg gives the key file"; filename="a.jpg, which becomes a part named
            // file with that filename.
            if (!TextUtils.isEmpty(mFrontImgPath) && !TextUtils.isEmpty(mBackImgPath)) {
                File fileFrontImg = new File(mFrontImgPath);
                File fileBackImg = new File(mBackImgPath);

                mapPart.put("file\"; filename=\"" + fileFrontImg.getName(), RequestBody.create(MediaType.parse("application/otcet-stream"), fileFrontImg));
                mapPart.put("file\"; filename=\"" + fileBackImg.getName(), RequestBody.create(MediaType.parse("application/otcet-stream"), fileBackImg));
                //如果上传了证件正反面，就更改isUploadCertificate类型
                mIsUploadCertificate = 1;
                mapField.put("isUploadCertificate", mIsUploadCertificate);
            } else {
                mapField.put("isUploadCertificate", mIsUploadCertificate);
            }

            // The bean is updated before sending so that the exact submitted values are handed
            // back on success. If the request fails, the edits stay on the bean and the screen
            // stays open.
            mAddressBean.name = etAddressName;
            mAddressBean.mobile = etAddressPhone;
            mAddressBean.countryName = mCountryName;
            mAddressBean.countryCode = mCountryCode;
            mAddressBean.provinceName = mProvinceName;
            mAddressBean.provinceCode = mProvinceCode;
            mAddressBean.cityName = mCityName;
            mAddressBean.cityCode = mCityCode;
            mAddressBean.areaName = mAreaName;
            mAddressBean.areaCode = mAreaCode;
            mAddressBean.address = addressDetail;
            mAddressBean.isDefault = isDefault;
            mAddressBean.certificateType = certificateType;
            mAddressBean.certificateNumber = addressCard;
            mAddressBean.isUploadCertificate = mIsUploadCertificate;

            //将mapField转换成json数据
            Gson gson = new Gson();
            // The whole field map becomes one JSON string, sent as the data part next to any file
            // parts.
            String data = gson.toJson(mapField);

            mapPart.put("data", RequestBody.create(MediaType.parse("application/bodyJson;charset=UTF-8"), data));
            saveOrUpdateAddress(mapPart);
        }
    }

    /**
     * Returns true, after showing a toast, when the certificate data is not acceptable. Number and
     * both photos may all be empty only if no type is chosen; once any one of them is present, all
     * three and a type are required. For example, a number with only the front photo fails as
     * incomplete, and all three with no type asks for a type.
     */
    private boolean checkCardInfo(String addressCard, String certificateType) {
        if (TextUtils.isEmpty(addressCard) && TextUtils.isEmpty(mFrontImgPath) && TextUtils.isEmpty(mBackImgPath)) {
            if (!TextUtils.isEmpty(certificateType)) {
                ToastUtils.showShort(R.string.oversea_card_info_not_full);
                return true;
            }
        } else {
            if (TextUtils.isEmpty(addressCard) || TextUtils.isEmpty(mFrontImgPath) || TextUtils.isEmpty(mBackImgPath)) {
                ToastUtils.showShort(R.string.oversea_card_info_not_full);
                return true;
            } else {
                if (TextUtils.isEmpty(certificateType)) {
                    ToastUtils.showShort(R.string.oversea_select_card_type);
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * With the flag true it opens the photo dialog with request code 4000, which onActivityResult
     * matches for the back photo. Otherwise it clears the path, restores the placeholder images
     * and re-arms the flag.
     */
    private void uploadBackImg() {
        //添加图片
        if (isAddBackImgFlag) {
            new XPopup.Builder(this)
                    .enableDrag(false)
                    .asCustom(new SelectPhotoDialog(this, 4000))
                    .show();
        } else {
            mBackImgPath = "";
            isAddBackImgFlag = true;
            //删除掉压缩过的图片
            if (TextUtils.isEmpty(mFrontImgPath)) {
                PictureFileUtils.deleteCacheDirFile(this);
            }
            mIvBackImg.setImageResource(R.drawable.default_back_card);
            mIvDeleteBackImg.setImageResource(R.drawable.add_card);
        }
    }

    /**
     * Mirror of uploadBackImg for the front photo, using request code 3000.
     */
    private void uploadFrontImg() {
        //添加图片
        if (isAddFrontImgFlag) {
            new XPopup.Builder(this)
                    .enableDrag(false)
                    .asCustom(new SelectPhotoDialog(this, 3000))
                    .show();
        } else {
            mFrontImgPath = "";
            isAddFrontImgFlag = true;
            //删除掉压缩过的图片
            if (TextUtils.isEmpty(mBackImgPath)) {
                PictureFileUtils.deleteCacheDirFile(this);
            }
            mIvFrontImg.setImageResource(R.drawable.default_front_card);
            mIvDeleteFrontImg.setImageResource(R.drawable.add_card);
        }
    }


    /**
     * 智能输入
     */
    private void intelligentEntry(String inputText) {
        // Sends the raw text under the key text, with the session cookie as the only header.
        Map<String, String> mapField = new HashMap<>(1);
        mapField.put("text", inputText);

        Map<String, String> mapHeader = new HashMap<>(1);
        mapHeader.put("cookie", mJsessionid);

        mApiService.intelligentEntry(mapHeader, mapField)
                .compose(RxSchedulersUtil.<BaseEntity<IntelligentBean>>composeFlowable())
                .subscribe(new BaseHttpSubscriber<IntelligentBean>(this, true) {
                    @Override
                    public void onSuccess(BaseEntity<IntelligentBean> entity) {
                        // On success the result is treated as a Chinese address: the country is
                        // fixed to CN, and the label joins province, city and area directly. Name,
                        // phone and detail overwrite whatever the user had typed.
                        if (entity.status == Constant.SUCCESS_CODE) {
                            IntelligentBean data = entity.data;
                            String provinceName = data.provinceName;
                            String cityName = data.cityName;
                            String areaName = data.areaName;
                            setSelectArea(provinceName + cityName + areaName, "中国", "CN", data.provinceCode, data.cityCode, data.areaCode,
                                    data.provinceName, data.cityName, data.areaName);

                            mEtAddressName.setText(data.name);
                            mEtAddressPhone.setText(data.mobile);
                            mEtAddressDetail.setText(data.address);

                        } else {
                            ToastUtils.showShort(entity.message);
                        }
                    }

                    @Override
                    public void onFail(String msg) {
                        ToastUtils.showShort(msg);
                    }
                });
    }

    /**
     * 保存或修改地址簿
     *
     * @param params 参数
     */
    private void saveOrUpdateAddress(Map<String, RequestBody> params) {
        // Posts the prepared part map with the session cookie. The loading flag is passed to the
        // subscriber the same way as in intelligentEntry.
        Map<String, String> mapHeader = new HashMap<>(1);
        mapHeader.put("cookie", mJsessionid);

        mApiService.saveOrUpdateAddress(mapHeader, params)
                .compose(RxSchedulersUtil.<BaseEntity<String>>composeFlowable())
                .subscribe(new BaseHttpSubscriber<String>(this, true) {
                    @Override
                    public void onSuccess(BaseEntity<String> entity) {
                        if (entity.status == Constant.SUCCESS_CODE) {
                            // Non-null returned data becomes the bean id, so a newly created
                            // address goes back to the caller with the id from the response;
                            // otherwise the existing id is kept.
                            mAddressBean.id = entity.data != null ? entity.data : mAddressBean.id;
                            Intent intent = new Intent();
                            intent.putExtra(Constant.ADDRESS_BEAN, mAddressBean);
                            // The caller receives the updated bean under ADDRESS_BEAN before the
                            // activity finishes. A non-success status only shows the message and
                            // keeps the form open.
                            setResult(RESULT_OK, intent);
                            ToastUtils.showShort(entity.message);
                            AppManager.getAppManager().finishActivity();
                        } else {
                            ToastUtils.showShort(entity.message);
                        }
                    }

                    @Override
                    public void onFail(String msg) {
                        ToastUtils.showShort(msg);
                    }
                });
    }

    /**
     * Compressed file paths of the chosen photos. They are null until a photo is picked and an
     * empty string after it is removed, and TextUtils.isEmpty treats both as absent.
     */
    private String mFrontImgPath;
    private String mBackImgPath;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        //结果回调
        if (resultCode == RESULT_OK) {
            // Only RESULT_OK results are handled. 3000 and 4000 are the request codes passed to
            // SelectPhotoDialog by uploadFrontImg and uploadBackImg.
            switch (requestCode) {
                case 3000:
                    List<LocalMedia> frontList = PictureSelector.obtainMultipleResult(data);
                    if (!frontList.isEmpty()) {
                        // If several items come back, each one is loaded in turn and the last
                        // one's compressed path is kept.
                        for (LocalMedia media : frontList) {
                            mFrontImgPath = media.getCompressPath();
                            Glide.with(this)
                                    .load(mFrontImgPath)
                                    .into(mIvFrontImg);
                        }
                        // The flag and icon change only for a non-empty result, so an empty pick
                        // leaves the icon ready to add.
                        isAddFrontImgFlag = false;
                        mIvDeleteFrontImg.setImageResource(R.drawable.delete_card);
                    }

                    break;
                case 4000:

                    List<LocalMedia> backList = PictureSelector.obtainMultipleResult(data);
                    if (!backList.isEmpty()) {
                        for (LocalMedia media : backList) {
                            mBackImgPath = media.getCompressPath();
                            Glide.with(this)
                                    .load(mBackImgPath)
                                    .into(mIvBackImg);
                        }
                        // Same handling as the front case: the icon switches to delete and the
                        // next tap clears the back photo.
                        mIvDeleteBackImg.setImageResource(R.drawable.delete_card);
                        isAddBackImgFlag = false;
                    }

                    break;
            }
        }
    }

    /**
     * The parameters reuse the field names, so this. is required to reach the fields. Callers must
     * pass the codes before the names, in exactly this order; intelligentEntry calls it with the
     * country fixed to China.
     */
    @Override
    public void setSelectArea(String tvSelectArea, String mCountryName, String mCountryCode, String mProvinceCode, String mCityCode,
                              String mAreaCode, String mProvinceName, String mCityName, String mAreaName) {
        mTvSelectArea.setText(tvSelectArea);
        mTvSelectArea.setTextColor(getResources().getColor(R.color.text_color_333));
        this.mCountryName = mCountryName;
        this.mCountryCode = mCountryCode;
        this.mProvinceCode = mProvinceCode;
        this.mCityCode = mCityCode;
        this.mAreaCode = mAreaCode;
        this.mProvinceName = mProvinceName;
        this.mCityName = mCityName;
        this.mAreaName = mAreaName;
    }

    /**
     * reset clears the earlier pieces so that repeated calls do not stack text. The label is
     * rebuilt as a red asterisk followed by the resource string in the text_666 colour.
     */
    private void setTextContent(BabushkaText babushkaText, @StringRes int str) {
        babushkaText.reset();
        babushkaText.addPiece(new BabushkaText.Piece.Builder("*")
                .textColor(Color.RED)
                .build());
        babushkaText.addPiece(new BabushkaText.Piece.Builder(getResources().getString(str))
                .textColor(getResources().getColor(R.color.text_666))
                .build());
        babushkaText.display();
    }

    /**
     * Maps the review status to a bracketed label: 1 is not yet verified, 2 is verified, 3 is
     * failed, and anything else, including 0, is not uploaded. For example, 3 gives an opening
     * bracket, the failed string and a closing bracket.
     */
    private String returnCardStatus(int status) {
        StringBuilder sb = new StringBuilder();
        sb.append("(");
        if (status == 1) {
            sb.append(getString(R.string.oversea_upload_not_verify));
        } else if (status == 2) {
            sb.append(getString(R.string.oversea_verify_success));
        } else if (status == 3) {
            sb.append(getString(R.string.oversea_verify_fail));
        } else {
            sb.append(getString(R.string.oversea_not_upload));
        }
        sb.append(")");

        return sb.toString();
    }

}
