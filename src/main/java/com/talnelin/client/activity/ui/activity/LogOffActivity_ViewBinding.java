/*
 * ButterKnife binding for LogOffActivity. It looks up three views by id under a root view and
 * assigns them to the activity's fields. unbind nulls those fields and may be called only once.
 */
package com.talnelin.client.activity.ui.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talnelin.client.activity.R;
import com.talnelin.resourelib.widget.BabushkaText;

public class LogOffActivity_ViewBinding implements Unbinder {
  private LogOffActivity target;

  public LogOffActivity_ViewBinding(LogOffActivity target) {
    // Without an explicit root, the window's decor view is searched. The window must already have
    // content, so this runs after the layout is set.
    this(target, target.getWindow().getDecorView());
  }

  public LogOffActivity_ViewBinding(LogOffActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType fails if the id is absent or the view is not of the given class. The
    // quoted field name appears in that error.
    target.tvLoginOut = Utils.findRequiredViewAsType(source, R.id.tv_login_out, "field 'tvLoginOut'", TextView.class);
    target.tv_agreement = Utils.findRequiredViewAsType(source, R.id.tv_agreement, "field 'tv_agreement'", BabushkaText.class);
    target.cbLoginOutHint = Utils.findRequiredViewAsType(source, R.id.cb_login_out_hint, "field 'cbLoginOutHint'", CheckBox.class);
  }

  @Override
  public void unbind() {
    LogOffActivity target = this.target;
    // A second unbind throws, because target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvLoginOut = null;
    target.tv_agreement = null;
    target.cbLoginOutHint = null;
  }
}
