/*
 * Station subclass that hands parsing and simulation to StationInfo, then returns true whatever
 * the parent returned.
 */
package com.galtevel.icleanpower.bean.station.kpi;

import org.json.JSONObject;

public class StatinInfoForList extends StationInfo {

    @Override
    public boolean parseJson(JSONObject obj) throws Exception {
        super.parseJson(obj);

        return true;
    }

    @Override
    public boolean fillSimulationData(Object obj) {
        super.fillSimulationData(obj);

        return true;
    }

}
