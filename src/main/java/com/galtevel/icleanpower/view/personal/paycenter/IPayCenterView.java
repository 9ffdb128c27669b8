/*
 * Callbacks through which the device list screen receives loaded data or failures.
 */
package com.galtevel.icleanpower.view.personal.paycenter;

import com.galtevel.icleanpower.bean.BaseEntity;

public interface IPayCenterView {
    void getData(BaseEntity baseEntity);

    void getDataFail(String msg);
}
