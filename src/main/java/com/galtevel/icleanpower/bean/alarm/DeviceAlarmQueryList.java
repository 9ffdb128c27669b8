/*
 * Holds one page of device alarms together with its paging counters. parseJson has Gson build a
 * temporary instance of this same class from the JSON text and copies the list and the four
 * counters from it, so the JSON keys must match these field names. fillSimulationData instead
 * fills one page of ten generated alarms. The ServerRet passed to setServerRet is kept, and only
 * toString reads it.
 */
package com.galtevel.icleanpower.bean.alarm;

import com.google.gson.Gson;
import com.galtevel.icleanpower.bean.BaseEntity;
import com.galtevel.icleanpower.bean.ServerRet;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class DeviceAlarmQueryList extends BaseEntity {
    private static final String TAG = "DeviceAlarmQueryList";
    int total;
    int pageNo;
    int pageSize;
    int pageCount;



    /**
     * Null until parseJson, fillSimulationData or setList assigns it; after parseJson it is null
     * if the JSON has no "list" key.
     */
    List<DeviceAlarmInfo> list;

    ServerRet mRetCode;

    @Override
    public boolean parseJson(JSONObject jsonData) throws Exception {
        // A null object returns false and leaves every field unchanged.
        if (jsonData == null) {
            return false;
        }
        Gson gson = new Gson();
        // Gson skips the static TAG. Keys missing from the JSON leave the temporary's counters at
        // 0 and its list at null. A type mismatch throws out of this method.
        DeviceAlarmQueryList alarmQueryList = gson.fromJson(jsonData.toString(), DeviceAlarmQueryList.class);
        list = alarmQueryList.getList();
        total = alarmQueryList.getTotal();//总条目数
        pageNo = alarmQueryList.getPageNo();//当前页数
        pageSize = alarmQueryList.getPageSize();//每页显示条目数
        pageCount = alarmQueryList.getPageCount();//总共页数
        return true;
    }

    @Override
    public boolean fillSimulationData(Object data) {
        SecureRandom sec = new SecureRandom();
        // These counters agree with the ten items built below: page 1 is the only page, and it
        // holds ten items.
        total = 10;
        pageNo = 1;
        pageSize = 10;
        pageCount = 1;
        list = new ArrayList<>();
        for (int i = 0; i < 10; i++) {
            DeviceAlarmInfo alarmInfo = new DeviceAlarmInfo();
            // Each random long is multiplied by i and 1000 with wrapping long arithmetic, so item
            // 0 gets 0 for every id built this way.
            alarmInfo.setId(sec.nextLong()*i*1000);
            // This gives 0 for i = 0, and for i = 9 a value from 0 to 891.
            alarmInfo.setDevTypeId(sec.nextInt(100)*i);
            alarmInfo.setDevId(sec.nextLong()*i*1000);
            // The index comes first in the concatenation, e.g. i = 3 gives "36666".
            alarmInfo.setStationCode(i+"6666");
            alarmInfo.setStationName(i+"号电站");
            alarmInfo.setBusiCode(i+"5555");
            alarmInfo.setDevName(i+"号设备");
            // nextInt(n)+1 yields 1..n, so the status is 1..4, the act 1..6, the level 1..4 and
            // the alarm type 1..3.
            alarmInfo.setStatusId(sec.nextInt(4)+1);
            alarmInfo.setActId(sec.nextInt(6)+1);
            // The four dates step from one base by 100, 120, 130 and 150 per item, e.g. i = 2
            // gives base+200, +240, +260 and +300.
            alarmInfo.setRaiseDate(1487154508+i*100);
            alarmInfo.setCreateDate(1487154508+i*120);
            alarmInfo.setAckDate(1487154508+i*130);
            alarmInfo.setRecoverDate(1487154508+i*150);
            alarmInfo.setDomainId(sec.nextLong()*i*1000);
            alarmInfo.setModelVersionCode("IES 3.1."+i);
            alarmInfo.setAlarmId(sec.nextLong()*i*1000);
            alarmInfo.setCauseId(sec.nextLong()*i*1000);
            alarmInfo.setSequenceNum(sec.nextLong()*i*1000);
            alarmInfo.setWorkFlowId(sec.nextLong()*i*1000);
            alarmInfo.setAlarmName("电站报废风险");
            alarmInfo.setLevId(sec.nextInt(4)+1);
            alarmInfo.setAlarmTypeId(sec.nextInt(3)+1);
            list.add(alarmInfo);
        }
        return true;
    }

    public List<DeviceAlarmInfo> getList() {
        return list;
    }

    public void setList(List<DeviceAlarmInfo> list) {
        this.list = list;
    }

    @Override
    public void setServerRet(ServerRet mRetCode) {
        this.mRetCode = mRetCode;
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

    public int getPageCount() {
        return pageCount;
    }

    public void setPageCount(int pageCount) {
        this.pageCount = pageCount;
    }

    public static String getTAG() {
        return TAG;
    }

    @Override
    public String toString() {
        return "DeviceAlarmQueryList{" +
                "total=" + total +
                ", pageNo=" + pageNo +
                ", pageSize=" + pageSize +
                ", pageCount=" + pageCount +
                ", deviceAlarmInfoList=" + list +
                ", mRetCode=" + mRetCode +
                '}';
    }
}
