package com.galtevel.icleanpower.view.maintaince.monitor;

import java.security.SecureRandom;

/**
 * One station as the older maintenance home lists it (StationInfos): its name, installed capacity
 * and current power. initDemo fills a sample station.
 */
public class StationShowInfo {

    public String stationName;
    public String installCapacity;
    public String currentPower;

    public void initDemo() {
        SecureRandom random = new SecureRandom();
        int index = random.nextInt(100);
        stationName = "成都天府" + index + "号站";
        installCapacity = (100 + random.nextInt(1000)) + "kW";
        currentPower = random.nextInt(1000) + "kW";
    }
}
