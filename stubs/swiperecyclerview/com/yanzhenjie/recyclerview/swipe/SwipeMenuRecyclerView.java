/*
 * Stand-in for SwipeRecyclerView 1.0.x (com.yanzhenjie.recyclerview.swipe): a small replacement of
 * that library written for this project from its caller (view/maintaince/defects/DefectListActivity).
 */
package com.yanzhenjie.recyclerview.swipe;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import java.util.List;

/**
 * A RecyclerView whose rows slide aside to uncover the menus made by the SwipeMenuCreator; a click
 * on an uncovered button goes to the OnSwipeMenuItemClickListener. The app's adapter and row views
 * stay as they are: a row slides by its translationX and its menu is drawn in the space it leaves.
 */
public class SwipeMenuRecyclerView extends RecyclerView implements Closeable {

    /** Direction of the left menu, uncovered by sliding a row to the right. */
    public static final int LEFT_DIRECTION = 1;
    /** Direction of the right menu, uncovered by sliding a row to the left. */
    public static final int RIGHT_DIRECTION = -1;

    private final int touchSlop;
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Rect itemRect = new Rect();
    private SwipeMenuCreator swipeMenuCreator;
    private OnSwipeMenuItemClickListener swipeMenuItemClickListener;
    private Adapter observedAdapter;

    /** The row that is slid aside or sliding, with its menus; null when all rows are closed. */
    private View swipeView;
    private SwipeMenu leftMenu;
    private SwipeMenu rightMenu;
    private ValueAnimator animator;

    private View touchedView;
    private float downX;
    private float downY;
    private float startOffset;
    private boolean sliding;
    private boolean tappingMenu;
    private boolean swallowing;

    private final AdapterDataObserver closeOnChange = new AdapterDataObserver() {
        @Override
        public void onChanged() {
            closeNow();
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount) {
            closeNow();
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            closeNow();
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            closeNow();
        }

        @Override
        public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
            closeNow();
        }
    };

    public SwipeMenuRecyclerView(Context context) {
        this(context, null);
    }

    public SwipeMenuRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        textPaint.setTextAlign(Paint.Align.CENTER);
        // Menus are painted on the canvas by this item decoration, under the slid row. The library
        // instead puts each row in its own swipe layout, with the menu buttons as real child
        // views. So here a button has no view of its own, no image and no pressed state, and only
        // its background and text are drawn.
        addItemDecoration(new ItemDecoration() {
            @Override
            public void onDraw(Canvas c, RecyclerView parent, State state) {
                drawMenus(c);
            }
        });
    }

    public void setSwipeMenuCreator(SwipeMenuCreator swipeMenuCreator) {
        this.swipeMenuCreator = swipeMenuCreator;
    }

    public void setSwipeMenuItemClickListener(OnSwipeMenuItemClickListener listener) {
        this.swipeMenuItemClickListener = listener;
    }

    @Override
    public void setAdapter(Adapter adapter) {
        if (observedAdapter != null) {
            observedAdapter.unregisterAdapterDataObserver(closeOnChange);
        }
        closeNow();
        super.setAdapter(adapter);
        observedAdapter = adapter;
        if (adapter != null) {
            adapter.registerAdapterDataObserver(closeOnChange);
        }
    }

    /**
     * Slides the open row back over its menu.
     */
    @Override
    public void smoothCloseMenu() {
        animateTo(0);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        float x = ev.getX();
        float y = ev.getY();
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = x;
                downY = y;
                sliding = false;
                tappingMenu = false;
                if (swipeView != null && swipeView.getTranslationX() == 0) {
                    closeNow();
                }
                if (swipeView != null) {
                    // A button click is found by hit-testing the tap against the computed button
                    // bounds at ACTION_UP. In the library, the click goes to the button's own
                    // view.
                    if (menuItemAt(x, y) != null) {
                        tappingMenu = true;
                        touchedView = swipeView;
                        startOffset = swipeView.getTranslationX();
                    } else {
                        // A touch beside the open menu only closes it.
                        smoothCloseMenu();
                        swallowing = true;
                    }
                    return true;
                }
                touchedView = findChildViewUnder(x, y);
                startOffset = 0;
                break;
            case MotionEvent.ACTION_MOVE:
                if (swallowing) {
                    return true;
                }
                if (tappingMenu) {
                    if (Math.abs(x - downX) > touchSlop || Math.abs(y - downY) > touchSlop) {
                        tappingMenu = false;
                        sliding = true;
                    }
                    return true;
                }
                if (!sliding && touchedView != null && swipeMenuCreator != null
                        && Math.abs(x - downX) > touchSlop && Math.abs(x - downX) > Math.abs(y - downY)
                        && startSwipe(touchedView)) {
                    sliding = true;
                    MotionEvent cancel = MotionEvent.obtain(ev);
                    cancel.setAction(MotionEvent.ACTION_CANCEL);
                    super.dispatchTouchEvent(cancel);
                    cancel.recycle();
                }
                if (sliding) {
                    setOffset(startOffset + x - downX);
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (swallowing) {
                    swallowing = false;
                    return true;
                }
                if (tappingMenu) {
                    tappingMenu = false;
                    if (ev.getActionMasked() == MotionEvent.ACTION_UP) {
                        clickMenuItemAt(x, y);
                    }
                    return true;
                }
                if (sliding) {
                    sliding = false;
                    settle();
                    return true;
                }
                break;
            default:
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void onChildDetachedFromWindow(View child) {
        super.onChildDetachedFromWindow(child);
        if (child == swipeView) {
            closeNow();
        }
    }

    /**
     * Asks the creator for the menus of this row; true when it has any button.
     */
    private boolean startSwipe(View child) {
        ViewHolder holder = getChildViewHolder(child);
        if (holder == null) {
            return false;
        }
        SwipeMenu left = new SwipeMenu();
        SwipeMenu right = new SwipeMenu();
        swipeMenuCreator.onCreateMenu(left, right, holder.getItemViewType());
        if (left.items.isEmpty() && right.items.isEmpty()) {
            return false;
        }
        if (swipeView != child) {
            closeNow();
        }
        cancelAnimation();
        swipeView = child;
        leftMenu = left;
        rightMenu = right;
        return true;
    }

    private void setOffset(float offset) {
        if (swipeView == null) {
            return;
        }
        float max = menuWidth(leftMenu);
        float min = -menuWidth(rightMenu);
        swipeView.setTranslationX(Math.max(min, Math.min(max, offset)));
        invalidate();
    }

    /**
     * At the end of a slide: opens the menu when more than half of it is shown, else closes.
     */
    private void settle() {
        if (swipeView == null) {
            return;
        }
        float offset = swipeView.getTranslationX();
        int right = menuWidth(rightMenu);
        int left = menuWidth(leftMenu);
        if (offset < 0 && -offset > right / 2f) {
            animateTo(-right);
        } else if (offset > 0 && offset > left / 2f) {
            animateTo(left);
        } else {
            animateTo(0);
        }
    }

    private void animateTo(final float target) {
        if (swipeView == null) {
            return;
        }
        cancelAnimation();
        final View view = swipeView;
        animator = ValueAnimator.ofFloat(view.getTranslationX(), target);
        animator.setDuration(200);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                view.setTranslationX((Float) animation.getAnimatedValue());
                invalidate();
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            private boolean cancelled;

            @Override
            public void onAnimationCancel(Animator animation) {
                cancelled = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (!cancelled && target == 0 && swipeView == view) {
                    swipeView = null;
                    leftMenu = null;
                    rightMenu = null;
                }
            }
        });
        animator.start();
    }

    private void cancelAnimation() {
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
    }

    /**
     * Closes the open row at once, as when its view is shown for other data.
     */
    private void closeNow() {
        cancelAnimation();
        if (swipeView != null) {
            swipeView.setTranslationX(0);
            swipeView = null;
            leftMenu = null;
            rightMenu = null;
            invalidate();
        }
    }

    private void clickMenuItemAt(float x, float y) {
        SwipeMenuItem item = menuItemAt(x, y);
        if (item == null || swipeMenuItemClickListener == null) {
            return;
        }
        int adapterPosition = getChildAdapterPosition(swipeView);
        if (adapterPosition == NO_POSITION) {
            return;
        }
        int direction = swipeView.getTranslationX() > 0 ? LEFT_DIRECTION : RIGHT_DIRECTION;
        SwipeMenu menu = direction == LEFT_DIRECTION ? leftMenu : rightMenu;
        swipeMenuItemClickListener.onItemClick(this, adapterPosition, menu.items.indexOf(item), direction);
    }

    /**
     * The uncovered button under (x, y), or null.
     */
    private SwipeMenuItem menuItemAt(float x, float y) {
        if (swipeView == null || swipeView.getTranslationX() == 0) {
            return null;
        }
        boolean left = swipeView.getTranslationX() > 0;
        List<SwipeMenuItem> items = (left ? leftMenu : rightMenu).items;
        for (int i = 0; i < items.size(); i++) {
            itemBounds(left, i, itemRect);
            if (itemRect.contains((int) x, (int) y)) {
                return items.get(i);
            }
        }
        return null;
    }

    /**
     * Bounds of button i of the shown menu: the right menu follows the slid row's right edge, the
     * left menu ends at its left edge.
     */
    private void itemBounds(boolean left, int index, Rect out) {
        List<SwipeMenuItem> items = (left ? leftMenu : rightMenu).items;
        int offset = Math.round(swipeView.getTranslationX());
        int x = left ? swipeView.getLeft() + offset - menuWidth(leftMenu) : swipeView.getRight() + offset;
        for (int i = 0; i < index; i++) {
            x += itemWidth(items.get(i));
        }
        SwipeMenuItem item = items.get(index);
        int top = swipeView.getTop() + Math.round(swipeView.getTranslationY());
        int rowHeight = swipeView.getHeight();
        int height = item.height > 0 ? Math.min(item.height, rowHeight) : rowHeight;
        top += (rowHeight - height) / 2;
        out.set(x, top, x + itemWidth(item), top + height);
    }

    private int menuWidth(SwipeMenu menu) {
        int width = 0;
        if (menu != null) {
            for (SwipeMenuItem item : menu.items) {
                width += itemWidth(item);
            }
        }
        return width;
    }

    private int itemWidth(SwipeMenuItem item) {
        if (item.width > 0) {
            return item.width;
        }
        textPaint.setTextSize(item.textSize);
        return item.text == null ? 0 : (int) Math.ceil(textPaint.measureText(item.text));
    }

    private void drawMenus(Canvas c) {
        if (swipeView == null || swipeView.getTranslationX() == 0) {
            return;
        }
        boolean left = swipeView.getTranslationX() > 0;
        List<SwipeMenuItem> items = (left ? leftMenu : rightMenu).items;
        int offset = Math.round(swipeView.getTranslationX());
        int save = c.save();
        // Only the space that the slid row leaves is painted.
        if (left) {
            c.clipRect(swipeView.getLeft(), swipeView.getTop(), swipeView.getLeft() + offset,
                    swipeView.getBottom());
        } else {
            c.clipRect(swipeView.getRight() + offset, swipeView.getTop(), swipeView.getRight(),
                    swipeView.getBottom());
        }
        for (int i = 0; i < items.size(); i++) {
            SwipeMenuItem item = items.get(i);
            itemBounds(left, i, itemRect);
            if (item.background != null) {
                item.background.setBounds(itemRect);
                item.background.draw(c);
            }
            if (item.text != null) {
                textPaint.setTextSize(item.textSize);
                textPaint.setColor(item.textColor);
                float baseline = itemRect.exactCenterY() - (textPaint.ascent() + textPaint.descent()) / 2;
                c.drawText(item.text, itemRect.exactCenterX(), baseline, textPaint);
            }
        }
        c.restoreToCount(save);
    }
}
