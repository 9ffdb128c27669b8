/*
 * Presenter for the station connection screen: it drives a StationOperator model and reports
 * results to an IStationListView, touching the view only while it is non-null. It loads the
 * station list, connects devices to a station code, and runs a batch that checks each device's
 * bind status and sends one PV capacity request for each cached ESN. The batch requests share the
 * count and step fields. queryDevBindStatus sets count to the number of requests it starts, and
 * each counted callback then goes through judeStep(), which closes the dialog once step reaches
 * count.
 */
package com.galtevel.icleanpower.presenter.pnlogger;

import android.widget.Toast;

import com.galtevel.icleanpower.MyApplication;
import com.galtevel.icleanpower.R;
import com.galtevel.icleanpower.bean.BaseEntity;
import com.galtevel.icleanpower.bean.common.LogCallBack;
import com.galtevel.icleanpower.bean.pnlogger.PntStationList;
import com.galtevel.icleanpower.logger104.utils.PntCommonCallback;
import com.galtevel.icleanpower.model.pnlogger.StationOperator;
import com.galtevel.icleanpower.net.CommonCallback;
import com.galtevel.icleanpower.presenter.BasePresenter;
import com.galtevel.icleanpower.utils.JSONReader;
import com.galtevel.icleanpower.utils.LocalData;
import com.galtevel.icleanpower.utils.ToastUtil;
import com.galtevel.icleanpower.utils.log.L;
import com.galtevel.icleanpower.view.pnlogger.IStationListView;
import com.galtevel.icleanpower.view.pnlogger.PnlCache;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 *
 * 站点连接列表
 */

public class StationListPresenter extends
        BasePresenter<IStationListView, StationOperator> implements
        IStationListPresenter {


    /**
     * Number of callbacks the current bind-status batch waits for; judeStep() puts it back to zero
     * when the batch ends.
     */
    private int count = 0;
    private static final String TAG = "StationListPresenter";
    /**
     * Callbacks finished so far in the current batch, compared with count in judeStep().
     */
    private int step = 0;

    public StationListPresenter() {

        // All requests go through this one StationOperator, so cancleAllReq() reaches them through
        // the same model.
        setModel(new StationOperator());

    }

    @Override
    public void refreshListData() {
        //获取数据

        model.getStationList(new CommonCallback(PntStationList.class) {
            @Override
            public void onResponse(BaseEntity response, int id) {
                // The callback was built with PntStationList.class, so the parsed entity is cast
                // back to that type. A null or unsuccessful response shows the localized failure
                // toast and leaves the list unchanged.
                PntStationList response1 = (PntStationList)response;
                if (view != null) {
                    if (response1 == null || !response1.isSuccess()) {
                        view.toastFail(MyApplication.getContext().getString(R.string.get_station_list_failed));
                    } else if (view != null){
                        view.nofifyDataChange(response1.getData());
                    }


                }

            }
        });


    }

    @Override
    public void onItemClick() {
        if (view != null) {
            view.itemClick();
        }
    }

    /**
     * 连接Pnt
     */
    @Override
    public void connectPnt(List<String> list, String stationCode) {
        // A network failure is only logged, so in that case the view gets neither connectSuccess()
        // nor connectFail().
        model.connectStation(list, stationCode, new LogCallBack() {
            @Override
            protected void onFailed(Exception e) {
                L.e(TAG, "connectStation: onError", e);
            }

            @Override
            protected void onSuccess(String response) {
                try {
                    JSONReader jsonReader = new JSONReader(new
                            JSONObject(response));
                    // The outcome is read from the success field of the JSON body; a malformed
                    // body ends in the JSONException handler and is only logged.
                    boolean result = jsonReader.getBoolean("success");
                    if (view != null) {
                        if (result) {
                            view.connectSuccess();
                        } else {
                            view.connectFail();
                        }

                    }
                } catch (JSONException e) {
                    L.e(TAG, "onResponse JSONException", e);
                }

            }
        });
    }

    @Override
    public void queryDevBindStatus (List<String> esnList) {
        // Returns without starting requests, and with count unchanged, when the ESN list is null
        // or empty or the view is detached.
        if (esnList == null || esnList.isEmpty() || view == null) {
            return ;
        }

        Map<String, List<String>> pvInfos = PnlCache.getPvInfos();
        // The total adds every cached PV info entry and every ESN, one for each request started
        // below, so step reaches count once those callbacks call judeStep(). The device names
        // were already sent by PVSettingActivity.
        count = pvInfos.size() + esnList.size();
        // With two cached PV entries and three ESNs, count is 5, and the fifth judeStep() call
        // closes the dialog.
        if (count == 0) {
            if (view != null) {
                view.dismissDialog();
            }
        } else {
            setPvData(pvInfos);
            reqBindStatus(esnList);
        }
    }

    /**
     * Shows the progress dialog and sends one status request for each ESN. Each reply gives the
     * view either an error or a status message for that ESN.
     */
    private void reqBindStatus(List<String> esnList) {
        if (view != null) {
            view.showDialog();
        }
        for (String esn : esnList) {
             model.getDeviceStatus(0, esn, new LogCallBack() {
                 @Override
                 protected void onFailed(Exception e) {
                     if (view != null) {
                         view.dismissDialog();
                         // A network failure reports the ESN with a network error text and counts
                         // the step, but only while the view is attached.
                         view.bindError(esn, "网络异常");
                         judeStep();
                     }
                 }

                 @Override
                 protected void onSuccess(String response) {
                     // The step is counted before parsing, so a malformed body still moves the
                     // batch forward.
                     judeStep();
                     try {
                         JSONObject jsonObject = new JSONObject(response);
                         boolean success = jsonObject.getBoolean("success");
                         if (view != null) {
                             if (!success) {
                                 view.dismissDialog();
                                 view.bindError(esn, "获取设备状态异常");
                             } else {
                                 // data holds the device state code. Only NO_JOIN and JOIN_STATION
                                 // produce a message, and any other value leaves both the view and
                                 // the dialog unchanged.
                                 int data = jsonObject.getInt("data");
                                 switch (data) {
                                     case StationOperator.NO_JOIN:
                                         view.dismissDialog();
                                         view.bindStatus(esn, "该数采还未接入管理系统，无法进行配置");
                                         break;

                                     case StationOperator.JOIN_STATION:
                                         view.dismissDialog();
                                         view.bindStatus(esn, "该数采已接入电站");
                                         break;
                                     default:
                                         break;
                                 }

                             }
                         }
                     } catch (JSONException e) {
                         if (view != null) {
                             view.dismissDialog();
                             view.bindError(esn, "获取设备状态异常");
                         }
                         L.e(TAG, "onResponse: getDevBindStatus", e);
                     }
                 }
             });
        }

    }

    /**
     * Sends one capacity request for each cached ESN together with its PV string list, wrapping
     * the ESN in a one-element list because setPvData takes a list of ESNs.
     */
    private void setPvData(Map<String, List<String>> pvInfos) {

        if (pvInfos == null || pvInfos.isEmpty()) {
            return ;
        }
        for (Map.Entry<String, List<String>> stringListEntry : pvInfos.entrySet()) {
            final String esn = stringListEntry.getKey();
            List<String> pvInfos1 = stringListEntry.getValue();
            List<String> esns = new ArrayList<>(1);
            esns.add(esn);
            model.setPvData(esns, pvInfos1, new PntCommonCallback() {
                @Override
                protected void onError(Exception e) {
                    // A network error here is still counted through judeStep().
                    if (view != null) {
                        ToastUtil.showMessage(R.string.net_error);
                    }
                    judeStep();
                }

                @Override
                protected void onSuccess(String response) {
                    judeStep();
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        // Success is read from data.result. A false value or an unparseable body
                        // shows a toast saying the capacity configuration failed, while true only
                        // writes an empty debug log.
                        boolean result = jsonObject.getJSONObject("data").getBoolean("result");
                        if (result) {
                            L.d("", "");
                        } else {
                            Toast.makeText(MyApplication.getContext(), "配置组串容量" + getString(R.string.request_failed), Toast.LENGTH_SHORT).show();
                        }

                    } catch (JSONException e) {
                        L.e(TAG, "onResponse: setPvData", e);
                        Toast.makeText(MyApplication.getContext(), "配置组串容量" + getString(R.string.request_failed), Toast.LENGTH_SHORT).show();
                    }
                }

                // Server-side failures are counted toward step as well.
                @Override
                protected void onFail(int errorCode, String errorMsg) {
                    judeStep();
                    String msg = errorMsg;
                    // Error code 0 gets the capacity-configuration prefix so the toast names the
                    // request; other codes show the server text as it is.
                    if (errorCode == 0) {
                        msg = "配置组串容量" + errorMsg;
                    }
                    Toast.makeText(MyApplication.getContext(), msg, Toast.LENGTH_SHORT).show();
                }
            });
        }

    }

    /**
     * Counts one finished callback. When step reaches count, it closes the dialog and resets both
     * fields to zero. With count at zero, any call does this at once.
     */
    private void judeStep() {
        step++;
        if (step >= count) {
            if (view != null) {
                view.dismissDialog();
            }
            count = 0;
            step = 0;
        }
    }

    /**
     * Uploads a name for each ESN with the longitude and latitude from LocalData, which are read
     * again for each entry. Success and network errors go through judeStep(), while server
     * failures only show a toast.
     */
    private void reqSetDevNames(Map<String, String> devNames) {
        for (Map.Entry<String, String> pvNameObj : devNames.entrySet()) {
            String esn = pvNameObj.getKey();
            String pvName = pvNameObj.getValue();
            String lon = LocalData.getInstance().getLon();
            String lat = LocalData.getInstance().getLat();
            model.upLoadData(esn, pvName, lon, lat, new PntCommonCallback() {
                @Override
                protected void onError(Exception e) {
                    if (view != null) {
                        ToastUtil.showMessage(R.string.net_error);
                        judeStep();
                    }
                }

                @Override
                protected void onSuccess(String response) {
                    judeStep();
                }

                @Override
                protected void onFail(int errorCode, String errorMsg) {
                    String msg = errorMsg;
                    if (errorCode == 0) {
                        msg = "配置设备名称" + errorMsg;
                    }
                    Toast.makeText(MyApplication.getContext(), msg, Toast.LENGTH_SHORT).show();
                }
            });
        }
    }

    /**
     * Delegates cancellation of pending requests to the model's cancelAllTask().
     */
    public void cancleAllReq() {
        model.cancelAllTask();
    }
}
