/*
 * Lets a signed-in user cancel their account. Tapping the cancel control opens a confirmation
 * dialog only when the checkbox is ticked; otherwise it opens the agreement dialog, whose OK ticks
 * the box. Confirming calls the cancellation API with the user's token and "Android". A true
 * response empties the stored token and user info, clears the login flag, starts MainActivity with
 * GoMe and shows a success toast. A false response, an exception while handling the body, or
 * onFail only shows a toast.
 */
package com.talnelin.domesticyto.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.talnelin.domesticyto.R;
import com.talnelin.domesticyto.base.BaseExActivity;
import com.talnelin.domesticyto.rx.BaseResponseSubscriber;
import com.talnelin.domesticyto.view.MDialog;
import com.talnelin.resourelib.utils.AppManager;
import com.talnelin.resourelib.utils.RxSchedulersUtil;
import com.talnelin.resourelib.utils.SpUtil;
import com.talnelin.resourelib.widget.BabushkaText;

import retrofit2.Response;

/**
 * 账号注销
 */
public class LoginOutActivity extends BaseExActivity {

    /**
     * Acts as the gate for the confirmation dialog: the agreement dialog's OK ticks it and its
     * cancel unticks it.
     */
    private CheckBox cbLoginOutHint;

    private TextView tvLoginOut;
    private BabushkaText tv_agreement;

    @Override
    public int getContentViewResId() {
        return R.layout.activity_login_out;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        tvLoginOut = getId(R.id.tv_login_out);
        cbLoginOutHint = (CheckBox) getId(R.id.cb_login_out_hint);
        tv_agreement = getId(R.id.tv_agreement);


        // Clears earlier pieces, builds the two-part agreement line and renders it with display().
        tv_agreement.reset();
        tv_agreement.addPiece(new BabushkaText.Piece.Builder("我已阅读并同意")
                .textColor(Color.parseColor("#555555"))
                .build());
        tv_agreement.addPiece(new BabushkaText.Piece.Builder("《注销协议》")
                .textColor(Color.parseColor("#FF00B9"))
                .build());

        tv_agreement.display();



        // Both views route their taps to onClick, which tells them apart by reference.
        addListener(
                tvLoginOut,
                tv_agreement
        );
    }


    /**
     * Opens the agreement dialog. Both buttons dismiss it first and then set the checkbox: cancel
     * unticks it and OK ticks it.
     */
    private void showHintDialog() {
        new MDialog(this)
                .setResId(R.layout.dialog_login_out_agreement)
                .setWidth(0.7f)
                .onDialogInit(new MDialog.onDialogInit() {
                    @Override
                    public void convert(View view, MDialog dialog) {
                        TextView cancelView = view.findViewById(R.id.tv_cancel);
                        TextView okView = view.findViewById(R.id.tv_ok);
                        cancelView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                dialog.dismiss();
                                cbLoginOutHint.setChecked(false);
                            }
                        });
                        okView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                dialog.dismiss();
                                cbLoginOutHint.setChecked(true);
                            }
                        });
                    }
                })
                .buidle()
                .show();
    }


    /**
     * Opens the confirmation dialog. Cancel only dismisses it; OK dismisses it and then starts the
     * cancellation request.
     */
    private void showLoginOutDialog() {
        new MDialog(this)
                .setResId(R.layout.dialog_login_out)
                .setWidth(0.7f)
                .onDialogInit(new MDialog.onDialogInit() {
                    @Override
                    public void convert(View view, MDialog dialog) {
                        TextView cancelView = view.findViewById(R.id.tv_cancel);
                        TextView okView = view.findViewById(R.id.tv_ok);
                        cancelView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                dialog.dismiss();

                            }
                        });
                        okView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                dialog.dismiss();
                                loginOut();
                            }
                        });
                    }
                })
                .buidle()
                .show();
    }


    //APP端账号注销
    private void loginOut() {
        // Sends the stored user token with the platform string "Android".
        api.cancellation(getUserToken(), "Android")
                .compose(RxSchedulersUtil.composeFlowable())
                .subscribe(new BaseResponseSubscriber<Response<Boolean>>(this, true) {
                    @Override
                    public void onSuccess(Response<Boolean> booleanResponse) {
                        // body() is unboxed to boolean, so a null body throws and is caught,
                        // giving "注销失败" instead of a crash.
                        try {
                            if (booleanResponse.body()) {
                                // Empties the token and user info and sets login to false before
                                // MainActivity is started with GoMe set to true.
                                SpUtil.put("token", "");
                                SpUtil.put("userInfo", "");
                                Intent intent = new Intent();
                                intent.setClass(LoginOutActivity.this, MainActivity.class);
                                intent.putExtra("GoMe", true);
                                SpUtil.put("login", false);
                                startActivity(intent);
                                AppManager.getAppManager().finishActivity();
                                showToast("注销成功");
                            } else {
                                showToast("注销失败");
                            }
                        } catch (Exception e) {
                            showToast("注销失败");
                        }
                    }

                    @Override
                    public void onFail(int code, String msg, String result) {
                        showToast(msg);
                    }
                });
    }


    @Override
    public void onClick(View v) {
        super.onClick(v);
        // The checkbox decides which dialog opens: ticked goes to confirmation, unticked goes to
        // the agreement dialog.
        if (v == tvLoginOut) {
            if (cbLoginOutHint.isChecked()) {
                showLoginOutDialog();
            } else {
                showHintDialog();
            }
        } else if (v == tv_agreement) {
            showHintDialog();
        }
    }
}
