/*
 * Holds one station's details as the station list reply gives them and carries them between
 * screens as a Serializable extra. Most fields are read-only, and setters exist only for the
 * contact name, the contact phone and useDefaultPrice. Gson fills the fields by name, and the
 * field initializers mark coordinates the reply leaves out.
 */
package com.galtevel.icleanpower.bean.station;

import java.io.Serializable;

/**
 * 电站信息 as /station/page lists it (data.list[]), read by Gson; passed to the change screens as
 * the extra "changeStationInfo". Coordinates without a value are Double.MIN_VALUE.
 */
public class ChangeStationInfo implements Serializable {

    /**
     * A fixed serialVersionUID keeps the serialized form stable. If it changes, objects serialized
     * under the old value fail to deserialize.
     */
    private static final long serialVersionUID = 6415786329617416734L;

    private long id;
    private String stationCode;
    private String stationName;
    private String stationAddr;
    /**
     * A primitive double, so a missing capacity reads as 0.0 and cannot be told apart from a real
     * zero.
     */
    private double capacity;
    /**
     * devoteDate and safeBeginDate are primitive longs, so an absent date reads as 0.
     */
    private long devoteDate;
    private String stationLinkman;
    private String linkmanPho;
    private String generateUserCode;
    /**
     * Gson builds this class through its implicit no-argument constructor, so these initializers
     * run first and survive when the key is absent. Double.MIN_VALUE is the smallest positive
     * double, not a negative number. A test for "no coordinate" must therefore compare for
     * equality, not check for a value below 0.
     */
    private double latitude = Double.MIN_VALUE;
    private double longitude = Double.MIN_VALUE;
    private long safeBeginDate;
    private int timeZone;
    private String serviceLocation;
    private long domainId;
    private long secDomainId;
    private String dataFrom;
    private int useDefaultPrice;

    public long getId() {
        return id;
    }

    public String getStationCode() {
        return stationCode;
    }

    public String getStationName() {
        return stationName;
    }

    public String getStationAddr() {
        return stationAddr;
    }

    public double getCapacity() {
        return capacity;
    }

    public long getDevoteDate() {
        return devoteDate;
    }

    public String getStationLinkman() {
        return stationLinkman;
    }

    /**
     * Changes only this copy. The new contact reaches other screens only if this object is passed
     * on again.
     */
    public void setStationLinkman(String stationLinkman) {
        this.stationLinkman = stationLinkman;
    }

    public String getLinkmanPho() {
        return linkmanPho;
    }

    public void setLinkmanPho(String linkmanPho) {
        this.linkmanPho = linkmanPho;
    }

    public String getGenerateUserCode() {
        return generateUserCode;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public long getSafeBeginDate() {
        return safeBeginDate;
    }

    public int getTimeZone() {
        return timeZone;
    }

    public String getServiceLocation() {
        return serviceLocation;
    }

    public long getDomainId() {
        return domainId;
    }

    public long getSecDomainId() {
        return secDomainId;
    }

    public String getDataFrom() {
        return dataFrom;
    }

    public int getUseDefaultPrice() {
        return useDefaultPrice;
    }

    /**
     * Stored as the int given. This class gives no meaning to any particular value.
     */
    public void setUseDefaultPrice(int useDefaultPrice) {
        this.useDefaultPrice = useDefaultPrice;
    }
}
