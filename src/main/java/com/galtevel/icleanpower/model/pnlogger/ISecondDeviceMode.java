/*
 * Declares one lookup of second-line devices keyed by pvLink, plus BaseModel's cancellation
 * methods.
 */
package com.galtevel.icleanpower.model.pnlogger;

import com.galtevel.icleanpower.model.BaseModel;
import com.zhy.http.okhttp.callback.Callback;

public interface ISecondDeviceMode extends BaseModel {
    void getSecondDevice(String pvLink, Callback callback);
}
