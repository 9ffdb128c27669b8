/*
 * Declares one call that fetches second-line device types, plus BaseModel's cancellation.
 */
package com.galtevel.icleanpower.model.pnlogger;

import com.galtevel.icleanpower.model.BaseModel;
import com.zhy.http.okhttp.callback.Callback;

public interface IBuildStationMode extends BaseModel {
    void getSecondDeviceType(Callback callback);
}
