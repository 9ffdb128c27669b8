/*
 * Supplies the station map screen with four fixed sample stations and passes navigation requests
 * straight to the view. request() empties and refills the shared stationInfoList with hard-coded
 * names, addresses, coordinates and demo drawables, randomizing only each id suffix and installed
 * capacity, then hands the list to the view. activityFinish and jumpToList only delegate to the
 * view.
 */
package com.galtevel.icleanpower.presenter.homepage;

import com.galtevel.icleanpower.R;
import com.galtevel.icleanpower.bean.station.kpi.StationInfo;
import com.galtevel.icleanpower.model.homepage.StationListModel;
import com.galtevel.icleanpower.model.homepage.StationReq;
import com.galtevel.icleanpower.presenter.BasePresenter;
import com.galtevel.icleanpower.view.homepage.station.IStationMapView;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.List;

public class StationMapPresenter extends BasePresenter<IStationMapView, StationListModel> {

    private StationReq stationReq;
    /**
     * The same list object is handed to the view on every request, so the view's reference is
     * emptied and refilled by the next call.
     */
    private List<StationInfo> stationInfoList = new ArrayList<>();//电站信息列表

    public StationMapPresenter() {
        setModel(new StationListModel());
    }


    public void request() {
        // Clearing first stops repeated calls from piling up copies; after this method the list
        // always holds exactly four entries.
        stationInfoList.clear();
        // Ids take the form station0 to station9999 and capacities run from 0 to 999; for example,
        // nextInt returning 42 gives the id station42. Both values change on every call.
        SecureRandom random = new SecureRandom();
        StationInfo stationInfo = new StationInfo();
        stationInfo.setsId("station" + random.nextInt(10000));
        stationInfo.setStationName("黄在镇电站");
        stationInfo.setInstallCapacity(random.nextInt(1000));
        stationInfo.setLatitude(33.6789082103);
        stationInfo.setLongitude(117.7640655254);
        stationInfo.setStationPicDemo(R.drawable.demo1);
        stationInfo.setPlantAddr("安徽省宿州市泗县黄在镇");

        StationInfo stationInfo1 = new StationInfo();
        stationInfo1.setsId("station" + random.nextInt(10000));
        stationInfo1.setStationName("墩集镇电站");
        stationInfo1.setInstallCapacity(random.nextInt(1000));
        stationInfo1.setLatitude(33.4105787793);
        stationInfo1.setLongitude(117.975466594);
        stationInfo1.setStationPicDemo(R.drawable.demo2);
        stationInfo1.setPlantAddr("安徽省宿州市泗县墩集镇");

        StationInfo stationInfo2 = new StationInfo();
        stationInfo2.setsId("station" + random.nextInt(10000));
        stationInfo2.setStationName("山头镇电站");
        stationInfo2.setInstallCapacity(random.nextInt(1000));
        stationInfo2.setLatitude(33.6926879487);
        stationInfo2.setLongitude(118.0996435426);
        stationInfo2.setStationPicDemo(R.drawable.demo3);
        stationInfo2.setPlantAddr("安徽省宿州市泗县山头镇");

        StationInfo stationInfo3 = new StationInfo();
        stationInfo3.setsId("station" + random.nextInt(10000));
        stationInfo3.setStationName("草沟镇电站");
        stationInfo3.setInstallCapacity(random.nextInt(1000));
        stationInfo3.setLatitude(33.3685622349);
        stationInfo3.setLongitude(117.722719425);
        stationInfo3.setStationPicDemo(R.drawable.demo4);
        stationInfo3.setPlantAddr("安徽省宿州市泗县草沟镇");
        // The order of these adds is the order in which the view receives the stations.
        stationInfoList.add(stationInfo);
        stationInfoList.add(stationInfo1);
        stationInfoList.add(stationInfo2);
        stationInfoList.add(stationInfo3);
        // The view is called without a null check, so one must be attached before request runs.
        view.getStationListData(stationInfoList);
    }


    public void activityFinish() {
        view.back();

    }

    public void jumpToList() {
        view.jumpToList();
    }
}
