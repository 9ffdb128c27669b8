/*
 * A ScrollView that reports its vertical scroll position to a listener, including while it keeps
 * moving after the finger lifts. onTouchEvent reports the position on each touch event, and on
 * ACTION_UP it starts the handler, which polls getScrollY every 5 ms and re-posts itself for as
 * long as the value changes. onInterceptTouchEvent holds back interception for vertical moves
 * smaller than 10 px, so child views receive small gestures. deltaY is shared between interception
 * and checkArea, with a different meaning in each.
 */
package com.galtevel.icleanpower.view.pnlogger;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ScrollView;

public class CustomScrollView extends ScrollView {

    private  int lastScrollY;
    private OnScrollListener onScrollListener;
    /**
     * Each message reports the current position; it schedules another poll only if the position
     * changed, so the loop ends after the first poll that sees no movement, and it reports that
     * final value too.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            int scrollY = getScrollY();
            if (lastScrollY != scrollY) {
                lastScrollY = scrollY;
                handler.sendMessageDelayed(handler.obtainMessage(), 5);
            }
            if (onScrollListener != null) {
                onScrollListener.onScroll(scrollY);
            }
        }

    };

    public View getFocusView() {
        return focusView;
    }

    public void setFocusView(View focusView) {
        this.focusView = focusView;
    }


    float deltaY;
    float lastMotionY;

    View focusView;

    public CustomScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        int curY = (int) ev.getY();

        // On ACTION_DOWN deltaY stores the starting Y, and later moves are measured against it: a
        // press at 200 followed by a move to 205 differs by 5, so the gesture is not intercepted.
        if(ev.getAction() == MotionEvent.ACTION_DOWN) {
            deltaY = curY;
        } else  if(ev.getAction() == MotionEvent.ACTION_MOVE) {
            if(Math.abs(deltaY - curY) < 10) {
                return false;
            }
        }

        return super.onInterceptTouchEvent(ev);
    }

    //判断触摸点是否落在parentView内，以及列表是否需要自己处理滚动
    private boolean checkArea(View parentView,MotionEvent event) {
        //得到手指相对于屏幕左上角的位置
        float x = event.getRawX();
        float y = event.getRawY();
        // Raw coordinates are compared with the view's on-screen bounds; the strict comparisons
        // leave a touch exactly on an edge outside.
        int[] location = new int[2];
        parentView.getLocationOnScreen(location);
        int left = location[0];//父View左边缘的位置
        int right = left + parentView.getWidth();//父View右边缘的位置
        int top = location[1];//父View顶边缘的位置
        int bottom = top + parentView.getHeight();//父View底边缘的位置
        //如果x，y在parentView范围内则拦截
        if(x>left && x < right && y> top && y < bottom) {
            // Inside a list, deltaY becomes the per-move change rather than the start Y stored by
            // onInterceptTouchEvent: a negative value means an upward pull, a positive one a
            // downward pull.
            if(parentView instanceof AbsListView){//AbsListView：listView、GridView的父类
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        lastMotionY = event.getY();
                        break;
                    case MotionEvent.ACTION_MOVE:
                        deltaY = event.getY() - lastMotionY;
                        lastMotionY = event.getY();
                        break;
                }
                //判断是否需要拦截的条件
                AbsListView listView = (AbsListView)parentView;
                int itemCount = listView.getChildCount();//获取可见的列表Item数量
                int firstPos = listView.getFirstVisiblePosition();//获取第一个显示的item
                // getChildAt(0) and the last child are read directly, so the list needs at least
                // one visible child here.
                int firstTop = listView.getChildAt(0).getTop();//获取第一个显示的item的top
                int lastPos = listView.getLastVisiblePosition();//获取最后一个显示的item
                int lastBottom = listView.getChildAt(listView.getChildCount() - 1).getBottom();//获取最后显示的item的底部
                int height = listView.getHeight();//获取list的高度
                if (lastBottom <= height && deltaY < 0)        //最后一个item的底部不超过列表高度且用户上拉时，不需要listview滚动
                {
                    return false;
                }
                if (itemCount > 0 && firstPos == 0 && firstTop == 0 && deltaY > 0)//列表有数据、第一项完全显示且用户向下滑动时，不需要listview滚动
                {
                    return false;
                }
                if (itemCount > 0 && lastPos == listView.getAdapter().getCount() - 1 && lastBottom == height && deltaY < 0)//最后一项完全显示且用户上拉时，不需要listview滚动
                {
                    return false;
                }
            }
            // For any view that is not a list, a touch within its bounds always returns true.
            return true;
        }else {
            return false;
        }
    }
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Reports the position before the superclass handles this event, so the value given
        // reflects the scroll before this event.
        if (onScrollListener != null) {
            lastScrollY = this.getScrollY();
            onScrollListener.onScroll(lastScrollY);

        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_UP:
                // Starts polling on finger lift so the listener keeps getting positions while a
                // fling settles.
                handler.sendMessageDelayed(handler.obtainMessage(), 5);
                break;
        }
        return super.onTouchEvent(event);
    }

    public void setOnScrollListener(OnScrollListener onScrollListener) {
        this.onScrollListener = onScrollListener;
    }

    /**
     * 滚动接口
     */
    public interface OnScrollListener {
        /**
         * 滚动接口
         *
         * @param scrollY
         */
        public void onScroll(int scrollY);

    }


}
