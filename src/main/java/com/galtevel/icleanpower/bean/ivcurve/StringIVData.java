/*
 * Maps one string's IV curve data object onto a StationIvData with Gson, after a key check;
 * getIvData stays null until a parse succeeds.
 */
package com.galtevel.icleanpower.bean.ivcurve;

import com.google.gson.Gson;
import com.galtevel.icleanpower.bean.BaseEntity;
import com.galtevel.icleanpower.bean.ServerRet;

import org.json.JSONObject;

/**
 * 单路组串的 IV 曲线 (/ivcurve/getStringIV): data 是一个 StationIvData
 */
public class StringIVData extends BaseEntity {
    private StationIvData ivData;

    @Override
    public boolean parseJson(JSONObject data) throws Exception {
        // The key spelled "volltage" is the presence test; a null object, or one without that key,
        // returns false and keeps any earlier curve.
        if (data == null || !data.has("volltage")) {
            return false;
        }
        ivData = new Gson().fromJson(data.toString(), StationIvData.class);
        return true;
    }

    @Override
    public boolean fillSimulationData(Object o) {
        return true;
    }

    @Override
    public void setServerRet(ServerRet serverRet) {
    }

    public StationIvData getIvData() {
        return ivData;
    }
}
