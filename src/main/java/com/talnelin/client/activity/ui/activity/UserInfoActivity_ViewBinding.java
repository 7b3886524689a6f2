/*
 * Connects UserInfoActivity's annotated view fields to the views in its layout, and disconnects
 * them again. The constructor looks up each id under a root view and stores the result in the
 * activity. unbind clears every field and allows only one call.
 */
package com.talnelin.client.activity.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talnelin.client.activity.R;

public class UserInfoActivity_ViewBinding implements Unbinder {
  private UserInfoActivity target;

  /**
   * Defaults the search root to the window's decor view, which covers the whole activity
   * hierarchy.
   */
  @UiThread
  public UserInfoActivity_ViewBinding(UserInfoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UserInfoActivity_ViewBinding(UserInfoActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing under source or the view is not of the given class.
    // The message names the affected field, for example field 'mLlUserInfo'.
    target.mLlUserInfo = Utils.findRequiredViewAsType(source, R.id.ll_user_info, "field 'mLlUserInfo'", LinearLayout.class);
    target.mLlPrivacy = Utils.findRequiredViewAsType(source, R.id.ll_privacy, "field 'mLlPrivacy'", LinearLayout.class);
    target.llPrivacyDigest = Utils.findRequiredViewAsType(source, R.id.llPrivacyDigest, "field 'llPrivacyDigest'", LinearLayout.class);
    target.mBtLoginOut = Utils.findRequiredViewAsType(source, R.id.bt_login_out, "field 'mBtLoginOut'", Button.class);
    target.mBtLogoff = Utils.findRequiredViewAsType(source, R.id.bt_logoff, "field 'mBtLogoff'", Button.class);
    target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", TextView.class);
    target.mTvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'mTvPhone'", TextView.class);
    target.mTvChild = Utils.findRequiredViewAsType(source, R.id.tv_child, "field 'mTvChild'", TextView.class);
    target.mTvExportInfo = Utils.findRequiredViewAsType(source, R.id.tv_export_info, "field 'mTvExportInfo'", TextView.class);
    target.mTvUserInfo = Utils.findRequiredViewAsType(source, R.id.tv_user_info, "field 'mTvUserInfo'", TextView.class);
    target.mTvOtherInfo = Utils.findRequiredViewAsType(source, R.id.tv_other_info, "field 'mTvOtherInfo'", TextView.class);
    target.mTvUserInfoStatus = Utils.findRequiredViewAsType(source, R.id.tv_userinfo_status, "field 'mTvUserInfoStatus'", TextView.class);
  }

  @Override
  public void unbind() {
    UserInfoActivity target = this.target;
    // After the first unbind, target is null, so any later call throws IllegalStateException
    // instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLlUserInfo = null;
    target.mLlPrivacy = null;
    target.llPrivacyDigest = null;
    target.mBtLoginOut = null;
    target.mBtLogoff = null;
    target.mTvName = null;
    target.mTvPhone = null;
    target.mTvChild = null;
    target.mTvExportInfo = null;
    target.mTvUserInfo = null;
    target.mTvOtherInfo = null;
    target.mTvUserInfoStatus = null;
  }
}
