package com.galtevel.icleanpower.bean.defect;

/**
 * An O&M worker of the user's domains (/oMMap/listUserDomainOmInfo, data.userList[]) with the
 * last position reported; userAvatar is null when the user has no picture.
 */
public class WorkerBean {

    private long userid;
    private String userName;
    private double latitude;
    private double longitude;
    private String userAvatar;

    public long getUserid() {
        return userid;
    }

    public String getUserName() {
        return userName;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public String getUserAvatar() {
        return userAvatar;
    }
}
