package com.galtevel.icleanpower.utils.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * The scroll view of view.pnlogger with a switch: setScroll(false) makes it ignore touches, so a
 * list or grid inside it can scroll on its own; setScroll(true) gives scrolling back.
 */
public class CustomScrollView extends com.galtevel.icleanpower.view.pnlogger.CustomScrollView {

    private boolean canScroll = true;

    public CustomScrollView(Context context) {
        super(context, null);
    }

    public CustomScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setScroll(boolean canScroll) {
        this.canScroll = canScroll;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return canScroll && super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return canScroll && super.onTouchEvent(event);
    }
}
