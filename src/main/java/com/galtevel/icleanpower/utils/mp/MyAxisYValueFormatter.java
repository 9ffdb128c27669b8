/*
 * Chooses one DecimalFormat for chart Y-axis labels from a sample value's size and then uses it
 * for every label. Larger values get fewer decimals. Values between 0 and 0.01 get enough fraction
 * digits to reach their first significant digit, plus one. Zero, negatives and NaN fall back to
 * one decimal.
 */
package com.galtevel.icleanpower.utils.mp;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;

import java.text.DecimalFormat;

public class MyAxisYValueFormatter implements IAxisValueFormatter{
    private DecimalFormat mFormat;

    public MyAxisYValueFormatter(float val){
        if (val==0||val==Float.MIN_VALUE){
            mFormat = new DecimalFormat("###,###0.0");
        }else if (val>=10){
            mFormat = new DecimalFormat("###,###");
        }else if (val>=1){
            mFormat = new DecimalFormat("###,###0.0");
        }else if (val>=0.1){
            mFormat = new DecimalFormat("###,###0.00");
        }else if (val>=0.01){
            mFormat = new DecimalFormat("###,###0.000");
        }else if (val>0){//value 小于 0.01
            // For val 0.005, -log10 gives about 2.3, ceil gives 3, and adding 1 gives 4, so a
            // label looks like 0.0050.
            int digits = (int) Math.ceil(-Math.log10(val)) + 1;
            mFormat = new DecimalFormat("###,###0.0");
            mFormat.setMinimumFractionDigits(digits);
            mFormat.setMaximumFractionDigits(digits);
        }else {
            mFormat = new DecimalFormat("###,###0.0");
        }
    }

    @Override
    public String getFormattedValue(float value, AxisBase axis) {
        return mFormat.format(value);
    }
}
