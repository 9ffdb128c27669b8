package com.galtevel.icleanpower.utils.customview;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.ProgressBar;

/**
 * SwipeRefreshLayout around a ListView that also loads more: pulling down refreshes (the
 * OnRefreshListener), pushing up while the list shows its last row asks the OnLoadListener for the
 * next page. While loading, a progress indicator sits under the last row; setLoading(false) removes
 * it when the page has come.
 */
public class RefreshLayout extends SwipeRefreshLayout {

    public interface OnLoadListener {
        void onLoad();
    }

    private final int touchSlop;
    private ListView listView;
    private View footerView;
    private OnLoadListener onLoadListener;
    private boolean isLoading = false;
    private float downY;
    private float lastY;

    public RefreshLayout(Context context) {
        this(context, null);
    }

    public RefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setOnLoadListener(OnLoadListener onLoadListener) {
        this.onLoadListener = onLoadListener;
    }

    public void setLoading(boolean loading) {
        isLoading = loading;
        ListView list = findListView(this);
        if (list == null) {
            return;
        }
        if (loading) {
            if (footerView == null) {
                ProgressBar progressBar = new ProgressBar(getContext());
                int padding = (int) (8 * getResources().getDisplayMetrics().density);
                progressBar.setPadding(padding, padding, padding, padding);
                footerView = progressBar;
            }
            if (list.getFooterViewsCount() == 0) {
                list.addFooterView(footerView, null, false);
            }
        } else if (footerView != null) {
            list.removeFooterView(footerView);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downY = event.getRawY();
                lastY = downY;
                break;
            case MotionEvent.ACTION_MOVE:
                lastY = event.getRawY();
                break;
            case MotionEvent.ACTION_UP:
                lastY = event.getRawY();
                if (canLoad()) {
                    setLoading(true);
                    onLoadListener.onLoad();
                }
                break;
            default:
                break;
        }
        return super.dispatchTouchEvent(event);
    }

    /**
     * A page may be asked for when the finger moved up, the list shows its last row and neither a
     * refresh nor a load is running.
     */
    private boolean canLoad() {
        if (onLoadListener == null || isLoading || isRefreshing() || downY - lastY < touchSlop) {
            return false;
        }
        ListView list = findListView(this);
        return list != null && list.getAdapter() != null && list.getCount() > 0
                && list.getLastVisiblePosition() == list.getAdapter().getCount() - 1;
    }

    private ListView findListView(ViewGroup parent) {
        if (listView != null) {
            return listView;
        }
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (child instanceof ListView) {
                listView = (ListView) child;
                return listView;
            }
            if (child instanceof ViewGroup) {
                ListView found = findListView((ViewGroup) child);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
