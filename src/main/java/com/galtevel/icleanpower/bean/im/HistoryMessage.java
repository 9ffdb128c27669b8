/*
 * Parses a server reply that lists history conversations into a list of CustomUserBean, which
 * getHistoryList returns. parseJson is the only method that fills the list; fillSimulationData
 * returns false and setServerRet ignores its argument.
 */
package com.galtevel.icleanpower.bean.im;

import com.blankj.utilcode.util.GsonUtils;
import com.google.gson.reflect.TypeToken;
import com.galtevel.icleanpower.bean.BaseEntity;
import com.galtevel.icleanpower.bean.ServerRet;
import com.galtevel.icleanpower.bean.personmanagement.CustomUserBean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * HistoryMessage 查询历史会话信息
 */
public class HistoryMessage extends BaseEntity {
    private List<CustomUserBean> historyList;
    @Override
    public boolean parseJson(JSONObject json) throws Exception {
        if (json == null) {
            return false;
        }
        // optJSONArray gives null when "list" is absent or is not an array. In that case an empty
        // list is stored, so callers can iterate over the result without a null check.
        JSONArray list = json.optJSONArray("list");
        // The anonymous TypeToken subclass keeps the generic element type, which Gson needs in
        // order to build CustomUserBean items.
        historyList = list == null ? new ArrayList<CustomUserBean>() : GsonUtils.fromJson(list.toString(), new TypeToken<List<CustomUserBean>>(){}.getType());

        return true;
    }

    @Override
    public boolean fillSimulationData(Object source) {
        return false;
    }

    public List<CustomUserBean> getHistoryList() {
        return historyList;
    }

    public void setHistoryList(List<CustomUserBean> historyList) {
        this.historyList = historyList;
    }

    @Override
    public void setServerRet(ServerRet mServerRet) {

    }
}
