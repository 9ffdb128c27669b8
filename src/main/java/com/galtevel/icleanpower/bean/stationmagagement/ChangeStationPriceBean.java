package com.galtevel.icleanpower.bean.stationmagagement;

/**
 * The bean that ChangeStationPriceInfo carries. Nothing in the app fills or reads it; it is only
 * named as the type of that field.
 */
public class ChangeStationPriceBean {
}
