/*
 * Declares the system version endpoint path and a request with no parameters that reports through
 * a Callback.
 */
package com.galtevel.icleanpower.model.personal;

import com.galtevel.icleanpower.model.BaseModel;
import com.zhy.http.okhttp.callback.Callback;

public interface IAboutModel extends BaseModel {
    String URL_GET_SYSTEM_VERSION="/enterpriseInfo/getSystemVersion";
    void getSystemVersion(Callback callback);
}
