/*
 * Screen contract: trigger a data request, then receive the result entity.
 */
package com.galtevel.icleanpower.view.maintaince.main;

import com.galtevel.icleanpower.bean.BaseEntity;

public interface ICleaningSuggestView {
    void requestData();
    void getData(BaseEntity baseEntity);
}
