/*
 * Account-cancellation screen that puts the cancellation request behind an agreement checkbox.
 * Tapping the log-off text with the box unchecked, or tapping the agreement label, opens an
 * agreement dialog whose buttons only set the checkbox. Tapping log-off with the box checked opens
 * a confirm dialog whose OK button calls the presenter's cancellation. The result comes back
 * through logOffSuccess, which on true shows a message and calls YtoAppUtils.loginOut. The bound
 * view fields are filled by the view-binding class by id before initView reads them.
 */
package com.talnelin.client.activity.ui.activity;

import android.graphics.Color;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.BindView;

import com.talnelin.client.activity.R;
import com.talnelin.client.activity.base.CommonActivity;
import com.talnelin.client.activity.contract.LogOffContract;
import com.talnelin.client.activity.di.DaggerClientComponent;
import com.talnelin.client.activity.presenter.LogOffPresenter;
import com.talnelin.client.activity.ui.dialog.MDialog;
import com.talnelin.resourelib.widget.BabushkaText;
import com.talnelin.client.activity.utils.YtoAppUtils;
import com.talnelin.mvp.di.component.AppComponent;

public class LogOffActivity extends CommonActivity<LogOffPresenter> implements LogOffContract.View {

    @BindView(R.id.tv_login_out)
    TextView tvLoginOut;
    @BindView(R.id.cb_login_out_hint)
    CheckBox cbLoginOutHint;
    @BindView(R.id.tv_agreement)
    BabushkaText tv_agreement;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_logoff;
    }

    @Override
    protected void setupActivityComponent(AppComponent appComponent) {
        DaggerClientComponent.builder()
                .appComponent(appComponent)
                .build()
                .inject(this);
    }

    @Override
    protected void initView() {
        setTitle("注销");

        // The agreement label is built as two differently colored pieces, plain grey text followed
        // by a pink title. display is called last, after both pieces are added.
        tv_agreement.reset();
        tv_agreement.addPiece(new BabushkaText.Piece.Builder("我已阅读并同意")
                .textColor(Color.parseColor("#555555"))
                .build());
        tv_agreement.addPiece(new BabushkaText.Piece.Builder("《注销协议》")
                .textColor(Color.parseColor("#FF00B9"))
                .build());
        tv_agreement.display();

        // The activity itself is the click listener for both views, so onClick tells them apart by
        // reference.
        tvLoginOut.setOnClickListener(this);
        tv_agreement.setOnClickListener(this);

    }

    @Override
    public void onClick(View view) {
        // The base-class handling runs first, then only the two known views are dispatched here.
        super.onClick(view);
        if (view == tvLoginOut) {
            // The checkbox is the only gate between the log-off tap and the confirm dialog.
            if (cbLoginOutHint.isChecked()) {
                showLoginOutDialog();
            } else {
                showHintDialog();
            }
        } else if (view == tv_agreement) {
            // Tapping the agreement title opens the same accept/decline dialog as an unchecked
            // log-off tap.
            showHintDialog();
        }
    }

    @Override
    public void logOffSuccess(Boolean aBoolean) {
        // aBoolean is unboxed here, so a null value would throw NullPointerException rather than
        // take the failure branch.
        if (aBoolean) {
            showSuccessMessage("注销成功");
            // The success message is shown before the local logout runs.
            YtoAppUtils.loginOut();
        } else {
            showErrorMessage("注销失败");
        }
    }


    /**
     * Agreement dialog. Neither button starts cancellation; each one only dismisses the dialog and
     * sets the checkbox state.
     */
    private void showHintDialog() {
        new MDialog(this)
                .setResId(R.layout.dialog_login_out_agreement)
                .setWidth(0.7f)
                .onDialogInit(new MDialog.onDialogInit() {
                    @Override
                    public void convert(View view, MDialog dialog) {
                        TextView tv_cancel = view.findViewById(R.id.tv_cancel);
                        TextView tv_ok = view.findViewById(R.id.tv_ok);
                        tv_cancel.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                                // Declining unticks the box, so the next log-off tap shows this
                                // dialog again.
                                cbLoginOutHint.setChecked(false);
                            }
                        });
                        tv_ok.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                                // Accepting ticks the box, but the user must tap log-off again to
                                // reach the confirm dialog.
                                cbLoginOutHint.setChecked(true);
                            }
                        });
                    }
                })
                .buidle().show();
    }

    /**
     * Final confirmation before the server call. Cancel only closes the dialog.
     */
    private void showLoginOutDialog() {
        new MDialog(this)
                .setResId(R.layout.dialog_login_out)
                .setWidth(0.7f)
                .onDialogInit(new MDialog.onDialogInit() {
                    @Override
                    public void convert(View view, MDialog dialog) {
                        TextView tv_cancel = view.findViewById(R.id.tv_cancel);
                        TextView tv_ok = view.findViewById(R.id.tv_ok);
                        tv_cancel.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                            }
                        });
                        tv_ok.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                                // The dialog closes before the request starts, and the outcome
                                // arrives later through logOffSuccess.
                                mPresenter.cancellation();
                            }
                        });
                    }
                })
                .buidle().show();
    }
}
