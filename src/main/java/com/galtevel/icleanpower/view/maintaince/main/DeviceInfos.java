/*
 * Holds a list of alarm records and fills it with five fixed demo entries, one set for station
 * alarms and another for device alarms, chosen by the tag passed to initDemoData. The list is null
 * until initDemoData runs, and callers read it through getDeviceInfos.
 */
package com.galtevel.icleanpower.view.maintaince.main;

import java.util.ArrayList;
import java.util.List;

public class DeviceInfos {

    public static final int STATION_WARN = 0;
    public static final int DEVICE_WARN = 1;
    private List<DeviceInfo> deviceInfos;

    public List<DeviceInfo> getDeviceInfos() {
        return deviceInfos;
    }

    /**
     * The list is created once and cleared on each call, so repeated calls replace the entries
     * rather than adding to them. STATION_WARN picks the first set; any other tag, not only
     * DEVICE_WARN, picks the second.
     */
    public void initDemoData(int tag){
        if(deviceInfos == null){
            deviceInfos = new ArrayList<>();
        }
        deviceInfos.clear();
        if(tag == STATION_WARN){
            for(int i=0;i<5;i++){
                DeviceInfo r = new DeviceInfo();
                r.data = "123456";
                r.stationName = "成都天府" + i + "号站";
                r.warnName = "组串"+i+"反向";
                r.level = "一般";
                r.deviceName = "PV110SPC" + i;
                r.deviceType = "光伏板";
                r.time = "10:10";
                r.repair = "1、检查数采是否正常上电 2、检查数采与监控后台之间的网线连接是否正常 3、检查如故障依然存在，请联系服务热线";
                r.cause = "数采与监控后台之间通信中断";
                deviceInfos.add(r);
            }
        }else {
            for(int i=0;i<5;i++){
                DeviceInfo r = new DeviceInfo();
                r.data = "123456";
                r.stationName = "SUN200"+i+"逆变器";
                r.warnName = "设备" + i+ "通信中断";
                r.level = "提示";
                r.deviceName = "SUN200" + i;
                r.deviceType = "组串式逆变器";
                r.time = "10:10";
                r.repair = "1、请确认电网是否异常掉电，如果是请联系当地电力运营商；";
                r.cause = "电网异常掉电";
                deviceInfos.add(r);
            }
        }


    }

    /**
     * An inner, non-static class, so instances are made through a DeviceInfos object, as
     * initDemoData does. The two boolean flags are never set here and start false.
     */
    public class DeviceInfo{
        public String data;
        public String stationName;
        public String warnName;
        public String level;
        public String deviceName;
        public String deviceType;
        public String time;
        public String repair;
        public String cause;
        public boolean isShowZP;
        public boolean isZPChecked;
    }


}
