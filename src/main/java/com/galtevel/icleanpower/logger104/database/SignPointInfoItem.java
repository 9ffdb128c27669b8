/*
 * Holds one signal-point setting: a numeric id, a device type id and five text fields, each with a
 * getter and a setter. The KEY_ constants are the column names PntDatabaseHelper uses to create,
 * write and read its signal-point table, so this bean and that table stay linked only through
 * these names.
 */
package com.galtevel.icleanpower.logger104.database;

public class SignPointInfoItem {

    /**
     * The id column is the match key for deletes and for the devTypeId lookup in
     * PntDatabaseHelper, and inserts replace any row with the same id.
     */
    public static final String KEY_ID = "id";
    public static final String KEY_VENDER = "vender";
    public static final String KEY_MODEL_CODE = "modelCode";
    /**
     * This column holds the field named version, not a field called modelVersion.
     */
    public static final String KEY_MODEL_VERSION = "modelVersion";
    public static final String KEY_CODE = "code";
    public static final String KEY_DEV_TYPE_ID = "devTypeId";
    /**
     * Renaming a key changes the column name used in SQL, but onCreate's IF NOT EXISTS leaves
     * existing tables with their old columns.
     */
    public static final String KEY_PROTOCOL_CODE = "protocol_code";

    private long id;
    private String vender;
    private String modelCode;
    private String version;
    private String code;
    private long devTypeId;
    private String protocolCode;

    /**
     * queryPntDeviceInfo's sibling querySignPointInfoItem builds items through this constructor,
     * so the argument order must stay in step with that call.
     */
    public SignPointInfoItem(long id, String vender, String modelCode, String version, String code, long devTypeId, String protocolCode) {
        this.id = id;
        this.vender = vender;
        this.modelCode = modelCode;
        this.version = version;
        this.code = code;
        this.devTypeId = devTypeId;
        this.protocolCode = protocolCode;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getVender() {
        return vender;
    }

    public void setVender(String vender) {
        this.vender = vender;
    }

    public String getModelCode() {
        return modelCode;
    }

    public void setModelCode(String modelCode) {
        this.modelCode = modelCode;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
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

    @Override
    public String toString() {
        return "SignPointInfoItem{" +
                "id=" + id +
                ", vender='" + vender + '\'' +
                ", modelCode='" + modelCode + '\'' +
                ", version='" + version + '\'' +
                ", code='" + code + '\'' +
                ", devTypeId=" + devTypeId +
                ", protocolCode='" + protocolCode + '\'' +
                '}';
    }
}
