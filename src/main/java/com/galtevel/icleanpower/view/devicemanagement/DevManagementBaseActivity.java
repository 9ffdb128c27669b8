package com.galtevel.icleanpower.view.devicemanagement;

import android.os.Bundle;

import com.galtevel.icleanpower.bean.device.DevHistorySignalData;
import com.galtevel.icleanpower.bean.device.SignalData;
import com.galtevel.icleanpower.presenter.devicemanagement.DevManagementPresenter;
import com.galtevel.icleanpower.view.BaseActivity;

import java.util.List;

/**
 * Base of the single-device pages that take no history replies: a DevManagementPresenter as the
 * screen's presenter, and requestData once the views are made.
 */
abstract class DevManagementBaseActivity extends BaseActivity<DevManagementPresenter> implements IDevManagementView {

    @Override
    protected DevManagementPresenter setPresenter() {
        return new DevManagementPresenter();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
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
}
