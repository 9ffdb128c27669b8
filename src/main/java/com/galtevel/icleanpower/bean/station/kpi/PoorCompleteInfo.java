/*
 * Holds the two poverty-relief counts for the KPI screen. parseJson fills them from a reply
 * through JSONReader, fillSimulationData sets fixed demo counts instead, and the getters read them
 * back; whichever fill runs last decides both values.
 */
package com.galtevel.icleanpower.bean.station.kpi;

import com.galtevel.icleanpower.bean.BaseEntity;
import com.galtevel.icleanpower.bean.ServerRet;
import com.galtevel.icleanpower.net.JSONReader;

import org.json.JSONObject;

/**
 * 扶贫完成情况 (/station/poorComplete): the reply's data {"poorTotal" households to help,
 * "poorCompleted" households helped}.
 */
public class PoorCompleteInfo extends BaseEntity {

    private static final String KEY_POOR_TOTAL = "poorTotal";
    private static final String KEY_POOR_COMPLETED = "poorCompleted";

    private ServerRet serverRet;
    private int poorTotal;
    private int poorCompleted;

    @Override
    public boolean parseJson(JSONObject json) throws Exception {
        // A null object returns false and changes neither count, so a new instance still reads 0
        // of 0.
        if (json == null) {
            return false;
        }
        JSONReader reader = new JSONReader(json);
        poorTotal = reader.getInt(KEY_POOR_TOTAL);
        poorCompleted = reader.getInt(KEY_POOR_COMPLETED);
        return true;
    }

    @Override
    public boolean fillSimulationData(Object obj) {
        // Demo figures give 876 of 1200 households helped, 876 / 1200 = 0.73, so about 73 percent
        // complete.
        poorTotal = 1200;
        poorCompleted = 876;
        return true;
    }

    @Override
    public void setServerRet(ServerRet serverRet) {
        this.serverRet = serverRet;
    }

    public int getPoorTotal() {
        return poorTotal;
    }

    public int getPoorCompleted() {
        return poorCompleted;
    }
}
