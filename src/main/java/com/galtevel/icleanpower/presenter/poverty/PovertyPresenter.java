/*
 * Presenter that loads the poverty list into an IPovertyView through PovertyModel. In demo user
 * mode it fills a PoorList with simulation data and skips the network. It also cancels requests
 * either by the list URL or by a filter the caller gives.
 */
package com.galtevel.icleanpower.presenter.poverty;

import android.util.Log;

import com.galtevel.icleanpower.MyApplication;
import com.galtevel.icleanpower.R;
import com.galtevel.icleanpower.bean.BaseEntity;
import com.galtevel.icleanpower.bean.poverty.PoorList;
import com.galtevel.icleanpower.model.poverty.PovertyModel;
import com.galtevel.icleanpower.net.CommonCallback;
import com.galtevel.icleanpower.net.NetRequest;
import com.galtevel.icleanpower.presenter.BasePresenter;
import com.galtevel.icleanpower.utils.LocalData;
import com.galtevel.icleanpower.utils.ToastUtil;
import com.galtevel.icleanpower.view.extra.IPovertyView;

import java.util.Map;

import okhttp3.Call;

public class PovertyPresenter extends BasePresenter<IPovertyView, PovertyModel>
        implements IPovertyPresenter {

    public static final String TAG = PovertyPresenter.class.getSimpleName();

    public PovertyPresenter() {
        setModel(new PovertyModel());
    }

    @Override
    public void doRequestPovertyList(Map<String, String> params) {
        // Demo mode delivers simulated data at once and sends no request.
        if ("demo".equals(LocalData.getInstance().getUserMode())) {
            PoorList poorList = new PoorList();
            poorList.fillSimulationData(null);
            view.loadPovertyData(poorList);
        } else {
            model.requestPovertyList(params, new CommonCallback(PoorList.class) {

                @Override
                public void onError(Call call, Exception e, int id) {
                    Log.e(TAG, "request PoorList failed");
                    ToastUtil.showMessage(MyApplication.getContext().getString(R.string.net_error));
                    if (view != null) {
                        view.loadPovertyData(null);
                    }
                }

                @Override
                public void onResponse(BaseEntity response, int id) {
                    // A null entity is also sent to the view as null, the same as an error.
                    if (response == null) {
                        if (view != null) {
                            view.loadPovertyData(null);
                        }
                        return;
                    }
                    if (view != null) {
                        view.loadPovertyData((PoorList) response);
                    }
                }
            });
        }
    }

    @Override
    public void cancelAll() {
        // Cancels by the full list URL, built from NetRequest.IP and the listPoor path.
        model.cancelTask(NetRequest.IP + "/povertyAll/listPoor");
    }

    @Override
    public void cancelTg(String filter) {
        model.cancelTask(filter);
    }
}
