package com.galtevel.icleanpower.view.devicemanagement;

/**
 * 组串式逆变器（设备类型 1）详情。The tree's string-inverter page is ThreeCrystalInverterActivity: it
 * reads the extras this page is opened with (isMainCascaded included, which only this page is sent)
 * and its header is the "cas" layout (ll_cas_title), so this page is that one.
 */
public class CasInvDataActivity extends ThreeCrystalInverterActivity {
}
