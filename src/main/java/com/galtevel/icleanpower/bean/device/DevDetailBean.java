/*
 * Typed view of DataInfoEntity. getDevDetailInfo returns null until parseJson has read a data
 * object.
 */
package com.galtevel.icleanpower.bean.device;

/**
 * 设备详情 (/devManager/queryDevDetail)
 */
public class DevDetailBean extends DataInfoEntity<DevDetailInfo> {

    public DevDetailBean() {
        super(DevDetailInfo.class);
    }

    public DevDetailInfo getDevDetailInfo() {
        return info;
    }
}
