/*
 * A device of a station, carried between screens in two ways. The Parcel constructor and
 * writeToParcel move its ten data fields and both UI flags in one fixed order. Java serialization
 * skips check and set because they are transient. The two setAreaId overloads let callers pass the
 * area as text or as a number, which is stored as text.
 */
package com.galtevel.icleanpower.bean.stationmagagement;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

/**
 * 电站下的一台设备（/station/getDevByEsn 的设备及其子设备，/station/getBindInvs 的绑定逆变器）。
 * check 与 set 只在界面上用：check 为列表中勾选，set 为已配置组串。以 Parcelable 传给组串配置页，
 * 以 Serializable 随 DevInfo 传递。
 */
public class SubDev implements Parcelable, Serializable {

    /**
     * Fixed, so serialized SubDev objects stay readable after the class changes compatibly.
     */
    private static final long serialVersionUID = -2309871146530216021L;

    private Long id;
    private String busiName;
    private String busiCode;
    private String esnCode;
    private String modelVersionCode;
    private Integer devTypeId;
    private String stationCode;
    private String areaId;
    private String twoLevelDomain;
    private String capacity;
    /**
     * Transient, so Java serialization leaves these flags out and a deserialized copy has both
     * false. The Parcel still carries them.
     */
    private transient boolean check;
    private transient boolean set;

    public SubDev() {
    }

    /**
     * Must read in exactly the order writeToParcel writes. Swapping two strings would put each
     * value into the other's field without any error.
     */
    protected SubDev(Parcel in) {
        // readValue pairs with writeValue, which keeps a null id or devTypeId as null instead of
        // failing on unboxing.
        id = (Long) in.readValue(Long.class.getClassLoader());
        busiName = in.readString();
        busiCode = in.readString();
        esnCode = in.readString();
        modelVersionCode = in.readString();
        devTypeId = (Integer) in.readValue(Integer.class.getClassLoader());
        stationCode = in.readString();
        areaId = in.readString();
        twoLevelDomain = in.readString();
        capacity = in.readString();
        // Booleans travel as one byte each, and any non-zero byte reads back as true.
        check = in.readByte() != 0;
        set = in.readByte() != 0;
    }

    public static final Creator<SubDev> CREATOR = new Creator<SubDev>() {
        @Override
        public SubDev createFromParcel(Parcel in) {
            return new SubDev(in);
        }

        @Override
        public SubDev[] newArray(int size) {
            return new SubDev[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The write order here is the contract for the Parcel constructor. Add a new field in the same
     * position in both methods.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(id);
        dest.writeString(busiName);
        dest.writeString(busiCode);
        dest.writeString(esnCode);
        dest.writeString(modelVersionCode);
        dest.writeValue(devTypeId);
        dest.writeString(stationCode);
        dest.writeString(areaId);
        dest.writeString(twoLevelDomain);
        dest.writeString(capacity);
        // check and set are written as 1 or 0 so that the bytes match what the constructor reads
        // back.
        dest.writeByte((byte) (check ? 1 : 0));
        dest.writeByte((byte) (set ? 1 : 0));
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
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

    public String getEsnCode() {
        return esnCode;
    }

    public void setEsnCode(String esnCode) {
        this.esnCode = esnCode;
    }

    public String getModelVersionCode() {
        return modelVersionCode;
    }

    public void setModelVersionCode(String modelVersionCode) {
        this.modelVersionCode = modelVersionCode;
    }

    public Integer getDevTypeId() {
        return devTypeId;
    }

    public void setDevTypeId(Integer devTypeId) {
        this.devTypeId = devTypeId;
    }

    public String getStationCode() {
        return stationCode;
    }

    public void setStationCode(String stationCode) {
        this.stationCode = stationCode;
    }

    public void setAreaId(String areaId) {
        this.areaId = areaId;
    }

    /**
     * PVSettingActivity hands over the logger's domain id as a number.
     */
    public void setAreaId(Long areaId) {
        // Null stays null, not the text "null". For example, 42L is stored as "42".
        this.areaId = areaId == null ? null : String.valueOf(areaId);
    }

    public String getTwoLevelDomain() {
        return twoLevelDomain;
    }

    public void setTwoLevelDomain(String twoLevelDomain) {
        this.twoLevelDomain = twoLevelDomain;
    }

    public String getCapacity() {
        return capacity;
    }

    public void setCapacity(String capacity) {
        this.capacity = capacity;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }

    public boolean isSet() {
        return set;
    }

    public void setSet(boolean set) {
        this.set = set;
    }
}
