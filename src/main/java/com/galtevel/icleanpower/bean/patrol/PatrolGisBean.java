/*
 * Turns one patrol inspection report from JSON into a list of picture ids and a list of per-item
 * results. parseJson fills both lists from the "pictureIds" and "itemReportList" arrays, keeping
 * the array order. The getters hand back those same list objects. GisBean is a plain holder for
 * one item row, filled field by field from a report object.
 */
package com.galtevel.icleanpower.bean.patrol;

import com.galtevel.icleanpower.bean.BaseEntity;
import com.galtevel.icleanpower.bean.ServerRet;
import com.galtevel.icleanpower.utils.JSONReader;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class PatrolGisBean extends BaseEntity {
    /**
     * Picture ids in the order of the "pictureIds" array; null until parseJson runs.
     */
    List<String> picIds;
    /**
     * One entry per element of "itemReportList", in array order; null until parseJson runs.
     */
    List<GisBean> gisBeans;

    public List<String> getPicIds() {
        return picIds;
    }

    public List<GisBean> getGisBeans() {
        return gisBeans;
    }

    @Override
    public boolean parseJson(JSONObject json) throws Exception {
        // Both lists are replaced rather than cleared, so a second parse drops earlier results,
        // while lists already returned by the getters keep their old contents.
        picIds = new ArrayList<String >();
        gisBeans = new ArrayList<GisBean>();
        JSONReader reader = new JSONReader(json);
        JSONArray ids = reader.getJSONArray("pictureIds");
        // Each element is read as a string, so an array of two ids yields two entries in picIds.
        for (int picIndex = 0; picIndex<ids.length(); picIndex++){
            String picid = ids.getString(picIndex);
            picIds.add(picid);
        }
        JSONArray reportlist = reader.getJSONArray("itemReportList");
        for (int i = 0; i < reportlist.length(); i++) {
            // Each report object gets its own reader, and its six keys map one to one onto the
            // GisBean fields of the same name, with itemResult read as an int.
            JSONReader report = new JSONReader(reportlist.getJSONObject(i));
            GisBean bean = new GisBean();
            bean.setInspectId(report.getString("inspectId"));
            bean.setItemCode(report.getString("itemCode"));
            bean.setItemId(report.getString("itemId"));
            bean.setItemName(report.getString("itemName"));
            bean.setItemResult(report.getInt("itemResult"));
            bean.setRemark(report.getString("remark"));
            gisBeans.add(bean);
        }
        return true;
    }

    @Override
    public String toString() {
        return "PatrolGisBean{" +
                "picIds=" + picIds +
                ", gisBeans=" + gisBeans +
                '}';
    }

    @Override
    public boolean fillSimulationData(Object simulationData) {
        return false;
    }

    @Override
    public void setServerRet(ServerRet serverRet) {

    }

    /**
     * One inspected item of the report, holding its ids, code, name, int result and remark as
     * copied by parseJson.
     */
    public static class GisBean{
        String inspectId;
        String itemId;
        String itemCode;
        String itemName;
        int itemResult;
        String remark;

        public String getInspectId() {
            return inspectId;
        }

        public void setInspectId(String inspectId) {
            this.inspectId = inspectId;
        }

        public String getItemId() {
            return itemId;
        }

        public void setItemId(String itemId) {
            this.itemId = itemId;
        }

        public String getItemCode() {
            return itemCode;
        }

        public void setItemCode(String itemCode) {
            this.itemCode = itemCode;
        }

        public String getItemName() {
            return itemName;
        }

        public void setItemName(String itemName) {
            this.itemName = itemName;
        }

        public int getItemResult() {
            return itemResult;
        }

        public void setItemResult(int itemResult) {
            this.itemResult = itemResult;
        }

        public String getRemark() {
            return remark;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        @Override
        public String toString() {
            return "GisBean{" +
                    "inspectId='" + inspectId + '\'' +
                    ", itemId='" + itemId + '\'' +
                    ", itemCode='" + itemCode + '\'' +
                    ", itemName='" + itemName + '\'' +
                    ", itemResult=" + itemResult +
                    ", remark='" + remark + '\'' +
                    '}';
        }
    }
}
