/*
 * Wiring diagram of one bay with three slots, numbered 1 to 3: vertical switch, circuit breaker,
 * vertical switch.
 */
package com.galtevel.icleanpower.view.devicemanagement;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 35kV 或 10kV 联络段（母线分段）间隔接线图
 */
public class ThirtyFiveOrTenKVBusbarSegmentalIntervalView extends WiringDiagramView {
    private static final int[] SLOTS = {VERTICAL_SWITCH, CIRCUIT_BREAKER, VERTICAL_SWITCH};

    public ThirtyFiveOrTenKVBusbarSegmentalIntervalView(Context context) {
        super(context, SLOTS);
    }

    public ThirtyFiveOrTenKVBusbarSegmentalIntervalView(Context context, AttributeSet attrs) {
        super(context, attrs, SLOTS);
    }
}
