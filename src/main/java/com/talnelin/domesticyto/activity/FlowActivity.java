/*
 * Shows the user's flow balance and lets them redeem a chosen amount. initView renders a fixed
 * rules text and fetches the balance into flowResponse. The OK button checks that balance against
 * the amount picked in a bottom popup, then posts a redemption and re-fetches the balance on
 * success. The help icon opens a detail screen with the current count, and it can't be clicked
 * until a balance has loaded.
 */
package com.talnelin.domesticyto.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.TextView;

import com.talnelin.domesticyto.R;
import com.talnelin.domesticyto.base.BaseExActivity;
import com.talnelin.domesticyto.bean.request.ExtractuserFlowRequest;
import com.talnelin.domesticyto.bean.response.ExtractuserFlowResponse;
import com.talnelin.domesticyto.bean.response.FlowResponse;
import com.talnelin.domesticyto.rx.BaseResponseSubscriber;
import com.talnelin.domesticyto.view.CustomPopWindow;
import com.talnelin.domesticyto.view.HintDialog;
import com.talnelin.domesticyto.view.RadioGroup;
import com.talnelin.resourelib.utils.RxSchedulersUtil;
import com.talnelin.resourelib.widget.BabushkaText;

import retrofit2.Response;

public class FlowActivity extends BaseExActivity {

    private BabushkaText bkt_my_flow;
    private LinearLayout ll_content;
    private LinearLayout ll_select_flow;
    private TextView tv_select_flow;
    private ImageView iv_wen;
    private TextView tv_flow_agreenment;
    private Button bt_ok;
    /**
     * Last balance from the server, null before the first successful load. Both the OK and the
     * help-icon handlers read it.
     */
    private FlowResponse flowResponse;
    /**
     * Tag of the checked radio button, parsed as an int on submit and sent as the redemption
     * value. It is null until the user picks an amount.
     */
    private String selectFlow;
    /**
     * Built on first open and reused, so the radio group keeps its checked state between openings.
     */
    private CustomPopWindow flowPopWin;

    @Override
    public int getContentViewResId() {
        return R.layout.activity_flow;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        ll_select_flow = (LinearLayout) getId(R.id.ll_select_flow);
        ll_content = (LinearLayout) getId(R.id.ll_content);
        iv_wen = (ImageView) getId(R.id.iv_wen);
        bt_ok = (Button) getId(R.id.bt_ok);
        tv_flow_agreenment = (TextView) getId(R.id.tv_flow_agreenment);
        tv_select_flow = (TextView) getId(R.id.tv_select_flow);
        bkt_my_flow = (BabushkaText) getId(R.id.bkt_my_flow);
        addListener(ll_select_flow, iv_wen, bt_ok);
        // Disabled until getUnicomflowinfo receives a body, since the click handler reads
        // flowResponse without a null check.
        iv_wen.setClickable(false);
        // Html.fromHtml treats the literal newlines as whitespace, so only the br tags break
        // lines.
        tv_flow_agreenment.setText(Html.fromHtml("<dt>流量兑换规则：<br/></dt>" +
                "\n <&nbsp;> <&nbsp;> 1、圆卡用户每成功寄送一笔快递，即可享受30MB的流量奖励；每月最高可享受20笔流量赠送奖励。<br/>" +
                "\n  <&nbsp;> <&nbsp;>2、用户的流量账户通过绑定的圆卡手机号码识别。同一个用户如办理了一张小圆卡和一张圆卡，那么两张卡的流量不可共享。<br/>" +
                "\n <&nbsp;> <&nbsp;> 3、提交”流量兑换“申请后，系统会在24小时内充值到账。<br/>" +
                "\n  <&nbsp;> <&nbsp;> 4、兑换成功后可登陆联通手机营业厅APP查询。<br/>" +
                "\n <&nbsp;> <&nbsp;>5、每月第一天和最后一天（自然日）暂停兑换流量。<br/>" +
                "6、每月可兑换10次流量，累积最高兑换1000M。<br/>"));
        // The first load passes true as isShow; the refresh after a redemption passes false.
        getUnicomflowinfo(true);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.ll_select_flow:
                showSelectFlowDialog();
                break;
            case R.id.bt_ok:
                // Checks run in order: no balance or a zero count opens a dialog, then no
                // selection or too small a count shows a toast. For example, a count of 50 with
                // 100 selected stops at the third check.
                if (flowResponse == null || flowResponse.getFlowCount() == 0) {
                    new HintDialog(FlowActivity.this)
                            .setTitle("温馨提示").setMessage("当前可用流量为0，不能兑换！").setLeftButtonVisibility(View.GONE)
                            .setOnHintDialogClickListener(((view, hintDialog) -> {
                                hintDialog.dismiss();
                            })).buidle().show();
                    return;
                }
                if (selectFlow == null) {
                    showToast("请选择流量！");
                    return;
                }
                if (flowResponse.getFlowCount() < Integer.parseInt(selectFlow)) {
                    showToast("当前可用流量不足！");
                    return;
                }
                extractuserFlow(selectFlow);
                break;
            case R.id.iv_wen:
                Intent intent = new Intent(this, FlowDetilesActivity.class);
                // flowResponse is non-null here because the icon becomes clickable only after a
                // body arrives.
                intent.putExtra("flow", flowResponse.getFlowCount());
                startActivity(intent);
                break;
        }
    }

    private void showSelectFlowDialog() {
        // The listeners below refer to flowPopWin, which is assigned before the popup can first be
        // shown, so they dismiss this same instance.
        if (flowPopWin == null) {
            View popUpView = LayoutInflater.from(this).inflate(R.layout.pop_select_flow, null);
            RadioGroup rg_flow = (RadioGroup) popUpView.findViewById(R.id.rg_flow);
            rg_flow.setOnCheckedChangeListener((group, checkedId) -> {
                RadioButton rb_checked = popUpView.findViewById(checkedId);
                // The tag becomes the value sent in extractuserFlow, while the button text only
                // labels the choice on screen.
                selectFlow = rb_checked.getTag().toString();
                tv_select_flow.setText(rb_checked.getText().toString());
                flowPopWin.dissmiss();
            });
            popUpView.findViewById(R.id.iv_close).setOnClickListener((v) -> {
                flowPopWin.dissmiss();
            });
            flowPopWin = new CustomPopWindow.PopupWindowBuilder(this)
                    .setView(popUpView)
                    .enableBackgroundDark(true) //弹出popWindow时，背景是否变暗
                    .setBgDarkAlpha(0.7f) // 控制亮度
                    .size(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                    .setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED)
                    .setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE).create();
        }
        // Anchored to the bottom of ll_content on every opening, whether just built or reused.
        flowPopWin.showAtLocation(findViewById(R.id.ll_content), Gravity.BOTTOM, 0, 0);
    }

    private void getUnicomflowinfo(boolean isShow) {
        api.getUnicomflowinfo(getUserToken())
                .compose(RxSchedulersUtil.composeFlowable())
                .subscribe(new BaseResponseSubscriber<Response<FlowResponse>>(this, isShow) {
                    @Override
                    public void onSuccess(Response<FlowResponse> data) {
                        flowResponse = data.body();
                        // A null body leaves the old balance text, and iv_wen unclickable until a
                        // body comes.
                        iv_wen.setClickable(flowResponse != null);
                        if (flowResponse == null) {
                            return;
                        }
                        // reset drops the previous pieces, so a refresh replaces the balance line
                        // instead of appending to it.
                        bkt_my_flow.reset();
                        bkt_my_flow.addPiece(new BabushkaText.Piece.Builder("当前可用流量：")
                                .textColor(Color.BLACK)
                                .build());
                        // The figure shown comes from getAvailableFlow, while the OK checks and
                        // the help screen use getFlowCount.
                        bkt_my_flow.addPiece(new BabushkaText.Piece.Builder(data.body().getAvailableFlow() + "")
                                .textColor(getResources().getColor(R.color.voucher_text_color))
                                .build());
                        bkt_my_flow.display();
                    }

                    @Override
                    public void onFail(int errorType, String errorCode, String errorMessage) {
                        showToast(errorCode);
                    }
                });
    }

    private void extractuserFlow(String value) {
        ExtractuserFlowRequest request = new ExtractuserFlowRequest();
        request.setValue(value);
        api.extractuserFlow(getUserToken(), request)
                .compose(RxSchedulersUtil.composeFlowable())
                .subscribe(new BaseResponseSubscriber<Response<ExtractuserFlowResponse>>(this, true) {
                    @Override
                    public void onSuccess(Response<ExtractuserFlowResponse> key) {
                        // Toasts the server's message, then reloads the balance with isShow false
                        // so the shown amount follows the redemption.
                        showToast(key.body().getMessage());
                        getUnicomflowinfo(false);
                    }

                    @Override
                    public void onFail(int errorType, String errorCode, String errorMessage) {
                        showToast(errorCode);
                    }
                });
    }
}
