/*
 * Stand-in for SwipeRecyclerView 1.0.x (com.yanzhenjie.recyclerview.swipe): a small replacement of
 * that library written for this project from its caller (view/maintaince/defects/DefectListActivity).
 */
package com.yanzhenjie.recyclerview.swipe;

/**
 * Told when a button of a row menu is clicked.
 */
public interface OnSwipeMenuItemClickListener {

    /**
     * @param closeable       closes the menu
     * @param adapterPosition position of the row in the adapter
     * @param menuPosition    index of the button in its menu
     * @param direction       SwipeMenuRecyclerView.LEFT_DIRECTION or RIGHT_DIRECTION
     */
    void onItemClick(Closeable closeable, int adapterPosition, int menuPosition, int direction);
}
