/*
 * Looks up each view MineFragment uses by id in the layout root and stores it in the matching
 * field. unbind clears target and all ten fields; a second unbind throws because target is already
 * null.
 */
package com.talnelin.client.activity.ui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talnelin.client.activity.R;

public class MineFragment_ViewBinding implements Unbinder {
  private MineFragment target;

  /**
   * Each lookup throws if the id is missing from source or its view has another type, and the
   * message names the field.
   */
  public MineFragment_ViewBinding(MineFragment target, View source) {
    this.target = target;

    target.mRlTools = Utils.findRequiredViewAsType(source, R.id.rl_tools, "field 'mRlTools'", RecyclerView.class);
    target.mIvHeader = Utils.findRequiredViewAsType(source, R.id.iv_header, "field 'mIvHeader'", ImageView.class);
    target.mLlPack = Utils.findRequiredViewAsType(source, R.id.ll_pack, "field 'mLlPack'", LinearLayout.class);
    target.mLlPay = Utils.findRequiredViewAsType(source, R.id.ll_pay, "field 'mLlPay'", LinearLayout.class);
    target.mLlAddressBook = Utils.findRequiredViewAsType(source, R.id.ll_addressbook, "field 'mLlAddressBook'", LinearLayout.class);
    target.mTvIntegral = Utils.findRequiredViewAsType(source, R.id.tv_integral, "field 'mTvIntegral'", TextView.class);
    target.mTvCoupon = Utils.findRequiredViewAsType(source, R.id.tv_coupon, "field 'mTvCoupon'", TextView.class);
    target.mTvExp = Utils.findRequiredViewAsType(source, R.id.tv_exp, "field 'mTvExp'", TextView.class);
    // mTvName is bound to the tv_phone id, which matches the @BindView on that field.
    target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'mTvName'", TextView.class);
    target.mIvLevel = Utils.findRequiredViewAsType(source, R.id.iv_level, "field 'mIvLevel'", ImageView.class);
  }

  @Override
  public void unbind() {
    // The local copy lets target be nulled before the fields are cleared.
    MineFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Any field added to the constructor needs a matching null here.
    target.mRlTools = null;
    target.mIvHeader = null;
    target.mLlPack = null;
    target.mLlPay = null;
    target.mLlAddressBook = null;
    target.mTvIntegral = null;
    target.mTvCoupon = null;
    target.mTvExp = null;
    target.mTvName = null;
    target.mIvLevel = null;
  }
}
