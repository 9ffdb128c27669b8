/*
 * Turns the poverty-relief list reply into PoorBean objects, or fills three made-up rows when
 * simulation data is asked for.
 */
package com.galtevel.icleanpower.bean.poverty;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.galtevel.icleanpower.bean.BaseEntity;
import com.galtevel.icleanpower.bean.ServerRet;
import com.galtevel.icleanpower.bean.stationmagagement.PoorBean;
import com.galtevel.icleanpower.utils.JSONReader;

import org.json.JSONObject;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * Reply of /povertyAll/listPoor: the poverty-relief stations, or the demo rows in demo mode.
 */
public class PoorList extends BaseEntity {
    public static final String KEY_LIST = "list";

    private List<PoorBean> poorBeans;
    private ServerRet serverRet;

    @Override
    public boolean parseJson(JSONObject jsonObject) throws Exception {
        if (jsonObject == null) {
            return false;
        }
        // The "list" value is read back as a string, which Gson then parses again into a list of
        // PoorBean.
        String list = new JSONReader(jsonObject).getString(KEY_LIST);
        Type type = new TypeToken<List<PoorBean>>() {
        }.getType();
        poorBeans = new Gson().fromJson(list, type);
        return true;
    }

    @Override
    public boolean fillSimulationData(Object object) {
        poorBeans = new ArrayList<>();
        // Builds three demo rows scaled by i. For i = 2 that gives USERS "40", CAPACITY "600",
        // DEVICENUM "12", PAM "2400" and OM "200".
        for (int i = 1; i <= 3; i++) {
            PoorBean bean = new PoorBean();
            bean.setUSERS(String.valueOf(20 * i));
            bean.setCAPACITY(String.valueOf(300 * i));
            bean.setDEVICENUM(String.valueOf(6 * i));
            bean.setPAM(String.valueOf(1200 * i));
            bean.setOM(String.valueOf(100 * i));
            poorBeans.add(bean);
        }
        return true;
    }

    @Override
    public void setServerRet(ServerRet serverRet) {
        this.serverRet = serverRet;
    }

    public List<PoorBean> getPoorBeans() {
        return poorBeans;
    }
}
