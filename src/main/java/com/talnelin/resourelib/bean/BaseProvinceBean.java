/*
 * Three-level region model parsed from JSON: a province holds cities, and each city holds areas.
 * Every level returns its value as its picker text. CityBean and AreaBean are non-static inner
 * classes, so each instance needs an enclosing BaseProvinceBean, which is why
 * BaseActivity.jsonTransform creates one.
 */
package com.talnelin.resourelib.bean;

import com.contrarywind.interfaces.IPickerViewData;

import java.io.Serializable;
import java.util.List;

public class BaseProvinceBean implements IPickerViewData, Serializable {

    public String code;//BaseProvinceBean，第一级
    public String value;
    public List<CityBean> city;

    @Override
    public String getPickerViewText() {
        return value;
    }

    public class CityBean implements IPickerViewData, Serializable {//CityBean,第二级

        public String code;
        public String value;
        public List<AreaBean> area;

        @Override
        public String getPickerViewText() {
            return value;
        }
    }

    public class AreaBean implements IPickerViewData, Serializable  {//AreaBean,第三级

        public String code;
        public String value;

        @Override
        public String getPickerViewText() {
            return value;
        }
    }
}
