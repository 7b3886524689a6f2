/*
 * Connects MainActivity's annotated view fields to the views in its layout, and disconnects them
 * again. The constructor finds each view by id under a root view and writes it into the activity.
 * unbind clears every field and can run only once.
 */
package com.talnelin.client.activity.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talnelin.client.activity.R;

public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  /**
   * Uses the window's decor view as the root, so every id is searched in the whole activity
   * hierarchy.
   */
  @UiThread
  public MainActivity_ViewBinding(MainActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MainActivity_ViewBinding(MainActivity target, View source) {
    this.target = target;

    // findRequiredView throws if the id is not present under source. The message names the field,
    // for example field 'mViewBottom'.
    target.mViewBottom = Utils.findRequiredView(source, R.id.v_bottom, "field 'mViewBottom'");
    // The typed lookup also checks the view's class, so a layout that uses a different widget type
    // for an id fails at bind time instead of at first use.
    target.mViewPager2 = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'mViewPager2'", ViewPager2.class);
    target.mLlMainView = Utils.findRequiredViewAsType(source, R.id.ll_main, "field 'mLlMainView'", LinearLayout.class);
    target.mLlSearchView = Utils.findRequiredViewAsType(source, R.id.ll_search, "field 'mLlSearchView'", LinearLayout.class);
    target.mLlMinView = Utils.findRequiredViewAsType(source, R.id.ll_mine, "field 'mLlMinView'", LinearLayout.class);
    target.mIvMainTabView = Utils.findRequiredViewAsType(source, R.id.iv_main, "field 'mIvMainTabView'", ImageView.class);
    target.mTvMainTabView = Utils.findRequiredViewAsType(source, R.id.tv_main, "field 'mTvMainTabView'", TextView.class);
    target.mIvSearchTabView = Utils.findRequiredViewAsType(source, R.id.iv_search, "field 'mIvSearchTabView'", ImageView.class);
    target.mTvSearchTabView = Utils.findRequiredViewAsType(source, R.id.tv_search, "field 'mTvSearchTabView'", TextView.class);
    target.mIvMineTabView = Utils.findRequiredViewAsType(source, R.id.iv_mine, "field 'mIvMineTabView'", ImageView.class);
    target.mTvMintTabView = Utils.findRequiredViewAsType(source, R.id.tv_mine, "field 'mTvMintTabView'", TextView.class);
  }

  @Override
  public void unbind() {
    MainActivity target = this.target;
    // target is set to null after the first unbind, so a second call throws IllegalStateException
    // instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mViewBottom = null;
    target.mViewPager2 = null;
    target.mLlMainView = null;
    target.mLlSearchView = null;
    target.mLlMinView = null;
    target.mIvMainTabView = null;
    target.mTvMainTabView = null;
    target.mIvSearchTabView = null;
    target.mTvSearchTabView = null;
    target.mIvMineTabView = null;
    target.mTvMintTabView = null;
  }
}
