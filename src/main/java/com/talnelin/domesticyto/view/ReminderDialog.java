/*
 * Shows the dialog_edit layout with the given title and a live character counter. The left button
 * only closes the dialog. The right button closes it and passes the trimmed text to saveUrge,
 * which sends an UrgeRequest for the order and user with the stored token and reports the outcome
 * in a toast.
 */
package com.talnelin.domesticyto.view;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.TextView;

import com.lxj.xpopup.core.CenterPopupView;
import com.talnelin.domesticyto.R;
import com.talnelin.domesticyto.api.Api;
import com.talnelin.domesticyto.bean.request.UrgeRequest;
import com.talnelin.domesticyto.bean.response.UrgeResponse;
import com.talnelin.domesticyto.rx.BaseResponseSubscriber;
import com.talnelin.resourelib.http.HttpFactory;
import com.talnelin.resourelib.utils.RxSchedulersUtil;
import com.talnelin.resourelib.utils.SpUtil;
import com.talnelin.resourelib.utils.ToastUtils;

import retrofit2.Response;

/**
 * Asks the courier to hurry (title "催取" pickup or "催派" delivery): the user's words (up to
 * 100) are sent as a reminder of the order.
 */
public class ReminderDialog extends CenterPopupView {
    private final String mTitle;
    private final String mOrderId;
    private final String mUserId;

    public ReminderDialog(Context context, String title, String orderId, String userId) {
        super(context);
        mTitle = title;
        mOrderId = orderId;
        mUserId = userId;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.dialog_edit;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        ((TextView) findViewById(R.id.tv_title)).setText(mTitle);
        EditText editText = findViewById(R.id.ed_dialog_edit);
        TextView tvCount = findViewById(R.id.tv_count);
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Shows the untrimmed length, so spaces that saveUrge later trims are counted.
                tvCount.setText(s.length() + "/100");
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        findViewById(R.id.tv_left).setOnClickListener(v -> dismiss());
        findViewById(R.id.tv_right).setOnClickListener(v -> {
            // The dialog closes before the content is checked, so blank input closes it too, and
            // only the toast tells the user.
            dismiss();
            saveUrge(editText.getText().toString().trim());
        });
    }

    private void saveUrge(String content) {
        // Text made only of spaces is empty after trimming, so it stops here with a toast and no
        // request is sent.
        if (TextUtils.isEmpty(content)) {
            ToastUtils.showShort(mTitle + "内容不能为空！");
            return;
        }
        UrgeRequest urgeRequest = new UrgeRequest();
        urgeRequest.setOrderId(mOrderId);
        urgeRequest.setUserId(mUserId);
        urgeRequest.setContent(content);
        // The token is read from SpUtil under the key "token" and sent alongside the request body.
        HttpFactory.getInstance().provideService(Api.class)
                .saveUrge((String) SpUtil.get("token", ""), urgeRequest)
                .compose(RxSchedulersUtil.composeFlowable())
                .subscribe(new BaseResponseSubscriber<Response<UrgeResponse>>(getContext(), true) {
                    @Override
                    public void onSuccess(Response<UrgeResponse> response) {
                        // Success is reported with the title, so the same dialog serves both
                        // reminder kinds.
                        ToastUtils.showShort(mTitle + "成功");
                    }

                    @Override
                    public void onFail(int code, String msg, String errorMsg) {
                        // Shows only the msg argument, without the title; errorMsg is not shown.
                        ToastUtils.showShort(msg);
                    }
                });
    }
}
