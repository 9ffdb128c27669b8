/*
 * Callbacks a report screen implements to be asked for data, receive results and reset.
 */
package com.galtevel.icleanpower.view.report;

import com.galtevel.icleanpower.bean.BaseEntity;

public interface IReportView {
    void requestReportData(int reportType);
    void getReportData(BaseEntity entity);
    void resetData();
}
