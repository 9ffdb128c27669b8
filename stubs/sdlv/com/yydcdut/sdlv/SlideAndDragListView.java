/*
 * Stand-in for SlideAndDragListView (com.yydcdut.sdlv): a small replacement of that library written
 * for this project from its callers (view/maintaince/main/StationFillterActivity,
 * view/stationmanagement/AddDeviceActivity).
 */
package com.yydcdut.sdlv;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

/**
 * A ListView whose rows slide aside to show the buttons of their Menu. A click on a button goes to
 * the OnMenuItemClickListener, a click on a row to the OnListItemClickListener.
 */
public class SlideAndDragListView extends ListView {

    private final SparseArray<Menu> menus = new SparseArray<>();
    private final int touchSlop;
    private OnMenuItemClickListener onMenuItemClickListener;
    private OnListItemClickListener onListItemClickListener;
    private RowAdapter rowAdapter;

    private Row touchedRow;
    private Row openRow;
    private float downX;
    private float downY;
    private float startOffset;
    private boolean sliding;
    private boolean swallowing;

    public SlideAndDragListView(Context context) {
        this(context, null);
    }

    public SlideAndDragListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        super.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (onListItemClickListener != null) {
                    View content = view instanceof Row ? ((Row) view).content : view;
                    onListItemClickListener.onListItemClick(content, position);
                }
            }
        });
    }

    /**
     * Sets the menu of the rows of the menu's view type.
     */
    public void setMenu(Menu menu) {
        menus.put(menu.menuViewType, menu);
        if (rowAdapter != null) {
            rowAdapter.notifyDataSetChanged();
        }
    }

    public void setOnMenuItemClickListener(OnMenuItemClickListener listener) {
        onMenuItemClickListener = listener;
    }

    public void setOnListItemClickListener(OnListItemClickListener listener) {
        onListItemClickListener = listener;
    }

    /**
     * Shows the adapter's rows, each wrapped with the buttons of its menu.
     */
    @Override
    public void setAdapter(ListAdapter adapter) {
        if (rowAdapter != null) {
            rowAdapter.release();
        }
        rowAdapter = adapter == null ? null : new RowAdapter(adapter);
        openRow = null;
        super.setAdapter(rowAdapter);
    }

    /**
     * Only sliding rows to uncover their menus is handled here; this stub has no dragging, unlike
     * the library, which also lets rows be dragged to reorder the list.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        float x = ev.getX();
        float y = ev.getY();
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = x;
                downY = y;
                sliding = false;
                touchedRow = rowAt(x, y);
                if (openRow != null
                        && (touchedRow != openRow || !openRow.isOnMenu(x - openRow.getLeft()))) {
                    // A touch beside the open menu only closes it.
                    openRow.slideBack();
                    openRow = null;
                    swallowing = true;
                    return true;
                }
                startOffset = touchedRow != null ? touchedRow.offset() : 0;
                break;
            case MotionEvent.ACTION_MOVE:
                if (swallowing) {
                    return true;
                }
                if (!sliding && touchedRow != null && touchedRow.hasMenu()) {
                    float dx = x - downX;
                    if (Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(y - downY)) {
                        sliding = true;
                        MotionEvent cancel = MotionEvent.obtain(ev);
                        cancel.setAction(MotionEvent.ACTION_CANCEL);
                        super.dispatchTouchEvent(cancel);
                        cancel.recycle();
                    }
                }
                if (sliding) {
                    touchedRow.slideTo(startOffset + x - downX);
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (swallowing) {
                    swallowing = false;
                    return true;
                }
                if (sliding) {
                    sliding = false;
                    openRow = touchedRow.settle() ? touchedRow : null;
                    return true;
                }
                break;
            default:
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    private Row rowAt(float x, float y) {
        int position = pointToPosition((int) x, (int) y);
        if (position == INVALID_POSITION) {
            return null;
        }
        View child = getChildAt(position - getFirstVisiblePosition());
        return child instanceof Row ? (Row) child : null;
    }

    private void onMenuButtonClick(Row row, View button, int buttonPosition, int direction) {
        int position = getPositionForView(row);
        if (position == INVALID_POSITION || onMenuItemClickListener == null) {
            return;
        }
        // 0 leaves the row open; any other answer slides it back.
        if (onMenuItemClickListener.onMenuItemClick(button, position, buttonPosition, direction) != 0) {
            row.slideBack();
            if (openRow == row) {
                openRow = null;
            }
        }
    }

    /**
     * Wraps the app's adapter: each of its row views goes into a Row with the menu buttons.
     */
    private class RowAdapter extends BaseAdapter {

        private final ListAdapter adapter;
        private final DataSetObserver observer = new DataSetObserver() {
            @Override
            public void onChanged() {
                notifyDataSetChanged();
            }

            @Override
            public void onInvalidated() {
                notifyDataSetInvalidated();
            }
        };

        RowAdapter(ListAdapter adapter) {
            this.adapter = adapter;
            adapter.registerDataSetObserver(observer);
        }

        void release() {
            adapter.unregisterDataSetObserver(observer);
        }

        @Override
        public int getCount() {
            return adapter.getCount();
        }

        @Override
        public Object getItem(int position) {
            return adapter.getItem(position);
        }

        @Override
        public long getItemId(int position) {
            return adapter.getItemId(position);
        }

        @Override
        public boolean hasStableIds() {
            return adapter.hasStableIds();
        }

        @Override
        public int getItemViewType(int position) {
            return adapter.getItemViewType(position);
        }

        @Override
        public int getViewTypeCount() {
            return adapter.getViewTypeCount();
        }

        @Override
        public boolean areAllItemsEnabled() {
            return adapter.areAllItemsEnabled();
        }

        @Override
        public boolean isEnabled(int position) {
            return adapter.isEnabled(position);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            Row row = convertView instanceof Row ? (Row) convertView : new Row(getContext());
            View content = adapter.getView(position, row.content, parent);
            row.setContent(content);
            row.setMenu(menus.get(adapter.getItemViewType(position)));
            // A row view shown again for other data starts closed.
            row.close();
            if (openRow == row) {
                openRow = null;
            }
            return row;
        }
    }

    /**
     * One row: the app's view on top, the left and right buttons of its menu beneath.
     */
    private class Row extends FrameLayout {

        private final LinearLayout leftMenu;
        private final LinearLayout rightMenu;
        private View content;
        private Menu menu;

        Row(Context context) {
            super(context);
            setDescendantFocusability(FOCUS_BLOCK_DESCENDANTS);
            leftMenu = new LinearLayout(context);
            rightMenu = new LinearLayout(context);
            addView(leftMenu, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT,
                    Gravity.START));
            addView(rightMenu, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT,
                    Gravity.END));
            leftMenu.setVisibility(INVISIBLE);
            rightMenu.setVisibility(INVISIBLE);
        }

        void setContent(View view) {
            if (view == content) {
                return;
            }
            if (content != null) {
                removeView(content);
            }
            content = view;
            addView(content);
        }

        void setMenu(Menu newMenu) {
            if (newMenu == menu) {
                return;
            }
            menu = newMenu;
            leftMenu.removeAllViews();
            rightMenu.removeAllViews();
            if (menu == null) {
                return;
            }
            int left = 0;
            int right = 0;
            for (MenuItem item : menu.items) {
                if (item.direction == MenuItem.DIRECTION_RIGHT) {
                    rightMenu.addView(makeButton(item, right++),
                            new LinearLayout.LayoutParams(item.width, LayoutParams.MATCH_PARENT));
                } else {
                    leftMenu.addView(makeButton(item, left++),
                            new LinearLayout.LayoutParams(item.width, LayoutParams.MATCH_PARENT));
                }
            }
        }

        private TextView makeButton(final MenuItem item, final int buttonPosition) {
            TextView button = new TextView(getContext());
            button.setGravity(Gravity.CENTER);
            button.setText(item.text);
            button.setTextColor(item.textColor);
            if (item.textSize > 0) {
                button.setTextSize(TypedValue.COMPLEX_UNIT_SP, item.textSize);
            }
            if (item.background != null) {
                button.setBackgroundDrawable(item.background);
            }
            button.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    onMenuButtonClick(Row.this, v, buttonPosition, item.direction);
                }
            });
            return button;
        }

        boolean hasMenu() {
            return leftMenu.getChildCount() > 0 || rightMenu.getChildCount() > 0;
        }

        float offset() {
            return content == null ? 0 : content.getTranslationX();
        }

        /**
         * Whether x (in row coordinates) is on the buttons uncovered by the slid content.
         */
        boolean isOnMenu(float x) {
            float offset = offset();
            return offset < 0 ? x >= getWidth() + offset : offset > 0 && x <= offset;
        }

        void slideTo(float offset) {
            if (content == null) {
                return;
            }
            float max = leftMenu.getChildCount() == 0 ? 0
                    : menu.wannaOver ? getWidth() : leftMenu.getWidth();
            float min = rightMenu.getChildCount() == 0 ? 0
                    : menu.wannaOver ? -getWidth() : -rightMenu.getWidth();
            offset = Math.max(min, Math.min(max, offset));
            content.animate().cancel();
            content.setTranslationX(offset);
            leftMenu.setVisibility(offset > 0 ? VISIBLE : INVISIBLE);
            rightMenu.setVisibility(offset < 0 ? VISIBLE : INVISIBLE);
        }

        /**
         * At the end of a slide: opens the menu when more than half of it is shown, else closes.
         * Returns whether the row is open.
         */
        boolean settle() {
            float offset = offset();
            if (offset < 0 && -offset > rightMenu.getWidth() / 2f) {
                animateTo(-rightMenu.getWidth());
                return true;
            }
            if (offset > 0 && offset > leftMenu.getWidth() / 2f) {
                animateTo(leftMenu.getWidth());
                return true;
            }
            slideBack();
            return false;
        }

        void slideBack() {
            animateTo(0);
        }

        void close() {
            if (content != null) {
                content.animate().cancel();
                content.setTranslationX(0);
            }
            leftMenu.setVisibility(INVISIBLE);
            rightMenu.setVisibility(INVISIBLE);
        }

        private void animateTo(final float target) {
            if (content == null) {
                return;
            }
            content.animate().translationX(target).setDuration(200)
                    .setListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            if (target == 0) {
                                leftMenu.setVisibility(INVISIBLE);
                                rightMenu.setVisibility(INVISIBLE);
                            }
                        }
                    }).start();
        }
    }

    /**
     * Told when a row (not one of its menu buttons) is clicked.
     */
    public interface OnListItemClickListener {
        void onListItemClick(View v, int position);
    }

    /**
     * Told when a menu button is clicked: the row's position, the button's index among the buttons
     * on its side, and that side (1 left, -1 right). Answer 0 to leave the row open, anything else
     * to slide it back.
     */
    public interface OnMenuItemClickListener {
        int onMenuItemClick(View v, int itemPosition, int buttonPosition, int direction);
    }
}
