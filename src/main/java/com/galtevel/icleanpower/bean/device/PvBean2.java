package com.galtevel.icleanpower.bean.device;

/**
 * 一路组串的组件配置（PvListInfo.pvList 的元素）
 */
public class PvBean2 {
}
