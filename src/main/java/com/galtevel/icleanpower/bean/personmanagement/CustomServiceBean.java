/*
 * Serializable list entry that serves both as a multi-type item and as an expandable node for the
 * adapter library. A single type value, read by both getItemType and getLevel, decides how the row
 * is shown. The other fields carry a push id, text, sender name, creation time and message count.
 */
package com.galtevel.icleanpower.bean.personmanagement;

import com.chad.library.adapter.base.entity.AbstractExpandableItem;
import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.io.Serializable;

/**
 * 客户Bean对象
 *
 */
public class CustomServiceBean extends AbstractExpandableItem<CustomServiceBean> implements Serializable, MultiItemEntity {
    public static final int ITEM_TYPE_AREA = 1;//电站
    public static final int ITEM_TYPE_CONVERSATION = 2;//消息
    private String pushId;
    private String content;
    private String pushName;
    private long createTime;
    private int messageTotal;
    /**
     * Defaults to ITEM_TYPE_AREA, so a bean whose type is never set reports type 1 and level 1.
     */
    private int itemType = ITEM_TYPE_AREA;

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public String getPushId() {
        return pushId;
    }

    public void setPushId(String pushId) {
        this.pushId = pushId;
    }



    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getPushName() {
        return pushName;
    }

    public void setPushName(String pushName) {
        this.pushName = pushName;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public int getMessageTotal() {
        return messageTotal;
    }

    public void setMessageTotal(int messageTotal) {
        this.messageTotal = messageTotal;
    }

    @Override
    public int getLevel() {
        return itemType;
    }

    @Override
    public int getItemType() {
        return itemType;
    }
}
