/*
 * Wraps the pay center and order endpoints, covering head info, smart ESN, devices, order count,
 * creation, paging, amounts, products, deletion, discount, three order queries, receipt
 * confirmation and pay parameters. The constructor picks the base address once. Most calls put
 * that address in front of their path, but getSmartEsn and getDeviceList always use NetRequest.IP.
 * Methods taking a String hand it to asynPostJsonStringWithIp, and those taking a map use
 * asynPostJson. Both cancel methods do nothing.
 */
package com.galtevel.icleanpower.model.personal;

import com.galtevel.icleanpower.model.BaseModel;
import com.galtevel.icleanpower.net.NetRequest;
import com.galtevel.icleanpower.utils.LocalData;
import com.zhy.http.okhttp.callback.Callback;

import java.util.Map;

/**
 * @description: 支付中心、订单请求
 **/
public class PayCenterModel implements BaseModel {
    /**
     * These paths are declared without modifiers, so they are package-private instance fields, not
     * constants inherited from an interface.
     */
    String URL_PAY_CENTER_HEADINFO = "/instruApp/headInfo";
    String URL_GET_SMART_ESN = "/customer/getSmartEsn";
    String URL_COUNT_PAYORDER = "/instruApp/countPayOrder";
    String URL_DEVICE_LIST = "/instruApp/getAppCustomer";
    String URL_CREATER_ORDER = "/instruApp/createOrder";
    String URL_QUERY_ORDER = "/pay/queryOrder";
    String URL_WX_QUERY_ORDER = "/pay/wxQueryOrder";
    String URL_ALI_QUERY_ORDER = "/pay/aliPayQueryOrder";
    String URL_ORDER_LIST = "/instruApp/pageOrder";
    String URL_ORDER_AMOUNT = "/instruApp/getOrderAmount";
    String URL_AGIO = "/instruApp/getAgio";
    String URL_DEL_ORDER = "/instruApp/delOrder";
    String URL_ORDER_DEV = "/instruApp/pageOrderProduct";
    String URL_CONFIRM_ORDER = "/instruApp/confirmReceipt";
    String URL_GET_PAY_PARAM = "/instruApp/getPayParam";
    private NetRequest request;
    /**
     * The base address is fixed at construction, so later changes to the stored system type, code
     * or host are not seen by an existing instance.
     */
    private String BASE_IP;

    public PayCenterModel() {
        request = NetRequest.getInstance();
        // Uses NetRequest.IP only when the system type is PINNETTG and equals the system code. For
        // example, type PINNETTG with code PINNETTG takes NetRequest.IP, while any other code or
        // type falls back to the stored host URL. The system type must be non-null because equals
        // is called on it.
        if (LocalData.getInstance().getSystemType().equals("PINNETTG") && LocalData.getInstance().getSystemType().equals(LocalData.getInstance().getSystemCode())) {
            BASE_IP = NetRequest.IP;
        } else {
            BASE_IP = LocalData.getInstance().getHostUrl();
        }
    }

    /**
     * @param params
     * @param callback
     * @description: 获取smartEsn
     **/
    public void getSmartEsn(Map<String, String> params, Callback callback) {
        // Always uses NetRequest.IP and ignores BASE_IP, even when the host URL was chosen.
        request.asynPostJson(NetRequest.IP + URL_GET_SMART_ESN, params, callback);
    }

    /**
     * @param params
     * @param callback
     * @description: 获取设备列表
     **/
    public void getDeviceList(Map<String, String> params, Callback callback) {
        // Like getSmartEsn, this is bound to NetRequest.IP whatever BASE_IP holds.
        request.asynPostJson(NetRequest.IP + URL_DEVICE_LIST, params, callback);
    }

    /**
     * @param params
     * @param callback
     * @description: 支付中心头部数据
     **/
    public void getPayCenterHeadInfo(String params, Callback callback) {
        // The caller builds the body string; this method only adds the URL and passes the string
        // through.
        request.asynPostJsonStringWithIp(BASE_IP + URL_PAY_CENTER_HEADINFO, params, callback);
    }

    /**
     * @param params
     * @param callback
     * @description: 订单数量
     **/
    public void getPayOrderCount(Map<String, String> params, Callback callback) {
        // Order count takes a map, unlike the paged order calls, and posts it with asynPostJson.
        request.asynPostJson(BASE_IP + URL_COUNT_PAYORDER, params, callback);
    }

    /**
     * @param params
     * @param callback
     * @description: 创建订单
     **/
    public void createOrder(String params, Callback callback) {
        request.asynPostJsonStringWithIp(BASE_IP + URL_CREATER_ORDER, params, callback);
    }

    /**
     * @param params
     * @param callback
     * @description: 分页订单列表
     **/
    public void queryOrderList(String params, Callback callback) {
        request.asynPostJsonStringWithIp(BASE_IP + URL_ORDER_LIST, params, callback);
    }

    /**
     * @param params
     * @param callback
     * @description: 查询订单金额
     **/
    public void queryOrderAmount(String params, Callback callback) {
        request.asynPostJsonStringWithIp(BASE_IP + URL_ORDER_AMOUNT, params, callback);
    }

    /**
     * @param params
     * @param callback
     * @description: 查询订单产品
     **/
    public void queryOrderDev(String params, Callback callback) {
        request.asynPostJsonStringWithIp(BASE_IP + URL_ORDER_DEV, params, callback);
    }

    /**
     * @param params
     * @param callback
     * @description: 删除订单
     **/
    public void delOrder(String params, Callback callback) {
        request.asynPostJsonStringWithIp(BASE_IP + URL_DEL_ORDER, params, callback);
    }
    /**
     * @param params
     * @param callback
     * @description: 查询折扣
     **/
    public void getAgio(Map<String, String> params, Callback callback){
        request.asynPostJson(BASE_IP + URL_AGIO, params, callback);
    }
    /**
     * @description: 查询订单
     */
    public void queryOrder(Map<String, String> params, Callback callback){
        // queryOrder, wxQueryOrder and aliQueryOrder differ only in the path they post the same
        // map to.
        request.asynPostJson(BASE_IP + URL_QUERY_ORDER, params, callback);
    }

    public void wxQueryOrder(Map<String, String> params, Callback callback){
        request.asynPostJson(BASE_IP + URL_WX_QUERY_ORDER, params, callback);
    }

    public void aliQueryOrder(Map<String, String> params, Callback callback){
        request.asynPostJson(BASE_IP + URL_ALI_QUERY_ORDER, params, callback);
    }
    /**
     * @description: 确认收货
     *
     */
    public void confirmOrder(Map<String, String> params, Callback callback){
        request.asynPostJson(BASE_IP + URL_CONFIRM_ORDER, params, callback);
    }
    /**
     * @description: 获取支付参数
     */
    public void getPayParam(Map<String, String> params, Callback callback){
        request.asynPostJson(BASE_IP + URL_GET_PAY_PARAM, params, callback);
    }
    @Override
    public void cancelTask(String tag) {

    }

    @Override
    public void cancelAllTask() {

    }
}
