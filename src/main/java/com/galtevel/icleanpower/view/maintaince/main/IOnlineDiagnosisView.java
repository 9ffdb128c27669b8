/*
 * Screen contract: request data, receive the result entity, and show or hide a dialog.
 */
package com.galtevel.icleanpower.view.maintaince.main;

import com.galtevel.icleanpower.bean.BaseEntity;

public interface IOnlineDiagnosisView {
    void requestData();
    void getData(BaseEntity baseEntity);
    void showDialog();
    void dismissDialog();
}
