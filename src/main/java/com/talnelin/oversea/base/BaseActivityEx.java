/*
 * Shared base for activities in this module. At construction it gets a YTGApi service from
 * HttpFactory. It holds paging state for list screens and fills a BaseQuickAdapter with an
 * empty-state view. It also flattens province-city-area trees into the three parallel lists a
 * three-level picker takes. It pins the font scale to 1.0 by resetting the resources'
 * configuration whenever it finds a non-default scale.
 */
package com.talnelin.oversea.base;

import android.content.res.Configuration;
import android.content.res.Resources;
import androidx.annotation.StringRes;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.talnelin.oversea.R;
import com.talnelin.oversea.api.YTGApi;
import com.talnelin.oversea.ui.bean.ProvinceBean;
import com.talnelin.resourelib.base.BaseActivity;
import com.talnelin.resourelib.bean.BaseProvinceBean;
import com.talnelin.resourelib.http.HttpFactory;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseActivityEx extends BaseActivity {

    public YTGApi mApiService;

    /**
     * Runs at construction, before any lifecycle callback, so mApiService is ready from onCreate
     * on; debug mode is switched on for the shared factory before the service is requested.
     */
    public BaseActivityEx() {
        HttpFactory.getInstance().setDebug(true);
        mApiService = HttpFactory.getInstance().provideService(YTGApi.class);
    }

    //分页加载参数
    protected int mPageNum = 1;
    protected int mPageSize = 10;

    protected boolean isLoadMore = false;

    /**
     * Clears the adapter's data first so the empty view shows. The view is inflated against the
     * RecyclerView for its layout params but not attached, since the adapter attaches it.
     */
    public void setEmptyView(@StringRes int emptyText, BaseQuickAdapter adapter, RecyclerView recyclerView) {
        adapter.setNewData(null);
        View emptyView = LayoutInflater.from(this).inflate(R.layout.oversea_view_empty, recyclerView, false);
        TextView textView = emptyView.findViewById(R.id.tv_empty_status);
        textView.setText(emptyText);
        adapter.setEmptyView(emptyView);
    }

    /**
     * Same as the resource-id version, for text built at run time.
     */
    public void setEmptyView(String emptyText, BaseQuickAdapter adapter, RecyclerView recyclerView) {
        adapter.setNewData(null);
        View emptyView = LayoutInflater.from(this).inflate(R.layout.oversea_view_empty, recyclerView, false);
        TextView textView = emptyView.findViewById(R.id.tv_empty_status);
        textView.setText(emptyText);
        adapter.setEmptyView(emptyView);
    }

    /**
     * Empty here, so a subclass must override it to act on a chosen province, city, area and
     * office.
     */
    public void setSelectArea(String proId, String cityId, String areaId, String afterOfficeCode, String proStr, String cityStr, String areaStr, String afterOfficeName, String address) {

    }

    //json省市区转 3级联动结构
    public void jsonTransform(List<ProvinceBean> data,
                              List<List<ProvinceBean.CityProvinceBean>> options2Items,
                              List<List<List<ProvinceBean.AreaCityBean>>> options3Items) {
        // Index i of options2Items and options3Items always matches province i in data, and
        // options3Items[i][j] matches city j. Example: P1 with cities C1 (areas A, B) and C2 (no
        // areas) gives [[C1, C2]] and [[[A, B], [null]]].
        for (int i = 0; i < data.size(); i++) {
            List<ProvinceBean.CityProvinceBean> cityProvinceBeans = new ArrayList<>();
            List<List<ProvinceBean.AreaCityBean>> areaCityBeans = new ArrayList<>();
            List<ProvinceBean.CityProvinceBean> childrenCityProvinceBeans = data.get(i).children;
            // A province with null children still adds two empty lists, which keeps the indices
            // aligned.
            if (childrenCityProvinceBeans != null) {
                for (int j = 0; j < childrenCityProvinceBeans.size(); j++) {
                    ProvinceBean.CityProvinceBean cityProvinceBean = childrenCityProvinceBeans.get(j);
                    cityProvinceBeans.add(cityProvinceBean);

                    List<ProvinceBean.AreaCityBean> s = new ArrayList<>();
                    // A city with no areas gets a one-item list holding null, so the third column
                    // still has an entry at that index.
                    if (childrenCityProvinceBeans.get(j).children == null || childrenCityProvinceBeans.get(j).children.size() == 0) {
                        s.add(null);
                    } else {
                        s.addAll(childrenCityProvinceBeans.get(j).children);
                    }
                    areaCityBeans.add(s);
                }
            }
            options2Items.add(cityProvinceBeans);
            options3Items.add(areaCityBeans);
        }
    }

    //json省市区转台湾 3级联动结构
    public void jsonTwTransform(List<BaseProvinceBean> data,
                              List<List<BaseProvinceBean.CityBean>> options2Items,
                              List<List<List<BaseProvinceBean.AreaBean>>> options3Items) {
        for (int i = 0; i < data.size(); i++) {
            List<BaseProvinceBean.CityBean> cityProvinceBeans = new ArrayList<>();
            List<List<BaseProvinceBean.AreaBean>> areaCityBeans = new ArrayList<>();
            // Reads city directly, so each province's city list must be non-null; otherwise it
            // builds the same aligned lists as jsonTransform.
            for (int j = 0; j < data.get(i).city.size(); j++) {
                BaseProvinceBean.CityBean cityProvinceBean = data.get(i).city.get(j);
                cityProvinceBeans.add(cityProvinceBean);

                List<BaseProvinceBean.AreaBean> s = new ArrayList<>();
                if (data.get(i).city.get(j).area == null || data.get(i).city.get(j).area.size() == 0) {
                    s.add(null);
                } else {
                    s.addAll(data.get(i).city.get(j).area);
                }
                areaCityBeans.add(s);
            }
            options2Items.add(cityProvinceBeans);
            options3Items.add(areaCityBeans);
        }
    }


    /**
     * 字体缩放不为默认值时，恢复默认字体缩放
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // getResources is called here only for its side effect of resetting the scale.
        if(newConfig.fontScale!= 1.0f){
            getResources();
        }
        super.onConfigurationChanged(newConfig);

    }

    @Override
    public Resources getResources() {
        Resources resources =  super.getResources();
        // setToDefaults gives fontScale 1.0, so text is laid out at default size. Example: a
        // system scale of 1.3 is replaced on the first call, after which the check reads 1.0 and
        // skips the update.
        if(resources.getConfiguration().fontScale!= 1.0f){
            android.content.res.Configuration configuration  = new android.content.res.Configuration();
            configuration.setToDefaults();//设置默认
            resources.updateConfiguration(configuration,resources.getDisplayMetrics());
        }
        return resources;
    }

}
