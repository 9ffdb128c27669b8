/*
 * A plain stand-in of MPAndroidChart (v3.0.x API) written for this project from its callers: it
 * holds what the app sets and draws nothing.
 */
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.interfaces.datasets.IDataSet;

import java.util.ArrayList;
import java.util.List;

/**
 * The line and bar data of a combined chart. Its data sets are those of the bar data followed by
 * those of the line data.
 */
public class CombinedData extends ChartData<IDataSet<? extends Entry>> {

    private LineData mLineData;
    private BarData mBarData;

    public CombinedData() {
        super();
    }

    public void setData(LineData data) {
        mLineData = data;
        notifyDataChanged();
    }

    public void setData(BarData data) {
        mBarData = data;
        notifyDataChanged();
    }

    public LineData getLineData() {
        return mLineData;
    }

    public BarData getBarData() {
        return mBarData;
    }

    public List<ChartData> getAllData() {
        List<ChartData> all = new ArrayList<>();
        if (mBarData != null) {
            all.add(mBarData);
        }
        if (mLineData != null) {
            all.add(mLineData);
        }
        return all;
    }

    @Override
    public void notifyDataChanged() {
        mDataSets.clear();
        if (mBarData != null) {
            mBarData.notifyDataChanged();
            mDataSets.addAll(mBarData.getDataSets());
        }
        if (mLineData != null) {
            mLineData.notifyDataChanged();
            mDataSets.addAll(mLineData.getDataSets());
        }
    }
}
