/*
 * Wraps one integer station health status, read from the status key of a server JSON object or set
 * at random for demo use, plus the server return code.
 */
package com.galtevel.icleanpower.bean.station;

import com.galtevel.icleanpower.bean.BaseEntity;
import com.galtevel.icleanpower.bean.ServerRet;
import com.galtevel.icleanpower.utils.JSONReader;

import java.security.SecureRandom;

import org.json.JSONObject;

public class StationHeathyState extends BaseEntity
{
    private static final String TAG = "StationHeathyState";

    private static final String KEY_STATUS       = "status";

    int status;

    ServerRet mRetCode;          //返回码


    @Override
    public boolean parseJson(JSONObject js) throws Exception
    {
        // A null object returns false and keeps the previous status.
        if(js == null){
            return false;
        }
        JSONReader jsonReader = new JSONReader(js);
        status = jsonReader.getInt(KEY_STATUS);
        return true;
    }

    @Override
    public boolean fillSimulationData(Object in)
    {
        SecureRandom secureRandom = new SecureRandom();
        // Demo status is 1, 2 or 3: nextInt(3) yields 0..2 and the +1 shifts it, so 0 never
        // appears in simulated data.
        status = secureRandom.nextInt(3)+1 ;
        return true;
    }

    public void setServerRet(ServerRet code){
        mRetCode = code;
    }

    public int getStatus() {
        return status;
    }

    public ServerRet getRetCode() {
        return mRetCode;
    }

    @Override
    public String toString() {
        return "StationHeathyState{" +
                "status=" + status +
                ", mRetCode=" + mRetCode +
                '}';
    }
}
