package com.galtevel.icleanpower.bean.patrol;

/**
 * Holds the four display strings of one patrol entry: name, address, distance and type. All four
 * are plain text, so the distance carries its unit inside the string, as in "19.1 km" set by
 * PatrolItems. Nothing here parses or checks the values.
 */
public class PatrolItemInfo {
    private String patrolName;
    private String patrolAddr;
    private String patrolDistance;
    private String patrolType;

    public String getPatrolName() {
        return patrolName;
    }

    public void setPatrolName(String patrolName) {
        this.patrolName = patrolName;
    }

    public String getPatrolAddr() {
        return patrolAddr;
    }

    public void setPatrolAddr(String patrolAddr) {
        this.patrolAddr = patrolAddr;
    }

    public String getPatrolDistance() {
        return patrolDistance;
    }

    public void setPatrolDistance(String patrolDistance) {
        this.patrolDistance = patrolDistance;
    }

    public String getPatrolType() {
        return patrolType;
    }

    public void setPatrolType(String patrolType) {
        this.patrolType = patrolType;
    }

    @Override
    public String toString() {
        return "PatrolItemInfo{" +
                "patrolName='" + patrolName + '\'' +
                ", patrolAddr='" + patrolAddr + '\'' +
                ", patrolDistance='" + patrolDistance + '\'' +
                ", patrolType='" + patrolType + '\'' +
                '}';
    }
}
