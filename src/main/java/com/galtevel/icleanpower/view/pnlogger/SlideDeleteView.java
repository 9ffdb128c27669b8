/*
 * Lays out a row whose first child is the main content and whose second is a delete panel, and
 * lets the user drag both sideways together through a ViewDragHelper. The intercept and touch
 * handlers pass events to the helper and claim the gesture once horizontal travel passes the touch
 * slop. The helper callback clamps positions and keeps the two children moving in lockstep. On
 * release it snaps the row open or shut and reports the result to an optional listener. Child
 * sizes cached in onLayout feed every position calculation, so they are zero until the first
 * layout pass.
 */
package com.galtevel.icleanpower.view.pnlogger;

import android.content.Context;
import android.support.v4.widget.ViewDragHelper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;

public class SlideDeleteView extends LinearLayout {

    private View mContentView;
    private View mDeleteView;

    private int mContentWidth;
    private int mDeleteWidth;
    private int mContentHeight;
    private int mDeleteHeight;
    /**
     * X of the last ACTION_DOWN in each handler; MOVE events measure against these, not against
     * the previous MOVE, so the slop check uses total distance since the press.
     */
    private int lastInterceptX;
    private int lastTouchX;

    private ViewDragHelper viewDragHelper;
    private int mTouchSlop;

    public OnSlideStateChangeListener mOnSlideDeleteListener;

    public void setOnSlideDeleteListener(OnSlideStateChangeListener listener) {
        this.mOnSlideDeleteListener = listener;
    }

    public SlideDeleteView(Context context) {
        this(context, null);
    }

    public SlideDeleteView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SlideDeleteView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mTouchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) { //测量自身的
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // Read after super.onLayout so the children have been measured; clamping, snapping and
        // showDeleteView all use these cached sizes.
        mContentWidth = mContentView.getMeasuredWidth();
        mContentHeight = mContentView.getMeasuredHeight();
        mDeleteWidth = mDeleteView.getMeasuredWidth();
        mDeleteHeight = mDeleteView.getMeasuredHeight();
    }

    // finish inflating the layout of the view, means that, inflating the xml finish
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Only the first two children take part in dragging and snapping; any further children are
        // ignored.
        if (getChildCount() < 2) {
            throw new RuntimeException("childView必须有两个以上以满足contentView和deleteView!");
        }
        mContentView = getChildAt(0);
        mDeleteView = getChildAt(1);

        viewDragHelper = ViewDragHelper.create(this, new MyDrawHelper());

    }

    /**
     * Kept as fields, so ACTION_CANCEL, which sets nothing, returns the previous event's answer.
     */
    boolean touchHandled = false;
    boolean interceptHandled = false;

    /**
     * 是否拦截事件
     *
     * @param ev
     * @return
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        int currentX = (int) ev.getX();
        int currentY = (int) ev.getY();
        int gap;
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastInterceptX = currentX;
                interceptHandled = super.onInterceptTouchEvent(ev);
                //需要加上，坑爹的ViewDragHelper
                viewDragHelper.processTouchEvent(ev);
                break;
            case MotionEvent.ACTION_MOVE:
                //水平滑动超过阈值时拦截事件
                gap = currentX - lastInterceptX;
                // With a slop of 8 px, a press at x=100 that moves to 109 gives a gap of 9 and the
                // gesture is taken from the children; at 105 LinearLayout's default decides.
                if (Math.abs(gap) > mTouchSlop) {
                    interceptHandled = true;
                } else {
                    interceptHandled = super.onInterceptTouchEvent(ev);
                }
                break;
            case MotionEvent.ACTION_UP:
                interceptHandled = super.onInterceptTouchEvent(ev);
                break;
            case MotionEvent.ACTION_CANCEL:
                break;
        }
        return interceptHandled;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int currentX = (int) event.getX();
        int currentY = (int) event.getY();

        int gap;
        // Every event reaches the helper first so it drives the drag; the switch only chooses the
        // return value.
        viewDragHelper.processTouchEvent(event);
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastTouchX = currentX;
                // Returning true for DOWN keeps the following MOVE and UP events coming to this
                // view.
                touchHandled = true;
                break;
            case MotionEvent.ACTION_MOVE:
                //水平滑动超过阈值时处理事件
                gap = currentX - lastTouchX;
                if (Math.abs(gap) > mTouchSlop) {
                    touchHandled = true;
                    //不允许父VIEW拦截事件
                    getParent().requestDisallowInterceptTouchEvent(true);
                } else {
                    touchHandled = super.onTouchEvent(event);
                }
                break;
            case MotionEvent.ACTION_UP:
                touchHandled = super.onTouchEvent(event);
                break;
            case MotionEvent.ACTION_CANCEL:
                break;
        }
        return touchHandled;

    }

    @Override
    public void computeScroll() {
        // While a settle animation started by smoothSlideViewTo is still running, this requests
        // another frame so the animation keeps moving.
        if (viewDragHelper.continueSettling(true)) {
            invalidate();
        }
    }

    public void showDeleteView(boolean isShow) {
        showDeleteView(isShow, true);
    }

    /**
     * 是否展开删除按钮
     *
     * @param isShow
     * @param isSmooth
     */
    public void showDeleteView(boolean isShow, boolean isSmooth) {
        // With content width 300 and delete width 100, opening puts the content at -100 and the
        // panel at 200, flush with the right edge; closing puts the content at 0 and the panel at
        // 300.
        int contentLeft, deleteLeft;
        if (isShow) {
            contentLeft = -mDeleteWidth;
            deleteLeft = mContentWidth - mDeleteWidth;
        } else {
            contentLeft = 0;
            deleteLeft = mContentWidth;
        }
        if (isSmooth) {
            viewDragHelper.smoothSlideViewTo(mContentView, contentLeft, 0);
            viewDragHelper.smoothSlideViewTo(mDeleteView, deleteLeft, 0);
        } else {

            mContentView.layout(contentLeft, 0, contentLeft + mContentWidth, 0 + mContentHeight);
            mDeleteView.layout(deleteLeft, 0, deleteLeft + mDeleteWidth, 0 + mDeleteHeight);
        }
        invalidate();
    }

    class MyDrawHelper extends ViewDragHelper.Callback {

        @Override
        public boolean tryCaptureView(View child, int pointerId) {
            return child == mContentView || child == mDeleteView;
        }

        @Override
        public int clampViewPositionHorizontal(View child, int left, int dx) {
            // Content left stays within -deleteWidth to 0; with the widths above, a drag to -150
            // stops at -100.
            if (child == mContentView) {
                if (left < -mDeleteWidth) {
                    left = -mDeleteWidth;
                } else if (left > 0) {
                    left = 0;
                }
            } else if (child == mDeleteView) {
                // Panel left stays within contentWidth - deleteWidth to contentWidth, which is 200
                // to 300 in the same example.
                if (left < (mContentWidth - mDeleteWidth)) {
                    left = mContentWidth - mDeleteWidth;
                } else if (left > mContentWidth) {
                    left = mContentWidth;
                }
            }
            return left;
        }

        @Override
        public int clampViewPositionVertical(View child, int top, int dy) {
            // The default callback returns 0, so neither child moves vertically.
            return super.clampViewPositionVertical(child, top, dy);
        }

        @Override
        public void onViewReleased(View releasedChild, float xvel, float yvel) {
            boolean isShow = false;
            // The row opens once the content is more than halfway out. With a delete width of 100,
            // a release at -60 opens it and one at -40 closes it. Velocity is ignored.
            if (mContentView.getLeft() < -mDeleteWidth / 2) {
                isShow = true;
            }
            showDeleteView(isShow);
            // The listener hears open or close on every release, even when the row ends in the
            // state it started in.
            if(mOnSlideDeleteListener != null) {
                if (isShow) {
                    mOnSlideDeleteListener.onOpen(SlideDeleteView.this);
                } else {
                    mOnSlideDeleteListener.onClose(SlideDeleteView.this);
                }
            }
        }

        @Override
        public void onViewPositionChanged(final View changedView, int left, int top, int dx, int dy) {
            invalidate();
            if (changedView == mContentView) {
                // Keeps the panel against the content's right edge: content at -40, with widths
                // 300 and 100, puts the panel at 260 to 360.
                int itemViewLeft = mContentWidth + left;
                int itemViewTop = 0;
                int itemViewRight = mContentWidth + mDeleteWidth + left;
                int itemViewBottom = 0 + mDeleteHeight;

                mDeleteView.layout(itemViewLeft, itemViewTop, itemViewRight, itemViewBottom);
            } else if (changedView == mDeleteView) {

                // Mirrors the case above; the content's right edge works out to the panel's left.
                int leftContent = left - mContentWidth;
                int topContent = 0;
                int rightContent = -mContentWidth + left + mContentWidth;
                int bottomContent = 0 + mContentHeight;

                mContentView.layout(leftContent, topContent, rightContent, bottomContent);
            }
        }
    }

    /**
     * Fired only from onViewReleased after a drag, not when showDeleteView is called directly.
     */
    public interface OnSlideStateChangeListener {
        void onOpen(SlideDeleteView view);

        void onClose(SlideDeleteView view);
    }
}
