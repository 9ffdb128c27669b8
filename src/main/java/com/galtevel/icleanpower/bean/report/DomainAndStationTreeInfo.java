/*
 * Reads the flat domain-and-station node list through RmListUserDevice.readNodes, sharing its
 * parsing, and can build a small demo tree instead.
 */
package com.galtevel.icleanpower.bean.report;

import com.galtevel.icleanpower.bean.BaseEntity;
import com.galtevel.icleanpower.bean.ServerRet;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * Reply of /domain/queryUserDomainStaResApp: the user's domains and stations as a flat node array
 * ("data", each node {id, pid, name, model}).
 */
public class DomainAndStationTreeInfo extends BaseEntity {

    private List<RmUserDevice> nodes;

    public List<RmUserDevice> getNodes() {
        return nodes;
    }

    @Override
    public boolean parseJson(JSONObject jsonObject) throws Exception {
        // readNodes gives null for a null reply or for one without a "data" array, and that makes
        // parseJson return false.
        nodes = RmListUserDevice.readNodes(jsonObject);
        return nodes != null;
    }

    @Override
    public boolean fillSimulationData(Object object) {
        nodes = new ArrayList<>();
        // The demo has one root domain with id "1" and pid "0". Stations "11", "12" and "13" have
        // pid "1", which places them under that root.
        nodes.add(new RmUserDevice("1", "0", "Msg.&topdomain", "DOMAIN"));
        for (int i = 1; i <= 3; i++) {
            nodes.add(new RmUserDevice("1" + i, "1", i + "号电站", "STATION"));
        }
        return true;
    }

    @Override
    public void setServerRet(ServerRet serverRet) {
    }
}
