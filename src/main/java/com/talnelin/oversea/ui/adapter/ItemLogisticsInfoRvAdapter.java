/*
 * Draws a tracking timeline from TrackBean entries. Each row has a two-line time stamp, the event
 * detail with its location, and a connector view chosen by the row's position. Position 0 and the
 * last position get their own end views and every row between gets the middle one. The list's
 * order is therefore its display order, and mData must be current when rows bind.
 */
package com.talnelin.oversea.ui.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dalvoza.mutils.utils.DisplayUtil;
import com.talnelin.oversea.R;
import com.talnelin.oversea.ui.bean.TrackBean;
import com.talnelin.resourelib.widget.BabushkaText;

/**
 * @className ItemLogisticsInfoRvAdapter
 * @description 物流信息adapter
 */
public class ItemLogisticsInfoRvAdapter extends BaseQuickAdapter<TrackBean, BaseViewHolder> {

    public ItemLogisticsInfoRvAdapter() {
        super(R.layout.oversea_item_logistics_info);
    }

    @Override
    protected void convert(BaseViewHolder helper, TrackBean item) {
        // Splits on single spaces: "A B" gives "A" at 18 and "B" at 12 on the next line, while a
        // value with no space leaves the second line empty.
        String[] strArr = item.time.split(" ");
        BabushkaText btTime = helper.getView(R.id.bt_logistics_time);
        BabushkaText btInfo = helper.getView(R.id.bt_logistics_info);

        btTime.reset();
        // The sizes are dp values turned into pixels by DisplayUtil before they are passed to
        // textSize.
        btTime.addPiece(new BabushkaText.Piece.Builder(strArr[0])
                .textColor(mContext.getResources().getColor(R.color.text_color_999))
                .textSize(DisplayUtil.getInstance().dip2px(mContext, 18))
                .build());
        btTime.addPiece(new BabushkaText.Piece.Builder("\n").build());
        btTime.addPiece(new BabushkaText.Piece.Builder(strArr.length > 1 ? strArr[1] : "")
                .textColor(mContext.getResources().getColor(R.color.text_color_999))
                .textSize(DisplayUtil.getInstance().dip2px(mContext, 12))
                .build());
        btTime.display();

        // 物流信息&地点
        btInfo.reset();
        btInfo.addPiece(new BabushkaText.Piece.Builder(item.detail)
                .textColor(mContext.getResources().getColor(R.color.overseas_black))
                .textSize(DisplayUtil.getInstance().dip2px(mContext, 16))
                .build());
        btInfo.addPiece(new BabushkaText.Piece.Builder("\n").build());
        // The location is wrapped in 【】 brackets and drawn in the highlight color.
        btInfo.addPiece(new BabushkaText.Piece.Builder("【" + item.location + "】")
                .textColor(mContext.getResources().getColor(R.color.text_FF00B9))
                .textSize(DisplayUtil.getInstance().dip2px(mContext, 16))
                .build());
        btInfo.display();

        // setGone(id, true) shows a view, so each row shows exactly one of the three connectors;
        // in a one-item list position 0 wins and shows rl_track_end.
        if (helper.getLayoutPosition() == 0) {
            // 第一个节点
            helper.setGone(R.id.rl_track_end, true);
            helper.setGone(R.id.ll_track_start, false);
            helper.setGone(R.id.fl_track_mid, false);
        } else if (helper.getLayoutPosition() == mData.size() - 1) {
            // 最后一个节点
            helper.setGone(R.id.rl_track_end, false);
            helper.setGone(R.id.ll_track_start, true);
            helper.setGone(R.id.fl_track_mid, false);
        } else {
            // 中间节点
            helper.setGone(R.id.rl_track_end, false);
            helper.setGone(R.id.ll_track_start, false);
            helper.setGone(R.id.fl_track_mid, true);
        }
    }
}
