package com.galtevel.icleanpower.utils.dealelectricityprice;

/**
 * A span of time for the electricity price table: dates in milliseconds for a price period of the
 * year, or hours of the day for a time slot. ElectricityPriceUtils checks a list of them for
 * overlaps and for covering a whole year.
 */
public class Period {

    private long startTime;
    private long endTime;

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }
}
