/*
 * Country entry with a code, a display value and a selection flag that can travel between Android
 * components as a Parcelable.
 */
package com.talnelin.oversea.ui.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class InternationalCountryBean implements Parcelable {
    public String code;
    public String value;
    public boolean isSelected;

    @Override
    public int describeContents() {
        // Zero means the parcel carries no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Write order is code, value, then the flag byte; the Parcel constructor must read in
        // exactly this order or fields get mixed up.
        dest.writeString(this.code);
        dest.writeString(this.value);
        // A boolean is stored as one byte, 1 for true and 0 for false.
        dest.writeByte(this.isSelected ? (byte) 1 : (byte) 0);
    }

    public InternationalCountryBean() {
    }

    protected InternationalCountryBean(Parcel in) {
        this.code = in.readString();
        this.value = in.readString();
        // Any non-zero byte reads back as true.
        this.isSelected = in.readByte() != 0;
    }

    /**
     * The Parcelable framework uses this static creator to rebuild instances and to allocate typed
     * arrays.
     */
    public static final Parcelable.Creator<InternationalCountryBean> CREATOR = new Parcelable.Creator<InternationalCountryBean>() {
        @Override
        public InternationalCountryBean createFromParcel(Parcel source) {
            return new InternationalCountryBean(source);
        }

        @Override
        public InternationalCountryBean[] newArray(int size) {
            return new InternationalCountryBean[size];
        }
    };
}
