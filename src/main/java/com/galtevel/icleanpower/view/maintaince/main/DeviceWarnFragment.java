package com.galtevel.icleanpower.view.maintaince.main;

import android.os.Bundle;

/**
 * The device alarm list of the older maintenance screens (EntranceActivity, MaintanceFragment):
 * the same list, search box and operations as NewDeviceWarnFragment.
 */
public class DeviceWarnFragment extends NewDeviceWarnFragment {

    public static DeviceWarnFragment newInstance() {
        DeviceWarnFragment fragment = new DeviceWarnFragment();
        fragment.setArguments(new Bundle());
        return fragment;
    }
}
