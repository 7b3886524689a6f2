/*
 * Lists vouchers that can be exchanged for points and shows the user's current points above them.
 * initView builds the list adapter over an empty list and adds a footer with the exchange rules,
 * then getPointmalls starts the loading chain. When the voucher request completes, its onComplete
 * calls getUserIntegral, and only that second request's onComplete closes the progress dialog, so
 * one dialog covers both calls. Tapping an item's tv_voucher_state child sends userCouponRequest
 * with that item's amount and shows the server message as a toast.
 */
package com.talnelin.domesticyto.activity;

import android.os.Bundle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.talnelin.domesticyto.R;
import com.talnelin.domesticyto.api.IntegralApi;
import com.talnelin.domesticyto.api.PointmallApi;
import com.talnelin.domesticyto.base.BaseExActivity;
import com.talnelin.domesticyto.bean.response.PointmallResponse;
import com.talnelin.domesticyto.bean.response.UserIntefralResponse;
import com.talnelin.domesticyto.bean.response.VoucherExchangeResponse;
import com.talnelin.domesticyto.minterface.HttpResponseInterface;
import com.talnelin.domesticyto.view.VouchersView;

import java.util.ArrayList;
import java.util.List;

/**
 * 兑换券
 */
public class VoucherExchangeActivity extends BaseExActivity {

    private RecyclerView rv_voucher_exchange;
    /**
     * Starts empty and only seeds the adapter; the voucher response replaces the adapter's data
     * with a new list and does not fill this one.
     */
    private List<PointmallResponse.ItemsBean> list = new ArrayList<>();
    private BaseQuickAdapter<PointmallResponse.ItemsBean, BaseViewHolder> voucherExchangeAdapter;
    private TextView bkt_my_flow;

    @Override
    public int getContentViewResId() {
        return R.layout.activity_voucher_exchange;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);

        rv_voucher_exchange = getId(R.id.rv_voucher_exchange);
        bkt_my_flow = getId(R.id.bkt_my_flow);

        rv_voucher_exchange.setLayoutManager(new LinearLayoutManager(this));
        // Each row draws its amount in a VouchersView and registers tv_voucher_state as a
        // clickable child, so taps on it reach the OnItemChildClickListener below.
        voucherExchangeAdapter = new BaseQuickAdapter<PointmallResponse.ItemsBean, BaseViewHolder>(R.layout.item_voucher_exchange) {
            @Override
            protected void convert(BaseViewHolder helper, PointmallResponse.ItemsBean item) {
                VouchersView vv_voucher = (VouchersView) helper.getView(R.id.vv_voucher);
                vv_voucher.setVoucherText(item.getAmount());
                // Without this registration, onItemChildClick is never called for the button and
                // no exchange request is sent.
                helper.addOnClickListener(R.id.tv_voucher_state);
            }
        };
        // Binding attaches the adapter to the RecyclerView, so the footer added later is placed
        // into that same list.
        voucherExchangeAdapter.bindToRecyclerView(rv_voucher_exchange);
        voucherExchangeAdapter.setNewData(list);
        voucherExchangeAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Position indexes the adapter's current data, which after loading is the server's
                // item list and not the field list.
                PointmallResponse.ItemsBean data = (PointmallResponse.ItemsBean) adapter.getData().get(position);
                if (view.getId() == R.id.tv_voucher_state) {
                    // The amount is turned into a String by joining it to an empty string; for
                    // example, an amount of 5 is sent as "5".
                    userCouponRequest("" + data.getAmount());
                }
            }
        });

        // The rules footer is a TextView built in code; Html.fromHtml turns the div markup into
        // styled text, and the footer stays under the items whenever setNewData replaces them.
        TextView view = new TextView(this);
        view.setText(Html.fromHtml(
                "<div>抵用券兑换规则：</div>\n" +
                        "<div>  <&nbsp;> <&nbsp;>1、抵用券仅用于会员在寄件下单时抵免运费</div>\n" +
                        "<div> <&nbsp;> <&nbsp;> 2、抵用券可通过积分进行兑换，每100积分抵1元</div>\n" +
                        "<div> <&nbsp;> <&nbsp;> 3、在线下单时需自主勾选可用抵用券</div>\n" +
                        "<div>  <&nbsp;> <&nbsp;4、单票快件仅限使用一张抵用券</div>\n" +
                        "<div>  <&nbsp;> <&nbsp;>5、自兑换日起3个月内有效，抵用券仅限有效期内使用，逾期作废</div>\n" +
                        "<div>  <&nbsp;> <&nbsp;>6、特殊时效产品不支持使用抵用券</div>"
        ));
        // The padding values are raw pixels, not dp, so the spacing changes with screen density.
        view.setPadding(10, 5, 10, 5);
        voucherExchangeAdapter.addFooterView(view);
        getPointmalls();
    }

    private void getPointmalls() {
        // Shown here and dismissed only in getUserIntegral's onComplete, so the dialog stays up
        // through both requests.
        showProgressDialog("");
        PointmallApi.getInstance().getPointmalls(this, getUserToken(), 1, 10, false, new HttpResponseInterface<PointmallResponse>() {
            @Override
            public void onComplete() {
                // The points request is chained here, so it starts only once the voucher list
                // request has completed.
                getUserIntegral();
            }

            @Override
            public void reData(PointmallResponse reData) {
                // Replaces the rows with the server's items, and the rules footer stays below
                // them.
                voucherExchangeAdapter.setNewData(reData.getItems());
            }

            @Override
            public void onFail(int errorType, String data, String foot) {
                // A failure shows the error text, and onComplete still chains the points request
                // if the HTTP layer calls it.
                showToast(data);
            }
        });
    }

    private void getUserIntegral() {
        IntegralApi.getInstance().getUserIntegral(this, getUserToken(), false, new HttpResponseInterface<UserIntefralResponse>() {
            @Override
            public void onComplete() {
                dismissProgressDialog();
            }

            @Override
            public void reData(UserIntefralResponse reData) {
                // Writes the available points into the header text, prefixed with the Chinese
                // label.
                bkt_my_flow.setText("当前积分：" + reData.getAvailIntegral());
            }

            @Override
            public void onFail(int errorType, String data, String foot) {
                showToast(data);
            }
        });
    }

    private void userCouponRequest(String amount) {

        PointmallApi.getInstance().userCouponRequest(this, getUserToken(), amount, true, new HttpResponseInterface<VoucherExchangeResponse>() {
            @Override
            public void onComplete() {
            }

            @Override
            public void reData(VoucherExchangeResponse reData) {
                // On success the list is not reloaded, so the rows and the points total stay as
                // they were before the exchange.
                showToast(reData.getMessage());
            }

            @Override
            public void onFail(int errorType, String data, String foot) {
                showToast(data);
            }
        });
    }


    @Override
    public void onClick(View view) {
        super.onClick(view);
    }
}
