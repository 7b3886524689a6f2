package com.talnelin.domesticyto.activity;

import android.content.Intent;
import android.os.Bundle;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gyf.barlibrary.BarHide;
import com.gyf.barlibrary.ImmersionBar;
import com.talnelin.domesticyto.R;
import com.talnelin.domesticyto.adapter.BasePagerAdapter;
import com.talnelin.domesticyto.base.BaseExActivity;
import com.talnelin.resourelib.utils.SpUtil;

import java.util.ArrayList;

/**
 * @Description 引导页面
 */

public class WelcomeActivity extends BaseExActivity implements ViewPager.OnPageChangeListener, View.OnClickListener {

    /**
     * Pages are built in initView() from images; tx_hints must have an entry for each page,
     * because onPageSelected indexes it by page position.
     */
    private ViewPager viewPager; //页面区域
    private ArrayList<View> views; //ViewPager的数据源
    private PagerAdapter pagerAdapter;
    private LinearLayout indicatorLayout; //页面底部指示点区域
    private ImageView startButton; //开始按钮
    private TextView tx_hint;
    private int[] images;//所有引导页的图片
    private String[] tx_hints;
    private ImageView[] indicators = null;  //为了动态创建指示点因此不固定死在布局中

    /**
     * 初始化界面
     */
    private void initView() {

        viewPager =  findViewById(R.id.viewpage);
        startButton =  findViewById(R.id.start_Button);
        tx_hint =  findViewById(R.id.tx_hint);

        startButton.setOnClickListener(this);

        indicatorLayout =  findViewById(R.id.indicator);

        views = new ArrayList<>();
        // Sized to the page count. onPageSelected treats indicators.length - 1 as the last page,
        // so this array must stay the same length as images.
        indicators = new ImageView[images.length];

        for (int i = 0; i < images.length; i++) {
            //初始化ViewPager的数据源
            ImageView img = new ImageView(this);
            img.setBackgroundResource(images[i]);
            views.add(img);

            //初始化底部的指示点
            indicators[i] = new ImageView(this);
            indicators[i].setBackgroundResource(R.drawable.indicators_default);
            indicators[i].setVisibility(View.GONE);
            if(i==0){
                // ViewPager does not call onPageSelected for the first page shown, so page 0's
                // selected dot and hint are set here.
                indicators[i].setBackgroundResource(R.drawable.indicators_now);//第一个指示点为选中状态
                tx_hint.setText(tx_hints[0]);
            }
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // Margins are raw pixels, not dp.
            layoutParams.setMargins(15, 0, 15, 0);
            indicators[i].setLayoutParams(layoutParams);
            indicatorLayout.addView(indicators[i]);
        }

        pagerAdapter = new BasePagerAdapter(views);
        viewPager.setAdapter(pagerAdapter);
        viewPager.addOnPageChangeListener(this);

    }

    /**
     * Called when the scroll state changes.
     *
     * @param arg0 The new scroll state.
     * @see ViewPager#SCROLL_STATE_IDLE
     * @see ViewPager#SCROLL_STATE_DRAGGING
     * @see ViewPager#SCROLL_STATE_SETTLING
     */
    @Override
    public void onPageScrollStateChanged(int arg0) {

    }

    /**
     * This method will be invoked when the current page is scrolled, either as part
     * of a programmatically initiated smooth scroll or a user initiated touch scroll.
     *
     * @param arg0                      Position index of the first page currently being displayed.
     *                                  Page position+1 will be visible if positionOffset is nonzero.
     * @param arg1                      Value from [0, 1) indicating the offset from the page at position.
     * @param arg2 Value in pixels indicating the offset from position.
     */
    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {

    }

    /**
     * This method will be invoked when a new page becomes selected. Animation is not
     * necessarily complete.
     *
     * @param arg0 Position index of the new selected page.
     */
    @Override
    public void onPageSelected(int arg0) {
        if (arg0 == indicators.length - 1) {//页面是最后一页的就让启动按钮显示
            startButton.setVisibility(View.VISIBLE);
        } else {//如果不是最后一页的话就让按钮影藏（INVISIBLE为不可见但是会保存原来的位置，GONE为不可见但是原来占的位置也没了）
            startButton.setVisibility(View.INVISIBLE);//不能消失只能不可见,这样的话按钮还是在启动页上应该算做一个占位符
        }
        // The position ranges over 0..images.length - 1, so tx_hints needs at least that many
        // entries.
        tx_hint.setText(tx_hints[arg0]);
    }

    /**
     * Called when a view has been clicked.
     *
     * @param v The view that was clicked.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.start_Button://开始按钮的点击事件，跳转主页面
                // Stores the "First" flag as false before leaving the guide.
                SpUtil.put("First", false);
                Intent mainIntent = new Intent(WelcomeActivity.this, MainActivity.class);
                startActivity(mainIntent);
                // Takes effect only when called right after startActivity, before the next frame.
                overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
                // Removes the guide from the back stack, so Back on the main page does not return
                // here.
                finish();
                break;
        }
    }

    /**
     * 屏蔽菜单键，其余按键交给父类处理
     *
     * @param keyCode The value in event.getKeyCode().
     * @param event   Description of the key event.
     * @return If you handled the event, return true. If you want to allow the
     * event to be handled by the next receiver, return false.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        //不添加此段代码 在使用手机自带的虚拟导航键时 依然可以唤出 菜单对话框
        if (keyCode == KeyEvent.KEYCODE_MENU) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public int getContentViewResId() {
        return R.layout.activity_welcome;
    }


    /**
     * 界面初始化
     * @param savedInstanceState
     */
    @Override
    public void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);

        // Hides the status bar so the guide images fill the screen.
        ImmersionBar.with(this).hideBar(BarHide.FLAG_HIDE_STATUS_BAR).init();

        // Both arrays must be filled before initView() reads them. Three images and three hints
        // give three pages.
        images = new int[]{R.drawable.welecome1, R.drawable.welecome2, R.drawable.welecome3};
        tx_hints = new String[]{"快速下单     极速体验", "快递查件    实时跟踪", "快捷、及时、方便"};
        initView();
    }


}
