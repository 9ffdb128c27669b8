/*
 * Stand-in for BaseRecyclerViewAdapterHelper 2.x (com.chad.library.adapter.base): a small replacement
 * of that library written for this project from its callers (view/personal/customer/ChatListAdapter,
 * ChatDetailAdapter, utils/im/ChatListInfo, bean/personmanagement/CustomServiceBean).
 */
package com.chad.library.adapter.base.entity;

import java.util.ArrayList;
import java.util.List;

/**
 * A list item that holds sub items below it and remembers whether they are shown.
 */
public abstract class AbstractExpandableItem<T> {

    protected boolean mExpandable = false;
    protected List<T> mSubItems;

    public boolean isExpanded() {
        return mExpandable;
    }

    public void setExpanded(boolean expanded) {
        mExpandable = expanded;
    }

    public List<T> getSubItems() {
        if (mSubItems == null) {
            mSubItems = new ArrayList<>();
        }
        return mSubItems;
    }

    /**
     * The depth of this item in the tree.
     */
    public abstract int getLevel();
}
