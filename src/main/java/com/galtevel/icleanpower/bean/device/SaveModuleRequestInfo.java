package com.galtevel.icleanpower.bean.device;

/**
 * @Description 保存组件相关信息时传递的参数实体
 */
public class SaveModuleRequestInfo {

}
