package com.galtevel.icleanpower.bean.device;

/**
 * 组串数据（PvDataInfo.pvData）
 */
public class PvData {
}
