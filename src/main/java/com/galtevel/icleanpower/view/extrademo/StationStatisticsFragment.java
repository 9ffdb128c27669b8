/*
 * Fragment with only default behaviour, created through newInstance and added to
 * PovertyDemoActivity's container.
 */
package com.galtevel.icleanpower.view.extrademo;

import android.os.Bundle;
import android.support.v4.app.Fragment;

public class StationStatisticsFragment extends Fragment{
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Attaches an empty argument Bundle before returning the new fragment.
     */
    public static StationStatisticsFragment newInstance() {
        StationStatisticsFragment fragment = new StationStatisticsFragment();
        Bundle bundle = new Bundle();

        fragment.setArguments(bundle);
        return fragment;
    }
}
