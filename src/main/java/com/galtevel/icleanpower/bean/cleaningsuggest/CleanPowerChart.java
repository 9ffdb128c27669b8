/*
 * Parses three power chart series, each a PowerChartItem built by Gson from the text under its own
 * key. The middle series has two possible sources, and parseJson picks one by whether
 * "BestReferenceSpot" holds text. A null object returns false; otherwise it returns true. Gson
 * yields null for null or empty text, so a series with no text ends up null.
 */
package com.galtevel.icleanpower.bean.cleaningsuggest;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.galtevel.icleanpower.bean.BaseEntity;
import com.galtevel.icleanpower.bean.ServerRet;
import com.galtevel.icleanpower.utils.JSONReader;

import org.json.JSONObject;

public class CleanPowerChart extends BaseEntity{
    private PowerChartItem beforeJudgmentDay;
    private PowerChartItem newBestDatumSpot;
    private PowerChartItem afterJudgmentDay;
    private Gson gson;
    private ServerRet serverRet;

    @Override
    public boolean parseJson(JSONObject jsonObject) throws Exception {
        if (jsonObject == null) {
            return false;
        }
        gson = new Gson();
        JSONReader jsonReader = new JSONReader(jsonObject);

        beforeJudgmentDay = gson.fromJson(jsonReader.getString("BeforeJudgmentDay"), PowerChartItem.class);
        // TextUtils.isEmpty is true for both null and "", so "BestReferenceSpot" is used only when
        // it carries text. For example, a reader value of "" sends the parse to "NewBestDatumSpot"
        // instead. Either way the result is stored in newBestDatumSpot.
        if (TextUtils.isEmpty(jsonReader.getString("BestReferenceSpot"))) {

            newBestDatumSpot = gson.fromJson(jsonReader.getString("NewBestDatumSpot"), PowerChartItem.class);
        } else {
            newBestDatumSpot = gson.fromJson(jsonReader.getString("BestReferenceSpot"), PowerChartItem.class);

        }
        afterJudgmentDay = gson.fromJson(jsonReader.getString("AfterJudgmentDay"), PowerChartItem.class);
        return true;
    }

    @Override
    public void setServerRet(ServerRet serverRet) {
        this.serverRet = serverRet;
    }

    public PowerChartItem getBeforeJudgmentDay() {
        return beforeJudgmentDay;
    }

    public void setBeforeJudgmentDay(PowerChartItem beforeJudgmentDay) {
        this.beforeJudgmentDay = beforeJudgmentDay;
    }

    public PowerChartItem getNewBestDatumSpot() {
        return newBestDatumSpot;
    }

    public void setNewBestDatumSpot(PowerChartItem newBestDatumSpot) {
        this.newBestDatumSpot = newBestDatumSpot;
    }

    public PowerChartItem getAfterJudgmentDay() {
        return afterJudgmentDay;
    }

    public void setAfterJudgmentDay(PowerChartItem afterJudgmentDay) {
        this.afterJudgmentDay = afterJudgmentDay;
    }

    @Override
    public boolean fillSimulationData(Object simulationDataObject) {
        return false;
    }
}
