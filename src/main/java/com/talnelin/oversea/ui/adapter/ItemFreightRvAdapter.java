/*
 * Binds freight quote rows. convert looks up four BabushkaText views and fills the expense one
 * through setData. setData draws a grey label, a highlighted amount and a grey currency as one
 * styled line.
 */
package com.talnelin.oversea.ui.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.talnelin.oversea.R;
import com.talnelin.oversea.ui.bean.FreightSearchBean;
import com.talnelin.resourelib.widget.BabushkaText;

/**
 * @className ItemFreightRvAdapter
 */

public class ItemFreightRvAdapter extends BaseQuickAdapter<FreightSearchBean.ItemBean, BaseViewHolder> {

    public ItemFreightRvAdapter() {
        super(R.layout.oversea_item_freight);
    }

    @Override
    protected void convert(BaseViewHolder helper, FreightSearchBean.ItemBean item) {
        // 地址
        BabushkaText btAddress = helper.getView(R.id.bt_waybill_address);

        // 重量
        BabushkaText btType = helper.getView(R.id.bt_waybill_weight);

        // 时效
        BabushkaText btLimit = helper.getView(R.id.bt_waybill_time);
        // 预计运费
        BabushkaText btExpense = helper.getView(R.id.bt_waybill_expense);
        // item.expenses is turned into text with String.valueOf, so it shows in Java's standard
        // string form followed by item.currency.
        setData(btExpense, "预计运费：", String.valueOf(item.expenses), item.currency);

    }

    private void setData(BabushkaText bt, String textFirst, String textSec, String currency) {
        // reset clears the pieces of a recycled row. The three pieces are then appended in order,
        // and display() renders them together, so it must follow the last addPiece.
        bt.reset();
        bt.addPiece(new BabushkaText.Piece.Builder(textFirst)
                .textColor(mContext.getResources().getColor(R.color.text_666))
                .build());
        bt.addPiece(new BabushkaText.Piece.Builder(textSec)
                .textColor(mContext.getResources().getColor(R.color.text_FF00B9)).build());
        bt.addPiece(new BabushkaText.Piece.Builder(currency)
                .textColor(mContext.getResources().getColor(R.color.text_666)).build());
        bt.display();
    }
}
