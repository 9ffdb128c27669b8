/*
 * First dashboard panel. The base class calls requestData on every resume, request passes the
 * userId map to the presenter's real-time KPI call, and getData shows current power, today's
 * energy and total energy once a StationRealKpiInfo arrives.
 */
package com.galtevel.icleanpower.view.homepage.station;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galtevel.icleanpower.R;
import com.galtevel.icleanpower.bean.BaseEntity;
import com.galtevel.icleanpower.bean.station.kpi.StationRealKpiInfo;
import com.galtevel.icleanpower.utils.Utils;

import java.util.Map;

/**
 * 首页第一页 (always shown): the real-time KPIs over all the user's stations, from
 * /station/realKpi.
 */
public class StationFragmentItem1 extends StationHomeItemFragment {

    private TextView tvCurrentPower, tvCurDay, tvTotalPower;

    public StationFragmentItem1() {
        // The base class cancels this path when the panel is destroyed.
        super("/station/realKpi");
    }

    public static StationFragmentItem1 newInstance() {
        return new StationFragmentItem1();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View mainView = inflater.inflate(R.layout.homepage_item1, container, false);
        tvCurrentPower = (TextView) mainView.findViewById(R.id.tv_current_power);
        tvCurDay = (TextView) mainView.findViewById(R.id.tv_cur_day);
        tvTotalPower = (TextView) mainView.findViewById(R.id.tv_total_power);
        return mainView;
    }

    @Override
    void request(Map<String, String> map) {
        presenter.doRequestRealKpi(map);
    }

    @Override
    public void getData(BaseEntity data) {
        // Skips replies that arrive after the fragment is detached, when getActivity would give no
        // context for the unit conversion. It also skips other reply types, including null from a
        // failed request.
        if (!isAdded() || !(data instanceof StationRealKpiInfo)) {
            return;
        }
        StationRealKpiInfo kpi = (StationRealKpiInfo) data;
        // A value the reply did not hold (Double.MIN_VALUE) shows as N/A.
        tvCurrentPower.setText(Utils.handlePowerUnit(kpi.getCurrentPower()));
        // Energy values are converted with the activity as context.
        tvCurDay.setText(Utils.getUnitConversionkWhValue(kpi.getCurDay(), getActivity()));
        tvTotalPower.setText(Utils.getUnitConversionkWhValue(kpi.getTotalPower(), getActivity()));
    }
}
