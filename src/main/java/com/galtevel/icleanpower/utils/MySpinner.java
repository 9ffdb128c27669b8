/*
 * A Spinner that reports re-selection: when setSelection targets the position already selected, it
 * calls the OnItemSelectedListener itself, because Spinner notifies only when the selection
 * changes.
 */
package com.galtevel.icleanpower.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Spinner;

public class MySpinner extends Spinner {
    public MySpinner(Context context) {
        super(context);
    }
    public MySpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    public MySpinner(Context context, int mode) {
        super(context, mode);
    }
    @Override
    public void setSelection(int position, boolean animate) {
        // The comparison must happen before super, which updates the selected position and would
        // make every call look like a repeat.
        boolean sameSelected = position == getSelectedItemPosition();
        super.setSelection(position, animate);
        // With no selected view or no listener there is nothing to report. A changed position is
        // left to Spinner's normal listener path.
        if (sameSelected && getSelectedView() != null && getOnItemSelectedListener() != null) {
            getOnItemSelectedListener().onItemSelected(this, getSelectedView(), position, getSelectedItemId());
        }
    }
    @Override
    public void setSelection(int position) {
        // Same logic for the non-animated overload, which callers can reach separately.
        boolean sameSelected = position == getSelectedItemPosition();
        super.setSelection(position);
        if (sameSelected && getSelectedView() != null && getOnItemSelectedListener() != null) {
            getOnItemSelectedListener().onItemSelected(this, getSelectedView(), position, getSelectedItemId());
        }}
}
