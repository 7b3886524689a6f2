/*
 * Stand-in for Android-PickerView's com.bigkoo.pickerview.listener.OnTimeSelectListener, which the
 * Maven registry does not serve.
 */
package com.bigkoo.pickerview.listener;

import android.view.View;

import java.util.Date;

/** The confirm button of a TimePickerView was tapped (v) with this date chosen. */
public interface OnTimeSelectListener {
    void onTimeSelect(Date date, View v);
}
