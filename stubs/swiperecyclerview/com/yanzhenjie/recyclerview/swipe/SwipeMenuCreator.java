/*
 * Stand-in for SwipeRecyclerView 1.0.x (com.yanzhenjie.recyclerview.swipe): a small replacement of
 * that library written for this project from its caller (view/maintaince/defects/DefectListActivity).
 */
package com.yanzhenjie.recyclerview.swipe;

/**
 * Fills the left and right menus of a row of the given adapter view type.
 */
public interface SwipeMenuCreator {

    void onCreateMenu(SwipeMenu leftMenu, SwipeMenu rightMenu, int viewType);
}
