/*
 * Paged wrapper that turns a reply's list array into CorrelateDevAlarmInfo objects. parseJson
 * fills only list. total, pageNo, pageSize and pagrCount keep their values unless a caller sets
 * them. setServerRet does nothing, and fillSimulationData returns false.
 */
package com.galtevel.icleanpower.bean.defect;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.galtevel.icleanpower.bean.BaseEntity;
import com.galtevel.icleanpower.bean.ServerRet;
import com.galtevel.icleanpower.logger104.utils.Log;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class CorrelateDevAlarmList  extends BaseEntity {

    private int total;
    private  int pageNo;
    private int pageSize;
    private int pagrCount;

    private List<CorrelateDevAlarmInfo> list;

    public List<CorrelateDevAlarmInfo> getList() {
        return list;
    }

    public void setList(List<CorrelateDevAlarmInfo> list) {
        this.list = list;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public int getPageNo() {
        return pageNo;
    }

    public void setPageNo(int pageNo) {
        this.pageNo = pageNo;
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public int getPagrCount() {
        return pagrCount;
    }

    public void setPagrCount(int pagrCount) {
        this.pagrCount = pagrCount;
    }

    @Override
    public boolean parseJson(JSONObject jsonObject) throws Exception {
        Log.d("jsonObject:", jsonObject.get("list") + "");
        // For a JSON null, org.json's get returns JSONObject.NULL, whose text is "null". That case
        // yields an empty list instead of failing in getJSONArray. A missing key makes get throw
        // earlier, in the logging line.
        if ("null".equals(jsonObject.get("list") + "")) {
            list = new ArrayList<>();
        } else {

            // The array is turned back into text so that Gson can map each element onto
            // CorrelateDevAlarmInfo fields by name.
            String data = jsonObject.getJSONArray("list").toString();
            if (data != null) {
                Type listType = new TypeToken<List<CorrelateDevAlarmInfo>>() {
                }.getType();
                list = new Gson().fromJson(data, listType);
            }
        }
        return true;
    }

    @Override
    public void setServerRet(ServerRet serverRet) {

    }

    @Override
    public boolean fillSimulationData(Object o) {
        return false;
    }
}
