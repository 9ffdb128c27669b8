/*
 * Uploads a site's name, latitude and longitude for an esnCode as one JSON body, serialized with
 * Gson and posted through NetRequest.
 */
package com.galtevel.icleanpower.model.pnlogger;

import com.google.gson.Gson;
import com.galtevel.icleanpower.net.NetRequest;
import com.zhy.http.okhttp.callback.Callback;

import java.util.HashMap;
import java.util.Map;

public class ESNandNameSiteImple implements ESNandNameSiteModel {
    /**
     * 上传Name或经纬度
     */
    public static final String URL_UPLOAD_DATA="/devManager/devModify";
    NetRequest netRequest =NetRequest.getInstance();


    @Override
    public void upLoadData(String esnCode, String name, String latitude, String longitude, Callback callback) {
        Map<String ,String> params =new HashMap<>();
        params.put("esnCode",esnCode);
        params.put("name",name);
        params.put("latitude",latitude);
        params.put("longitude",longitude);
        // All four values are strings in the map, so latitude goes out as text such as "30.5", not
        // as a JSON number; the path is passed without NetRequest.IP.
        String str=new Gson().toJson(params);
        netRequest.asynPostJsonString(URL_UPLOAD_DATA,str,callback);

    }

    @Override
    public void cancelTask(String tag) {
        netRequest.cancelTagRequest(tag);
    }

    @Override
    public void cancelAllTask() {
        // Delegates to NetRequest's cancelAllRequset rather than cancelling by tag.
        netRequest.cancelAllRequset();
    }
}
