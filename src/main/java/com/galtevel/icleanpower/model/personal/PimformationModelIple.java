/*
 * Declares the enterprise info endpoint path and a request that takes only a Callback, so the
 * implementer must supply any parameters.
 */
package com.galtevel.icleanpower.model.personal;

import com.galtevel.icleanpower.model.BaseModel;
import com.zhy.http.okhttp.callback.Callback;

public interface PimformationModelIple extends BaseModel {
    String URL_IMFORMATION="/enterpriseInfo/getEnterpriseInfo";
    void getCompanyImformation(Callback callback);
}
