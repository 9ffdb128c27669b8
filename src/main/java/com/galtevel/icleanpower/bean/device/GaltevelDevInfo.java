package com.galtevel.icleanpower.bean.device;

import java.io.Serializable;

/**
 * 汇集（数采）设备基本信息 (/devManager/querySmartLoggerInfo 的 data.devInfo)
 */
public class GaltevelDevInfo implements Serializable {
}
