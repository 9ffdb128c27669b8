/*
 * Requests one page of the user's upgrade list and gives the view one of three results. A
 * readable, successful reply arrives as UpdateListBean. Any other reply arrives as an
 * UpdateErrorInfo built from the reply text. A failed request reaches requestFailed with the fixed
 * text "netError", not a localized string.
 */
package com.galtevel.icleanpower.presenter.personal;

import android.util.Log;

import com.galtevel.icleanpower.bean.BaseEntity;
import com.galtevel.icleanpower.bean.update.UpdateErrorInfo;
import com.galtevel.icleanpower.bean.update.UpdateListBean;
import com.galtevel.icleanpower.model.personal.DeviceUpdateModel;
import com.galtevel.icleanpower.net.CommonCallback;
import com.galtevel.icleanpower.presenter.BasePresenter;
import com.galtevel.icleanpower.view.personal.IDeviceUpdateView;

import java.util.HashMap;

import okhttp3.Call;

import org.json.JSONObject;

/**
 * Device upgrade packages of the signed-in user, page by page (/upgrade/listUpgradeDetailByUser).
 */
public class DeviceUpdateListPresenter extends BasePresenter<IDeviceUpdateView, DeviceUpdateModel> {
    public static final String TAG = DeviceUpdateListPresenter.class.getSimpleName();

    public DeviceUpdateListPresenter() {
        setModel(new DeviceUpdateModel());
    }

    /**
     * @param params page and pageSize
     */
    public void dorequestDeviceUpdateList(HashMap<String, Integer> params) {
        // CommonCallback is given the target class, so onResponse receives the reply already
        // parsed as UpdateListBean when it succeeds.
        model.requestDeviceUpdateList(params, new CommonCallback(UpdateListBean.class) {
            @Override
            public void onError(Call call, Exception e, int id) {
                Log.e(TAG, "request UpdateListBean failed " + e);
                if (view != null) {
                    view.requestFailed("netError");
                }
            }

            @Override
            public void onResponse(BaseEntity response, int id) {
                if (view == null) {
                    return;
                }
                // A null response and a reply the server refused both fall through to the error
                // path below.
                if (response != null && response.isSuccess()) {
                    view.getData(response);
                    return;
                }
                // Error details come from getMsg() read as JSON. A missing failCode gives 0 and a
                // missing message gives "", and text that is not JSON leaves the UpdateErrorInfo
                // empty. In every case it is still delivered.
                UpdateErrorInfo error = new UpdateErrorInfo();
                try {
                    JSONObject json = new JSONObject(getMsg());
                    error.setErrorCode(json.optInt("failCode"));
                    error.setMesssge(json.optString("message"));
                } catch (Exception e) {
                    Log.e(TAG, "onResponse: " + e);
                }
                // The view tells the outcomes apart by type, UpdateListBean against
                // UpdateErrorInfo.
                view.getData(error);
            }
        });
    }
}
