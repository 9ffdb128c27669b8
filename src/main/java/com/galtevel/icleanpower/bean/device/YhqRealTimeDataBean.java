package com.galtevel.icleanpower.bean.device;

/**
 * 优化器实时数据
 */
public class YhqRealTimeDataBean {
}
