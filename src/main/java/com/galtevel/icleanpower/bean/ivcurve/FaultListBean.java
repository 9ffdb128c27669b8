/*
 * Reads one page of fault records from a server response. parseJson copies the paging counters
 * total, pageNo, pageCount and pageSize as ints. It then hands the "list" field, read as a string,
 * to Gson to build FaultListInfo objects, which the getters expose to callers. setServerRet only
 * keeps the result code, and fillSimulationData returns false without filling anything.
 */
package com.galtevel.icleanpower.bean.ivcurve;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.galtevel.icleanpower.bean.BaseEntity;
import com.galtevel.icleanpower.bean.ServerRet;
import com.galtevel.icleanpower.utils.JSONReader;

import java.util.List;

import org.json.JSONObject;

public class FaultListBean extends BaseEntity {
    ServerRet mRetCode;
    private int total;
    private int pageNo;
    private int pageSize;
    private int pageCount;
    private List<FaultListInfo> list;
    @Override
    public boolean parseJson(JSONObject jsonObject) throws Exception {
        if (jsonObject == null){
            return false;
        }
        JSONReader jsonReader=new JSONReader(jsonObject);
        total=jsonReader.getInt("total");
        pageNo=jsonReader.getInt("pageNo");
        pageCount=jsonReader.getInt("pageCount");
        pageSize=jsonReader.getInt("pageSize");
        String listString=jsonReader.getString("list");
        // A list value of "N/A" skips decoding and leaves list as it was, which is null on a fresh
        // object. Comparing from the literal side also keeps a null string from throwing.
        if (!"N/A".equals(listString)) {
            Gson gson = new Gson();
            // TypeToken keeps the element type, so Gson yields FaultListInfo objects rather than
            // generic maps.
            list = gson.fromJson(listString, new TypeToken<List<FaultListInfo>>() {
            }.getType());
        }
        return true;
    }

    @Override
    public void setServerRet(ServerRet serverRet) {
        mRetCode=serverRet;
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

    public int getPageCount() {
        return pageCount;
    }

    public void setPageCount(int pageCount) {
        this.pageCount = pageCount;
    }

    public List<FaultListInfo> getList() {
        return list;
    }

    public void setList(List<FaultListInfo> list) {
        this.list = list;
    }

    @Override
    public boolean fillSimulationData(Object o) {

        return false;
    }
}
