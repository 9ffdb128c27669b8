/*
 * Fetches the list of newly accessed devices for the logged-in user and passes it to the attached
 * view. The request goes to the model with a typed callback, and the view gets exactly one
 * getNewDeviceInfos call per request: the response bean when its data list has entries, or null
 * when the list is null or empty or the request fails.
 */
package com.galtevel.icleanpower.presenter.stationmanagement;

import com.galtevel.icleanpower.MyApplication;
import com.galtevel.icleanpower.R;
import com.galtevel.icleanpower.bean.BaseEntity;
import com.galtevel.icleanpower.bean.stationmagagement.DevInfoListBean;
import com.galtevel.icleanpower.model.stationmanagement.INewDeviceAccessModel;
import com.galtevel.icleanpower.model.stationmanagement.NewDeviceAccessModel;
import com.galtevel.icleanpower.net.CommonCallback;
import com.galtevel.icleanpower.presenter.BasePresenter;
import com.galtevel.icleanpower.utils.LocalData;
import com.galtevel.icleanpower.utils.ToastUtil;
import com.galtevel.icleanpower.view.stationmanagement.INewDeviceAccessView;

import java.util.HashMap;

import okhttp3.Call;

/**
 * 新设备接入
 */
public class NewDeviceAccessPresenter extends BasePresenter<INewDeviceAccessView, INewDeviceAccessModel> {
    public final static String TAG = NewDeviceAccessPresenter.class.getSimpleName();

    public NewDeviceAccessPresenter() {
        // The model must be set here because doGetNewDeviceInfos calls it directly.
        setModel(new NewDeviceAccessModel());
    }

    public void doGetNewDeviceInfos() {
        HashMap<String, String> params = new HashMap<>();
        // The user id comes from the LocalData singleton and is converted to a string, because the
        // params map holds strings only.
        params.put("userId", String.valueOf(LocalData.getInstance().getUserId()));
        model.getNewDeviceInfos(params, new CommonCallback(DevInfoListBean.class) {
            @Override
            public void onResponse(BaseEntity response, int id) {
                // The callback runs after the request completes, so the view may have been
                // detached by then; in that case the result is dropped.
                if (view != null) {
                    DevInfoListBean bean = (DevInfoListBean) response;
                    // A null list and an empty list are both reported as null, so the view needs
                    // only one check for "no devices".
                    if (bean.getData() != null && !bean.getData().isEmpty()) {
                        view.getNewDeviceInfos(response);
                    } else {
                        view.getNewDeviceInfos(null);
                    }

                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                // The base handler runs first, then the toast is shown; after that the view is
                // cleared with null, the same as for an empty result.
                super.onError(call, e, id);
                ToastUtil.showMessage(MyApplication.getContext().getString(R.string.net_error));
                if (view != null) {
                    view.getNewDeviceInfos(null);
                }
            }
        });
    }
}
