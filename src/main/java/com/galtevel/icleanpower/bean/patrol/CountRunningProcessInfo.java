/*
 * Carries two counts read from a server JSON object, one under "defectElimination" and one under
 * "OnSiteIns", with a demo mode that sets both to 666. parseJson fills them through JSONReader.
 * setServerRet keeps the server return code, which getServerRet hands back.
 */
package com.galtevel.icleanpower.bean.patrol;

import com.galtevel.icleanpower.bean.BaseEntity;
import com.galtevel.icleanpower.bean.ServerRet;
import com.galtevel.icleanpower.net.JSONReader;

import org.json.JSONObject;

public class CountRunningProcessInfo extends BaseEntity{

    private static final String KEY_DEFECT_ELIMINATION="defectElimination";
    /**
     * The JSON key begins with a capital O, unlike the onSiteIns field name.
     */
    private static final String KEY_ON_SITE="OnSiteIns";


    private int defectElimination;
    private int onSiteIns;

    private ServerRet serverRet;

    public ServerRet getServerRet() {
        return serverRet;
    }

    @Override
    public boolean parseJson(JSONObject jsonObject) throws Exception {
        // A null object leaves both counts unchanged and returns false.
        if (null == jsonObject)
            return false;
        JSONReader reader=new JSONReader(jsonObject);
        defectElimination=reader.getInt(KEY_DEFECT_ELIMINATION);
        onSiteIns=reader.getInt(KEY_ON_SITE);
        return true;
    }

    public int getDefectElimination() {
        return defectElimination;
    }

    public void setDefectElimination(int defectElimination) {
        this.defectElimination = defectElimination;
    }

    @Override
    public String toString() {
        return "CountRunningProcessInfo{" +
                "defectElimination=" + defectElimination +
                ", OnSiteIns=" + onSiteIns +
                ", serverRet=" + serverRet +
                '}';
    }

    public void setOnSiteIns(int onSiteIns) {
        this.onSiteIns = onSiteIns;
    }

    public int getOnSiteIns() {
        return onSiteIns;
    }

    @Override
    public boolean fillSimulationData(Object data) {
        // Both counts get the same fixed value, and the data argument is ignored.
        defectElimination=666;
        onSiteIns=666;
        return true;
    }

    @Override
    public void setServerRet(ServerRet serverRet) {
        this.serverRet=serverRet;
    }
}
