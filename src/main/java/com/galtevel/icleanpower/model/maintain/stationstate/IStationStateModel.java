/*
 * Declares the station status requests: four endpoint paths and four matching methods, each taking
 * a string parameter map and a Callback for the response.
 */
package com.galtevel.icleanpower.model.maintain.stationstate;

import com.galtevel.icleanpower.model.BaseModel;
import com.zhy.http.okhttp.callback.Callback;

import java.util.Map;

public interface IStationStateModel extends BaseModel {
    /**
     * Each path starts with a slash and has no host, so a base address must be put in front of it
     * before posting.
     */
    String URL_STATIONSTATELIST="/station/stationStatusList";
    String URL_STATIONCOMPARECURPOWER="/station/stationCompareCurPower";
    String URL_PERPOWERRATIOCHART="/station/perPowerRatioChart";
    String URL_PERMWPOWRCHART="/station/perMwPowerChart";
    void requestStationStateList(Map<String, String> map, Callback callback);
    void requestStationCompareCurPower(Map<String, String> map,Callback callback);
    void requestPerPowerRatioChart(Map<String, String> map,Callback callback);
    void requestPerMwPowerChart(Map<String, String> map,Callback callback);
}
