package com.galtevel.icleanpower.bean.stationmagagement;

/**
 * Reply of the station price update read with Gson.
 */
public class UpdatePriceResult {

    private boolean success;

    public boolean isSuccess() {
        return success;
    }
}
