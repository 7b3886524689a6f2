/*
 * Shows one page of home shortcuts as a four-column grid and opens the matching screen on tap.
 * HomeFragment fills the list through getList before the page is displayed, and onCreateView
 * copies it into the adapter once, so later changes to the list do not reach a view that already
 * exists. When a guest taps an item flagged limit, the login screen opens instead; otherwise the
 * item's tag picks between a native activity and a web page.
 */
package com.talnelin.domesticyto.fragment;

import android.content.Intent;
import android.os.Bundle;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dalvoza.mutils.MUtils;
import com.talnelin.domesticyto.R;
import com.talnelin.domesticyto.activity.HistoryOrderActivity;
import com.talnelin.domesticyto.activity.LoginActivity;
import com.talnelin.domesticyto.activity.MyOrderNewActivity;
import com.talnelin.domesticyto.activity.WebViewActivity;
import com.talnelin.domesticyto.bean.HomeItemBean;
import com.talnelin.domesticyto.menum.ItemEnum;

import java.util.ArrayList;
import java.util.List;

public class HomeItemFragment extends BaseExFragment {

    private RecyclerView rl_home;
    private BaseQuickAdapter<HomeItemBean, BaseViewHolder> homeItemAdapter;

    /**
     * Starts empty; the owner either adds items through getList or swaps in a new list with
     * setList.
     */
    private List<HomeItemBean> list = new ArrayList<>();


    public HomeItemFragment() {

    }

    /**
     * Replaces the list reference and returns this, so the call can be chained.
     */
    public HomeItemFragment setList(List<HomeItemBean> list) {
        this.list = list;
        return this;
    }

    public List<HomeItemBean> getList() {
        return list;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_home_item, container, false);
        rl_home = (RecyclerView) getViewId(R.id.rl_home);
        // Four columns, so a full page of eight items fills two rows.
        GridLayoutManager manager = new GridLayoutManager(getContext(), 4);
        rl_home.setLayoutManager(manager);

        homeItemAdapter = new BaseQuickAdapter<HomeItemBean, BaseViewHolder>(R.layout.item_home_item) {
            @Override
            protected void convert(BaseViewHolder helper, HomeItemBean item) {
                helper.setImageResource(R.id.iv_icon, item.imgId);
                helper.setText(R.id.tv_title, item.title);
                // Fixes each cell at 85 dp tall, converted to pixels for the current screen
                // density.
                helper.getView(R.id.ll_content).setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, MUtils.displayUtil.dip2px(getContext(), 85)));
            }
        };

        homeItemAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                HomeItemBean item = (HomeItemBean) adapter.getData().get(position);
                if (item.limit && !isLogin()) {
                    // The login screen is started from the host activity with request code 17, so
                    // the result goes to the activity and not to this fragment.
                    getActivity().startActivityForResult(new Intent(getContext(), LoginActivity.class), 17);
                    return;
                }
                // Items with no tag do nothing when tapped.
                if (item.tag == null) {
                    return;
                }
                Intent intent;
                // Web-backed items open WebViewActivity with the page address in the URL extra,
                // and the others open native activities; a tag with no case here does nothing.
                switch (item.tag) {
                    case STATION:
                        intent = new Intent(getContext(), WebViewActivity.class);
                        intent.putExtra("URL", "http://mec.yto.net.cn/favicon.ico#/stage");
                        startActivity(intent);
                        break;
                    case HOSTORY:
                        startActivity(HistoryOrderActivity.class);
                        break;
                    case CREATE:
                        intent = new Intent(getContext(), WebViewActivity.class);
                        intent.putExtra("URL", "https://mec.yto.net.cn/h5#/subPages/create/reserve");
                        startActivity(intent);
                        break;
                    case ORDER:
                        startActivity(MyOrderNewActivity.class);
                        break;
                    case FREIGHT:
                        intent = new Intent(getContext(), WebViewActivity.class);
                        intent.putExtra("URL", "https://mec.yto.net.cn/h5#/subPages/freight/freight");
                        startActivity(intent);
                        break;
                    case ADDRESS:
                        intent = new Intent(getContext(), WebViewActivity.class);
                        intent.putExtra("URL", "https://mec.yto.net.cn/h5#/subPages/address/list");
                        startActivity(intent);
                        break;
                    case FEEDBACK:
                        intent = new Intent(getContext(), WebViewActivity.class);
                        intent.putExtra("URL", "https://mec.yto.net.cn/h5#/subPages/feedBack/feedBack");
                        startActivity(intent);
                        break;
                    case NEARORG:
                        intent = new Intent(getContext(), WebViewActivity.class);
                        intent.putExtra("URL", "https://mec.yto.net.cn/h5#/subPages/site/index");
                        startActivity(intent);
                        break;
                    case CUSTOMER:
                        intent = new Intent(getContext(), WebViewActivity.class);
                        intent.putExtra("URL", "http://online.yto.net.cn/client/?platform=site#");
                        startActivity(intent);
                        break;
                }
            }
        });
        homeItemAdapter.bindToRecyclerView(rl_home);

        // Loads the items once, so the page shows whatever the list held when the view was
        // created.
        homeItemAdapter.addData(list);
        return view;
    }


}
