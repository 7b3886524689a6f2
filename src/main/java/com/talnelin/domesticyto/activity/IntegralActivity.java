/*
 * Shows two tabbed pages, an integral page and a grade page, in a ViewPager linked to a TabLayout.
 * The page list is handed to the adapter after the tabs are linked, and the starting page comes
 * from the flag extra of the launching intent.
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
import com.talnelin.domesticyto.fragment.GradeFragment;
import com.talnelin.domesticyto.fragment.IntegralFargment;

import java.util.ArrayList;
import java.util.List;

public class IntegralActivity extends BaseExActivity {
    private ViewPager vp_integral_page;
    private TabLayout tl_integral;
    /**
     * Order here sets the page indexes: 0 is the integral page and 1 the grade page.
     */
    private List<BaseExFragment> fragmentList = new ArrayList<>();
    private MFragmentPageAdapter addressPageListAdapter;
    private String integral;

    @Override
    public int getContentViewResId() {
        return R.layout.activity_integral;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        integral = getIntent().getStringExtra("integral");
        vp_integral_page = getId(R.id.vp_integral_page);
        tl_integral = getId(R.id.tl_integral);
        tl_integral.setupWithViewPager(vp_integral_page);
        addressPageListAdapter = new MFragmentPageAdapter(getSupportFragmentManager());
        vp_integral_page.setAdapter(addressPageListAdapter);
        BaseExFragment integralFragment = new IntegralFargment().setTAG(" 积分 ");
        fragmentList.add(integralFragment);
        fragmentList.add(new GradeFragment().setTAG(" 等级 "));
        addressPageListAdapter.setList(fragmentList);
        // A flag of 0, or a missing extra, opens the integral page; 1 opens the grade page.
        int flag = getIntent().getIntExtra("flag",0);
        vp_integral_page.setCurrentItem(flag);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
    }
}
