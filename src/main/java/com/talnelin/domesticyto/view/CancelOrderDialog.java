/*
 * A dialog for picking a cancellation reason from a list, with room to type a custom text, that
 * passes the reason code and text to a listener. The one-argument constructor sets the layout
 * resource, a MATCH_PARENT layout parameter and this dialog as the init callback. convert then
 * wires the reason list, the title bar's back button and the confirm text. buidle loads
 * cancelOrderBean.list into the adapter after the parent's build step. The two other constructors
 * do none of this setup and leave context null.
 */
package com.talnelin.domesticyto.view;

import android.content.Context;
import android.content.DialogInterface;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.hjq.bar.OnTitleBarListener;
import com.hjq.bar.TitleBar;
import com.talnelin.domesticyto.R;
import com.talnelin.domesticyto.adapter.OrderCancelReasonAdapter;
import com.talnelin.domesticyto.bean.CancelOrderBean;
import com.talnelin.resourelib.utils.ToastUtils;

public class CancelOrderDialog extends MDialog implements MDialog.onDialogInit {


    /**
     * The adapter tracks the checked row and the typed text, and the confirm handler reads both
     * from it.
     */
    private OrderCancelReasonAdapter orderCancelReasonAdapter = new OrderCancelReasonAdapter();
    private onBtClickListener mOnBtClickListener;
    /**
     * A fresh bean whose list becomes the adapter's data in buidle.
     */
    private CancelOrderBean cancelOrderBean = new CancelOrderBean();
    private Context context;


    public CancelOrderDialog(Context context) {
        super(context);
        this.context = context;
        setResId(R.layout.dialog_cancel_order);
        setLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT);
        onDialogInit(this);
    }


    public CancelOrderDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    public CancelOrderDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    public CancelOrderDialog setOnBtClickListener(onBtClickListener onBtClickListener) {
        this.mOnBtClickListener = onBtClickListener;
        return this;
    }


    @Override
    public void convert(View view, MDialog dialog) {
        RecyclerView rv = view.findViewById(R.id.rv_cancel_order);
        TitleBar titleBar = view.findViewById(R.id.tb_title);
        TextView tv_cancel = view.findViewById(R.id.tv_cancel);
        EditText et_cancel_order_reason = view.findViewById(R.id.et_cancel_order_reason);

        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CancelOrderBean.ItemBean itemBean = orderCancelReasonAdapter.getChecked();
                String editText = orderCancelReasonAdapter.getCheckEditTextString();


                // With no checked row, a toast asks for a reason and the dialog stays open.
                if (itemBean == null) {
                    ToastUtils.showShort("请选择取消原因");
                    return;
                }

                // When "其他" is chosen, the typed text is sent instead of the content only if it is
                // not empty. Otherwise "其他" itself is sent; the reason list keeps its texts.
                String content = itemBean.content;
                if (itemBean.content.equals("其他") && !TextUtils.isEmpty(editText)) {
                    content = editText;
                }

                // With no listener set, confirming does nothing, and the dialog does not even
                // close.
                if (mOnBtClickListener != null) {

                    // The dialog is closed before the listener runs, so the listener sees it
                    // already dismissed.
                    dismiss();
                    // Sends the checked item's code together with the chosen text; for example,
                    // checking 其他 and typing a note sends that note instead of 其他.
                    mOnBtClickListener.onClickListener(itemBean.code, content);

                }


            }
        });

        titleBar.setOnTitleBarListener(new OnTitleBarListener() {
            @Override
            public void onLeftClick(View v) {
                // The title bar's left button only closes the dialog, and nothing reaches the
                // listener.
                dismiss();
            }

            @Override
            public void onTitleClick(View v) {

            }

            @Override
            public void onRightClick(View v) {

            }
        });

        rv.setLayoutManager(new LinearLayoutManager(context));
        rv.addItemDecoration(new RecycleViewDivider(context, LinearLayoutManager.HORIZONTAL));

        // Attaches the adapter to rv, so setNewData in buidle fills this list.
        orderCancelReasonAdapter.bindToRecyclerView(rv);
        orderCancelReasonAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Tapping a row makes it the checked one in the adapter, which the confirm handler
                // reads later.
                orderCancelReasonAdapter.setChecked(position);

            }
        });

    }

    @Override
    public CancelOrderDialog buidle() {
        super.buidle();
        // The reason list is loaded after the parent's build step, into the adapter that convert
        // bound to the list.
        orderCancelReasonAdapter.setNewData(cancelOrderBean.list);
        return this;
    }


    public interface onBtClickListener {

        /**
         * cancelType is the checked item's code; cancelDesc is its content, or the typed text when
         * 其他 was chosen and text was entered.
         */
        void onClickListener(int cancelType, String cancelDesc);
    }
}
