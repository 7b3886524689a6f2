/*
 * Looks up the six views of BindPhoneActivity by id under a root view and stores them in the
 * activity's fields, and unbind clears them again. The one-argument constructor uses the window's
 * decor view as the root, so the layout must already be set. findRequiredViewAsType throws if an
 * id is missing or the view has another type, so binding fails at once rather than leaving a null
 * field.
 */
package com.talnelin.client.activity.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talnelin.client.activity.R;

public class BindPhoneActivity_ViewBinding implements Unbinder {
  private BindPhoneActivity target;

  public BindPhoneActivity_ViewBinding(BindPhoneActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public BindPhoneActivity_ViewBinding(BindPhoneActivity target, View source) {
    // The target is kept only so that unbind can clear its fields later.
    this.target = target;

    target.mEtPhoneView = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'mEtPhoneView'", EditText.class);
    target.mEtCodeView = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'mEtCodeView'", EditText.class);
    target.mEtImgCodeView = Utils.findRequiredViewAsType(source, R.id.et_img_code, "field 'mEtImgCodeView'", EditText.class);
    target.mTvGetCodeView = Utils.findRequiredViewAsType(source, R.id.tv_getcode, "field 'mTvGetCodeView'", TextView.class);
    target.mBtOkView = Utils.findRequiredViewAsType(source, R.id.bt_ok, "field 'mBtOkView'", Button.class);
    target.mIvImgCodeView = Utils.findRequiredViewAsType(source, R.id.iv_img_code, "field 'mIvImgCodeView'", ImageView.class);
  }

  @Override
  public void unbind() {
    BindPhoneActivity target = this.target;
    // The reference is nulled after the first unbind, so a second call throws here instead of
    // running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEtPhoneView = null;
    target.mEtCodeView = null;
    target.mEtImgCodeView = null;
    target.mTvGetCodeView = null;
    target.mBtOkView = null;
    target.mIvImgCodeView = null;
  }
}
