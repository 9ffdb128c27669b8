/*
 * Reads one page of task results from a server response. parseJson copies the paging counters as
 * ints and uses Gson to decode the "list" field, read as a string, into TaskResultInfo objects
 * that callers read through the getters. setServerRet only stores the result code, and
 * fillSimulationData returns false without filling anything.
 */
package com.galtevel.icleanpower.bean.ivcurve;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.galtevel.icleanpower.bean.BaseEntity;
import com.galtevel.icleanpower.bean.ServerRet;
import com.galtevel.icleanpower.net.JSONReader;

import java.util.List;

import org.json.JSONObject;

public class TaskResultBean extends BaseEntity {
    ServerRet mRetCode;
    private int total;
    private int pageNo;
    private int pageSize;
    /**
     * Holds the value of the "pageCount" key and is exposed as getPagetCount, so the Java name
     * differs from the JSON key.
     */
    private int pagetCount;
    private List<TaskResultInfo> list;

    @Override
    public boolean parseJson(JSONObject jsonObject) throws Exception {
        if (jsonObject == null) {
            return false;
        }
        JSONReader jsonReader = new JSONReader(jsonObject);
        total = jsonReader.getInt("total");
        pageNo = jsonReader.getInt("pageNo");
        pagetCount = jsonReader.getInt("pageCount");
        pageSize = jsonReader.getInt("pageSize");
        String listString = jsonReader.getString("list");
        // A list value of "N/A" skips decoding and leaves list unchanged, which is null on a fresh
        // object. Comparing from the literal side keeps a null string from throwing.
        if (!"N/A".equals(listString)) {
            Gson gson = new Gson();
            list = gson.fromJson(listString, new TypeToken<List<TaskResultInfo>>() {
            }.getType());
        }
        return true;
    }

    @Override
    public void setServerRet(ServerRet serverRet) {
        mRetCode = serverRet;
    }

    public List<TaskResultInfo> getList() {
        return list;
    }

    public void setList(List<TaskResultInfo> list) {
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

    public int getPagetCount() {
        return pagetCount;
    }

    public void setPagetCount(int pagetCount) {
        this.pagetCount = pagetCount;
    }

    @Override
    public boolean fillSimulationData(Object o) {

        return false;
    }
}
