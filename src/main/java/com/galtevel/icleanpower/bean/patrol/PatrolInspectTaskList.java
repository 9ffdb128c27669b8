/*
 * Turns a task-list reply into InspectTask objects: parseJson finds the list array and hands its
 * text to Gson, which fills the nested class by field name. getList returns whatever list is held
 * at that moment, which starts empty, is replaced on each successful parse and is reset to empty
 * in demo mode.
 */
package com.galtevel.icleanpower.bean.patrol;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.galtevel.icleanpower.bean.BaseEntity;
import com.galtevel.icleanpower.bean.ServerRet;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Patrol tasks of /inspect/listInspectTask: data.list[] of InspectTask.
 */
public class PatrolInspectTaskList extends BaseEntity {

    /**
     * Starts as an empty list, so getList gives an empty list rather than null before any parse.
     */
    private List<InspectTask> list = new ArrayList<>();

    @Override
    public boolean parseJson(JSONObject json) throws Exception {
        // optJSONArray yields null when the key is missing and when its value is not an array;
        // either case returns false and keeps the previous list. json itself must not be null.
        JSONArray array = json.optJSONArray("list");
        if (array == null) {
            return false;
        }
        list = new Gson().fromJson(array.toString(), new TypeToken<List<InspectTask>>() {
        }.getType());
        return true;
    }

    /**
     * Demo mode shows an empty task list.
     */
    @Override
    public boolean fillSimulationData(Object obj) {
        list = new ArrayList<>();
        return true;
    }

    @Override
    public void setServerRet(ServerRet ret) {
    }

    public List<InspectTask> getList() {
        return list;
    }

    /**
     * A patrol task: its plant, state (createInspect, startInspect, excuteInspect,
     * confirmInspect, finished) and who carries it out.
     */
    public static class InspectTask {

        private String inspectId;
        private String inspectName;
        private String sName;
        private String procState;
        private String currentAssignee;
        private String currentTaskId;
        private long startTime;

        public String getInspectId() {
            return inspectId;
        }

        public String getInspectName() {
            return inspectName;
        }

        public String getsName() {
            return sName;
        }

        public String getProcState() {
            return procState;
        }

        public String getCurrentAssignee() {
            return currentAssignee;
        }

        public String getCurrentTaskId() {
            return currentTaskId;
        }

        public long getStartTime() {
            return startTime;
        }
    }
}
