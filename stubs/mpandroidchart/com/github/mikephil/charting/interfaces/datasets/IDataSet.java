/*
 * A plain stand-in of MPAndroidChart (v3.0.x API) written for this project from its callers: it
 * holds what the app sets and draws nothing.
 */
package com.github.mikephil.charting.interfaces.datasets;

import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.formatter.IValueFormatter;

import java.util.List;

/**
 * A labelled series of entries with the looks set on it.
 */
public interface IDataSet<T extends Entry> {

    String getLabel();

    void setLabel(String label);

    int getEntryCount();

    T getEntryForIndex(int index);

    List<T> getEntriesForXValue(float xValue);

    boolean addEntry(T e);

    void calcMinMax();

    float getXMin();

    float getXMax();

    float getYMin();

    float getYMax();

    int getColor();

    int getColor(int index);

    List<Integer> getColors();

    void setValueFormatter(IValueFormatter f);

    IValueFormatter getValueFormatter();

    void setValueTextSize(float size);

    float getValueTextSize();

    void setValueTextColor(int color);

    int getValueTextColor();

    void setDrawValues(boolean enabled);

    boolean isDrawValuesEnabled();

    void setHighlightEnabled(boolean enabled);

    boolean isHighlightEnabled();

    YAxis.AxisDependency getAxisDependency();

    void setAxisDependency(YAxis.AxisDependency dependency);

    void setVisible(boolean visible);

    boolean isVisible();
}
