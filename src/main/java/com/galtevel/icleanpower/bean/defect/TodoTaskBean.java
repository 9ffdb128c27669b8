package com.galtevel.icleanpower.bean.defect;

/**
 * One to-do of the user's workflow list (/workflow/listTodoProcess, data.list[]): a defect
 * (procKey "defect") or an inspection (procKey "inspect") with its current state and assignees.
 * currentAssignee holds comma-separated user ids; electricType 0 marks an electrical defect.
 */
public class TodoTaskBean {

    private String procId;
    private String procKey;
    private String procName;
    private String procDesc;
    private String procState;
    private long startTime;
    private String currentAssignee;
    private String currentTaskId;
    private String sId;
    private String alarmName;
    private int electricType;
    private String dFlag;
    private boolean op;

    public String getProcId() {
        return procId;
    }

    public String getProcKey() {
        return procKey;
    }

    public String getProcName() {
        return procName;
    }

    public String getProcDesc() {
        return procDesc;
    }

    public String getProcState() {
        return procState;
    }

    public void setProcState(String procState) {
        this.procState = procState;
    }

    public long getStartTime() {
        return startTime;
    }

    public String getCurrentAssignee() {
        return currentAssignee;
    }

    public String getCurrentTaskId() {
        return currentTaskId;
    }

    public String getSId() {
        return sId;
    }

    public String getAlarmName() {
        return alarmName;
    }

    public int getElectricType() {
        return electricType;
    }

    public String getdFlag() {
        return dFlag;
    }

    public boolean isOp() {
        return op;
    }
}
