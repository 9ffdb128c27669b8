package com.galtevel.icleanpower.presenter.maintaince.ivcurve;

import com.galtevel.icleanpower.bean.BaseEntity;
import com.galtevel.icleanpower.bean.ResultInfo;
import com.galtevel.icleanpower.bean.ivcurve.FaultListBean;
import com.galtevel.icleanpower.bean.ivcurve.FaultStaticsBean;
import com.galtevel.icleanpower.bean.ivcurve.IVBasicInfo;
import com.galtevel.icleanpower.bean.ivcurve.IVTaskListBean;
import com.galtevel.icleanpower.bean.ivcurve.IVTaskProcessBean;
import com.galtevel.icleanpower.bean.ivcurve.StationFaultListBean;
import com.galtevel.icleanpower.bean.ivcurve.StringIVData;
import com.galtevel.icleanpower.bean.ivcurve.TaskResultBean;
import com.galtevel.icleanpower.model.maintain.ivcurve.IVcurveModel;
import com.galtevel.icleanpower.net.CommonCallback;
import com.galtevel.icleanpower.presenter.BasePresenter;
import com.galtevel.icleanpower.view.maintaince.main.IIVCurveView;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

/**
 * IV 曲线诊断：任务列表、进度、停止任务、失败原因、任务结果和故障统计。Every reply reaches the view
 * through getData, parsed as the bean the request names; a request that fails or is refused gives
 * getData(null).
 */
public class IVCurvePresenter extends BasePresenter<IIVCurveView, IVcurveModel> {
    /** tag of the ResultInfo that answers a stop request */
    public static final String TAG_STOP_TASK = "stopTask";
    /** tag of the ResultInfo that carries a failed task's cause as its data */
    public static final String TAG_FAIL_CAUSE = "failCause";

    public IVCurvePresenter() {
        setModel(new IVcurveModel());
    }

    /** {page, pageSize} */
    public void doRequestListTask(Map<String, String> params) {
        model.requestListTask(params, new ViewCallback(IVTaskListBean.class));
    }

    /** {taskIds: ids joined by ","} */
    public void doRequestTaskProcess(Map<String, String> params) {
        model.requestTaskProcess(params, new ViewCallback(IVTaskProcessBean.class));
    }

    public void doRequestStopTask(long taskId) {
        model.requestStopTask(taskId, new ViewCallback(ResultInfo.class, TAG_STOP_TASK));
    }

    /** {taskId} */
    public void doRequestFailCause(HashMap<String, Integer> params) {
        model.requestFailCause(params, new ViewCallback(ResultInfo.class, TAG_FAIL_CAUSE));
    }

    /** {taskId, page, pageSize} */
    public void doRequestListTaskResult(Map<String, Long> params) {
        model.requestListTaskResult(params, new ViewCallback(TaskResultBean.class));
    }

    /** {taskId} */
    public void doRequestFaultStatics(Map<String, String> params) {
        model.requestFaultStatics(params, new ViewCallback(FaultStaticsBean.class));
    }

    /** {taskId, errorCode, page, pageSize} */
    public void doRequestListFault(Map<String, String> params) {
        model.requestListFault(params, new ViewCallback(FaultListBean.class));
    }

    /** {taskId, stationCode} */
    public void doRequestStationFault(Map<String, String> params) {
        model.requestStationFault(params, new ViewCallback(StationFaultListBean.class));
    }

    /** {taskId, stationCode} */
    public void doRequestBasicInfor(Map<String, String> params) {
        model.requestBasicInfor(params, new ViewCallback(IVBasicInfo.class));
    }

    /** {id, taskId} */
    public void doRequestStringIV(Map<String, String> params) {
        model.requestStringIV(params, new ViewCallback(StringIVData.class));
    }

    private class ViewCallback extends CommonCallback {

        ViewCallback(Class<? extends BaseEntity> clazz) {
            super(clazz);
        }

        ViewCallback(Class<? extends BaseEntity> clazz, String tag) {
            super(clazz, tag);
        }

        @Override
        public void onError(Call call, Exception e, int id) {
            super.onError(call, e, id);
            if (view != null) {
                view.getData(null);
            }
        }

        @Override
        public void onResponse(BaseEntity response, int id) {
            if (view == null) {
                return;
            }
            // a ResultInfo reaches the view also when refused: its screen tells the two apart
            if (response instanceof ResultInfo || (response != null && response.isSuccess())) {
                view.getData(response);
            } else {
                view.getData(null);
            }
        }
    }
}
