package com.galtevel.icleanpower.bean.cleaningsuggest;

/**
 * One day of the forecast, mapped by Gson from the "daily" list of /station/getWeather. date is
 * "yyyy-MM-dd"; high and low are temperatures in ℃ as text.
 */
public class WeatherInfo {
    private String date;
    private String text_day;
    private String text_night;
    private String high;
    private String low;
    private String wind_direction;
    private String wind_scale;

    public String getDate() {
        return date;
    }

    public String getText_day() {
        return text_day;
    }

    public String getText_night() {
        return text_night;
    }

    public String getHigh() {
        return high;
    }

    public String getLow() {
        return low;
    }

    public String getWind_direction() {
        return wind_direction;
    }

    public String getWind_scale() {
        return wind_scale;
    }
}
