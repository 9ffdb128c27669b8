package com.galtevel.icleanpower.bean.station;

import com.galtevel.icleanpower.view.maintaince.defects.picker.station.StationBean;

import java.io.Serializable;
import java.util.List;

/**
 * The stations a user picked in a domain/station tree, passed between screens as the extra
 * "stationList".
 */
public class StationListBeanForPerson implements Serializable {

    private static final long serialVersionUID = -3361727326517094125L;

    private List<StationBean> stationBeans;

    public List<StationBean> getStationBeans() {
        return stationBeans;
    }

    public void setStationBeans(List<StationBean> stationBeans) {
        this.stationBeans = stationBeans;
    }
}
