package com.galtevel.icleanpower.bean.report;

/**
 * One selectable column of a report table (or of a list of signals): its fixed index, its label,
 * whether it is shown now and whether it is shown by default (what a reset brings back). Lists of
 * these are stored per user as JSON by LocalData, so the field names are part of that format.
 */
public class Indicator {
    private int index;
    private String item;
    private boolean checked;
    private boolean defaultChecked;

    public Indicator(int index, String item) {
        this.index = index;
        this.item = item;
    }

    public Indicator(int index, String item, boolean checked) {
        this.index = index;
        this.item = item;
        this.checked = checked;
    }

    public int getIndex() {
        return index;
    }

    public String getItem() {
        return item;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public boolean isDefaultChecked() {
        return defaultChecked;
    }

    public void setDefaultChecked(boolean defaultChecked) {
        this.defaultChecked = defaultChecked;
    }
}
