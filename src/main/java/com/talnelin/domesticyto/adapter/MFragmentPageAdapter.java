/*
 * Pages through a replaceable list of fragments, using each fragment's getTAG value as its tab
 * title.
 */
package com.talnelin.domesticyto.adapter;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.talnelin.domesticyto.fragment.BaseExFragment;

import java.util.ArrayList;
import java.util.List;

public class MFragmentPageAdapter extends FragmentPagerAdapter {

    /**
     * Starts empty, so the pager shows zero pages until setList is called.
     */
    private List<BaseExFragment> list = new ArrayList<>();

    public MFragmentPageAdapter(FragmentManager fm) {
        super(fm);
    }


    public void setList(List<BaseExFragment> list) {
        // The caller's list is kept as the same reference, not copied, and the pager is told to
        // refresh its page count.
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public BaseExFragment getItem(int position) {
        return list.get(position);
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return list.get(position).getTAG();
    }
}
