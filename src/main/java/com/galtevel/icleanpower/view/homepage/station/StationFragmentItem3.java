/*
 * Ranking panel. Each resume triggers request, which asks the presenter for equivalent hours with
 * the userId map. getData rebuilds the list as one plain TextView row per station, in the order of
 * the reply's lists.
 */
package com.galtevel.icleanpower.view.homepage.station;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galtevel.icleanpower.R;
import com.galtevel.icleanpower.bean.BaseEntity;
import com.galtevel.icleanpower.bean.station.kpi.EquivalentHourRankInfo;
import com.galtevel.icleanpower.utils.Utils;

import java.util.Map;

/**
 * 电站排名 (right app_stationRankings): the stations ranked by equivalent utilisation hours, one
 * row each ("1. name  4.6h"), from /station/equivalentUserFulHour.
 */
public class StationFragmentItem3 extends StationHomeItemFragment {

    private LinearLayout llRankList;

    public StationFragmentItem3() {
        // The base class cancels this path when the panel is destroyed.
        super("/station/equivalentUserFulHour");
    }

    public static StationFragmentItem3 newInstance() {
        return new StationFragmentItem3();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View mainView = inflater.inflate(R.layout.homepage_item3, container, false);
        llRankList = (LinearLayout) mainView.findViewById(R.id.ll_rank_list);
        return mainView;
    }

    @Override
    void request(Map<String, String> map) {
        presenter.doRequestEquivalentHour(map);
    }

    @Override
    public void getData(BaseEntity data) {
        if (!isAdded() || !(data instanceof EquivalentHourRankInfo)) {
            return;
        }
        EquivalentHourRankInfo info = (EquivalentHourRankInfo) data;
        // Old rows are cleared first so that each reply, including a refresh from the home tab,
        // replaces the list instead of adding to it.
        llRankList.removeAllViews();
        // The names list sets the loop's length and the hours list is read at the same index, so
        // the hours list must be at least as long.
        for (int i = 0; i < info.getStationNames().size(); i++) {
            TextView row = new TextView(getActivity());
            // Rank is index plus one, and hours are rounded to two decimals: index 0, name A and
            // 4.567 hours give "1. A  4.57h".
            row.setText((i + 1) + ". " + info.getStationNames().get(i) + "  " + Utils.round(info.getEquivalentHours().get(i), 2) + "h");
            llRankList.addView(row);
        }
    }
}
