/*
 * The poverty-relief stations tab of PovertyDemoActivity: the view that PovertyPresenter fills
 * from /povertyAll/listPoor (or with its demo rows in demo mode), one line per station.
 */
package com.galtevel.icleanpower.view.extrademo;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.galtevel.icleanpower.R;
import com.galtevel.icleanpower.bean.poverty.PoorList;
import com.galtevel.icleanpower.bean.stationmagagement.PoorBean;
import com.galtevel.icleanpower.presenter.poverty.PovertyPresenter;
import com.galtevel.icleanpower.view.extra.IPovertyView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class StationStatisticsFragment extends Fragment implements IPovertyView {
    private PovertyPresenter presenter;
    private ListView lvPoverty;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter = new PovertyPresenter();
        presenter.onViewAttached(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View mainView = inflater.inflate(R.layout.fragment_poverty_station_statistics, container, false);
        lvPoverty = (ListView) mainView.findViewById(R.id.lv_poverty_station);
        presenter.doRequestPovertyList(new HashMap<String, String>());
        return mainView;
    }

    /**
     * A failed request (null) leaves the list as it is.
     */
    @Override
    public void loadPovertyData(PoorList poorList) {
        if (poorList == null || poorList.getPoorBeans() == null) {
            return;
        }
        List<String> rows = new ArrayList<>();
        for (PoorBean bean : poorList.getPoorBeans()) {
            rows.add(getString(R.string.poverty_station_row, bean.getUSERS(), bean.getCAPACITY(), bean.getDEVICENUM()));
        }
        lvPoverty.setAdapter(new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_1, rows));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        presenter.onViewDetached();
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
