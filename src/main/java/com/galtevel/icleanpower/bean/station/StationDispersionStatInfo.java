/*
 * Holds five dispersion counts, read by position from the server's dispersion array or set at
 * random for demo use. Getters expose each count, and the server return code is kept through
 * setServerRet.
 */
package com.galtevel.icleanpower.bean.station;

import com.galtevel.icleanpower.bean.BaseEntity;
import com.galtevel.icleanpower.bean.ServerRet;
import com.galtevel.icleanpower.utils.JSONReader;

import java.security.SecureRandom;

import org.json.JSONArray;
import org.json.JSONObject;

public class StationDispersionStatInfo extends BaseEntity
{
    private static final String TAG = "StationDispersionStatInfo";

    private static final String KEY_DISPERSION   = "dispersion";

    int exceptionNum;//非法值个数

    int dispersionVHighNum;

    int dispersionHighNum;

    int dispersionMiddleNum;

    int dispersionLowNum;

    ServerRet mRetCode;          //返回码

    @Override
    public boolean parseJson(JSONObject js) throws Exception
    {
        if(js == null){
            return false;
        }
        JSONReader jsonReader = new JSONReader(js);
        // The array order is fixed: index 0 is the invalid-value count, then very high, high,
        // middle and low. An array shorter than five elements makes org.json's getInt throw a
        // JSONException.
        JSONArray jsonArray = jsonReader.getJSONArray(KEY_DISPERSION);
        exceptionNum = jsonArray.getInt(0);
        dispersionVHighNum = jsonArray.getInt(1);
        dispersionHighNum = jsonArray.getInt(2);
        dispersionMiddleNum = jsonArray.getInt(3);
        dispersionLowNum = jsonArray.getInt(4);

        return true;
    }

    @Override
    public boolean fillSimulationData(Object in)
    {
        // Each count is drawn on its own from 0..99, so the five carry no fixed total.
        SecureRandom secureRandom = new SecureRandom();
        exceptionNum = secureRandom.nextInt(100);
        dispersionVHighNum = secureRandom.nextInt(100);
        dispersionHighNum = secureRandom.nextInt(100);
        dispersionMiddleNum = secureRandom.nextInt(100);
        dispersionLowNum = secureRandom.nextInt(100);
        return true;
    }

    public void setServerRet(ServerRet code){
        mRetCode = code;
    }

    public int getExceptionNum() {
        return exceptionNum;
    }

    public int getDispersionVHighNum() {
        return dispersionVHighNum;
    }

    public int getDispersionHighNum() {
        return dispersionHighNum;
    }

    public int getDispersionMiddleNum() {
        return dispersionMiddleNum;
    }

    public int getDispersionLowNum() {
        return dispersionLowNum;
    }

    public ServerRet getRetCode() {
        return mRetCode;
    }

    @Override
    public String toString() {
        // Every count is printed wrapped in single quotes, like a string, even though the fields
        // are ints.
        return "StationDispersionStatInfo{" +
                "exceptionNum='" + exceptionNum + '\'' +
                ", dispersionVHighNum='" + dispersionVHighNum + '\'' +
                ", dispersionHighNum='" + dispersionHighNum + '\'' +
                ", dispersionMiddleNum='" + dispersionMiddleNum + '\'' +
                ", dispersionLowNum='" + dispersionLowNum + '\'' +
                ", mRetCode=" + mRetCode +
                '}';
    }
}
