/*
 * Drives a station selection screen. It searches stations by name, loads the devices bound to a
 * station, loads one station's details, submits device binding changes and saves installed
 * capacity. Each method builds a request, passes it to the model with a callback, and reports one
 * result back to the view. A network failure shows the net_error toast and sends null or false.
 * The station search uses CommonCallback, which delivers a typed bean; the other four requests use
 * LogCallBack, which delivers raw JSON that the shared Gson instance parses.
 */
package com.galtevel.icleanpower.presenter.stationmanagement;

import com.google.gson.Gson;
import com.galtevel.icleanpower.MyApplication;
import com.galtevel.icleanpower.R;
import com.galtevel.icleanpower.bean.BaseEntity;
import com.galtevel.icleanpower.bean.common.LogCallBack;
import com.galtevel.icleanpower.bean.common.RetMsg;
import com.galtevel.icleanpower.bean.station.ChangeStationInfo;
import com.galtevel.icleanpower.bean.stationmagagement.ChangeStationBindInvsBean;
import com.galtevel.icleanpower.bean.stationmagagement.ISingerSelectPowerStationModel;
import com.galtevel.icleanpower.bean.stationmagagement.PowerStationListBean;
import com.galtevel.icleanpower.bean.stationmagagement.SaveDevCapData;
import com.galtevel.icleanpower.bean.stationmagagement.SingerSelectPowerStationModel;
import com.galtevel.icleanpower.bean.stationmagagement.StationManegementList;
import com.galtevel.icleanpower.bean.stationmagagement.SubDev;
import com.galtevel.icleanpower.bean.stationmagagement.UpdateStationDeviceReq;
import com.galtevel.icleanpower.net.CommonCallback;
import com.galtevel.icleanpower.presenter.BasePresenter;
import com.galtevel.icleanpower.utils.ToastUtil;
import com.galtevel.icleanpower.view.stationmanagement.ISingerSelectPowerStationView;

import java.util.ArrayList;
import java.util.HashMap;

import okhttp3.Call;

public class SingerSelectPowerStationPresenter extends BasePresenter<ISingerSelectPowerStationView, ISingerSelectPowerStationModel> {
    public final static String TAG = SingerSelectPowerStationPresenter.class.getSimpleName();
    /**
     * This single Gson instance is created in the constructor and reused by every LogCallBack
     * success handler to parse raw response JSON.
     */
    Gson gson;

    public SingerSelectPowerStationPresenter() {
        setModel(new SingerSelectPowerStationModel());
        gson = new Gson();
    }

    public void doGetPowerStations(String name) {
        HashMap<String, String> params = new HashMap<>();
        params.put("stationName", name);
        // CommonCallback is given PowerStationListBean.class, which is why the response can be
        // cast to that type below.
        model.getPowerStations(params, new CommonCallback(PowerStationListBean.class) {
            @Override
            public void onResponse(BaseEntity response, int id) {

                PowerStationListBean bean = (PowerStationListBean) response;
                // A search with no matches is reported as null, the same value sent on failure, so
                // the view cannot tell the two apart.
                if (bean.getData() != null && !bean.getData().isEmpty()) {
                    view.getPowerStations(bean);
                } else {
                    view.getPowerStations(null);
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                super.onError(call, e, id);
                ToastUtil.showMessage(MyApplication.getContext().getString(R.string.net_error));
                view.getPowerStations(null);
            }
        });
    }

    //请求绑定修改的设备
    public void doRequestUpdateBindDev(UpdateStationDeviceReq data) {
        model.requestUpdateBindDev(data, new LogCallBack() {
            @Override
            protected void onFailed(Exception e) {
                ToastUtil.showMessage(MyApplication.getContext().getString(R.string.net_error));
                view.updateBindDev(false);
            }

            @Override
            protected void onSuccess(String json) {
                RetMsg retMsg = gson.fromJson(json, RetMsg.class);
                // A reply that arrives but whose RetMsg is not a success is reported as false,
                // just like a network failure.
                if (retMsg.isSuccess()) {
                    view.updateBindDev(true);
                } else {
                    view.updateBindDev(false);
                }
            }
        });
    }

    //设置电站的安装容量
    public void doRequestSavePvCapacity(SaveDevCapData data) {
        model.requestSavePvCapacity(data, new LogCallBack() {
            @Override
            protected void onFailed(Exception e) {
                ToastUtil.showMessage(MyApplication.getContext().getString(R.string.net_error));
                view.SavePvCapacity(null);
            }

            @Override
            protected void onSuccess(String json) {
                RetMsg retMsg = gson.fromJson(json, RetMsg.class);
                // The whole RetMsg is passed on rather than a boolean. The view gets null on
                // network failure, so it must check for null before reading the success flag.
                view.SavePvCapacity(retMsg);
            }
        });
    }

    //获取绑定修改的设备列表
    public void doRequestBindInvs(String stationCode) {
        HashMap<String, String> params = new HashMap<>();
        // A single page of up to 1000 devices is requested, so any devices beyond the first 1000
        // for the station are not listed.
        params.put("page", "1");
        params.put("pageSize", "1000");
        params.put("stationCode", stationCode);
        model.requestBindInvs(params, new LogCallBack() {
            @Override
            protected void onFailed(Exception e) {
                ToastUtil.showMessage(MyApplication.getContext().getString(R.string.net_error));
                view.getBindInvs(null);
            }

            @Override
            protected void onSuccess(String json) {
                // If the server returns an empty list, the view receives this empty but non-null
                // list. Null is sent only when the body, its data or the list is missing.
                ArrayList<SubDev> devList = new ArrayList<>();
                ChangeStationBindInvsBean bean = gson.fromJson(json, ChangeStationBindInvsBean.class);
                if (bean != null && bean.getData() != null && bean.getData().getList() != null) {
                    for (ChangeStationBindInvsBean.DataBean.ListBean listBean : bean.getData().getList()) {
                        SubDev subDev = new SubDev();
                        subDev.setBusiName(listBean.getBusiName());
                        subDev.setEsnCode(listBean.getEsnCode());
                        subDev.setBusiCode(listBean.getBusiCode());
                        subDev.setModelVersionCode(listBean.getModelVersionCode());
                        subDev.setDevTypeId(listBean.getDevTypeId());
                        subDev.setId(listBean.getId());
                        subDev.setStationCode(listBean.getStationCode());
                        // Concatenating with "" converts the domain values to strings, because
                        // SubDev stores the area id and the second-level domain as text.
                        subDev.setAreaId("" + listBean.getDomainId());
                        subDev.setTwoLevelDomain("" + listBean.getTwoLevelDomain());
                        subDev.setCapacity(listBean.getCapacity());
                        devList.add(subDev);
                    }
                    // Devices keep the server's order, and the whole list is delivered in one view
                    // call.
                    view.getBindInvs(devList);
                } else {
                    view.getBindInvs(null);
                }
            }
        });
    }

    //获取电站信息
    public void doRequestPowerStationInfo(String stationCode) {
        model.requestPowerStationInfo(stationCode, new LogCallBack() {
            @Override
            protected void onFailed(Exception e) {
                ToastUtil.showMessage(MyApplication.getContext().getString(R.string.net_error));
                view.getPowerStationInfo(null);
            }

            @Override
            protected void onSuccess(String json) {
                StationManegementList stationManegementList = gson.fromJson(json, StationManegementList.class);
                ChangeStationInfo changeStationInfo = null;
                // Only the first entry of the returned list is used. The catch turns a missing
                // data object, a missing list or an empty list into a null result for the view
                // instead of a crash.
                try {
                    changeStationInfo = stationManegementList.getData().getList().get(0);
                    view.getPowerStationInfo(changeStationInfo);
                } catch (Exception e) {
                    view.getPowerStationInfo(null);
                    e.printStackTrace();
                }
            }
        });
    }
}
