package com.galtevel.icleanpower.view.CustomViews;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * ListView that is as tall as all its rows, so that the report's name column and value columns
 * sit side by side in one scrolling parent and stay row by row in line.
 */
public class MyBandListView extends ListView {

    public MyBandListView(Context context) {
        super(context);
    }

    public MyBandListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyBandListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
