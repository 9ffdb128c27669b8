/*
 * Reads a user's profile from a JSON object. parseJson and fillSimulationData create a second
 * UserInfo and set its five text fields, either from the JSON or from fixed demo values. They
 * never set the outer object's own fields. Callers read the profile as getUserInfo().getX(), and
 * the outer getters return null.
 */
package com.galtevel.icleanpower.bean.user.info;

import com.galtevel.icleanpower.bean.BaseEntity;
import com.galtevel.icleanpower.bean.ServerRet;
import com.galtevel.icleanpower.net.JSONReader;

import org.json.JSONObject;

/**
 * Reply of /user/queryUserByid. The user's data object is read into a second UserInfo, given by
 * getUserInfo().
 */
public class UserInfo extends BaseEntity {

    private static final String KEY_LOGIN_NAME = "loginName";
    private static final String KEY_USER_NAME = "userName";
    private static final String KEY_TEL = "tel";
    private static final String KEY_MAIL = "mail";
    private static final String KEY_USER_ADDR = "userAddr";

    /**
     * The nested instance that parseJson and fillSimulationData fill. It is null until one of them
     * runs.
     */
    private UserInfo userInfo;
    private String loginName;
    private String userName;
    private String tel;
    private String mail;
    private String userAddr;

    @Override
    public boolean parseJson(JSONObject json) throws Exception {
        if (json == null) {
            return false;
        }
        // Each of the five fields is read through JSONReader.getString under its key constant.
        JSONReader reader = new JSONReader(json);
        // A new nested object is created on each call, so a second parse replaces the first result
        // completely.
        userInfo = new UserInfo();
        userInfo.loginName = reader.getString(KEY_LOGIN_NAME);
        userInfo.userName = reader.getString(KEY_USER_NAME);
        userInfo.tel = reader.getString(KEY_TEL);
        userInfo.mail = reader.getString(KEY_MAIL);
        userInfo.userAddr = reader.getString(KEY_USER_ADDR);
        return true;
    }

    @Override
    public boolean fillSimulationData(Object obj) {
        // Demo profile: loginName "tt-demo", userName "demo", and empty strings for phone, mail
        // and address. It always returns true and ignores obj.
        userInfo = new UserInfo();
        userInfo.loginName = "tt-demo";
        userInfo.userName = "demo";
        userInfo.tel = "";
        userInfo.mail = "";
        userInfo.userAddr = "";
        return true;
    }

    @Override
    public void setServerRet(ServerRet ret) {
    }

    public UserInfo getUserInfo() {
        return userInfo;
    }

    /**
     * This getter and the four below it read the outer object's fields. After a parse these are
     * still null, so read them through getUserInfo().
     */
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

    public String getUserAddr() {
        return userAddr;
    }
}
