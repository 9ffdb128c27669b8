/*
 * Wiring diagram of one bay with six slots, numbered 1 to 6 in SLOTS order: vertical switch,
 * horizontal switch, circuit breaker, horizontal switch, vertical switch, horizontal switch.
 */
package com.galtevel.icleanpower.view.devicemanagement;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 220kV 或 110kV 线路间隔接线图
 */
public class LineInterval220or110KVView extends WiringDiagramView {
    private static final int[] SLOTS = {VERTICAL_SWITCH, HORIZONTAL_SWITCH, CIRCUIT_BREAKER, HORIZONTAL_SWITCH, VERTICAL_SWITCH, HORIZONTAL_SWITCH};

    public LineInterval220or110KVView(Context context) {
        super(context, SLOTS);
    }

    public LineInterval220or110KVView(Context context, AttributeSet attrs) {
        super(context, attrs, SLOTS);
    }
}
