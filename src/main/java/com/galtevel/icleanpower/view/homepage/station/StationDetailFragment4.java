/*
 * Shows one station's three-day weather forecast and its social-contribution figures. Each resume,
 * requestData starts two requests: a station lookup through StationDetailPresenter and a
 * contribution KPI through StationHomePresenter. Both presenters report back through getData. A
 * StationInfo reply starts a second weather request keyed by the station's coordinates, and the
 * StationWeatherInfo reply is stored in weatherInfo and drawn by setWeatherData. setStationCode
 * must be called before the fragment resumes, since both requests read that field, and views are
 * bound in onCreateView before any reply can be drawn.
 */
package com.galtevel.icleanpower.view.homepage.station;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galtevel.icleanpower.R;
import com.galtevel.icleanpower.bean.BaseEntity;
import com.galtevel.icleanpower.bean.station.kpi.SocialContributionInfo;
import com.galtevel.icleanpower.bean.station.kpi.StationInfo;
import com.galtevel.icleanpower.bean.station.kpi.StationWeatherInfo;
import com.galtevel.icleanpower.bean.station.kpi.WeatherInfo;
import com.galtevel.icleanpower.presenter.homepage.StationDetailPresenter;
import com.galtevel.icleanpower.presenter.homepage.StationHomePresenter;
import com.galtevel.icleanpower.utils.LocalData;
import com.galtevel.icleanpower.utils.Utils;

import java.util.HashMap;
import java.util.List;

public class StationDetailFragment4 extends Fragment implements IStationView {

    private String stationCode;
    private View mainView;
    /**
     * Bound once in onCreateView; the numbered triples take the three forecast days in the order
     * of the future list, and tvCO2, tvJM and tvKF take the contribution figures.
     */
    private TextView nowWeather, week1, week2, week3, wd1, wd2, wd3, feng1, feng2, feng3, weather1, weather2, weather3, rq1, rq2, rq3, tvCO2, tvJM, tvKF;
    private StationDetailPresenter presenter;
    private StationHomePresenter stationHomePresenter;
    /**
     * Kept in a field because setWeatherData reads the latest weather from here rather than taking
     * a parameter.
     */
    private WeatherInfo weatherInfo;
    /**
     * Holds "latitude:longitude" from the last StationInfo; this is the value sent as
     * longitudeLatitude, and the getter and setter expose it to other classes.
     */
    private String laloStr;

    public String getLaloStr() {
        return laloStr;
    }

    public void setLaloStr(String laloStr) {
        this.laloStr = laloStr;
    }

    public void setStationCode(String stationCode) {
        this.stationCode = stationCode;
    }

    public StationDetailFragment4() {
        // Required empty public constructor
    }

    /**
     * No arguments Bundle is attached, so the station code lives only in the field that
     * setStationCode fills.
     */
    public static StationDetailFragment4 newInstance() {
        StationDetailFragment4 fragment = new StationDetailFragment4();
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Both presenters take this fragment as their view so that their replies arrive in
        // getData; this must happen before onResume fires the first requests.
        presenter = new StationDetailPresenter();
        presenter.onViewAttached(this);

        stationHomePresenter = new StationHomePresenter();
        stationHomePresenter.onViewAttached(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        mainView = inflater.inflate(R.layout.station_detail_fragment4, container, false);

        nowWeather = (TextView) mainView.findViewById(R.id.tv_oneday_now_where);

        week1 = (TextView) mainView.findViewById(R.id.tv_week1);
        week2 = (TextView) mainView.findViewById(R.id.tv_week2);
        week3 = (TextView) mainView.findViewById(R.id.tv_week3);

        wd1 = (TextView) mainView.findViewById(R.id.tv_wendu1);
        wd2 = (TextView) mainView.findViewById(R.id.tv_wendu2);
        wd3 = (TextView) mainView.findViewById(R.id.tv_wendu3);


        feng1 = (TextView) mainView.findViewById(R.id.tv_fengsu1);
        feng2 = (TextView) mainView.findViewById(R.id.tv_fengsu2);
        feng3 = (TextView) mainView.findViewById(R.id.tv_fengsu3);


        weather1 = (TextView) mainView.findViewById(R.id.tv_weather1);
        weather2 = (TextView) mainView.findViewById(R.id.tv_weather2);
        weather3 = (TextView) mainView.findViewById(R.id.tv_weather3);



        rq1 = (TextView) mainView.findViewById(R.id.tv_rq1);
        rq2 = (TextView) mainView.findViewById(R.id.tv_rq2);
        rq3 = (TextView) mainView.findViewById(R.id.tv_rq3);
       tvCO2 = (TextView) mainView.findViewById(R.id.tv_co2);
        tvJM = (TextView) mainView.findViewById(R.id.tv_jm);
        tvKF = (TextView) mainView.findViewById(R.id.tv_kf);

        return mainView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Requesting on every resume refreshes the figures each time the page comes back into
        // view, not only the first time.
        requestData();
    }

    @Override
    public void requestData() {
        HashMap<String, String> params = new HashMap<>();
        params.put("stationCode", stationCode);
        // The station lookup starts a chain: its StationInfo reply carries the coordinates that
        // the weather request in getData needs.
        presenter.doRequestSingleStation(params);

        HashMap<String, String> newParams = new HashMap<>();
        // The user id is made a String by concatenation because params holds only String values.
        newParams.put("userId", "" + LocalData.getInstance().getUserId());
        newParams.put("stationCode", stationCode);
        stationHomePresenter.doRequestContrDuceKpi(newParams);//社会
    }

    @Override
    public void getData(BaseEntity entity) {
        // Replies can arrive after the fragment is detached; returning here keeps getString and
        // the view updates from running without a host.
        if (!isAdded()) {
            return;
        }

        if (entity == null) {
            return;
        } else if (entity instanceof StationWeatherInfo) {//天气回调
            weatherInfo = ((StationWeatherInfo) entity).getWeatherInfo();
            if (weatherInfo == null) {
                return;
            }
            setWeatherData();
        } else if (entity instanceof StationInfo) {//根据电站code查询电站
            StationInfo info = (StationInfo) entity;
            HashMap<String, String> params = new HashMap<>();
            // The weather request is skipped only when both coordinates equal Double.MIN_VALUE; if
            // just one does, the request still goes out.
            if (info.getLatitude() == Double.MIN_VALUE && info.getLongitude() == Double.MIN_VALUE) {
                return;
            }

            // Latitude 30.5 and longitude 114.3 give "30.5:114.3", latitude first even though the
            // key is named longitudeLatitude.
            laloStr = info.getLatitude() + ":" + info.getLongitude();
            params.put("longitudeLatitude", laloStr);
            presenter.doRequestStationWeather(params);//获取天气
        }else if (entity instanceof SocialContributionInfo) {//社会
            setSocialContribution((SocialContributionInfo) entity);
        }

    }

    private void setSocialContribution(SocialContributionInfo info) {
        // Coal and CO2 go through Utils.round with 3 and get a "t" suffix; forest uses 0 and the
        // R.string.nos suffix.
        tvJM.setText(Utils.round(info.getCoal(),3) + "t");
        tvCO2.setText(Utils.round(info.getCo2(),3) + "t");
        tvKF.setText(Utils.round(info.getForest(),0) + getString(R.string.nos));
    }


    private void setWeatherData() {

        // Only the first WeatherBean is used; a null or empty list leaves every label with its
        // earlier text.
        List<WeatherInfo.WeatherBean> weatherBeans = weatherInfo.getWeather();
        if (weatherBeans == null || weatherBeans.isEmpty()) {
            return;
        }
        WeatherInfo.WeatherBean weatherBean = weatherBeans.get(0);
        List<WeatherInfo.WeatherBean.FutureBean> future = weatherBean.getFuture();
        // With fewer than three future entries nothing is updated, so the rows never mix old and
        // new days.
        if (future != null && future.size() >= 3) {
            WeatherInfo.WeatherBean.FutureBean futureBean0 = future.get(0);
            WeatherInfo.WeatherBean.FutureBean futureBean1 = future.get(1);
            WeatherInfo.WeatherBean.FutureBean futureBean2 = future.get(2);

            week1.setText(futureBean0.getDay());
            week2.setText(futureBean1.getDay());
            week3.setText(futureBean2.getDay());

            // A low of 12 and a high of 20 displays as "12~20℃".
            wd1.setText(futureBean0.getLow() + "~" + futureBean0.getHigh() + "℃");
            wd2.setText(futureBean1.getLow() + "~" + futureBean1.getHigh() + "℃");
            wd3.setText(futureBean2.getLow() + "~" + futureBean2.getHigh() + "℃");

            feng1.setText(futureBean0.getWind());
            feng2.setText(futureBean1.getWind());
            feng3.setText(futureBean2.getWind());

            weather1.setText(futureBean0.getText());
            weather2.setText(futureBean1.getText());
            weather3.setText(futureBean2.getText());

            // Hyphens in the date become slashes, so "a-b-c" displays as "a/b/c".
            rq1.setText(futureBean0.getDate().replace("-", "/"));
            rq2.setText(futureBean1.getDate().replace("-", "/"));
            rq3.setText(futureBean2.getDate().replace("-", "/"));

            // The headline joins the first forecast day's name, today's date from the device
            // clock, the real_time string and the current temperature, then ends with "℃)".
            nowWeather.setText(futureBean0.getDay() + " " + Utils.getFormatTimeYYMMDD(System.currentTimeMillis()) + " " + getString(R.string.real_time) + weatherBean.getNow().getTemperature() + "℃)");

        }
    }
}
