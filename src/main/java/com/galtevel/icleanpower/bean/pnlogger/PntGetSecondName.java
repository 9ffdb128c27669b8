package com.galtevel.icleanpower.bean.pnlogger;

import java.util.List;

/**
 * The "data" of /galtevelDc/getPnloggerSecondName: the devices the platform knows below a logger.
 */
public class PntGetSecondName {
    private List<SecondName> secondDeviceList;

    public List<SecondName> getSecondDeviceList() {
        return secondDeviceList;
    }
}
