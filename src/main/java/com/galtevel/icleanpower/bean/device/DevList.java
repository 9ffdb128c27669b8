/*
 * Holds one page of device entries from a server reply. parseJson reads "total" and turns the
 * "list" value into DevBean objects with Gson, while fillSimulationData fills ten generated
 * entries instead. pageCount, pageNo and pageSize are filled only through their setters, so after
 * parsing they keep whatever they held before, which is 0 by default.
 */
package com.galtevel.icleanpower.bean.device;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.galtevel.icleanpower.bean.BaseEntity;
import com.galtevel.icleanpower.bean.ServerRet;
import com.galtevel.icleanpower.net.JSONReader;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class DevList extends BaseEntity implements Serializable {
    private int pageCount;
    private int pageNo;
    private int pageSize;
    private int total;
    private List<DevBean> list;
    private ServerRet serverRet;


    @Override
    public boolean parseJson(JSONObject jsonObject) throws Exception {
        JSONReader jsonReader = new JSONReader(jsonObject);
        // Read as a string and handed to Gson below; if it is null, Gson returns null and list
        // ends up null.
        String list = jsonReader.getString("list");
        Gson gson = new Gson();
        total = jsonReader.getInt("total");
        // The anonymous TypeToken subclass keeps the generic List<DevBean> type at runtime;
        // without it, Gson could not know the element class.
        this.list=gson.fromJson(list, new TypeToken<List<DevBean>>() {
        }.getType());
        return true;
    }

    @Override
    public boolean fillSimulationData(Object targetData) {//模拟数据
        // Replaces any existing list; targetData is ignored and total is left unchanged. For i = 3
        // the entry gets devId "213490934", latitude 33.0123 and longitude 109.3213.
        list = new ArrayList<>();
        for (int i = 0; i < 10; i++) {
            DevBean devBean = new DevBean();
            devBean.setStationName("长虹大厦"+i+"号电站");
            devBean.setDevEsn("EDMSG952730"+i);
            devBean.setDevId((213490931+i)+"");
            devBean.setDevName("SUN2000L-5KW-CN"+i);
            devBean.setDevRuningState(0);
            devBean.setDevTypeId("1");
            devBean.setLatitude(30.0123d+i);
            devBean.setLongitude(106.3213d+i);
            devBean.setDevVersion("SUN2000_2.0");
            devBean.setStationCode("B4087CC22B1B28B0"+i);
            list.add(devBean);
        }
        return true;
    }

    @Override
    public void setServerRet(ServerRet serverRet) {
        this.serverRet = serverRet;
    }

    public int getPageCount() {
        return pageCount;
    }

    public void setPageCount(int pageCount) {
        this.pageCount = pageCount;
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

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public List<DevBean> getList() {
        return list;
    }

    public void setList(List<DevBean> list) {
        this.list = list;
    }

    public ServerRet getServerRet() {
        return serverRet;
    }
}
