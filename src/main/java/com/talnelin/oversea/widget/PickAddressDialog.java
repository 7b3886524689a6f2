/*
 * Shows a bottom popup for choosing an address from three tabs: mainland China, Hong
 * Kong/Macau/Taiwan, and international. Each tab is a fragment that the host activity loads into
 * the dialog's frame. Selecting a tab stores its index in mPosition and asks the activity to show
 * the matching fragment. On submit, the dialog reads the wheel positions or the country fields of
 * the fragment for mPosition. It builds the joined name and the codes, passes them to the
 * activity's setSelectArea, then dismisses. The type parameter gives access to the activity's
 * fragment loading and its result callback.
 */
package com.talnelin.oversea.widget;

import android.content.Context;
import androidx.annotation.NonNull;
import android.view.View;

import com.lxj.xpopup.core.BottomPopupView;
import com.lxj.xpopup.util.XPopupUtils;
import com.talnelin.oversea.R;
import com.talnelin.oversea.base.BaseActivityEx;
import com.talnelin.oversea.ui.bean.ProvinceBean;
import com.talnelin.oversea.ui.fragment.PickAddressCnFragment;
import com.talnelin.oversea.ui.fragment.PickAddressInternationalFragment;
import com.talnelin.oversea.ui.fragment.PickAddressTwFragment;
import com.talnelin.resourelib.bean.BaseProvinceBean;
import com.talnelin.resourelib.widget.StateButton;

import java.util.ArrayList;
import java.util.List;

/**
 * 地址选择
 */
public class PickAddressDialog<T extends BaseActivityEx> extends BottomPopupView {

    /**
     * Hosts the tab fragments and receives the chosen address.
     */
    private T mActivity;
    /**
     * Index of the visible tab; it starts at 0, matching the show index passed when the fragments
     * are loaded.
     */
    private int mPosition = 0;
    /**
     * Fields rather than locals, so in the Hong Kong/Macau/Taiwan branch a first-level name
     * matching none of the three keeps whatever an earlier submit stored (null at first).
     */
    private String countryName, countryCode;

    public PickAddressDialog(@NonNull Context context, T activity) {
        super(context);
        this.mActivity = activity;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.oversea_dialog_pick_address;
    }

    @Override
    protected void onCreate() {
        super.onCreate();

        RVPIndicator rvpIndicator = findViewById(R.id.rvp_pick_address);
        StateButton sbPickSubmit = findViewById(R.id.sb_pick_submit);

        // Title order must match the fragment order and the switch cases 0, 1 and 2.
        List<String> titles = new ArrayList<>(3);
        titles.add("中国");
        titles.add("港澳台");
        titles.add("国际");
        rvpIndicator.setTitleList(titles);

        List mFragmentList = new ArrayList<>();
        PickAddressCnFragment pickAddressCnFragment = PickAddressCnFragment.newInstance();
        mFragmentList.add(pickAddressCnFragment);
        PickAddressTwFragment pickAddressTwFragment = PickAddressTwFragment.newInstance();
        mFragmentList.add(pickAddressTwFragment);
        PickAddressInternationalFragment pickAddressInternationalFragment = PickAddressInternationalFragment.newInstance();
        mFragmentList.add(pickAddressInternationalFragment);
        // Loads all three fragments into fl_pick at once and shows index 0, the mainland tab.
        mActivity.loadMultipleRootFragment(R.id.fl_pick, 0,pickAddressCnFragment,
                pickAddressTwFragment,pickAddressInternationalFragment);

        rvpIndicator.setOnIndicatorSelected(new RVPIndicator.OnIndicatorSelected() {
            @Override
            public void setOnIndicatorSelected(int position, String title) {
                // Stored before switching so submit reads the visible tab; any index other than 0
                // or 1 is treated as international on submit.
                mPosition = position;

                switch (position) {
                    case 0:
                        mActivity.showHideFragment(pickAddressCnFragment);
                        break;
                    case 1:
                        mActivity.showHideFragment(pickAddressTwFragment);
                        break;
                    case 2:
                        mActivity.showHideFragment(pickAddressInternationalFragment);
                        break;
                }
            }
        });

        sbPickSubmit.setOnClickListener(v -> {
            // Defaults to empty strings, so any level not found is reported as "" rather than
            // null.
            String code = "";
            String stateCode = "";
            String cityCode = "";

            String countryNameCn = "";
            String stateNameCn = "";
            String cityNameCn = "";
            if (mPosition == 0) {
                //以用户选择的自己为标准，判断当前滚轮配置中的所在的位置
                int options1 = pickAddressCnFragment.mWv_option1.getCurrentItem();
                int options2 = pickAddressCnFragment.mWv_option2.getCurrentItem();
                int options3 = pickAddressCnFragment.mWv_option3.getCurrentItem();
                //拼接出字符串
                StringBuffer stringBuffer = new StringBuffer();

                // With no province list nothing is reported, yet the dialog still dismisses below.
                if (null != pickAddressCnFragment.mOptions1Items) {
                    ProvinceBean provinceBean = pickAddressCnFragment.mOptions1Items.get(options1);
                    ProvinceBean.CityProvinceBean cityProvinceBean = provinceBean.children.get(options2);
                    code = provinceBean.value;
                    stateCode = cityProvinceBean.value;

                    // The area level is optional; without it cityCode and cityNameCn stay empty.
                    if (null != cityProvinceBean.children) {
                        ProvinceBean.AreaCityBean areaCityBean = cityProvinceBean.children.get(options3);
                        if (null != areaCityBean) {
                            cityCode = areaCityBean.value;
                            cityNameCn = areaCityBean.label;
                        }
                    }

                    countryNameCn = provinceBean.label;
                    stateNameCn = cityProvinceBean.label;

                    // Names are joined with no separator, e.g. "A", "B" and "C" give "ABC".
                    stringBuffer.append(countryNameCn).append(stateNameCn).append(cityNameCn);

                    // The mainland branch always reports the country as 中国/CN, whatever province
                    // is chosen.
                    countryName = "中国";
                    countryCode = "CN";

                    mActivity.setSelectArea(stringBuffer.toString(), countryName, countryCode,
                            code, stateCode, cityCode, countryNameCn, stateNameCn, cityNameCn);
                }
            } else if (mPosition == 1) {
                //以用户选择的自己为标准，判断当前滚轮配置中的所在的位置
                int options1 = pickAddressTwFragment.mWv_option1.getCurrentItem();
                int options2 = pickAddressTwFragment.mWv_option2.getCurrentItem();
                int options3 = pickAddressTwFragment.mWv_option3.getCurrentItem();
                //拼接出字符串
                StringBuffer stringBuffer = new StringBuffer();

                // In these beans code holds the id and value holds the name, unlike ProvinceBean,
                // where value is the id and label is the name.
                BaseProvinceBean provinceBean = pickAddressTwFragment.mOptions1Items.get(options1);
                BaseProvinceBean.CityBean cityBean = provinceBean.city.get(options2);

                code = provinceBean.code;
                stateCode = cityBean.code;

                if (null != cityBean.area) {
                    BaseProvinceBean.AreaBean areaBean = cityBean.area.get(options3);
                    cityCode = areaBean.code;
                    cityNameCn = areaBean.value;
                }

                countryNameCn = provinceBean.value;
                stateNameCn = cityBean.value;

                stringBuffer.append(countryNameCn).append(stateNameCn).append(cityNameCn);

                // The first-level name must match exactly to set the region name and its
                // two-letter code.
                if (countryNameCn.equals("台湾")) {
                    countryName = "台湾";
                    countryCode = "TW";
                } else if (countryNameCn.equals("香港特别行政区")) {
                    countryName = "香港";
                    countryCode = "HK";
                } else if (countryNameCn.equals("澳门特别行政区")) {
                    countryName = "澳门";
                    countryCode = "MO";
                }

                mActivity.setSelectArea(stringBuffer.toString(), countryName, countryCode,
                        code, stateCode, cityCode, countryNameCn, stateNameCn, cityNameCn);
            } else {
                // The international tab reports only a country; its name doubles as the display
                // string, and all region fields are empty.
                countryName = pickAddressInternationalFragment.mCountryName;
                countryCode = pickAddressInternationalFragment.mCountryCode;

                mActivity.setSelectArea(countryName, countryName, countryCode,
                        "", "", "", "",
                        "", "");
            }

            // Runs after every branch, whether or not setSelectArea was called.
            dismiss();
        });

    }

    @Override
    protected int getMaxHeight() {
        // Caps the popup at 75% of the window height, e.g. 2000 px gives 1500 px.
        return (int) (XPopupUtils.getWindowHeight(mActivity) * .75f);
    }
}
