/*
 * Holds a list of StationShowInfo entries and provides a helper that fills the list with demo
 * items.
 */
package com.galtevel.icleanpower.view.maintaince.monitor;

import java.util.ArrayList;
import java.util.List;

public class StationInfos {
    private List<StationShowInfo> stationShowInfos;

    public List<StationShowInfo> getStationShowInfos() {
        return stationShowInfos;
    }

    public void setStationShowInfos(List<StationShowInfo> stationShowInfos) {
        this.stationShowInfos = stationShowInfos;
    }

    /**
     * Creates the list on first use and clears it first, so each call leaves exactly ten entries
     * built by initDemo; a list set from outside is emptied in place.
     */
    public void initDemoData(){
        if (stationShowInfos == null) {
            stationShowInfos = new ArrayList<>();
        }
        stationShowInfos.clear();
        for (int index = 0; index < 10; index++) {
            StationShowInfo stationShowInfo = new StationShowInfo();
            stationShowInfo.initDemo();
            stationShowInfos.add(stationShowInfo);
        }
    }
}
