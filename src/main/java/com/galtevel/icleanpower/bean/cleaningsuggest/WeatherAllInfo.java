/*
 * Parses a weather reply into a location name and a list of WeatherInfo entries. parseJson reads
 * only the first element of the results array, takes the name from its location object, and passes
 * its daily value as text to Gson to build the list. The other overrides only store the ServerRet
 * or return false.
 */
package com.galtevel.icleanpower.bean.cleaningsuggest;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.galtevel.icleanpower.bean.BaseEntity;
import com.galtevel.icleanpower.bean.ServerRet;
import com.galtevel.icleanpower.utils.JSONReader;

import java.lang.reflect.Type;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class WeatherAllInfo extends BaseEntity {

    private ServerRet serverRet;

    private List<WeatherInfo> weatherInfos;

    private Gson gson;
    private String locationName;

    @Override
    public boolean parseJson(JSONObject jsonObject) throws Exception {
        if (jsonObject == null)
            return false;
        JSONReader jsonReader = new JSONReader(jsonObject);
        JSONArray results= jsonReader.getJSONArray("results");
        // Only index 0 of results is read, and any further entries are ignored.
        JSONObject jsonObject1 = results.optJSONObject(0);
        JSONObject location= jsonObject1.optJSONObject("location");
        locationName = location.optString("name");
        // The daily array is taken as JSON text so that Gson can map it. The TypeToken below keeps
        // the generic List<WeatherInfo> type at runtime.
        String daily = jsonObject1.optString("daily");
        gson = new Gson();
        Type listType = new TypeToken<List<WeatherInfo>>() {
        }.getType();
        weatherInfos = gson.fromJson(daily, listType);
        return true;
    }


    @Override
    public boolean fillSimulationData(Object o) {
        return false;
    }

    @Override
    public void setServerRet(ServerRet serverRet) {
        this.serverRet = serverRet;
    }

    public List<WeatherInfo> getWeatherInfos() {
        return weatherInfos;
    }

    public void setWeatherInfos(List<WeatherInfo> weatherInfos) {
        this.weatherInfos = weatherInfos;
    }

    public String getLocationName() {
        return locationName;
    }

    public void setLocationName(String locationName) {
        this.locationName = locationName;
    }
}
