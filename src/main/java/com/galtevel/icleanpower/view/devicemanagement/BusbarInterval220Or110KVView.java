/*
 * Wiring-diagram view whose slots are, in order, one vertical switch and two horizontal switches;
 * both constructors hand the same SLOTS to WiringDiagramView.
 */
package com.galtevel.icleanpower.view.devicemanagement;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 220kV 或 110kV 母线间隔接线图
 */
public class BusbarInterval220Or110KVView extends WiringDiagramView {
    private static final int[] SLOTS = {VERTICAL_SWITCH, HORIZONTAL_SWITCH, HORIZONTAL_SWITCH};

    public BusbarInterval220Or110KVView(Context context) {
        super(context, SLOTS);
    }

    public BusbarInterval220Or110KVView(Context context, AttributeSet attrs) {
        super(context, attrs, SLOTS);
    }
}
