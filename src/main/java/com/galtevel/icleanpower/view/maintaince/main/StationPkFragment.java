/*
 * Lists plants side by side with their live figures for comparison. onCreateView inflates the
 * list, then sends the station codes taken from the arguments to StationStateModel. The
 * CommonCallback reply is passed to showStations, which turns each plant into a two-line text row
 * for a plain ArrayAdapter. The only state shared between the request and the reply is listView,
 * and it is set before the request goes out.
 */
package com.galtevel.icleanpower.view.maintaince.main;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.galtevel.icleanpower.R;
import com.galtevel.icleanpower.bean.BaseEntity;
import com.galtevel.icleanpower.bean.station.StationStateInfo;
import com.galtevel.icleanpower.bean.station.StationStateListInfo;
import com.galtevel.icleanpower.model.maintain.stationstate.StationStateModel;
import com.galtevel.icleanpower.net.CommonCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 电站PK: the plants of the arguments ("stationCodes", comma-separated station codes) side by
 * side, each with its capacity, real-time power, today's generation, equivalent hours and power
 * per MW (/station/stationCompareCurPower).
 */
public class StationPkFragment extends Fragment {

    private ListView listView;

    public static StationPkFragment newInstance() {
        StationPkFragment fragment = new StationPkFragment();
        fragment.setArguments(new Bundle());
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_station_pk, container, false);
        listView = (ListView) view.findViewById(R.id.lv_station_pk);
        Map<String, String> params = new HashMap<>();
        // newInstance puts nothing into the Bundle, so "stationCodes" is null unless the caller
        // adds it, and the request then sends "".
        String stationCodes = getArguments() == null ? null : getArguments().getString("stationCodes");
        params.put("stationCodes", stationCodes == null ? "" : stationCodes);
        new StationStateModel().requestStationCompareCurPower(params, new CommonCallback(StationStateListInfo.class) {
            @Override
            public void onResponse(BaseEntity response, int id) {
                // A failed reply or one of another type shows nothing. isAdded is checked because
                // getString and getActivity in showStations need the fragment to still be attached
                // when the reply arrives.
                if (response instanceof StationStateListInfo && response.isSuccess() && isAdded()) {
                    showStations(((StationStateListInfo) response).getList());
                }
            }
        });
        return view;
    }

    /**
     * A null list gives an empty adapter, which clears any rows already shown. There is no stored
     * list, so each reply replaces the rows wholesale.
     */
    private void showStations(List<StationStateInfo> stations) {
        List<String> rows = new ArrayList<>();
        if (stations != null) {
            for (StationStateInfo station : stations) {
                // Each row is the name on the first line, then "label: value" pairs, e.g.
                // "A\nCapacity: 100.0  Power: 50.0\n…  MW: 2.0", with the labels from string
                // resources.
                rows.add(station.getStationName()
                        + "\n" + getString(R.string.installed_capacity) + ": " + station.getCapacity()
                        + "  " + getString(R.string.real_time_power) + ": " + station.getRealTimePower()
                        + "\n" + getString(R.string.day_power) + ": " + station.getCurGeneration()
                        + "  " + getString(R.string.equivalent_hours) + ": " + station.getEquHours()
                        + "  MW: " + station.getPerMWPower());
            }
        }
        listView.setAdapter(new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_1, rows));
    }
}
