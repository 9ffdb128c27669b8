package com.galtevel.icleanpower.view.homepage.station.verticalviewpager;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * A ViewPager paged by vertical swipes: each touch event is handed to the pager with its x and y
 * swapped (so an upward swipe reads as a leftward one), and VerticalTransformer lays the pages
 * out from top to bottom. setScrollble(false) stops paging by touch.
 */
public class VerticalViewPager extends ViewPager {

    private boolean scrollble = true;

    public VerticalViewPager(Context context) {
        super(context);
    }

    public VerticalViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setScrollble(boolean scrollble) {
        this.scrollble = scrollble;
    }

    private MotionEvent swapXY(MotionEvent event) {
        float width = getWidth();
        float height = getHeight();
        float newX = (event.getY() / height) * width;
        float newY = (event.getX() / width) * height;
        event.setLocation(newX, newY);
        return event;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!scrollble || getWidth() == 0 || getHeight() == 0) {
            return false;
        }
        boolean intercepted = super.onInterceptTouchEvent(swapXY(ev));
        // The children get the event back with its own coordinates.
        swapXY(ev);
        return intercepted;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!scrollble || getWidth() == 0 || getHeight() == 0) {
            return false;
        }
        return super.onTouchEvent(swapXY(ev));
    }
}
