/*
 * Shows the user's vouchers for one state in a pull-to-refresh list. FLAG picks that state: it is
 * sent with the fetch and it decides how each row is styled, so set it through setFLAG before the
 * view is created. onCreateView builds the list and adapter, shows an empty view, then starts the
 * first fetch. getUserPointmall replaces the adapter's rows with each response and shows the
 * failure message as a toast. The same fetch runs again on pull-to-refresh and whenever the
 * started exchange screen returns.
 */
package com.talnelin.domesticyto.fragment;

import android.content.Intent;
import android.os.Bundle;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.talnelin.domesticyto.R;
import com.talnelin.domesticyto.activity.VoucherExchangeActivity;
import com.talnelin.domesticyto.api.PointmallApi;
import com.talnelin.domesticyto.bean.response.UserPointmallResponse;
import com.talnelin.domesticyto.minterface.HttpResponseInterface;
import com.talnelin.domesticyto.view.VouchersView;
import com.talnelin.resourelib.utils.ToolUtil;

import java.util.ArrayList;
import java.util.List;

public class VoucherListFragment extends BaseExFragment {

    private RecyclerView rv_list;
    private BaseQuickAdapter<UserPointmallResponse, BaseViewHolder> voucherAdapter;
    /**
     * An empty list handed to the adapter before the first response arrives, so the empty view is
     * shown until data comes in.
     */
    private List<UserPointmallResponse> voucherList = new ArrayList<>();

    private Button bt_vouvher;

    private int FLAG;//1、可用 2、已使用 3、已过期

    private SwipeRefreshLayout swl_voucher;

    /**
     * Returns this so it can be chained right after construction. The default 0 matches none of
     * the styling branches in convert.
     */
    public VoucherListFragment setFLAG(int FLAG) {
        this.FLAG = FLAG;
        return this;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_voucher_list_layout,null);
        rv_list = (RecyclerView) getViewId(R.id.rv_list);
        bt_vouvher = (Button) getViewId(R.id.bt_vouvher);
        swl_voucher = (SwipeRefreshLayout) getViewId(R.id.swl_voucher);
        // Pull-to-refresh runs the same fetch, and onComplete turns the spinner off again.
        swl_voucher.setOnRefreshListener(this::getUserPointmall);
        bt_vouvher.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Request code 0. onActivityResult reloads without checking the request or result
                // code.
                startActivityForResult(new Intent(getContext(), VoucherExchangeActivity.class),0);
            }
        });
        rv_list.setLayoutManager(new LinearLayoutManager(getContext()));
        voucherAdapter = new BaseQuickAdapter<UserPointmallResponse, BaseViewHolder>(R.layout.item_voucher) {
            @Override
            protected void convert(BaseViewHolder helper, UserPointmallResponse item) {
                // Each row shows the formatted expiration time and the coupon value, then takes
                // its state styling from FLAG.
                VouchersView vouchers = helper.getView(R.id.vv_voucher);
                TextView tv_time = helper.getView(R.id.tv_time);
                tv_time.setText(ToolUtil.DateFormat(item.getExpirationTime()));
                vouchers.setVoucherText(item.getCouponValue());
                if (FLAG == 1){
                    // The boolean passed to setGone is the visible flag. Available vouchers show
                    // the ll_voucher_state block and hide the state label.
                    helper.setGone(R.id.ll_voucher_state,true);
                    helper.setGone(R.id.tv_voucher_state,false);
                    vouchers.setVoucherBg(R.drawable.vouchers);
                    vouchers.setVoucherTextColor(getResources().getColor(R.color.voucher_text_color));
                }else if (FLAG == 2){
                    // Used and expired rows differ only in their label text. Both hide
                    // ll_voucher_state and use the vouchers_used background with grey text.
                    helper.setGone(R.id.ll_voucher_state,false);
                    helper.setGone(R.id.tv_voucher_state,true);
                    helper.setText(R.id.tv_voucher_state,"已使用");
                    vouchers.setVoucherBg(R.drawable.vouchers_used);
                    vouchers.setVoucherTextColor(getResources().getColor(R.color.text_999));
                }else if (FLAG == 3){
                    helper.setGone(R.id.ll_voucher_state,false);
                    helper.setGone(R.id.tv_voucher_state,true);
                    helper.setText(R.id.tv_voucher_state,"已过期");
                    vouchers.setVoucherBg(R.drawable.vouchers_used);
                    vouchers.setVoucherTextColor(getResources().getColor(R.color.text_999));
                }
            }
        };

        // The adapter shows this view while its data list is empty.
        voucherAdapter.setEmptyView(inflater.inflate(R.layout.item_empty_view,null));

        // The adapter is bound and seeded with the empty list before the fetch, so the list is
        // ready when reData replaces the rows.
        voucherAdapter.bindToRecyclerView(rv_list);
        voucherAdapter.setNewData(voucherList);
        getUserPointmall();
        return view;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any return from a started activity refreshes the list, whatever the result.
        getUserPointmall();
    }

    /**
     * 获取会员优惠券列表
     */
    private void getUserPointmall() {
        // Sends the stored user token and FLAG with the request.
        PointmallApi.getInstance().getUserPointmall(getContext(), getUserToken(), FLAG, false, new HttpResponseInterface<List<UserPointmallResponse>>() {
            @Override
            public void reData(List<UserPointmallResponse> data) {
                // Replaces the whole list on every response; rows are never appended.
                voucherAdapter.setNewData(data);
            }

            @Override
            public void onFail(int errorCode, String msg, String errorMsg) {
                showToast(msg);
            }

            @Override
            public void onComplete() {
                // Stops the pull-to-refresh spinner once the request completes.
                swl_voucher.setRefreshing(false);
            }
        });
    }


}
