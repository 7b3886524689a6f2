/*
 * Stand-in for Android-PickerView's com.contrarywind.listener.OnItemSelectedListener, which the
 * Maven registry does not serve.
 */
package com.contrarywind.listener;

/** The user picked the item at index on a WheelView. */
public interface OnItemSelectedListener {
    void onItemSelected(int index);
}
