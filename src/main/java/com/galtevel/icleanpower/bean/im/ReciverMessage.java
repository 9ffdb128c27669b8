/*
 * Reads the "data" array of a server reply into a list of CustomUserBean, which getReciverMessage
 * returns. parseJson reports false when the input or the array is missing, while
 * fillSimulationData returns false and setServerRet ignores its argument.
 */
package com.galtevel.icleanpower.bean.im;

import com.blankj.utilcode.util.GsonUtils;
import com.google.gson.reflect.TypeToken;
import com.galtevel.icleanpower.bean.BaseEntity;
import com.galtevel.icleanpower.bean.ServerRet;
import com.galtevel.icleanpower.bean.personmanagement.CustomUserBean;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ReciverMessage extends BaseEntity {
    private List<CustomUserBean> reciverMessage;
    @Override
    public boolean parseJson(JSONObject json) throws Exception {
        if (json == null) {
            return false;
        }
        JSONArray data = json.optJSONArray("data");
        // An absent or non-array "data" makes the parse fail, unlike an array that is merely
        // empty. The failure leaves reciverMessage unchanged, which means null on a fresh
        // instance.
        if (data == null) {
            return false;
        }
        // The TypeToken subclass carries the generic list type, so Gson builds CustomUserBean
        // elements from the array text.
        reciverMessage = GsonUtils.fromJson(data.toString(), new TypeToken<List<CustomUserBean>>(){}.getType());

        return true;
    }

    @Override
    public boolean fillSimulationData(Object source) {
        return false;
    }

    @Override
    public void setServerRet(ServerRet mServerRet) {

    }

    public List<CustomUserBean> getReciverMessage() {
        return reciverMessage;
    }

    public void setReciverMessage(List<CustomUserBean> reciverMessage) {
        this.reciverMessage = reciverMessage;
    }
}
