package com.galtevel.icleanpower.bean.alarm;

/**
 * 一条自定义筛选条件: the user it belongs to, its name, the condition text and the screen it is for.
 */
public class FillterEntity {

    private String userId;
    private String name;
    private String msg;
    private String entity;

    public FillterEntity(String userId, String name, String msg, String entity) {
        this.userId = userId;
        this.name = name;
        this.msg = msg;
        this.entity = entity;
    }

    public String getName() {
        return name;
    }

    public String getMsg() {
        return msg;
    }
}
