/*
 * A single right, identified by id and name, with level and pid as text. Only id has a setter, so
 * the others come from the data the object is read from.
 */
package com.galtevel.icleanpower.bean.user.login;

/**
 * One right of the user (see AuthInfo, UserAuth).
 */
public class AuthBean {

    private String id;
    private String name;
    private String level;
    /**
     * Kept as text, as given, with no check that it matches another right's id.
     */
    private String pid;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public String getLevel() {
        return level;
    }

    public String getPid() {
        return pid;
    }
}
