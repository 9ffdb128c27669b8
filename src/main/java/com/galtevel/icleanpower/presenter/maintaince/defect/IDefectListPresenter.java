/*
 * Contract for the defect list screen's presenter: fetch one filtered page of defects, or copy a
 * defect into a new one.
 */
package com.galtevel.icleanpower.presenter.maintaince.defect;

import com.galtevel.icleanpower.bean.defect.DefectDetail;

public interface IDefectListPresenter{

    void copyDefect(DefectDetail detail);

    void requestList(
            int page,
            int pageSize,
            String procState,
            String dealResult,
            String sName,
            long startTimeS,
            long startTimeE
    );
}
