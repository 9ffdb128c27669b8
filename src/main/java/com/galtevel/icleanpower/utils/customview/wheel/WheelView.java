package com.galtevel.icleanpower.utils.customview.wheel;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * Wheel view that OnWheelChangedListener and OnWheelScrollListener report on. The screens that
 * name it only hold it in fields; nothing calls a member of it.
 */
public class WheelView extends View {

    public WheelView(Context context) {
        super(context);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public WheelView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
