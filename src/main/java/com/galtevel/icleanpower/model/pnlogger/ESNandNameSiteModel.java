/*
 * Declares the single upload call for a site's name and coordinates, alongside BaseModel's
 * cancellation methods.
 */
package com.galtevel.icleanpower.model.pnlogger;

import com.galtevel.icleanpower.model.BaseModel;
import com.zhy.http.okhttp.callback.Callback;

public interface ESNandNameSiteModel extends BaseModel {
    void upLoadData(String esnCode, String name, String latitude, String longitude,  Callback callback);
}
