package com.galtevel.icleanpower.view.report;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.galtevel.icleanpower.R;

/**
 * The "analysis report" tab of the report screens: it has no data of its own and shows the empty
 * view.
 */
public class ReportNullFragment extends Fragment {

    public static ReportNullFragment newInstance() {
        return new ReportNullFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.empty_view, container, false);
    }
}
