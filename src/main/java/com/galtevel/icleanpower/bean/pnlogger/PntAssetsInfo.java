/*
 * Device asset record (type, vendor, version) parsed from a JSON response, kept together with the
 * server return code and an attached Android Message. fillSimulationData supplies fixed sample
 * values instead of parsed ones.
 */
package com.galtevel.icleanpower.bean.pnlogger;

import android.os.Message;

import com.galtevel.icleanpower.bean.BaseEntity;
import com.galtevel.icleanpower.bean.ServerRet;
import com.galtevel.icleanpower.utils.JSONReader;

import java.security.SecureRandom;

import org.json.JSONObject;

public class PntAssetsInfo extends BaseEntity {
    public static final String KEY_DEV_TYPE = "devType";
    public static final String KEY_VENDER = "vender";
    public static final String KEY_VERSION = "version";

    private String mDevType;
    private String mVender;
    private String mVersion;

    ServerRet mRetCode;
    private Message mUserDefinedMessage;

    @Override
    public boolean parseJson(JSONObject jsonObject) throws Exception {
        if(jsonObject == null)
            return false;
        JSONReader reader = new JSONReader(jsonObject);
        mDevType = reader.getString(KEY_DEV_TYPE);
        mVender = jsonObject.getString(KEY_VENDER);
        mVersion = jsonObject.getString(KEY_VERSION);
        return true;
    }

    @Override
    public boolean fillSimulationData(Object simulationData) {
        SecureRandom rand = new SecureRandom();
        // Sets three fixed sample strings and returns true whatever the argument holds.
        mDevType = "SUN2000";
        mVender = "华为";
        mVersion = "1.2";
        return true;
    }

    @Override
    public void setServerRet(ServerRet result) {
        // Stores the return code so that getRetCode can report it alongside the parsed fields.
        mRetCode = result;
    }

    public String getmDevType() {
        return mDevType;
    }

    public void setmDevType(String mDevType) {
        this.mDevType = mDevType;
    }

    public String getmVender() {
        return mVender;
    }

    public void setmVender(String mVender) {
        this.mVender = mVender;
    }

    public String getmVersion() {
        return mVersion;
    }

    public void setmVersion(String mVersion) {
        this.mVersion = mVersion;
    }

    public ServerRet getRetCode() {
        return mRetCode;
    }

    public Message getUserDefinedMessage() {
        return mUserDefinedMessage;
    }

    public void setUserDefinedMessage(Message mUserDefinedMessage) {
        this.mUserDefinedMessage = mUserDefinedMessage;
    }

    @Override
    public String toString() {
        return "PntAssetsInfo{" +
                "mDevType='" + mDevType + '\'' +
                ", mVender='" + mVender + '\'' +
                ", mVersion='" + mVersion + '\'' +
                '}';
    }
}
