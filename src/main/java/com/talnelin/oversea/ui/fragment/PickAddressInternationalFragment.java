/*
 * Shows a searchable three-column grid of countries read from the bundled
 * province_international.json, with a header grid of eight common countries above it. Tapping a
 * country in either grid selects it and clears any selection in the other grid, so at most one
 * country is highlighted. The tap also records that country's name and code in the public fields
 * mCountryName and mCountryCode for the host to read. The search action filters the full list by a
 * substring of the country name, and clearing the search box restores the full list.
 */
package com.talnelin.oversea.ui.fragment;

import android.os.Bundle;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.gyf.barlibrary.ImmersionBar;
import com.lxj.xpopup.util.KeyboardUtils;
import com.talnelin.oversea.R;
import com.talnelin.oversea.base.BaseActivityEx;
import com.talnelin.oversea.base.BaseFragmentEx;
import com.talnelin.oversea.ui.adapter.ItemInternationalRvAdapter;
import com.talnelin.oversea.ui.adapter.ItemUsedInterCountryRvAdapter;
import com.talnelin.oversea.ui.bean.InternationalCountryBean;
import com.talnelin.oversea.ui.bean.ItemProductTypeBean;
import com.talnelin.resourelib.utils.RxSchedulersUtil;

import io.reactivex.Observable;
import io.reactivex.functions.Predicate;
import io.reactivex.observers.DisposableSingleObserver;

import java.util.ArrayList;
import java.util.List;

/**
 * 国际递送地址数据 Fragment
 */
public class PickAddressInternationalFragment extends BaseFragmentEx implements TextView.OnEditorActionListener {

    private RecyclerView mRvInterCountry;
    private ItemInternationalRvAdapter mInternationalRvAdapter;
    /**
     * Full country list parsed once in init; search results are built from it, and it is put back
     * when the search box is emptied.
     */
    private List<InternationalCountryBean> mProvinceBeanList;
    /**
     * Empty until a country is tapped, then replaced on every tap in either grid.
     */
    public String mCountryName; // 国际递送地址国家名称
    public String mCountryCode; // 国际递送地址国家代码

    public static PickAddressInternationalFragment newInstance() {
        Bundle bundle = new Bundle();
        PickAddressInternationalFragment fragment = new PickAddressInternationalFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getContentViewResId() {
        return R.layout.oversea_dialog_address_international;
    }

    @Override
    protected void init(View contentView) {
        // Gives the status bar a light grey background with dark icons.
        ImmersionBar.with(this)
                .statusBarColor(com.talnelin.resourelib.R.color.color_F2F2F2)
                .statusBarDarkFont(true)
                .init();
        EditText etSearchCountry = contentView.findViewById(R.id.et_search_country);
        mRvInterCountry = contentView.findViewById(R.id.rv_inter_country);
        // Reads the bundled JSON through the host activity, which must be a BaseActivityEx for
        // this cast to succeed.
        String countryJsonStr = ((BaseActivityEx) mCurrentAttachActivity).getJsonStr("province_international.json");
        // The anonymous TypeToken subclass keeps the generic type so Gson builds a List of
        // InternationalCountryBean.
        mProvinceBeanList = new Gson().fromJson(countryJsonStr, new TypeToken<List<InternationalCountryBean>>() {
        }.getType());
        GridLayoutManager gridLayoutManager = new GridLayoutManager(mCurrentAttachActivity, 3);
        mRvInterCountry.setLayoutManager(gridLayoutManager);
        mInternationalRvAdapter = new ItemInternationalRvAdapter();
        mInternationalRvAdapter.bindToRecyclerView(mRvInterCountry);
        mInternationalRvAdapter.setNewData(mProvinceBeanList);

        // 添加常用国家头布局
        View headerView = LayoutInflater.from(mCurrentAttachActivity).inflate(R.layout.oversea_view_international_common, mRvInterCountry, false);
        mInternationalRvAdapter.setHeaderView(headerView);
        RecyclerView rvUsedCountry = headerView.findViewById(R.id.rv_used_country);
        final ItemUsedInterCountryRvAdapter interCountryRvAdapter = new ItemUsedInterCountryRvAdapter();
        interCountryRvAdapter.bindToRecyclerView(rvUsedCountry);
        rvUsedCountry.setLayoutManager(new GridLayoutManager(mCurrentAttachActivity, 3));
        List<ItemProductTypeBean> commonCountryList = new ArrayList<>(6);
        // The second argument, productNameEn, carries the two-letter country code that becomes
        // mCountryCode.
        commonCountryList.add(new ItemProductTypeBean("美国", "US", false));
        commonCountryList.add(new ItemProductTypeBean("加拿大", "CA", false));
        commonCountryList.add(new ItemProductTypeBean("韩国", "KR", false));
        commonCountryList.add(new ItemProductTypeBean("日本", "JP", false));
        commonCountryList.add(new ItemProductTypeBean("泰国", "TH", false));
        commonCountryList.add(new ItemProductTypeBean("澳大利亚", "AU", false));
        commonCountryList.add(new ItemProductTypeBean("德国", "DE", false));
        commonCountryList.add(new ItemProductTypeBean("英国", "GB", false));
        interCountryRvAdapter.setNewData(commonCountryList);
        interCountryRvAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                List<ItemProductTypeBean> data = ((ItemUsedInterCountryRvAdapter) adapter).getData();
                for (int i = 0; i < data.size(); i++) {
                    if (position == i) {
                        data.get(i).isSelected = true;
                    } else {
                        data.get(i).isSelected = false;
                    }
                }
                adapter.notifyDataSetChanged();
                // Clears every selection in the main list so only the common-country cell stays
                // highlighted.
                for (InternationalCountryBean itemRvBean : mInternationalRvAdapter.getData()) {
                    itemRvBean.isSelected = false;
                }
                mInternationalRvAdapter.notifyDataSetChanged();
                ItemProductTypeBean itemProductTypeBean = data.get(position);
                if (itemProductTypeBean != null) {
                    mCountryName = itemProductTypeBean.productName;
                    mCountryCode = itemProductTypeBean.productNameEn;
                }


            }
        });

        etSearchCountry.setOnEditorActionListener(this);
        etSearchCountry.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Only an empty box restores the full list; typing alone does not filter, since
                // filtering waits for the search action.
                if (TextUtils.isEmpty(editable.toString())) {
                    mInternationalRvAdapter.setNewData(mProvinceBeanList);
                }
            }
        });

        // Main-list tap: marks only the tapped country and clears the header grid's selection. It
        // reads from the adapter's current data, which may be a filtered search result.
        mInternationalRvAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                List<InternationalCountryBean> data = ((ItemInternationalRvAdapter) adapter).getData();
                for (int i = 0; i < data.size(); i++) {
                    if (position == i) {
                        data.get(i).isSelected = true;
                    } else {
                        data.get(i).isSelected = false;
                    }
                }
                adapter.notifyDataSetChanged();
                for (ItemProductTypeBean itemRvBean : interCountryRvAdapter.getData()) {
                    itemRvBean.isSelected = false;
                }
                interCountryRvAdapter.notifyDataSetChanged();
                InternationalCountryBean itemProductTypeBean = data.get(position);
                if (itemProductTypeBean != null) {
                    // The value field is the display name and the code field the country code,
                    // matching the header grid's productName and productNameEn.
                    mCountryName = itemProductTypeBean.value;
                    mCountryCode = itemProductTypeBean.code;
                }

            }
        });
    }

    @Override
    public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
        // Only the keyboard's search action is handled and consumed; other actions return false
        // and get default handling.
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            KeyboardUtils.hideSoftInput(textView);
            // Trimmed query. An empty query keeps every country, because String.contains("") is
            // true.
            final String content = textView.getText().toString().trim();

            Observable.fromIterable(mProvinceBeanList)
                    .filter(new Predicate<InternationalCountryBean>() {
                        @Override
                        public boolean test(InternationalCountryBean bean) throws Exception {
                            // Case-sensitive substring match on the country name, so a query of
                            // "国" keeps every name containing that character.
                            return bean.value.contains(content);
                        }
                    })
                    .compose(RxSchedulersUtil.<InternationalCountryBean>composeObservable())
                    .toList()
                    .subscribe(new DisposableSingleObserver<List<InternationalCountryBean>>() {
                        @Override
                        public void onSuccess(List<InternationalCountryBean> internationalCountryBeans) {
                            // No match shows a "no data found" empty view instead of replacing the
                            // list.
                            if (internationalCountryBeans == null || internationalCountryBeans.isEmpty()) {
                                setEmptyView("未查询到数据", mInternationalRvAdapter, mRvInterCountry);
                            } else {
                                mInternationalRvAdapter.setNewData(internationalCountryBeans);
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            // A failed search shows a "query error" empty view.
                            setEmptyView("查询数据异常", mInternationalRvAdapter, mRvInterCountry);
                        }
                    });
            return true;
        }
        return false;
    }
}
