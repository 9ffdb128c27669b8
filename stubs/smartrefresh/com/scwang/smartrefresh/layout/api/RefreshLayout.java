/*
 * Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh.layout): a small replacement of that
 * library written for this project from its callers (MyApplication.java).
 */
package com.scwang.smartrefresh.layout.api;

/**
 * The refresh layout as the header creator sees it.
 */
public interface RefreshLayout {
}
