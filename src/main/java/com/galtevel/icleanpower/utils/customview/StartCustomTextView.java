/*
 * Adds no behaviour of its own: each of the three constructors passes its arguments unchanged to
 * the matching TextView constructor, so it can be inflated from XML like a plain TextView.
 */
package com.galtevel.icleanpower.utils.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * Text view of the defect list rows (description and detail).
 */
public class StartCustomTextView extends TextView {

    public StartCustomTextView(Context context) {
        super(context);
    }

    public StartCustomTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public StartCustomTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
