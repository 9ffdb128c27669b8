package com.galtevel.icleanpower.view.pnlogger;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * What the PV set-up of the logger in hand has gathered until its logger is bound to a plant:
 * the PV string capacities per device ESN and the device names per ESN. ScanActivity starts a new
 * logger with both empty.
 */
public class PnlCache {

    private static final Map<String, List<String>> pvInfos = new HashMap<>();
    private static final Map<String, String> pvNames = new HashMap<>();

    public static Map<String, List<String>> getPvInfos() {
        return pvInfos;
    }

    public static void putPvInfo(Map<String, List<String>> infos) {
        pvInfos.putAll(infos);
    }

    public static void clearPvInfo() {
        pvInfos.clear();
    }

    public static Map<String, String> getPvNames() {
        return pvNames;
    }

    public static void setPvNames(Map<String, String> names) {
        pvNames.clear();
        pvNames.putAll(names);
    }

    public static void clearPvName() {
        pvNames.clear();
    }

    public static void clearPvMap() {
        clearPvInfo();
        clearPvName();
    }
}
