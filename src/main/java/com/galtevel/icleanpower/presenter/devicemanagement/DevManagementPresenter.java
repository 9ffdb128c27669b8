/*
 * Presenter of the device-management screens. Each do- or get- method forwards or builds
 * parameters and sends them through DevManagementModel with a callback picked by the shape of the
 * reply. ViewCallback lets CommonCallback parse an entity. ReplyCallback parses the whole reply
 * text with Gson into a wrapper entity. DataListCallback reads data as a typed list for the
 * history methods of the view. SecondAuthCallback checks the password before starting a second
 * request. The only shared state is map, which is rebuilt from each untagged real-time reply
 * before the view is told about it. Every delivery checks that a view is still attached, except
 * the restart toasts, which go through the activity passed in.
 */
package com.galtevel.icleanpower.presenter.devicemanagement;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.galtevel.icleanpower.MyApplication;
import com.galtevel.icleanpower.R;
import com.galtevel.icleanpower.bean.BaseEntity;
import com.galtevel.icleanpower.bean.ResultInfo;
import com.galtevel.icleanpower.bean.common.LogCallBack;
import com.galtevel.icleanpower.bean.device.CurrencySignalDataInfoList;
import com.galtevel.icleanpower.bean.device.DevAlarmBean;
import com.galtevel.icleanpower.bean.device.DevChangeEntity;
import com.galtevel.icleanpower.bean.device.DevDetailBean;
import com.galtevel.icleanpower.bean.device.DevHistorySignalData;
import com.galtevel.icleanpower.bean.device.DevList;
import com.galtevel.icleanpower.bean.device.DevManagerGetSignalDataInfo;
import com.galtevel.icleanpower.bean.device.DevParamsBean;
import com.galtevel.icleanpower.bean.device.DevParamsInfo;
import com.galtevel.icleanpower.bean.device.DevParamsValEntity;
import com.galtevel.icleanpower.bean.device.DevTypeListInfo;
import com.galtevel.icleanpower.bean.device.GaltevelDevListStatus;
import com.galtevel.icleanpower.bean.device.HouseHoldInDevValInfo;
import com.galtevel.icleanpower.bean.device.HouseHoldInDevValbean;
import com.galtevel.icleanpower.bean.device.HouseholdRequestResult;
import com.galtevel.icleanpower.bean.device.HouseholdSetResult;
import com.galtevel.icleanpower.bean.device.NodeDevEntity;
import com.galtevel.icleanpower.bean.device.SignalData;
import com.galtevel.icleanpower.bean.device.SmartLoggerInfo;
import com.galtevel.icleanpower.bean.device.YhqLocationBean;
import com.galtevel.icleanpower.bean.device.YhqLocationInfo;
import com.galtevel.icleanpower.bean.device.YhqShinengResultBean;
import com.galtevel.icleanpower.bean.device.YhqShinengResultInfo;
import com.galtevel.icleanpower.model.devicemanagement.DevManagementModel;
import com.galtevel.icleanpower.net.CommonCallback;
import com.galtevel.icleanpower.presenter.BasePresenter;
import com.galtevel.icleanpower.utils.LocalData;
import com.galtevel.icleanpower.utils.ToastUtil;
import com.galtevel.icleanpower.utils.log.L;
import com.galtevel.icleanpower.view.devicemanagement.GaltevelDcActivity;
import com.galtevel.icleanpower.view.devicemanagement.HouseholdInvDataActivityNew;
import com.galtevel.icleanpower.view.devicemanagement.IDevManagementView;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 设备管理：设备列表、实时数据、告警、详情、历史数据、数采与户用逆变器的操作。
 * Every reply goes to view.getData as the entity of its kind, a failed request as null; the
 * history replies go to their own view methods (an empty list on failure).
 */
public class DevManagementPresenter extends BasePresenter<IDevManagementView, DevManagementModel> {
    /**
     * Used as the tag of the error reports written when a reply cannot be parsed.
     */
    public static final String TAG = DevManagementPresenter.class.getSimpleName();

    /**
     * 最近一次实时数据应答的 data：信号编码 → 信号的字段（HashMap），供按信号名遍历的页面使用
     */
    private Map<String, Object> map = new HashMap<>();

    /**
     * Creating the model here means requests can be sent before onViewAttached; their replies are
     * dropped if no view is attached by then.
     */
    public DevManagementPresenter() {
        setModel(new DevManagementModel());
    }

    /**
     * Returns the live reference, but keepSignalMap swaps in a new map on every untagged real-time
     * reply, so a caller that keeps an old reference goes on seeing the older reply.
     */
    public Map<String, Object> getMap() {
        return map;
    }

    /**
     * Entity replies go to view.getData; a failed request as null.
     */
    private class ViewCallback extends CommonCallback {
        /**
         * clazz is handed to CommonCallback as the entity type the reply is expected as.
         */
        ViewCallback(Class<? extends BaseEntity> clazz) {
            super(clazz);
        }

        /**
         * The tag is passed on to CommonCallback; SignalCallback uses this form to label real-time
         * replies per device type.
         */
        ViewCallback(Class<? extends BaseEntity> clazz, String tag) {
            super(clazz, tag);
        }

        @Override
        public void onError(Call call, Exception e, int id) {
            // CommonCallback's own error handling runs before the view is told, and the view sees
            // failure only as a null entity.
            super.onError(call, e, id);
            if (view != null) {
                view.getData(null);
            }
        }

        @Override
        public void onResponse(BaseEntity response, int id) {
            if (view != null) {
                view.getData(response);
            }
        }
    }

    /**
     * 设备列表 (/devManager/listDev)
     */
    public void doRequestDevList(Map<String, String> params) {
        // demo mode shows the simulation list without a request
        if ("demo".equals(LocalData.getInstance().getUserMode())) {
            // The simulated list is built locally and the params are not used in demo mode.
            DevList devList = new DevList();
            devList.fillSimulationData(null);
            if (view != null) {
                view.getData(devList);
            }
            // Returning here keeps demo mode from also sending a real request.
            return;
        }
        model.requestDevList(params, new ViewCallback(DevList.class));
    }

    /**
     * 设备类型 (/signalconf/getDevTypeInfo)
     */
    public void doRequestDevType(Map params) {
        // Takes a raw Map, so the key and value types are not checked at compile time.
        model.requestDevType(params, new ViewCallback(DevTypeListInfo.class));
    }

    /**
     * 设备实时数据 (/devManager/getSignalData)
     */
    public void doRequestGetSignalData(Map<String, String> params) {
        // The anonymous subclass adds the map update to the usual ViewCallback delivery.
        model.requestGetSignalData(params, new ViewCallback(DevManagerGetSignalDataInfo.class) {
            @Override
            public void onResponse(BaseEntity response, int id) {
                // keepSignalMap runs before super.onResponse, so when view.getData runs, getMap
                // already reflects this reply; getMsg() supplies the reply text that is parsed
                // again as JSON.
                keepSignalMap(getMsg());
                super.onResponse(response, id);
            }
        });
    }

    /**
     * 设备实时数据，应答带上 tag（设备类型）和 tag1（设备 id），一个页面可同时请求多台设备
     */
    public void doRequestGetSignalData(Map<String, String> params, String tag, final String tag1) {
        // Unlike the single-argument form, SignalCallback does not update map, so several tagged
        // replies at once leave the shared map untouched.
        model.requestGetSignalData(params, new SignalCallback(tag, tag1));
    }

    /**
     * 多台设备的实时数据 (/devManager/getDevsSignalData)
     */
    public void doRequestGetDevsSignalData(Map<String, String> params, String tag, final String tag1) {
        // Sends through the model's requestYHQRealTimeData but labels the reply the same way as
        // the tagged single-device request.
        model.requestYHQRealTimeData(params, new SignalCallback(tag, tag1));
    }

    /**
     * Adds tag1 to the reply entity so a view that waits on several devices can match each reply
     * to its device.
     */
    private class SignalCallback extends ViewCallback {
        private String tag1;

        SignalCallback(String tag, String tag1) {
            super(DevManagerGetSignalDataInfo.class, tag);
            this.tag1 = tag1;
        }

        @Override
        public void onResponse(BaseEntity response, int id) {
            // The instanceof check lets a reply of any other type, or a null one, pass through
            // unchanged.
            if (response instanceof DevManagerGetSignalDataInfo) {
                ((DevManagerGetSignalDataInfo) response).setTag1(tag1);
            }
            super.onResponse(response, id);
        }
    }

    /**
     * 通用设备的实时数据：按信号列出
     */
    public void doRequestCurrencySignalData(Map<String, String> params) {
        // Same model request as doRequestGetSignalData, but parsed as CurrencySignalDataInfoList
        // and without updating map.
        model.requestGetSignalData(params, new ViewCallback(CurrencySignalDataInfoList.class));
    }

    /**
     * 设备告警 (/devAlarm/queryDevAlarm)
     */
    public void doRequestDevAlarm(Map<String, String> params) {
        model.requestDevAlarmData(params, new ViewCallback(DevAlarmBean.class));
    }

    /**
     * 设备详情 (/devManager/queryDevDetail)
     */
    public void doRequestDevDetail(Map<String, String> params) {
        model.requestDevDetailData(params, new ViewCallback(DevDetailBean.class));
    }

    /**
     * 数采信息 (/devManager/querySmartLoggerInfo)
     */
    public void doQuerySmartLoggerInfo(Map<String, String> params) {
        model.ruerySmartLoggerInfo(params, new ViewCallback(SmartLoggerInfo.class));
    }

    /**
     * 数采下挂设备 (/devManager/queryHangingDeviceByParentId)
     */
    public void doRequestGaltevelDevList(Map<String, String> params) {
        // The reply uses the same DevList type as doRequestDevList.
        model.requestGaltevelDevList(params, new ViewCallback(DevList.class));
    }

    /**
     * 设备运行状态 (/devManager/listDevStatus)
     */
    public void doRequestGaltevelDevListStatus(Map<String, String> params) {
        model.requestGaltevelDevListStatus(params, new ViewCallback(GaltevelDevListStatus.class));
    }

    /**
     * 导出户用逆变器参数：data 为 false 表示设备没有参数
     */
    public void doRequestDevParamVal(Map<String, String> params) {
        model.requestDevParamsVal(params, new ViewCallback(DevParamsValEntity.class));
    }

    /**
     * 户用逆变器参数定义 (/devManager/getDevParams)
     */
    public void doRequestGetDevParams(String paramsJson) {
        // ReplyCallback hands the raw reply text to toEntity; Gson reads the whole text into
        // DevParamsBean, which is then wrapped in DevParamsInfo for the view.
        model.requestGetDevParams(paramsJson, new ReplyCallback() {
            @Override
            BaseEntity toEntity(String response) {
                DevParamsInfo info = new DevParamsInfo();
                info.setDevParamsBean(new Gson().fromJson(response, DevParamsBean.class));
                return info;
            }
        });
    }

    /**
     * 户用逆变器参数当前值 (/devManager/getDevParamVal)
     */
    public void doRequestGetDevParamsVal(String paramsJson) {
        // The current values are read from the whole reply into HouseHoldInDevValbean and wrapped
        // in HouseHoldInDevValInfo.
        model.requestHouseholdInvParamVal(paramsJson, new ReplyCallback() {
            @Override
            BaseEntity toEntity(String response) {
                HouseHoldInDevValInfo info = new HouseHoldInDevValInfo();
                info.setHouseHoldInDevValbean(new Gson().fromJson(response, HouseHoldInDevValbean.class));
                return info;
            }
        });
    }

    /**
     * 下发户用逆变器参数 (/devManager/householdInvParam)
     */
    public void doRequestHouseholdInvParam(String paramsJson) {
        // The raw reply text is kept next to the parsed HouseholdSetResult, so the view can read
        // both.
        model.requestHouseholdInvParam(paramsJson, new ReplyCallback() {
            @Override
            BaseEntity toEntity(String response) {
                HouseholdRequestResult result = new HouseholdRequestResult();
                result.setResultString(response);
                result.setHouseholdSetResult(new Gson().fromJson(response, HouseholdSetResult.class));
                return result;
            }
        });
    }

    /**
     * 优化器一键定位 (/devManager/optLocation)
     */
    public void doRequestYHQLocation(Map<String, String> params) {
        // The locate reply is read whole into YhqLocationBean and wrapped in YhqLocationInfo.
        model.requestYHQLocation(params, new ReplyCallback() {
            @Override
            BaseEntity toEntity(String response) {
                YhqLocationInfo info = new YhqLocationInfo();
                info.setYhqLocationBean(new Gson().fromJson(response, YhqLocationBean.class));
                return info;
            }
        });
    }

    /**
     * 换机前查询设备当前信息 (GET /devManager/queryDevChangeDetail)
     */
    public void doRequestDevChangeDetail(Map<String, String> params) {
        // The reply uses the same DevDetailBean type as doRequestDevDetail.
        model.requestDevChangeDetail(params, new ViewCallback(DevDetailBean.class));
    }

    /**
     * 更换设备 (/devManager/devChange)：data.result 为是否成功
     */
    public void doRequestDevChange(Map<String, String> params) {
        model.requestDevChange(params, new ViewCallback(DevChangeEntity.class));
    }

    /**
     * 刷新（升级）逆变器 (/dpu/refreshInverter)
     */
    public void doRequestRefreshInverter(Map<String, String> params) {
        // The reply is read as a ResultInfo.
        model.requestRefreshInverter(params, new ViewCallback(ResultInfo.class));
    }

    /**
     * LoRa 网关参数 (/devManager/wgDevParamGet)
     */
    public void getLoraDevParam(String paramsJson) {
        // Takes a prepared JSON string rather than a map, yet uses the same entity callback as the
        // map requests.
        model.getLoraDevParam(paramsJson, new ViewCallback(NodeDevEntity.class));
    }

    /**
     * 重启数采：先以用户密码做二次认证 (/user/secondAuth)，通过后下发远程重启 (/galtevelDc/remoteReset)
     */
    public void doRueryTwoPassWordData(final GaltevelDcActivity activity, Map<String, String> params, final String esnCode) {
        // Two steps run in order: params go to the second-authentication request, and only if its
        // reply reports success is the restart sent with esnCode as its only parameter. The view
        // hears only about a failed authentication, as null; the restart outcome is shown as a
        // toast.
        model.rueryTwoPassWordData(params, new SecondAuthCallback() {
            @Override
            void onAuthPassed() {
                Map<String, String> resetParams = new HashMap<>();
                resetParams.put("esnCode", esnCode);
                model.rueryRestartData(resetParams, new LogCallBack() {
                    @Override
                    protected void onSuccess(String response) {
                        // The success toast is skipped once the activity is finishing; the
                        // network-failure toast below has no such check.
                        if (activity.isFinishing()) {
                            return;
                        }
                        // isSuccess also gives false when the reply is not a JSON object, so an
                        // unreadable reply shows the failure message.
                        ToastUtil.showMessage(isSuccess(response) ? activity.getString(R.string.restart_command_sent)
                                : activity.getString(R.string.operation_failed));
                    }

                    @Override
                    protected void onFailed(Exception e) {
                        ToastUtil.showMessage(MyApplication.getContext().getString(R.string.net_error));
                    }
                });
            }
        });
    }

    /**
     * 切换优化器功能：二次认证通过后下发 (/devManager/optEnable)，optEnable 为切换后的状态
     */
    public void doRueryUserOperation(final HouseholdInvDataActivityNew activity, Map<String, String> params,
                                     final String devId, final boolean yhqShineng) {
        // Same two-step flow as the restart, but the second request switches the optimizer
        // function, and its reply goes to view.getData.
        model.rueryTwoPassWordData(params, new SecondAuthCallback() {
            @Override
            void onAuthPassed() {
                Map<String, String> enableParams = new HashMap<>();
                enableParams.put("devId", devId);
                // The flag is inverted into the requested state: yhqShineng true, meaning it is on
                // now, sends "0", and false sends "1".
                enableParams.put("optEnable", yhqShineng ? "0" : "1");
                // The reply is parsed whole into YhqShinengResultBean and delivered wrapped in
                // YhqShinengResultInfo.
                model.requestYHQShineng(enableParams, new ReplyCallback() {
                    @Override
                    BaseEntity toEntity(String response) {
                        YhqShinengResultInfo info = new YhqShinengResultInfo();
                        info.setYhqShinengResultBean(new Gson().fromJson(response, YhqShinengResultBean.class));
                        return info;
                    }
                });
            }
        });
    }

    /**
     * 设备可查询历史数据的信号 (/signalconf/queryDevUnifiedSignals)，data 为信号数组
     */
    public void doRequestDevHistorySignal(Map<String, String> params) {
        // The anonymous TypeToken subclass keeps the full List<DevHistorySignalData> type for Gson
        // at run time; the second argument labels the error report if parsing fails.
        model.requestDevHistorySingalData(params, new DataListCallback<DevHistorySignalData>(
                new TypeToken<List<DevHistorySignalData>>() {
                }.getType(), "queryDevUnifiedSignals") {
            @Override
            void deliver(List<DevHistorySignalData> list) {
                view.getHistorySignalData(list);
            }
        });
    }

    /**
     * 一个信号的历史数据 (/devManager/queryDevHistoryData)，data 为采样点数组
     */
    public void doRequestDevHistoryData(Map<String, String> params) {
        model.requestqueryDevHistoryData(params, new DataListCallback<SignalData>(
                new TypeToken<List<SignalData>>() {
                }.getType(), "queryDevHistoryData") {
            @Override
            void deliver(List<SignalData> list) {
                view.getgetHistoryData(list);
            }
        });
    }

    /**
     * 多个优化器同一信号的历史数据 (/devManager/queryOptHistoryData)，data 为每台一个采样点数组
     */
    public void doRequestOptHistoryData(Map<String, String> params) {
        // The nested TypeToken type reads data as a list of sample lists, one inner list per
        // optimizer.
        model.requestOptHistoryData(params, new DataListCallback<List<SignalData>>(
                new TypeToken<List<List<SignalData>>>() {
                }.getType(), "queryOptHistoryData") {
            @Override
            void deliver(List<List<SignalData>> list) {
                view.getOptHistoryData(list);
            }
        });
    }

    /**
     * Keeps the data of the last real-time reply as signal code → fields. JSON null values stay
     * JSONObject.NULL, whose text is "null".
     */
    private void keepSignalMap(String response) {
        // map is replaced before parsing starts, so a reply with no data object leaves an empty
        // map rather than the previous one; if parsing throws partway, only the entries already
        // added remain.
        map = new HashMap<>();
        try {
            // optJSONObject gives null when data is missing or is not an object, for example an
            // array, and the map then stays empty.
            JSONObject data = new JSONObject(response).optJSONObject("data");
            if (data == null) {
                return;
            }
            Iterator<String> keys = data.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                Object value = data.get(key);
                // Only object values are split into field maps; any other value, such as a number
                // or a string, is stored under its key as it is.
                if (value instanceof JSONObject) {
                    JSONObject signal = (JSONObject) value;
                    HashMap<String, Object> fields = new HashMap<>();
                    Iterator<String> names = signal.keys();
                    while (names.hasNext()) {
                        String name = names.next();
                        // Field values are stored as org.json gives them, so nested objects and
                        // arrays stay JSONObject and JSONArray.
                        fields.put(name, signal.get(name));
                    }
                    // A signal without a flag or value reads as the text "null".
                    if (!fields.containsKey("signalValue")) {
                        // For example, {"data":{"s1":{"signalName":"x"}}} maps s1 to signalName x
                        // with signalValue and signalFlag both JSONObject.NULL.
                        fields.put("signalValue", JSONObject.NULL);
                    }
                    if (!fields.containsKey("signalFlag")) {
                        fields.put("signalFlag", JSONObject.NULL);
                    }
                    map.put(key, fields);
                } else {
                    map.put(key, value);
                }
            }
        } catch (Exception e) {
            L.e(TAG, "signal data", e);
        }
    }

    /**
     * Reads the top-level success flag; a missing key, or text that is not a JSON object, counts
     * as false.
     */
    private static boolean isSuccess(String response) {
        try {
            return new JSONObject(response).optBoolean("success");
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Replies that are parsed whole (not only their data) into the entity the view expects; a
     * failed request reaches the view as null.
     */
    private abstract class ReplyCallback extends LogCallBack {
        /**
         * May throw on text it cannot read; onSuccess catches the exception.
         */
        abstract BaseEntity toEntity(String response);

        @Override
        protected void onSuccess(String response) {
            // The entity starts as null, so a parse failure reaches the view exactly like a failed
            // request.
            BaseEntity entity = null;
            try {
                entity = toEntity(response);
            } catch (Exception e) {
                L.e(TAG, "parse reply", e);
            }
            if (view != null) {
                view.getData(entity);
            }
        }

        @Override
        protected void onFailed(Exception e) {
            // A transport failure delivers null, the same as an unparseable reply.
            if (view != null) {
                view.getData(null);
            }
        }
    }

    /**
     * Replies whose data is an array, read as a list of the given type; an empty list when the
     * data is missing or unreadable, or the request failed.
     */
    private abstract class DataListCallback<T> extends LogCallBack {
        /**
         * The full list type from a TypeToken is kept, because the type argument T is erased at
         * run time and Gson could not find the element type otherwise.
         */
        private final Type type;
        /**
         * The label passed with the exception when the data array cannot be read.
         */
        private final String what;

        DataListCallback(Type type, String what) {
            this.type = type;
            this.what = what;
        }

        /**
         * Called only while a view is attached.
         */
        abstract void deliver(List<T> list);

        @Override
        protected void onSuccess(String response) {
            // The list starts empty, so {"data":null}, a missing data key, or a parse error all
            // deliver an empty list.
            List<T> list = new ArrayList<>();
            try {
                // optJSONArray gives null when data is absent or is not an array, for example
                // {"data":{}}.
                JSONArray data = new JSONObject(response).optJSONArray("data");
                if (data != null) {
                    // The org.json array is written back to text so that Gson can read it with the
                    // captured list type.
                    list = new Gson().fromJson(data.toString(), type);
                }
            } catch (Exception e) {
                L.e(TAG, what, e);
            }
            if (view != null) {
                deliver(list);
            }
        }

        @Override
        protected void onFailed(Exception e) {
            if (view != null) {
                // A failed request delivers an empty list rather than null, so the history methods
                // of the view never get null.
                deliver(new ArrayList<T>());
            }
        }
    }

    /**
     * 二次认证：密码正确才继续操作，否则提示密码错误
     */
    private abstract class SecondAuthCallback extends LogCallBack {
        /**
         * Runs only when the authentication reply reports success; the view gets nothing until the
         * request started there replies.
         */
        abstract void onAuthPassed();

        @Override
        protected void onSuccess(String response) {
            // Any reply without a true success flag, including an unreadable one, is treated as a
            // wrong password.
            if (isSuccess(response)) {
                onAuthPassed();
            } else {
                ToastUtil.showMessage(MyApplication.getContext().getString(R.string.password_error));
                // After the toast, the view also gets null, as it does for the other failures.
                if (view != null) {
                    view.getData(null);
                }
            }
        }

        @Override
        protected void onFailed(Exception e) {
            // A network failure shows a different toast from a wrong password, but the view gets
            // the same null.
            ToastUtil.showMessage(MyApplication.getContext().getString(R.string.net_error));
            if (view != null) {
                view.getData(null);
            }
        }
    }
}
