/*
 * Turns a server response into a tree of chat entries for an expandable multi-type list. parseJson
 * deserializes the "data" array with Gson into ChatPeople nodes, and each node holds its own
 * children. A node's type picks an area or conversation row, and its level string gives its depth.
 * Its filterKey narrows the children it exposes as sub-items.
 */
package com.galtevel.icleanpower.utils.im;

import android.text.TextUtils;

import com.blankj.utilcode.util.GsonUtils;
import com.chad.library.adapter.base.entity.AbstractExpandableItem;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.google.gson.reflect.TypeToken;
import com.galtevel.icleanpower.bean.BaseEntity;
import com.galtevel.icleanpower.bean.ServerRet;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 功    能：及时消息List数据
 */
public class ChatListInfo extends BaseEntity {
    public static final int ITEM_TYPE_AREA = 1;
    public static final int ITEM_TYPE_CONVERSATION = 2;
    private List<ChatPeople> chatAreaList;

    @Override
    public boolean parseJson(JSONObject response) throws Exception {
        // Returns false without touching chatAreaList when there is no response or no "data"
        // array, so the list stays null until a parse succeeds.
        if (response == null) {
            return false;
        }
        JSONArray data = response.optJSONArray("data");
        if (data == null) {
            return false;
        }
        // Gson needs the TypeToken to keep the generic element type; nested childs arrays and
        // level are filled the same way, by field name.
        chatAreaList = GsonUtils.fromJson(data.toString(), new TypeToken<List<ChatPeople>>() {
        }.getType());

        return true;
    }

    @Override
    public boolean fillSimulationData(Object obj) {
        return false;
    }

    @Override
    public void setServerRet(ServerRet serverRet) {

    }

    public List<ChatPeople> getChatAreaList() {
        return chatAreaList;
    }

    /**
     * One node of the tree; area and conversation entries share this class and are told apart only
     * by type.
     */
    public static class ChatPeople extends AbstractExpandableItem<ChatPeople> implements MultiItemEntity {
        private String id;
        private String phone;
        private String url;
        private String name;
        private int unread;
        private int type;
        private String filterKey;//过滤子级用

        public String getFilterKey() {
            return filterKey;
        }

        public void setFilterKey(String filterKey) {
            this.filterKey = filterKey;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getPhone() {
            return phone;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public int getUnread() {
            return unread;
        }

        public void setUnread(int unread) {
            this.unread = unread;
        }

        private List<ChatPeople> childs;

        public List<ChatPeople> getChilds() {
            return childs;
        }

        public void setChilds(List<ChatPeople> childs) {
            this.childs = childs;
        }

        private String level;//该数据所处层级

        @Override
        public int getLevel() {
            // level must hold a decimal integer string such as "0" or "1"; null or any other text
            // makes Integer.valueOf throw NumberFormatException.
            return Integer.valueOf(level);
        }

        @Override
        public List<ChatPeople> getSubItems() {
            // Builds a fresh list on every call, so callers can change it without altering childs;
            // a node with no children gives an empty list, not null.
            return childs != null ? filterData() : new ArrayList<>();
        }

        @Override
        public int getItemType() {
            // Only type 1 maps to an area row; 0, 2 or any other value is shown as a conversation.
            return type == 1 ? ITEM_TYPE_AREA : ITEM_TYPE_CONVERSATION;
        }

        private List<ChatPeople> filterData() {
            List<ChatPeople> list = new ArrayList<>();
            // A null or empty filterKey keeps every child in its original order.
            if (TextUtils.isEmpty(filterKey)) {
                list.addAll(childs);
            } else {
                for (ChatPeople people : childs) {
                    // Case-sensitive substring match on name or phone: filterKey "12" keeps a
                    // child whose phone is "5512" or whose name is "A12". Each child needs a
                    // non-null name and phone here.
                    if (people.getName().contains(filterKey)
                            || people.getPhone().contains(filterKey)) {
                        list.add(people);
                    }
                }
            }
            return list;
        }
    }

}
