/*
 * Turns a JSON object into two parallel chart series. The text under "y" is parsed by Gson into a
 * list of floats, and the text under "x" into a list of strings. A null object makes parseJson
 * return false and leaves both lists as they were; otherwise it returns true.
 */
package com.galtevel.icleanpower.bean.cleaningsuggest;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.galtevel.icleanpower.bean.BaseEntity;
import com.galtevel.icleanpower.bean.ServerRet;
import com.galtevel.icleanpower.utils.JSONReader;

import java.lang.reflect.Type;
import java.util.List;

import org.json.JSONObject;

public class AshRateChart extends BaseEntity {

    private Gson gson;

    private List<Float> y;
    private List<String> x;
    private ServerRet serverRet;

    @Override
    public boolean parseJson(JSONObject jsonObject) throws Exception {
        if (jsonObject == null) {

            return false;
        }
        gson = new Gson();
        JSONReader jsonReader = new JSONReader(jsonObject);
        // The anonymous TypeToken subclass keeps the generic element type, so Gson builds a List
        // of Float rather than a raw list. The same variable is reused below for the String list.
        Type listType = new TypeToken<List<Float>>() {
        }.getType();

        y = gson.fromJson(jsonReader.getString("y"), listType);

        listType = new TypeToken<List<String>>() {
        }.getType();
        x = gson.fromJson(jsonReader.getString("x"), listType);

        return true;
    }

    @Override
    public void setServerRet(ServerRet serverRet) {
        this.serverRet = serverRet;
    }

    public List<Float> getY() {
        return y;
    }

    public void setY(List<Float> y) {
        this.y = y;
    }

    public List<String> getX() {
        return x;
    }

    public void setX(List<String> x) {
        this.x = x;
    }

    @Override
    public boolean fillSimulationData(Object simulationDataObject) {
        return false;
    }
}
