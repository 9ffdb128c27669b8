/*
 * Reads the topic string of a push message from the topicid key and holds a server return code
 * that is handed in separately through setServerRet. The two paths do not depend on each other, so
 * either getter can return null until its own setter path has run.
 */
package com.galtevel.icleanpower.bean.push;

import com.galtevel.icleanpower.bean.BaseEntity;
import com.galtevel.icleanpower.bean.ServerRet;
import com.galtevel.icleanpower.utils.JSONReader;

import org.json.JSONObject;

public class PushLogOutInfo extends BaseEntity {
    private final static String TAG = PushLogOutInfo.class.getSimpleName();
    private final static String KEY_TOPIC_ID = "topicid";
    ServerRet mRetCode;
    String topic;//topic主题

    @Override
    public boolean parseJson(JSONObject response) throws Exception {
        // A null response returns false and leaves any earlier topic in place.
        if (response == null)
            return false;
        JSONReader reader = new JSONReader(response);
        topic = reader.getString(KEY_TOPIC_ID);
        return true;
    }


    @Override
    public void setServerRet(ServerRet ret) {
        this.mRetCode = ret;
    }

    public String getTopic() {
        return topic;
    }

    public ServerRet getRetCode() {
        return mRetCode;
    }

    @Override
    public boolean fillSimulationData(Object o) {
        return false;
    }
}
