/*
 * Shows messages in four tabs, each a MessageFragment given a FLAG and a title, paged by a
 * ViewPager that is linked to a TabLayout. initView builds the fragments in tab order and hands
 * them to the adapter, then setTabStyle replaces each tab with a custom view holding the title and
 * a count. The tab listener recolors the title in those custom views and moves the pager.
 * upDateTabStyle refreshes the same views in place instead of inflating new ones, so it relies on
 * setTabStyle having run first.
 */
package com.talnelin.domesticyto.activity;

import android.os.Bundle;
import com.google.android.material.tabs.TabLayout;
import androidx.viewpager.widget.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.talnelin.domesticyto.R;
import com.talnelin.domesticyto.adapter.MFragmentPageAdapter;
import com.talnelin.domesticyto.base.BaseExActivity;
import com.talnelin.domesticyto.fragment.BaseExFragment;
import com.talnelin.domesticyto.fragment.MessageFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 消息列表界面
 */
public class MessageActivity extends BaseExActivity implements TabLayout.OnTabSelectedListener {
    private TabLayout tl_message;//消息切换的TabLayOut（全部消息，系统消息，包裹消息，活动消息）
    private ViewPager vp_message_page;//消息列表切换
    private MFragmentPageAdapter messagePageListAdapter;//PageViewAdapter
    private List<BaseExFragment> fragmentList = new ArrayList<>();//消息Fragment列表
    private ImageView iv_yidu;//全部已读


    @Override
    public int getContentViewResId() {
        return R.layout.activity_message;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);

        tl_message = (TabLayout) getId(R.id.tl_message);
        tl_message.addOnTabSelectedListener(this);
        vp_message_page = (ViewPager) getId(R.id.vp_message_page);
        // A limit of 5 covers the three other pages, so all four message fragments stay alive once
        // created.
        vp_message_page.setOffscreenPageLimit(5);
        tl_message.setupWithViewPager(vp_message_page);
        messagePageListAdapter = new MFragmentPageAdapter(getSupportFragmentManager());
        vp_message_page.setAdapter(messagePageListAdapter);
        MessageFragment allNewsFragment = new MessageFragment();
        // Each FLAG is paired with the tab title set beside it, and the order of the adds below
        // fixes tab positions 0 to 3.
        allNewsFragment.setFLAG(-1).setTAG("全部消息");
        MessageFragment packageFragment = new MessageFragment();
        packageFragment.setFLAG(2).setTAG("包裹消息");
        MessageFragment activityFragment = new MessageFragment();
        activityFragment.setFLAG(1).setTAG("活动消息");
        MessageFragment systemFragment = new MessageFragment();
        systemFragment.setFLAG(3).setTAG("系统消息");
        fragmentList.add(allNewsFragment);
        fragmentList.add(packageFragment);
        fragmentList.add(activityFragment);
        fragmentList.add(systemFragment);
        messagePageListAdapter.setList(fragmentList);
        iv_yidu = (ImageView) getId(R.id.iv_yidu);
        addListener(iv_yidu);

        // Runs after setList so the tabs it looks up by index line up with fragmentList.
        setTabStyle();

    }

    /**
     * 设置Tab选中的样式
     */
    public void setTabStyle() {
        // Fragment i is matched to tab i; a position with no tab is skipped.
        for (int i = 0; i < fragmentList.size(); i++) {
            TabLayout.Tab tabAt = tl_message.getTabAt(i);
            if (tabAt != null) {
                View inflate = LayoutInflater.from(this).inflate(R.layout.item_tab_title, null);
                TextView msgnum = inflate.findViewById(R.id.msgnum);
                // The cast requires every entry of fragmentList to be a MessageFragment.
                msgnum.setText(((MessageFragment) fragmentList.get(i)).getMsgCount() + "");
                TextView titleText = inflate.findViewById(R.id.tv_title);
                titleText.setText(fragmentList.get(i).getTAG());
                // Only the pager's current page gets the highlight color; every other title gets
                // text_33.
                if (i == vp_message_page.getCurrentItem()) {
                    TextView tv_title = inflate.findViewById(R.id.tv_title);
                    tv_title.setTextColor(getResources().getColor(R.color.voucher_text_color));
                } else {
                    TextView tv_title = inflate.findViewById(R.id.tv_title);
                    tv_title.setTextColor(getResources().getColor(R.color.text_33));

                }
                // The count text is filled in, but the badge stays hidden.
                inflate.findViewById(R.id.msgnum).setVisibility(View.GONE);
                tabAt.setCustomView(inflate);
            }
        }
    }

    /**
     * 更新Tab样式
     */
    public synchronized void upDateTabStyle() {
        // Uses each tab's existing custom view, which is null until setTabStyle has set one.
        for (int i = 0; i < fragmentList.size(); i++) {
            TabLayout.Tab tabAt = tl_message.getTabAt(i);
            if (tabAt != null) {
                View inflate = tabAt.getCustomView();
                TextView msgnum = inflate.findViewById(R.id.msgnum);
                msgnum.setText(((MessageFragment) fragmentList.get(i)).getMsgCount() + "");
                TextView titleText = inflate.findViewById(R.id.tv_title);
                titleText.setText(fragmentList.get(i).getTAG());
                if (i == vp_message_page.getCurrentItem()) {
                    TextView tv_title = inflate.findViewById(R.id.tv_title);
                    tv_title.setTextColor(getResources().getColor(R.color.voucher_text_color));
                } else {
                    TextView tv_title = inflate.findViewById(R.id.tv_title);
                    tv_title.setTextColor(getResources().getColor(R.color.text_33));

                }
                inflate.findViewById(R.id.msgnum).setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        int i = view.getId();
        if (i == R.id.iv_yidu) {
        }
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        try {
            if (tab != null) {
                // The custom view comes from setTabStyle; any exception here is caught and only
                // logged.
                TextView tv_title = tab.getCustomView().findViewById(R.id.tv_title);
                tv_title.setTextColor(getResources().getColor(R.color.voucher_text_color));
            }
            // Keeps the pager in step when a tab is tapped.
            vp_message_page.setCurrentItem(tab.getPosition());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
        if (tab != null) {
            try {
                TextView tv_title = tab.getCustomView().findViewById(R.id.tv_title);
                // Restores the normal title color on the tab that lost the selection.
                tv_title.setTextColor(getResources().getColor(R.color.text_33));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {

    }


}
