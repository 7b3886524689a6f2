/*
 * Three-level region tree of province, city and area for a picker view. Each level returns its
 * label as the text shown in the picker and keeps a separate value.
 */
package com.talnelin.oversea.ui.bean;

import com.contrarywind.interfaces.IPickerViewData;

import java.util.List;

public class ProvinceBean implements IPickerViewData {
    public String label;
    public String value;
    /**
     * Each province holds its cities, and each city holds its areas.
     */
    public List<CityProvinceBean> children;

    @Override
    public String getPickerViewText() {
        return label;
    }

    /**
     * Both nested levels are non-static inner classes, so every instance is tied to an enclosing
     * ProvinceBean.
     */
    public class CityProvinceBean implements IPickerViewData {

        public String label;
        public String value;
        public List<AreaCityBean> children;

        @Override
        public String getPickerViewText() {
            return label;
        }
    }


    public class AreaCityBean implements IPickerViewData {
        public String label;
        public String value;

        @Override
        public String getPickerViewText() {
            return label;
        }
    }


}
