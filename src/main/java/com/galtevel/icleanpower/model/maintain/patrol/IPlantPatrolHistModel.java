/*
 * Declares the single request for a plant's inspection history, posting a parameter map and
 * answering through a CommonCallback, plus BaseModel cancellation.
 */
package com.galtevel.icleanpower.model.maintain.patrol;

import com.galtevel.icleanpower.model.BaseModel;
import com.galtevel.icleanpower.net.CommonCallback;

import java.util.Map;

/**
 *  巡检记录
 */

public interface IPlantPatrolHistModel extends BaseModel {
    String URL_INSPECT_HISTROY = "/inspect/listInspectHistory";
    void requestPlantPatrolHistroy(Map<String, String> params, CommonCallback callback);
}
