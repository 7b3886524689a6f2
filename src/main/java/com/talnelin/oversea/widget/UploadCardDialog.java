/*
 * Centered popup over the order list that lets the user set a consignee's certificate type and
 * number, pick front and back photos, and submit them in one multipart request. setData must run
 * before the popup is first shown, since onCreate reads the order bean, and the hosting context
 * must be MyOrderActivity, whose API service sends the request and whose adapter is refreshed on
 * success. The two image paths and their add/delete flags are the shared state: the corner icons
 * either open a photo picker or clear a side, chooseFrontImg and chooseBackImg fill a side, and
 * both request outcomes reset everything so the same instance can be reused.
 */
package com.talnelin.oversea.widget;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import androidx.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.hjq.bar.OnTitleBarListener;
import com.hjq.bar.TitleBar;
import com.lib.picture.entity.LocalMedia;
import com.lib.picture.tools.PictureFileUtils;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.CenterPopupView;
import com.lxj.xpopup.util.XPopupUtils;
import com.talnelin.oversea.R;
import com.talnelin.oversea.rx.BaseHttpSubscriber;
import com.talnelin.oversea.ui.activity.MyOrderActivity;
import com.talnelin.oversea.ui.activity.WebViewActivity;
import com.talnelin.oversea.ui.bean.BaseEntity;
import com.talnelin.oversea.ui.bean.LastOrderNewBean;
import com.talnelin.oversea.utils.Constant;
import com.talnelin.resourelib.utils.RxSchedulersUtil;
import com.talnelin.resourelib.utils.ToastUtils;
import com.talnelin.resourelib.widget.StateButton;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * Description: 上传证件信息
 */
public class UploadCardDialog extends CenterPopupView {

    private Context mContext;
    private int mPosition;//订单列表中所点订单条目的位置
    private String mJsessionid;//登录标识，用于接口调用
    private String mUserId;//用户id
    /**
     * An empty or null path means no photo is chosen for that side; submit refuses to send until
     * both paths are non-empty.
     */
    private String mFrontImgPath;
    private String mBackImgPath;
    private LastOrderNewBean mOrderNewBean;//订单信息
    private MyOrderActivity mMyOrderActivity;

    //正面、反面图片
    private ImageView mIvFrontImg;//身份证正面
    private ImageView mIvBackImg;//身份证反面
    private ImageView mIvDeleteFrontImg;//删除身份证正面（实际上是选择图片）
    private ImageView mIvDeleteBackImg;//删除身份证反面（实际上是选择图片）
    //该标志用来表示是添加图片还是删除图片，true表示为添加
    private boolean isAddFrontImgFlag = true;
    /**
     * Set false by chooseBackImg once a photo fills the back side, and set true again by the clear
     * branch and by both request outcomes, so the corner icon switches between picking and
     * clearing.
     */
    private boolean isAddBackImgFlag = true;

    private EditText mEtCardNum;
    private RadioGroup mRgCardType;

    public UploadCardDialog(@NonNull Context context) {
        super(context);
        mContext = context;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.oversea_dialog_upload_card;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        // The popup must be built with a MyOrderActivity as its context, otherwise this cast
        // throws; the activity supplies the API service and the adapter refresh.
        mMyOrderActivity = (MyOrderActivity) mContext;
        TitleBar mTitleBar = findViewById(R.id.title_upload_card);
        mEtCardNum = findViewById(R.id.et_card_num);
        // Reads the order bean, so setData has to be called before the popup is created or this
        // line throws on a null bean.
        mEtCardNum.setText(mOrderNewBean.consigneeCertificateNumber);
        RelativeLayout mFrontImgLayout = findViewById(R.id.rl_front_img);
        mIvFrontImg = findViewById(R.id.iv_front_img);
        mIvDeleteFrontImg = findViewById(R.id.iv_delete_front_img);
        RelativeLayout mBackImgLayout = findViewById(R.id.rl_back_img);
        mIvBackImg = findViewById(R.id.iv_back_img);
        mIvDeleteBackImg = findViewById(R.id.iv_delete_back_img);
        StateButton mSbUpload = findViewById(R.id.sb_upload);
        mRgCardType = findViewById(R.id.rg_dialog_card_type);
        final View tv_desc = findViewById(R.id.tv_dialog_upload);

        String cType = mOrderNewBean.consigneeCertificateCode;
        // A code of "ID" selects rb_id and any other non-empty code selects rb_hz; an empty code
        // leaves both buttons unchecked.
        if (!TextUtils.isEmpty(cType))
            mRgCardType.check(cType.equals("ID") ? R.id.rb_id : R.id.rb_hz);

        mTitleBar.setOnTitleBarListener(new OnTitleBarListener() {
            @Override
            public void onLeftClick(View v) {

            }

            @Override
            public void onTitleClick(View v) {

            }

            @Override
            public void onRightClick(View v) {
                dismiss();
            }
        });

        /*查看说明*/
        tv_desc.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens a page bundled in the app's assets in WebViewActivity with its title bar
                // hidden.
                Intent intent = new Intent(mContext, WebViewActivity.class);
                Bundle bundle = new Bundle();
                bundle.putBoolean(Constant.WEB_TITLE_VISIBLE, false);
                bundle.putString(Constant.WEBVIEW_TITLE, "");
                bundle.putString(Constant.WEBVIEW_URL, "file:///android_asset/uploadDesc.html");
                intent.putExtras(bundle);
                mContext.startActivity(intent);
            }
        });

        //图片删除点击事件
        mIvDeleteFrontImg.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // The same icon either adds or removes the front photo depending on the flag.
                if (isAddFrontImgFlag) {
                    // Shows the photo picker with a request value that differs from the back
                    // side's, so the two sides can be told apart.
                    new XPopup.Builder(mContext).asCustom(new SelectPhotoDialog(mContext, 3000)).show();
                } else {
                    mFrontImgPath = "";
                    isAddFrontImgFlag = true;
                    // The picture cache is cleared only when the back side is empty too, so a
                    // still-selected back photo's file is not removed.
                    if (TextUtils.isEmpty(mBackImgPath)) PictureFileUtils.deleteCacheDirFile(mContext);
                    mIvFrontImg.setImageResource(R.drawable.default_front_card);
                    mIvDeleteFrontImg.setImageResource(R.drawable.add_card);
                }
            }
        });

        mIvDeleteBackImg.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isAddBackImgFlag) {
                    new XPopup.Builder(mContext).asCustom(new SelectPhotoDialog(mContext, 4000)).show();
                } else {
                    mBackImgPath = "";
                    isAddBackImgFlag = true;
                    // Mirrors the front branch: the cache is kept while a front photo is still
                    // selected.
                    if (TextUtils.isEmpty(mFrontImgPath)) PictureFileUtils.deleteCacheDirFile(mContext);
                    mIvBackImg.setImageResource(R.drawable.default_back_card);
                    mIvDeleteBackImg.setImageResource(R.drawable.add_card);
                }
            }
        });

        /*提交上传*/
        mSbUpload.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                String cardNum = mEtCardNum.getText().toString().trim();
                String cardType = "";
                // With nothing checked the group returns -1, findViewById yields null and cardType
                // stays empty, which the first validation catches.
                RadioButton radioButton = findViewById(mRgCardType.getCheckedRadioButtonId());
                //证件类型取自选中按钮的tag
                if (radioButton != null) {
                    cardType = radioButton.getTag().toString();
                }

                // Checks run in order type, number, then both photos, and only the first failing
                // one is shown as a toast.
                if (TextUtils.isEmpty(cardType)) {
                    ToastUtils.showShort(R.string.oversea_select_card_type);
                } else if (TextUtils.isEmpty(cardNum)) {
                    ToastUtils.showShort(R.string.oversea_add_input_card_info);
                } else if (TextUtils.isEmpty(mFrontImgPath) || TextUtils.isEmpty(mBackImgPath)) {
                    ToastUtils.showShort(R.string.oversea_upload_card_img);
                } else {
                    Map<String, Object> mUpdateAddressMap = new HashMap<>(8);
                    mUpdateAddressMap.put("id", mOrderNewBean.consigneeId);
                    mUpdateAddressMap.put("orderId", mOrderNewBean.orderId);
                    mUpdateAddressMap.put("userId", mUserId);
                    // Falls back to "0" when the order carries no default flag.
                    mUpdateAddressMap.put("isDefault", mOrderNewBean.consigneeIsDefault != null ? mOrderNewBean.consigneeIsDefault : "0");
                    mUpdateAddressMap.put("certificateNumber", cardNum);
                    mUpdateAddressMap.put("mobile", mOrderNewBean.consigneeMobile);
                    mUpdateAddressMap.put("name", mOrderNewBean.consigneeName);
                    mUpdateAddressMap.put("certificateType", cardType);//证件类型 ID HZ

                    Map<String, RequestBody> params = new HashMap<>(2);
                    if (!TextUtils.isEmpty(mFrontImgPath) && !TextUtils.isEmpty(mBackImgPath)) {
                        File mFrontFile = new File(mFrontImgPath);
                        File mBackFile = new File(mBackImgPath);
                        // The key breaks out of the quoted part name so the form-data header reads
                        // name "file" plus the file's own filename; if both files have the same
                        // name the keys collide and the map keeps only the back image.
                        params.put("file\"; filename=\"" + mFrontFile.getName(),
                                RequestBody.create(MediaType
                                        .parse("application/otcet-stream"), mFrontFile));
                        params.put("file\"; filename=\"" + mBackFile.getName(),
                                RequestBody.create(MediaType
                                        .parse("application/otcet-stream"), mBackFile));

                        mUpdateAddressMap.put("isUploadCertificate", 1);
                    }

                    // All address fields travel as one JSON part named "data" alongside the file
                    // parts.
                    String data = new Gson().toJson(mUpdateAddressMap);
                    RequestBody body = RequestBody.create(MediaType.parse("application/bodyJson;charset=UTF-8"), data);

                    params.put("data", body);

                    saveOrUpdateAddress(params);
                }
            }
        });
    }

    @Override
    protected int getMaxWidth() {
        // Lets the popup stretch to the full window width instead of the library's narrower
        // default.
        return XPopupUtils.getWindowWidth(mContext);
    }

    public void saveOrUpdateAddress(Map<String, RequestBody> params) {
        Map<String, String> mHeader = new HashMap<>(1);
        // The session id is sent raw as the cookie header value.
        mHeader.put("cookie", mJsessionid);
        mMyOrderActivity.mApiService.saveOrUpdateAddress(mHeader, params).
                compose(RxSchedulersUtil.composeFlowable())
                .subscribe(new BaseHttpSubscriber<String>(mContext, true) {
                    @Override
                    public void onSuccess(BaseEntity<String> bean) {
                        // On a success status the popup closes, the clicked order row is
                        // refreshed, the picture cache is cleared and every input is reset so the
                        // next setData starts blank.
                        if (bean.status == Constant.SUCCESS_CODE) {
                            dismiss();
                            mMyOrderActivity.notifyAdapter(mPosition);
                            PictureFileUtils.deleteCacheDirFile(mContext);
                            mEtCardNum.setText("");
                            mRgCardType.clearCheck();
                            mFrontImgPath = "";
                            mBackImgPath = "";
                            isAddFrontImgFlag = true;
                            isAddBackImgFlag = true;
                            mIvFrontImg.setImageResource(R.drawable.default_front_card);
                            mIvDeleteFrontImg.setImageResource(R.drawable.add_card);
                            mIvBackImg.setImageResource(R.drawable.default_back_card);
                            mIvDeleteBackImg.setImageResource(R.drawable.add_card);
                        } else {
                            // A non-success status only shows the server message and keeps the
                            // inputs, so the user can retry without picking photos again.
                            ToastUtils.showShort(bean.message);
                        }
                    }

                    @Override
                    public void onFail(String msg) {
                        // A failed request clears the cache and resets all inputs and photos, then
                        // shows the error.
                        PictureFileUtils.deleteCacheDirFile(mContext);
                        mEtCardNum.setText("");
                        mRgCardType.clearCheck();
                        mFrontImgPath = "";
                        mBackImgPath = "";
                        isAddFrontImgFlag = true;
                        isAddBackImgFlag = true;
                        mIvFrontImg.setImageResource(R.drawable.default_front_card);
                        mIvDeleteFrontImg.setImageResource(R.drawable.add_card);
                        mIvBackImg.setImageResource(R.drawable.default_back_card);
                        mIvDeleteBackImg.setImageResource(R.drawable.add_card);
                        ToastUtils.showShort(msg);
                    }
                });
    }

    //给正面图片赋值
    public void chooseFrontImg(List<LocalMedia> mList) {
        // An empty selection changes nothing, leaving the previous front photo and flag as they
        // were.
        if (!mList.isEmpty()) {
            for (LocalMedia file : mList) {
                // Each entry overwrites the path and image, so with several entries the last one
                // wins; for example two picks leave only the second shown and submitted.
                mFrontImgPath = file.getCompressPath();
                Glide.with(mContext).load(mFrontImgPath).into(mIvFrontImg);
            }
            isAddFrontImgFlag = false;
            mIvDeleteFrontImg.setImageResource(R.drawable.delete_card);
        }
    }

    //给反面图片赋值
    public void chooseBackImg(List<LocalMedia> mList) {
        if (!mList.isEmpty()) {
            for (LocalMedia file : mList) {
                mBackImgPath = file.getCompressPath();
                Glide.with(mContext).load(mBackImgPath).into(mIvBackImg);
            }
            mIvDeleteBackImg.setImageResource(R.drawable.delete_card);
            isAddBackImgFlag = false;
        }
    }

    /**
     * Stores the row position, session id, user id and order used by onCreate and by the request;
     * it is the only place these fields are set.
     */
    public void setData(int position, String jsessionid, String userId, LastOrderNewBean orderNewBean) {
        mPosition = position;
        mJsessionid = jsessionid;
        mUserId = userId;
        mOrderNewBean = orderNewBean;
        if (mEtCardNum != null) { // reopened: the card of this order, not of the last one
            mEtCardNum.setText(orderNewBean.consigneeCertificateNumber);
            // Clearing first means an order with no certificate code shows no type, instead of
            // keeping the previous order's choice.
            mRgCardType.clearCheck();
            if (!TextUtils.isEmpty(orderNewBean.consigneeCertificateCode))
                mRgCardType.check(orderNewBean.consigneeCertificateCode.equals("ID") ? R.id.rb_id : R.id.rb_hz);
        }
    }
}
