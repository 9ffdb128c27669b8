/*
 * Result holding an array of station ids taken from the "stationList" JSON array, plus the server
 * return code and an attached Android Message. The simulation path yields an empty array.
 */
package com.galtevel.icleanpower.bean.pnlogger;

import android.os.Message;

import com.galtevel.icleanpower.bean.BaseEntity;
import com.galtevel.icleanpower.bean.ServerRet;
import com.galtevel.icleanpower.utils.JSONReader;

import java.security.SecureRandom;
import java.util.Arrays;

import org.json.JSONArray;
import org.json.JSONObject;

public class PntStationVerifyIdList extends BaseEntity {
    public static final String KEY_STATION_IDS = "stationList";
    private String[] mStationIds;

    ServerRet mRetCode;
    private Message mUserDefinedMessage;

    @Override
    public boolean parseJson(JSONObject jsonObject) throws Exception {
        if(jsonObject == null)
            return false;
        JSONReader reader = new JSONReader(jsonObject);
        JSONArray array = reader.getJSONArray(KEY_STATION_IDS);
        mStationIds = new String[array.length()];
        for(int i=0;i<mStationIds.length;i++) {
            mStationIds[i] = array.getString(i);
        }
        return true;
    }

    @Override
    public boolean fillSimulationData(Object simulationData) {
        SecureRandom rand = new SecureRandom();
        // Simulated verification returns no ids: an empty array rather than null.
        mStationIds = new String[0];
        return true;
    }

    @Override
    public void setServerRet(ServerRet result) {
        mRetCode = result;
    }

    public String[] getStationIds() {
        // Returns the stored array itself, so changes the caller makes to it are seen here.
        return mStationIds;
    }

    public void setStationIds(String[] mStationIds) {
        this.mStationIds = mStationIds;
    }

    public ServerRet getRetCode() {
        return mRetCode;
    }

    public Message getUserDefinedMessage() {
        return mUserDefinedMessage;
    }

    public void setUserDefinedMessage(Message mUserDefinedMessage) {
        this.mUserDefinedMessage = mUserDefinedMessage;
    }

    @Override
    public String toString() {
        return "PntStationVerifyIdList{" +
                "mStationIds=" + Arrays.toString(mStationIds) +
                '}';
    }
}
