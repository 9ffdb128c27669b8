/*
 * Stand-in for SlideAndDragListView (com.yydcdut.sdlv): a small replacement of that library written
 * for this project from its callers (view/maintaince/main/StationFillterActivity,
 * view/stationmanagement/AddDeviceActivity).
 */
package com.yydcdut.sdlv;

import java.util.ArrayList;
import java.util.List;

/**
 * The buttons that the rows of one adapter view type show when slid aside.
 */
public class Menu {

    final boolean wannaOver;
    final int menuViewType;
    final List<MenuItem> items = new ArrayList<>();

    /**
     * @param transparentWhileDragging for dragging rows to another place, which this replacement
     *                                 does not do; not used
     * @param wannaOver                the finger may slide a row further than its menu is wide
     *                                 (it springs back to the menu's width)
     * @param menuViewType             the adapter view type whose rows get this menu
     */
    public Menu(boolean transparentWhileDragging, boolean wannaOver, int menuViewType) {
        this.wannaOver = wannaOver;
        this.menuViewType = menuViewType;
    }

    public void addItem(MenuItem menuItem) {
        items.add(menuItem);
    }
}
