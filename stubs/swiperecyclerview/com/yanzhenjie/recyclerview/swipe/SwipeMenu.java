/*
 * Stand-in for SwipeRecyclerView 1.0.x (com.yanzhenjie.recyclerview.swipe): a small replacement of
 * that library written for this project from its caller (view/maintaince/defects/DefectListActivity).
 */
package com.yanzhenjie.recyclerview.swipe;

import java.util.ArrayList;
import java.util.List;

/**
 * The buttons on one side of a row.
 */
public class SwipeMenu {

    final List<SwipeMenuItem> items = new ArrayList<>();

    SwipeMenu() {
    }

    public void addMenuItem(SwipeMenuItem item) {
        items.add(item);
    }
}
