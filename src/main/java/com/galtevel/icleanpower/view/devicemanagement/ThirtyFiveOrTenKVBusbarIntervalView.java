/*
 * Wiring diagram of one bay with two slots, numbered 1 and 2: vertical switch, then horizontal
 * switch.
 */
package com.galtevel.icleanpower.view.devicemanagement;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 35kV 或 10kV 母线间隔接线图
 */
public class ThirtyFiveOrTenKVBusbarIntervalView extends WiringDiagramView {
    private static final int[] SLOTS = {VERTICAL_SWITCH, HORIZONTAL_SWITCH};

    public ThirtyFiveOrTenKVBusbarIntervalView(Context context) {
        super(context, SLOTS);
    }

    public ThirtyFiveOrTenKVBusbarIntervalView(Context context, AttributeSet attrs) {
        super(context, attrs, SLOTS);
    }
}
