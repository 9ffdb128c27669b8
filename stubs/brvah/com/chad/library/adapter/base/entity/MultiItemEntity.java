/*
 * Stand-in for BaseRecyclerViewAdapterHelper 2.x (com.chad.library.adapter.base): a small replacement
 * of that library written for this project from its callers (view/personal/customer/ChatListAdapter,
 * ChatDetailAdapter, utils/im/ChatListInfo, bean/personmanagement/CustomServiceBean).
 */
package com.chad.library.adapter.base.entity;

/**
 * A list item that tells which of the adapter's row layouts shows it.
 */
public interface MultiItemEntity {

    int getItemType();
}
