/*
 * Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh.layout): a small replacement of that
 * library written for this project from its callers (MyApplication.java).
 */
package com.scwang.smartrefresh.layout.api;

import android.view.View;

/**
 * A header shown above the content of a refresh layout.
 */
public interface RefreshHeader {

    /**
     * The view that the layout puts above its content.
     */
    View getView();
}
