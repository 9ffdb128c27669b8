/*
 * Declares installer registration on top of the base model's cancel methods, sharing the submit
 * path as a constant.
 */
package com.galtevel.icleanpower.model.login;

import com.galtevel.icleanpower.model.BaseModel;
import com.zhy.http.okhttp.callback.Callback;

import java.util.Map;

public interface InstallerRegistratModel extends BaseModel {
    void doInstallerRegistrat(Map<String, String> retMap, Callback callback);
    String URL_INSTRALLER_REGISTRAT = "/enroll/submit";
}
