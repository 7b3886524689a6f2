/*
 * Shows a two-page order list. A ViewPager holds two OrderFragment instances with different tags
 * and flags, and a TabLayout bound to it gives each page a tab. Once the fragment list reaches the
 * adapter, setTabStyle replaces each tab's default view with an inflated title view, colored by
 * whether its index is the current page. The tab callbacks then recolor titles as the selection
 * moves and keep the pager in step. upDateTabStyle refreshes titles on the views setTabStyle
 * installed, so it needs setTabStyle to have run first.
 */
package com.talnelin.domesticyto.activity;

import android.os.Bundle;
import com.google.android.material.tabs.TabLayout;
import androidx.viewpager.widget.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.talnelin.domesticyto.R;
import com.talnelin.domesticyto.adapter.MFragmentPageAdapter;
import com.talnelin.domesticyto.base.BaseExActivity;
import com.talnelin.domesticyto.fragment.BaseExFragment;
import com.talnelin.domesticyto.fragment.OrderFragment;

import java.util.ArrayList;
import java.util.List;

public class MyOrderActivity extends BaseExActivity implements TabLayout.OnTabSelectedListener {

    private TabLayout tl_order;
    private ViewPager vp_order_page;
    private MFragmentPageAdapter orderPageListAdapter;
    /**
     * Order of this list is the tab order: index i here supplies the title for tab i in
     * setTabStyle and upDateTabStyle.
     */
    private List<BaseExFragment> fragmentList = new ArrayList<>();

    @Override
    public int getContentViewResId() {
        return R.layout.activity_my_order_d;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        tl_order = getId(R.id.tl_order);
        vp_order_page = getId(R.id.vp_order_page);
        // Tabs are bound to the pager here and the adapter is attached just after, so the tab
        // count follows what the adapter holds.
        tl_order.setupWithViewPager(vp_order_page);
        tl_order.addOnTabSelectedListener(this);
        orderPageListAdapter = new MFragmentPageAdapter(getSupportFragmentManager());
        vp_order_page.setAdapter(orderPageListAdapter);

        OrderFragment sendOrderFragment = new OrderFragment();
        sendOrderFragment.setTAG(" 我寄的 ");
        // The flag values 0 and 1 set the two fragments apart; the tag text becomes the tab title
        // in setTabStyle.
        sendOrderFragment.setFLAG(0);

        OrderFragment pickOrderFragment = new OrderFragment();
        pickOrderFragment.setTAG(" 我收的 ");
        pickOrderFragment.setFLAG(1);
        fragmentList.add(sendOrderFragment);
        fragmentList.add(pickOrderFragment);
        orderPageListAdapter.setList(fragmentList);
        // Must come after setList, since it walks the tabs by index and skips any index that has
        // no tab yet.
        setTabStyle();
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        try {
            if (tab != null) {
                View mView = tab.getCustomView();
                // With no custom view the method returns before setCurrentItem, so the pager is
                // not moved for this tab.
                if (mView == null) {
                    return;
                }
                ((TextView) mView.findViewById(R.id.tv_title)).setTextColor(getResources().getColor(R.color.voucher_text_color));
            }
            // Keeps the pager on the tab's page; any exception in this block is printed and
            // swallowed.
            vp_order_page.setCurrentItem(tab.getPosition());
        }catch (Exception e)
        {
            e.printStackTrace();
        }

    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
        if (tab != null) {
            // A tab without a custom view throws here; the exception is printed and the title
            // keeps its color.
            try {
                ((TextView) tab.getCustomView().findViewById(R.id.tv_title)).setTextColor(getResources().getColor(R.color.text_33));
            }catch (Exception e)
            {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {

    }

    @Override
    public void onClick(View view){
        super.onClick(view);
    }

    public void setTabStyle() {

        for (int i = 0; i < fragmentList.size(); i++) {
            TabLayout.Tab mTab = tl_order.getTabAt(i);
            if (mTab != null) {
                // Inflated with no parent, so the layout params are set by hand to wrap_content on
                // both axes.
                View mView = LayoutInflater.from(this).inflate(R.layout.item_tab_title, null);
                mView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                ((TextView) mView.findViewById(R.id.tv_title)).setText(fragmentList.get(i).getTAG());
                // Only the pager's current page gets the selected color; e.g. with page 0 current,
                // tab 0 uses voucher_text_color and tab 1 uses text_33.
                if (i == vp_order_page.getCurrentItem()) {
                    ((TextView) mView.findViewById(R.id.tv_title)).setTextColor(getResources().getColor(R.color.voucher_text_color));
                } else {
                    ((TextView) mView.findViewById(R.id.tv_title)).setTextColor(getResources().getColor(R.color.text_33));
                }
                // The count badge is hidden on every tab.
                mView.findViewById(R.id.msgnum).setVisibility(View.GONE);
                mTab.setCustomView(mView);
            }
        }
    }

    public synchronized void upDateTabStyle() {

        for (int i = 0; i < fragmentList.size(); i++) {
            TabLayout.Tab mTab = tl_order.getTabAt(i);
            if (mTab != null) {
                // Reuses the view set by setTabStyle rather than inflating a new one, so titles
                // and colors change in place.
                View mView = mTab.getCustomView();
                ((TextView) mView.findViewById(R.id.tv_title)).setText(fragmentList.get(i).getTAG());
                if (i == vp_order_page.getCurrentItem()) {
                    ((TextView) mView.findViewById(R.id.tv_title)).setTextColor(getResources().getColor(R.color.voucher_text_color));
                } else {
                    ((TextView) mView.findViewById(R.id.tv_title)).setTextColor(getResources().getColor(R.color.text_33));
                }
                mView.findViewById(R.id.msgnum).setVisibility(View.GONE);
            }
        }
    }
}
