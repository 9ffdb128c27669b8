package com.galtevel.icleanpower.view.personal;

import com.galtevel.icleanpower.bean.BaseEntity;

import java.io.File;

/**
 * View side of DeviceUpdateListPresenter: a page (UpdateListBean) or the server's refusal
 * (UpdateErrorInfo) arrives in getData, a network failure in requestFailed("netError").
 */
public interface IDeviceUpdateView {
    void requestData();

    void getData(BaseEntity baseEntity);

    void requestFailed(String message);

    void getFile(File file);
}
