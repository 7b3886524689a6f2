/*
 * Binds a latest-order row: two BabushkaText views show where the parcel starts and ends, and a
 * TextView shows its status. Each endpoint goes through the same steps: pick a place name from the
 * order's country code, reset the view, add the place, a line break and the person's name as
 * pieces, then call display. Domestic orders show a city, foreign ones a country name, and a
 * missing code shows oversea_unknown.
 */
package com.talnelin.oversea.ui.adapter;

import android.graphics.Color;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.talnelin.oversea.R;
import com.talnelin.oversea.ui.bean.LastOrderNewBean;
import com.talnelin.oversea.utils.CommonUtils;
import com.talnelin.oversea.utils.UIUtils;
import com.talnelin.resourelib.widget.BabushkaText;

/**
 * des:首页最新订单item
 */

public class MainSubOrderRvAdapter extends BaseQuickAdapter<LastOrderNewBean, BaseViewHolder> {
    public MainSubOrderRvAdapter() {
        super(R.layout.oversea_item_sub_new_order);
    }

    @Override
    protected void convert(final BaseViewHolder helper, LastOrderNewBean item) {
        BabushkaText startPositionBT = (BabushkaText) helper.getView(R.id.bt_start_position);
        BabushkaText endPositionBT = (BabushkaText) helper.getView(R.id.bt_end_position);

        StringBuilder shipperStringBuilder = new StringBuilder();
        // Example: code "CN" with shipperCity set shows the city, code "US" shows shipperCountry,
        // and null skips both and uses the unknown label. The comparison is case-sensitive, so
        // "cn" counts as foreign.
        if(item.shipperCountryCode!=null) {
            if(item.shipperCountryCode.equals("CN")){
                shipperStringBuilder.append(CommonUtils.isStrNull(item.shipperCity));
            }else{
                shipperStringBuilder.append(CommonUtils.isStrNull(item.shipperCountry));
            }
        }else{
            shipperStringBuilder.append(mContext.getResources().getString(R.string.oversea_unknown));
        }

        // Reset runs before any piece is added on every bind, since the same view is rebound for
        // other orders as the list scrolls.
        startPositionBT.reset();
        startPositionBT.addPiece(new BabushkaText.Piece.Builder(CommonUtils.isStrNull(shipperStringBuilder.toString()))
                .textColor(Color.parseColor("#666666"))
                .textSize(UIUtils.sp2px(mContext, 14))
                .build());

        // The separate newline piece puts the sender's name on the line below the place.
        startPositionBT.addPiece(new BabushkaText.Piece.Builder("\n").build());

        startPositionBT.addPiece(new BabushkaText.Piece.Builder(CommonUtils.isStrNull(item.shipperName))
                .textColor(Color.parseColor("#666666"))
                .textSize(UIUtils.sp2px(mContext, 14))
                .build());

        startPositionBT.display();

        StringBuilder consigneeStringBuilder = new StringBuilder();
        // Same rule as for the origin, but keyed on destinationCode, with destinationName used for
        // codes other than "CN".
        if(item.destinationCode!=null){
            if(item.destinationCode.equals("CN")){
                consigneeStringBuilder.append(CommonUtils.isStrNull(item.consigneeCity));  //如果是国内，显示城市
            }else{
                consigneeStringBuilder.append(CommonUtils.isStrNull(item.destinationName));  //非国内，显示国家
            }
        }else{
            consigneeStringBuilder.append(mContext.getResources().getString(R.string.oversea_unknown));
        }

        endPositionBT.reset();
        endPositionBT.addPiece(new BabushkaText.Piece.Builder(CommonUtils.isStrNull(consigneeStringBuilder.toString()))
                .textColor(Color.parseColor("#666666"))
                .textSize(UIUtils.sp2px(mContext, 14))
                .build());

        // The consignee name likewise goes on the second line.
        endPositionBT.addPiece(new BabushkaText.Piece.Builder("\n").build());

        endPositionBT.addPiece(new BabushkaText.Piece.Builder(CommonUtils.isStrNull(item.consigneeName))
                .textColor(Color.parseColor("#666666"))
                .textSize(UIUtils.sp2px(mContext, 14))
                .build());

        endPositionBT.display();

        // Statuses 0 to 4 all show oversea_collect. Any value not listed (9 to 11, above 12,
        // negative) clears the text, so the recycled view does not keep the previous row's status.
        if (item.status >= 0 && item.status <= 4) {
            helper.setText(R.id.tv_new_order_status, R.string.oversea_collect);
        } else if (item.status == 5) {
            //已收件
            helper.setText(R.id.tv_new_order_status, R.string.oversea_collected);
        } else if (item.status == 6) {
            // Each listed status maps to one string: 5 oversea_collected, 6 oversea_transport, 7
            // oversea_sending, 8 oversea_sign and 12 oversea_sign_fail; e.g. status 6 shows
            // oversea_transport.
            helper.setText(R.id.tv_new_order_status, R.string.oversea_transport);
        } else if (item.status == 7) {
            //派件中
            helper.setText(R.id.tv_new_order_status, R.string.oversea_sending);
        } else if (item.status == 8) {
            //已签收
            helper.setText(R.id.tv_new_order_status, R.string.oversea_sign);
        } else if (item.status == 12) {
            //异常件
            helper.setText(R.id.tv_new_order_status, R.string.oversea_sign_fail);
        } else {
            helper.setText(R.id.tv_new_order_status, "");
        }


    }

}
