/*
 * Parses chart data made of an xAxis array of labels and a yAxis array of series, binding each
 * through GsonUtils. Each series pairs a stationCode with its data strings. Nothing checks that a
 * series has one value per label.
 */
package com.galtevel.icleanpower.bean.report;

import com.blankj.utilcode.util.GsonUtils;
import com.google.gson.reflect.TypeToken;
import com.galtevel.icleanpower.bean.BaseEntity;
import com.galtevel.icleanpower.bean.ServerRet;

import java.util.List;

import org.json.JSONObject;

public class EquivalentChartBean extends BaseEntity {

    private List<String> xAxis;
    private List<HourYDataBean> yAxis;

    @Override
    public boolean parseJson(JSONObject response) throws Exception {
        try {
            if (response == null){
                return false;
            }
            // Both arrays must be present: a missing key makes optJSONArray return null and the
            // toString call throw, and the catch passes that exception on to the caller.
            xAxis = (List<String>)GsonUtils.fromJson(response.optJSONArray("xAxis").toString(),new TypeToken<List<String>>(){}.getType());
            yAxis = (List<HourYDataBean>)GsonUtils.fromJson(response.optJSONArray("yAxis").toString(),new TypeToken<List<HourYDataBean>>(){}.getType());
            return true;
        } catch (Exception e) {
            throw e;
        }
    }

    public List<String> getxAxis() {
        return xAxis;
    }

    public void setxAxis(List<String> xAxis) {
        this.xAxis = xAxis;
    }

    public List<HourYDataBean> getyAxis() {
        return yAxis;
    }

    public void setyAxis(List<HourYDataBean> yAxis) {
        this.yAxis = yAxis;
    }

    @Override
    public boolean fillSimulationData(Object o) {
        return false;
    }

    @Override
    public void setServerRet(ServerRet serverRet) {

    }

    /**
     * Declared static so Gson can create instances without an outer object. Its field names must
     * match the JSON keys stationCode and data.
     */
    public static class HourYDataBean {

        private String stationCode;
        private List<String> data;

        public String getStationCode() {
            return stationCode;
        }

        public void setStationCode(String stationCode) {
            this.stationCode = stationCode;
        }

        public List<String> getData() {
            return data;
        }

        public void setData(List<String> data) {
            this.data = data;
        }
    }
}
