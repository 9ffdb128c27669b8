/*
 * Holds the inspection objects offered when creating a patrol task for chosen objects, either
 * parsed from the server or generated as sample data. parseJson hands the "list" array to Gson, so
 * PatrolObjForCreateTask field names must match the JSON keys for their values to be filled.
 * fillSimulationData instead builds five objects with numbered names and random positions.
 */
package com.galtevel.icleanpower.bean.patrol;

import com.amap.api.maps.model.LatLng;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.galtevel.icleanpower.bean.BaseEntity;
import com.galtevel.icleanpower.bean.ServerRet;
import com.galtevel.icleanpower.utils.JSONReader;

import java.lang.reflect.Type;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 创建指定标的巡检任务列表
 *
 */
public class PatrolObjListForCreateTask extends BaseEntity {

    private List<PatrolObjForCreateTask> list;

    public List<PatrolObjForCreateTask> getList() {
        return list;
    }

    public void setList(List<PatrolObjForCreateTask> list) {
        this.list = list;
    }

    @Override
    public boolean parseJson(JSONObject json) throws Exception {
        list = new ArrayList<PatrolObjForCreateTask>();
        JSONReader reader = new JSONReader(json);
        JSONArray jsonArray = reader.getJSONArray("list");
        Gson gson = new Gson();
        Type type = new TypeToken<List<PatrolObjForCreateTask>>() {}.getType();
        // The empty list made above is replaced by the Gson result, which keeps the array order.
        list = gson.fromJson(jsonArray.toString(), type);
        return true;
    }

    @Override
    public boolean fillSimulationData(Object simulationData) {
        list =  new ArrayList<PatrolObjForCreateTask>() ;
        PatrolObjForCreateTask obj ;
        int len = 5;
        for (int i = 0; i < len; i++) {
            obj = new PatrolObjForCreateTask();
            SecureRandom rand = new SecureRandom();
            // Latitude is 30 plus a random fraction in [0, 1), and longitude is 103 plus another
            // such fraction, so every sample lies in a one-degree square. For example, a fraction
            // of 0.5 gives latitude 30.5.
            LatLng myLocation = new
                    LatLng(30+ rand.nextDouble(), 103+ rand.nextDouble());//测试   location
            obj.setObjId("objId"+i);
            obj.setObjName("objName"+i);
            obj.setSId("sId"+i);
            obj.setSName("sName"+i);
            // Each coordinate is then shifted by 0.01, so a latitude of 30.5 becomes 30.51.
            obj.setLongitude(myLocation.longitude+0.01);
            obj.setLatitude(myLocation.latitude+0.01);
            obj.setDomainId(rand.nextLong());
            obj.setLastInspectTime(System.currentTimeMillis());
            obj.setLastInspectResult(1);
            obj.setLastInspectPerson("lastInspectPerson"+i);
            obj.setInspectCount(rand.nextInt(10));
            obj.setLastInspectDay(rand.nextInt(10));
            obj.setInspectStatus(1);
            obj.setTimeZone(1);
            list.add(obj);
        }
        return true;
    }

    @Override
    public void setServerRet(ServerRet serverRet) {

    }
}
