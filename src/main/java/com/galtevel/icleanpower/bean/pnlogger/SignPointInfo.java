package com.galtevel.icleanpower.bean.pnlogger;

import java.io.Serializable;

/**
 * A device type ("sign point" table) that a device below a logger can have, as the server lists
 * them (/signalmodel/queryAllVersions) and PntDatabase keeps them: its id is what the logger
 * stores per device, code is the name shown, devTypeId the platform's device type (1 string
 * inverter, 15 DC combiner, 38 household inverter).
 */
public class SignPointInfo implements Serializable {
    private long id;
    private String venderName;
    private String modelCode;
    private String modelVersion;
    private String code;
    private long devTypeId;
    private String protocolCode;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getVenderName() {
        return venderName;
    }

    public void setVenderName(String venderName) {
        this.venderName = venderName;
    }

    public String getModelCode() {
        return modelCode;
    }

    public void setModelCode(String modelCode) {
        this.modelCode = modelCode;
    }

    public String getModelVersion() {
        return modelVersion;
    }

    public void setModelVersion(String modelVersion) {
        this.modelVersion = modelVersion;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public long getDevTypeId() {
        return devTypeId;
    }

    public void setDevTypeId(long devTypeId) {
        this.devTypeId = devTypeId;
    }

    public String getProtocolCode() {
        return protocolCode;
    }

    public void setProtocolCode(String protocolCode) {
        this.protocolCode = protocolCode;
    }
}
