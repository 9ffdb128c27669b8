/*
 * Fetches a plant's inspection history by posting the parameter map to NetRequest.IP plus the
 * history path through the shared NetRequest.
 */
package com.galtevel.icleanpower.model.maintain.patrol;

import com.galtevel.icleanpower.net.CommonCallback;
import com.galtevel.icleanpower.net.NetRequest;

import java.util.Map;

/**
 * 巡检记录
 */

public class PlantPatrolHistModel implements IPlantPatrolHistModel {
    NetRequest request = NetRequest.getInstance();


    @Override
    public void cancelTask(String tag) {
        request.cancelTagRequest(tag);
    }

    /**
     * Uses cancelAllRequset rather than a single tag, unlike the run-log models.
     */
    @Override
    public void cancelAllTask() {
        request.cancelAllRequset();
    }

    @Override
    public void requestPlantPatrolHistroy(Map<String, String> params, CommonCallback callback) {
        String url = NetRequest.IP + URL_INSPECT_HISTROY;
        request.asynPostJson(url, params, callback);
    }
}
