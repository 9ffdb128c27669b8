/*
 * Presenter for the device picker. It posts straight to NetRequest rather than through a model,
 * for a paged device list and for the device type catalogue. Each result goes to the view only if
 * the response parses to the expected type and a view is attached.
 */
package com.galtevel.icleanpower.presenter.maintaince.defect;

import com.google.gson.Gson;
import com.galtevel.icleanpower.bean.BaseEntity;
import com.galtevel.icleanpower.bean.device.DevList;
import com.galtevel.icleanpower.bean.device.DevTypeListInfo;
import com.galtevel.icleanpower.model.maintain.defect.DefectModel;
import com.galtevel.icleanpower.net.CommonCallback;
import com.galtevel.icleanpower.net.NetRequest;
import com.galtevel.icleanpower.presenter.BasePresenter;
import com.galtevel.icleanpower.utils.log.L;
import com.galtevel.icleanpower.view.maintaince.defects.picker.device.IDevicePickerView;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

public class DevicePickerPresenter extends BasePresenter<IDevicePickerView, DefectModel> {
    private Gson gson = new Gson();

    /**
     * Builds a JSON form from the filters and posts it to /devManager/listDev; page and pageSize
     * are sent as decimal strings.
     */
    public void getDevList(String stationIds, int page, int pageSize, String devTypeId , String devName) {
        Map<String, String> params = new HashMap<>();
        // A null devTypeId leaves the key out entirely, while null stationIds or devName are sent
        // as empty strings.
        if (devTypeId != null){
            params.put("devTypeId", devTypeId);
        }
        params.put("pageSize", String.valueOf(pageSize));
        params.put("page", String.valueOf(page));
        params.put("stationIds", stationIds == null ? "" : stationIds);
        params.put("devName", devName == null ? "" : devName);
        NetRequest.getInstance().asynPostJson(NetRequest.IP + "/devManager/listDev", params, new CommonCallback(DevList.class) {
            @Override
            public void onError(Call call, Exception e, int id) {
                L.e(NetRequest.TAG,"Request /devManager/listDev error",e);
                if(view != null){
                    // On error, loadList receives null, so the view must treat a null list as a
                    // failure rather than an empty page.
                    view.loadList(null);
                }
            }

            @Override
            public void onResponse(BaseEntity response, int id) {
                if(response instanceof DevList && view != null){
                    view.loadList(((DevList) response).getList());
                }
            }
        });
    }

    /**
     * 获取设备类型信息；
     */
    public void getDevTypeInfo(){
        // Posts an empty parameter map, since the type catalogue takes no filters.
        NetRequest.getInstance().asynPostJson(NetRequest.IP + "/signalconf/getDevTypeInfo", new HashMap<String, String>(), new CommonCallback(DevTypeListInfo.class) {
            @Override
            public void onError(Call call, Exception e, int id) {
                // A failure is only logged, and the view is never notified, so it keeps whatever
                // type data it had.
                L.e(NetRequest.TAG,"/signalconf/getDevTypeInfo error",e);
            }

            @Override
            public void onResponse(BaseEntity response, int id) {
                if(response instanceof DevTypeListInfo && view != null){
                    view.loadDevInfo(((DevTypeListInfo) response));
                }
            }
        });
    }

}
