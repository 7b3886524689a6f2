/*
 * Hosts an address book as a TabLayout bound to a ViewPager, whose pager adapter receives a single
 * AddressListFragment set to FLAG 1. When the activity is started with the boolean extra
 * "isResult", its fragments check isResult() and call setResult(data) to hand the chosen address
 * back to the caller and close.
 */
package com.talnelin.domesticyto.activity;

import android.content.Intent;
import android.os.Bundle;
import com.google.android.material.tabs.TabLayout;
import androidx.viewpager.widget.ViewPager;
import android.view.View;

import com.talnelin.domesticyto.R;
import com.talnelin.domesticyto.adapter.MFragmentPageAdapter;
import com.talnelin.domesticyto.base.BaseExActivity;
import com.talnelin.domesticyto.bean.response.UserAddressResponse;
import com.talnelin.domesticyto.fragment.AddressListFragment;
import com.talnelin.domesticyto.fragment.BaseExFragment;

import java.util.ArrayList;
import java.util.List;

public class AddressBookActivity extends BaseExActivity {

    private List<BaseExFragment> fragmentList = new ArrayList<>();
    private MFragmentPageAdapter addressPageListAdapter;
    private boolean isResult;
    private TabLayout tableLayout;
    private ViewPager viewPager;

    @Override
    public int getContentViewResId() {
        return R.layout.activity_address_book;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        // Defaults to false, so on a plain launch item taps only browse and nothing is returned.
        isResult = getIntent().getBooleanExtra("isResult", false);
        tableLayout = (TabLayout) getId(R.id.tl_address);
        viewPager = (ViewPager) getId(R.id.vp_address_page);
        tableLayout.setupWithViewPager(viewPager);
        addressPageListAdapter = new MFragmentPageAdapter(getSupportFragmentManager());
        viewPager.setAdapter(addressPageListAdapter);
        //揽件地址
        AddressListFragment addressListFragment1 = new AddressListFragment();
        addressListFragment1.setFLAG(1);
        fragmentList.add(addressListFragment1.setTAG(" 寄件地址 "));
        addressPageListAdapter.setList(fragmentList);
    }

    public boolean isResult(){
        return isResult;
    }

    /**
     * 设置并返回结果
     * @param data
     */
    public void setResult(UserAddressResponse.ItemsBean data){
        // The address goes back under the "address" key with RESULT_OK, and finish() then delivers
        // it to the caller's onActivityResult.
        Intent intent = new  Intent();
        intent.putExtra("address", data);
        setResult(RESULT_OK, intent);
        finish();
    }


    @Override
    public void onClick(View v) {
        super.onClick(v);
    }
}
