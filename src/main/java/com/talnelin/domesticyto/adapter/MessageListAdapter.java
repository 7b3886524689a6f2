/*
 * Shows an expandable message list of two levels: level-0 rows are titles whose sub items are
 * level-1 rows, and tapping a title expands or collapses them through the adapter's built-in
 * expand support.
 */
package com.talnelin.domesticyto.adapter;

import android.util.Log;
import android.view.View;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.talnelin.domesticyto.R;
import com.talnelin.domesticyto.bean.MessageTitleBean;

import java.util.List;

public class MessageListAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {
    public static final int TYPE_LEVEL_0 = 0;
    public static final int TYPE_LEVEL_1 = 1;

    public MessageListAdapter(List<MultiItemEntity> data) {
        super(data);
        addItemType(TYPE_LEVEL_0, R.layout.item_message_level0);
        addItemType(TYPE_LEVEL_1, R.layout.item_message_level1);
    }

    @Override
    protected void convert(final BaseViewHolder helper, MultiItemEntity item) {
        switch (helper.getItemViewType()) {
            case TYPE_LEVEL_0:
                // A level-0 view type is taken to carry a MessageTitleBean.
                final MessageTitleBean messageTitleBean = (MessageTitleBean) item;
                // Joining with an empty string selects the text overload; passing the int size
                // directly would be read as a string resource id.
                helper.setText(R.id.tv_num,""+messageTitleBean.getSubItems().size());

                helper.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The position is read at click time, not at bind time, because expanding
                        // or collapsing earlier titles shifts this row's index.
                        int pos = helper.getAdapterPosition();
                        Log.d(TAG, "Level 0 item pos: " + pos);
                        if (messageTitleBean.isExpanded()) {
                            collapse(pos);
                        } else {
                            expand(pos);
                        }
                    }
                });

                helper.setText(R.id.tv_title, messageTitleBean.title);
                helper.setImageResource(R.id.iv_icon, messageTitleBean.resId);
                break;
            case TYPE_LEVEL_1:

                break;
        }
    }
}
