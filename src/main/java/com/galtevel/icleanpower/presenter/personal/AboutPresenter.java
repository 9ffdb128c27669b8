/*
 * Reads the server's system version for the About page, using simulated data in demo mode.
 */
package com.galtevel.icleanpower.presenter.personal;

import android.util.Log;

import com.galtevel.icleanpower.MyApplication;
import com.galtevel.icleanpower.R;
import com.galtevel.icleanpower.bean.BaseEntity;
import com.galtevel.icleanpower.bean.personmanagement.SystemVersionBean;
import com.galtevel.icleanpower.model.personal.AboutModel;
import com.galtevel.icleanpower.net.CommonCallback;
import com.galtevel.icleanpower.presenter.BasePresenter;
import com.galtevel.icleanpower.utils.LocalData;
import com.galtevel.icleanpower.utils.ToastUtil;
import com.galtevel.icleanpower.view.personal.IAboutView;

import okhttp3.Call;

/**
 * Asks the server for its system version (/enterpriseInfo/getSystemVersion) for the About page.
 */
public class AboutPresenter extends BasePresenter<IAboutView, AboutModel> {
    public static final String TAG = AboutPresenter.class.getSimpleName();

    public AboutPresenter() {
        setModel(new AboutModel());
    }

    public void doGetSystemVersion() {
        // In demo mode a simulated SystemVersionBean goes to the view with no request. Unlike the
        // network path, this branch does not check view for null.
        if ("demo".equals(LocalData.getInstance().getUserMode())) {
            SystemVersionBean bean = new SystemVersionBean();
            bean.fillSimulationData(null);
            view.getSystemVersionData(bean);
            return;
        }
        model.getSystemVersion(new CommonCallback(SystemVersionBean.class) {
            @Override
            public void onError(Call call, Exception e, int id) {
                Log.e(TAG, "request SystemVersionBean failed " + e);
                // On a network error the view gets nothing; only a net_error toast appears.
                ToastUtil.showMessage(MyApplication.getContext().getString(R.string.net_error));
            }

            @Override
            public void onResponse(BaseEntity response, int id) {
                // A null reply is dropped, while a non-null reply is passed on even when isSuccess
                // is false.
                if (view != null && response != null) {
                    view.getSystemVersionData(response);
                }
            }
        });
    }
}
