package com.galtevel.icleanpower.utils.mp;

import android.graphics.Color;

import com.galtevel.icleanpower.utils.IntValueFormatter;
import com.galtevel.icleanpower.view.report.MyValueFormatter;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.BarLineChartBase;
import com.github.mikephil.charting.charts.CombinedChart;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.CombinedData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * Fills the app's charts: styles the chart and its axes, turns the caller's lists into data sets
 * and sets them. On category charts entry i sits at x = i and the x axis shows the i-th label.
 * A value of Float.MIN_VALUE marks a missing point and gets no bar or point.
 */
public class MPChartHelper {

    /** colours for curves whose caller gives none */
    private static final int[] LINE_COLORS = new int[]{0xFF2F7ED8, 0xFFFF9933, 0xFF8BBC21, 0xFF910000,
            0xFF1AADCE, 0xFF492970, 0xFFF28F43, 0xFF77A1E5, 0xFFC42525, 0xFFA6C96A};
    private static final int COLOR_LINE = 0xFFFF9933;
    private static final int COLOR_BAR = 0xFF2F7ED8;
    private static final int COLOR_BAR2 = 0xFF8BBC21;
    private static final int COLOR_AXIS_TEXT = 0xFF666666;

    /**
     * Bar chart of whole counts, one bar per label, each in its own colour (colors[i]).
     *
     * @param isZero every count is 0: the value axis then still shows a scale up to 5
     */
    public static void setBarChartIntData(BarChart barChart, List<String> xAxisValue, List<Integer> yAxisValue,
                                          String title, int[] colors, boolean isZero) {
        initBarLineChart(barChart, xAxisValue);
        barChart.getAxisRight().setEnabled(false);
        YAxis leftAxis = barChart.getAxisLeft();
        leftAxis.setAxisMinimum(0f);
        leftAxis.setGranularity(1f);
        if (isZero) {
            leftAxis.setAxisMaximum(5f);
        } else {
            leftAxis.resetAxisMaximum();
        }
        barChart.getLegend().setEnabled(false);

        List<BarEntry> entries = new ArrayList<>();
        for (int i = 0; i < yAxisValue.size(); i++) {
            entries.add(new BarEntry(i, yAxisValue.get(i)));
        }
        BarDataSet dataSet = new BarDataSet(entries, title);
        List<Integer> barColors = new ArrayList<>();
        for (int i = 0; i < yAxisValue.size(); i++) {
            barColors.add(colors[i % colors.length]);
        }
        dataSet.setColors(barColors);
        dataSet.setValueFormatter(new IntValueFormatter());
        dataSet.setValueTextSize(10f);
        dataSet.setDrawValues(!isZero);

        BarData data = new BarData(dataSet);
        data.setBarWidth(0.6f);
        barChart.setFitBars(true);
        barChart.setData(data);
        barChart.invalidate();
    }

    /**
     * Grouped bar chart: one bar per map entry (legend label = key) at each x label, coloured by
     * colorList in the map's order.
     *
     * @param isLandscape the chart fills a landscape screen: all groups are shown at once;
     *                    otherwise at most 5 groups show and the rest are reached by dragging
     * @param alignment   where the legend sits along the bottom
     */
    public static void setAnyBarChartDatas(BarChart barChart, List<String> xAxisValue, Map<String, List<Float>> yAxisValues,
                                           List<Integer> colorList, boolean isLandscape,
                                           Legend.LegendHorizontalAlignment alignment) {
        initBarLineChart(barChart, xAxisValue);
        barChart.getAxisRight().setEnabled(false);
        barChart.getAxisLeft().setAxisMinimum(0f);
        Legend legend = barChart.getLegend();
        legend.setEnabled(true);
        legend.setVerticalAlignment(Legend.LegendVerticalAlignment.BOTTOM);
        legend.setHorizontalAlignment(alignment);
        legend.setOrientation(Legend.LegendOrientation.HORIZONTAL);
        legend.setWordWrapEnabled(true);

        List<IBarDataSet> dataSets = new ArrayList<>();
        int index = 0;
        for (Map.Entry<String, List<Float>> series : yAxisValues.entrySet()) {
            List<BarEntry> entries = new ArrayList<>();
            List<Float> values = series.getValue();
            for (int i = 0; i < values.size(); i++) {
                if (values.get(i) != Float.MIN_VALUE) {
                    entries.add(new BarEntry(i, values.get(i)));
                }
            }
            BarDataSet dataSet = new BarDataSet(entries, series.getKey());
            Integer color = index < colorList.size() ? colorList.get(index) : null;
            dataSet.setColor(color != null ? color : LINE_COLORS[index % LINE_COLORS.length]);
            dataSet.setValueFormatter(new MyValueFormatter());
            dataSet.setDrawValues(false);
            dataSets.add(dataSet);
            index++;
        }
        BarData data = new BarData(dataSets);
        int groups = xAxisValue.size();
        if (dataSets.size() > 1) {
            // bars of one x label side by side; each group is 1 wide and centred on its index
            float groupSpace = 0.2f;
            float barSpace = 0.02f;
            data.setBarWidth((1f - groupSpace) / dataSets.size() - barSpace);
            groupBarsByIndex(data, -0.5f, groupSpace, barSpace);
        } else {
            data.setBarWidth(0.6f);
        }
        XAxis xAxis = barChart.getXAxis();
        xAxis.setAxisMinimum(-0.5f);
        xAxis.setAxisMaximum(groups - 0.5f);
        barChart.setData(data);
        barChart.setVisibleXRangeMaximum(isLandscape ? Math.max(groups, 1) : 5);
        barChart.invalidate();
    }

    /**
     * Bars (left axis) and a line (right axis) over the same x labels, e.g. a report's yield and
     * profit.
     *
     * @param states     the report period (day, month, year, years; "...station" for a station);
     *                   every period is drawn the same way
     * @param lineUnit   unit prefix of the line values (e.g. the ten-thousands sign)
     * @param barUnit    unit of the bar values
     * @param currency   currency sign of the line values
     */
    public static void setCombineChart(CombinedChart combineChart, List<String> xAxisValues, List<Float> lineValues,
                                       List<Float> barValues, String lineTitle, String barTitle, String states,
                                       String lineUnit, String barUnit, String currency) {
        initCombineChart(combineChart, xAxisValues, barValues, lineValues);
        BarData barData = new BarData(createBarDataSet(barValues, title(barTitle, barUnit), COLOR_BAR));
        barData.setBarWidth(0.6f);
        setCombineData(combineChart, xAxisValues, barData, lineValues, title(lineTitle, lineUnit + currency));
    }

    /**
     * Two bar series side by side (left axis) and a line (right axis) over the same x labels,
     * e.g. a report's yield, consumption and profit. Parameters as in setCombineChart.
     */
    public static void setCombineChartTwoBar(CombinedChart combineChart, List<String> xAxisValues,
                                             List<Float> barValues, List<Float> bar2Values, List<Float> lineValues,
                                             String barTitle, String bar2Title, String lineTitle, String states,
                                             String lineUnit, String barUnit, String currency) {
        List<Float> allBars = new ArrayList<>(barValues);
        allBars.addAll(bar2Values);
        initCombineChart(combineChart, xAxisValues, allBars, lineValues);
        BarData barData = new BarData(createBarDataSet(barValues, title(barTitle, barUnit), COLOR_BAR),
                createBarDataSet(bar2Values, title(bar2Title, barUnit), COLOR_BAR2));
        float groupSpace = 0.3f;
        float barSpace = 0.05f;
        barData.setBarWidth(0.3f);
        // (0.3 + 0.05) * 2 + 0.3 = 1: each group is 1 wide and centred on its index
        groupBarsByIndex(barData, -0.5f, groupSpace, barSpace);
        setCombineData(combineChart, xAxisValues, barData, lineValues, title(lineTitle, lineUnit + currency));
    }

    /**
     * Line chart of one series over the x labels.
     *
     * @param showSetValues whether each point's value is written next to it
     */
    public static void setLineChart(LineChart lineChart, List<String> xAxisValue, List<Float> yAxisValue,
                                    String title, boolean showSetValues) {
        List<List<Float>> values = new ArrayList<>();
        values.add(yAxisValue);
        List<String> titles = new ArrayList<>();
        titles.add(title);
        setLinesChart(lineChart, xAxisValue, values, titles, showSetValues, new int[]{COLOR_LINE});
    }

    /**
     * Line chart of several series over the same x labels: series i is titled titles[i] and drawn
     * in colors[i].
     *
     * @param showSetValues whether each point's value is written next to it
     */
    public static void setLinesChart(LineChart lineChart, List<String> xAxisValue, List<List<Float>> yXAxisValues,
                                     List<String> titles, boolean showSetValues, int[] colors) {
        initBarLineChart(lineChart, xAxisValue);
        lineChart.getAxisRight().setEnabled(false);
        lineChart.getLegend().setEnabled(true);

        List<ILineDataSet> dataSets = new ArrayList<>();
        for (int k = 0; k < yXAxisValues.size(); k++) {
            List<Entry> entries = new ArrayList<>();
            List<Float> values = yXAxisValues.get(k);
            for (int i = 0; i < values.size(); i++) {
                if (values.get(i) != Float.MIN_VALUE) {
                    entries.add(new Entry(i, values.get(i)));
                }
            }
            int color = colors != null && k < colors.length ? colors[k] : LINE_COLORS[k % LINE_COLORS.length];
            LineDataSet dataSet = createLineDataSet(entries, k < titles.size() ? titles.get(k) : "", color);
            dataSet.setDrawValues(showSetValues);
            dataSets.add(dataSet);
        }
        lineChart.setData(new LineData(dataSets));
        lineChart.invalidate();
    }

    /**
     * IV curves: curve i joins the points (xValues[i][j], yValues[i][j]) (voltage, current) and is
     * titled names[i]. The x axis is the numeric voltage axis.
     */
    public static void setLinesChartIV(LineChart lineChart, List<List<Float>> xValues, List<List<Float>> yValues,
                                       List<String> names) {
        lineChart.getDescription().setEnabled(false);
        lineChart.setDrawGridBackground(false);
        lineChart.getAxisRight().setEnabled(false);
        XAxis xAxis = lineChart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setDrawGridLines(false);
        xAxis.setTextColor(COLOR_AXIS_TEXT);
        YAxis leftAxis = lineChart.getAxisLeft();
        leftAxis.setAxisMinimum(0f);
        leftAxis.setTextColor(COLOR_AXIS_TEXT);
        Legend legend = lineChart.getLegend();
        legend.setEnabled(true);
        legend.setWordWrapEnabled(true);

        List<ILineDataSet> dataSets = new ArrayList<>();
        for (int k = 0; k < xValues.size() && k < yValues.size(); k++) {
            List<Float> voltages = xValues.get(k);
            List<Float> currents = yValues.get(k);
            List<Entry> entries = new ArrayList<>();
            for (int i = 0; i < voltages.size() && i < currents.size(); i++) {
                entries.add(new Entry(voltages.get(i), currents.get(i)));
            }
            // a line joins its points in x order
            Collections.sort(entries, new java.util.Comparator<Entry>() {
                @Override
                public int compare(Entry a, Entry b) {
                    return Float.compare(a.getX(), b.getX());
                }
            });
            LineDataSet dataSet = createLineDataSet(entries, k < names.size() ? names.get(k) : "",
                    LINE_COLORS[k % LINE_COLORS.length]);
            dataSet.setDrawValues(false);
            dataSets.add(dataSet);
        }
        if (dataSets.isEmpty()) {
            lineChart.clear();
            return;
        }
        lineChart.setData(new LineData(dataSets));
        lineChart.invalidate();
    }

    /**
     * Pie (or ring) chart: slice i has the value datas[i], the label labels[i] and the colour
     * colors[i].
     *
     * @param drawValues whether the values (and labels) are written on the slices
     * @param drawHole   whether the middle is cut out, making a ring
     */
    public static void setPieChart(int[] colors, PieChart pieChart, float[] datas, String[] labels,
                                   boolean drawValues, boolean drawHole) {
        List<PieEntry> entries = new ArrayList<>();
        List<Integer> sliceColors = new ArrayList<>();
        for (int i = 0; i < datas.length; i++) {
            entries.add(new PieEntry(datas[i], i < labels.length ? labels[i] : ""));
            sliceColors.add(colors[i % colors.length]);
        }
        PieDataSet dataSet = new PieDataSet(entries, "");
        dataSet.setColors(sliceColors);
        dataSet.setSliceSpace(0f);
        dataSet.setDrawValues(drawValues);
        dataSet.setValueTextColor(Color.WHITE);
        dataSet.setValueFormatter(new MyValueFormatter());

        pieChart.getDescription().setEnabled(false);
        pieChart.getLegend().setEnabled(false);
        pieChart.setDrawEntryLabels(drawValues);
        pieChart.setDrawHoleEnabled(drawHole);
        pieChart.setHoleColor(Color.WHITE);
        pieChart.setRotationEnabled(false);
        pieChart.setHighlightPerTapEnabled(false);
        pieChart.setData(new PieData(dataSet));
        pieChart.invalidate();
    }

    private static void initBarLineChart(BarLineChartBase<?> chart, List<String> xAxisValue) {
        chart.getDescription().setEnabled(false);
        chart.setDrawGridBackground(false);
        chart.setPinchZoom(false);
        chart.setDragEnabled(true);
        XAxis xAxis = chart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setDrawGridLines(false);
        xAxis.setGranularity(1f);
        xAxis.setTextColor(COLOR_AXIS_TEXT);
        xAxis.setValueFormatter(labelFormatter(xAxisValue));
        YAxis leftAxis = chart.getAxisLeft();
        leftAxis.setTextColor(COLOR_AXIS_TEXT);
        leftAxis.setDrawAxisLine(false);
    }

    private static void initCombineChart(CombinedChart chart, List<String> xAxisValues, List<Float> barValues,
                                         List<Float> lineValues) {
        initBarLineChart(chart, xAxisValues);
        chart.setDrawOrder(new CombinedChart.DrawOrder[]{CombinedChart.DrawOrder.BAR, CombinedChart.DrawOrder.LINE});
        chart.setDrawBarShadow(false);
        YAxis leftAxis = chart.getAxisLeft();
        leftAxis.setAxisMinimum(0f);
        leftAxis.setValueFormatter(new MyAxisYValueFormatter(max(barValues)));
        YAxis rightAxis = chart.getAxisRight();
        rightAxis.setEnabled(true);
        rightAxis.setDrawGridLines(false);
        rightAxis.setTextColor(COLOR_AXIS_TEXT);
        rightAxis.setValueFormatter(new MyAxisYValueFormatter(max(lineValues)));
        Legend legend = chart.getLegend();
        legend.setEnabled(true);
        legend.setVerticalAlignment(Legend.LegendVerticalAlignment.BOTTOM);
        legend.setHorizontalAlignment(Legend.LegendHorizontalAlignment.CENTER);
        legend.setWordWrapEnabled(true);
    }

    private static void setCombineData(CombinedChart chart, List<String> xAxisValues, BarData barData,
                                       List<Float> lineValues, String lineTitle) {
        List<Entry> lineEntries = new ArrayList<>();
        for (int i = 0; i < lineValues.size(); i++) {
            if (lineValues.get(i) != Float.MIN_VALUE) {
                lineEntries.add(new Entry(i, lineValues.get(i)));
            }
        }
        LineDataSet lineDataSet = createLineDataSet(lineEntries, lineTitle, COLOR_LINE);
        lineDataSet.setAxisDependency(YAxis.AxisDependency.RIGHT);
        lineDataSet.setDrawValues(false);

        CombinedData data = new CombinedData();
        data.setData(barData);
        data.setData(new LineData(lineDataSet));
        XAxis xAxis = chart.getXAxis();
        xAxis.setAxisMinimum(-0.5f);
        xAxis.setAxisMaximum(xAxisValues.size() - 0.5f);
        chart.setData(data);
        chart.invalidate();
    }

    private static BarDataSet createBarDataSet(List<Float> values, String title, int color) {
        List<BarEntry> entries = new ArrayList<>();
        for (int i = 0; i < values.size(); i++) {
            if (values.get(i) != Float.MIN_VALUE) {
                entries.add(new BarEntry(i, values.get(i)));
            }
        }
        BarDataSet dataSet = new BarDataSet(entries, title);
        dataSet.setColor(color);
        dataSet.setAxisDependency(YAxis.AxisDependency.LEFT);
        dataSet.setValueFormatter(new MyValueFormatter());
        dataSet.setDrawValues(false);
        return dataSet;
    }

    /**
     * Puts the bars of one index side by side, each group 1 wide starting at fromX + index; an
     * entry stays in the group of its own index even when earlier points are missing.
     */
    private static void groupBarsByIndex(BarData data, float fromX, float groupSpace, float barSpace) {
        float barWidth = data.getBarWidth();
        for (int k = 0; k < data.getDataSetCount(); k++) {
            IBarDataSet set = data.getDataSetByIndex(k);
            float offset = fromX + groupSpace / 2f + k * (barWidth + barSpace) + (barSpace + barWidth) / 2f;
            for (int j = 0; j < set.getEntryCount(); j++) {
                BarEntry entry = set.getEntryForIndex(j);
                entry.setX(entry.getX() + offset);
            }
        }
        data.notifyDataChanged();
    }

    private static LineDataSet createLineDataSet(List<Entry> entries, String title, int color) {
        LineDataSet dataSet = new LineDataSet(entries, title);
        dataSet.setColor(color);
        dataSet.setCircleColor(color);
        dataSet.setLineWidth(1.5f);
        dataSet.setCircleRadius(2f);
        dataSet.setDrawCircleHole(false);
        dataSet.setHighLightColor(color);
        dataSet.setValueFormatter(new MyValueFormatter());
        return dataSet;
    }

    /**
     * @return the label at the (rounded) index, "" between and beyond the labels
     */
    private static IAxisValueFormatter labelFormatter(final List<String> labels) {
        return new IAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                int index = Math.round(value);
                if (index < 0 || index >= labels.size() || Math.abs(value - index) > 0.01f) {
                    return "";
                }
                return labels.get(index);
            }
        };
    }

    private static String title(String name, String unit) {
        if (unit == null || unit.length() == 0) {
            return name;
        }
        return name + "(" + unit + ")";
    }

    /**
     * @return the largest value that is not a missing point, 0 when there is none
     */
    private static float max(List<Float> values) {
        float max = 0;
        for (Float value : values) {
            if (value != null && value != Float.MIN_VALUE && value > max) {
                max = value;
            }
        }
        return max;
    }
}
