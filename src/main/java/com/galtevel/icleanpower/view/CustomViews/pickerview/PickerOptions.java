package com.galtevel.icleanpower.view.CustomViews.pickerview;

import java.util.Calendar;

/**
 * Settings of a time picker, collected by its builder and copied into each picker it builds.
 */
class PickerOptions implements Cloneable {

    /** shown columns: year, month, day, hour, minute, second */
    boolean[] type = new boolean[]{true, true, true, false, false, false};
    Calendar date;
    Calendar startDate;
    Calendar endDate;
    String title = "";
    int titleColor = 0xFF000000;
    String submitText;
    String cancelText;
    int submitColor = 0xFF057DFF;
    int cancelColor = 0xFF057DFF;
    int chooseDateColor = 0xFFFF9933;
    int textColorCenter = 0xFF2A2A2A;
    int dividerColor = 0xFFD5D5D5;
    /** text size of the wheels in sp, 0 for the platform's */
    int contentSize = 0;
    boolean outSideCancelable = true;
    boolean cyclic = false;
    boolean isDialog = false;
    String[] labels = new String[]{"", "", "", "", "", ""};
    int[] xOffsets = new int[6];

    @Override
    protected PickerOptions clone() {
        try {
            PickerOptions copy = (PickerOptions) super.clone();
            copy.type = type.clone();
            copy.labels = labels.clone();
            copy.xOffsets = xOffsets.clone();
            copy.date = date == null ? null : (Calendar) date.clone();
            copy.startDate = startDate == null ? null : (Calendar) startDate.clone();
            copy.endDate = endDate == null ? null : (Calendar) endDate.clone();
            return copy;
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }
}
