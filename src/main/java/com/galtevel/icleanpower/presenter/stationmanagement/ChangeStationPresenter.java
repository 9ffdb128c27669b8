package com.galtevel.icleanpower.presenter.stationmanagement;

import com.google.gson.Gson;
import com.galtevel.icleanpower.bean.BaseEntity;
import com.galtevel.icleanpower.bean.common.LogCallBack;
import com.galtevel.icleanpower.bean.stationmagagement.CameraInfoList;
import com.galtevel.icleanpower.bean.stationmagagement.ChangeStationBindInvsBean;
import com.galtevel.icleanpower.bean.stationmagagement.ChangeStationBindInvsInfo;
import com.galtevel.icleanpower.bean.stationmagagement.ChangeStationDevResultBean;
import com.galtevel.icleanpower.bean.stationmagagement.ChangeStationDevResultInfo;
import com.galtevel.icleanpower.bean.stationmagagement.ChangeStationDeviceBean;
import com.galtevel.icleanpower.bean.stationmagagement.ChangeStationDeviceInfo;
import com.galtevel.icleanpower.bean.stationmagagement.ChangeStationResultBean;
import com.galtevel.icleanpower.bean.stationmagagement.ChangeStationResultInfo;
import com.galtevel.icleanpower.bean.stationmagagement.DevCapByIdData;
import com.galtevel.icleanpower.bean.stationmagagement.SaveCapMassage;
import com.galtevel.icleanpower.bean.stationmagagement.UpdatePriceResult;
import com.galtevel.icleanpower.bean.stationmagagement.UpdatePriceResultInfo;
import com.galtevel.icleanpower.model.stationmanagement.ChangeStationModel;
import com.galtevel.icleanpower.net.CommonCallback;
import com.galtevel.icleanpower.presenter.BasePresenter;
import com.galtevel.icleanpower.utils.log.L;
import com.galtevel.icleanpower.view.stationmanagement.changestationinfo.IChangeStationView;

import java.util.HashMap;

import okhttp3.Call;

/**
 * 修改电站: saves a station's information and prices, binds and unbinds its devices, reads and
 * saves the capacity of their strings and lists its cameras. Each reply reaches the view's getData
 * wrapped in its entity; a failed request reaches it as null.
 */
public class ChangeStationPresenter extends BasePresenter<IChangeStationView, ChangeStationModel> {
    private static final String TAG = "ChangeStationPresenter";

    private Gson gson = new Gson();

    public ChangeStationPresenter() {
        setModel(new ChangeStationModel());
    }

    public void setView(IChangeStationView view) {
        onViewAttached(view);
    }

    private void deliver(BaseEntity entity) {
        if (view != null) {
            view.getData(entity);
        }
    }

    /**
     * @param json a station update ({type, station{id, ...}}); answered by ChangeStationResultInfo
     */
    public void requestStationUpdate(String json) {
        model.requestStationUpdate(json, new LogCallBack() {
            @Override
            protected void onSuccess(String response) {
                ChangeStationResultInfo info = new ChangeStationResultInfo();
                try {
                    info.setChangeStationResultBean(gson.fromJson(response, ChangeStationResultBean.class));
                } catch (Exception e) {
                    L.e(TAG, "requestStationUpdate", e);
                }
                deliver(info);
            }

            @Override
            protected void onFailed(Exception e) {
                deliver(null);
            }
        });
    }

    /**
     * @param json UpdataPriceReq as JSON; answered by UpdatePriceResultInfo
     */
    public void requestUpdatePrice(String json) {
        model.requestUpdatePrice(json, new LogCallBack() {
            @Override
            protected void onSuccess(String response) {
                UpdatePriceResultInfo info = new UpdatePriceResultInfo();
                UpdatePriceResult result = null;
                try {
                    result = gson.fromJson(response, UpdatePriceResult.class);
                } catch (Exception e) {
                    L.e(TAG, "requestUpdatePrice", e);
                }
                info.setUpdatePriceResult(result != null ? result : new UpdatePriceResult());
                deliver(info);
            }

            @Override
            protected void onFailed(Exception e) {
                deliver(null);
            }
        });
    }

    /**
     * @param params stationCode; the station's loggers with their devices and its single devices
     *               arrive as ChangeStationDeviceInfo
     */
    public void requestStationGetBindDev(HashMap<String, String> params) {
        model.requestStationGetBindDev(params, new LogCallBack() {
            @Override
            protected void onSuccess(String response) {
                ChangeStationDeviceInfo info = new ChangeStationDeviceInfo();
                try {
                    info.setChangeStationDeviceBean(gson.fromJson(response, ChangeStationDeviceBean.class));
                } catch (Exception e) {
                    L.e(TAG, "requestStationGetBindDev", e);
                }
                deliver(info);
            }

            @Override
            protected void onFailed(Exception e) {
                deliver(null);
            }
        });
    }

    /**
     * @param json UnbindDevReq as JSON
     * @param pos  the list row of the device, handed back in ChangeStationDevResultInfo
     */
    public void requestStationUnBindDev(String json, int pos) {
        model.requestStationUnBindDev(json, new DevResultCallBack(pos));
    }

    /**
     * @param json UpdateStationDeviceReq as JSON
     * @param pos  -1 for the save of the whole list, handed back in ChangeStationDevResultInfo
     */
    public void requestUpdateBindDev(String json, int pos) {
        model.requestUpdateBindDev(json, new DevResultCallBack(pos));
    }

    /**
     * @param params page, pageSize, stationCode; answered by ChangeStationBindInvsInfo
     */
    public void requestGetBindInvs(HashMap<String, String> params) {
        model.requestGetBindInvs(params, new LogCallBack() {
            @Override
            protected void onSuccess(String response) {
                ChangeStationBindInvsInfo info = new ChangeStationBindInvsInfo();
                try {
                    info.setChangeStationBindInvsBean(gson.fromJson(response, ChangeStationBindInvsBean.class));
                } catch (Exception e) {
                    L.e(TAG, "requestGetBindInvs", e);
                }
                deliver(info);
            }

            @Override
            protected void onFailed(Exception e) {
                deliver(null);
            }
        });
    }

    /**
     * @param params devId; the capacity of each of its strings arrives as DevCapByIdData
     */
    public void requestDevCapData(HashMap<String, String> params) {
        model.requestDevCapData(params, new CommonCallback(DevCapByIdData.class) {
            @Override
            public void onResponse(BaseEntity response, int id) {
                deliver(response);
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                super.onError(call, e, id);
                deliver(null);
            }
        });
    }

    /**
     * @param json SaveDevCapData as JSON; answered by SaveCapMassage
     */
    public void saveDevCapData(String json) {
        model.saveDevCapData(json, new LogCallBack() {
            @Override
            protected void onSuccess(String response) {
                SaveCapMassage massage = null;
                try {
                    massage = gson.fromJson(response, SaveCapMassage.class);
                } catch (Exception e) {
                    L.e(TAG, "saveDevCapData", e);
                }
                deliver(massage);
            }

            @Override
            protected void onFailed(Exception e) {
                deliver(null);
            }
        });
    }

    /**
     * @param params stationCode; the station's cameras arrive as CameraInfoList
     */
    public void requestCameraInfo(HashMap<String, String> params) {
        model.requestCameraInfo(params, new CommonCallback(CameraInfoList.class) {
            @Override
            public void onResponse(BaseEntity response, int id) {
                deliver(response);
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                super.onError(call, e, id);
                deliver(null);
            }
        });
    }

    /**
     * Reads a bind or unbind reply into ChangeStationDevResultInfo with the row it is for.
     */
    private class DevResultCallBack extends LogCallBack {
        private final int pos;

        DevResultCallBack(int pos) {
            this.pos = pos;
        }

        @Override
        protected void onSuccess(String response) {
            ChangeStationDevResultInfo info = new ChangeStationDevResultInfo();
            info.setPos(pos);
            try {
                info.setChangeStationDevResultBean(gson.fromJson(response, ChangeStationDevResultBean.class));
            } catch (Exception e) {
                L.e(TAG, "bind devices", e);
            }
            deliver(info);
        }

        @Override
        protected void onFailed(Exception e) {
            deliver(null);
        }
    }
}
