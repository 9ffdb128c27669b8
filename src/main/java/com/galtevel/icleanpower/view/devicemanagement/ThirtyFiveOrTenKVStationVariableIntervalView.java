/*
 * Wiring diagram of one bay with three slots, numbered 1 to 3: vertical switch, circuit breaker,
 * horizontal switch, laid out by WiringDiagramView.
 */
package com.galtevel.icleanpower.view.devicemanagement;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 35kV 或 10kV 站变间隔接线图
 */
public class ThirtyFiveOrTenKVStationVariableIntervalView extends WiringDiagramView {
    private static final int[] SLOTS = {VERTICAL_SWITCH, CIRCUIT_BREAKER, HORIZONTAL_SWITCH};

    public ThirtyFiveOrTenKVStationVariableIntervalView(Context context) {
        super(context, SLOTS);
    }

    public ThirtyFiveOrTenKVStationVariableIntervalView(Context context, AttributeSet attrs) {
        super(context, attrs, SLOTS);
    }
}
