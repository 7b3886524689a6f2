/*
 * Shows a form for activating a voucher from a code and a password, reusing a list layout with its
 * list parts hidden. When the button is tapped, both trimmed fields are checked first for
 * emptiness and then against ToolUtil.is8a_z0_9, and only if both checks pass is the request sent.
 * Any server message or error is shown as a toast.
 */
package com.talnelin.domesticyto.fragment;

import android.os.Bundle;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.talnelin.domesticyto.R;
import com.talnelin.domesticyto.bean.request.ActivecouponRequest;
import com.talnelin.domesticyto.bean.response.ActivecouponResponse;
import com.talnelin.domesticyto.rx.BaseResponseSubscriber;
import com.talnelin.resourelib.utils.RxSchedulersUtil;
import com.talnelin.resourelib.utils.ToolUtil;

import retrofit2.Response;

public class VoucherActivationFragment extends BaseExFragment {

    private RecyclerView rv_list;
    private Button bt_vouvher;
    private EditText et_v_no;
    private EditText et_v_pwd;
    private LinearLayout ll_voucher_activation;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_voucher_list_layout, null);
        rv_list = (RecyclerView) getViewId(R.id.rv_list);
        et_v_pwd = (EditText) getViewId(R.id.et_v_pwd);
        et_v_no = (EditText) getViewId(R.id.et_v_no);
        ll_voucher_activation = (LinearLayout) getViewId(R.id.ll_voucher_activation);
        // The layout is shared with a voucher list, so the list and its swipe container are hidden
        // and the activation form is shown.
        rv_list.setVisibility(View.GONE);
        view.findViewById(R.id.swl_voucher).setVisibility(View.GONE);
        ll_voucher_activation.setVisibility(View.VISIBLE);
        bt_vouvher = (Button) getViewId(R.id.bt_vouvher);
        bt_vouvher.setText("激活");
        bt_vouvher.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The empty check comes first, so blank input gets its own message before the
                // format rule is applied.
                if (TextUtils.isEmpty(et_v_no.getText().toString().trim()) || TextUtils.isEmpty(et_v_pwd.getText().toString().trim())) {
                    showToast("券码或密码不能为空");
                } else if (!ToolUtil.is8a_z0_9(et_v_no.getText().toString().trim()) || !ToolUtil.is8a_z0_9(et_v_pwd.getText().toString().trim())) {
                    showToast("券码或密码不符合规则");
                } else {
                    // The checks run on trimmed text, and the same trimmed text is what gets
                    // sent.
                    activecoupon(et_v_no.getText().toString().trim(), et_v_pwd.getText().toString().trim());
                }
            }
        });
        return view;
    }

    /**
     * 优惠券激活
     */
    private void activecoupon(String no, String pwd) {
        // Sends the code as ticketCode and shows the server's message on success or the error text
        // on failure.
        ActivecouponRequest activecouponRequest = new ActivecouponRequest();
        activecouponRequest.setTicketCode(no);
        // The password, trimmed as validated, goes into ticketCodeEncrypt.
        activecouponRequest.setTicketCodeEncrypt(pwd);
        api.Activecoupon(getUserToken(), activecouponRequest).compose(RxSchedulersUtil.composeFlowable())
                .subscribe(new BaseResponseSubscriber<Response<ActivecouponResponse>>(getContext(), true) {
            @Override
            public void onSuccess(Response<ActivecouponResponse> t) {
                // The toast text comes straight from the response body's message.
                showToast(t.body().getMessage());
            }

            @Override
            public void onFail(int code, String msg, String name) {
                showToast(msg);
            }
        });

    }
}
