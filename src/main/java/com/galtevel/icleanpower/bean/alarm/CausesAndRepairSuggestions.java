/*
 * Holds the cause text and repair suggestion text for one alarm. parseJson fills both from the
 * server's data object through JSONReader, while fillSimulationData fills them with fixed sample
 * text instead. setServerRet stores the server result, which toString prints along with both
 * texts.
 */
package com.galtevel.icleanpower.bean.alarm;

import com.galtevel.icleanpower.bean.BaseEntity;
import com.galtevel.icleanpower.bean.ServerRet;
import com.galtevel.icleanpower.net.JSONReader;

import org.json.JSONObject;

/**
 *  获取告警的原因和修复方案信息
 */

public class CausesAndRepairSuggestions extends BaseEntity {
    public static final String KEY_ALARMAUSE = "alarmCause";
    public static final String KEY_REPAIRSUGGRSTION = "repairSuggestion";

    private ServerRet serverRet;

    private String alarmCauses;
    private String repairSuggestions;

    @Override
    public boolean parseJson(JSONObject data_jsonObject) throws Exception {
        // A null data object leaves both fields as they were and reports failure with false.
        if (data_jsonObject == null) return false;
        JSONReader mreader=new JSONReader(data_jsonObject);
        // The texts come from the "alarmCause" and "repairSuggestion" keys of the data object.
        alarmCauses = mreader.getString(KEY_ALARMAUSE);
        repairSuggestions = mreader.getString(KEY_REPAIRSUGGRSTION);
        return true;
    }

    @Override
    public boolean fillSimulationData(Object object) {
        // The argument is ignored, and both fields are overwritten with numbered sample lines
        // separated by newlines.
        alarmCauses = "1、逆变器内部电路产生不可恢复性的故障;\n" +
                "2、光伏阵列受到遮挡导致输出功率急剧变化；";
        repairSuggestions = "1、逆变器实时检测外部工作条件，故障消失后自动恢复正常工作，不需要人工干预；\n" +
                "2、如果反复出现，请联系服务热线；";

        return true;
    }

    @Override
    public void setServerRet(ServerRet ret) {
        serverRet = ret;
    }

    public ServerRet getServerRet() {
        return serverRet;
    }

    public String getAlarmCauses() {
        return alarmCauses;
    }

    public void setAlarmCauses(String alarmCauses) {
        this.alarmCauses = alarmCauses;
    }

    public String getRepairSuggestions() {
        return repairSuggestions;
    }

    public void setRepairSuggestions(String repairSuggestions) {
        this.repairSuggestions = repairSuggestions;
    }

    @Override
    public String toString() {
        // Uses plain string concatenation, so a null text prints as the word null inside the
        // quotes, e.g. alarmCauses='null'.
        return "CausesAndRepairSuggestions{" +
                "alarmCauses='" + alarmCauses + '\'' +
                ", repairSuggestions='" + repairSuggestions + '\'' +
                ", serverRet=" + serverRet +
                '}';
    }
}
