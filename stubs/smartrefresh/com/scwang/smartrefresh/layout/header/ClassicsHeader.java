/*
 * Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh.layout): a small replacement of that
 * library written for this project from its callers (MyApplication.java).
 */
package com.scwang.smartrefresh.layout.header;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.api.RefreshHeader;

/**
 * The plain header: one centred line of text.
 */
public class ClassicsHeader extends LinearLayout implements RefreshHeader {

    private final TextView titleText;

    public ClassicsHeader(Context context) {
        this(context, null);
    }

    public ClassicsHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20,
                context.getResources().getDisplayMetrics());
        setPadding(0, padding, 0, padding);
        titleText = new TextView(context);
        titleText.setText("下拉刷新");
        addView(titleText, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    @Override
    public View getView() {
        return this;
    }
}
