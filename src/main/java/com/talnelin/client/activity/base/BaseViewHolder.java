/*
 * Holder base that caches child views by id and offers setters for common view properties. getView
 * looks a view up with findViewById once and reuses it from a SparseArray afterwards; every setter
 * goes through getView. A click on the whole row is forwarded to onItemClick with the holder's
 * current adapter position.
 */
package com.talnelin.client.activity.base;

import android.util.SparseArray;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

public abstract class BaseViewHolder extends RecyclerView.ViewHolder {

    private SparseArray<View> mViews;


    public BaseViewHolder(View itemView) {
        super(itemView);
        mViews = new SparseArray<>();
        // getAdapterPosition can be RecyclerView.NO_POSITION (-1) when the holder has no bound
        // position, so onItemClick overrides should check for it.
        itemView.setOnClickListener(v -> onItemClick(v, getAdapterPosition()));
    }

    public abstract void onBindViewHolder(int position);

    public void onBindViewHolder(int position, List<Object> payloads) {

    }


    /**
     * 通过viewId获取控件
     */
    @SuppressWarnings("unchecked")
    public <T extends View> T getView(int viewId) {
        View view = mViews.get(viewId);
        // An id with no view caches null and is looked up again on each call; the unchecked cast
        // throws ClassCastException if the view is not of the requested type.
        if (view == null) {
            view = itemView.findViewById(viewId);
            mViews.put(viewId, view);
        }
        return (T) view;
    }

    public void setText(int viewId, String text) {
        TextView tv = getView(viewId);
        tv.setText(text);
    }

    /**
     * The int is a string resource id, not a number to display.
     */
    public void setText(int viewId, int text) {
        TextView tv = getView(viewId);
        tv.setText(text);
    }

    public void setTextColor(int viewId, int color) {
        TextView tv = getView(viewId);
        tv.setTextColor(color);
    }

    public void setChecked(int viewId, boolean isChecked) {
        CheckBox cb = getView(viewId);
        cb.setChecked(isChecked);
    }

    public void setOnClickListener(int viewId, View.OnClickListener clickListener) {
        View view = getView(viewId);
        view.setOnClickListener(clickListener);
    }

    public void setBgRes(int viewId, int resId) {
        View view = getView(viewId);
        view.setBackgroundResource(resId);
    }

    public void setBgColor(int viewId, int color) {
        View view = getView(viewId);
        view.setBackgroundColor(color);
    }

    public void setVisibility(int viewId, int visibility) {
        View view = getView(viewId);
        view.setVisibility(visibility);
    }

    public void onItemClick(View v, int position) {

    }
}
