package com.galtevel.icleanpower.presenter.maintaince.ivcurve;

import com.galtevel.icleanpower.bean.BaseEntity;
import com.galtevel.icleanpower.bean.ivcurve.AllIVData;
import com.galtevel.icleanpower.bean.ivcurve.ComparedBean;
import com.galtevel.icleanpower.bean.common.LogCallBack;
import com.galtevel.icleanpower.model.maintain.ivcurve.IVcurveModel;
import com.galtevel.icleanpower.net.CommonCallback;
import com.galtevel.icleanpower.presenter.BasePresenter;

import java.util.List;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONObject;

/**
 * 新建 IV 扫描任务（先检查所选设备，再建任务）和组串 IV 曲线对比。
 * The device check hands the view the reply's data as text: "true" (the devices can be scanned),
 * "false" (the check did not pass; the user may go on anyway), "noSetModuleInfo" (the devices have
 * no PV module set) or "null" (no data); "CheckFailed" when the check was refused or did not arrive.
 * Creating the task ends in "CreatIVNewTeskSuccess", "CreatIVNewTeskFailed" (refused or not sent)
 * or "error" (a reply that is no JSON).
 */
public class CreatIVNewTeskPresenter extends BasePresenter<CreatIVNewTeskView, IVcurveModel> {
    public static final String CHECK_FAILED = "CheckFailed";
    public static final String CREATE_SUCCESS = "CreatIVNewTeskSuccess";
    public static final String CREATE_FAILED = "CreatIVNewTeskFailed";

    public CreatIVNewTeskPresenter() {
        setModel(new IVcurveModel());
    }

    /**
     * 检查所选设备 {esnCodes}
     */
    public void requestIVDevList(Map<String, String> map) {
        model.requestCheckDev(map, new LogCallBack() {
            @Override
            protected void onSuccess(String response) {
                if (view == null) {
                    return;
                }
                try {
                    JSONObject object = new JSONObject(response);
                    if (object.optBoolean("success")) {
                        view.getData(String.valueOf(object.opt("data")));
                    } else {
                        view.getData(CHECK_FAILED);
                    }
                } catch (Exception e) {
                    view.getData(CHECK_FAILED);
                }
            }

            @Override
            protected void onFailed(Exception e) {
                if (view != null) {
                    view.getData(CHECK_FAILED);
                }
            }
        });
    }

    /**
     * 新建任务 {esnCodes, taskName, cleanStyle, isPredicted, scanPointNum, totalRadiation, batterySurfaceTemp}
     */
    public void creatTaskIV(Map<String, String> map) {
        model.creatTaskIV(map, new LogCallBack() {
            @Override
            protected void onSuccess(String response) {
                if (view == null) {
                    return;
                }
                try {
                    JSONObject object = new JSONObject(response);
                    view.getData(object.optBoolean("success") ? CREATE_SUCCESS : CREATE_FAILED);
                } catch (Exception e) {
                    view.getData("error");
                }
            }

            @Override
            protected void onFailed(Exception e) {
                if (view != null) {
                    view.getData(CREATE_FAILED);
                }
            }
        });
    }

    /**
     * 所选组串的 IV 曲线 {ids: [ComparedBean]}
     */
    public void requestIVCompared(Map<String, List<ComparedBean>> map) {
        model.requestIVCompared(map, new CommonCallback(AllIVData.class) {
            @Override
            public void onError(Call call, Exception e, int id) {
                super.onError(call, e, id);
                if (view != null) {
                    view.getDataFailed(e.toString());
                }
            }

            @Override
            public void onResponse(BaseEntity response, int id) {
                if (view == null) {
                    return;
                }
                if (response != null && response.isSuccess()) {
                    view.getData(response);
                } else {
                    view.getDataFailed(getMsg());
                }
            }
        });
    }
}
