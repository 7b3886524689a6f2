/*
 * Binds the views of a SearchFragment layout to its fields and clears them again. The constructor
 * looks up each id in source and assigns the typed view to the target. unbind drops the target and
 * sets every field back to null.
 */
package com.talnelin.client.activity.ui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talnelin.client.activity.R;
import com.talnelin.framework.jsbridge.view.YtoWebView;

public class SearchFragment_ViewBinding implements Unbinder {
  private SearchFragment target;

  public SearchFragment_ViewBinding(SearchFragment target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has another type; the quoted field name
    // goes into that message.
    target.mYtoWebView = Utils.findRequiredViewAsType(source, R.id.ytoWebView, "field 'mYtoWebView'", YtoWebView.class);
    target.mIvBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'mIvBack'", ImageView.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mVTop = Utils.findRequiredView(source, R.id.v_top, "field 'mVTop'");
    target.mClTitleLayout = Utils.findRequiredViewAsType(source, R.id.cl_title, "field 'mClTitleLayout'", ConstraintLayout.class);
  }

  @Override
  public void unbind() {
    SearchFragment target = this.target;
    // A second unbind throws, because the first call has already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mYtoWebView = null;
    target.mIvBack = null;
    target.mTvTitle = null;
    target.mVTop = null;
    target.mClTitleLayout = null;
  }
}
