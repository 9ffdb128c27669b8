/*
 * A plain stand-in of MPAndroidChart (v3.0.x API) written for this project from its callers: it
 * holds what the app sets and draws nothing.
 */
package com.github.mikephil.charting.data;

import android.graphics.Color;

import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;

import java.util.List;

/**
 * A series drawn as bars, with its highlight colour and alpha.
 */
public class BarDataSet extends DataSet<BarEntry> implements IBarDataSet {

    private int mHighLightAlpha = 120;
    private int mHighLightColor = Color.rgb(0, 0, 0);

    public BarDataSet(List<BarEntry> values, String label) {
        super(values, label);
    }

    public void setHighLightAlpha(int alpha) {
        mHighLightAlpha = alpha;
    }

    @Override
    public int getHighLightAlpha() {
        return mHighLightAlpha;
    }

    public void setHighLightColor(int color) {
        mHighLightColor = color;
    }

    public int getHighLightColor() {
        return mHighLightColor;
    }
}
