/*
 * Implements both cancel methods of the model interface with empty bodies, so calling either does
 * nothing.
 */
package com.galtevel.icleanpower.model.homepage;

import com.galtevel.icleanpower.model.BaseModel;

public class StationMapModel implements BaseModel {
    @Override
    public void cancelAllTask() {

    }

    @Override
    public void cancelTask(String tag) {

    }
}
