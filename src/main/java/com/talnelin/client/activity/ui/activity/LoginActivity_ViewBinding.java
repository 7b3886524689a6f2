/*
 * ButterKnife binding for LoginActivity. It looks up the phone and code inputs, the resend label,
 * the checkbox, the agreement text, the WeChat icon and the confirm button by id. Each one is
 * assigned to the matching activity field. The one-argument constructor searches the window's
 * decor view. unbind nulls all seven fields and throws on a second call. A layout missing any of
 * these ids makes binding fail at once instead of leaving a null field.
 */
package com.talnelin.client.activity.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talnelin.client.activity.R;

public class LoginActivity_ViewBinding implements Unbinder {
  private LoginActivity target;

  public LoginActivity_ViewBinding(LoginActivity target) {
    // The decor view is used as the root, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public LoginActivity_ViewBinding(LoginActivity target, View source) {
    this.target = target;

    // Each lookup fails if its id is absent or the view has a different type, and names the field
    // in the error.
    target.mEtPhoneView = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'mEtPhoneView'", EditText.class);
    target.mEtSmsCodeView = Utils.findRequiredViewAsType(source, R.id.et_sms_code, "field 'mEtSmsCodeView'", EditText.class);
    target.mTvSmsCodeView = Utils.findRequiredViewAsType(source, R.id.tv_sms_code, "field 'mTvSmsCodeView'", TextView.class);
    target.mCbCheckView = Utils.findRequiredViewAsType(source, R.id.cb_check, "field 'mCbCheckView'", CheckBox.class);
    target.mTvAgreement = Utils.findRequiredViewAsType(source, R.id.tv_agreement, "field 'mTvAgreement'", TextView.class);
    target.mIvLoginWx = Utils.findRequiredViewAsType(source, R.id.iv_login_wx, "field 'mIvLoginWx'", ImageView.class);
    target.mBtOkView = Utils.findRequiredViewAsType(source, R.id.bt_ok, "field 'mBtOkView'", Button.class);
  }

  @Override
  public void unbind() {
    LoginActivity target = this.target;
    // The target is cleared on the first unbind, so repeating it throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEtPhoneView = null;
    target.mEtSmsCodeView = null;
    target.mTvSmsCodeView = null;
    target.mCbCheckView = null;
    target.mTvAgreement = null;
    target.mIvLoginWx = null;
    target.mBtOkView = null;
  }
}
