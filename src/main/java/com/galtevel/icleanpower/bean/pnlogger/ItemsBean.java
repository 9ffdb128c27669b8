/*
 * Holds one hour range and its price as strings. Through Parcelable it can be put into an Intent
 * or Bundle, and the Parcel constructor rebuilds it from what writeToParcel wrote.
 */
package com.galtevel.icleanpower.bean.pnlogger;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One price period of a day: from beginHour to endHour at price.
 */
public class ItemsBean implements Parcelable {
    private String beginHour;
    private String endHour;
    private String price;

    /**
     * Android uses CREATOR to rebuild an ItemsBean from a Parcel and to make typed arrays of them.
     */
    public static final Creator<ItemsBean> CREATOR = new Creator<ItemsBean>() {
        @Override
        public ItemsBean createFromParcel(Parcel in) {
            return new ItemsBean(in);
        }

        @Override
        public ItemsBean[] newArray(int size) {
            return new ItemsBean[size];
        }
    };

    public ItemsBean() {
    }

    /**
     * Reads beginHour, endHour and then price, the same order writeToParcel uses. Changing one
     * order without the other would swap the values.
     */
    protected ItemsBean(Parcel in) {
        beginHour = in.readString();
        endHour = in.readString();
        price = in.readString();
    }

    public String getBeginHour() {
        return beginHour;
    }

    public void setBeginHour(String beginHour) {
        this.beginHour = beginHour;
    }

    public String getEndHour() {
        return endHour;
    }

    public void setEndHour(String endHour) {
        this.endHour = endHour;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    @Override
    public int describeContents() {
        // Returns 0 because none of the fields is a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(beginHour);
        dest.writeString(endHour);
        dest.writeString(price);
    }
}
