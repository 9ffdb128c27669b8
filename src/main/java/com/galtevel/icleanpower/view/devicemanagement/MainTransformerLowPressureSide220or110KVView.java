/*
 * Wiring diagram of one bay with five slots, numbered 1 to 5 in SLOTS order: vertical switch,
 * horizontal switch, circuit breaker, horizontal switch, vertical switch.
 */
package com.galtevel.icleanpower.view.devicemanagement;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 主变低压侧间隔接线图（高压侧 220kV 或 110kV）
 */
public class MainTransformerLowPressureSide220or110KVView extends WiringDiagramView {
    private static final int[] SLOTS = {VERTICAL_SWITCH, HORIZONTAL_SWITCH, CIRCUIT_BREAKER, HORIZONTAL_SWITCH, VERTICAL_SWITCH};

    public MainTransformerLowPressureSide220or110KVView(Context context) {
        super(context, SLOTS);
    }

    public MainTransformerLowPressureSide220or110KVView(Context context, AttributeSet attrs) {
        super(context, attrs, SLOTS);
    }
}
