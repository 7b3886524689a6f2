/*
 * Bottom-sheet picker for Taiwan addresses. init reads "province_tw.json" through the host
 * activity and parses it with Gson into the first-level list, then lets the host's jsonTwTransform
 * fill the second- and third-level lists from that list. Three WheelViews show province, city and
 * area, and each starts at index 0 of its level. Picking in the first wheel rebuilds the second
 * wheel and then calls the second wheel's listener, which rebuilds the third, so a change flows
 * downward through the levels. The host activity has to be a BaseActivityEx, because init casts it
 * without a check.
 */
package com.talnelin.oversea.ui.fragment;

import android.os.Bundle;
import android.view.View;

import com.bigkoo.pickerview.adapter.ArrayWheelAdapter;
import com.contrarywind.listener.OnItemSelectedListener;
import com.contrarywind.view.WheelView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.talnelin.oversea.R;
import com.talnelin.oversea.base.BaseActivityEx;
import com.talnelin.resourelib.base.BaseFragment;
import com.talnelin.resourelib.bean.BaseProvinceBean;

import java.util.ArrayList;
import java.util.List;

/**
 * description: 台湾地区选择地址底部弹窗
 */
public class PickAddressTwFragment extends BaseFragment {

    /**
     * Host activity, assigned in init; it supplies the JSON text and the conversion between
     * levels.
     */
    public BaseActivityEx mAddressActivity;
    public WheelView  mWv_option1,mWv_option2,mWv_option3;
    public List<BaseProvinceBean> mOptions1Items;  //一级
    /**
     * City lists per province. The listeners read them as mOptions2Items.get(provinceIndex). The
     * list starts empty and is filled by jsonTwTransform.
     */
    public List<List<BaseProvinceBean.CityBean>> mOptions2Items = new ArrayList<>(); //二级
    /**
     * Area lists, read as mOptions3Items.get(provinceIndex).get(cityIndex).
     */
    public List<List<List<BaseProvinceBean.AreaBean>>> mOptions3Items = new ArrayList<>(); //三级

    /**
     * Creates the fragment with an empty argument Bundle; nothing is passed in, and all data is
     * loaded in init.
     */
    public static PickAddressTwFragment newInstance() {

        Bundle bundle = new Bundle();

        PickAddressTwFragment pickAddressBottomFragment = new PickAddressTwFragment();

        pickAddressBottomFragment.setArguments(bundle);

        return pickAddressBottomFragment;
    }

    @Override
    protected int getContentViewResId() {
        return R.layout.oversea_dialog_address_tw;
    }

    @Override
    protected void init(View view) {

        mAddressActivity = (BaseActivityEx) mCurrentAttachActivity;

        //获取json数据
        String jsonData = mAddressActivity.getJsonStr("province_tw.json");

        //转成实体
        mOptions1Items =  new Gson().fromJson(jsonData, new TypeToken<List<BaseProvinceBean>>(){}.getType());

        //数据转换
        mAddressActivity.jsonTwTransform(mOptions1Items,mOptions2Items,mOptions3Items);

        mWv_option1 = view.findViewById(R.id.options1);
        mWv_option2 = view.findViewById(R.id.options2);
        mWv_option3 = view.findViewById(R.id.options3);

        //设置选择滚轮
        mWv_option1.setAdapter(new ArrayWheelAdapter(mOptions1Items));//设置显示数据
        // Start on the first province. The second and third wheels below load that province's
        // first entries, so get(0) throws if the parsed data has no provinces.
        mWv_option1.setCurrentItem(0);//初始化时显示的数据
        if (mOptions2Items != null){
            mWv_option2.setAdapter(new ArrayWheelAdapter(mOptions2Items.get(0)));
        }
        // Re-applies the wheel's own current position after the adapter has been replaced.
        mWv_option2.setCurrentItem(mWv_option2.getCurrentItem());
        if (mOptions3Items != null){
            mWv_option3.setAdapter(new ArrayWheelAdapter(mOptions3Items.get(0).get(0)));
        }
        mWv_option3.setCurrentItem(mWv_option3.getCurrentItem());

        //设置循环，在滚动到最后或者最开始的时候，选项不会循环播放（默认循环）
        mWv_option1.setCyclic(false);
        mWv_option2.setCyclic(false);
        mWv_option3.setCyclic(false);

        mWv_option1.setIsOptions(true);
        mWv_option2.setIsOptions(true);
        mWv_option3.setIsOptions(true);

        //联动监听器
        wheelListener_option1 = new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                if (mOptions2Items != null){
                    int option2Item = mWv_option2.getCurrentItem();

                    // Clamp the kept city position to the new province's last index. For example,
                    // a wheel at 5 with a 3-city province becomes 2, while a position within range
                    // is kept.
                    if (option2Item >= mOptions2Items.get(index).size() -1) {
                        option2Item = mOptions2Items.get(index).size() -1;
                    }
                    //二级
                    mWv_option2.setAdapter(new ArrayWheelAdapter(mOptions2Items.get(index)));
                    mWv_option2.setCurrentItem(option2Item);

                    // Cascade: rebuild the area wheel for the clamped city, as if that city had
                    // been picked.
                    if (mOptions3Items != null){
                        //三级
                        wheelListener_option2.onItemSelected(option2Item);
                    }

                }
            }
        };
        wheelListener_option2 = new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                if (mOptions3Items != null){
                    // Both indices are clamped against the list sizes before the areas are read,
                    // so a stale position from the previous province cannot index past the end.
                    int option1 = mWv_option1.getCurrentItem();
                    if (option1 >= mOptions3Items.size()-1){
                        option1 = mOptions3Items.size() -1;
                    }
                    int option2 = index;
                    if (option2 >= mOptions2Items.get(option1).size()-1){
                        option2 = mOptions2Items.get(option1).size() -1;
                    }
                    //三级
                    int option3Item = mWv_option3.getCurrentItem();
                    // Same clamping for the area position: current position 4 in a 2-area city
                    // gives 1.
                    if (option3Item >= mOptions3Items.get(option1).get(option2).size() -1) {
                        option3Item = mOptions3Items.get(option1).get(option2).size() -1;
                    } else {
                        option3Item = mWv_option3.getCurrentItem();
                    }
                    mWv_option3.setAdapter(new ArrayWheelAdapter(mOptions3Items.get(mWv_option1.getCurrentItem()).get(option2)));
                    mWv_option3.setCurrentItem(option3Item);

                }
            }
        };

        //联动
        if (mOptions1Items != null) {
            // The listeners are attached only after both are assigned, because the first one calls
            // into the second. The third wheel gets no listener, since no other wheel depends on
            // it.
            mWv_option1.setOnItemSelectedListener(wheelListener_option1);
        }
        if (mOptions2Items != null) {
            mWv_option2.setOnItemSelectedListener(wheelListener_option2);
        }
    }

    /**
     * Assigned in init, not at construction.
     */
    private OnItemSelectedListener wheelListener_option1;
    private OnItemSelectedListener wheelListener_option2;

}
