/*
 * Draws two line charts for one cleaning record: daily power curves for up to three reference
 * days, and the accumulated dust-loss rate over time. onCreate attaches a
 * CleaningSuggestPresenter, reads the station code and record id from the intent, and starts both
 * requests with one parameter map. Each reply reaches getData separately and is told apart by
 * type: a CleanPowerChart fills the power chart and the three day captions, and an AshRateChart
 * fills the loss-rate chart. Day captions show "--" until their data arrives.
 */
package com.galtevel.icleanpower.view.maintaince.cleaningsuggest;

import android.os.Bundle;
import android.widget.TextView;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.galtevel.icleanpower.R;
import com.galtevel.icleanpower.bean.BaseEntity;
import com.galtevel.icleanpower.bean.cleaningsuggest.AshRateChart;
import com.galtevel.icleanpower.bean.cleaningsuggest.CleanPowerChart;
import com.galtevel.icleanpower.bean.cleaningsuggest.PowerChartItem;
import com.galtevel.icleanpower.presenter.maintaince.cleaningsuggest.CleaningSuggestPresenter;
import com.galtevel.icleanpower.utils.customview.LoadingDialog;
import com.galtevel.icleanpower.utils.mp.MPChartHelper;
import com.galtevel.icleanpower.view.BaseActivity;
import com.galtevel.icleanpower.view.maintaince.main.ICleaningSuggestView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class PowerCurveActivity extends BaseActivity implements ICleaningSuggestView {
    /**
     * The power chart can hold up to six lines; the ash chart holds a single line.
     */
    private LineChart powerChart,ashRateChart;//power折线图，ash折线图
    private TextView bestDay;//基准日时间
    private TextView beforeClean;//清洗前判断日
    private TextView afterClean;//清洗后判断日
    private CleaningSuggestPresenter presenter;//P层定义
    private LoadingDialog loadingDialog ;//进度框
    private String stationCode;//接收传过来的电站id
    private String recordId;//接收传过来的Id
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
         presenter = new CleaningSuggestPresenter();
         presenter.onViewAttached(this);
         if (getIntent() != null){
             stationCode = getIntent().getStringExtra("stationCode");
             recordId = getIntent().getStringExtra("recordId");
         }
        // Runs after the extras are read, so both requests carry the station code and record id.
        requestData();
    }

    @Override
    protected void onDestroy() {
        if (presenter != null) {
            presenter.onViewDetached();
        }
        super.onDestroy();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_power_curve;
    }

    @Override
    protected void initView() {
        tv_title.setText(getResources().getString(R.string.power_and_cumulative));
        powerChart = (LineChart)findViewById(R.id.power_chart);
        ashRateChart = (LineChart)findViewById(R.id.ash_rate_chart);
        bestDay = (TextView)findViewById(R.id.best_day);
        // Placeholder captions; each is replaced only when the matching day's data is present.
        bestDay.setText(getResources().getString(R.string.base_date_)+"--");
        beforeClean = (TextView)findViewById(R.id.before_clean);
        beforeClean.setText(getResources().getString(R.string.before_clean_)+"--");
        afterClean = (TextView)findViewById(R.id.after_clean);
        afterClean.setText(getResources().getString(R.string.after_clean_)+"--");



    }

    @Override
    public void requestData() {
        // One dialog covers both requests, and the first reply to reach getData dismisses it.
        showLoading();
        HashMap<String, String> params = new HashMap<>();
        // The time zone is always sent as "8", whatever the device's setting is.
        params.put("timeZone","8");
        params.put("stationCode",stationCode);
        params.put("recordId",recordId);
        // The same map is used for both calls; their replies arrive separately in getData.
        presenter.getPowerChart(params);
        presenter.getAshRateChart(params);
    }

    @Override
    public void getData(BaseEntity obj) {
        dismissLoading();
        if(obj == null)
            return;
        if (obj instanceof CleanPowerChart){//进行power折线图数据的赋值
            CleanPowerChart cleanPowerChart = (CleanPowerChart) obj;
            List<String> labels = new ArrayList<>();
            // allData, labels and colorFinal grow in step, two entries per day present, so index i
            // in each describes the same line.
            List<List<Float>> allData = new ArrayList();
            List<String> xTitels = new ArrayList<>();
            int[] colorSources = new int[]{R.color.status_normal, R.color.status_abnormal, R.color.device_alarm_item_major_sug, R.color.sure_report, R.color.tv_text_marker_distributed_number,R.color.after_clean};
            // Six slots fit three days with two lines each; with fewer days the unused slots stay
            // 0.
            int[] colors=new int[6];
            List<Integer> colorFinal = new ArrayList<>();
            PowerChartItem beforeJudgmentDay = cleanPowerChart.getBeforeJudgmentDay();//清扫前判断日的数据
            PowerChartItem afterJudgmentDay = cleanPowerChart.getAfterJudgmentDay();//清扫后判断日的数据
            PowerChartItem NewBestDatumSpot = cleanPowerChart.getNewBestDatumSpot();//基准日的数据
            if (NewBestDatumSpot != null){
                // The x labels come from the first day present in the order base, before-clean,
                // after-clean; later days reuse them.
                if (xTitels.size() == 0) {
                    //横坐标
                    List<String> xLabels = new ArrayList<>();
                    for (String x : NewBestDatumSpot.getX()){
                        // Drops the first 11 characters of each x value; for a timestamp laid out
                        // as yyyy-MM-dd HH:mm, this leaves the time of day.
                        xLabels.add(x.substring(11,x.length()));
                    }
                    xTitels.addAll(xLabels);
                }
                // Each day adds its normalized line and then its real-power line, in that order.
                allData.add(NewBestDatumSpot.getNormalizing());//基准电量
                allData.add(NewBestDatumSpot.getRealpower());//实际电量

                colorFinal.add(colorSources[0]);
                colorFinal.add(colorSources[1]);

                labels.add(getResources().getString(R.string.datum_theory_power));//基准电量
                labels.add(getResources().getString(R.string.datum_actual_power));//实际电量

                // Characters 5 to 9 of the first x value; for the layout above, this is the MM-dd
                // part.
                bestDay.setText(getResources().getString(R.string.base_date_)+NewBestDatumSpot.getX().get(0).substring(5,10));
            }
            if (beforeJudgmentDay != null){
                if (xTitels.size() == 0) {
                    //横坐标
                    List<String> xLabels = new ArrayList<>();
                    for (String x : beforeJudgmentDay.getX()){
                        xLabels.add(x.substring(11,x.length()));
                    }
                    xTitels.addAll(xLabels);
                }
                allData.add(beforeJudgmentDay.getNormalizing());//基准电量
                allData.add(beforeJudgmentDay.getRealpower());//实际电量

                colorFinal.add(colorSources[2]);
                colorFinal.add(colorSources[3]);

                labels.add(getResources().getString(R.string.before_clean_theory_power));//理论电量
                labels.add(getResources().getString(R.string.before_clean_actual_power));//实际电量

                beforeClean.setText(getResources().getString(R.string.before_clean_)+beforeJudgmentDay.getX().get(0).substring(5,10));
            }
            if (afterJudgmentDay != null) {
                if (xTitels.size() == 0) {
                    //横坐标
                    List<String> xLabels = new ArrayList<>();
                    for (String x : afterJudgmentDay.getX()){
                        xLabels.add(x.substring(11,x.length()));
                    }
                    xTitels.addAll(xLabels);
                }
                allData.add(afterJudgmentDay.getNormalizing());//基准电量
                allData.add(afterJudgmentDay.getRealpower());//实际电量

                colorFinal.add(colorSources[4]);
                colorFinal.add(colorSources[5]);

                labels.add(getResources().getString(R.string.after_clean_theory_power));//理论电量
                labels.add(getResources().getString(R.string.after_clean_actual_power));//实际电量

                afterClean.setText(getResources().getString(R.string.after_clean_)+afterJudgmentDay.getX().get(0).substring(5,10));
            }
            // Draws only if at least one day was present, since the first day present fills
            // xTitels.
            if (xTitels.size() > 0){
                for (int i =0;i<colorFinal.size();i++){
                    // Resolves color resource ids into color values; for example two days present
                    // fill colors[0..3] and leave colors[4] and colors[5] at 0.
                    colors[i] = getResources().getColor(colorFinal.get(i));
                }
                MPChartHelper.setLinesChart(powerChart,xTitels, allData,labels,false,colors);
                Legend yValueLeg = powerChart.getLegend();
                yValueLeg.setVerticalAlignment(Legend.LegendVerticalAlignment.BOTTOM);
                // The legend is hidden, so the captions and colors alone identify the lines.
                yValueLeg.setEnabled(false);
                powerChart.setExtraOffsets(10f, 0f, 30f, 5f);
            }
        }
        else if (obj instanceof AshRateChart){//进行积灰损失率折线图的赋值
            AshRateChart ashRateChartClean = (AshRateChart)obj;
            // Draws nothing unless both the x and y lists have points.
            if (ashRateChartClean.getX().size() > 0 && ashRateChartClean.getY().size() > 0){
                List<String> xLabels = new ArrayList<>();
                for (String x : ashRateChartClean.getX()){
                    // Drops the first 5 characters of each x value; for a yyyy-MM-dd layout, this
                    // leaves MM-dd.
                    xLabels.add(x.substring(5,x.length()));
                }
                MPChartHelper.setLineChart(ashRateChart, xLabels, ashRateChartClean.getY(),getResources().getString(R.string.accumulated_loss_rate_),false);
                XAxis xAxis = ashRateChart.getXAxis();
                // Granularity 1 with one label per point keeps ticks on whole indexes, so no label
                // repeats.
                xAxis.setGranularity(1f);
                xAxis.setLabelCount(ashRateChartClean.getX().size());
                xAxis.setValueFormatter(new IAxisValueFormatter() {
                    @Override
                    public String getFormattedValue(float value, AxisBase axis) {
                        // Maps an axis index to its label; with 5 labels, 2.0 gives
                        // xLabels.get(2), while 5 or -1 gives an empty label.
                        if(value < xLabels.size() && value > -1){
                            return xLabels.get((int) value);
                        }else {
                            return "";
                        }
                    }
                });
                Legend yValueLeg = ashRateChart.getLegend();
                yValueLeg.setVerticalAlignment(Legend.LegendVerticalAlignment.BOTTOM);
                yValueLeg.setEnabled(false);
                ashRateChart.setExtraOffsets(10f, 0f, 30f, 5f);
            }
        }

    }
    public void showLoading() {
        // Created lazily; dismissLoading also creates it if needed, so an early reply does not hit
        // a null field.
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(this);
        }
        loadingDialog.show();
    }
    public void dismissLoading() {
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(this);
        }
        loadingDialog.dismiss();
    }
}
