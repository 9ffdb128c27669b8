/*
 * When swiping is off, both touch handlers return false without calling the ViewPager versions, so
 * swipes pass to other views while setCurrentItem still changes pages.
 */
package com.galtevel.icleanpower.utils.customview;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * ViewPager whose swiping can be switched off with setScrollAble(false); pages then change only
 * through setCurrentItem.
 */
public class NoScrollViewPager extends ViewPager {

    /**
     * Swiping is allowed until setScrollAble(false).
     */
    private boolean scrollAble = true;

    public NoScrollViewPager(Context context) {
        super(context);
    }

    public NoScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setScrollAble(boolean scrollAble) {
        this.scrollAble = scrollAble;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return scrollAble && super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return scrollAble && super.onTouchEvent(ev);
    }
}
