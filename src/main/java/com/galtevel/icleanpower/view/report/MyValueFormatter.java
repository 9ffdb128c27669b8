/*
 * Formats chart value labels for MPAndroidChart by passing each entry's float to Utils.round with
 * 2 and showing the returned string as the label text.
 */
package com.galtevel.icleanpower.view.report;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.formatter.IValueFormatter;
import com.github.mikephil.charting.utils.ViewPortHandler;
import com.galtevel.icleanpower.utils.Utils;

public class MyValueFormatter implements IValueFormatter
        {
            @Override
            public String getFormattedValue(float value, Entry entry, int i, ViewPortHandler viewPortHandler) {
                return Utils.round(value, 2);
            }
        }
