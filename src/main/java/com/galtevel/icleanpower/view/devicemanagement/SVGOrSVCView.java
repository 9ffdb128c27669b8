/*
 * Wiring diagram of one bay with three slots, numbered 1 to 3: vertical switch, circuit breaker,
 * horizontal switch.
 */
package com.galtevel.icleanpower.view.devicemanagement;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 35kV 或 10kV SVG/SVC 间隔接线图
 */
public class SVGOrSVCView extends WiringDiagramView {
    private static final int[] SLOTS = {VERTICAL_SWITCH, CIRCUIT_BREAKER, HORIZONTAL_SWITCH};

    public SVGOrSVCView(Context context) {
        super(context, SLOTS);
    }

    public SVGOrSVCView(Context context, AttributeSet attrs) {
        super(context, attrs, SLOTS);
    }
}
