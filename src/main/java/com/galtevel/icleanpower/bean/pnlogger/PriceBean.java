/*
 * Carries the validity dates, currency and target domain or plant of a set of price periods
 * between screens as a Parcelable. Only the two dates have getters; the other three fields are
 * only set. writeToParcel and the Parcel constructor must keep the same field order.
 */
package com.galtevel.icleanpower.bean.pnlogger;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The dates (ms) a set of price periods applies between, its currency (1..5) and the domain or
 * plant it is for.
 */
public class PriceBean implements Parcelable {
    /**
     * Start and end dates in milliseconds, written and read as longs.
     */
    private long beginDate;
    private long endDate;
    private String currency;
    private String domainId;
    private String stationCode;

    public static final Creator<PriceBean> CREATOR = new Creator<PriceBean>() {
        @Override
        public PriceBean createFromParcel(Parcel in) {
            return new PriceBean(in);
        }

        @Override
        public PriceBean[] newArray(int size) {
            return new PriceBean[size];
        }
    };

    public PriceBean() {
    }

    /**
     * Reads two longs and then three strings, mirroring writeToParcel. Reading currency before
     * endDate, for example, would shift every later value.
     */
    protected PriceBean(Parcel in) {
        beginDate = in.readLong();
        endDate = in.readLong();
        currency = in.readString();
        domainId = in.readString();
        stationCode = in.readString();
    }

    public long getBeginDate() {
        return beginDate;
    }

    public void setBeginDate(long beginDate) {
        this.beginDate = beginDate;
    }

    public long getEndDate() {
        return endDate;
    }

    public void setEndDate(long endDate) {
        this.endDate = endDate;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public void setDomainId(String domainId) {
        this.domainId = domainId;
    }

    public void setStationCode(String stationCode) {
        this.stationCode = stationCode;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order is beginDate, endDate, currency, domainId, stationCode.
        dest.writeLong(beginDate);
        dest.writeLong(endDate);
        dest.writeString(currency);
        dest.writeString(domainId);
        dest.writeString(stationCode);
    }
}
