/*
 * Shows a line chart that compares the IV curves of the inverter strings passed in through the
 * launching intent. onCreate attaches the presenter, reads the selected entries and the task id,
 * and calls requestData. requestData turns each entry into a ComparedBean and sends the list under
 * the "ids" key. getData turns each returned string's voltage and current text lists into float
 * series and redraws the chart with one named curve per string.
 */
package com.galtevel.icleanpower.view.maintaince.ivcurve;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.github.mikephil.charting.charts.LineChart;
import com.galtevel.icleanpower.R;
import com.galtevel.icleanpower.bean.ivcurve.AllIVData;
import com.galtevel.icleanpower.bean.ivcurve.ComparedBean;
import com.galtevel.icleanpower.bean.ivcurve.StationFaultListInfo;
import com.galtevel.icleanpower.bean.ivcurve.StationIvData;
import com.galtevel.icleanpower.presenter.maintaince.ivcurve.CreatIVNewTeskPresenter;
import com.galtevel.icleanpower.presenter.maintaince.ivcurve.CreatIVNewTeskView;
import com.galtevel.icleanpower.utils.customview.LoadingDialog;
import com.galtevel.icleanpower.utils.mp.MPChartHelper;
import com.galtevel.icleanpower.view.BaseActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 概述: IV曲线对比查看曲线界面
 */
public class IvCurveComparedActivity extends BaseActivity implements CreatIVNewTeskView{


    /**
     * Read from the "toComparedlist" extra; if it is null or empty, requestData sends nothing.
     */
    private ArrayList<StationFaultListInfo> toComparedlist;
    private AllIVData allIVData;
    private String taskId;
    private LoadingDialog loadingDialog;
    private CreatIVNewTeskPresenter presenter;
    private TextView textView;
    private List<ComparedBean> beanList;
    private List<String> volltageList;
    /**
     * Index j here matches index j of allCurrentLists and names, so all three lists must grow
     * together.
     */
    private List<List<Float>> stringVolltageList;
    private List<String> currentList;
    private List<List<Float>> allCurrentLists;
    private LineChart lineChart;
    private List<String > names;

    @Override
    protected void initView() {
        beanList = new ArrayList<>();
        stringVolltageList = new ArrayList<>();
        allCurrentLists = new ArrayList<>();
        lineChart = (LineChart) findViewById(R.id.chart_ivcurev_compared);
        textView = (TextView) findViewById(R.id.tv_current);
        names = new ArrayList<>();
        tv_title.setVisibility(View.VISIBLE);
        tv_title.setText(getString(R.string.inverter_ivcurve));
        lineChart.clear();
        // Draws the chart from the still-empty lists before any data has arrived.
        MPChartHelper.setLinesChartIV(lineChart, stringVolltageList, allCurrentLists, names);

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_ivcurve_compared;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter = new CreatIVNewTeskPresenter();
        presenter.onViewAttached(this);
        Intent intent=getIntent();
        toComparedlist = (ArrayList) intent.getSerializableExtra("toComparedlist");
        // Parsed with Long.valueOf in requestData, so a missing or non-numeric value throws there
        // whenever the list is non-empty.
        taskId = intent.getStringExtra("taskId");
        requestData();
    }

    @Override
    protected void onDestroy() {
        // Detaches the view and closes the dialog before destruction, so no dialog window outlives
        // the activity.
        presenter.onViewDetached();
        dismissLoading();
        super.onDestroy();
    }

    @Override
    public void getData(Object object) {
        textView.setVisibility(View.VISIBLE);
        dismissLoading();
        allIVData= (AllIVData) object;
        List< StationIvData >  ivDataList=allIVData.getIvDataList();
        if (ivDataList!=null){
            for (int j = 0; j < ivDataList.size() ; j++) {
                // The curve label joins the inverter name and PV index, for example "INV1" and 3
                // give "INV1-3".
                names.add(ivDataList.get(j).getInverName()+"-"+ivDataList.get(j).getPvIdex());
                volltageList=ivDataList.get(j).getVolltage();
                currentList=ivDataList.get(j).getCurrent();
                List<Float> voltages=new ArrayList<>();
                List<Float> currents=new ArrayList<>();
                // Stops at the shorter list so points stay paired; 5 voltages and 4 currents give
                // at most 4 points.
                for (int i = 0; i <volltageList.size() && i <currentList.size() ; i++) {
                    // The string concatenation turns a null element into "null", so both null
                    // entries and the literal text "null" are skipped, and a point is kept only
                    // when both values are present.
                    if (!"null".equals((""+volltageList.get(i))) && !"null".equals((""+currentList.get(i)))){
                        voltages.add(Float.valueOf(volltageList.get(i)));
                        currents.add(Float.valueOf(currentList.get(i)));
                    }
                }
                // Both series are reversed so that each voltage still lines up with its current.
                Collections.reverse(voltages);
                stringVolltageList.add(voltages);
                Collections.reverse(currents);
                allCurrentLists.add(currents);
            }
        }
        // Series are appended to the field lists, which are never reset, and then the whole chart
        // is redrawn.
        lineChart.clear();
        MPChartHelper.setLinesChartIV(lineChart, stringVolltageList, allCurrentLists, names);

    }

    @Override
    public void getDataFailed(String err) {
        dismissLoading();
        Toast.makeText(this, err, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void requestData() {
        if (toComparedlist != null && toComparedlist.size() != 0) {
            for (int i = 0; i < toComparedlist.size(); i++) {
                ComparedBean bean=new ComparedBean();
                bean.setId(toComparedlist.get(i).getId());
                bean.setEsnCode(toComparedlist.get(i).getInveterEsn());
                // An id of "0" marks the centre-value entry, whose name gets the centure_value
                // string as a prefix.
                if ("0".equals(toComparedlist.get(i).getId())){
                    bean.setIvertName(getString(R.string.centure_value)+"-"+toComparedlist.get(i).getInveterName());
                }else {
                    bean.setIvertName(""+toComparedlist.get(i).getInveterName());
                }
                bean.setPvId(toComparedlist.get(i).getPvIndex());
                bean.setTaskId(Long.valueOf(taskId));
                beanList.add(bean);
            }
                // The dialog shown here is closed by getData on success or by getDataFailed on
                // error.
                showLoading();
                Map<String, List<ComparedBean>> map=new HashMap<>();
                map.put("ids",beanList);
                presenter.requestIVCompared(map);

        }
    }

    /**
     * The dialog is created on first use and then reused.
     */
    public void showLoading() {
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(this);
        }
        loadingDialog.show();
    }
    public void dismissLoading() {
        // Does nothing if the dialog was never created or is already hidden.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }
}
