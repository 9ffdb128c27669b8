/*
 * Turns a server response into a list of IV curve records. parseJson reads the "data" field as a
 * string and lets Gson decode it into StationIvData objects, which callers then read through
 * getIvDataList. setServerRet only stores the result code alongside.
 */
package com.galtevel.icleanpower.bean.ivcurve;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.galtevel.icleanpower.bean.BaseEntity;
import com.galtevel.icleanpower.bean.ServerRet;
import com.galtevel.icleanpower.net.JSONReader;

import java.util.List;

import org.json.JSONObject;

public class AllIVData extends BaseEntity {
    ServerRet mRetCode;
    private List<StationIvData> ivDataList;


    @Override
    public boolean parseJson(JSONObject jsonObject) throws Exception {
        if (jsonObject == null) {
            return false;
        }
        JSONReader jsonReader = new JSONReader(jsonObject);
        String data = jsonReader.getString("data");
        Gson gson = new Gson();
        // The anonymous TypeToken subclass keeps the generic element type, so Gson builds
        // StationIvData objects instead of generic maps.
        ivDataList = gson.fromJson(data, new TypeToken<List<StationIvData>>() {
        }.getType());
        return true;
    }

    @Override
    public void setServerRet(ServerRet serverRet) {
        mRetCode = serverRet;
    }

    public List<StationIvData> getIvDataList() {
        return ivDataList;
    }

    public void setIvDataList(List<StationIvData> ivDataList) {
        this.ivDataList = ivDataList;
    }

    @Override
    public boolean fillSimulationData(Object o) {

        return false;
    }
}
