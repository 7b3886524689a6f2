/*
 * Stand-in for Android-PickerView's com.contrarywind.interfaces.IPickerViewData, which the Maven
 * registry does not serve.
 */
package com.contrarywind.interfaces;

/** An item that gives the text a WheelView shows for it. */
public interface IPickerViewData {
    String getPickerViewText();
}
