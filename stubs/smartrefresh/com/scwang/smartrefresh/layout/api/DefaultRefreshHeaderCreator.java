/*
 * Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh.layout): a small replacement of that
 * library written for this project from its callers (MyApplication.java).
 */
package com.scwang.smartrefresh.layout.api;

import android.content.Context;

/**
 * Makes the header of every refresh layout that gets none of its own.
 */
public interface DefaultRefreshHeaderCreator {

    RefreshHeader createRefreshHeader(Context context, RefreshLayout layout);
}
