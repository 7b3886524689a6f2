/*
 * Binds and releases the eight @BindView fields of UsertInfoEditActivity. The constructor looks up
 * each view id under a root view and assigns it to its field, and unbind sets them all back to
 * null. One binding object serves one activity and can be unbound only once.
 */
package com.talnelin.client.activity.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talnelin.client.activity.R;

public class UsertInfoEditActivity_ViewBinding implements Unbinder {
	private UsertInfoEditActivity target;

	/**
	 * Uses the window's decor view as the root, so the activity's layout must already be set or
	 * the required lookups below fail.
	 */
	public UsertInfoEditActivity_ViewBinding(UsertInfoEditActivity target) {
		this(target, target.getWindow().getDecorView());
	}

	public UsertInfoEditActivity_ViewBinding(UsertInfoEditActivity target, View source) {
		this.target = target;

		// Each lookup is required: a missing id or a view of another type makes ButterKnife throw,
		// naming the quoted field in the message.
		target.mTvSelectArea = Utils.findRequiredViewAsType(source, R.id.tv_address_select, "field 'mTvSelectArea'", TextView.class);
		target.mTvBirthday = Utils.findRequiredViewAsType(source, R.id.tv_birthday, "field 'mTvBirthday'", TextView.class);
		target.mEtName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'mEtName'", EditText.class);
		target.mEtEmail = Utils.findRequiredViewAsType(source, R.id.et_email, "field 'mEtEmail'", EditText.class);
		target.mEtDeatilsAddress = Utils.findRequiredViewAsType(source, R.id.et_deatils_address, "field 'mEtDeatilsAddress'", EditText.class);
		target.mRgSex = Utils.findRequiredViewAsType(source, R.id.rg_sex, "field 'mRgSex'", RadioGroup.class);
		target.mBtOk = Utils.findRequiredViewAsType(source, R.id.bt_ok, "field 'mBtOk'", Button.class);
		target.mBtClear = Utils.findRequiredViewAsType(source, R.id.bt_clear, "field 'mBtClear'", Button.class);
	}

	@Override
	public void unbind() {
		UsertInfoEditActivity target = this.target;
		// Clearing target first makes any second unbind call fail here rather than null the fields
		// again.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.mTvSelectArea = null;
		target.mTvBirthday = null;
		target.mEtName = null;
		target.mEtEmail = null;
		target.mEtDeatilsAddress = null;
		target.mRgSex = null;
		target.mBtOk = null;
		target.mBtClear = null;
	}
}
