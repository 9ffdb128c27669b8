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

    private CommonCallback callback(Class<? extends BaseEntity> clazz) {
        return new CommonCallback(clazz) {
            @Override
            public void onResponse(BaseEntity response, int id) {
                deliver(response);
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                super.onError(call, e, id);
                deliver(null);
            }
        };
    }

    /**
     * The whole reply read by Gson; null when it cannot be read.
     */
    private <T> T parse(String response, Class<T> clazz, String what) {
        try {
            return gson.fromJson(response, clazz);
        } catch (Exception e) {
            L.e(TAG, what, e);
            return null;
        }
    }

    /**
     * @param json a station update ({type, station{id, ...}}); answered by ChangeStationResultInfo
     */
    public void requestStationUpdate(String json) {
        model.requestStationUpdate(json, new ReplyCallBack() {
            @Override
            BaseEntity toEntity(String response) {
                ChangeStationResultInfo info = new ChangeStationResultInfo();
                info.setChangeStationResultBean(parse(response, ChangeStationResultBean.class, "requestStationUpdate"));
                return info;
            }
        });
    }

    /**
     * @param json UpdataPriceReq as JSON; answered by UpdatePriceResultInfo
     */
    public void requestUpdatePrice(String json) {
        model.requestUpdatePrice(json, new ReplyCallBack() {
            @Override
            BaseEntity toEntity(String response) {
                UpdatePriceResultInfo info = new UpdatePriceResultInfo();
                UpdatePriceResult result = parse(response, UpdatePriceResult.class, "requestUpdatePrice");
                info.setUpdatePriceResult(result != null ? result : new UpdatePriceResult());
                return info;
            }
        });
    }

    /**
     * @param params stationCode; the station's loggers with their devices and its single devices
     *               arrive as ChangeStationDeviceInfo
     */
    public void requestStationGetBindDev(HashMap<String, String> params) {
        model.requestStationGetBindDev(params, new ReplyCallBack() {
            @Override
            BaseEntity toEntity(String response) {
                ChangeStationDeviceInfo info = new ChangeStationDeviceInfo();
                info.setChangeStationDeviceBean(parse(response, ChangeStationDeviceBean.class, "requestStationGetBindDev"));
                return info;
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
        model.requestGetBindInvs(params, new ReplyCallBack() {
            @Override
            BaseEntity toEntity(String response) {
                ChangeStationBindInvsInfo info = new ChangeStationBindInvsInfo();
                info.setChangeStationBindInvsBean(parse(response, ChangeStationBindInvsBean.class, "requestGetBindInvs"));
                return info;
            }
        });
    }

    /**
     * @param params devId; the capacity of each of its strings arrives as DevCapByIdData
     */
    public void requestDevCapData(HashMap<String, String> params) {
        model.requestDevCapData(params, callback(DevCapByIdData.class));
    }

    /**
     * @param json SaveDevCapData as JSON; answered by SaveCapMassage
     */
    public void saveDevCapData(String json) {
        model.saveDevCapData(json, new ReplyCallBack() {
            @Override
            BaseEntity toEntity(String response) {
                return parse(response, SaveCapMassage.class, "saveDevCapData");
            }
        });
    }

    /**
     * @param params stationCode; the station's cameras arrive as CameraInfoList
     */
    public void requestCameraInfo(HashMap<String, String> params) {
        model.requestCameraInfo(params, callback(CameraInfoList.class));
    }

    /**
     * A reply read into the entity the view gets; a failed request reaches the view as null.
     */
    private abstract class ReplyCallBack extends LogCallBack {
        abstract BaseEntity toEntity(String response);

        @Override
        protected void onSuccess(String response) {
            deliver(toEntity(response));
        }

        @Override
        protected void onFailed(Exception e) {
            deliver(null);
        }
    }

    /**
     * Reads a bind or unbind reply into ChangeStationDevResultInfo with the row it is for.
     */
    private class DevResultCallBack extends ReplyCallBack {
        private final int pos;

        DevResultCallBack(int pos) {
            this.pos = pos;
        }

        @Override
        BaseEntity toEntity(String response) {
            ChangeStationDevResultInfo info = new ChangeStationDevResultInfo();
            info.setPos(pos);
            info.setChangeStationDevResultBean(parse(response, ChangeStationDevResultBean.class, "bind devices"));
            return info;
        }
    }
}
