/*
 * Reads a station's camera list from the reply's data array into Camera objects. parseJson hands
 * the array's JSON text to Gson, which fills name and url by field name. The list starts empty, so
 * getCameras does not return null, and a reply without the array keeps the previous list. No demo
 * data is built and the server status is not stored.
 */
package com.galtevel.icleanpower.bean.stationmagagement;

import com.google.gson.Gson;
import com.galtevel.icleanpower.bean.BaseEntity;
import com.galtevel.icleanpower.bean.ServerRet;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Reply of the station camera query: data[] {name, url}, one entry per camera of the station.
 */
public class CameraInfoList extends BaseEntity {

    private List<Camera> cameras = new ArrayList<>();

    @Override
    public boolean parseJson(JSONObject jsonObject) throws Exception {
        if (jsonObject == null) {
            return false;
        }
        JSONArray data = jsonObject.optJSONArray(KEY_DATA);
        if (data != null) {
            // Arrays.asList gives a fixed-size view, so it is copied into an ArrayList; adding or
            // removing on the view alone would throw UnsupportedOperationException.
            cameras = new ArrayList<>(Arrays.asList(new Gson().fromJson(data.toString(), Camera[].class)));
        }
        return true;
    }

    @Override
    public boolean fillSimulationData(Object data) {
        return false;
    }

    @Override
    public void setServerRet(ServerRet serverRet) {

    }

    public List<Camera> getCameras() {
        return cameras;
    }

    public static class Camera {
        private String name;
        private String url;

        public Camera(String name, String url) {
            this.name = name;
            this.url = url;
        }

        public String getName() {
            return name;
        }

        public String getUrl() {
            return url;
        }
    }
}
