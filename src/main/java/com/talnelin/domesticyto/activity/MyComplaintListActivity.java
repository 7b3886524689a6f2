/*
 * Lists the user's complaints in a tabbed pager: one ComplaintListFargment titled "订单投诉" is paged
 * by a ViewPager linked to a TabLayout, and a complaint button is routed to onClick.
 */
package com.talnelin.domesticyto.activity;

import android.os.Bundle;
import com.google.android.material.tabs.TabLayout;
import androidx.viewpager.widget.ViewPager;
import android.view.View;
import android.widget.Button;

import com.talnelin.domesticyto.R;
import com.talnelin.domesticyto.adapter.MFragmentPageAdapter;
import com.talnelin.domesticyto.base.BaseExActivity;
import com.talnelin.domesticyto.fragment.BaseExFragment;
import com.talnelin.domesticyto.fragment.ComplaintListFargment;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的投诉列表界面
 */
public class MyComplaintListActivity extends BaseExActivity {
    private TabLayout tl_complaint;//投诉列表 Tab
    private ViewPager vp_complaint_page;//翻页标签
    private MFragmentPageAdapter complaintPageListAdapter;//翻页标签适配器
    private List<BaseExFragment> fragmentList = new ArrayList<>();//投诉Fragment列表
    private Button bt_complaint;//投诉按钮

    @Override
    public int getContentViewResId() {
        return R.layout.activity_my_complaint_list;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);

        bt_complaint = (Button) getId(R.id.bt_complaint);
        // Clicks on the button reach onClick, which matches it by R.id.bt_complaint.
        addListener(bt_complaint);

        tl_complaint = (TabLayout) getId(R.id.tl_complaint);
        vp_complaint_page = (ViewPager) getId(R.id.vp_complaint_page);
        // The pager is linked before its adapter is set, and the single tab takes its title from
        // the fragment TAG set below.
        tl_complaint.setupWithViewPager(vp_complaint_page);
        complaintPageListAdapter = new MFragmentPageAdapter(getSupportFragmentManager());
        vp_complaint_page.setAdapter(complaintPageListAdapter);
        // setTAG returns the fragment, so construction and titling fit in one expression; the
        // spaces around the title are part of the tab text.
        BaseExFragment orderComplaint = new ComplaintListFargment().setTAG(" 订单投诉 ");
        fragmentList.add(orderComplaint);
        complaintPageListAdapter.setList(fragmentList);


    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        int i = view.getId();
        if (i == R.id.bt_complaint) {
        }
    }
}
