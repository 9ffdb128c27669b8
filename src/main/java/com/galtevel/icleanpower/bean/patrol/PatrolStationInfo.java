package com.galtevel.icleanpower.bean.patrol;

/**
 * The O&M state of one plant shown in the map's info window (/oMMap/listoMMapStation, data):
 * the plant and how many inspections and defect eliminations run on it.
 */
public class PatrolStationInfo {

    private String stationName;
    private int onSiteIns;
    private int defectElimination;

    public String getStationName() {
        return stationName;
    }

    public int getOnSiteIns() {
        return onSiteIns;
    }

    public int getDefectElimination() {
        return defectElimination;
    }
}
