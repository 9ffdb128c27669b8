/*
 * Stand-in for SwipeRecyclerView 1.0.x (com.yanzhenjie.recyclerview.swipe): a small replacement of
 * that library written for this project from its caller (view/maintaince/defects/DefectListActivity).
 */
package com.yanzhenjie.recyclerview.swipe;

/**
 * Closes the menu that a row shows.
 */
public interface Closeable {

    /**
     * Slides the open row back over its menu.
     */
    void smoothCloseMenu();
}
