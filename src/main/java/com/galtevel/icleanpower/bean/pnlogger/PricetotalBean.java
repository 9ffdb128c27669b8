/*
 * Holds a PriceBean and a list of ItemsBean and moves them across Android Parcels: writeToParcel
 * writes the price and then the list, and the Parcel constructor, reached through CREATOR, reads
 * them back in that same order.
 */
package com.galtevel.icleanpower.bean.pnlogger;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class PricetotalBean implements Parcelable {
    private PriceBean price;
    private List<ItemsBean> items;

    public static final Creator<PricetotalBean> CREATOR = new Creator<PricetotalBean>() {
        @Override
        public PricetotalBean createFromParcel(Parcel in) {
            return new PricetotalBean(in);
        }

        @Override
        public PricetotalBean[] newArray(int size) {
            return new PricetotalBean[size];
        }
    };
    public PricetotalBean(Parcel in) {
        // Both reads resolve the parcelled classes through the calling thread's context class
        // loader, and their order must match writeToParcel: price first, then items.
        price= in.readParcelable(Thread.currentThread().getContextClassLoader());
        items=in.readArrayList(Thread.currentThread().getContextClassLoader());
    }
    public PricetotalBean() {

    }
    public PriceBean getPrice() {
        return price;
    }

    public void setPrice(PriceBean price) {
        this.price = price;
    }

    public List<ItemsBean> getItems() {
        return items;
    }

    public void setItems(List<ItemsBean> items) {
        this.items = items;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeParcelable(price, i);
        parcel.writeList(items);
    }
}
