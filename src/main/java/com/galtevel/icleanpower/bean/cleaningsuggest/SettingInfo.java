/*
 * Holds one configurable setting as Gson fills it from a list, matching JSON keys to field names.
 * The value is kept as text next to a valueType string, and canSetting is a separate boolean. No
 * method converts or checks the value.
 */
package com.galtevel.icleanpower.bean.cleaningsuggest;

public class SettingInfo {
    /**
     * id is an int, so a quoted number such as "7" still parses. A non-numeric id makes Gson
     * throw, and the whole settings list fails to parse.
     */
    private int id;
    private String prikeyId;
    private String prikeyType;
    private String text;
    private String sCode;
    //案例，布条，等数值，kw，用标题做判断
    private String desc;
    private String unit;
    /**
     * value stays a String whatever valueType says, so the caller must parse it; Gson turns a JSON
     * number such as 30 into "30".
     */
    private String value;
    /**
     * A missing "canSetting" key leaves false.
     */
    private boolean canSetting;
    private String mdfUser;
    private String interBeforeKey;
    private String interAfterKey;
    private String mdfTime;
    private String mdfUserName;
    private String valueType;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getPrikeyId() {
        return prikeyId;
    }

    public void setPrikeyId(String prikeyId) {
        this.prikeyId = prikeyId;
    }

    public String getPrikeyType() {
        return prikeyType;
    }

    public void setPrikeyType(String prikeyType) {
        this.prikeyType = prikeyType;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    /**
     * Gson reads the key "sCode" by field name; the accessor getSCode plays no part in parsing.
     */
    public String getSCode() {
        return sCode;
    }

    public void setSCode(String sCode) {
        this.sCode = sCode;
    }

    public String getInterAfterKey() {
        return interAfterKey;
    }

    public void setInterAfterKey(String interAfterKey) {
        this.interAfterKey = interAfterKey;
    }

    public String getInterBeforeKey() {
        return interBeforeKey;
    }

    public void setInterBeforeKey(String interBeforeKey) {
        this.interBeforeKey = interBeforeKey;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public boolean isCanSetting() {
        return canSetting;
    }

    public void setCanSetting(boolean canSetting) {
        this.canSetting = canSetting;
    }

    public String getMdfUser() {
        return mdfUser;
    }

    public void setMdfUser(String mdfUser) {
        this.mdfUser = mdfUser;
    }

    public String getMdfTime() {
        return mdfTime;
    }

    public void setMdfTime(String mdfTime) {
        this.mdfTime = mdfTime;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public String getMdfUserName() {
        return mdfUserName;
    }

    public void setMdfUserName(String mdfUserName) {
        this.mdfUserName = mdfUserName;
    }

    public String getValueType() {
        return valueType;
    }

    public void setValueType(String valueType) {
        this.valueType = valueType;
    }
}
