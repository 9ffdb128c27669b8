/*
 * Screen that attaches itself as the view for nine presenters in onCreate and, when the button is
 * tapped, sends one fixed device-parameter request through the device-management presenter. The
 * request is built as a HouseholdRequestBean and serialised to JSON with Gson. Of the presenter
 * callbacks, only getData changes the screen: it shows a StationStatusAllInfo result as text, and
 * the remaining callbacks do nothing. getResources is overridden so that every resource lookup
 * first applies a default Configuration.
 */
package com.galtevel.icleanpower;

import android.app.Activity;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.Gson;
import com.galtevel.icleanpower.bean.BaseEntity;
import com.galtevel.icleanpower.bean.device.DevHistorySignalData;
import com.galtevel.icleanpower.bean.device.HouseholdRequestBean;
import com.galtevel.icleanpower.bean.device.SignalData;
import com.galtevel.icleanpower.bean.report.DomainAndStationTreeInfo;
import com.galtevel.icleanpower.bean.station.kpi.StationStatusAllInfo;
import com.galtevel.icleanpower.presenter.devicemanagement.DevManagementPresenter;
import com.galtevel.icleanpower.presenter.homepage.StationDetailPresenter;
import com.galtevel.icleanpower.presenter.homepage.StationHomePresenter;
import com.galtevel.icleanpower.presenter.maintaince.alarm.DeviceAlarmPresenter;
import com.galtevel.icleanpower.presenter.maintaince.alarm.RealTimeAlarmPresenter;
import com.galtevel.icleanpower.presenter.maintaince.onlinediagnosis.OnlineDiagnosisPresenter;
import com.galtevel.icleanpower.presenter.maintaince.stationstate.StationStatePresenter;
import com.galtevel.icleanpower.presenter.personal.MyInfoPresenter;
import com.galtevel.icleanpower.presenter.report.ReportPresenter;
import com.galtevel.icleanpower.view.devicemanagement.IDevManagementView;
import com.galtevel.icleanpower.view.homepage.station.IStationView;
import com.galtevel.icleanpower.view.maintaince.main.IDeviceAlarmView;
import com.galtevel.icleanpower.view.maintaince.main.IOnlineDiagnosisView;
import com.galtevel.icleanpower.view.maintaince.main.IRealTimeAlarmView;
import com.galtevel.icleanpower.view.maintaince.main.IStationStateView;
import com.galtevel.icleanpower.view.personal.IMyInfoView;
import com.galtevel.icleanpower.view.report.IReportView;

import java.util.List;

/**
 * Implementing all eight view interfaces lets this one instance be passed to every presenter's
 * onViewAttached.
 */
public class InterFaceTestActivity extends Activity implements IReportView, IStationView, IMyInfoView, IDevManagementView, IRealTimeAlarmView
        , IStationStateView, IOnlineDiagnosisView, IDeviceAlarmView {

    /**
     * The only presenter that requestData calls; the others are attached but are not asked for
     * data anywhere in this class.
     */
    private DevManagementPresenter devManagementPresenter;

    private RealTimeAlarmPresenter realTimeAlarmPresenter;

    /**
     * Receives the toString() of a StationStatusAllInfo delivered to getData.
     */
    private TextView tvContent;

    private EditText editText;

    private Button button;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_inter_face_test);
        tvContent = findViewById(R.id.tv_content);
        editText = findViewById(R.id.et);
        button = findViewById(R.id.bt1);
        // Every presenter is created and attached here before the click listener is installed
        // below, so requestData cannot run against a null or unattached presenter.
        presenter = new StationHomePresenter();
        stationDetailPresenter = new StationDetailPresenter();
        presenter.onViewAttached(this);
        stationDetailPresenter.onViewAttached(this);
        stationStatePresenter = new StationStatePresenter();
        stationStatePresenter.onViewAttached(this);
        onlineDiagnosisPresenter = new OnlineDiagnosisPresenter();
        onlineDiagnosisPresenter.onViewAttached(this);
        deviceAlarmPresenter = new DeviceAlarmPresenter();
        deviceAlarmPresenter.onViewAttached(this);

        realTimeAlarmPresenter = new RealTimeAlarmPresenter();
        realTimeAlarmPresenter.onViewAttached(this);

        devManagementPresenter = new DevManagementPresenter();
        devManagementPresenter.onViewAttached(this);

        myInfoPresenter = new MyInfoPresenter();
        myInfoPresenter.onViewAttached(this);

        reportPresenter = new ReportPresenter();
        reportPresenter.onViewAttached(this);



        // Each tap builds and sends a new request; nothing stops repeated taps from sending
        // duplicate requests.
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                    requestData();
            }
        });
    }

    private StationHomePresenter presenter;
    private StationDetailPresenter stationDetailPresenter;
    private StationStatePresenter stationStatePresenter;

    private DeviceAlarmPresenter deviceAlarmPresenter;

    private OnlineDiagnosisPresenter onlineDiagnosisPresenter;

    private MyInfoPresenter myInfoPresenter;

    private ReportPresenter reportPresenter;
    @Override
    public Resources getResources() {
        // Each call builds a Configuration reset by setToDefaults and applies it to the Resources
        // with the current display metrics before returning them, so lookups made through this
        // activity see default configuration values rather than the device's.
        Resources res = super.getResources();
        Configuration config=new Configuration();
        config.setToDefaults();
        res.updateConfiguration(config,res.getDisplayMetrics() );
        return res;
    }

    @Override
    public void requestData() {
        HouseholdRequestBean bean = new HouseholdRequestBean();
        // ParamList is an inner class, so creating it needs an enclosing HouseholdRequestBean; a
        // separate throwaway instance provides that, and the new ParamList is then attached to
        // bean.
        bean.setParamList(new HouseholdRequestBean().new ParamList());
        // The request names a single, fixed device id.
        bean.setDevIds(new String[]{"-545638875533"});
        Gson gson = new Gson();
        // Gson serialises the bean's fields, including the ParamList and the one-element devIds
        // array, into the JSON string that the presenter receives.
        String str = gson.toJson(bean);
        devManagementPresenter.doRequestHouseholdInvParam(str);
    }

    @Override
    public void requestReportData(int requestType) {

    }

    @Override
    public void getData(BaseEntity entity) {
        // A null result is ignored, so the text view keeps whatever it showed before.
        if (entity == null) {
            return;
        }
        // Only a StationStatusAllInfo result is shown; entities of any other type are dropped
        // without changing the screen.
        if (entity instanceof StationStatusAllInfo) {
            StationStatusAllInfo info = (StationStatusAllInfo) entity;
            tvContent.setText(info.toString());
        }
    }

    @Override
    public void getReportData(BaseEntity entity) {
        if (entity instanceof DomainAndStationTreeInfo) {
            DomainAndStationTreeInfo domainAndStationTreeInfo = (DomainAndStationTreeInfo) entity;
        }
    }

    /**
     * This and the callbacks below have empty bodies and exist only to meet the implemented view
     * interfaces.
     */
    @Override
    public void resetData() {

    }

    @Override
    public void showDialog() {

    }

    @Override
    public void dismissDialog() {

    }

    @Override
    public void getOptHistoryData(List<List<SignalData>> dataList) {

    }

    @Override
    public void getgetHistoryData(List<SignalData> dataList) {

    }

    @Override
    public void getHistorySignalData(List<DevHistorySignalData> data) {

    }

    @Override
    public void uploadResult(boolean isSuccess) {

    }
}
