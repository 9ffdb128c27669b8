/*
 * Result carrying one station id read from the "stationId" key, together with the server return
 * code and an attached Android Message. fillSimulationData produces a random id instead.
 */
package com.galtevel.icleanpower.bean.pnlogger;

import android.os.Message;

import com.galtevel.icleanpower.bean.BaseEntity;
import com.galtevel.icleanpower.bean.ServerRet;
import com.galtevel.icleanpower.utils.JSONReader;

import java.security.SecureRandom;

import org.json.JSONObject;

public class PntStationId extends BaseEntity{

    public static final String KEY_STATION_ID = "stationId";
    private String mStationId;

    ServerRet mRetCode;
    private Message mUserDefinedMessage;

    @Override
    public boolean parseJson(JSONObject jsonObject) throws Exception {
        if(jsonObject == null)
            return false;
        JSONReader reader = new JSONReader(jsonObject);
        mStationId = reader.getString(KEY_STATION_ID);

        return true;
    }

    @Override
    public boolean fillSimulationData(Object simulationData) {
        SecureRandom rand = new SecureRandom();
        // Produces the decimal text of a random number from 0 to 999999, for example "48213", with
        // no leading zeros.
        mStationId = ""+rand.nextInt(1000000);
        return true;
    }

    @Override
    public void setServerRet(ServerRet result) {
        mRetCode = result;
    }

    public String getmStationId() {
        return mStationId;
    }

    public void setmStationId(String mStationId) {
        this.mStationId = mStationId;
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
        return "PntStationId{" +
                "mStationId='" + mStationId + '\'' +
                '}';
    }
}
