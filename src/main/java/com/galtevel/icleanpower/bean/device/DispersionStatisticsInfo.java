/*
 * Holds an array of integer dispersion values, filled either from the "dispersion" array of a JSON
 * object by parseJson or with six random values by fillSimulationData, alongside the ServerRet
 * given to setServerRet. Each fill replaces the array, and getDispersions returns that stored
 * array itself.
 */
package com.galtevel.icleanpower.bean.device;

import com.galtevel.icleanpower.bean.BaseEntity;
import com.galtevel.icleanpower.bean.ServerRet;
import com.galtevel.icleanpower.utils.JSONReader;

import java.security.SecureRandom;

import org.json.JSONArray;
import org.json.JSONObject;

public class DispersionStatisticsInfo extends BaseEntity {
    public static final String TAG = DispersionStatisticsInfo.class.getSimpleName();
    public static final String KEY_DISPERSION = "dispersion";
    private int[] dispersions;
    private ServerRet serverRet;

    @Override
    public boolean parseJson(JSONObject ret) throws Exception {
        if (ret == null) {
            // A null object leaves any earlier array in place.
            return false;
        }
        JSONReader jsonReader = new JSONReader(ret);
        JSONArray jsonArray = jsonReader.getJSONArray(KEY_DISPERSION);
        // The array is sized before the loop, so an element that getInt can't read as an int
        // throws and leaves a partly filled array.
        dispersions = new int[jsonArray.length()];
        for (int i = 0; i < jsonArray.length(); i++) {
            dispersions[i] = jsonArray.getInt(i);
        }
        return true;
    }

    @Override
    public boolean fillSimulationData(Object data) {
        dispersions = new int[6];
        for (int i = 0; i < 6; i++) {
            // nextInt(100) keeps each of the six values between 0 and 99.
            dispersions[i] = new SecureRandom().nextInt(100);
        }
        return true;

    }

    @Override
    public void setServerRet(ServerRet serverRet) {
        this.serverRet = serverRet;
    }

    public int[] getDispersions() {
        return dispersions;
    }

    public void setDispersions(int[] dispersions) {
        this.dispersions = dispersions;
    }

    public ServerRet getServerRet() {
        return serverRet;
    }
}
