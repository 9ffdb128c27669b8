/*
 * Requests the running progress of patrol tasks for a station view. In demo mode a locally filled
 * CountRunningProcessInfo is delivered at once. Otherwise PatrolModel makes the request, and the
 * callback passes either the parsed bean or null to view.getData.
 */
package com.galtevel.icleanpower.presenter.maintaince.patrol;

import com.galtevel.icleanpower.bean.BaseEntity;
import com.galtevel.icleanpower.bean.patrol.CountRunningProcessInfo;
import com.galtevel.icleanpower.model.maintain.patrol.PatrolModel;
import com.galtevel.icleanpower.net.CommonCallback;
import com.galtevel.icleanpower.presenter.BasePresenter;
import com.galtevel.icleanpower.utils.LocalData;
import com.galtevel.icleanpower.utils.log.L;
import com.galtevel.icleanpower.view.homepage.station.IStationView;

import java.util.Map;

import okhttp3.Call;

/**
 * 查询巡检任务进度
 */
public class CountRunningProcessPresenter extends BasePresenter<IStationView, PatrolModel> {

    private static final String TAG = "CountRunningProcessPresenter";
    public CountRunningProcessPresenter() {
        // Uses the shared PatrolModel instance, the same one MyPatrolsPresenter sets, rather than
        // a new model.
        setModel(PatrolModel.getInstance());
    }


    public void doRequestCountRunningProcess(Map<String, String> params) {
        // Constant-first equals keeps a null user mode on the network branch.
        if ("demo".equals(LocalData.getInstance().getUserMode())) {
            CountRunningProcessInfo info=new CountRunningProcessInfo();
            info.fillSimulationData(null);
            view.getData(info);
        } else {
        // The reply is expected to parse as CountRunningProcessInfo.
        model.requestCountRunningProcess(params, new CommonCallback(CountRunningProcessInfo.class) {
            @Override
            public void onError(Call call, Exception e, int id) {
                // Errors are only logged and turned into null for the view, so no message text
                // reaches it.
                L.e(TAG, "request CountRunningProcessInfo failed " + e);
                if (view != null) {
                    view.getData(null);
                }
            }

            @Override
            public void onResponse(BaseEntity response, int id) {
                // A null response is passed to the view here and handling stops.
                if (response == null) {
                    if (view != null) {
                        view.getData(null);
                    }
                    return;
                }
                if (view != null) {
                    view.getData(response);
                }
            }
        });
        }
    }

}
