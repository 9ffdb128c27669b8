/*
 * Parses one page of the station list into StationInfo objects and keeps the server's overall
 * count beside them. parseJson walks the list array and copies each item's keys into a new
 * StationInfo, then reads total. fillSimulationData builds four demo stations instead, and
 * StationMapList reuses them for its map points. Both methods assign a fresh list, so a list taken
 * earlier from getStationInfoList is not changed by a later fill.
 */
package com.galtevel.icleanpower.bean.station.kpi;

import com.galtevel.icleanpower.bean.BaseEntity;
import com.galtevel.icleanpower.bean.ServerRet;
import com.galtevel.icleanpower.bean.station.map.StationStateEnum;
import com.galtevel.icleanpower.net.JSONReader;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 电站列表 (one page): the reply's data {"total":n,"list":[...]}, total being the count of every
 * station of the user, not of this page. Each item has the keys of /station/info (stationName,
 * plantAddr, latitude, longitude, installCap, pic) plus stationCode, currentPower, curDay,
 * equivalentHoursUse, generateUserCode, pictureUpdataTime and stationState (1 health, 2 trouble,
 * 3 disconnected). Serializable: login hands it to MainActivity as the extra "newStation".
 */
public class StationList extends BaseEntity implements Serializable {

    /**
     * Fixed version id for Java serialization; a stream written with a different id fails to read
     * back with InvalidClassException.
     */
    private static final long serialVersionUID = 2957329375086172519L;

    private static final String KEY_TOTAL = "total";
    private static final String KEY_LIST = "list";
    private static final String KEY_STATION_CODE = "stationCode";
    private static final String KEY_STATION_NAME = "stationName";
    private static final String KEY_PLANT_ADDR = "plantAddr";
    private static final String KEY_LATITUDE = "latitude";
    private static final String KEY_LONGITUDE = "longitude";
    private static final String KEY_INSTALL_CAPACITY = "installCap";
    private static final String KEY_STATION_PIC = "pic";
    private static final String KEY_PICTURE_UPDATA_TIME = "pictureUpdataTime";
    private static final String KEY_CURRENT_POWER = "currentPower";
    private static final String KEY_CUR_DAY = "curDay";
    private static final String KEY_EQUIVALENT_HOURS_USE = "equivalentHoursUse";
    private static final String KEY_GENERATE_USER_CODE = "generateUserCode";
    private static final String KEY_STATION_STATE = "stationState";

    private ServerRet serverRet;
    private int total;
    private List<StationInfo> stationInfoList;

    @Override
    public boolean parseJson(JSONObject json) throws Exception {
        if (json == null) {
            return false;
        }
        JSONArray jsonArray = new JSONReader(json).getJSONArray(KEY_LIST);
        // A new list for every parse, so stations from an earlier page never mix with this one.
        stationInfoList = new ArrayList<>();
        for (int i = 0; i < jsonArray.length(); i++) {
            JSONObject item = jsonArray.getJSONObject(i);
            JSONReader reader = new JSONReader(item);
            StationInfo info = new StationInfo();
            // stationCode is stored as the sId; text() turns a missing or null value into "", so
            // these string fields are never null after parsing.
            info.setsId(text(item, KEY_STATION_CODE));
            info.setStationName(text(item, KEY_STATION_NAME));
            info.setPlantAddr(text(item, KEY_PLANT_ADDR));
            info.setLatitude(reader.getDouble(KEY_LATITUDE));
            info.setLongitude(reader.getDouble(KEY_LONGITUDE));
            // Capacity, current power and today's yield use optDouble with 0, so a missing or
            // non-numeric value shows as 0 and does not fail the whole parse.
            info.setInstallCapacity(item.optDouble(KEY_INSTALL_CAPACITY, 0));
            info.setStationPic(text(item, KEY_STATION_PIC));
            // pictureUpdataTime and equivalentHoursUse, unlike the text() fields, stay null when
            // absent or null, so readers of these two must check for null.
            info.setPictureUpdataTime(item.isNull(KEY_PICTURE_UPDATA_TIME) ? null : item.getString(KEY_PICTURE_UPDATA_TIME));
            info.setCurrentPower(item.optDouble(KEY_CURRENT_POWER, 0));
            info.setCurDay(item.optDouble(KEY_CUR_DAY, 0));
            info.setEquivalentHoursUse(item.isNull(KEY_EQUIVALENT_HOURS_USE) ? null : item.getString(KEY_EQUIVALENT_HOURS_USE));
            info.setGenerateUserCode(text(item, KEY_GENERATE_USER_CODE));
            // A missing stationState falls back to HEALTH's number 1, and fromState maps any
            // number other than 1, 2 or 3 to HEALTH too; e.g. 2 gives TROUBLE and 7 gives HEALTH.
            info.setStationStateEnum(StationStateEnum.fromState(item.optInt(KEY_STATION_STATE, StationStateEnum.HEALTH.getState())));
            stationInfoList.add(info);
        }
        // total is read after the loop so a reply without it can fall back to this page's size;
        // e.g. a page of 10 with no total gives 10, while {"total":37} keeps 37 for paging.
        total = json.optInt(KEY_TOTAL, stationInfoList.size());
        return true;
    }

    /**
     * A text value, "" when the key is missing or null (an empty picture id means "no picture").
     */
    private static String text(JSONObject item, String key) {
        // isNull is tested first, so a JSON null gives "" and never the text null.
        return item.isNull(key) ? "" : item.optString(key, "");
    }

    @Override
    public boolean fillSimulationData(Object obj) {
        String[] names = {"黄在镇电站", "墩集镇电站", "山头镇电站", "草沟镇电站"};
        String[] addrs = {"安徽省宿州市泗县黄在镇", "安徽省宿州市泗县墩集镇", "安徽省宿州市泗县山头镇", "安徽省宿州市泗县草沟镇"};
        double[][] lalos = {{33.6789082103, 117.7640655254}, {33.4105787793, 117.975466594},
                {33.6926879487, 118.0996435426}, {33.3685622349, 117.722719425}};
        stationInfoList = new ArrayList<>();
        for (int i = 0; i < names.length; i++) {
            StationInfo info = new StationInfo();
            // Ids run demoStation1 to demoStation4, 1-based, and become the station codes of the
            // demo map points.
            info.setsId("demoStation" + (i + 1));
            info.setStationName(names[i]);
            info.setPlantAddr(addrs[i]);
            info.setLatitude(lalos[i][0]);
            info.setLongitude(lalos[i][1]);
            // Index i gives capacity 300 + 100i, current power 120.5 + 30i and today's yield 850.2
            // + 120i; the last station (i = 3) gets 600, 210.5 and 1210.2.
            info.setInstallCapacity(300 + 100 * i);
            info.setCurrentPower(120.5 + 30 * i);
            info.setCurDay(850.2 + 120 * i);
            // An empty picture id means no picture; stationState and the other fields left unset
            // keep whatever a new StationInfo starts with.
            info.setStationPic("");
            stationInfoList.add(info);
        }
        // The demo is a single page, so total equals the list size, 4.
        total = stationInfoList.size();
        return true;
    }

    @Override
    public void setServerRet(ServerRet serverRet) {
        this.serverRet = serverRet;
    }

    public ServerRet getServerRet() {
        return serverRet;
    }

    public int getTotal() {
        return total;
    }

    public List<StationInfo> getStationInfoList() {
        return stationInfoList;
    }
}
