/*
 * Parses one page of device results from a JSON object. The "list" entry is read as a string and
 * converted by Gson into PayDevBean objects, and total, pageNo and pageCount are read as integers.
 * The getters expose these values once parseJson has returned true.
 */
package com.galtevel.icleanpower.bean.paycenter;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.galtevel.icleanpower.bean.BaseEntity;
import com.galtevel.icleanpower.bean.ServerRet;

import java.lang.reflect.Type;
import java.util.List;

import org.json.JSONObject;

public class PayDevListBean extends BaseEntity {



    private  List<PayDevBean> payDevBeanList;

    private int total;

    private int  pageNo;

    private int pageCount;

    @Override
    public boolean parseJson(JSONObject jsonObject) throws Exception {
        if (jsonObject==null){
            return false;
        }
        Gson gson = new Gson();
        // The anonymous TypeToken subclass keeps the List<PayDevBean> element type that erasure
        // would otherwise drop.
        Type DevListType = new TypeToken<List<PayDevBean>>(){}.getType();
        // getString throws when "list" is missing. Parsing then stops before the three counters
        // are assigned.
        this.payDevBeanList= (List<PayDevBean>) gson.fromJson(jsonObject.getString("list"),DevListType);
        // optInt yields 0 for a missing or non-numeric key, so absent paging fields read as 0.
        total=jsonObject.optInt("total");
        pageNo=jsonObject.optInt("pageNo");
        pageCount=jsonObject.optInt("pageCount");
        return true;
    }

    @Override
    public boolean fillSimulationData(Object dataStr) {
        return false;
    }

    @Override
    public void setServerRet(ServerRet serverRet) {

    }

    public List<PayDevBean> getPayDevBeanList() {
        return payDevBeanList;
    }

    public int getTotal() {
        return total;
    }

    public int getPageNo() {
        return pageNo;
    }

    public int getPageCount() {
        return pageCount;
    }

}
