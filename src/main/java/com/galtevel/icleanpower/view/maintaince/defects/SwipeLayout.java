/*
 * ViewDragHelper captures only the front child, clamps its left edge between minus the menu width
 * and 0, and on release settles it open or shut, advancing the animation from computeScroll.
 * updateState compares the front view's position with the open flag after every move and fires
 * onOpen or onClose only on a change. onLayout reads that flag, so a relayout keeps an open row
 * open.
 */
package com.galtevel.icleanpower.view.maintaince.defects;

import android.content.Context;
import android.support.v4.view.ViewCompat;
import android.support.v4.widget.ViewDragHelper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

/**
 * A list row that slides: its first child is the menu lying behind (at the right edge), its
 * second the row itself, which the finger drags to the left by up to the menu's width. Released
 * past half the width it opens, else it closes. The swipe listener hears each stage; a tap on the
 * row goes to onCommonClick, a tap on the uncovered menu to onCopyClick.
 */
public class SwipeLayout extends FrameLayout {

    private final ViewDragHelper dragHelper;
    private View menuView;
    private View frontView;
    private boolean open;
    private OnSwipeLayoutListener swipeLayoutListener;
    private OnSwipeClick onSwipeClick;

    public SwipeLayout(Context context) {
        this(context, null);
    }

    public SwipeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        dragHelper = ViewDragHelper.create(this, new DragCallback());
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        menuView = getChildAt(0);
        // Children are taken by index, so the layout must declare the menu first and the row
        // second.
        frontView = getChildAt(1);
        frontView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onSwipeClick != null) {
                    onSwipeClick.onCommonClick(v);
                }
            }
        });
        menuView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onSwipeClick != null) {
                    onSwipeClick.onCopyClick(v);
                }
            }
        });
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        int width = getWidth();
        // The menu is pinned to the right edge, and the row is shifted left by the menu width when
        // open; for example, a 120px menu puts the row's left edge at -120, so a new layout pass
        // does not snap it shut.
        menuView.layout(width - menuView.getMeasuredWidth(), 0, width, menuView.getMeasuredHeight());
        int offset = open ? -menuView.getMeasuredWidth() : 0;
        frontView.layout(offset, 0, offset + frontView.getMeasuredWidth(), frontView.getMeasuredHeight());
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // The helper only claims the gesture once it becomes a drag of the row, so plain taps
        // still reach the click listeners.
        return dragHelper.shouldInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        dragHelper.processTouchEvent(event);
        // Returning true keeps the rest of the gesture coming to the helper.
        return true;
    }

    @Override
    public void computeScroll() {
        // Each frame advances the settle animation and schedules the next frame while the row is
        // still moving.
        if (dragHelper.continueSettling(true)) {
            ViewCompat.postInvalidateOnAnimation(this);
        }
    }

    private void open() {
        if (swipeLayoutListener != null) {
            // onStartOpen fires before the row moves; onOpen follows once updateState sees it
            // fully open.
            swipeLayoutListener.onStartOpen(this);
        }
        settleTo(-menuView.getMeasuredWidth());
    }

    public void close() {
        if (swipeLayoutListener != null) {
            swipeLayoutListener.onStartClose(this);
        }
        settleTo(0);
    }

    private void settleTo(int left) {
        // smoothSlideViewTo returns false when the row is already in place; updateState then runs
        // at once, since no position change will call it.
        if (dragHelper.smoothSlideViewTo(frontView, left, 0)) {
            ViewCompat.postInvalidateOnAnimation(this);
        } else {
            updateState();
        }
    }

    private void updateState() {
        // Open means slid fully by a non-zero menu width, so a zero-width menu never counts as
        // open; positions in between leave the flag unchanged.
        boolean nowOpen = frontView.getLeft() == -menuView.getMeasuredWidth() && menuView.getMeasuredWidth() > 0;
        boolean nowClosed = frontView.getLeft() == 0;
        if (nowOpen && !open) {
            open = true;
            if (swipeLayoutListener != null) {
                swipeLayoutListener.onOpen(this);
            }
        } else if (nowClosed && open) {
            open = false;
            if (swipeLayoutListener != null) {
                swipeLayoutListener.onClose(this);
            }
        }
    }

    public void setSwipeLayoutListener(OnSwipeLayoutListener swipeLayoutListener) {
        this.swipeLayoutListener = swipeLayoutListener;
    }

    public void setOnSwipeClick(OnSwipeClick onSwipeClick) {
        this.onSwipeClick = onSwipeClick;
    }

    private class DragCallback extends ViewDragHelper.Callback {
        @Override
        public boolean tryCaptureView(View child, int pointerId) {
            return child == frontView;
        }

        @Override
        public int getViewHorizontalDragRange(View child) {
            // A non-zero range lets the helper start a horizontal drag over the row even though
            // the row is clickable.
            return menuView.getMeasuredWidth();
        }

        @Override
        public int clampViewPositionHorizontal(View child, int left, int dx) {
            // For a 120px menu, a left of -200 becomes -120 and a left of 30 becomes 0.
            return Math.max(-menuView.getMeasuredWidth(), Math.min(0, left));
        }

        @Override
        public void onViewPositionChanged(View changedView, int left, int top, int dx, int dy) {
            if (swipeLayoutListener != null) {
                swipeLayoutListener.onDraging(SwipeLayout.this);
            }
            updateState();
        }

        @Override
        public void onViewReleased(View releasedChild, float xvel, float yvel) {
            // Decided by position alone, not velocity: for a 120px menu the threshold is 60, so a
            // row released at -70 opens and one released at -60 closes.
            if (-releasedChild.getLeft() > menuView.getMeasuredWidth() / 2) {
                open();
            } else {
                close();
            }
        }
    }

    public interface OnSwipeLayoutListener {
        void onStartOpen(SwipeLayout layout);

        void onOpen(SwipeLayout layout);

        void onStartClose(SwipeLayout layout);

        void onClose(SwipeLayout layout);

        void onDraging(SwipeLayout layout);
    }

    public interface OnSwipeClick {
        void onCommonClick(View v);

        void onCopyClick(View v);
    }
}
