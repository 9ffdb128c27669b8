package com.galtevel.icleanpower.presenter.stationmanagement;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.galtevel.icleanpower.R;
import com.galtevel.icleanpower.bean.BaseEntity;
import com.galtevel.icleanpower.bean.common.LogCallBack;
import com.galtevel.icleanpower.bean.common.RetMsg;
import com.galtevel.icleanpower.bean.stationmagagement.CreateStationArgs;
import com.galtevel.icleanpower.bean.stationmagagement.DevInfo;
import com.galtevel.icleanpower.bean.stationmagagement.GridPrice;
import com.galtevel.icleanpower.bean.stationmagagement.GridPriceInfo;
import com.galtevel.icleanpower.bean.stationmagagement.PoorBean;
import com.galtevel.icleanpower.bean.stationmagagement.StationManagementListInfo;
import com.galtevel.icleanpower.bean.stationmagagement.StationManegementList;
import com.galtevel.icleanpower.model.stationmanagement.CreateStationModel;
import com.galtevel.icleanpower.net.CommonCallback;
import com.galtevel.icleanpower.presenter.BasePresenter;
import com.galtevel.icleanpower.utils.PicUtils;
import com.galtevel.icleanpower.utils.ToastUtil;
import com.galtevel.icleanpower.utils.log.L;
import com.galtevel.icleanpower.view.stationmanagement.ICreateStationView;

import java.io.File;
import java.util.HashMap;

import okhttp3.Call;

import org.json.JSONObject;

/**
 * 电站管理: lists the stations, creates a station, looks a device up by ESN, fetches grid prices,
 * uploads the station picture and checks the licensed resources after login. Every reply goes to
 * the view; one that comes after the view is gone is dropped.
 */
public class CreateStationPresenter extends BasePresenter<ICreateStationView, CreateStationModel> {
    private static final String TAG = "CreateStationPresenter";
    /**
     * Passed to createStationFail when the request itself failed.
     */
    public static final int NET_ERROR = -7;

    private Gson gson = new Gson();

    public CreateStationPresenter() {
        setModel(new CreateStationModel());
    }

    public void setView(ICreateStationView view) {
        onViewAttached(view);
    }

    /**
     * @param json the StationListRequest as JSON; the page arrives as StationManagementListInfo,
     *             a failure as null
     */
    public void requestStationList(String json) {
        model.requestStationList(json, new LogCallBack() {
            @Override
            protected void onSuccess(String response) {
                StationManagementListInfo info = null;
                try {
                    StationManegementList list = gson.fromJson(response, StationManegementList.class);
                    info = new StationManagementListInfo();
                    info.setStationManegementList(list);
                } catch (Exception e) {
                    L.e(TAG, "requestStationList", e);
                }
                if (view != null) {
                    view.getData(info);
                }
            }

            @Override
            protected void onFailed(Exception e) {
                if (view != null) {
                    view.getData(null);
                }
            }
        });
    }

    /**
     * Sends the collected station to /station/add. A refused creation reports the reply's
     * failCode, a failed request NET_ERROR.
     */
    public void requestCreateStation(CreateStationArgs createStationArgs) {
        model.requestCreateStation(gson.toJson(createStationArgs), new LogCallBack() {
            @Override
            protected void onSuccess(String response) {
                boolean success = false;
                int failCode = 0;
                try {
                    JSONObject json = new JSONObject(response);
                    success = json.optBoolean("success");
                    failCode = json.optInt("failCode");
                } catch (Exception e) {
                    L.e(TAG, "requestCreateStation", e);
                }
                if (view == null) {
                    return;
                }
                if (success) {
                    view.createStationSuccess();
                } else {
                    view.createStationFail(failCode);
                }
            }

            @Override
            protected void onFailed(Exception e) {
                if (view != null) {
                    view.createStationFail(NET_ERROR);
                }
            }
        });
    }

    /**
     * The device arrives as DevInfo (isExits false when the platform has no such ESN), a failed
     * request as null.
     */
    public void getDevByEsn(String esn) {
        model.getDevByEsn(esn, new CommonCallback(DevInfo.class) {
            @Override
            public void onResponse(BaseEntity response, int id) {
                if (view != null) {
                    view.getData(response);
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                super.onError(call, e, id);
                if (view != null) {
                    view.getData(null);
                }
            }
        });
    }

    /**
     * @param params the station's own price (domainId, stationId) or its second domain's default
     *               price (secondDomain, stationId "system"); the reply arrives as GridPriceInfo
     */
    public void requestGridPreice(HashMap<String, String> params) {
        model.requestGridPrice(params, new LogCallBack() {
            @Override
            protected void onSuccess(String response) {
                GridPriceInfo info = null;
                try {
                    info = new GridPriceInfo();
                    info.setGridPrice(gson.fromJson(response, GridPrice.class));
                } catch (Exception e) {
                    L.e(TAG, "requestGridPreice", e);
                }
                if (view != null) {
                    view.getData(info);
                }
            }

            @Override
            protected void onFailed(Exception e) {
                if (view != null) {
                    view.getData(null);
                }
            }
        });
    }

    /**
     * Uploads the picture at path (made smaller first); the view gets uploadResult(true, file id)
     * or uploadResult(false, "").
     */
    public void uploadStationFile(String path) {
        if (path == null) {
            ToastUtil.showMessage(R.string.select_image);
            return;
        }
        File file = PicUtils.getCompressFile(path, 480, 480);
        if (file == null) {
            if (view != null) {
                view.uploadResult(false, "");
            }
            return;
        }
        model.uploadStationImg(file, new LogCallBack() {
            @Override
            protected void onSuccess(String response) {
                String fileId = "";
                boolean success = false;
                try {
                    JSONObject json = new JSONObject(response);
                    success = json.optBoolean("success");
                    if (success) {
                        fileId = json.getString("data");
                    }
                } catch (Exception e) {
                    success = false;
                    L.e(TAG, "uploadStationFile", e);
                }
                if (view != null) {
                    view.uploadResult(success, fileId);
                }
            }

            @Override
            protected void onFailed(Exception e) {
                if (view != null) {
                    view.uploadResult(false, "");
                }
            }
        });
    }

    /**
     * Asks the server for the licensed resources of the system (sent after login). When the
     * licence has expired (expireTime in ms before now) the user is told so.
     */
    public void queryLicenseRes() {
        model.queryLicenseRes(new LogCallBack() {
            @Override
            protected void onSuccess(String response) {
                try {
                    RetMsg<PoorBean> retMsg = gson.fromJson(response, new TypeToken<RetMsg<PoorBean>>() {
                    }.getType());
                    if (retMsg == null || !retMsg.isSuccess() || retMsg.getData() == null) {
                        return;
                    }
                    String expireTime = retMsg.getData().getExpireTime();
                    if (!TextUtils.isEmpty(expireTime) && TextUtils.isDigitsOnly(expireTime)
                            && Long.parseLong(expireTime) < System.currentTimeMillis()) {
                        ToastUtil.showMessage(R.string.license_expired);
                    }
                } catch (Exception e) {
                    L.e(TAG, "queryLicenseRes", e);
                }
            }

            @Override
            protected void onFailed(Exception e) {
            }
        });
    }
}
