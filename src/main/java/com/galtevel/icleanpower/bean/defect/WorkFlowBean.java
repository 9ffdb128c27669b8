package com.galtevel.icleanpower.bean.defect;

import java.util.List;

/**
 * One step of a ticket's workflow (WorkFlowList.tasks[]): the step, who holds it (assignee) and
 * who it was sent to (recipient), both comma-separated user ids that WorkFlowList turns into
 * names, and what was done on it (wfhts). operator is set when the user acted on the step.
 */
public class WorkFlowBean {

    private String taskName;
    private String assignee;
    private String recipient;
    private long startTime;
    private List<DefectDisposeCituationBean> wfhts;

    private String assigneeName;
    private String recipientName;
    private boolean operator;

    public String getTaskName() {
        return taskName;
    }

    public String getAssignee() {
        return assignee;
    }

    public String getRecipient() {
        return recipient;
    }

    public long getStartTime() {
        return startTime;
    }

    public List<DefectDisposeCituationBean> getWfhts() {
        return wfhts;
    }

    public String getAssigneeName() {
        return assigneeName;
    }

    public void setAssigneeName(String assigneeName) {
        this.assigneeName = assigneeName;
    }

    public String getRecipientName() {
        return recipientName;
    }

    public void setRecipientName(String recipientName) {
        this.recipientName = recipientName;
    }

    public void setOperator(boolean operator) {
        this.operator = operator;
    }

    /**
     * One handling of a step: who did it, what and when.
     */
    public static class DefectDisposeCituationBean {

        private String operator;
        private String operation;
        private String opinion;
        private long operateTime;

        private String operatorName;

        public String getOperator() {
            return operator;
        }

        public String getOperation() {
            return operation;
        }

        public String getOpinion() {
            return opinion;
        }

        public long getOperateTime() {
            return operateTime;
        }

        public String getOperatorName() {
            return operatorName;
        }

        public void setOperatorName(String operatorName) {
            this.operatorName = operatorName;
        }
    }
}
