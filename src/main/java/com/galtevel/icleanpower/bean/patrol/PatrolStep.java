package com.galtevel.icleanpower.bean.patrol;

/**
 * A step of an inspection (arrival, check, leave...) with its time and remark.
 */
public class PatrolStep {

    private int stepCode;
    private long stepTime;
    private String stepRemark;

    public PatrolStep(int stepCode, long stepTime, String stepRemark) {
        this.stepCode = stepCode;
        this.stepTime = stepTime;
        this.stepRemark = stepRemark;
    }

    public int getStepCode() {
        return stepCode;
    }

    public long getStepTime() {
        return stepTime;
    }

    public String getStepRemark() {
        return stepRemark;
    }
}
