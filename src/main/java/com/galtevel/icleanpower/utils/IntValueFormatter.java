/*
 * Formats chart values as whole numbers by casting, which truncates toward zero: 3.9 shows "3" and
 * -2.7 shows "-2".
 */
package com.galtevel.icleanpower.utils;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.formatter.IValueFormatter;
import com.github.mikephil.charting.utils.ViewPortHandler;

public class IntValueFormatter implements IValueFormatter {

    //显示为整数
    @Override
    public String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler) {
        // Values outside int range clamp to Integer.MAX_VALUE or Integer.MIN_VALUE.
        return "" + (int) value;
    }
}
