/*
 * Feeds a list of CardType values to a spinner, showing each one's name in a freshly inflated
 * item_spinner row.
 */
package com.talnelin.domesticyto.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.talnelin.domesticyto.R;
import com.talnelin.domesticyto.menum.CardType;

import java.util.ArrayList;
import java.util.List;

public class SpinnerAdapter extends BaseAdapter {
    /**
     * Starts empty, so getCount is 0 before setList runs; setList swaps in the caller's list
     * reference, and a null list would fail when getCount calls size on it.
     */
    private List<CardType> list = new ArrayList<>();
    private Context context;

    public SpinnerAdapter(Context ctx) {
        context = ctx;
    }

    public void setList(List<CardType> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return list.size();
    }

    /**
     * getItem and getItemId both answer with the position itself; the CardType is only read inside
     * getView.
     */
    @Override
    public Object getItem(int arg0) {
        return arg0;
    }

    @Override
    public long getItemId(int arg0) {
        return arg0;
    }

    @Override
    public View getView(int arg0, View arg1, ViewGroup arg2) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_spinner, null);
        TextView txtName = (TextView) view.findViewById(R.id.tv_sp_name);
        txtName.setText(list.get(arg0).getName());
        return view;
    }
}
