/*
 * Holds the login data of the signed-in user. Every field is private and has only a getter, so the
 * values come only from the reply being read into this object. Missing numeric and boolean keys
 * leave 0 and false.
 */
package com.galtevel.icleanpower.bean.user.login;

/**
 * "data" of the /user/login reply, read with Gson through RetMsg&lt;LoginBean&gt;.
 */
public class LoginBean {

    /**
     * userid, domainid and twoLevelDomain are primitive longs, so a missing key reads as 0, not
     * null.
     */
    private long userid;
    private String userName;
    private boolean xiexin;
    private String tgUrl;
    /**
     * A missing key reads as false, the same as an explicit false.
     */
    private boolean hasPowerCustomerCodeOr;
    private String systemType;
    private String systemCode;
    private long domainid;
    private long twoLevelDomain;
    /**
     * "PROPRIETOR" for a household owner.
     */
    private String userType;
    /**
     * False unless the reply sets it to true.
     */
    private boolean onlyCreateStation;

    public long getUserid() {
        return userid;
    }

    public String getUserName() {
        return userName;
    }

    public boolean isXiexin() {
        return xiexin;
    }

    public String getTgUrl() {
        return tgUrl;
    }

    public boolean isHasPowerCustomerCodeOr() {
        return hasPowerCustomerCodeOr;
    }

    public String getSystemType() {
        return systemType;
    }

    public String getSystemCode() {
        return systemCode;
    }

    public long getDomainid() {
        return domainid;
    }

    public long getTwoLevelDomain() {
        return twoLevelDomain;
    }

    public String getUserType() {
        return userType;
    }

    public boolean isOnlyCreateStation() {
        return onlyCreateStation;
    }
}
