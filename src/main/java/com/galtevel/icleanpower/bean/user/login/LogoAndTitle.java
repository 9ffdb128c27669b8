/*
 * Reads the logo, title, logoUpdataTime, filingNo and installerRegister strings from a JSON object
 * through a JSONReader and keeps the ServerRet passed to setServerRet. Each string is also
 * reachable by getter and setter, and toString prints all of them together with the stored
 * ServerRet.
 */
package com.galtevel.icleanpower.bean.user.login;

import com.galtevel.icleanpower.bean.BaseEntity;
import com.galtevel.icleanpower.bean.ServerRet;
import com.galtevel.icleanpower.net.JSONReader;

import org.json.JSONObject;

public class LogoAndTitle extends BaseEntity {

    private  String logo ;
    private  String title ;
    private String logoUpdataTime;
    private String filingNo;
    private String installerRegister;


    /**
     * Package-private; holds the ServerRet last passed to setServerRet, and within this class only
     * toString reads it.
     */
    ServerRet mRetCode;

    @Override
    public boolean parseJson(JSONObject data) throws Exception {
        JSONReader reader = new JSONReader(data);
        // Each field is read under a JSON key spelled exactly like the field, so renaming a field
        // here does not change which key is read.
        logo = reader.getString("logo");
        title = reader.getString("title");
        logoUpdataTime = reader.getString("logoUpdataTime");
        filingNo = reader.getString("filingNo");
        installerRegister = reader.getString("installerRegister");
        // Returns true once all five reads finish without throwing; there is no false path.
        return true;
    }

    @Override
    public boolean fillSimulationData(Object data) {
        return false;
    }

    @Override
    public void setServerRet(ServerRet serverRet) {
        mRetCode = serverRet;
    }

    public String getTitle() {
        return title;
    }

    /**
     * Despite its name, this sets only title; the logo has its own setter.
     */
    public void setTitleLogo(String title) {
        this.title = title;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public String getLogoUpdataTime() {
        return logoUpdataTime;
    }

    public void setLogoUpdataTime(String logoUpdataTime) {
        this.logoUpdataTime = logoUpdataTime;
    }

    public String getFilingNo() {
        return filingNo;
    }

    public void setFilingNo(String filingNo) {
        this.filingNo = filingNo;
    }

    public String getInstallerRegister() {
        return installerRegister;
    }

    public void setInstallerRegister(String installerRegister) {
        this.installerRegister = installerRegister;
    }

    @Override
    public String toString() {
        // String fields are wrapped in single quotes, so a null one prints as 'null', and mRetCode
        // is appended through its own toString, or as null when unset.
        return "LogoAndTitle{" +
                "logo='" + logo + '\'' +
                ", title='" + title + '\'' +
                ", logoUpdataTime='" + logoUpdataTime + '\'' +
                ", filingNo='" + filingNo + '\'' +
                ", installerRegister='" + installerRegister + '\'' +
                ", mRetCode=" + mRetCode +
                '}';
    }
}
