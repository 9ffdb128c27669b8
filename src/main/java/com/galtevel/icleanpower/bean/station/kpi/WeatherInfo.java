/*
 * Plain Gson target for the weather reply, with getters only. Gson fills the private fields by
 * name, so each field name must match its JSON key exactly. The nested static classes mirror the
 * JSON levels: weather[i].now holds the current temperature and weather[i].future holds one entry
 * per forecast day. Every value, temperatures included, is kept as a string, and a key missing
 * from the reply leaves its field null.
 */
package com.galtevel.icleanpower.bean.station.kpi;

import java.util.List;

/**
 * 天气信息, read by Gson from the data of /station/getWeather:
 * {"weather":[{"now":{"temperature"},"future":[{"date","day","high","low","text","wind"}]}]}.
 */
public class WeatherInfo {

    private List<WeatherBean> weather;

    public List<WeatherBean> getWeather() {
        return weather;
    }

    public static class WeatherBean {
        private NowBean now;
        private List<FutureBean> future;

        public NowBean getNow() {
            return now;
        }

        public List<FutureBean> getFuture() {
            return future;
        }

        public static class NowBean {
            private String temperature;

            public String getTemperature() {
                return temperature;
            }
        }

        public static class FutureBean {
            private String date;
            private String day;
            private String high;
            private String low;
            private String text;
            private String wind;

            public String getDate() {
                return date;
            }

            public String getDay() {
                return day;
            }

            public String getHigh() {
                return high;
            }

            public String getLow() {
                return low;
            }

            public String getText() {
                return text;
            }

            public String getWind() {
                return wind;
            }
        }
    }
}
