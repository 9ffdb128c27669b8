package com.galtevel.icleanpower.model.maintain.patrol;

import com.galtevel.icleanpower.bean.patrol.PatrolReport;
import com.galtevel.icleanpower.net.CommonCallback;

import java.util.Map;

/**
 * 巡检地图界面model
 *
 */

public interface IPatrolGisModel {
    String URL_TASK_DETAIL = "/inspect/listTaskDetail";
    String URL_LIST_ITEM_REPORT = "/inspect/listItemReport";
    String URL_LIST_CHECK_ITEM = "/inspect/listInspectItems";
    String URL_SINGLE_INSPEC = "/inspect/completeInspect";

    /**
     * 检查项停靠/返回的历史上报记录
     * @param params
     * @param callback
     */
    void requestListItemReport(Map<String, String> params, CommonCallback callback);

    /**
     * 查询点击停靠点的下的图片信息
     * @param query_pic_gate  是否查询图片开关
     * @param url 请求参数
     * @param callback 回调
     */
    void requestPatrolPic(boolean query_pic_gate,String url, CommonCallback callback);

    /**
     * 查询任务详情
     * @param params
     * @param callback
     */
    void requestTaskDetail(Map<String, String> params, CommonCallback callback);

    /**
     * 查询巡检点下的检查项
     * @param params
     * @param callback
     */
    void requestCheckItems(Map<String, String> params, CommonCallback callback);
    /**
     * 上报巡检结果
     * @param patrolReport
     * @param callback
     */
    void requestComplInspect(PatrolReport patrolReport, CommonCallback callback);
}
