/*
 * Bundles the adapter, clicked view and position of a list item click into one object that can be
 * passed on as an event.
 */
package com.talnelin.domesticyto.bean;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;

public class OnItemClickEvent {

    public BaseQuickAdapter mBaseQuickAdapter;

    public View mView;

    public int mPosition;

    public OnItemClickEvent(BaseQuickAdapter mBaseQuickAdapter, View mView, int mPosition) {
        this.mBaseQuickAdapter = mBaseQuickAdapter;
        this.mView = mView;
        this.mPosition = mPosition;
    }
}
