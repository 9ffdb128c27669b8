package com.galtevel.icleanpower.view.devicemanagement;

/**
 * 组串式逆变器（设备类型 1）详情。
 */
public class CasInvDataActivity extends ThreeCrystalInverterActivity {
}
