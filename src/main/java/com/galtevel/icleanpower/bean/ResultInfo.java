package com.galtevel.icleanpower.bean;

import org.json.JSONObject;

/**
 * Plain "done or not" reply. Besides the success flag it keeps the envelope's message and its
 * data as text (e.g. "time" for a refused LoRa operation), also when success is false.
 * Presenters also fill it by hand from replies that they parse themselves.
 */
public class ResultInfo extends BaseEntity {

    private String retMsg;
    private String data;

    @Override
    public void preParse(JSONObject json) throws Exception {
        retMsg = json.optString(KEY_MESSAGE);
        data = json.optString(KEY_DATA);
        super.preParse(json);
    }

    @Override
    public boolean parseJson(JSONObject json) throws Exception {
        return true;
    }

    @Override
    public boolean fillSimulationData(Object obj) {
        success = true;
        return true;
    }

    @Override
    public void setServerRet(ServerRet ret) {
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public String getRetMsg() {
        return retMsg;
    }

    public void setRetMsg(String retMsg) {
        this.retMsg = retMsg;
    }

    public String getData1() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }
}
