/*
 * Poverty-relief panel. On each resume the base class calls request with the userId map, which
 * goes to the presenter's poorComplete call. getData shows the household totals and the completion
 * rate once a PoorCompleteInfo arrives.
 */
package com.galtevel.icleanpower.view.homepage.station;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galtevel.icleanpower.R;
import com.galtevel.icleanpower.bean.BaseEntity;
import com.galtevel.icleanpower.bean.station.kpi.PoorCompleteInfo;
import com.galtevel.icleanpower.utils.Utils;

import java.util.Map;

/**
 * 扶贫完成情况 (right app_povertyCompletion): households to help, households helped and the rate,
 * from /station/poorComplete.
 */
public class StationFragmentItem2 extends StationHomeItemFragment {

    private TextView tvPoorTotal, tvPoorCompleted, tvPoorRate;

    public StationFragmentItem2() {
        // The path is cancelled by the base class on destroy.
        super("/station/poorComplete");
    }

    public static StationFragmentItem2 newInstance() {
        return new StationFragmentItem2();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View mainView = inflater.inflate(R.layout.homepage_item2, container, false);
        tvPoorTotal = (TextView) mainView.findViewById(R.id.tv_poor_total);
        tvPoorCompleted = (TextView) mainView.findViewById(R.id.tv_poor_completed);
        tvPoorRate = (TextView) mainView.findViewById(R.id.tv_poor_rate);
        return mainView;
    }

    @Override
    void request(Map<String, String> map) {
        presenter.doRequestPoorComplete(map);
    }

    @Override
    public void getData(BaseEntity data) {
        // Replies after detachment, replies of other types and null from a failed request are all
        // ignored.
        if (!isAdded() || !(data instanceof PoorCompleteInfo)) {
            return;
        }
        PoorCompleteInfo info = (PoorCompleteInfo) data;
        tvPoorTotal.setText(String.valueOf(info.getPoorTotal()));
        tvPoorCompleted.setText(String.valueOf(info.getPoorCompleted()));
        // No households to help gives no rate.
        if (info.getPoorTotal() > 0) {
            // Completed households over total, as a percentage rounded to one decimal: 37 of 120
            // gives 30.833..., shown as "30.8%". Multiplying by 100.0 first keeps the division in
            // floating point instead of integer division.
            tvPoorRate.setText(Utils.round(info.getPoorCompleted() * 100.0 / info.getPoorTotal(), 1) + "%");
        } else {
            tvPoorRate.setText(getString(R.string.invalid_value));
        }
    }
}
