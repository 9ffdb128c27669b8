package com.galtevel.icleanpower.view.stationmanagement;

import android.support.v4.app.Fragment;

import com.galtevel.icleanpower.bean.stationmagagement.CreateStationArgs;

/**
 * Base of the steps of station creation and of the station change tabs.
 */
public abstract class CreateBaseFragmnet extends Fragment {

    /**
     * Checks what the user entered on this step and writes it into args.
     *
     * @return false (after telling the user what is wrong) when the step is not complete
     */
    public abstract boolean validateAndSetArgs(CreateStationArgs args);
}
