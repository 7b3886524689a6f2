/*
 * Pages the home menu. initData splits a fixed list of menu entries into pages of at most eight,
 * and each page is created on demand as a four-column vertical grid RecyclerView with its own
 * HomeMenuAdapter. Page adapters are kept by position so notifyAngleMark can flip an entry's dot
 * flag and refresh only the page that holds it. The menu listener must be registered before pages
 * are instantiated, because each new page adapter is handed to it once, at creation.
 */
package com.talnelin.client.activity.ui.adapter;

import android.content.Context;
import android.os.Parcelable;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;

import com.talnelin.client.activity.R;
import com.talnelin.client.activity.bean.HomeMenuBean;
import com.talnelin.log.YtoLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HorizontalScrollAdapter extends PagerAdapter {

    private Context context;
    public HorizontalScrollAdapter.OnMenuItemClickListener mListener;
    private List<List<HomeMenuBean>> maps;
    /**
     * Maps a page position to the adapter last created for it. destroyItem leaves entries in
     * place, and a page that is created again overwrites its entry.
     */
    private Map<Integer, HomeMenuAdapter> mItemAdapterMap = new HashMap<>();

    public HorizontalScrollAdapter(Context context) {
        this.context = context;
        maps = initData();
    }

    @Override
    public int getCount() {
        return maps.size();
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        RecyclerView view = new RecyclerView(context);
        // Each override catches failures from the grid's own state save, restore and layout, and
        // prints them instead of letting them propagate. A failed save yields null state.
        GridLayoutManager layoutManager = new GridLayoutManager(context,4,RecyclerView.VERTICAL,false){
            @Override
            public Parcelable onSaveInstanceState() {
                try {
                    return super.onSaveInstanceState();
                }catch (Throwable e){
                    e.printStackTrace();
                    return null;
                }
            }

            @Override
            public void onRestoreInstanceState(Parcelable state) {
                try {
                    super.onRestoreInstanceState(state);
                }catch (Exception e){
                    e.printStackTrace();
                    YtoLog.eTag("fix","HorizontalScrollAdapter---instantiateItem--onRestoreInstanceState--->error:" + e.toString());
                }
            }

            @Override
            public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
                try {
                    super.onLayoutChildren(recycler, state);
                }catch (IndexOutOfBoundsException e) {
                    e.printStackTrace();
                }
            }
        };
        view.setLayoutManager(layoutManager);
        HomeMenuAdapter mHomeMenuAdapter = new HomeMenuAdapter(view, maps.get(position));
        // Registered under the page position so notifyAngleMark can refresh this page later.
        mItemAdapterMap.put(position, mHomeMenuAdapter);
        view.setAdapter(mHomeMenuAdapter);
        container.addView(view);
        // Runs on every instantiation, so a page that is created again reports a fresh adapter to
        // the listener.
        if (mListener != null) {
            mListener.onMenuClick(mHomeMenuAdapter);
        }
        return view;
    }

    public int getRandomNum(int count) {
        return (int) (1 + Math.random() * count);
    }

    /**
     * Scans pages in order and stops at the first entry whose id matches, so a duplicate id later
     * on is left unchanged. For example, id 1003 is found on page 0 at index 2. Its flag is set,
     * and page 0's adapter is refreshed if that page has been created; otherwise the flag is
     * picked up when the page is first bound.
     */
    public void notifyAngleMark(int id, boolean show) {
        for (int i = 0; i < maps.size(); i++) {
            List<HomeMenuBean> beans = maps.get(i);
            for (int j = 0; j < beans.size(); j++) {
                if (beans.get(j).id == id) {
                    beans.get(j).showDian = show;
                    if (mItemAdapterMap.get(i) != null) {
                        mItemAdapterMap.get(i).notifyDataSetChanged();
                    }
                    return;
                }
            }
        }
    }

    /**
     * Drops the references to page adapters. Later notifyAngleMark calls still set the flags, but
     * refresh no page until pages are instantiated again.
     */
    public void doDestroyAdapter() {
        if (mItemAdapterMap != null) {
            mItemAdapterMap.clear();
        }
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    public List<List<HomeMenuBean>> initData() {
        List<HomeMenuBean> list = new ArrayList<>();
        List<List<HomeMenuBean>> maps = new ArrayList<>();
        HomeMenuBean homeMenuBean1 = new HomeMenuBean();
        homeMenuBean1.id = 1000;
        homeMenuBean1.title = "寄快递";
        homeMenuBean1.iconResId = R.mipmap.send;
        list.add(homeMenuBean1);

        HomeMenuBean homeMenuBean2 = new HomeMenuBean();
        homeMenuBean2.id = 1001;
        homeMenuBean2.title = "专属寄件";
        homeMenuBean2.iconResId = R.mipmap.exclusive;
        list.add(homeMenuBean2);

        HomeMenuBean homeMenuBean3 = new HomeMenuBean();
        homeMenuBean3.id = 1003;
        homeMenuBean3.title = "驿站自寄";
        homeMenuBean3.iconResId = R.mipmap.yizhan;
        list.add(homeMenuBean3);

        HomeMenuBean homeMenuBean7 = new HomeMenuBean();
        homeMenuBean7.id = 1007;
        homeMenuBean7.title = "批量寄件";
        homeMenuBean7.iconResId = R.mipmap.piliang;
        list.add(homeMenuBean7);

        // Splits into pages of eight. Four entries give one page and 12 would give 8 + 4.
        // Everything past 16 lands on the third page, so 30 entries give 8, 8 and 14. The pages
        // are subList views of the one backing list.
        if (list.size() <= 8) {
            maps.add(list);
        } else if (list.size() <= 16) {
            List<HomeMenuBean> beans1 = list.subList(0, 8);
            List<HomeMenuBean> beans2 = list.subList(8, list.size());
            maps.add(beans1);
            maps.add(beans2);
        } else {
            List<HomeMenuBean> beans1 = list.subList(0, 8);
            List<HomeMenuBean> beans2 = list.subList(8, 16);
            List<HomeMenuBean> beans3 = list.subList(16, list.size());
            maps.add(beans1);
            maps.add(beans2);
            maps.add(beans3);
        }
        return maps;
    }

    public void setOnMenuItemClickListener(HorizontalScrollAdapter.OnMenuItemClickListener listener) {
        this.mListener = listener;
    }

    public interface OnMenuItemClickListener {
        void onMenuClick(HomeMenuAdapter adapter);
    }
}
