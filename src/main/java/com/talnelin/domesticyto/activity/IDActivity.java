/*
 * Lets the user view and submit real-name identity details: name, document type, document number
 * and mobile number. On start it fetches any stored record; if one exists the fields are filled
 * and locked and the button shows the modify label, otherwise the form opens for a first
 * submission. Submitting needs an SMS code, which in turn needs a picture captcha: getVcode stores
 * randValue, sendCode sends it with the typed captcha and phone, and Submission sends the SMS code
 * with the form. The selected document type, kept in idType by the spinner callback, changes the
 * input rules for the number field and is sent as the document type.
 */
package com.talnelin.domesticyto.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.text.method.NumberKeyListener;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.dalvoza.mutils.MUtils;
import com.talnelin.domesticyto.R;
import com.talnelin.domesticyto.adapter.SpinnerAdapter;
import com.talnelin.domesticyto.base.BaseExActivity;
import com.talnelin.domesticyto.bean.request.RealNameInfoRequest;
import com.talnelin.domesticyto.bean.response.RealnameResponse;
import com.talnelin.domesticyto.bean.response.VcodeResponse;
import com.talnelin.domesticyto.menum.CardType;
import com.talnelin.domesticyto.rx.BaseResponseSubscriber;
import com.talnelin.domesticyto.utils.TimeCountUtil;
import com.talnelin.resourelib.utils.RxSchedulersUtil;
import com.talnelin.resourelib.utils.ToolUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Response;

public class IDActivity extends BaseExActivity implements AdapterView.OnItemSelectedListener{
    private Spinner sp_id_type;
    private EditText et_name,et_id_no,et_phone,et_code,et_vcode;
    private SpinnerAdapter spinnerAdapter;
    private List<CardType> list;
    /**
     * Enum name of the selected CardType, set in onItemSelected and sent as the cerType of the
     * request.
     */
    private String idType;
    /**
     * Record loaded by getRealnameInfo; its id, when present, is sent along with Submission.
     */
    private RealnameResponse realnameResponse;
    private LinearLayout ll_code_layout;
    private Button bt_ok;
    private TextView tv_send_code;
    private ImageView iv_vcode;
    /**
     * randValue pairs the shown captcha image with the typed captcha; it is replaced on every
     * successful getVcode.
     */
    private String phone,randValue;
    private TimeCountUtil timeCount;

    @Override
    public int getContentViewResId() {
        return R.layout.activity_id;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        tv_send_code = getId(R.id.tv_send_code);
        et_name = getId(R.id.et_name);
        et_id_no = getId(R.id.et_id_no);
        et_phone = getId(R.id.et_phone);
        et_code = getId(R.id.et_code);
        et_vcode = getId(R.id.et_vcode);
        sp_id_type = getId(R.id.sp_id_type);
        bt_ok = getId(R.id.bt_ok);
        iv_vcode = getId(R.id.iv_vcode);
        ll_code_layout = getId(R.id.ll_code_layout);
        bt_ok.setClickable(false);
        addListener(R.id.bt_ok,R.id.tv_send_code,R.id.iv_vcode);
        spinnerAdapter = new SpinnerAdapter(this);
        sp_id_type.setAdapter(spinnerAdapter);
        // A mutable copy of every CardType in declaration order, so spinner positions map to enum
        // values by index.
        list = new ArrayList<>(Arrays.asList(CardType.values()));
        spinnerAdapter.setList((ArrayList<CardType>) list);
        sp_id_type.setOnItemSelectedListener(this);
        getRealnameInfo();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()){
            case R.id.bt_ok:
                // The button label doubles as the mode: with the modify label the form is unlocked
                // for editing and a fresh captcha is loaded; any other label submits.
                if(bt_ok.getText().toString().equals("修改")){
                    et_id_no.setFocusable(true);
                    et_id_no.setFocusableInTouchMode(true);
                    et_id_no.requestFocus();
                    et_name.setFocusable(true);
                    et_name.setFocusableInTouchMode(true);
                    et_name.requestFocus();
                    sp_id_type.setEnabled(true);
                    ll_code_layout.setVisibility(View.VISIBLE);
                    bt_ok.setText("保存");
                    getVcode();
                }else {
                    Submission();
                }
                break;
            case R.id.tv_send_code:
                sendCode();
                break;
            case R.id.iv_vcode:
                getVcode();
                break;
        }
    }

    private void getVcode() {
        api.getVcode().compose(RxSchedulersUtil.composeFlowable()).subscribe(new BaseResponseSubscriber<Response<VcodeResponse>>(this,false) {
            @Override
            public void onSuccess(Response<VcodeResponse> response) {
                VcodeResponse vcodeResponse = response.body();
                // Keeps the segment after the first comma, dropping a data-URI style prefix before
                // decoding; a failed decode shows the error image instead.
                Bitmap bitmap = MUtils.base64Util.base64ToBitmap(vcodeResponse.base64Img.split(",")[1]);
                if(bitmap==null)
                    iv_vcode.setImageResource(R.drawable.error_code);
                else
                    iv_vcode.setImageBitmap(bitmap);
                randValue = vcodeResponse.randValue;
            }

            @Override
            public void onFail(int code, String message, String details) {
                iv_vcode.setImageResource(R.drawable.error_code);
            }
        });
    }

    private void sendCode() {
        String phone = et_phone.getText().toString().trim();
        String vcode = et_vcode.getText().toString().trim();
        if(TextUtils.isEmpty(vcode)){
            showToast("请输入图片验证码");
            return;
        }
        // The captcha is checked before the phone number, and both must pass before anything is
        // sent.
        if(TextUtils.isEmpty(phone)||!ToolUtil.isMobile(phone)){
            showToast("请输入正确的手机号");
            return;
        }
        this.phone = phone;
        Map<String,Object> map = new HashMap<>();
        map.put("phone",phone);
        map.put("randValue",randValue);
        map.put("picCode",vcode);
        api.sendrealnamesms(getUserToken(),map).compose(RxSchedulersUtil.composeFlowable()).subscribe(new BaseResponseSubscriber<Response<String>>(this,true) {
            @Override
            public void onSuccess(Response<String> s) {
                // Any running countdown is cancelled before a new one starts on the send button,
                // so only one timer updates it.
                if (timeCount != null) {
                    timeCount.cancel();
                }
                timeCount = new TimeCountUtil(tv_send_code);
                timeCount.start();
                showToast("验证码发送成功");
            }

            @Override
            public void onFail(int code, String message, String details) {
                showToast(message);
            }
        });
    }

    private void Submission() {
        String name = et_name.getText().toString().trim(),mobile=et_phone.getText().toString().trim(),
                cervCode=et_code.getText().toString().trim(),cerNo=et_id_no.getText().toString().trim();
        // A rejection by checkInputStr of the four trimmed values stops submission with a prompt,
        // before any format check.
        if(!checkInputStr(name,mobile,cervCode,cerNo)){
            showToast("请完善输入信息");
            return;
        }
        // Only the identity card type gets the ID number format check; other types just need to
        // pass the earlier input check.
        if(idType.equals(CardType.IDENTITY_CARD.name())){
            if(!ToolUtil.isIDNo(cerNo)){
                showToast("请完18位身份证号");
                return;
            }
        }
        if(!ToolUtil.isMobile(mobile)){
            showToast("请完正确的手机号");
            return;
        }
        RealNameInfoRequest realNameInfoRequest = new RealNameInfoRequest();
        realNameInfoRequest.setCerName(name);
        realNameInfoRequest.setCerNo(cerNo);
        realNameInfoRequest.setCode(cervCode);
        realNameInfoRequest.setCerType(idType);
        realNameInfoRequest.setMobile(mobile);
        // The existing record's id is sent only when a record was loaded.
        if(realnameResponse!=null)
            realNameInfoRequest.setId(realnameResponse.getId());
        api.realnameinfo(getUserToken(),realNameInfoRequest).compose(RxSchedulersUtil.composeFlowable())
                .subscribe(new BaseResponseSubscriber<Response<RealNameInfoRequest>>(this,true) {
            @Override
            public void onSuccess(Response<RealNameInfoRequest> realNameInfoRequestResponse) {
                showToast("保存成功");
                finish();
            }

            @Override
            public void onFail(int code, String message, String details) {
                showToast(message);
            }
        });
    }

    private void getRealnameInfo(){
        // Runs once from initView; the mode of the whole form depends on its reply.
        api.getRealnameInfo(getUserToken()).compose(RxSchedulersUtil.composeFlowable()).subscribe(new BaseResponseSubscriber<Response<RealnameResponse>>(this,true) {
            @Override
            public void onSuccess(Response<RealnameResponse> realnameInfoResponse) {
                realnameResponse = realnameInfoResponse.body();
                // A body with a non-empty id counts as an existing record; a null body or empty id
                // opens the first-time form and loads a captcha.
                if(realnameResponse!=null&&!TextUtils.isEmpty(realnameResponse.getId())){
                    ll_code_layout.setVisibility(View.GONE);
                    bt_ok.setText("修改");
                    et_name.setText(realnameResponse.getCerName());
                    et_id_no.setText(realnameResponse.getCerNo());
                    setSelectType(realnameResponse.getCerType());
                    et_name.setFocusable(false);
                    et_id_no.setFocusable(false);
                    sp_id_type.setEnabled(false);
                }else {
                    ll_code_layout.setVisibility(View.VISIBLE);
                    bt_ok.setText("提交认证");
                    getVcode();
                }
            }

            @Override
            public void onFail(int code, String message, String details) {
                showToast(message);
            }

            @Override
            public void onComplete() {
                super.onComplete();
            }
        });
    }

    private void setSelectType(String name){
        // Returns without change when there are no types or no adapter, and also when no type name
        // matches.
        if(list.size()==0||sp_id_type.getAdapter()==null)
            return;
        for (int i = 0;i<list.size();i++){
            if(list.get(i).name().equals(name)){
                sp_id_type.setSelection(i);
                return;
            }
        }
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        idType = list.get(position).name();
        if(idType.equals(CardType.IDENTITY_CARD.name())){
            // Identity card: at most 18 characters, drawn from digits and ASCII letters, using the
            // text input type.
            et_id_no.setFilters(new InputFilter [] { new InputFilter.LengthFilter(18) });
            et_id_no.setKeyListener(new NumberKeyListener(){
                @Override
                protected char[] getAcceptedChars() {
                    return "0123456789abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ".toCharArray();
                }

                @Override
                public int getInputType() {
                    return InputType.TYPE_CLASS_TEXT;
                }
            });
        }else {
            // Other types lift the length limit by clearing all filters.
            et_id_no.setMaxEms(Integer.MAX_VALUE);
            et_id_no.setFilters(new InputFilter[0]);
            et_id_no.setInputType(InputType.TYPE_CLASS_TEXT);
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }

    @Override
    protected void onDestroy() {
        // Cancelling the countdown keeps it from updating the send button after the screen is
        // gone.
        super.onDestroy();
        if (timeCount != null) {
            timeCount.cancel();
        }
    }
}
