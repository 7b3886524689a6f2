/*
 * Binds home-menu entries into grid cells. Each cell gets a title, an icon resource and a dot
 * whose visibility follows the entry's showDian flag. A tap passes the entry and its position to
 * the listener held by the base adapter. HorizontalScrollAdapter supplies each page's list, flips
 * showDian and then asks for a refresh.
 */
package com.talnelin.client.activity.ui.adapter;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.talnelin.client.activity.R;
import com.talnelin.client.activity.base.BaseListAdapter;
import com.talnelin.client.activity.bean.HomeMenuBean;
import com.talnelin.view.recyclerview.ViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * @Describe 首页功能说明
 */
public class HomeMenuAdapter extends BaseListAdapter<HomeMenuBean, RecyclerView> {

    public HomeMenuAdapter(RecyclerView recyclerView, List<HomeMenuBean> maps) {
        super(recyclerView, maps);
    }

    /**
     * Replaces the data list outright with three fixed entries (ids 2008, 2001 and 2002) and
     * discards whatever list the constructor was given.
     */
    public void initToolsList() {
        List<HomeMenuBean> mList = new ArrayList<>();
        mList.add(new HomeMenuBean(2008, "实名认证", R.mipmap.shiming));
        mList.add(new HomeMenuBean(2001, "驿站待取件", R.mipmap.shop));
        mList.add(new HomeMenuBean(2002, "在线客服", R.mipmap.kefu_mine));
        mDataList = mList;
    }

    @Override
    public int getItemCount() {
        return super.getItemCount();
    }

    @Override
    public void onBindData(ViewHolder holder, HomeMenuBean item, int position) {
        holder.setText(R.id.tv_title, item.title);
        ImageView imgView = (ImageView) holder.getView(R.id.imageView);
        ImageView imgDian = (ImageView) holder.getView(R.id.iv_dian);
        // GONE rather than INVISIBLE, so a hidden dot gives up its space in the cell.
        imgDian.setVisibility(item.showDian ? View.VISIBLE : View.GONE);
        imgView.setImageResource(item.iconResId);
        holder.itemView.setOnClickListener(v -> {
            if (mListener != null) {
                mListener.onItemClick(mDataList.get(position), position);
            }
        });
    }

    @Override
    protected int getItemLayout(int viewType) {
        return R.layout.home_layout_menu_item;
    }

}
