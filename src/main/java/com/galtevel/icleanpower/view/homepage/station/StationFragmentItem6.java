/*
 * Shows a station's active alarms by severity as a pie chart with per-level labels, plus social
 * contribution figures (coal, CO2, forest), each section visible only when the user's rights list
 * allows it. onCreate builds the presenter and attaches this fragment as its view, onCreateView
 * inflates the layout and applies the rights, and every onResume sends both requests with the user
 * id. The presenter answers each request separately through getData, which tells the results apart
 * by type. onDestroy cancels a pending task and detaches, so the presenter lives exactly as long
 * as the fragment.
 */
package com.galtevel.icleanpower.view.homepage.station;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.github.mikephil.charting.charts.PieChart;
import com.galtevel.icleanpower.R;
import com.galtevel.icleanpower.bean.BaseEntity;
import com.galtevel.icleanpower.bean.alarm.AlarmInfoLevel;
import com.galtevel.icleanpower.bean.station.kpi.SocialContributionInfo;
import com.galtevel.icleanpower.presenter.homepage.StationHomePresenter;
import com.galtevel.icleanpower.utils.LocalData;
import com.galtevel.icleanpower.utils.Utils;
import com.galtevel.icleanpower.utils.log.L;
import com.galtevel.icleanpower.utils.mp.MPChartHelper;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class StationFragmentItem6 extends Fragment implements IStationView {

    private View mainView;
    private PieChart pieChart;
    private TextView tvYZ, tvZY, tvCY, tvTS,tv_all_count;
    /**
     * Pie slice values in the order critical, major, minor, prompt, matching colors; rebuilt on
     * each getData call and cut to one element when every level is zero.
     */
    private float datas[];
    /**
     * Slice colors by index: the first is used for critical, and also for the single placeholder
     * slice when all counts are zero.
     */
    private int colors[] = new int[]{Color.parseColor("#FF4D30"), Color.parseColor("#ffa415"), Color.parseColor("#44DAAA"), Color.parseColor("#74BCF2")};
    private LinearLayout llRealtimeAlarm,ll_social_contribution;

    public static StationFragmentItem6 newInstance() {
        StationFragmentItem6 fragment = new StationFragmentItem6();
        return fragment;
    }
    private StationHomePresenter presenter;
    private List<String> rightsList;
    public StationFragmentItem6() {
        // Required empty public constructor
    }
    private TextView tvCoal,tvCo2,tvForest;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The presenter is made here, before any view exists, so requestData in onResume always
        // finds it.
        presenter = new StationHomePresenter();
        presenter.onViewAttached(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        mainView = inflater.inflate(R.layout.homepage_item6, container, false);
        pieChart = mainView.findViewById(R.id.chart);
        tvYZ = mainView.findViewById(R.id.tv_yz);
        tvZY = mainView.findViewById(R.id.tv_zy);
        tvCY = mainView.findViewById(R.id.tv_cy);
        tvTS = mainView.findViewById(R.id.tv_ts);
        tv_all_count = mainView.findViewById(R.id.tv_all_count);
        llRealtimeAlarm = mainView.findViewById(R.id.ll_realtime_alarm);
        tvCoal = mainView.findViewById(R.id.tv_jyjm);
        tvCo2 = mainView.findViewById(R.id.tv_co2);
        tvForest = mainView.findViewById(R.id.tv_sljf);
        ll_social_contribution = mainView.findViewById(R.id.ll_social_contribution);
        // Each section is shown only when its right name is in the list; GONE rather than
        // INVISIBLE lets the layout close up around a hidden section.
        String rightString = LocalData.getInstance().getRightString();
        rightsList = Utils.stringToList(rightString);
        if(rightsList.contains("app_realTimeAlarmStatistics")){
            llRealtimeAlarm.setVisibility(View.VISIBLE);
        }else {
            llRealtimeAlarm.setVisibility(View.GONE);
        }
        if(rightsList.contains("app_socialContribution")){
            ll_social_contribution.setVisibility(View.VISIBLE);
        }else {
            ll_social_contribution.setVisibility(View.GONE);
        }
        return mainView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so the figures refresh whenever the fragment comes back to the
        // foreground.
        requestData();
    }

    @Override
    public void requestData() {
        Map<String, String> map = new HashMap<>();
        // Appending "" turns the id into a String, and the same map is sent with both requests.
        map.put("userId",LocalData.getInstance().getUserId()+"");
        presenter.doRequestRealTimeAlarmKpi(map);
        // The two requests are independent, and each result reaches getData on its own, so one
        // call handles one result type.
        presenter.doRequestContrDuceKpi(map);
    }

    @Override
    public void getData(BaseEntity data)  {
        // Reset on every call, even for social contribution results, which never touch the chart.
        datas = new float[4];
        String labels[] = {"", "", "", ""};
        if (data == null) {
            L.d("","");
        } else if(isAdded()) {
            if(data instanceof AlarmInfoLevel) {
                AlarmInfoLevel  alarmInfoLevel = (AlarmInfoLevel) data;
                int cirticals =alarmInfoLevel.getCirticalActiveAlarmNum();
                int majors = alarmInfoLevel.getMajorActiveAlarmNum();
                int minors =alarmInfoLevel.getMinorActiveAlarmNum();
                int prompts =alarmInfoLevel.getPromptActiveAlarmNum();
                // Example: critical 2, major MIN_VALUE, minor 3, prompt 5 gives totals 2+0+3+5 =
                // 10; adding the raw sentinel instead would overflow the int.
                int totals = (cirticals == Integer.MIN_VALUE ? 0 : cirticals) + (majors == Integer.MIN_VALUE ? 0 : majors)
                        + (minors == Integer.MIN_VALUE ? 0 : minors) + (prompts == Integer.MIN_VALUE ? 0 : prompts);
                tv_all_count.setText(String.format(getResources().getString(R.string.alarm_total_num), totals));

                // Integer.MIN_VALUE marks a count with no valid value: the label shows the
                // invalid-value text and the slice is set to 0. The same sentinel is counted as 0
                // in totals above, so the total and the other percentages cover only the valid
                // levels.
                if (alarmInfoLevel.getCirticalActiveAlarmNum() == Integer.MIN_VALUE){
                    tvYZ.setText(getString(R.string.invalid_value) + getResources().getString(R.string.unit_tiao));
                    datas[0] =  0f;
                }else{
                    // With totals 0 the division would yield NaN (0*100.0/0), so a fixed 0.0% is
                    // shown; with totals 10 and 2 critical alarms the label reads 2 plus the unit
                    // and (20.0%).
                    if (totals != 0) {
                        tvYZ.setText(alarmInfoLevel.getCirticalActiveAlarmNum() + getResources().getString(R.string.unit_tiao) + "(" + Utils.round(alarmInfoLevel.getCirticalActiveAlarmNum() * 100.0 / totals, 1) + "%" + ")");
                    } else {
                        tvYZ.setText(alarmInfoLevel.getCirticalActiveAlarmNum() + getResources().getString(R.string.unit_tiao) + "(" + 0.0 + "%" + ")");
                    }
                    datas[0] =  alarmInfoLevel.getCirticalActiveAlarmNum();
                }

                if (alarmInfoLevel.getMajorActiveAlarmNum() == Integer.MIN_VALUE){
                    tvZY.setText(getString(R.string.invalid_value) + getResources().getString(R.string.unit_tiao));
                    datas[1] =  0f;
                }else{
                    if (totals != 0) {
                        tvZY.setText(alarmInfoLevel.getMajorActiveAlarmNum() + getResources().getString(R.string.unit_tiao) + "(" + Utils.round(alarmInfoLevel.getMajorActiveAlarmNum() * 100.0 / totals, 1) + "%" + ")");
                    } else {
                        tvZY.setText(alarmInfoLevel.getMajorActiveAlarmNum() + getResources().getString(R.string.unit_tiao) + "(" + 0.0+ "%" + ")");
                    }
                    datas[1] =  alarmInfoLevel.getMajorActiveAlarmNum();
                }

                if (alarmInfoLevel.getMinorActiveAlarmNum() == Integer.MIN_VALUE){
                    tvCY.setText(getString(R.string.invalid_value) + getResources().getString(R.string.unit_tiao));
                    datas[2] =  0f;
                }else{
                    if (totals != 0) {
                        tvCY.setText(alarmInfoLevel.getMinorActiveAlarmNum() + getResources().getString(R.string.unit_tiao) + "(" + Utils.round(alarmInfoLevel.getMinorActiveAlarmNum() * 100.0 / totals, 1) + "%" + ")");
                    } else {
                        tvCY.setText(alarmInfoLevel.getMinorActiveAlarmNum() + getResources().getString(R.string.unit_tiao) + "(" + 0.0 + "%" + ")");
                    }
                    datas[2] =  alarmInfoLevel.getMinorActiveAlarmNum();
                }

                if (alarmInfoLevel.getPromptActiveAlarmNum() == Integer.MIN_VALUE){
                    tvTS.setText(getString(R.string.invalid_value) + getResources().getString(R.string.unit_tiao));
                    datas[3] =  0f;
                }else{
                    if (totals != 0) {
                        tvTS.setText(alarmInfoLevel.getPromptActiveAlarmNum() + getResources().getString(R.string.unit_tiao) + "(" + Utils.round(alarmInfoLevel.getPromptActiveAlarmNum() * 100.0 / totals, 1) + "%" + ")");
                    } else {
                        // Float 0.00f prints as "0.0", the same text as the other three branches.
                        tvTS.setText(alarmInfoLevel.getPromptActiveAlarmNum() + getResources().getString(R.string.unit_tiao) + "(" + 0.00f + "%" + ")");
                    }
                    datas[3] =  alarmInfoLevel.getPromptActiveAlarmNum();
                }

                // Clearing first keeps no slices from an earlier result; the settings below are
                // then set again on every update.
                pieChart.clear();
                // Slices show their share of the sum of datas, so the chart's percentages match
                // the labels' percentages taken over totals.
                pieChart.setUsePercentValues(true);
                pieChart.setExtraOffsets(20, 15, 20, 15);
                pieChart.setCenterText("");
                pieChart.setCenterTextSize(22);
                pieChart.setDrawCenterText(false);
                pieChart.setRotationAngle(0);
                pieChart.setHoleRadius(65f);
                // 当圆环的数据全部为 0 时
                if( datas[0] == 0 && datas[1] == 0 && datas[2] == 0 && datas[3] == 0) {
                    // Replaced by a single slice of 1 with a blank label, so a full ring in the
                    // first color is drawn instead of an empty chart.
                    datas = new float[1];
                    datas[0] = 1;
                    labels[0] = " ";
                    MPChartHelper.setPieChart(colors, pieChart, datas, labels, false, true);
                }else {
                    MPChartHelper.setPieChart(colors, pieChart, datas, labels, false, true);
                }
            }
            // A separate if, not else-if; since the types differ, at most one branch runs per
            // result.
            if(data instanceof SocialContributionInfo){
                SocialContributionInfo item = (SocialContributionInfo) data;
                // Coal and CO2 are rounded to three decimals with a "t" suffix; forest is rounded
                // to zero decimals and followed by the localized unit string.
                tvCoal.setText(Utils.round(item.getCoal(),3)+"t");
                tvCo2.setText(Utils.round(item.getCo2(),3)+"t");
                tvForest.setText(Utils.round(item.getForest(),0)+getString(R.string.nos));

            }

        } }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels the task stored under the alarm-level path on the presenter's model before the
        // view is detached.
        presenter.getModel().cancelTask("/devAlarm/getUserLevMap");
        presenter.onViewDetached();
    }
}
