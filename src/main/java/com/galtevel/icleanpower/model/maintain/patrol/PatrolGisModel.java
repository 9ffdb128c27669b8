/*
 * Serves the patrol map screen by forwarding each request to the shared NetRequest instance: list
 * queries post a parameter map to NetRequest.IP plus a path, picture lookups go to GetPicture, and
 * a finished inspection is flattened from a PatrolReport into one JSON body. The NetRequest
 * reference is the only state kept between calls, so methods may be called in any order, and
 * cancelTask and cancelAllTask stop requests through that same object.
 */
package com.galtevel.icleanpower.model.maintain.patrol;

import com.galtevel.icleanpower.bean.patrol.PatrolItem;
import com.galtevel.icleanpower.bean.patrol.PatrolReport;
import com.galtevel.icleanpower.bean.patrol.PatrolStep;
import com.galtevel.icleanpower.model.BaseModel;
import com.galtevel.icleanpower.model.picdownload.GetPicture;
import com.galtevel.icleanpower.net.CommonCallback;
import com.galtevel.icleanpower.net.NetRequest;
import com.galtevel.icleanpower.utils.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 *
 * 巡检地图界面model
 */

public class PatrolGisModel implements IPatrolGisModel, BaseModel {
    private static final String TAG = "PatrolGisModel";
    NetRequest request = NetRequest.getInstance();

    @Override
    public void requestListItemReport(Map<String, String> params, CommonCallback callback) {
        String url = NetRequest.IP + URL_LIST_ITEM_REPORT;
        request.asynPostJson(url, params, callback);
    }

    @Override
    public void cancelTask(String tag) {
        request.cancelTagRequest(tag);
    }

    @Override
    public void requestPatrolPic(boolean query_pic_gate,String urlPath,CommonCallback callback) {
        // Passes the gate flag and path straight through with a fixed third argument of 3; the
        // reply arrives on the given callback.
        GetPicture.getPicture(query_pic_gate, urlPath, 3, callback);
    }

    @Override
    public void requestTaskDetail(Map<String, String> params, CommonCallback callback) {
        String url = NetRequest.IP + URL_TASK_DETAIL;
        request.asynPostJson(url, params, callback);
    }

    /**
     * Builds the body from three parts: the report's base info under "inspectDetail", then steps
     * and items, each turned into string maps. For example, a report with two steps and no items
     * sends inspectDetail plus an "inspectSteps" array of two entries and no "inspectItems" key at
     * all.
     */
    @Override
    public void requestComplInspect(PatrolReport patrolReport, CommonCallback callback) {
        HashMap<String, Map<String, String>> baseInfoArgs= new HashMap<>();
        Map<String, String> baseInfo = patrolReport.getBaseInfo();
        baseInfoArgs.put("inspectDetail", baseInfo);
        // 巡检步骤
        List<Map<String, String>> steps = new ArrayList<>();
        // A null step list is treated like an empty one; numeric step fields become text through
        // String.valueOf.
        if (patrolReport.getSteps() != null) {
            for (PatrolStep step : patrolReport.getSteps()) {
                Map<String, String> unit = new HashMap<>();
                unit.put("stepCode", String.valueOf(step.getStepCode()));
                unit.put("stepTime", String.valueOf(step.getStepTime()));
                unit.put("stepRemark", step.getStepRemark());
                steps.add(unit);
            }
        }

        List<Map<String, String>> items = new ArrayList<>();
            List<PatrolItem> patrolItems = patrolReport.getItems();
            if(patrolItems != null && patrolItems.size()>0){
                for (PatrolItem item : patrolReport.getItems()) {
                    Map<String, String> unit = new HashMap<>();
                    unit.put("itemId", item.getAnnexItemId());
                    unit.put("itemResult", String.valueOf(item.getAnnexItemResult()));
                    unit.put("itemRemark", item.getAnnexItemRemark());
                    items.add(unit);
                }
            }
            HashMap<String, List<Map<String, String>>> arraryArgs = new HashMap<>();
        // Empty arrays are left out of the body rather than sent as empty lists.
        if (steps.size() > 0) {
            arraryArgs.put("inspectSteps", steps);
        }
        if (items.size() > 0) {
            arraryArgs.put("inspectItems", items);
        }
        // Unlike the list queries, this call passes only the path, not NetRequest.IP plus the
        // path.
        request.asynPostJsonString(URL_SINGLE_INSPEC, Utils.createReqArgs(baseInfoArgs, arraryArgs), callback);

    }

    @Override
    public void requestCheckItems(Map<String, String> params, CommonCallback callback) {
        String url = NetRequest.IP + URL_LIST_CHECK_ITEM;
        request.asynPostJson(url, params, callback);
    }

    @Override
    public void cancelAllTask() {
        request.cancelAllRequset();
    }
}
