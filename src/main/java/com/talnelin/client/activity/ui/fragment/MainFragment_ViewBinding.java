/*
 * Binds the main screen's views to a MainFragment's fields and later releases them. The
 * constructor looks up each view by id in the given root view and stores it, cast to its widget
 * type, in the matching fragment field. unbind drops the back-reference and then nulls every
 * field, so the fragment no longer holds the view tree. The constructor must run before unbind,
 * and unbind works only once.
 */
package com.talnelin.client.activity.ui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talnelin.client.activity.R;
import com.talnelin.client.activity.ui.widget.IndicatorView;

public class MainFragment_ViewBinding implements Unbinder {
  /**
   * Fragment whose fields are filled; unbind sets this to null, and that is how a second unbind is
   * detected.
   */
  private MainFragment target;

  /**
   * source must be the inflated layout root that holds every id below; findRequiredViewAsType
   * throws if an id is absent or its view is not of the requested class, and names the field in
   * the message.
   */
  public MainFragment_ViewBinding(MainFragment target, View source) {
    this.target = target;

    target.mVpToolsView = Utils.findRequiredViewAsType(source, R.id.vp_tools, "field 'mVpToolsView'", ViewPager.class);
    target.mIndicatorView = Utils.findRequiredViewAsType(source, R.id.circleIndicator, "field 'mIndicatorView'", IndicatorView.class);
    target.mClInformation = Utils.findRequiredViewAsType(source, R.id.cl_information, "field 'mClInformation'", ConstraintLayout.class);
    target.mLlShouAddressList = Utils.findRequiredViewAsType(source, R.id.Ll_shou_address_list, "field 'mLlShouAddressList'", LinearLayout.class);
    target.mTvSendAddressBook = Utils.findRequiredViewAsType(source, R.id.tv_address_book, "field 'mTvSendAddressBook'", TextView.class);
    target.mTvInfoTitle = Utils.findRequiredViewAsType(source, R.id.tv_info_title, "field 'mTvInfoTitle'", TextView.class);
    target.mTvSendName = Utils.findRequiredViewAsType(source, R.id.tv_send_name, "field 'mTvSendName'", TextView.class);
    target.mTvSendAddress = Utils.findRequiredViewAsType(source, R.id.tv_send_address, "field 'mTvSendAddress'", TextView.class);
    target.mLlSendAddress = Utils.findRequiredViewAsType(source, R.id.ll_send_address, "field 'mLlSendAddress'", LinearLayout.class);
    target.mLlShouAddress = Utils.findRequiredViewAsType(source, R.id.ll_shou_address, "field 'mLlShouAddress'", LinearLayout.class);
    target.mTvShouName = Utils.findRequiredViewAsType(source, R.id.tv_shou_name, "field 'mTvShouName'", TextView.class);
    target.mTvShouAddress = Utils.findRequiredViewAsType(source, R.id.tv_shou_address, "field 'mTvShouAddress'", TextView.class);
    // mTvRecAddressBook is paired with the id tv_address_book_shou, so the field name and the id
    // do not match; keep the pairing when renaming either one.
    target.mTvRecAddressBook = Utils.findRequiredViewAsType(source, R.id.tv_address_book_shou, "field 'mTvRecAddressBook'", TextView.class);
    target.mTvRecAddress = Utils.findRequiredViewAsType(source, R.id.tv_address_shou, "field 'mTvRecAddress'", TextView.class);
    target.mTvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'mTvAddress'", TextView.class);
    target.mClWaybillInfo = Utils.findRequiredViewAsType(source, R.id.cl_info, "field 'mClWaybillInfo'", ConstraintLayout.class);
    target.mTvWaybillInfo = Utils.findRequiredViewAsType(source, R.id.tv_near_waybill_info, "field 'mTvWaybillInfo'", TextView.class);
    target.mLlStationSearch = Utils.findRequiredViewAsType(source, R.id.ll_station_search, "field 'mLlStationSearch'", LinearLayout.class);
    target.mLlFreightSearch = Utils.findRequiredViewAsType(source, R.id.ll_freight_search, "field 'mLlFreightSearch'", LinearLayout.class);
    target.mLlLogin = Utils.findRequiredViewAsType(source, R.id.ll_login, "field 'mLlLogin'", LinearLayout.class);
    target.mLlBind = Utils.findRequiredViewAsType(source, R.id.ll_bind, "field 'mLlBind'", LinearLayout.class);
    target.mTvSend = Utils.findRequiredViewAsType(source, R.id.tv_send, "field 'mTvSend'", TextView.class);
    target.mTvInfoHint = Utils.findRequiredViewAsType(source, R.id.tv_info_hint, "field 'mTvInfoHint'", TextView.class);
    target.mTvLogin = Utils.findRequiredViewAsType(source, R.id.tv_login, "field 'mTvLogin'", TextView.class);
    // The banner ImageView id is stored in mivSend; this is another pairing where the names
    // differ.
    target.mivSend = Utils.findRequiredViewAsType(source, R.id.iv_banner, "field 'mivSend'", ImageView.class);
  }

  @Override
  public void unbind() {
    // Copying the field to a local lets the method null it at once and still clear the fragment's
    // fields through the copy.
    MainFragment target = this.target;
    // A second unbind finds null here and throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // This list nulls every field the constructor set, so each binding added above needs a
    // matching line here.
    target.mVpToolsView = null;
    target.mIndicatorView = null;
    target.mClInformation = null;
    target.mLlShouAddressList = null;
    target.mTvSendAddressBook = null;
    target.mTvInfoTitle = null;
    target.mTvSendName = null;
    target.mTvSendAddress = null;
    target.mLlSendAddress = null;
    target.mLlShouAddress = null;
    target.mTvShouName = null;
    target.mTvShouAddress = null;
    target.mTvRecAddressBook = null;
    target.mTvRecAddress = null;
    target.mTvAddress = null;
    target.mClWaybillInfo = null;
    target.mTvWaybillInfo = null;
    target.mLlStationSearch = null;
    target.mLlFreightSearch = null;
    target.mLlLogin = null;
    target.mLlBind = null;
    target.mTvSend = null;
    target.mTvInfoHint = null;
    target.mTvLogin = null;
    target.mivSend = null;
  }
}
