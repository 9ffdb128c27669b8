/*
 * Version record holding main, minor, platform, patch and issue-date strings. parseJson uses Gson
 * to deserialize a response into a separate SystemVersionBean, which it keeps in the
 * systemVersionBean field. Callers therefore read the parsed values through getSystemVersionBean,
 * not from the receiving object.
 */
package com.galtevel.icleanpower.bean.personmanagement;

import com.google.gson.Gson;
import com.galtevel.icleanpower.bean.BaseEntity;
import com.galtevel.icleanpower.bean.ServerRet;

import org.json.JSONObject;

public class SystemVersionBean extends BaseEntity {
    /**
     * mainVersion : 主版本号
     * minVersion : 次版本号
     * dependentPlatformVersion : --
     * patchVersion : 补丁版本号
     * issuDate : 发布日期
     */
    private String mainVersion;
    private String minVersion;
    private String dependentPlatformVersion;
    private String patchVersion;
    private String issuDate;

    public SystemVersionBean getSystemVersionBean() {
        return systemVersionBean;
    }

    public void setSystemVersionBean(SystemVersionBean systemVersionBean) {
        this.systemVersionBean = systemVersionBean;
    }

    /**
     * Holds the instance built by parseJson. It stays null until a parse succeeds, and each later
     * parse replaces it.
     */
    private  SystemVersionBean systemVersionBean;

    public SystemVersionBean() {
    }




    public String getMainVersion() {
        return mainVersion;
    }

    public void setMainVersion(String mainVersion) {
        this.mainVersion = mainVersion;
    }

    public String getMinVersion() {
        return minVersion;
    }

    public void setMinVersion(String minVersion) {
        this.minVersion = minVersion;
    }

    public String getDependentPlatformVersion() {
        return dependentPlatformVersion;
    }

    public void setDependentPlatformVersion(String dependentPlatformVersion) {
        this.dependentPlatformVersion = dependentPlatformVersion;
    }

    public String getPatchVersion() {
        return patchVersion;
    }

    public void setPatchVersion(String patchVersion) {
        this.patchVersion = patchVersion;
    }

    public String getIssuDate() {
        return issuDate;
    }

    public void setIssuDate(String issuDate) {
        this.issuDate = issuDate;
    }

    @Override
    public boolean fillSimulationData(Object mSimulationData) {
        return false;
    }

    @Override
    public boolean parseJson(JSONObject jObj) throws Exception {
        if(jObj == null) {
            return false;
        }
        Gson gson = new Gson();
        // The parsed values go into the new instance only; mainVersion and the other fields of
        // this object keep whatever they held before.
        systemVersionBean = gson.fromJson(jObj.toString(),SystemVersionBean.class);
        return true;
    }

    @Override
    public void setServerRet(ServerRet mResult) {

    }

}
