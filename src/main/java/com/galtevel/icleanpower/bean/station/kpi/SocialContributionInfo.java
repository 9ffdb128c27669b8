/*
 * Holds a station's social contribution figures: standard coal, CO2 and equivalent trees planted.
 * parseJson reads them from the nested "SocialContribution" object of a response, and
 * fillSimulationData fills them with random values instead. The server return code is kept apart:
 * only setServerRet writes it, and getRetCode reads it.
 */
package com.galtevel.icleanpower.bean.station.kpi;

import com.galtevel.icleanpower.bean.BaseEntity;
import com.galtevel.icleanpower.bean.ServerRet;
import com.galtevel.icleanpower.utils.JSONReader;

import java.security.SecureRandom;

import org.json.JSONObject;

/**
 *  社会贡献
 */
public class SocialContributionInfo extends BaseEntity {
    private static final String TAG = SocialContributionInfo.class.getSimpleName();

    private static final String KEY_SOCIAL_CONTRIBUTION = "SocialContribution";
    private static final String KEY_COAL = "coal";
    private static final String KEY_CO2 = "CO2";
    private static final String KEY_FOREST = "forest";

    double coal; // 标准煤
    double co2;  // 二氧化碳
    double forest;  // 等效植树

    /**
     * Parsing never touches this field; it stays null until setServerRet is called.
     */
    ServerRet mRetCode;
    @Override
    public boolean parseJson(JSONObject json) throws Exception {
        // A null response returns false and leaves all three values as they were. Any exception
        // raised while reading propagates, since the method declares throws Exception.
        if (json == null) {
            return false;
        }
        JSONReader jsonRet = new JSONReader(json);
        // The values come from the nested object, not the top level; for example
        // {"SocialContribution":{"coal":1.2,"CO2":3.4,"forest":5}} gives coal 1.2, co2 3.4 and
        // forest 5.0.
        JSONReader jsonContribution = new JSONReader(jsonRet.getJSONObject(KEY_SOCIAL_CONTRIBUTION));
        coal = jsonContribution.getDouble(KEY_COAL);
        co2 = jsonContribution.getDouble(KEY_CO2);
        forest = jsonContribution.getDouble(KEY_FOREST);

        return true;
    }

    @Override
    public boolean fillSimulationData(Object obj) {
        SecureRandom random = new SecureRandom();
        // nextDouble is in [0,1), so coal and co2 fall in [0,50) and forest in [0,20). The obj
        // argument is ignored.
        coal = random.nextDouble() * 50;
        co2 = random.nextDouble() * 50;
        forest = random.nextDouble() * 20;
        return true;
    }

    @Override
    public void setServerRet(ServerRet retCode) {
        mRetCode = retCode;
    }

    public double getCoal() {
        return coal;
    }

    public double getCo2() {
        return co2;
    }

    public double getForest() {
        return forest;
    }

    public ServerRet getRetCode() {
        return mRetCode;
    }

    @Override
    public String toString() {
        return "SocialContributionInfo{" +
                "coal=" + coal +
                ", co2=" + co2 +
                ", forest=" + forest +
                ", mRetCode=" + mRetCode +
                '}';
    }
}
