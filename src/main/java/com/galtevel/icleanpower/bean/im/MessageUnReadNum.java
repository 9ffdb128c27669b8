/*
 * Maps a flat JSON object onto a map from string keys to integer counts, which getUnReadMap
 * returns. The whole object is converted, not a nested field, so every key in it must hold a value
 * that Gson can turn into an Integer.
 */
package com.galtevel.icleanpower.bean.im;

import com.blankj.utilcode.util.GsonUtils;
import com.google.gson.reflect.TypeToken;
import com.galtevel.icleanpower.bean.BaseEntity;
import com.galtevel.icleanpower.bean.ServerRet;

import java.util.Map;

import org.json.JSONObject;

public class MessageUnReadNum extends BaseEntity {
    private Map<String, Integer> unReadMap;

    @Override
    public boolean parseJson(JSONObject json) throws Exception {
        if (json == null) {
            return false;
        }
        // An input such as {"a":2,"b":0} gives a map holding a→2 and b→0. A null input returns
        // before this line and leaves the previous map in place.
        unReadMap = GsonUtils.fromJson(json.toString(), new TypeToken<Map<String, Integer>>() {}.getType());
        return false;
    }

    @Override
    public boolean fillSimulationData(Object source) {
        return false;
    }

    @Override
    public void setServerRet(ServerRet mServerRet) {

    }

    public Map<String, Integer> getUnReadMap() {
        return unReadMap;
    }

    public void setUnReadMap(Map<String, Integer> unReadMap) {
        this.unReadMap = unReadMap;
    }
}
