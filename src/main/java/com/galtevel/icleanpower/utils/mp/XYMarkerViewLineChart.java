/*
 * An MPAndroidChart marker that, when a point is highlighted, shows the formatted x label followed
 * by one line per series with that series' value at the same x column, each optionally preceded by
 * a coloured dot. refreshContent finds the column by matching the formatted label against
 * xAxisValue, then reads every series at that column into the ArrowTextView. draw positions the
 * marker above the point, pulls it back inside the chart's right and bottom edges, and tells the
 * text view where to aim its arrow. yXAxisValues, titles and colors are indexed in parallel, so
 * titles and any colors list need at least as many entries as there are series.
 */
package com.galtevel.icleanpower.utils.mp;

import android.content.Context;
import android.graphics.Canvas;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.utils.MPPointF;
import com.galtevel.icleanpower.R;
import com.galtevel.icleanpower.utils.Utils;
import com.galtevel.icleanpower.view.report.ArrowTextView;

import java.math.BigDecimal;
import java.util.List;

public class XYMarkerViewLineChart extends MarkerView {

    private IAxisValueFormatter xAxisFormatter;
    private List<String> xAxisValue;
    private List<String> titles;
    /**
     * One list per series, indexed by x column; an entry equal to Float.MIN_VALUE is shown as "-".
     */
    private List<List<Float>> yXAxisValues;
    /**
     * Null when built with the first constructor, in which case no dots are drawn; a null entry
     * skips the dot for that series only.
     */
    private List<Integer> colors;
    private MPPointF mOffset;

    private ArrowTextView tvContent;

    /**
     * Constructor. Sets up the MarkerView with a custom layout resource.
     *
     * @param context        context
     * @param layoutResource the layout resource to use for the MarkerView
     */
    public XYMarkerViewLineChart(Context context, int layoutResource, List<List<Float>> yXAxisValues,
                                 IAxisValueFormatter xAxisFormatter, List<String> xAxisValue, List<String> titles) {
        super(context, layoutResource);
        tvContent = findViewById(R.id.tvContent);
        this.xAxisFormatter = xAxisFormatter;
        this.xAxisValue = xAxisValue;
        this.titles = titles;
        this.yXAxisValues = yXAxisValues;
    }

    /**
     * Same as the first constructor but also takes one dot colour per series.
     */
    public XYMarkerViewLineChart(Context context, int layoutResource, List<List<Float>> yXAxisValues,
                                 IAxisValueFormatter xAxisFormatter, List<String> xAxisValue,
                                 List<String> titles, List<Integer> colors) {
        super(context, layoutResource);
        tvContent = findViewById(R.id.tvContent);
        this.xAxisFormatter = xAxisFormatter;
        this.xAxisValue = xAxisValue;
        this.titles = titles;
        this.yXAxisValues = yXAxisValues;
        this.colors = colors;
    }

    // callbacks every time the MarkerView is redrawn, can be used to update the
    // content (user-interface)
    @Override
    public void refreshContent(Entry e, Highlight highlight) {
        // x is rounded before formatting, so an entry at x = 2.6 is labelled with the formatter's
        // text for 3.
        String time = xAxisFormatter.getFormattedValue(Math.round(e.getX()), null);
        // If xAxisValue is null or no label matches, index stays 0 and the first column's values
        // are shown.
        int index = 0;
        if (xAxisValue != null) {
            for (int i = 0; i < xAxisValue.size(); i++) {
                if (time.equals(xAxisValue.get(i))) {
                    index = i;
                    break;
                }
            }
        }
        SpannableStringBuilder spannableStr = new SpannableStringBuilder();
        spannableStr.append(time).append("\n");
        for (int k = 0; k < yXAxisValues.size(); k++) {
            boolean flag = colors != null && colors.get(k) != null;
            if (flag) {
                SpannableString span = new SpannableString("\u25CF ");
                // The colour covers only the dot character (span 0 to 1), leaving the following
                // space uncoloured.
                span.setSpan(new ForegroundColorSpan(colors.get(k)), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannableStr.append(span);
            }
            // The last series gets no trailing line break, so the text does not end with an empty
            // line.
            if (k == yXAxisValues.size() - 1) {
                spannableStr.append(titles.get(k)).append(":").append
                        (yXAxisValues.get(k).get(index) == Float.MIN_VALUE ? "-" : valueToString(yXAxisValues.get(k).get(index)));
            } else {
                spannableStr.append(titles.get(k)).append(":").append
                        (yXAxisValues.get(k).get(index) == Float.MIN_VALUE ? "-" : valueToString(yXAxisValues.get(k).get(index))).append(" \n");
            }
        }
        tvContent.setText(spannableStr, TextView.BufferType.SPANNABLE);

        // this will perform necessary layouting
        super.refreshContent(e, highlight);
    }

    /**
     * String.valueOf on a float switches to scientific notation for very small or very large
     * magnitudes, for example 1.0E7.
     */
    private boolean isScience(Float f) {
        String temp = String.valueOf(f);
        return temp.contains("E");
    }

    private String valueToString(Float f) {
        if (isScience(f)) {
            // Parsing the float's own string keeps its shortest digits, so "1.0E7" becomes
            // "10000000" rather than an exponent form.
            BigDecimal bd = new BigDecimal(String.valueOf(f));
            return bd.toPlainString();
        }
        return String.valueOf(f);
    }

    @Override
    public MPPointF getOffset() {

        // The offset is computed once from the size at the first call and reused afterwards.
        if (mOffset == null) {
            // center the marker horizontally and place it above the point
            mOffset = new MPPointF(-(getWidth() / 2.0f), -getHeight());
        }

        return mOffset;
    }

    @Override
    public void draw(Canvas canvas, float posX, float posY) {

        // take offsets into consideration
        if (getChartView() != null) {
            // Starts from the library's offset for this point, which is based on getOffset.
            MPPointF offset = getOffsetForDrawingAtPoint(posX, posY);

            int saveId = canvas.save();

            float left = posX + offset.x;
            float top = posY + offset.y;

            // 向右溢出
            if (left + getWidth() > getChartView().getWidth() - 10) {
                left = getChartView().getWidth() - getWidth() - 10;
            }

            // 底部溢出
            if (top + getHeight() > getChartView().getHeight() - 10) {
                top = getChartView().getHeight() - getHeight() - 10;
            }

            // translate to the correct position and draw
            canvas.translate(left, top);

            // Horizontal distance from the marker's centre to the touched point, e.g. posX 400,
            // left 290, width 200 gives 10, so the arrow still points at the value after clamping.
            float targetXMid = posX - (left + getWidth() / 2f);
            tvContent.setArrowTranslate(targetXMid, 0);

            draw(canvas);
            canvas.restoreToCount(saveId);
        } else {
            // Without a chart view there is no size to clamp against, so the library's default
            // drawing is used.
            super.draw(canvas, posX, posY);
        }
    }

}
