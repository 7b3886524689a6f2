/*
 * Shows vouchers on four tabbed pages: three VoucherListFragment pages and a final
 * VoucherActivationFragment page. The TabLayout is linked to the ViewPager, and the ViewPager gets
 * its adapter before the fragment list is filled and handed over in one setList call.
 */
package com.talnelin.domesticyto.activity;

import android.os.Bundle;
import com.google.android.material.tabs.TabLayout;
import androidx.viewpager.widget.ViewPager;
import android.view.View;

import com.talnelin.domesticyto.R;
import com.talnelin.domesticyto.adapter.MFragmentPageAdapter;
import com.talnelin.domesticyto.base.BaseExActivity;
import com.talnelin.domesticyto.fragment.BaseExFragment;
import com.talnelin.domesticyto.fragment.VoucherActivationFragment;
import com.talnelin.domesticyto.fragment.VoucherListFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 抵用券
 */
public class VoucherActivity extends BaseExActivity {

    private TabLayout tl_voucher;
    private ViewPager vp_voucher_page;
    private List<BaseExFragment> fragmentList = new ArrayList<>();
    private MFragmentPageAdapter voucherPageListAdapter;

    @Override
    public int getContentViewResId() {
        return R.layout.activity_voucher;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);

        tl_voucher = getId(R.id.tl_voucher);
        vp_voucher_page = getId(R.id.vp_voucher_page);
        // With four pages, a limit of 4 keeps every page alive while the user swipes, so no list
        // fragment is rebuilt.
        vp_voucher_page.setOffscreenPageLimit(4);

        tl_voucher.setupWithViewPager(vp_voucher_page);

        voucherPageListAdapter = new MFragmentPageAdapter(getSupportFragmentManager());
        vp_voucher_page.setAdapter(voucherPageListAdapter);

        // The three list pages are the same fragment class and differ only in FLAG 1, 2 or 3 and
        // their TAG text; the activation page sets a TAG but no FLAG.
        fragmentList.add(new VoucherListFragment().setFLAG(1).setTAG(" 未使用 "));
        fragmentList.add(new VoucherListFragment().setFLAG(2).setTAG(" 已使用 "));
        fragmentList.add(new VoucherListFragment().setFLAG(3).setTAG(" 已过期 "));
        fragmentList.add(new VoucherActivationFragment().setTAG(" 实体券激活 "));
        // The list reaches the adapter only after all four fragments are added, so the adapter
        // sees them in tab order.
        voucherPageListAdapter.setList(fragmentList);
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
    }
}
