package com.galtevel.icleanpower.bean.device;

/**
 * 优化器故障列表 (/devManager/optFaultList)
 */
public class YhqErrorListBean {
}
