/*
 * Wiring diagram of one bay with three slots, numbered 1 to 3: vertical switch, circuit breaker,
 * horizontal switch.
 */
package com.galtevel.icleanpower.view.devicemanagement;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 35kV 或 10kV 线路间隔接线图
 */
public class ThirtyFiveOrTenKVLineIntervalView extends WiringDiagramView {
    private static final int[] SLOTS = {VERTICAL_SWITCH, CIRCUIT_BREAKER, HORIZONTAL_SWITCH};

    public ThirtyFiveOrTenKVLineIntervalView(Context context) {
        super(context, SLOTS);
    }

    public ThirtyFiveOrTenKVLineIntervalView(Context context, AttributeSet attrs) {
        super(context, attrs, SLOTS);
    }
}
