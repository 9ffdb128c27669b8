package com.galtevel.icleanpower.view.maintaince.main;

import android.widget.BaseAdapter;

import java.util.List;

/**
 * An adapter over a list that its owner keeps (and refreshes with notifyDataSetChanged); the rows
 * are the list's items in order.
 */
public abstract class ListRowsAdapter<T> extends BaseAdapter {

    protected List<T> list;

    public ListRowsAdapter(List<T> list) {
        this.list = list;
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
}
