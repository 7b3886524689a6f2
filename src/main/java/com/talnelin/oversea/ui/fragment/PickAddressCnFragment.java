/*
 * Loads a region tree from the server and shows it as three linked province, city and district
 * wheels, plus a grid of six quick-pick cities that jumps the wheels to a preset place. initData
 * fetches the tree with the saved session cookie. It flattens the tree into the shared option
 * lists, and on success setAddressData builds the wheels and wires their listeners. The listeners
 * and the grid click read those lists by province index, then city index, so nothing may touch the
 * wheels before the load finishes. A failed load hides the wheels and shows a status line that
 * retries the load when tapped.
 */
package com.talnelin.oversea.ui.fragment;

import android.os.Bundle;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bigkoo.pickerview.adapter.ArrayWheelAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.contrarywind.listener.OnItemSelectedListener;
import com.contrarywind.view.WheelView;
import com.talnelin.oversea.R;
import com.talnelin.oversea.api.YTGApi;
import com.talnelin.oversea.base.BaseActivityEx;
import com.talnelin.oversea.rx.BaseHttpSubscriber;
import com.talnelin.oversea.ui.adapter.ItemCnCountryRvAdapter;
import com.talnelin.oversea.ui.bean.BaseEntity;
import com.talnelin.oversea.ui.bean.ItemProductTypeBean;
import com.talnelin.oversea.ui.bean.ProvinceBean;
import com.talnelin.oversea.utils.Constant;
import com.talnelin.resourelib.base.BaseFragment;
import com.talnelin.resourelib.http.HttpFactory;
import com.talnelin.resourelib.utils.RxSchedulersUtil;
import com.talnelin.resourelib.utils.SpUtil;

import io.reactivex.Flowable;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.reactivestreams.Publisher;

/**
 * 中国通用递送地址数据 Fragment
 */
public class PickAddressCnFragment extends BaseFragment {

    /**
     * Host activity cast in init; it supplies jsonTransform and is the context handed to the HTTP
     * subscriber.
     */
    public BaseActivityEx mAddressActivity;
    public WheelView mWv_option1, mWv_option2, mWv_option3;
    private OnItemSelectedListener wheelListener_option1, wheelListener_option2;
    /**
     * Parallel lists kept in the same order: provinces, then the cities of each province, then the
     * districts of each city. For example, mOptions3Items.get(p).get(c) holds the districts of
     * city c in province p. mOptions1Items stays null until a load succeeds, and the grid click
     * checks for that.
     */
    public List<ProvinceBean> mOptions1Items;
    public List<List<ProvinceBean.CityProvinceBean>> mOptions2Items = new ArrayList<>();
    public List<List<List<ProvinceBean.AreaCityBean>>> mOptions3Items = new ArrayList<>();
    private RecyclerView mRvCnCountry;
    private TextView mTvAddressStatus;
    private LinearLayout mOptionsPicker;
    private YTGApi mApiService;
    /**
     * Set from the tapped quick-pick cell; the filter reads it to find which province to match.
     */
    private String mCityName; // 城市名称
    /**
     * Province label matched against ProvinceBean.label, worked out from mCityName for each
     * element the filter tests.
     */
    private String mProvinceName; // 省份名称

    /**
     * Creates the fragment with an empty argument bundle, so callers need not pass any arguments.
     */
    public static PickAddressCnFragment newInstance() {
        Bundle bundle = new Bundle();
        PickAddressCnFragment fragment = new PickAddressCnFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getContentViewResId() {
        return R.layout.oversea_dialog_address_cn;
    }

    @Override
    protected void init(View contentView) {
        // The API service must exist before initData runs, because initData calls
        // getRegionTreeList on it.
        mApiService = HttpFactory.getInstance().provideService(YTGApi.class);
        // The host activity must be a BaseActivityEx, or this cast throws ClassCastException.
        mAddressActivity = (BaseActivityEx) mCurrentAttachActivity;
        mRvCnCountry = contentView.findViewById(R.id.rv_cn_country);
        initRvAdapter();
        mOptionsPicker = contentView.findViewById(R.id.optionspicker);
        mTvAddressStatus = contentView.findViewById(R.id.tv_address_status);
        mWv_option1 = contentView.findViewById(R.id.options1);
        mWv_option2 = contentView.findViewById(R.id.options2);
        mWv_option3 = contentView.findViewById(R.id.options3);
    }

    /**
     * 初始化选择地址的 PickView
     */
    private void setAddressData() {
        //选项1
        mWv_option1.setAdapter(new ArrayWheelAdapter<ProvinceBean>(mOptions1Items));//设置显示数据
        // The city and district wheels follow the province through wheelListener_option1 (run
        // once for the first province below) and the quick-pick grid click.
        mWv_option1.setCurrentItem(0);//初始化时显示的数据
        mWv_option1.requestLayout();

        // Keeps the district wheel at whatever index it already shows.
        int opt1 = mWv_option3.getCurrentItem();

        mWv_option3.setCurrentItem(opt1);
        mWv_option3.requestLayout();


        //循环滚动
        mWv_option1.setCyclic(false);
        mWv_option2.setCyclic(false);
        mWv_option3.setCyclic(false);

        // Each wheel is flagged as one column of a linked options picker.
        mWv_option1.setIsOptions(true);
        mWv_option2.setIsOptions(true);
        mWv_option3.setIsOptions(true);

        // Province change: rebinds the city wheel to the new province's cities, keeping the
        // current city index but clamping it to the last one. For example, index 5 with a 3-city
        // province becomes 2. It then cascades to the district wheel through
        // wheelListener_option2.
        wheelListener_option1 = new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                if (mOptions2Items != null) {
                    //联动第二级
                    int option2 = mWv_option2.getCurrentItem();
                    // The comparison uses >= size-1, so an index already at the last city is
                    // rewritten to the same value.
                    if (option2 >= mOptions2Items.get(index).size() - 1) {
                        option2 = mOptions2Items.get(index).size() - 1;
                    }
                    mWv_option2.setAdapter(new ArrayWheelAdapter<>(mOptions2Items.get(index)));
                    mWv_option2.setCurrentItem(option2);

                    if (mOptions3Items != null) {
                        wheelListener_option2.onItemSelected(option2);
                    }
                }
            }
        };
        // City change: clamps the province index and the city index into range, then clamps the
        // current district index to the last district of that city. It then rebinds the district
        // wheel and restores the clamped index.
        wheelListener_option2 = new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int option2) {
                if (mOptions3Items != null) {
                    //联动第三级
                    int option1 = mWv_option1.getCurrentItem();
                    if (option1 >= mOptions3Items.size() - 1) {
                        option1 = mOptions3Items.size() - 1;
                    }
                    if (option2 >= mOptions2Items.get(option1).size() - 1) {
                        option2 = mOptions2Items.get(option1).size() - 1;
                    }
                    // Keeps the current district index if it fits the new list, otherwise uses the
                    // last index.
                    final int option3 = mWv_option3.getCurrentItem() >= mOptions3Items.get(option1).get(option2).size() - 1 ? mOptions3Items.get(option1).get(option2).size() - 1 : mWv_option3.getCurrentItem();
                    mWv_option3.setAdapter(new ArrayWheelAdapter<>(mOptions3Items.get(mWv_option1.getCurrentItem()).get(option2)));
                    mWv_option3.setCurrentItem(option3);
                }
            }
        };

        //联动监听
        if (mOptions1Items != null) {
            mWv_option1.setOnItemSelectedListener(wheelListener_option1);
        }

        if (mOptions2Items != null) {
            mWv_option2.setOnItemSelectedListener(wheelListener_option2);
        }
        // Runs the cascade once by hand so the city and district wheels show the first province's
        // lists before any scroll.
        wheelListener_option1.onItemSelected(0);
    }

    @Override
    protected void initData() {
        // The stored session id is sent as the raw cookie header value, with an empty string when
        // nothing is saved.
        String jsessionId = SpUtil.get("JSESSIONID", "").toString();
        Map<String, String> headerMap = new HashMap<>(1);
        headerMap.put("cookie", jsessionId);
        mApiService
                .getRegionTreeList(headerMap)
                .subscribeOn(Schedulers.io())
                .flatMap(new Function<BaseEntity<List<ProvinceBean>>, Publisher<List<ProvinceBean>>>() {
                    @Override
                    public Publisher<List<ProvinceBean>> apply(BaseEntity<List<ProvinceBean>> listBaseEntity) throws Exception {
                        // A status other than SUCCESS_CODE becomes an empty stream, so the later
                        // steps never run and no wheel data is set.
                        if (listBaseEntity.status == Constant.SUCCESS_CODE) {
                            return Flowable.just(listBaseEntity.data);
                        }
                        return Flowable.empty();
                    }
                })
                .subscribeOn(Schedulers.io())
                .concatMap(new Function<List<ProvinceBean>, Publisher<Boolean>>() {
                    @Override
                    public Publisher<Boolean> apply(List<ProvinceBean> beanList) throws Exception {
                        // Runs on the io scheduler and fills the shared wheel lists before any
                        // wheel listener is attached.
                        // 转换三级联动数据
                        mAddressActivity.jsonTransform(beanList, mOptions2Items, mOptions3Items);
                        // The province list is assigned after jsonTransform has filled the city
                        // and district lists, so any non-null mOptions1Items comes with its nested
                        // lists.
                        mOptions1Items = beanList;
                        return Flowable.just(true);
                    }
                })
                .subscribeOn(Schedulers.io())
                .map(new Function<Boolean, BaseEntity<Boolean>>() {
                    @Override
                    public BaseEntity<Boolean> apply(Boolean aBoolean) throws Exception {
                        // Wraps the flag in a BaseEntity only because BaseHttpSubscriber's
                        // onSuccess takes a BaseEntity.
                        BaseEntity<Boolean> baseEntity = new BaseEntity<>();
                        baseEntity.data = aBoolean;
                        return baseEntity;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseHttpSubscriber<Boolean>(mAddressActivity, true) {
                    @Override
                    public void onSuccess(BaseEntity<Boolean> baseEntity) {
                        // Runs on the main thread after observeOn, so the views can be touched
                        // here.
                        mOptionsPicker.setVisibility(View.VISIBLE);
                        mTvAddressStatus.setVisibility(View.GONE);
                        setAddressData();
                    }

                    @Override
                    public void onFail(String tip) {
                        // Hides the wheels and turns the status line into a retry prompt.
                        mOptionsPicker.setVisibility(View.GONE);
                        mTvAddressStatus.setVisibility(View.VISIBLE);
                        mTvAddressStatus.setText(getString(R.string.oversea_address_status));
                    }
                });

    }

    @Override
    protected void initListener() {
        // Tapping the failure status reruns the whole load.
        mTvAddressStatus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                initData();
            }
        });
    }

    private void initRvAdapter() {
        // Lays out the six quick-pick cities in three columns, which gives two rows.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(mCurrentAttachActivity, 3);
        mRvCnCountry.setLayoutManager(gridLayoutManager);
        ItemCnCountryRvAdapter cnCountryRvAdapter = new ItemCnCountryRvAdapter();
        List<ItemProductTypeBean> productTypeList = new ArrayList<>(6);
        productTypeList.add(new ItemProductTypeBean("上海", "", false));
        productTypeList.add(new ItemProductTypeBean("北京", "", false));
        productTypeList.add(new ItemProductTypeBean("杭州", "", false));
        productTypeList.add(new ItemProductTypeBean("广州", "", false));
        productTypeList.add(new ItemProductTypeBean("深圳", "", false));
        productTypeList.add(new ItemProductTypeBean("重庆", "", false));
        // Binds the adapter to the RecyclerView first, then gives it the data.
        cnCountryRvAdapter.bindToRecyclerView(mRvCnCountry);
        cnCountryRvAdapter.setNewData(productTypeList);
        cnCountryRvAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Taps are ignored until the region tree has loaded, because the wheels have no
                // data to move to.
                if (mOptions1Items == null) {
                    return;
                }
                List<ItemProductTypeBean> data = ((ItemCnCountryRvAdapter) adapter).getData();
                // Single selection: only the tapped cell is marked, and the whole grid is redrawn.
                for (int i = 0; i < data.size(); i++) {
                    if (position == i) {
                        data.get(i).isSelected = true;
                    } else {
                        data.get(i).isSelected = false;
                    }
                }
                adapter.notifyDataSetChanged();

                // 遍历省份
                ItemProductTypeBean itemBean = data.get(position);
                mCityName = itemBean.productName;
                Observable.fromIterable(mOptions1Items)
                        .filter(new Predicate<ProvinceBean>() {
                            @Override
                            public boolean test(ProvinceBean bean) throws Exception {
                                // Hangzhou maps to 浙江省, and Guangzhou and Shenzhen map to 广东省. Any
                                // other city name is matched as the province label unchanged. The
                                // value is recomputed for every province tested, but it depends
                                // only on mCityName.
                                if (mCityName.equals("杭州")) {
                                    mProvinceName = "浙江省";
                                } else if (mCityName.equals("广州") || mCityName.equals("深圳")) {
                                    mProvinceName = "广东省";
                                } else {
                                    mProvinceName = mCityName;
                                }
                                return bean.label.equals(mProvinceName);
                            }
                        })
                        .compose(RxSchedulersUtil.<ProvinceBean>composeObservable())
                        .subscribe(new DisposableObserver<ProvinceBean>() {
                            @Override
                            public void onNext(ProvinceBean bean) {
                                // The province's index in the loaded list is also its index into
                                // mOptions2Items and mOptions3Items.
                                int indexOfProvince = mOptions1Items.indexOf(bean);
                                mWv_option1.setCurrentItem(indexOfProvince);
                                mWv_option2.setAdapter(new ArrayWheelAdapter<ProvinceBean.CityProvinceBean>(mOptions2Items.get(indexOfProvince)));

                                // Shenzhen selects index 2 of the province's city list; every
                                // other quick pick selects index 0.
                                if (mCityName.equals("深圳")) {
                                    mWv_option2.setCurrentItem(2);
                                } else {
                                    mWv_option2.setCurrentItem(0);
                                }
                                // The district wheel is rebound from the city index just set, then
                                // reset to its first district.
                                mWv_option3.setAdapter(new ArrayWheelAdapter<ProvinceBean.AreaCityBean>(mOptions3Items.get(indexOfProvince).get(mWv_option2.getCurrentItem())));
                                mWv_option3.setCurrentItem(0);

                            }

                            @Override
                            public void onError(Throwable e) {

                            }

                            @Override
                            public void onComplete() {

                            }
                        });
            }
        });
    }


}
