/*
 * Stand-in for Android-PickerView's com.contrarywind.adapter.WheelAdapter, which the Maven
 * registry does not serve.
 */
package com.contrarywind.adapter;

/** The items a WheelView shows. */
public interface WheelAdapter<T> {
    int getItemsCount();

    T getItem(int index);
}
