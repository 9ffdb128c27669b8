/*
 * One scan task read reflectively from the task list; only taskState and process have setters, so
 * those two can be updated in place on an existing instance.
 */
package com.galtevel.icleanpower.bean.ivcurve;

/**
 * 一个 IV 扫描任务 (/ivcurve/listTask 的 list[])。process 是扫描进度（百分比）。
 */
public class IVTaskInfo {
    /**
     * taskState codes; IVTaskProcessBean records STATE_RUNNING (1) when a progress item has no
     * taskState.
     */
    public static final int STATE_RUNNING = 1;
    public static final int STATE_FINISHED = 2;
    public static final int STATE_STOPPED = 3;
    public static final int STATE_FAILED = 4;

    private long taskId;
    private String taskName;
    private long startTime;
    private int taskState;
    private int process;
    private int devNum;

    public long getTaskId() {
        return taskId;
    }

    public String getTaskName() {
        return taskName;
    }

    public long getStartTime() {
        return startTime;
    }

    public int getTaskState() {
        return taskState;
    }

    public void setTaskState(int taskState) {
        this.taskState = taskState;
    }

    public int getProcess() {
        return process;
    }

    public void setProcess(int process) {
        this.process = process;
    }

    public int getDevNum() {
        return devNum;
    }
}
