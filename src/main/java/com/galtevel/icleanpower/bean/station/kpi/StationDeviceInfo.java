/*
 * Declares an empty class with no fields or methods.
 */
package com.galtevel.icleanpower.bean.station.kpi;

public class StationDeviceInfo {
}
