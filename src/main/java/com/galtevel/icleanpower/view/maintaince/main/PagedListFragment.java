package com.galtevel.icleanpower.view.maintaince.main;

import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.galtevel.icleanpower.R;
import com.galtevel.icleanpower.utils.LocalData;
import com.galtevel.icleanpower.utils.ToastUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The paged list of the Maintain tab's list fragments: pull down reloads page 1, pull up loads the
 * next page until all total rows are shown, and a scroll of more than 10 pixels is told to
 * onListScrolled.
 */
public abstract class PagedListFragment extends Fragment {

    protected PullToRefreshListView listView;
    protected int page = 1;
    protected int pageSize = 20;
    protected int total;
    private int mScrollPosition;

    /**
     * Sets up the list (R.id.listview) of mainView with the adapter that shows rows.
     */
    protected void initListView(View mainView, BaseAdapter adapter, final List<?> rows) {
        listView = (PullToRefreshListView) mainView.findViewById(R.id.listview);
        listView.setMode(PullToRefreshBase.Mode.BOTH);
        listView.setAdapter(adapter);
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                page = 1;
                requestData();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                if (rows.size() >= total) {
                    ToastUtil.showMessage(getString(R.string.maint_no_more_data));
                    listView.post(new Runnable() {
                        @Override
                        public void run() {
                            listView.onRefreshComplete();
                        }
                    });
                    return;
                }
                page++;
                requestData();
            }
        });
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                View first = view.getChildAt(0);
                int top = first == null ? 0 : -first.getTop() + firstVisibleItem * first.getHeight();
                if (Math.abs(top - mScrollPosition) > 10) {
                    onListScrolled(top < mScrollPosition);
                }
                mScrollPosition = top;
            }
        });
    }

    /**
     * The list scrolled back up (true) or down (false).
     */
    protected abstract void onListScrolled(boolean up);

    public abstract void requestData();

    /**
     * The userId, page and pageSize of the page to ask for.
     */
    protected Map<String, String> pageParams() {
        Map<String, String> params = new HashMap<>();
        params.put("userId", LocalData.getInstance().getUserId() + "");
        params.put("page", page + "");
        params.put("pageSize", pageSize + "");
        return params;
    }

    /**
     * Reloads the first page with the current conditions.
     */
    public void freshData() {
        page = 1;
        requestData();
    }

    public void dismissReflashLoading() {
        if (listView != null && listView.isRefreshing()) {
            listView.onRefreshComplete();
        }
    }
}
