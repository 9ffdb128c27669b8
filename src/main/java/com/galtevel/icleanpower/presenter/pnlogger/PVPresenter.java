/*
 * Drives the view through three steps. getSecondName opens a dialog, fetches the logger's devices
 * by ESN, and closes the dialog on each outcome when a view is attached. reqSetDevNames sends one
 * rename request per device with the plant's stored latitude and longitude. setPvData saves the
 * capacities in one request and reports success or fail. The device lookup goes through a separate
 * ShowSecondMode, while StationOperator, the base model, does renaming and capacities. Network
 * errors and server refusals appear as toasts, or as fail() for capacities.
 */
package com.galtevel.icleanpower.presenter.pnlogger;

import com.galtevel.icleanpower.R;
import com.galtevel.icleanpower.bean.pnlogger.PntGetSecondName;
import com.galtevel.icleanpower.logger104.utils.PntCommonCallback;
import com.galtevel.icleanpower.model.pnlogger.ShowSecondMode;
import com.galtevel.icleanpower.model.pnlogger.StationOperator;
import com.galtevel.icleanpower.presenter.BasePresenter;
import com.galtevel.icleanpower.utils.LocalData;
import com.galtevel.icleanpower.view.pnlogger.IPvDataView;
import com.google.gson.Gson;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;
import java.util.Map;

/**
 * PV string set-up after a logger's point table was imported: the platform's devices below the
 * logger (/galtevelDc/getPnloggerSecondName), their names with the plant's location
 * (/devManager/devModify) and their PV string capacities (/devPV/savePVCapacity).
 */
public class PVPresenter extends BasePresenter<IPvDataView, StationOperator> {

    /**
     * Created with the presenter because the base model slot already holds StationOperator. Only
     * getSecondName uses it.
     */
    private ShowSecondMode secondMode = new ShowSecondMode();

    public PVPresenter() {
        setModel(new StationOperator());
    }

    public void getSecondName(String esn) {
        if (view != null) {
            // The dialog opens before the request is sent. The three callbacks below each dismiss
            // it when the view is still attached.
            view.showDialog();
        }
        secondMode.getSecondName(esn, new PntCommonCallback() {
            @Override
            protected void onError(Exception e) {
                if (view != null) {
                    view.dismissDialog();
                    view.toastMsg(getString(R.string.net_error));
                }
            }

            @Override
            protected void onSuccess(String response) {
                if (view == null) {
                    return;
                }
                view.dismissDialog();
                try {
                    // The data value is turned into JSON text and read again by Gson into
                    // PntGetSecondName. A missing data key throws JSONException and shows the
                    // request-failed toast.
                    String data = new JSONObject(response).getString("data");
                    view.getSecondName(new Gson().fromJson(data, PntGetSecondName.class));
                } catch (JSONException e) {
                    view.toastMsg(getString(R.string.request_failed));
                }
            }

            @Override
            protected void onFail(int code, String message) {
                if (view != null) {
                    view.dismissDialog();
                    // The server's own message is shown as given, so a refusal may show any text
                    // the server sends.
                    view.toastMsg(message);
                }
            }
        });
    }

    /**
     * Names each device (ESN to name) on the platform, with the plant's stored location.
     */
    public void reqSetDevNames(Map<String, String> devNames) {
        // Latitude and longitude are read once and shared by every device's request.
        String lat = LocalData.getInstance().getLat();
        String lon = LocalData.getInstance().getLon();
        // One request per map entry, all started without waiting for each other. Each failure
        // shows its own toast, so three failing devices give three toasts. Successes are silent,
        // and the view is never told when all names are saved.
        for (Map.Entry<String, String> entry : devNames.entrySet()) {
            model.upLoadData(entry.getKey(), entry.getValue(), lat, lon, new PntCommonCallback() {
                @Override
                protected void onError(Exception e) {
                    if (view != null) {
                        view.toastMsg(getString(R.string.net_error));
                    }
                }

                @Override
                protected void onSuccess(String response) {
                }

                @Override
                protected void onFail(int code, String message) {
                    if (view != null) {
                        view.toastMsg(message);
                    }
                }
            });
        }
    }

    /**
     * Saves the same PV capacities (PV1, PV2.. in order) for each device of esns.
     */
    public void setPvData(List<String> esns, List<String> pvValues) {
        // One request carries all ESNs and all values. A network error shows a toast, while a
        // refusal or a negative result calls fail().
        model.setPvData(esns, pvValues, new PntCommonCallback() {
            @Override
            protected void onError(Exception e) {
                if (view != null) {
                    view.toastMsg(getString(R.string.net_error));
                }
            }

            @Override
            protected void onSuccess(String response) {
                if (view == null) {
                    return;
                }
                try {
                    // Success needs data.result to be true. A missing data object or result key
                    // throws JSONException and counts as fail(), the same as a refusal.
                    if (new JSONObject(response).getJSONObject("data").getBoolean("result")) {
                        view.success();
                    } else {
                        view.fail();
                    }
                } catch (JSONException e) {
                    view.fail();
                }
            }

            @Override
            protected void onFail(int code, String message) {
                if (view != null) {
                    view.fail();
                }
            }
        });
    }
}
