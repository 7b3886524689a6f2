/*
 * Hosts the app's three main pages (home, search, mine) in a ViewPager2 that switches pages only
 * through a bottom tab bar. Tab taps and incoming MainEvent messages both go through onClick,
 * which moves the pager and restyles all three tabs together. On creation the window may draw past
 * the screen edges, so a bottom spacer view is sized to the system navigation bar height when the
 * device shows one. The fragments are built once inside MyFragmentAdapter, and each tab's pager
 * index must match the position its fragment is stored under there.
 */
package com.talnelin.client.activity.ui.activity;

import android.content.res.Resources;
import android.graphics.Color;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Lifecycle;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.BindView;

import com.talnelin.client.activity.R;
import com.talnelin.client.activity.base.CommonActivity;
import com.talnelin.client.activity.base.CommonFragment;
import com.talnelin.client.activity.contract.MainActivityContract;
import com.talnelin.client.activity.di.DaggerClientComponent;
import com.talnelin.client.activity.event.MainEvent;
import com.talnelin.client.activity.presenter.MainActivityPresenter;
import com.talnelin.client.activity.ui.fragment.MainFragment;
import com.talnelin.client.activity.ui.fragment.MineFragment;
import com.talnelin.client.activity.ui.fragment.SearchFragment;
import com.talnelin.client.activity.utils.YtoAppUtils;
import com.talnelin.mvp.di.component.AppComponent;

import java.lang.reflect.Method;

public class MainActivity extends
        CommonActivity<MainActivityPresenter> implements MainActivityContract.View {

    @BindView(R.id.v_bottom)
    View mViewBottom;

    @BindView(R.id.viewPager)
    ViewPager2 mViewPager2;

    @BindView(R.id.ll_main)
    LinearLayout mLlMainView;

    @BindView(R.id.ll_search)
    LinearLayout mLlSearchView;


    @BindView(R.id.ll_mine)
    LinearLayout mLlMinView;

    @BindView(R.id.iv_main)
    ImageView mIvMainTabView;

    @BindView(R.id.tv_main)
    TextView mTvMainTabView;

    @BindView(R.id.iv_search)
    ImageView mIvSearchTabView;

    @BindView(R.id.tv_search)
    TextView mTvSearchTabView;

    @BindView(R.id.iv_mine)
    ImageView mIvMineTabView;


    @BindView(R.id.tv_mine)
    TextView mTvMintTabView;


    private MyFragmentAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The flag is added before super.onCreate so that it is already set when the base activity
        // builds its content; with it, the layout can extend under the navigation bar.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        super.onCreate(savedInstanceState);
        // The spacer is stretched to the bar's height so that bottom content sits above the bar
        // instead of under it. The height is changed in place, which takes effect in the first
        // layout pass.
        if (checkDeviceHasNavigationBar()) {
            mViewBottom.getLayoutParams().height = getNavigationBarHeight();
        }
    }


    //底部高度
    private int getNavigationBarHeight() {
        Resources resources = this.getResources();
        // Looks up the platform's own dimension resource by name. The lookup returns 0 if the name
        // is absent, and getDimensionPixelSize then throws Resources.NotFoundException, so callers
        // check checkDeviceHasNavigationBar first.
        int resourceId = resources.getIdentifier("navigation_bar_height", "dimen", "android");
        //获取NavigationBar的高度
        int height = resources.getDimensionPixelSize(resourceId);
        return height;
    }

    //是否有底部按钮
    public boolean checkDeviceHasNavigationBar() {
        // Starts from the platform config flag and then lets the qemu.hw.mainkeys system property
        // override it: "1" forces no bar, "0" forces a bar, and any other value, including null,
        // keeps the config result.
        boolean hasNavigationBar = false;
        Resources rs = this.getResources();
        int id = rs.getIdentifier("config_showNavigationBar", "bool", "android");
        if (id > 0) {
            hasNavigationBar = rs.getBoolean(id);
        }
        try {
            // android.os.SystemProperties is not public API, so it is reached by reflection. Any
            // failure along the way is swallowed and leaves the config-based answer in place.
            Class systemPropertiesClass = Class.forName("android.os.SystemProperties");
            Method m = systemPropertiesClass.getMethod("get", String.class);
            String navBarOverride = (String) m.invoke(systemPropertiesClass, "qemu.hw.mainkeys");
            if ("1".equals(navBarOverride)) {
                hasNavigationBar = false;
            } else if ("0".equals(navBarOverride)) {
                hasNavigationBar = true;
            }
        } catch (Exception e) {

        }
        return hasNavigationBar;

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void setupActivityComponent(AppComponent appComponent) {
        DaggerClientComponent
                .builder()
                .appComponent(appComponent)
                .build()
                .inject(this);
    }

    @Override
    protected void initView() {
        addListener(mLlMainView, mLlSearchView, mLlMinView);
        mAdapter = new MyFragmentAdapter(getSupportFragmentManager(), getLifecycle());
        // A limit of 3 keeps every page alive while another is shown, so switching tabs does not
        // recreate the fragments.
        mViewPager2.setOffscreenPageLimit(3);
        mViewPager2.setCurrentItem(0);
        // Swiping is turned off, so the page changes only through onClick.
        mViewPager2.setUserInputEnabled(false);
        mViewPager2.setAdapter(mAdapter);

    }

    @Override
    protected void initData() {
        // The user profile is requested only for a logged-in user; otherwise the presenter is not
        // called at all.
        if (YtoAppUtils.isLogin()) {
            mPresenter.getuserinfo();
        }
    }

    @Override
    protected boolean backTwice() {
        return true;
    }

    @Override
    public void onClick(View v) {
        // Each branch moves the pager to a fixed index (0 home, 1 search, 2 mine) without
        // animation. It then gives the chosen tab the dark text colour and its highlighted icon,
        // and resets the other two tabs, so exactly one tab looks selected.
        if (v == mLlMainView) {
            mViewPager2.setCurrentItem(0, false);
            mTvMainTabView.setTextColor(Color.parseColor("#0E1215"));
            mTvSearchTabView.setTextColor(Color.parseColor("#747577"));
            mTvMintTabView.setTextColor(Color.parseColor("#747577"));
            mIvMainTabView.setImageResource(R.mipmap.homezi);
            mIvSearchTabView.setImageResource(R.mipmap.cha);
            mIvMineTabView.setImageResource(R.mipmap.mine);
        } else if (v == mLlSearchView) {
            mViewPager2.setCurrentItem(1, false);
            mTvMainTabView.setTextColor(Color.parseColor("#747577"));
            mTvSearchTabView.setTextColor(Color.parseColor("#0E1215"));
            mTvMintTabView.setTextColor(Color.parseColor("#747577"));
            mIvMainTabView.setImageResource(R.mipmap.home);
            mIvSearchTabView.setImageResource(R.mipmap.chazi);
            mIvMineTabView.setImageResource(R.mipmap.mine);
        } else if (v == mLlMinView) {
            mViewPager2.setCurrentItem(2, false);
            mTvMainTabView.setTextColor(Color.parseColor("#747577"));
            mTvSearchTabView.setTextColor(Color.parseColor("#747577"));
            mTvMintTabView.setTextColor(Color.parseColor("#0E1215"));
            mIvMainTabView.setImageResource(R.mipmap.home);
            mIvSearchTabView.setImageResource(R.mipmap.cha);
            mIvMineTabView.setImageResource(R.mipmap.minezi);

        }
    }

    /**
     * Serves pre-built fragment instances keyed by pager position instead of creating a fresh one
     * in createFragment. The item count is the number of stored fragments, so it is 3 until the
     * adapter is detached.
     */
    private static class MyFragmentAdapter extends FragmentStateAdapter {
        private SparseArray<Fragment> mFragments = new SparseArray<>();

        public MyFragmentAdapter(@NonNull FragmentManager fragmentManager, @NonNull Lifecycle lifecycle) {
            super(fragmentManager, lifecycle);
            init();
        }

        private void init() {
            mFragments.put(0, MainFragment.newInstance());
            mFragments.put(1, SearchFragment.newInstance());
            mFragments.put(2, MineFragment.newInstance());
        }

        @NonNull
        @Override
        public Fragment createFragment(int position) {
            // Returns the stored instance for the position, or null for a position that was never
            // stored.
            return mFragments.get(position);
        }

        public CommonFragment getFragment(int position) {
            return (CommonFragment) mFragments.get(position);
        }


        @Override
        public int getItemCount() {
            return mFragments.size();
        }

        @Override
        public void onDetachedFromRecyclerView(@NonNull RecyclerView recyclerView) {
            super.onDetachedFromRecyclerView(recyclerView);
            // Detaching empties the map, and getItemCount then drops to 0, so this adapter
            // instance cannot supply pages again after it is detached.
            mFragments.clear();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    public boolean isImmersive() {
        return false;
    }

    @Override
    public void onReceiveEvent(MainEvent event) {
        super.onReceiveEvent(event);
        // Each event type maps to a tab, and performClick on that tab runs the same path as a user
        // tap, keeping the pager and the tab styling in step. Unknown types are ignored.
        if ("TO_SEARCH_WAYBILL".equals(event.getType())) {
            mLlSearchView.performClick();
        } else if ("TO_MINE".equals(event.getType())) {
            mLlMinView.performClick();
        } else if ("TO_MAIN".equals(event.getType())) {
            mLlMainView.performClick();
        }
    }
}
