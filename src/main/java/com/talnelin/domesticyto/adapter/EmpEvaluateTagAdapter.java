/*
 * Fills a list of evaluation tags, putting each tag string as the text of the row's tag check box;
 * no checked state is bound here.
 */
package com.talnelin.domesticyto.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.talnelin.domesticyto.R;

public class EmpEvaluateTagAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    public EmpEvaluateTagAdapter() {
        super(R.layout.item_evaluate_tag);
    }

    @Override
    protected void convert(BaseViewHolder holder, String item) {

        holder.setText(R.id.cb_tag,item);
    }
}
