package com.galtevel.icleanpower.bean.defect;

/**
 * One to-do of a worker shown on the O&M map (/workflow/listTodoTask, data.list[]).
 */
public class MapTodoBean {

    private String procName;
    private String procKey;
    private String procState;

    public String getProcName() {
        return procName;
    }

    public String getProcKey() {
        return procKey;
    }

    public String getProcState() {
        return procState;
    }
}
