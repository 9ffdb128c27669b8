/*
 * Carries a GridPrice from the presenter to the views inside a BaseEntity. Its parseJson and
 * fillSimulationData return false and setServerRet ignores its argument, so gridPrice holds only
 * what setGridPrice was given, and null before that.
 */
package com.galtevel.icleanpower.bean.stationmagagement;

import com.galtevel.icleanpower.bean.BaseEntity;
import com.galtevel.icleanpower.bean.ServerRet;

import org.json.JSONObject;

/**
 * Hands a grid price reply (read by the presenter) to the views' getData.
 */
public class GridPriceInfo extends BaseEntity {

    private GridPrice gridPrice;

    public GridPrice getGridPrice() {
        return gridPrice;
    }

    public void setGridPrice(GridPrice gridPrice) {
        this.gridPrice = gridPrice;
    }

    @Override
    public boolean fillSimulationData(Object data) {
        return false;
    }

    @Override
    public boolean parseJson(JSONObject jsonObject) throws Exception {
        return false;
    }

    @Override
    public void setServerRet(ServerRet serverRet) {

    }
}
