/*
 * Turns a weather JSON object into a WeatherInfo by writing it back to text and handing it to
 * Gson, keeping the result as the one weather field. The KEY_ constants name JSON fields, but
 * parseJson does not read them; matching JSON names to WeatherInfo fields is left to Gson.
 * Simulation sets nothing and returns false.
 */
package com.galtevel.icleanpower.bean.station.kpi;

import com.google.gson.Gson;
import com.galtevel.icleanpower.bean.BaseEntity;
import com.galtevel.icleanpower.bean.ServerRet;

import org.json.JSONObject;

/**
 * 电站天气类
 */

public class StationWeatherInfo extends BaseEntity {

    public static final String TAG = StationWeatherInfo.class.getSimpleName();

    public static final String KEY_NOW = "now";
    public static final String KEY_FUTURE = "future";
    public static final String KEY_CITY_NAME = "city_name";
    public static final String KEY_CITY_ID = "city_id";
    public static final String KEY_LAST_UPDATE = "last_update";
    public static final String KEY_FEELS_LIKE = "feels_like";
    public static final String KEY_STATUS = "status";
    public static final String KEY_CODE = "code";
    public static final String KEY_WEATHER = "weather";
    public static final String KEY_WIND_SPEED = "wind_speed";
    public static final String KEY_TEMPERATURE = "temperature";
    public static final String KEY_WIND_DIRECTION = "wind_direction";

    private ServerRet serverRet;

    private WeatherInfo weatherInfo;

    public ServerRet getServerRet() {
        return serverRet;
    }

    public WeatherInfo getWeatherInfo() {
        return weatherInfo;
    }

    public void setWeatherInfo(WeatherInfo weatherInfo) {
        this.weatherInfo = weatherInfo;
    }

    @Override
    public boolean parseJson(JSONObject jsonobj) throws Exception {
        if (jsonobj == null) {
            return false;
        }
        // Gson here works from a string, so the org.json object is serialised first; a new Gson is
        // built on every call.
        String json = jsonobj.toString();
        Gson gson = new Gson();
        // Gson skips JSON keys with no matching field and leaves fields without a key at their
        // defaults.
        weatherInfo = gson.fromJson(json, WeatherInfo.class);
        return true;
    }

    @Override
    public boolean fillSimulationData(Object args) {
        return false;
    }

    @Override
    public void setServerRet(ServerRet serverRet) {
        this.serverRet = serverRet;
    }
}
