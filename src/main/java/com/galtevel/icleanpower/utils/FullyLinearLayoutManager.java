package com.galtevel.icleanpower.utils;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;

/**
 * A vertical LinearLayoutManager for a RecyclerView inside a ScrollView. The auto-measure of the
 * support library's LinearLayoutManager lays out every item when the height is unbounded, so the
 * RecyclerView gets the height of its whole content.
 */
public class FullyLinearLayoutManager extends LinearLayoutManager {

    public FullyLinearLayoutManager(Context context) {
        super(context);
    }
}
