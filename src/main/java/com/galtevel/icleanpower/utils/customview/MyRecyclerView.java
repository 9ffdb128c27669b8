/*
 * Every constructor turns off nested scrolling, and onMeasure reports the full height of all
 * items, so the list never scrolls on its own and its parent moves it.
 */
package com.galtevel.icleanpower.utils.customview;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

/**
 * RecyclerView that is as tall as all its items and leaves scrolling to the scrolling parent it
 * sits in.
 */
public class MyRecyclerView extends RecyclerView {

    public MyRecyclerView(Context context) {
        super(context);
        setNestedScrollingEnabled(false);
    }

    public MyRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setNestedScrollingEnabled(false);
    }

    public MyRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setNestedScrollingEnabled(false);
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        // The shift keeps the size within the bits MeasureSpec leaves free beside its mode;
        // AT_MOST lets the layout manager measure every item.
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthSpec, expandSpec);
    }
}
