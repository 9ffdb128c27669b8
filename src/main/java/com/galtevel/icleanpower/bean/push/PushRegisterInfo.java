/*
 * Reads the broker login and topic out of the registration reply with JSONReader. parseJson fills
 * the three strings and the getters hand them out.
 */
package com.galtevel.icleanpower.bean.push;

import com.galtevel.icleanpower.bean.BaseEntity;
import com.galtevel.icleanpower.bean.ServerRet;
import com.galtevel.icleanpower.utils.JSONReader;

import org.json.JSONObject;

/**
 * Reply of /app/register: the broker account and the topic that PushService subscribes to.
 */
public class PushRegisterInfo extends BaseEntity {
    private final static String KEY_USER_NAME = "userName";
    private final static String KEY_PASSWORD = "password";
    private final static String KEY_TOPIC = "topic";
    ServerRet mRetCode;
    String userName;
    String password;
    String topic;//topic主题

    @Override
    public boolean parseJson(JSONObject response) throws Exception {
        // A null reply gives false and leaves all three values null.
        if (response == null)
            return false;
        // Each key is read on its own. What comes back for a missing key is up to
        // JSONReader.getString.
        JSONReader reader = new JSONReader(response);
        userName = reader.getString(KEY_USER_NAME);
        password = reader.getString(KEY_PASSWORD);
        topic = reader.getString(KEY_TOPIC);
        return true;
    }

    @Override
    public void setServerRet(ServerRet ret) {
        this.mRetCode = ret;
    }

    public String getUserName() {
        return userName;
    }

    public String getPassword() {
        return password;
    }

    public String getTopic() {
        return topic;
    }

    @Override
    public boolean fillSimulationData(Object o) {
        return false;
    }
}
