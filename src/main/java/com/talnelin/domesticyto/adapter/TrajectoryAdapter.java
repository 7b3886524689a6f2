/*
 * Renders a waybill's process history as a vertical timeline. Each row's connector lines and icon
 * depend on whether it is first or last. The process text is split into coloured pieces for
 * BabushkaText, and the upload time is shown as separate date and hour-minute fields.
 */
package com.talnelin.domesticyto.adapter;

import android.graphics.Color;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.talnelin.domesticyto.R;
import com.talnelin.domesticyto.bean.response.LogisticsInfoResponse;
import com.talnelin.resourelib.widget.BabushkaText;

public class TrajectoryAdapter extends BaseQuickAdapter<LogisticsInfoResponse.WaybillProcessInfoBeanX, BaseViewHolder> {
    public TrajectoryAdapter() {
        super(R.layout.item_trajectory);
    }

    @Override
    protected void convert(BaseViewHolder helper, LogisticsInfoResponse.WaybillProcessInfoBeanX item) {

        // Both connectors are reset to visible first because rows are recycled. The checks below
        // hide the upper one on the first row and the lower one on the last, so a single-row list
        // shows neither.
        helper.setVisible(R.id.v_lin_up, true);
        helper.setVisible(R.id.v_lin_down, true);
        if (helper.getLayoutPosition() == 0) {
            helper.setVisible(R.id.v_lin_up, false);
            helper.setImageResource(R.id.iv_icon,R.drawable.address_checked);
        } else{
            helper.setImageResource(R.id.iv_icon, R.drawable.wuliuxinxi_jicheng);
        }

        if(helper.getLayoutPosition()==getItemCount()-1){
            helper.setVisible(R.id.v_lin_down, false);
        }

        BabushkaText babushkaText = helper.getView(R.id.bt_content);
        babushkaText.reset();
        StringBuffer cursor=new StringBuffer();
        // Splitting on the empty pattern yields one string per character (a leading empty string,
        // if present, appends nothing). Text up to each 【 is flushed in black, and text from 【
        // through the next 】 goes out in the highlight colour. For 到达【上海】中心 the pieces are 到达,
        // 【上海】 and 中心.
        String[] split = item.getWaybillProcessInfo().getProcessInfo().split("");
        for (int i=0;i<split.length;i++){
            if(split[i].contains("【")){
                babushkaText.addPiece(new BabushkaText.Piece.Builder(
                        cursor.toString()).textColor(Color.parseColor("#000000"))
                        .build());
                cursor=new StringBuffer();
            }
            if(split[i].contains("】")){
                babushkaText.addPiece(new BabushkaText.Piece.Builder(
                        cursor.append(split[i]).toString()).textColor(Color.parseColor("#FF00B9"))
                        .build());
                cursor=new StringBuffer();
            }else{
                cursor.append(split[i]);
            }
        }
        // Flushes whatever follows the last 】 in black; this piece can be empty, like the one
        // added when the text starts with 【.
        babushkaText.addPiece(new BabushkaText.Piece.Builder(
                cursor.toString()).textColor(Color.parseColor("#000000"))
                .build());

        babushkaText.display();


        // "yyyy-MM-dd HH:mm:ss" shows as "yyyy-MM-dd" and "HH:mm". Without a space the time stays
        // empty; without a colon the time part shows as it is.
        String[] dateTime = item.getWaybillProcessInfo().getUpload_Time().split(" ");
        String date = dateTime[0];
        String time = dateTime.length > 1 ? dateTime[1] : "";
       helper.setText(R.id.tv_date,date);
        String[] hm = time.split(":");
       helper.setText(R.id.tv_time, hm.length > 1 ? hm[0] + ":" + hm[1] : time);

    }
}
