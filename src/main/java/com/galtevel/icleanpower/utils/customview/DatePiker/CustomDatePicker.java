package com.galtevel.icleanpower.utils.customview.DatePiker;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.NumberPicker;

import java.lang.reflect.Field;

/**
 * DatePicker in spinner mode (year, month and day wheels) whose wheel dividers can be coloured.
 * DatePikerDialog hides single wheels through getChildAt(0).getChildAt(0), which is the spinner
 * layout, so the layout declaring this view must set android:datePickerMode="spinner".
 */
public class CustomDatePicker extends DatePicker {
    private static final String TAG = "CustomDatePicker";

    public CustomDatePicker(Context context) {
        super(context);
    }

    public CustomDatePicker(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomDatePicker(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Colours the selection dividers of every wheel.
     */
    public void setDividerColor(int color) {
        setDividerColor(this, color);
    }

    private void setDividerColor(ViewGroup group, int color) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child instanceof NumberPicker) {
                try {
                    // NumberPicker offers no setter for the divider drawable
                    Field field = NumberPicker.class.getDeclaredField("mSelectionDivider");
                    field.setAccessible(true);
                    field.set(child, new ColorDrawable(color));
                    child.invalidate();
                } catch (NoSuchFieldException | IllegalAccessException | RuntimeException e) {
                    Log.w(TAG, "divider colour not set: " + e);
                }
            } else if (child instanceof ViewGroup) {
                setDividerColor((ViewGroup) child, color);
            }
        }
    }
}
