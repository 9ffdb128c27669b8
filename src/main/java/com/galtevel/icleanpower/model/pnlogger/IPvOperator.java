/*
 * Declares device binding, site name and coordinate upload, and second-line name and child-device
 * queries; unlike the other interfaces here, it does not extend BaseModel.
 */
package com.galtevel.icleanpower.model.pnlogger;

import com.zhy.http.okhttp.callback.Callback;

import java.util.List;

public interface IPvOperator {


    /**
     * 给通讯单元绑定设备
     */
    void setPvData(List<String> esns, List<String> pvValues, Callback callback);

    /**
     * 站点名称及经纬度编辑
     */
    void upLoadData(String esnCode, String name, String latitude, String longitude, Callback callback);

    void getSecondName(String esnCode, Callback callback);

    void queryChildDevice(String esnCode, Callback callback);

}
