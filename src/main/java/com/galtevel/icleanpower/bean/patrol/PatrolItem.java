package com.galtevel.icleanpower.bean.patrol;

/**
 * One check item of an inspection and its result (1 normal, 2 abnormal), kept in
 * database/PatrolItemDBHelper until the inspection is completed and then reported.
 */
public class PatrolItem {

    private String annexItemId;
    private String annexItemName;
    private int annexItemResult;
    private String annexItemRemark;

    public String getAnnexItemId() {
        return annexItemId;
    }

    public void setAnnexItemId(String annexItemId) {
        this.annexItemId = annexItemId;
    }

    public String getAnnexItemName() {
        return annexItemName;
    }

    public void setAnnexItemName(String annexItemName) {
        this.annexItemName = annexItemName;
    }

    public int getAnnexItemResult() {
        return annexItemResult;
    }

    public void setAnnexItemResult(int annexItemResult) {
        this.annexItemResult = annexItemResult;
    }

    public String getAnnexItemRemark() {
        return annexItemRemark;
    }

    public void setAnnexItemRemark(String annexItemRemark) {
        this.annexItemRemark = annexItemRemark;
    }
}
