package com.galtevel.icleanpower.bean.personmanagement;

import java.io.Serializable;

/**
 * One user of /user/queryUsers: id, login and display name, phone, mail, the domain the user
 * belongs to and the account status ("ACTIVE" or "LOCKED"). Handed to the edit screen as an extra.
 */
public class PersonBean implements Serializable {
    public static final String STATUS_ACTIVE = "ACTIVE";
    public static final String STATUS_LOCKED = "LOCKED";

    private long userid;
    private String loginName;
    private String userName;
    private String tel;
    private String mail;
    private String domainId;
    private String domainName;
    private String status;

    public long getUserid() {
        return userid;
    }

    public String getLoginName() {
        return loginName;
    }

    public String getUserName() {
        return userName;
    }

    public String getTel() {
        return tel;
    }

    public String getMail() {
        return mail;
    }

    public String getDomainId() {
        return domainId;
    }

    public String getDomainName() {
        return domainName;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
