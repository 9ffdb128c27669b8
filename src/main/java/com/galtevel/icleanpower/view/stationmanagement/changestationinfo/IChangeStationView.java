/*
 * Contract for a view that requests data and then receives the loaded entity.
 */
package com.galtevel.icleanpower.view.stationmanagement.changestationinfo;

import com.galtevel.icleanpower.bean.BaseEntity;

public interface IChangeStationView {
    void requestData();

    /**
     * @param baseEntity handle data
     */
    void getData(BaseEntity baseEntity);
}
