/*
 * Adapts the program's shared area picker to the domestic screens. The parent's behaviour is kept
 * as it is. Only the listener is wrapped, so that each chosen area is copied from the client
 * SelectAreaBean into a domestic SelectAreaBean before it reaches the caller.
 */
package com.talnelin.domesticyto.view;

import android.content.Context;

import com.talnelin.domesticyto.api.Api;
import com.talnelin.domesticyto.bean.SelectAreaBean;

/**
 * The province / city / district picker of the domestic screens: the program's picker
 * (client.activity.ui.widget.PopAreaSelect, areas from the app's area data), answering with the
 * domestic SelectAreaBean.
 */
public class PopAreaSelect extends com.talnelin.client.activity.ui.widget.PopAreaSelect {

    public PopAreaSelect(Api api, Context context) {
        super(context);
    }

    public void setOnAreaSelectListener(final onAreaSelectListener listener) {
        // The caller's listener is captured by this anonymous class; a null listener fails only
        // when an area is picked, at the areaSelect call.
        super.setOnAreaSelectListener(new com.talnelin.client.activity.ui.widget.PopAreaSelect.onAreaSelectListener() {
            @Override
            public void areaSelect(com.talnelin.client.activity.bean.SelectAreaBean area) {
                // A fresh bean per selection, so the caller may keep it without a later pick
                // changing it.
                SelectAreaBean bean = new SelectAreaBean();
                bean.povName = area.povName;
                bean.povCode = area.povCode;
                bean.cityName = area.cityName;
                bean.cityCode = area.cityCode;
                // Region name and code fill the district level, completing the six copied fields.
                bean.regionName = area.regionName;
                bean.regionCode = area.regionCode;
                listener.areaSelect(bean);
            }
        });
    }

    public interface onAreaSelectListener {
        void areaSelect(SelectAreaBean selectAreaBean);
    }
}
