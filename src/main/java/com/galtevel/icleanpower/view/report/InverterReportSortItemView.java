/*
 * Builds the header row of the device report table, one column per index in COLUMN_ORDER, each
 * with a label and a sort icon. init loads the day, month and year indicator lists, falling back
 * to a full default list when a saved list is empty, and shows the day list. byDaySort,
 * byMonthSort and byYearSort switch shownList, while the set...ListValue methods replace a list
 * and redraw only if it is the one shown. The column sort state lives in each icon's tag, and a
 * tap reports the chosen key and direction to the listener.
 */
package com.galtevel.icleanpower.view.report;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galtevel.icleanpower.R;
import com.galtevel.icleanpower.bean.report.Indicator;
import com.galtevel.icleanpower.utils.LocalData;

import java.util.LinkedList;

/**
 * Header row of the device (inverter) report table. It keeps the indicator (column) list of each
 * period - day, month, year - restored from the user's saved choice ("day"/"mothe"/"year" +
 * userId, as DevReportFragment saves them), shows the columns ticked in the current period's list
 * and sorts by a column when its header is tapped: the first tap sorts descending, the next
 * ascending, and the chosen sort key ("kpiModel." + the column's field) goes to the listener.
 * Column indexes are those of DevReportFragment's row adapter (2 to 16).
 */
public class InverterReportSortItemView extends LinearLayout {

    /**
     * Order of the columns on screen, the same as the cells of a row (inverter_listview_item).
     */
    private static final int[] COLUMN_ORDER = {15, 16, 2, 4, 11, 6, 8, 12, 9, 13, 14, 7, 5, 3, 10};
    /**
     * Columns of the month and year reports; the day report has every column.
     */
    private static final int[] MONTH_YEAR_COLUMNS = {2, 3, 4, 6, 7, 8, 9, 10, 12, 15, 16};
    /**
     * Stored in a sort icon's tag. An empty tag means the column is not sorted.
     */
    private static final String SORT_ASC = "asc";
    private static final String SORT_DESC = "desc";

    private LinkedList<Indicator> dayDataLinkedList;
    private LinkedList<Indicator> monthDataList;
    private LinkedList<Indicator> yearDataList;
    /**
     * The period list on screen, compared by identity in the setters.
     */
    private LinkedList<Indicator> shownList;
    private String[] labels;
    /**
     * Indexed by column index rather than screen position. Only slots 2 to 16 are filled, and 0
     * and 1 stay null.
     */
    private LinearLayout[] columns = new LinearLayout[17];
    private ImageView[] sortImages = new ImageView[17];
    private DeviceSortTypeChange deviceSortTypeChange;

    public interface DeviceSortTypeChange {
        void sortTypeChange(String type, String sort);
    }

    public InverterReportSortItemView(Context context) {
        super(context);
        init();
    }

    public InverterReportSortItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        setOrientation(HORIZONTAL);
        // Labels are read by column index, so the array needs at least 17 entries.
        labels = getResources().getStringArray(R.array.inverter_report_indicators);
        int width = getResources().getDimensionPixelSize(R.dimen.inverter_report_column_width);
        for (final int index : COLUMN_ORDER) {
            LinearLayout column = new LinearLayout(getContext());
            column.setOrientation(HORIZONTAL);
            column.setGravity(Gravity.CENTER);
            TextView label = new TextView(getContext());
            label.setText(labels[index]);
            column.addView(label);
            ImageView sortImage = new ImageView(getContext());
            sortImage.setImageResource(R.drawable.default_sort_im);
            sortImage.setTag("");
            column.addView(sortImage);
            // Column 16 has no key, so it gets no click handler and its icon is hidden.
            if (sortKey(index) != null) {
                column.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        sortBy(index);
                    }
                });
            } else {
                sortImage.setVisibility(GONE);
            }
            addView(column, new LayoutParams(width, ViewGroup.LayoutParams.MATCH_PARENT));
            columns[index] = column;
            sortImages[index] = sortImage;
        }

        long userId = LocalData.getInstance().getUserId();
        dayDataLinkedList = LocalData.getInstance().getDateDataList("day" + userId);
        // An empty saved list counts as no choice. The day default ticks all 15 columns, while
        // month and year tick the 11 in MONTH_YEAR_COLUMNS.
        if (dayDataLinkedList.size() == 0) {
            dayDataLinkedList = defaultList(COLUMN_ORDER);
        }
        monthDataList = LocalData.getInstance().getMotheDataList("mothe" + userId);
        if (monthDataList.size() == 0) {
            monthDataList = defaultList(MONTH_YEAR_COLUMNS);
        }
        yearDataList = LocalData.getInstance().getYearDataList("year" + userId);
        if (yearDataList.size() == 0) {
            yearDataList = defaultList(MONTH_YEAR_COLUMNS);
        }
        byDaySort();
    }

    private LinkedList<Indicator> defaultList(int[] indexes) {
        LinkedList<Indicator> list = new LinkedList<>();
        for (int index : indexes) {
            // Each default starts ticked, and reset brings back that ticked state.
            Indicator indicator = new Indicator(index, labels[index], true);
            indicator.setDefaultChecked(true);
            list.add(indicator);
        }
        return list;
    }

    /**
     * The server's sort key of a column, or null for a column that is not sorted.
     */
    private static String sortKey(int index) {
        switch (index) {
            case 2:
                return "kpiModel.installedCapacity";
            case 3:
                return "kpiModel.theoryPower";
            case 4:
                return "kpiModel.productPower";
            case 5:
                return "kpiModel.totalPower";
            case 6:
                return "kpiModel.inverterEfficiency";
            case 7:
                return "kpiModel.perpowerRatio";
            case 8:
                return "kpiModel.acPeakPower";
            case 9:
                return "kpiModel.dcPeakPower";
            case 10:
                return "kpiModel.powerCuts";
            case 11:
                return "kpiModel.yieldDeviation";
            case 12:
                return "kpiModel.startupTime";
            case 13:
                return "kpiModel.totalAop";
            case 14:
                return "kpiModel.aocRatio";
            case 15:
                return "kpiModel.dName";
            default:
                return null;
        }
    }

    private void sortBy(int index) {
        // Any tag other than desc leads to desc. Taps therefore go from empty to desc, then asc,
        // then desc again.
        String sort = SORT_DESC.equals(sortImages[index].getTag()) ? SORT_ASC : SORT_DESC;
        // Only one column keeps a sort mark, because every other icon is reset before this one is
        // set.
        clearAllImgSortState();
        sortImages[index].setTag(sort);
        sortImages[index].setImageResource(SORT_ASC.equals(sort) ? R.drawable.ascending_im : R.drawable.descending_im);
        if (deviceSortTypeChange != null) {
            deviceSortTypeChange.sortTypeChange(sortKey(index), sort);
        }
    }

    private void showColumns(LinkedList<Indicator> list) {
        shownList = list;
        for (int index : COLUMN_ORDER) {
            // Hides every column first, so columns missing from the list stay hidden. Every index
            // in the list must be one of COLUMN_ORDER, or columns holds null there.
            columns[index].setVisibility(GONE);
        }
        for (Indicator indicator : list) {
            columns[indicator.getIndex()].setVisibility(indicator.isChecked() ? VISIBLE : GONE);
        }
    }

    private static LinkedList<Indicator> copyOf(LinkedList<Indicator> list) {
        LinkedList<Indicator> copy = new LinkedList<>();
        for (Indicator indicator : list) {
            // New Indicator objects mean that edits to the copy leave this view's lists alone
            // until a set...ListValue call.
            Indicator item = new Indicator(indicator.getIndex(), indicator.getItem(), indicator.isChecked());
            item.setDefaultChecked(indicator.isDefaultChecked());
            copy.add(item);
        }
        return copy;
    }

    public void byDaySort() {
        showColumns(dayDataLinkedList);
    }

    public void byMonthSort() {
        showColumns(monthDataList);
    }

    public void byYearSort() {
        showColumns(yearDataList);
    }

    /**
     * Only icons are reset. The listener is not called.
     */
    public void clearAllImgSortState() {
        for (int index : COLUMN_ORDER) {
            sortImages[index].setTag("");
            sortImages[index].setImageResource(R.drawable.default_sort_im);
        }
    }

    /**
     * True when the sort key belongs to a column that is ticked in the list.
     */
    public boolean theSortIsExist(String sortType, LinkedList<Indicator> list) {
        // sortType must not be null. An empty list, or a key whose column is unticked, gives
        // false.
        for (Indicator indicator : list) {
            if (indicator.isChecked() && sortType.equals(sortKey(indicator.getIndex()))) {
                return true;
            }
        }
        return false;
    }

    /**
     * These return the live lists themselves. The ...Value methods below return copies.
     */
    public LinkedList<Indicator> getDayDataLinkedList() {
        return dayDataLinkedList;
    }

    public LinkedList<Indicator> getMonthDataList() {
        return monthDataList;
    }

    public LinkedList<Indicator> getYearDataList() {
        return yearDataList;
    }

    /**
     * Copies, for the indicator panel to edit without touching the shown columns.
     */
    public LinkedList<Indicator> getDayDataListValue() {
        return copyOf(dayDataLinkedList);
    }

    public LinkedList<Indicator> getMonthDataListValue() {
        return copyOf(monthDataList);
    }

    public LinkedList<Indicator> getYearDataListValue() {
        return copyOf(yearDataList);
    }

    public void setDayDataListValue(LinkedList<Indicator> list) {
        // Checked before the field changes, while the shown list is still the old object. For
        // example, while the month period is shown, a new day list is stored without redrawing and
        // appears at the next byDaySort.
        boolean shown = shownList == dayDataLinkedList;
        dayDataLinkedList = list;
        if (shown) {
            showColumns(list);
        }
    }

    public void setMonthDataListValue(LinkedList<Indicator> list) {
        boolean shown = shownList == monthDataList;
        monthDataList = list;
        if (shown) {
            showColumns(list);
        }
    }

    public void setYearDataListValue(LinkedList<Indicator> list) {
        boolean shown = shownList == yearDataList;
        yearDataList = list;
        if (shown) {
            showColumns(list);
        }
    }

    public void setDeviceSortTypeChange(DeviceSortTypeChange deviceSortTypeChange) {
        this.deviceSortTypeChange = deviceSortTypeChange;
    }
}
