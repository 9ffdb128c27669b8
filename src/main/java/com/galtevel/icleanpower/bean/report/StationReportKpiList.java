/*
 * Builds a paged list of station report KPI entries, either from a server JSON page or from random
 * simulation data. parseJson reads the paging fields and hasMeter through JSONReader. For each
 * element of "list", it pairs the element's id with a station object and a KPI model, which Gson
 * maps into StationReportKpiInfo and StationReportModel, and wraps them in a
 * StationReportKipInfos. fillSimulationData fills the same list with ten generated entries
 * instead. Both methods assign a new list, so a later call drops the entries from an earlier one.
 */
package com.galtevel.icleanpower.bean.report;

import com.google.gson.Gson;
import com.galtevel.icleanpower.bean.BaseEntity;
import com.galtevel.icleanpower.bean.ServerRet;
import com.galtevel.icleanpower.utils.JSONReader;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class StationReportKpiList extends BaseEntity {

    private final static String TAG = "StationReportKpiList";


    /**
     * Set only through setServerRet; neither parsing nor simulation touches it.
     */
    ServerRet mRetCode;
    int total;
    int pageNo;
    int pageSize;
    boolean hasMeter;
    /**
     * Stays null until parseJson gets a non-null object or fillSimulationData runs.
     */
    List<StationReportKipInfos> stationReportKpiInfoList;

    private static final String KEY_ID = "id";
    private static final String KEY_STATION = "station";
    private static final String KEY_KPI_MODEL = "kpiModel";
    private static final String KEY_LIST = "list";

    @Override
    public boolean parseJson(JSONObject jsonObject) throws Exception {
        Gson gson = new Gson();

        // A null object returns false and leaves every field as it was; otherwise the result is
        // true, unless a read throws.
        if (null != jsonObject) {
            JSONReader reader = new JSONReader(jsonObject);
            // The new list is stored in the field before the loop, so if an element fails to
            // parse, the entries read before it remain in the list.
            stationReportKpiInfoList = new ArrayList<>();
            total = reader.getInt("total");
            pageNo = reader.getInt("pageNo");
            pageSize = reader.getInt("pageSize");
            hasMeter = reader.getBoolean("hasMeter");
            JSONArray jsonArray = reader.getJSONArray(KEY_LIST);
            // Each array element yields exactly one entry, kept in array order.
            for (int i = 0; i < jsonArray.length(); i++) {
                StationReportKipInfos infos = new StationReportKipInfos();
                JSONObject object = jsonArray.getJSONObject(i);
                JSONReader jsonReader = new JSONReader(object);
                String id = jsonReader.getString(KEY_ID);
                JSONObject infoObject = jsonReader.getJSONObject(KEY_STATION);
                // Gson parses the object's JSON text again, so the keys under "station" must match
                // StationReportKpiInfo field names to be filled.
                StationReportKpiInfo info = gson.fromJson(infoObject.toString(), StationReportKpiInfo.class);
                JSONObject reportModel = jsonReader.getJSONObject(KEY_KPI_MODEL);
                StationReportModel model = gson.fromJson(reportModel.toString(), StationReportModel.class);

                infos.setId(id);
                infos.setStation(info);
                infos.setKpiModel(model);
                stationReportKpiInfoList.add(infos);
            }
        } else {
            return false;
        }
        return true;
    }

    @Override
    public boolean fillSimulationData(Object object) {
        double MAX_DOUBLE = 10000;
        double maxAngulation = 360;
        double maxArea = 100;
        double maxAltitude = 1000;

        // nextFloat is in [0, 1), so hasMeter becomes true about half the time; it is never set to
        // false, so an earlier true survives.
        if (new SecureRandom().nextFloat() > 0.5) {
            hasMeter = true;
        }
        SecureRandom random = new SecureRandom();
        stationReportKpiInfoList = new ArrayList<>();
        for (int i = 0; i < 10; i++) {
            StationReportKipInfos infos = new StationReportKipInfos();
            StationReportKpiInfo info = new StationReportKpiInfo();
            StationReportModel model = new StationReportModel();
            //------------------电站信息
            info.setStationCode(i + "6666");
            info.setId(random.nextLong() * 1000);
            info.setStationName(i + "号电站");
            info.setCapacity(random.nextDouble() * MAX_DOUBLE);
            info.setAngulation(random.nextDouble() * maxAngulation);
            info.setAssemblyLayout(i + "号位布置");
            info.setArea(random.nextDouble() * maxArea);
            info.setMeanAltitude(random.nextDouble() * maxAltitude);
            // For i = 3 this gives 30 + 1487061175 = 1487061205; the same value is reused as the
            // model's statTime.
            long time = i * 10 + 1487061175;
            info.setDevoteDate(time);
            info.setExpectRunningPeriod(i * 20 + 1487061175);
            // nextInt(3) is 0 to 2, so the type string is "1", "2" or "3"; combineType below
            // yields only "1" or "2".
            info.setInverterType(String.valueOf(random.nextInt(3) + 1));
            info.setCombineType(String.valueOf(random.nextInt(2) + 1));
            info.setStationType(String.valueOf(random.nextInt(3) + 1));
            info.setLongitude(112.22);
            info.setLatitude(37.77);
            info.setSafeBeginDate(1487061175L);
            info.setStationPic("\\\\fileserver.example\\部门管理\\05 APP团队\\UCD\\示例项目\\UCD图\\0909-02\\1.png");
            info.setStationAddr("示例县示例镇示例村" + i + "组");
            info.setAreaCode(i + "22");
            info.setDomainId(random.nextLong() * 100);
            info.setOperationType("自运营");
            info.setBuildState(random.nextInt(3));
            // nextInt(24) + 1 gives a value from 1 to 24.
            info.setTimeZone(random.nextInt(24) + 1);
            info.setKksCode(i + "7777");
            info.setNamePhonetic("1000000000" + i);
            info.setStationBriefing("一座闪烁人性光辉的电站");
            info.setStationLinkman("示例联系人");
            info.setLinkmanPho("1000000001" + i);
            //------------------关键指标
            model.setsId(String.valueOf(info.getId()));
            model.setCollectTime(i * 5 + 1487061175);
            // Concatenating with "" turns the double into its decimal string, the form the model's
            // string setters take.
            model.setInstalledCapacity("" + random.nextDouble() * MAX_DOUBLE);
            model.setPerpowerRatio("" + random.nextDouble() * 100);
            model.setProductPower("" + random.nextDouble() * MAX_DOUBLE);
            model.setTotalPower("" + random.nextDouble() * MAX_DOUBLE);
            model.setPowerProfit("" + random.nextDouble() * MAX_DOUBLE);
            model.setReductionTotalCO2("" + random.nextDouble() * MAX_DOUBLE);
            model.setReductionTotalCoal("" + random.nextDouble() * MAX_DOUBLE);
            model.setReductionTotalTree("" + random.nextDouble() * MAX_DOUBLE);
            model.setStatTime(time);
            model.setUsePower(String.valueOf(random.nextDouble() * MAX_DOUBLE));

            // Simulated entries get no id, unlike parsed ones, which take theirs from the "id"
            // key.
            infos.setKpiModel(model);
            infos.setStation(info);

            stationReportKpiInfoList.add(infos);
        }
        return true;
    }

    @Override
    public void setServerRet(ServerRet serverRet) {
        this.mRetCode = serverRet;
    }


    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public int getPageNo() {
        return pageNo;
    }

    public void setPageNo(int pageNo) {
        this.pageNo = pageNo;
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public boolean isHasMeter() {
        return hasMeter;
    }

    public void setHasMeter(boolean hasMeter) {
        this.hasMeter = hasMeter;
    }

    public List<StationReportKipInfos> getStationReportKpiInfoList() {
        return stationReportKpiInfoList;
    }

    public void setStationReportKpiInfoList(List<StationReportKipInfos> stationReportKpiInfoList) {
        this.stationReportKpiInfoList = stationReportKpiInfoList;
    }

    /**
     * Returns null until setServerRet has been called.
     */
    public ServerRet getmRetCode() {
        return mRetCode;
    }

}
