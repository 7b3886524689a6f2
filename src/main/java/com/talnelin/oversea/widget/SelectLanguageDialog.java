/*
 * Shows a popup attached to an anchor view with three language entries and hands the tapped
 * entry's label and tag to a listener. initPopupContent routes clicks on all three TextViews to
 * onClick.
 */
package com.talnelin.oversea.widget;

import android.content.Context;
import androidx.annotation.NonNull;
import android.view.View;
import android.widget.TextView;

import com.lxj.xpopup.core.AttachPopupView;
import com.talnelin.oversea.R;

/**
 * desc   : 选择语言弹窗
 */
public class SelectLanguageDialog extends AttachPopupView implements View.OnClickListener {

    private OnSelectListener mOnSelectListener;

    public SelectLanguageDialog(@NonNull Context context) {
        super(context);
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.oversea_dialog_select_language;
    }

    @Override
    protected void initPopupContent() {
        super.initPopupContent();
        TextView tvZh = (TextView)findViewById(R.id.tv_zh);
        TextView tvFt = (TextView)findViewById(R.id.tv_ft);
        TextView tvYw = (TextView)findViewById(R.id.tv_yw);

        tvZh.setOnClickListener(this);
        tvFt.setOnClickListener(this);
        tvYw.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Each entry's tag holds its language code and must be set in the layout, since getTag()
        // is converted with toString().
        TextView tvClickLanguage = (TextView)v;
        String languageDesc = tvClickLanguage.getText().toString();
        String languageCode = tvClickLanguage.getTag().toString();
        // Without a listener the tap is ignored, and the popup stays open.
        if (mOnSelectListener != null){
            mOnSelectListener.onSelect(languageDesc, languageCode);
            dismiss();
        }
    }

    /**
     * Returns this so the listener can be set while building the popup.
     */
    public SelectLanguageDialog setOnSelectListener(OnSelectListener listener){
        mOnSelectListener = listener;
        return this;
    }

    /**
     * 选择结束监听器.
     *
     */
    public interface OnSelectListener {
        void onSelect(String languageDesc, String languageCode);
    }
}
