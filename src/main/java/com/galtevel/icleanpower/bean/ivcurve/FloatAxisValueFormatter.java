/*
 * Supplies chart axis labels by treating each axis value as an index into a list of floats.
 */
package com.galtevel.icleanpower.bean.ivcurve;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;

import java.util.List;

public class FloatAxisValueFormatter implements IAxisValueFormatter {
    private List<Float> mStrs;

    public FloatAxisValueFormatter(List<Float> strs) {
        this.mStrs = strs;
    }

    @Override
    public String getFormattedValue(float value, AxisBase axis) {
        // The cast truncates, so 2.7 reads index 2. A value outside the list throws
        // IndexOutOfBoundsException.
        return "" + mStrs.get((int) value);
    }
}
