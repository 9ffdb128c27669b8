/*
 * Carries one sub-device record as plain fields and copies it through an Android Parcel. The
 * fields are filled through setters, for example by SecondDeviceInfoList when it parses a server
 * reply. writeToParcel flattens the record as twelve strings followed by nine boxed numbers, and
 * the Parcel constructor, reached through CREATOR, reads them back in exactly that order. toString
 * prints every field.
 */
package com.galtevel.icleanpower.bean.pnlogger;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 子设备的信息
 */

public class SecondDeviceInfo implements Parcelable {
    /**
     * Numeric fields are boxed so each can be null; writeValue and readValue carry a type tag, so
     * a null here survives a Parcel round trip as null rather than zero.
     */
    private Long id;
    private Long parentId;
    /**
     * String fields go into the Parcel first, and writeString and readString also keep a null.
     */
    private String stationCode;
    private Long areaId;
    private Long matrixId;
    private Integer devTypeId;
    private String busiName;
    private String busiCode;
    private String hostAddress;
    private String esnCode;
    private Integer portNumber;
    private String parentEsnCode;
    private String modelVersionCode;
    private String powerCode;
    private Integer protocolAddr;
    private Double longitude;
    private Double latitude;
    private String pn;
    private String assemblyType;
    /**
     * interval is kept as a String, not a number, so no parsing happens here.
     */
    private String interval;
    private String kksCode;

    /**
     * Reads the fields in the order writeToParcel writes them: the twelve strings from stationCode
     * to kksCode, then id, parentId, areaId, matrixId, devTypeId, portNumber, protocolAddr,
     * longitude and latitude. Adding, removing or reordering a field on one side but not the other
     * shifts every later read onto the wrong data.
     */
    protected SecondDeviceInfo(Parcel in) {
        stationCode = in.readString();
        busiName = in.readString();
        busiCode = in.readString();
        hostAddress = in.readString();
        esnCode = in.readString();
        parentEsnCode = in.readString();
        modelVersionCode = in.readString();
        powerCode = in.readString();
        pn = in.readString();
        assemblyType = in.readString();
        interval = in.readString();
        kksCode=in.readString();
        // Each readValue result is cast to the boxed type that was written; the class loader of
        // Long, Integer or Double is enough because only platform types are read.
        id = (Long) in.readValue(Long.class.getClassLoader());
        parentId = (Long) in.readValue(Long.class.getClassLoader());
        areaId = (Long) in.readValue(Long.class.getClassLoader());
        matrixId = (Long) in.readValue(Long.class.getClassLoader());
        devTypeId = (Integer) in.readValue(Integer.class.getClassLoader());
        portNumber = (Integer) in.readValue(Integer.class.getClassLoader());
        protocolAddr = (Integer) in.readValue(Integer.class.getClassLoader());
        // longitude and latitude come back as whatever was stored, and no range check is made.
        longitude = (Double) in.readValue(Double.class.getClassLoader());
        latitude = (Double) in.readValue(Double.class.getClassLoader());
    }

    /**
     * Leaves every field null; callers fill the record through the setters.
     */
    public SecondDeviceInfo() {
    }

    /**
     * Used by the Parcel framework to rebuild instances and arrays; createFromParcel delegates to
     * the protected Parcel constructor.
     */
    public static final Creator<SecondDeviceInfo> CREATOR = new Creator<SecondDeviceInfo>() {
        @Override
        public SecondDeviceInfo createFromParcel(Parcel in) {
            return new SecondDeviceInfo(in);
        }

        @Override
        public SecondDeviceInfo[] newArray(int size) {
            return new SecondDeviceInfo[size];
        }
    };

    /**
     * Strings are wrapped in single quotes and numbers are not, so a null string prints as 'null'
     * and a null number prints as null.
     */
    @Override
    public String toString() {
        return "SecondDeviceInfo{" +
                "id=" + id +
                ", parentId=" + parentId +
                ", stationCode='" + stationCode + '\'' +
                ", areaId=" + areaId +
                ", matrixId=" + matrixId +
                ", devTypeId=" + devTypeId +
                ", busiName='" + busiName + '\'' +
                ", busiCode='" + busiCode + '\'' +
                ", hostAddress='" + hostAddress + '\'' +
                ", esnCode='" + esnCode + '\'' +
                ", portNumber=" + portNumber +
                ", parentEsnCode='" + parentEsnCode + '\'' +
                ", modelVersionCode='" + modelVersionCode + '\'' +
                ", powerCode='" + powerCode + '\'' +
                ", protocolAddr=" + protocolAddr +
                ", longitude=" + longitude +
                ", latitude=" + latitude +
                ", pn='" + pn + '\'' +
                ", assemblyType='" + assemblyType + '\'' +
                ", interval='" + interval + '\'' +
                ", kksCode='"+ kksCode + '\''+
                '}';
    }

    /**
     * The accessors below read and write the fields directly with no checks or conversion, so
     * every setter accepts null or any value.
     */
    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getParentId() {
        return parentId;
    }

    public void setParentId(Long parentId) {
        this.parentId = parentId;
    }

    public String getStationCode() {
        return stationCode;
    }

    public void setStationCode(String stationCode) {
        this.stationCode = stationCode;
    }

    public Long getAreaId() {
        return areaId;
    }

    public void setAreaId(Long areaId) {
        this.areaId = areaId;
    }

    public Long getMatrixId() {
        return matrixId;
    }

    public void setMatrixId(Long matrixId) {
        this.matrixId = matrixId;
    }

    public Integer getDevTypeId() {
        return devTypeId;
    }

    public void setDevTypeId(Integer devTypeId) {
        this.devTypeId = devTypeId;
    }

    public String getBusiName() {
        return busiName;
    }

    public void setBusiName(String busiName) {
        this.busiName = busiName;
    }

    public String getBusiCode() {
        return busiCode;
    }

    public void setBusiCode(String busiCode) {
        this.busiCode = busiCode;
    }

    public String getHostAddress() {
        return hostAddress;
    }

    public void setHostAddress(String hostAddress) {
        this.hostAddress = hostAddress;
    }

    public String getEsnCode() {
        return esnCode;
    }

    public void setEsnCode(String esnCode) {
        this.esnCode = esnCode;
    }

    public Integer getPortNumber() {
        return portNumber;
    }

    public void setPortNumber(Integer portNumber) {
        this.portNumber = portNumber;
    }

    public String getParentEsnCode() {
        return parentEsnCode;
    }

    public void setParentEsnCode(String parentEsnCode) {
        this.parentEsnCode = parentEsnCode;
    }

    public String getModelVersionCode() {
        return modelVersionCode;
    }

    public void setModelVersionCode(String modelVersionCode) {
        this.modelVersionCode = modelVersionCode;
    }

    public String getPowerCode() {
        return powerCode;
    }

    public void setPowerCode(String powerCode) {
        this.powerCode = powerCode;
    }

    public Integer getProtocolAddr() {
        return protocolAddr;
    }

    public void setProtocolAddr(Integer protocolAddr) {
        this.protocolAddr = protocolAddr;
    }

    public Double getLongitude() {
        return longitude;
    }

    public void setLongitude(Double longitude) {
        this.longitude = longitude;
    }

    public Double getLatitude() {
        return latitude;
    }

    public void setLatitude(Double latitude) {
        this.latitude = latitude;
    }

    public String getPn() {
        return pn;
    }

    public void setPn(String pn) {
        this.pn = pn;
    }

    public String getAssemblyType() {
        return assemblyType;
    }

    public void setAssemblyType(String assemblyType) {
        this.assemblyType = assemblyType;
    }

    public String getInterval() {
        return interval;
    }

    public void setInterval(String interval) {
        this.interval = interval;
    }

    public String getKksCode() {
        return kksCode;
    }

    public void setKksCode(String kksCode) {
        this.kksCode = kksCode;
    }

    /**
     * Returns 0 because no file descriptors are written into the Parcel.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The flags argument is not used, since only strings and boxed values are written.
     */
    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // Strings come first, in the same order the Parcel constructor reads them.
        parcel.writeString(stationCode);
        parcel.writeString(busiName);
        parcel.writeString(busiCode);
        parcel.writeString(hostAddress);
        parcel.writeString(esnCode);
        parcel.writeString(parentEsnCode);
        parcel.writeString(modelVersionCode);
        parcel.writeString(powerCode);
        parcel.writeString(pn);
        parcel.writeString(assemblyType);
        parcel.writeString(interval);
        parcel.writeString(kksCode);
        // Boxed numbers come last; writeValue records each value's type ahead of it, which is what
        // lets the constructor's readValue casts succeed.
        parcel.writeValue(id);
        parcel.writeValue(parentId);
        parcel.writeValue(areaId);
        parcel.writeValue(matrixId);
        parcel.writeValue(devTypeId);
        parcel.writeValue(portNumber);
        parcel.writeValue(protocolAddr);
        parcel.writeValue(longitude);
        parcel.writeValue(latitude);
    }
}
