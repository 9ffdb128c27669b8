/*
 * Parses one page of inspection objects from JSON into PatrolObj entries, plus the page number and
 * page count. parseJson walks the "list" array and copies each object's keys into a new PatrolObj,
 * then reads the paging fields from the top level. The setters let callers replace the list or the
 * paging values afterwards.
 */
package com.galtevel.icleanpower.bean.patrol;

import com.galtevel.icleanpower.bean.BaseEntity;
import com.galtevel.icleanpower.bean.ServerRet;
import com.galtevel.icleanpower.utils.JSONReader;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 巡检标的物列表
 * 
 */
public class PatrolInspectObjList extends BaseEntity {
    /**
     * Null until parseJson or setList runs, and rebuilt from scratch on each parse.
     */
    private List<PatrolObj> list;
    private int pageNo;
    private int pageCount;

    public List<PatrolObj> getList() {
        return list;
    }

    public void setList(List<PatrolObj> list) {
        this.list = list;
    }

    @Override
    public boolean parseJson(JSONObject json) throws Exception {
        list = new ArrayList<PatrolObj>();
        JSONReader reader = new JSONReader(json);
        JSONArray jsonArray = reader.getJSONArray("list");
        for (int i = 0; i < jsonArray.length(); i++) {
            JSONReader jsonReader = new JSONReader(jsonArray.getJSONObject(i));
            PatrolObj obj = new PatrolObj();
            // Several JSON keys land on setters with other names: "objName" goes to annexObjName,
            // "inspectStatus" to annexStatus, and "lastInspectTime", read as a long, to
            // lastAnnexTime.
            obj.setAnnexObjName(jsonReader.getString("objName"));
            obj.setLastInspectDay(jsonReader.getInt("lastInspectDay"));
            obj.setAnnexStatus(jsonReader.getInt("inspectStatus"));
            obj.setsId(jsonReader.getString("sId"));
            obj.setInspectCount(jsonReader.getInt("inspectCount"));
            obj.setLastInspectPerson(jsonReader.getString("lastInspectPerson"));
            obj.setLastAnnexTime(jsonReader.getLong("lastInspectTime"));
            obj.setLastInspectResult(jsonReader.getInt("lastInspectResult"));
            obj.setsName(jsonReader.getString("sName"));
            list.add(obj);
        }
        // The paging values come from the outer object, not from any list entry.
        pageNo = reader.getInt("pageNo");
        pageCount = reader.getInt("pageCount");
        return true;
    }

    public int getPageNo() {
        return pageNo;
    }

    public void setPageNo(int pageNo) {
        this.pageNo = pageNo;
    }

    public int getPageCount() {
        return pageCount;
    }

    public void setPageCount(int pageCount) {
        this.pageCount = pageCount;
    }

    @Override
    public boolean fillSimulationData(Object simulationData) {
        return false;
    }

    @Override
    public void setServerRet(ServerRet serverRet) {

    }
}
