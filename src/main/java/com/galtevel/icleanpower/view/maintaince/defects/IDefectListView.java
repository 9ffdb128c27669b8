/*
 * Callbacks for a defect list request: the fetched defects on success, or an error text on
 * failure.
 */
package com.galtevel.icleanpower.view.maintaince.defects;

import com.galtevel.icleanpower.bean.defect.DefectDetail;

import java.util.List;

public interface IDefectListView {
    void requestListSuccess(List<DefectDetail> ldd);
    void requestListFailed(String error);
}
