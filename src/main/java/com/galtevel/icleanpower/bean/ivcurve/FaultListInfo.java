/*
 * Read-only row with getters only, so its four strings can only be filled reflectively, and any
 * key that never arrived reads back as null.
 */
package com.galtevel.icleanpower.bean.ivcurve;

/**
 * 有某类故障的一路组串 (/ivcurve/listFault 的 list[])
 */
public class FaultListInfo {
    private String stationName;
    private String inveterName;
    private String pvIndex;
    private String errorDescription;

    public String getStationName() {
        return stationName;
    }

    public String getInveterName() {
        return inveterName;
    }

    public String getPvIndex() {
        return pvIndex;
    }

    public String getErrorDescription() {
        return errorDescription;
    }
}
