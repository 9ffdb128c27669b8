/*
 * Receives an information request's result entity, or a failure message.
 */
package com.galtevel.icleanpower.view.personal;

import com.galtevel.icleanpower.bean.BaseEntity;

public interface PimformationView {
    void getDataImformationSuccess(BaseEntity object);
    void getDataImformationFailed(String msg);
}
