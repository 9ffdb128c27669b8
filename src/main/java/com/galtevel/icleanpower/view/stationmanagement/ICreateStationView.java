/*
 * Declares the callbacks a station-creation screen provides: wizard navigation (back, cancel,
 * next) and the presenter's data, upload and creation results.
 */
package com.galtevel.icleanpower.view.stationmanagement;

import com.galtevel.icleanpower.bean.BaseEntity;

public interface ICreateStationView {

    void preStep();

    void cancelStep();

    void nextStep();

    void getData(BaseEntity baseEntity);

    void uploadResult(boolean success, String message);

    void createStationSuccess();

    void createStationFail(int errorCode);

}
