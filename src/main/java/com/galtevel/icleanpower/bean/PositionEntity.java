/*
 * Serializable map position with public fields, so it can travel in Intent extras or Bundles. The
 * empty constructor leaves both coordinates at 0.0 and the address and city null.
 */
package com.galtevel.icleanpower.bean;

import java.io.Serializable;

public class PositionEntity implements Serializable {
    public double latitue;
    public double longitude;
    public String address;
    public String city;

    public PositionEntity(double latitue, double longitude, String address, String city) {
        super();
        this.latitue = latitue;
        this.longitude = longitude;
        this.address = address;
        this.city = city;
    }

    public PositionEntity() {
    }
}
