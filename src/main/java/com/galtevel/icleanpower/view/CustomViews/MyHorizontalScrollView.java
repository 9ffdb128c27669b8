package com.galtevel.icleanpower.view.CustomViews;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.HorizontalScrollView;

/**
 * HorizontalScrollView that can be linked to another one (a table's header row and its body):
 * whenever it scrolls, the linked view is scrolled to the same x. Link both ways, e.g.
 * {@code title.setScrollView(content); content.setScrollView(title);}. setmView does the same.
 * A positive setCanScrollMaxDuration caps how far it scrolls to the right.
 */
public class MyHorizontalScrollView extends HorizontalScrollView {

    private MyHorizontalScrollView mView;
    private int canScrollMaxDuration = 0;

    public MyHorizontalScrollView(Context context) {
        super(context);
    }

    public MyHorizontalScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyHorizontalScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setmView(MyHorizontalScrollView view) {
        this.mView = view;
    }

    public void setScrollView(MyHorizontalScrollView view) {
        this.mView = view;
    }

    /**
     * @return the right-most scroll x allowed, 0 while none was set
     */
    public int getCanScrollMaxDuration() {
        return canScrollMaxDuration;
    }

    public void setCanScrollMaxDuration(int canScrollMaxDuration) {
        this.canScrollMaxDuration = canScrollMaxDuration;
    }

    @Override
    public void scrollTo(int x, int y) {
        if (canScrollMaxDuration > 0 && x > canScrollMaxDuration) {
            x = canScrollMaxDuration;
        }
        super.scrollTo(x, y);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (mView != null && mView.getScrollX() != l) {
            mView.scrollTo(l, mView.getScrollY());
        }
    }
}
