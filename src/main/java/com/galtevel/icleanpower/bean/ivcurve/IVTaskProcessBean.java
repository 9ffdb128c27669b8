/*
 * Turns a progress reply into two maps keyed by taskId, one for progress and one for state, which
 * callers query one task at a time. parseJson takes the whole envelope and reads its KEY_DATA
 * array; the maps are never cleared, so entries from earlier calls stay.
 */
package com.galtevel.icleanpower.bean.ivcurve;

import com.galtevel.icleanpower.bean.BaseEntity;
import com.galtevel.icleanpower.bean.ServerRet;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 任务进度 (/ivcurve/getProcess): data [{taskId, process, taskState}]
 */
public class IVTaskProcessBean extends BaseEntity {
    private Map<Long, Integer> processes = new HashMap<>();
    private Map<Long, Integer> states = new HashMap<>();

    @Override
    public boolean parseJson(JSONObject envelope) throws Exception {
        JSONArray array = envelope.optJSONArray(KEY_DATA);
        // No array under the data key returns false and adds nothing.
        if (array == null) {
            return false;
        }
        for (int i = 0; i < array.length(); i++) {
            JSONObject item = array.getJSONObject(i);
            // optLong gives 0 when taskId is missing, so such items are stored under key 0; a
            // later item with the same id overwrites an earlier one.
            long taskId = item.optLong("taskId");
            processes.put(taskId, item.optInt("process"));
            // A missing process is stored as 0, and a missing taskState as STATE_RUNNING (1).
            states.put(taskId, item.optInt("taskState", IVTaskInfo.STATE_RUNNING));
        }
        return true;
    }

    @Override
    public boolean fillSimulationData(Object o) {
        return true;
    }

    @Override
    public void setServerRet(ServerRet serverRet) {
    }

    /**
     * @return the task's progress, or null when the reply does not name the task
     */
    public Integer getProcess(long taskId) {
        return processes.get(taskId);
    }

    /**
     * Null when no parsed reply has listed this task, the same as getProcess.
     */
    public Integer getTaskState(long taskId) {
        return states.get(taskId);
    }
}
