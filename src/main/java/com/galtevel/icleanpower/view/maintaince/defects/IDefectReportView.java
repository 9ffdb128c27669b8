/*
 * Callbacks for report queries and saves: the server's result, or a failure message.
 */
package com.galtevel.icleanpower.view.maintaince.defects;

import com.galtevel.icleanpower.bean.BaseEntity;

public interface IDefectReportView {
    void getData(BaseEntity t);
    void getDataFail(String s);
}
