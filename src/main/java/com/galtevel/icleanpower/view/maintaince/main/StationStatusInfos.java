/*
 * Holds a list of station summary rows and can fill it with ten generated demo entries. The list
 * stays null until initDemoData runs, so getStationInfos returns null before that call.
 */
package com.galtevel.icleanpower.view.maintaince.main;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.List;

public class StationStatusInfos {

    private List<StationInfo> stationInfos;


    public List<StationInfo> getStationInfos() {
        return stationInfos;
    }

    /**
     * Holds one station row. Every figure is kept as a display string, and both flags start out
     * false.
     */
    public static  class StationInfo{
        public String name;
        public String warning;
        public String deviceWarn;
        public String perPower;
        public String power;
        public String nowElec;
        public String validHours;
        public String installCapacity;
        public boolean isPkChecked;
        public boolean isShowPk;
    }


    public void initDemoData(){
        // Creates the list on first use, then clears it, so repeated calls replace the ten entries
        // instead of appending more.
        if(stationInfos ==null) stationInfos = new ArrayList<>();
        stationInfos.clear();
        SecureRandom secureRandom = new SecureRandom();
        for(int i = 0;i<10;i++){
            StationInfo stationInfo = new StationInfo();
            stationInfo.name = "成都天府"+i+"号站";
            // Each figure is an offset plus a random bound, so warning lies between 5 and 104, and
            // validHours between 3 and 12 with an h suffix.
            stationInfo.warning = String.valueOf(5+secureRandom.nextInt(100));
            stationInfo.deviceWarn = String.valueOf(9+secureRandom.nextInt(1000));
            stationInfo.perPower = (7+secureRandom.nextInt(100))+"";
            stationInfo.power = (8+secureRandom.nextInt(1000))+"";
            stationInfo.nowElec = (5+secureRandom.nextInt(10000))+"";
            stationInfo.validHours = (3+secureRandom.nextInt(10))+"h";
            stationInfo.installCapacity = (4+secureRandom.nextInt(1000))+"kW";
            stationInfos.add(stationInfo);
        }
    }
}
