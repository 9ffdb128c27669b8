/*
 * Wiring-diagram view whose five slots are, in order, a vertical switch, a circuit breaker, a
 * vertical switch and two horizontal switches; both constructors pass the same SLOTS to
 * WiringDiagramView.
 */
package com.galtevel.icleanpower.view.devicemanagement;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 220kV 或 110kV 联络段（母线分段）间隔接线图
 */
public class BusbarSegmentalInterval220Or110KVView extends WiringDiagramView {
    private static final int[] SLOTS = {VERTICAL_SWITCH, CIRCUIT_BREAKER, VERTICAL_SWITCH, HORIZONTAL_SWITCH, HORIZONTAL_SWITCH};

    public BusbarSegmentalInterval220Or110KVView(Context context) {
        super(context, SLOTS);
    }

    public BusbarSegmentalInterval220Or110KVView(Context context, AttributeSet attrs) {
        super(context, attrs, SLOTS);
    }
}
