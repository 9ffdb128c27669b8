/*
 * Serializable wrapper that lets a list of PntConnectInfoItem be passed around as one object.
 */
package com.galtevel.icleanpower.bean.pnlogger;

import com.galtevel.icleanpower.logger104.database.PntConnectInfoItem;

import java.io.Serializable;
import java.util.List;

public class PntConnectInfoItemList implements Serializable {
    private List<PntConnectInfoItem> infoItemList;

    public List<PntConnectInfoItem> getInfoItemList() {
        return infoItemList;
    }

    public void setInfoItemList(List<PntConnectInfoItem> infoItemList) {
        this.infoItemList = infoItemList;
    }
}
