package com.galtevel.icleanpower.view.devicemanagement;

import android.os.Bundle;

import com.galtevel.icleanpower.bean.device.DevHistorySignalData;
import com.galtevel.icleanpower.bean.device.SignalData;
import com.galtevel.icleanpower.presenter.devicemanagement.DevManagementPresenter;
import com.galtevel.icleanpower.view.BaseActivity;

import java.util.List;

/**
 * Base of the single-device pages that take no history replies: a DevManagementPresenter attached
 * while the page lives, and requestData once the views are made.
 */
abstract class DevManagementBaseActivity extends BaseActivity implements IDevManagementView {
    protected DevManagementPresenter devManagementPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        devManagementPresenter = new DevManagementPresenter();
        devManagementPresenter.onViewAttached(this);
        requestData();
    }

    @Override
    public void getHistorySignalData(List<DevHistorySignalData> historySignalDatas) {
    }

    @Override
    public void getgetHistoryData(List<SignalData> historySignalDatas) {
    }

    @Override
    public void getOptHistoryData(List<List<SignalData>> optHistorySignalDatas) {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        devManagementPresenter.onViewDetached();
    }
}
