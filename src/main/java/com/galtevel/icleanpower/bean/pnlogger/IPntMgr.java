/*
 * Contract for a manager that sends station and asset requests. It declares init, waitInitialized
 * and cancelAllTask alongside four request methods. Each request method takes an Android Handler
 * and returns a boolean.
 */
package com.galtevel.icleanpower.bean.pnlogger;

import android.os.Handler;

public interface IPntMgr {
    /**
     * Relative path suffixes; each of the four request methods has one with a matching name.
     */
    public static final String URL_NEW_STATION_SUFFIX = "plsc/newStationRequest";
    public static final String URL_STATION_VERIFY_SUFFIX = "plsc/validateStations";

    public static final String URL_ASSETS_INFO_SUFFIX = "plsc/assetsInfo";

    public static final String URL_STATION_LIST_SUFFIX = "plsc/stationListInfo";


    void init();
    void cancelAllTask();

    void waitInitialized();

    boolean requestNewStation(Handler handler,String stationName, String stationCode, String stationAddress,String stationLongitude, String stationLatitudeue, String connectedPower);

    boolean requestStationVerify(Handler handler,String pinId, String stationIds[]);

    boolean requestAssetsInfo(Handler handler,String devSn);

    boolean requestStationListInfo(Handler handler,String pinId, String keyword, int pageNo, int pageSize);
}
