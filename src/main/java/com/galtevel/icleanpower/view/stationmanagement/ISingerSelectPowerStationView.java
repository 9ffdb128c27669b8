package com.galtevel.icleanpower.view.stationmanagement;

import com.galtevel.icleanpower.bean.common.RetMsg;
import com.galtevel.icleanpower.bean.station.ChangeStationInfo;
import com.galtevel.icleanpower.bean.stationmagagement.PowerStationListBean;
import com.galtevel.icleanpower.bean.stationmagagement.SubDev;

import java.util.ArrayList;

/**
 * View of SingerSelectPowerStationPresenter: choosing the station that new devices join. Each
 * method gets null when the request failed or found nothing.
 */
public interface ISingerSelectPowerStationView {

    void getPowerStations(PowerStationListBean powerStationListBean);

    void updateBindDev(boolean success);

    void SavePvCapacity(RetMsg retMsg);

    void getBindInvs(ArrayList<SubDev> devList);

    void getPowerStationInfo(ChangeStationInfo changeStationInfo);
}
