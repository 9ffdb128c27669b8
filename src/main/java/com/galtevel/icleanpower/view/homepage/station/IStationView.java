package com.galtevel.icleanpower.view.homepage.station;

import com.galtevel.icleanpower.bean.BaseEntity;

/**
 * A page of station data: requestData asks for a load, getData receives each parsed reply (null
 * when a request failed). One page can get several kinds of reply, told apart by their type.
 */
public interface IStationView {
    void requestData();

    void getData(BaseEntity baseEntity);
}
