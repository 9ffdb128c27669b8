/*
 * Sends LoRa node commands to the server. Each of the five methods posts a JSON string built by
 * the caller to a bare path field through the shared NetRequest, and the result reaches the given
 * Callback. No state is kept between calls and no call order is enforced. Neither cancel method
 * does anything, so requests started here run without a way to stop them through this class.
 */
package com.galtevel.icleanpower.model.devicemanagement;

import com.galtevel.icleanpower.model.BaseModel;
import com.galtevel.icleanpower.net.NetRequest;
import com.zhy.http.okhttp.callback.Callback;

/**lora 节点设置
 */
public class NodeConfigModel implements BaseModel {
    /**
     * Handle from NetRequest.getInstance(), taken per model instance and used by all five
     * requests.
     */
    private NetRequest request = NetRequest.getInstance();

    /**
     * Same path that DevManagementModel.getLoraDevParam uses; like the other paths here, it
     * carries no NetRequest.IP prefix.
     */
    private String URL_GET_DEV_PARAM = "/devManager/wgDevParamGet";
    private String URL_SET_DEV_PARAM = "/devManager/wgDevParamSet";
    private String URL_SET_DEV_NODE = "/devManager/wgDevNodeSet";
    private String URL_GO_SEARCH = "/devManager/wgDoSearch";
    private String URL_DEV_RESET = "/devManager/wgDevReset";
    /**
     * 从设备 获取数据
     *
     * @param json 请求数据json
     */
    public void getLoraDevParam(String json, Callback callback) {
        request.asynPostJsonString(URL_GET_DEV_PARAM, json, callback);
    }

    /**
     * 从设备 设置参数
     *
     * @param json 请求数据json
     */
    public void setLoraDevParam(String json, Callback callback) {
        request.asynPostJsonString(URL_SET_DEV_PARAM, json, callback);
    }

    /**
     *  设置 的点位
     *
     * @param json 请求数据json
     */
    public void setLoraDevNode(String json, Callback callback) {
        request.asynPostJsonString(URL_SET_DEV_NODE, json, callback);
    }

    /**
     * 发起本地搜素
     *
     * @param json 请求数据json
     */
    public void loraDevGoSearch(String json, Callback callback) {
        request.asynPostJsonString(URL_GO_SEARCH, json, callback);
    }


    /**
     * 设备重置
     *
     * @param json 请求数据json
     */
    public void loraDevReset(String json, Callback callback) {
        request.asynPostJsonString(URL_DEV_RESET, json, callback);
    }

    /**
     * Empty, so a tag passed here cancels nothing through this model.
     */
    @Override
    public void cancelTask(String str) {
    }

    @Override
    public void cancelAllTask() {

    }
}
