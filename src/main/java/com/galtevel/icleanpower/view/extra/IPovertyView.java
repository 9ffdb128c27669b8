package com.galtevel.icleanpower.view.extra;

import com.galtevel.icleanpower.bean.poverty.PoorList;

/**
 * The screen that PovertyPresenter fills with the poverty-relief stations.
 */
public interface IPovertyView {
    void loadPovertyData(PoorList poorList);
}
