/*
 * Does two independent jobs. doShowUnconnectNum reads local PntConnectDao records on the calling
 * thread and shows how many are unconnected for the current server and login.
 * doGetSecondDeviceType fetches the sign point list from the server and replaces the whole sign
 * point table in PntDatabase with it. It then tells the view of success, or passes a failCode,
 * which is 0 when there is none.
 */
package com.galtevel.icleanpower.presenter.pnlogger;

import com.galtevel.icleanpower.bean.common.LogCallBack;
import com.galtevel.icleanpower.bean.pnlogger.SignPointInfo;
import com.galtevel.icleanpower.logger104.database.PntConnectDao;
import com.galtevel.icleanpower.logger104.database.PntConnectInfoItem;
import com.galtevel.icleanpower.logger104.database.PntDatabase;
import com.galtevel.icleanpower.model.pnlogger.BuildStationMode;
import com.galtevel.icleanpower.presenter.BasePresenter;
import com.galtevel.icleanpower.utils.LocalData;
import com.galtevel.icleanpower.view.pnlogger.IBuildStationView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

/**
 * The logger commissioning home: the number of loggers set up on this phone that are not bound
 * to a plant yet, and the device types (sign points) that the devices below a logger can have,
 * kept in PntDatabase for the set-up screens.
 */
public class BuildStationPresenter extends BasePresenter<IBuildStationView, BuildStationMode> implements IBuildStationPresenter {

    public BuildStationPresenter() {
        setModel(new BuildStationMode());
    }

    @Override
    public void doShowUnconnectNum() {
        // Records are looked up by an owner key that joins the stored IP and login name with "::",
        // in the form "ip::loginName". Records saved under another server or account are therefore
        // not counted.
        List<PntConnectInfoItem> unconnected = PntConnectDao.getInstance().queryPntInfo(PntConnectInfoItem.STATUS_UNCONNECTED,
                LocalData.getInstance().getIp() + "::" + LocalData.getInstance().getLoginName());
        if (view != null) {
            // Only the size of the returned list is shown, so the list itself is not kept.
            view.showUnconnetedUnm(unconnected.size());
        }
    }

    @Override
    public void doGetSecondDeviceType() {
        model.getSecondDeviceType(new LogCallBack() {
            @Override
            protected void onSuccess(String response) {
                try {
                    JSONObject json = new JSONObject(response);
                    JSONArray data = json.optJSONArray("data");
                    // A reply is refused when success is false or missing, or when data is missing
                    // or not an array. In that case failCode comes from the reply, or is 0 if it
                    // is absent.
                    if (!json.optBoolean("success") || data == null) {
                        if (view != null) {
                            view.getSecondDevFailed(json.optInt("failCode"));
                        }
                        return;
                    }
                    // TypeToken keeps the element type, which is erased for a plain List at
                    // runtime, so Gson builds SignPointInfo objects instead of maps.
                    List<SignPointInfo> signPointInfos = new Gson().fromJson(data.toString(),
                            new TypeToken<List<SignPointInfo>>() {
                            }.getType());
                    // The old sign points are cleared before the new ones are added, so the table
                    // holds exactly the last successful list. A refused or unreadable reply
                    // returns before this step and leaves the old table in place.
                    PntDatabase.getInstance().clearSignPointInfo();
                    PntDatabase.getInstance().addSignPointInfo(signPointInfos);
                    if (view != null) {
                        view.getSecondDevSuccess();
                    }
                } catch (JSONException e) {
                    if (view != null) {
                        // 0 here marks a reply that is not JSON, the same code a network failure
                        // gives in onFailed, so the view cannot tell the two apart.
                        view.getSecondDevFailed(0);
                    }
                }
            }

            @Override
            protected void onFailed(Exception e) {
                if (view != null) {
                    view.getSecondDevFailed(0);
                }
            }
        });
    }
}
