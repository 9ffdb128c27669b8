/*
 * Power-and-profit and social-contribution panels on one page. onCreateView reads the user's
 * rights and hides any panel the user lacks. request then sends only the calls whose right is
 * held, so one resume can bring up to two replies. getData tells the replies apart by type and
 * fills the matching panel.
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
import com.galtevel.icleanpower.bean.station.kpi.SocialContributionInfo;
import com.galtevel.icleanpower.bean.station.kpi.StationRealKpiInfo;
import com.galtevel.icleanpower.utils.LocalData;
import com.galtevel.icleanpower.utils.Utils;

import java.util.List;
import java.util.Map;

/**
 * 发电量与收益 / 社会贡献: power and profit (right app_home_powerAndProfit, from /station/realKpi)
 * and the social contribution (right app_socialContribution, /station/socialContribution). Each
 * panel is shown, and requested, only with its right.
 */
public class StationFragmentItem4 extends StationHomeItemFragment {

    private LinearLayout llPowerProfit, llSocialContribution;
    private TextView tvCurDay, tvTotalPower, tvDayProfit, tvTotalProfit, tvCoal, tvCo2, tvForest;
    /**
     * Read on each view creation from the stored rights string; both the panels' visibility and
     * request depend on it.
     */
    private List<String> rightsList;

    public StationFragmentItem4() {
        // Both paths are cancelled on destroy, including one that the rights kept from being
        // requested.
        super("/station/realKpi", "/station/socialContribution");
    }

    public static StationFragmentItem4 newInstance() {
        return new StationFragmentItem4();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View mainView = inflater.inflate(R.layout.homepage_item4, container, false);
        llPowerProfit = (LinearLayout) mainView.findViewById(R.id.ll_power_profit);
        tvCurDay = (TextView) mainView.findViewById(R.id.tv_cur_day);
        tvTotalPower = (TextView) mainView.findViewById(R.id.tv_total_power);
        tvDayProfit = (TextView) mainView.findViewById(R.id.tv_day_profit);
        tvTotalProfit = (TextView) mainView.findViewById(R.id.tv_total_profit);
        llSocialContribution = (LinearLayout) mainView.findViewById(R.id.ll_social_contribution);
        tvCoal = (TextView) mainView.findViewById(R.id.tv_jyjm);
        tvCo2 = (TextView) mainView.findViewById(R.id.tv_co2);
        tvForest = (TextView) mainView.findViewById(R.id.tv_sljf);
        // This must run before the base class's onResume calls request, which reads rightsList;
        // onCreateView always comes before onResume.
        rightsList = Utils.stringToList(LocalData.getInstance().getRightString());
        llPowerProfit.setVisibility(rightsList.contains("app_home_powerAndProfit") ? View.VISIBLE : View.GONE);
        llSocialContribution.setVisibility(rightsList.contains("app_socialContribution") ? View.VISIBLE : View.GONE);
        return mainView;
    }

    @Override
    void request(Map<String, String> map) {
        // Each call goes out only with its right: a user holding just app_socialContribution sends
        // only the contribution request.
        if (rightsList.contains("app_home_powerAndProfit")) {
            presenter.doRequestRealKpi(map);
        }
        if (rightsList.contains("app_socialContribution")) {
            presenter.doRequestContrDuceKpi(map);
        }
    }

    @Override
    public void getData(BaseEntity data) {
        // The type test is made per branch, so null from a failed request and other reply types
        // match neither branch and change nothing.
        if (!isAdded()) {
            return;
        }
        if (data instanceof StationRealKpiInfo) {
            StationRealKpiInfo kpi = (StationRealKpiInfo) data;
            tvCurDay.setText(Utils.getUnitConversionkWhValue(kpi.getCurDay(), getActivity()));
            tvTotalPower.setText(Utils.getUnitConversionkWhValue(kpi.getTotalPower(), getActivity()));
            // Profits are rounded to two decimals and shown without a unit.
            tvDayProfit.setText(String.valueOf(Utils.round(kpi.getDayProfit(), 2)));
            tvTotalProfit.setText(String.valueOf(Utils.round(kpi.getTotalProfit(), 2)));
        } else if (data instanceof SocialContributionInfo) {
            // Same units as the alarm page's panel: tonnes, and trees as a whole number.
            SocialContributionInfo item = (SocialContributionInfo) data;
            tvCoal.setText(Utils.round(item.getCoal(), 3) + "t");
            tvCo2.setText(Utils.round(item.getCo2(), 3) + "t");
            tvForest.setText(Utils.round(item.getForest(), 0) + getString(R.string.nos));
        }
    }
}
