/*
 * Lays out selectable text items in rows of four, and refresh rebuilds them from scratch whenever
 * the items, the selection or the expanded state change. selectPosition is the shared state:
 * initItemData, setSelectItem and clicks change it, and refresh gives the matching item the
 * selected colour and background. A click redraws first and then reports the chosen text to the
 * SelectItemView listener.
 */
package com.galtevel.icleanpower.view.devicemanagement;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galtevel.icleanpower.R;

/**
 * 设备筛选框中的设备类型选项：每行 4 项，默认只显示前 defaultShowCount 项，展开后显示全部；单选。
 */
public class DeviceTypeItemView extends LinearLayout implements View.OnClickListener {
    private static final int COLUMNS = 4;

    /**
     * Starting as an empty array lets indexOf, refresh and getItemSelectValue work before
     * initItemData is called.
     */
    private String[] items = new String[0];
    /**
     * Index into items. When the view is collapsed it can point past the visible items, and then
     * no shown item is highlighted.
     */
    private int selectPosition;
    private int defaultShowCount;
    private boolean displayAll;
    private SelectItemView selectItemView;

    public interface SelectItemView {
        void selectItem(String value);
    }

    public DeviceTypeItemView(Context context) {
        super(context);
        setOrientation(VERTICAL);
    }

    public DeviceTypeItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setSelectItemView(SelectItemView selectItemView) {
        this.selectItemView = selectItemView;
    }

    /**
     * @param items            类型名称
     * @param value            选中的类型名称
     * @param defaultShowCount 收起时显示的项数
     */
    public void initItemData(String[] items, String value, int defaultShowCount) {
        this.items = items == null ? new String[0] : items;
        this.defaultShowCount = defaultShowCount;
        // A null or unknown value makes indexOf return -1, so the selection falls back to the
        // first item.
        selectPosition = Math.max(indexOf(value), 0);
        displayAll = false;
        refresh();
    }

    public void displayAllItem() {
        displayAll = true;
        refresh();
    }

    public void displayDefaultItem() {
        displayAll = false;
        refresh();
    }

    /**
     * Selects the item with this text; an unknown text leaves the selection as it is.
     */
    public void setSelectItem(String value) {
        int index = indexOf(value);
        if (index >= 0) {
            selectPosition = index;
            refresh();
        }
    }

    public int getItemSelectPosition() {
        return selectPosition;
    }

    public String getItemSelectValue() {
        // The bounds check covers an empty array, where selectPosition stays 0 and there is
        // nothing to return.
        if (selectPosition < items.length) {
            return items[selectPosition];
        }
        return "";
    }

    @Override
    public void onClick(View v) {
        // The tag is the item index that refresh set, so it maps straight back into items.
        selectPosition = (int) v.getTag();
        refresh();
        if (selectItemView != null) {
            selectItemView.selectItem(items[selectPosition]);
        }
    }

    private int indexOf(String value) {
        for (int i = 0; i < items.length; i++) {
            // Matches exact text. With duplicates the first match wins, and a null value never
            // matches.
            if (items[i].equals(value)) {
                return i;
            }
        }
        return -1;
    }

    private void refresh() {
        removeAllViews();
        // For example, 10 items with defaultShowCount 4 show 4 items in one row when collapsed and
        // 10 items in three rows when expanded.
        int count = displayAll ? items.length : Math.min(defaultShowCount, items.length);
        LinearLayout row = null;
        for (int i = 0; i < count; i++) {
            // A new horizontal row starts at every fourth item.
            if (i % COLUMNS == 0) {
                row = new LinearLayout(getContext());
                row.setOrientation(HORIZONTAL);
                addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            }
            TextView item = new TextView(getContext());
            item.setText(items[i]);
            item.setGravity(Gravity.CENTER);
            item.setSingleLine(true);
            item.setTag(i);
            item.setOnClickListener(this);
            boolean selected = i == selectPosition;
            item.setSelected(selected);
            item.setTextColor(selected ? 0xFFFF9933 : 0xFF333333);
            item.setBackgroundResource(selected ? R.drawable.device_filter_pop_device_select_type_bg
                    : R.drawable.device_filter_pop_no_device_select_type_bg);
            // Zero width with weight 1 splits each row into equal columns.
            LayoutParams params = new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1);
            int margin = (int) getResources().getDimension(R.dimen.size_5dp);
            params.setMargins(margin, margin, margin, margin);
            row.addView(item, params);
        }
        // Pads the last row so every item keeps a quarter of the width.
        if (row != null) {
            // With count 10 the loop starts at 2 and adds two fillers. With count 8 it starts at 0
            // and adds none.
            for (int i = count % COLUMNS; i != 0 && i < COLUMNS; i++) {
                row.addView(new View(getContext()), new LayoutParams(0, 0, 1));
            }
        }
    }
}
