package com.galtevel.icleanpower.bean.pnlogger;

import java.util.List;

/**
 * The "data" of /station/getDevByEsn: the devices below the logger.
 */
public class SecondDeviceBean {
    private List<SecondInfo> subDevList;

    public List<SecondInfo> getSubDevList() {
        return subDevList;
    }
}
