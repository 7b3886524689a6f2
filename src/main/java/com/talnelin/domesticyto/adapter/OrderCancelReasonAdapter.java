/*
 * Single-choice list of cancel reasons. setChecked stores a layout position and rebinds every row;
 * during that bind the matching row records its item as checkBean, shows the selected icon, and
 * reveals a free-text box when the reason is 其他. getChecked and getCheckEditTextString read back
 * the selection.
 */
package com.talnelin.domesticyto.adapter;

import android.widget.EditText;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.talnelin.domesticyto.R;
import com.talnelin.domesticyto.bean.CancelOrderBean;

public class OrderCancelReasonAdapter extends BaseQuickAdapter<CancelOrderBean.ItemBean,BaseViewHolder> {
    private CancelOrderBean.ItemBean checkBean;
    private int pos = -1;
    public OrderCancelReasonAdapter() {
        super(R.layout.item_cancel_order_reason);
    }

    @Override
    protected void convert(BaseViewHolder helper, CancelOrderBean.ItemBean item) {
        helper.setText(R.id.tv_content,item.content);

        helper.setGone(R.id.et_cancel_order_reason,false);

        // pos is compared with the layout position, so callers must pass positions in that same
        // coordinate; -1 matches no row.
        if(pos == helper.getLayoutPosition()) {
            checkBean = item;
            helper.setImageResource(R.id.iv_check,R.drawable.geren_sel);
            if(item.content.equals("其他")) {
                helper.setVisible(R.id.et_cancel_order_reason, true);
            }
        } else {
            helper.setImageResource(R.id.iv_check,R.drawable.geren_sel_n);
        }
    }

    public CancelOrderBean.ItemBean getChecked() {
        return checkBean;
    }

    /**
     * The full rebind is what moves the icon and updates checkBean, so getChecked is null until a
     * selected row has been bound.
     */
    public void setChecked(int pos) {
        this.pos = pos;
        this.notifyDataSetChanged();

    }

    public String getCheckEditTextString() {
        if(pos == -1) {
            return "";
        }
        // The text is read from the live row view; if nothing is selected or the row has no bound
        // view, the result is the empty string.
        EditText editText = (EditText) getViewByPosition(pos, R.id.et_cancel_order_reason);
        if(editText == null) {
            return "";
        } else {
            return editText.getText().toString().trim();
        }
    }
}
