/*
 * Turns a server list of per-device dispersion records into StationDispersionInfo objects. Each
 * record carries station and device identifiers, a dispersion value, and fourteen string pairs
 * split from keys pv1 to pv14. parseJson and fillSimulationData both rebuild
 * stationDispersionInfoList from scratch and give every record its own pair of lists, while the
 * class-level pvxx, pvxxU and pvxxI fields serve as working storage during the fill. Callers read
 * the result through getStationDispersionInfoList, and the return code through getRetCode after
 * setServerRet.
 */
package com.galtevel.icleanpower.bean.station;

import com.galtevel.icleanpower.bean.BaseEntity;
import com.galtevel.icleanpower.bean.ServerRet;
import com.galtevel.icleanpower.utils.JSONReader;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class StationDispersionList extends BaseEntity{

    private static final String KEY_LIST = "list";
    private static final String KEY_STATION_CODE = "stationCode";
    private static final String KEY_STATION_NAME = "stationName";
    private static final String KEY_DEVICE_NAME = "deviceName";
    private static final String KEY_DISPERSION = "dispersion";

    private static final String KEY_PV_XX = "pvxx";

    private static final String TAG = "StationDispersionList";
    ServerRet mRetCode;

    List<StationDispersionInfo> stationDispersionInfoList;

    /**
     * One slot per list entry, overwritten for each of the fourteen keys, so after parsing slot i
     * holds that entry's pv14 text.
     */
    String[] pvxx;  //具体电流电压值

    List<String> pvxxU;  //具体电流电压值

    List<String> pvxxI;  //具体电流电压值

    @Override
    public boolean parseJson(JSONObject js) throws Exception
    {
        if(js == null){
            return false;
        }
        JSONReader jsonReader = new JSONReader(js);
        JSONArray jsonArray = jsonReader.getJSONArray(KEY_LIST);
        int len = jsonArray.length();
        // Sized from the list length. For an empty list no records are built, and pvxxU and pvxxI
        // stay as the empty lists made here.
        stationDispersionInfoList = new ArrayList<>();
        pvxx = new String[len];
        pvxxU = new ArrayList<>();
        pvxxI = new ArrayList<>();
        for(int i=0; i<len; i++){

            StationDispersionInfo info = new StationDispersionInfo();
            // Fresh lists for each entry so records do not share storage; after the loop the
            // fields point at the last entry's lists.
            pvxxU = new ArrayList<>();
            pvxxI = new ArrayList<>();
            JSONReader reader = new JSONReader(jsonArray.getJSONObject(i));
            info.setStationCode(reader.getString(KEY_STATION_CODE));
            info.setStationName(reader.getString(KEY_STATION_NAME));
            info.setDeviceName(reader.getString(KEY_DEVICE_NAME));
            info.setDispersion(reader.getString(KEY_DISPERSION));
            // keys pv1 .. pv14, each value formatted as "U/I"
            for(int j=0; j<14; j++) {
                // Builds the key by replacing xx in pvxx with the 1-based index: j=0 gives pv1,
                // j=13 gives pv14.
                String key= KEY_PV_XX.replaceFirst("xx",String.valueOf(j+1));

                pvxx[i] = reader.getString(key);
                // Text before the first slash goes to pvxxU and text after it to pvxxI; for
                // 650/8.2 that is 650 and 8.2. With no slash, indexOf returns -1: Math.max turns
                // the end of the first part into 0, leaving it empty, and the second part starts
                // at index 0, taking the whole string.
                String current = pvxx[i].substring(0,Math.max(0,pvxx[i].indexOf("/")));
                String voltage = pvxx[i].substring(pvxx[i].indexOf("/") + 1);

                pvxxU.add(current);
                pvxxI.add(voltage);
             }
            info.setPvxxI(pvxxI);
            info.setPvxxU(pvxxU);
            stationDispersionInfoList.add(info);
        }
        return true;
    }

    @Override
    public boolean fillSimulationData(Object in)
    {
        SecureRandom secureRandom = new SecureRandom();
        stationDispersionInfoList = new ArrayList<>();
        pvxxU = new ArrayList<>();
        pvxxI = new ArrayList<>();
        // Builds ten fake records whose codes and names are the loop index followed by fixed text.
        // Each record gets fourteen random pairs, with first values in 0..999 and second values in
        // 0..99.
        for(int i=0; i<10; i++){
            StationDispersionInfo info = new StationDispersionInfo();
            pvxxU = new ArrayList<>();
            pvxxI = new ArrayList<>();
            info.setStationCode(i +"6666");
            info.setStationName(i +"号电站");
            info.setDeviceName(i +"号设备");
            info.setDispersion(i +"5555");
            for(int j=0; j<14; j++) {
                pvxxU.add(String.valueOf(secureRandom.nextInt(1000)));
                pvxxI.add(String.valueOf(secureRandom.nextInt(100)));
            }
            info.setPvxxI(pvxxI);
            info.setPvxxU(pvxxU);
            stationDispersionInfoList.add(info);
        }
        return true;
    }

    public void setServerRet(ServerRet code){
        mRetCode = code;
    }

    public ServerRet getRetCode() {
        return mRetCode;
    }

    public List<StationDispersionInfo> getStationDispersionInfoList() {
        return stationDispersionInfoList;
    }

    @Override
    public String toString() {
        // Prints only the record list and the return code.
        return "StationDispersionList{" +
                "stationDispersionInfoList=" + stationDispersionInfoList +
                ", mRetCode=" + mRetCode +
                '}';
    }
}
