/*
 * Fetches, through the ShowSecondMode model, the bind status and names of devices linked to an
 * ESN, and reloads a locally stored device list. Both request methods show a dialog and call the
 * model with a PntCommonCallback. Each of the callback's three outcomes (onError, onSuccess,
 * onFail) dismisses the dialog when a view is still attached, then either hands parsed data to the
 * view or shows a toast. refreshData reads the stored ESN and passes the model's query result to
 * the view synchronously. All three public methods call the view before any null check, so a view
 * must be attached when they are called.
 */
package com.galtevel.icleanpower.presenter.pnlogger;

import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.galtevel.icleanpower.MyApplication;
import com.galtevel.icleanpower.R;
import com.galtevel.icleanpower.bean.pnlogger.PntGetSecondName;
import com.galtevel.icleanpower.logger104.database.PntConnectInfoItem;
import com.galtevel.icleanpower.logger104.utils.PntCommonCallback;
import com.galtevel.icleanpower.model.pnlogger.ShowSecondMode;
import com.galtevel.icleanpower.presenter.BasePresenter;
import com.galtevel.icleanpower.utils.LocalData;
import com.galtevel.icleanpower.utils.ToastUtil;
import com.galtevel.icleanpower.utils.log.L;
import com.galtevel.icleanpower.view.pnlogger.IShowSecondView;

import java.lang.reflect.Type;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class ShowSecondPresenter extends BasePresenter<IShowSecondView, ShowSecondMode> {
    private static final String TAG = "ShowSecondPresenter";

    public ShowSecondPresenter(){
        setModel(new ShowSecondMode());
    }

    public void getDevBindStatus(final String devEsn) {
        view.showDialog();
        model.getDeviceStatus(devEsn, new PntCommonCallback() {
            @Override
            protected void onError(Exception e) {
                if(null != view){
                    view.dismissDialog();
                }
                // This toast is shown even after the view has detached, unlike the network-error
                // toast in getSecondName.
                ToastUtil.showMessage(R.string.net_error);
            }

            @Override
            protected void onSuccess(String response) {
                if(null != view){
                    view.dismissDialog();
                }
                try {
                    JSONObject mainJson = new JSONObject(response);
                    // getInt throws when "data" is missing or not numeric. In that case the view
                    // gets nothing and a status-error toast appears instead. The devEsn passed
                    // back is the one captured by the final parameter.
                    int data = mainJson.getInt("data");
                    if (null != view) {
                        view.getDevBindStatus(data, devEsn);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    ToastUtil.showMessage(R.string.get_device_status_error);
                }
            }

            @Override
            protected void onFail(int code, String resStr) {
                if (null != view) {
                    view.dismissDialog();
                }
                String msg = resStr;
                // A code of 0 replaces the server text with the local status-error string, while
                // any other code shows resStr unchanged. The toast appears whether or not a view
                // is attached.
                if (code == 0){
                    msg = getString(R.string.get_device_status_error);
                }
                Toast.makeText(MyApplication.getContext(), msg, Toast.LENGTH_SHORT).show();
            }
        });
    }

    public void getSecondName(final String devEsn) {
        view.showDialog();
        model.getSecondName(devEsn, new PntCommonCallback() {
            @Override
            protected void onError(Exception e) {
                if (null != view) {
                    view.dismissDialog();
                    ToastUtil.showMessage(R.string.net_error);
                }
            }

            @Override
            protected void onSuccess(String response) {
                L.i(TAG, "onResponse: " + response);
                if (null != view) {
                    view.dismissDialog();
                }
                try {
                    JSONObject mainJson = new JSONObject(response);
                    // The "data" value is read as text and handed to Gson, which maps it onto
                    // PntGetSecondName using this type token.
                    Type type = new TypeToken<PntGetSecondName>() {}.getType();
                    String data = mainJson.getString("data");
                    PntGetSecondName pntGetSecondName = new Gson().fromJson(data, type);
                    if (null != view) {
                        view.getSecondName(pntGetSecondName);
                    }
                } catch (JSONException e) {
                    // A JSON error is only printed. The dialog was already dismissed above, and
                    // the view receives nothing.
                    e.printStackTrace();
                }
            }

            @Override
            protected void onFail(int code, String resStr) {
                if (null != view) {
                    view.dismissDialog();
                    String msg = resStr;
                    // For code 0, a fixed prefix is prepended to the server text, so a resStr of
                    // "x" is shown as that prefix followed by "x". Other codes show resStr
                    // unchanged.
                    if (code == 0){
                        msg = "获取数采及下联设备名称" + resStr;
                    }
                    ToastUtil.showMessage(msg);
                }
            }
        });
    }

    /**
     * Reads the ESN saved in LocalData, queries the model for its connected devices, and passes
     * the resulting list straight to the view.
     */
    public void refreshData() {
        String pntESN = LocalData.getInstance().getEsn();
        ArrayList<PntConnectInfoItem> deviceByPntESN = model.queryDeviceByPntESN(pntESN);
        view.freshData(deviceByPntESN);
    }
}
