/*
 * Reads one page of upgrade rows. parseJson turns each element of "list" into an UpdateListInfo,
 * keeping them in order, and records pageCount so callers know how many pages exist. A json of
 * null is rejected with false.
 */
package com.galtevel.icleanpower.bean.update;

import com.galtevel.icleanpower.bean.BaseEntity;
import com.galtevel.icleanpower.bean.ServerRet;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * One page of /upgrade/listUpgradeDetailByUser: data {"list": [...], "pageCount": n}.
 */
public class UpdateListBean extends BaseEntity {
    private List<UpdateListInfo> updateBeenList;
    private int pageCount;

    @Override
    public boolean parseJson(JSONObject json) throws Exception {
        if (json == null) {
            return false;
        }
        // optJSONArray gives null when "list" is missing or not an array. In that case
        // updateBeenList stays as it was, which is null on a fresh object.
        JSONArray list = json.optJSONArray("list");
        if (list != null) {
            updateBeenList = new ArrayList<>();
            for (int i = 0; i < list.length(); i++) {
                // getJSONObject throws a JSONException if an element is not an object, which ends
                // parseJson with that exception.
                updateBeenList.add(new UpdateListInfo(list.getJSONObject(i)));
            }
        }
        // optInt gives 0 when "pageCount" is missing or not numeric.
        pageCount = json.optInt("pageCount");
        return true;
    }

    @Override
    public boolean fillSimulationData(Object data) {
        return false;
    }

    @Override
    public void setServerRet(ServerRet ret) {
    }

    public List<UpdateListInfo> getUpdateBeenList() {
        return updateBeenList;
    }

    public int getPageCount() {
        return pageCount;
    }
}
