/*
 * Holds SystemCode, SystemType, a user id and a list of esn strings, each behind a plain getter
 * and setter.
 */
package com.galtevel.icleanpower.bean.paycenter;

import java.util.List;

public class QueryHeadInfoBean {

    public String getSystemCode() {
        return SystemCode;
    }

    public void setSystemCode(String systemCode) {
        SystemCode = systemCode;
    }

    public String getSystemType() {
        return SystemType;
    }

    public void setSystemType(String systemType) {
        SystemType = systemType;
    }

    /**
     * Returns a boxed Long that is null until set. Unboxing it into a long then throws
     * NullPointerException.
     */
    public Long getUserid() {
        return userid;
    }

    public void setUserid(Long userid) {
        this.userid = userid;
    }

    /**
     * The accessors are named esnList but read and write the field esnArr. Field-based mappers
     * such as Gson therefore use the key esnArr.
     */
    public List<String> getEsnList() {
        return esnArr;
    }

    public void setEsnList(List<String> esnList) {
        this.esnArr = esnList;
    }

    private  String    SystemCode;

    private String SystemType;

    private   Long  userid;//用户id


    private List<String> esnArr; //esn列表

}
