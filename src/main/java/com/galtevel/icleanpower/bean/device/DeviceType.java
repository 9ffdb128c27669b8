/*
 * Maps numeric device type codes from DevTypeConstant to enum constants that each carry a Chinese
 * display label, and resolves a code back to its constant. parseString scans the constants in
 * declaration order and falls back to INVALID_RET, so callers get a non-null value for any code.
 */
package com.galtevel.icleanpower.bean.device;

public enum DeviceType {
    INVERTER_DEV_TYPE(DevTypeConstant.INVERTER_DEV_TYPE, "组串式逆变器"),
    CENTER_INVERTER_DEV_TYPE(DevTypeConstant.CENTER_INVERTER_DEV_TYPE, "集中式逆变器"),
    HOUSEHOLD_INVERTER_DEV_TYPE(DevTypeConstant.HOUSEHOLD_INVERTER_DEV_TYPE, "户用逆变器"),
    SMART_LOGGER_TYPE(DevTypeConstant.SMART_LOGGER_TYPE, "数采"),
    BOX_DEV_TYPE(DevTypeConstant.BOX_DEV_TYPE, "箱变"),
    BOXTRANFORM_DEV_TYPE_ID(DevTypeConstant.BOXTRANFORM_DEV_TYPE_ID, "箱变电表"),
    EMI_DEV_TYPE_ID(DevTypeConstant.EMI_DEV_TYPE_ID, "环境监测仪"),
    ACJS_DEV_TYPE(DevTypeConstant.ACJS_DEV_TYPE, "交流汇流箱"),
    MULTIPURPOSE_DEV_TYPE(DevTypeConstant.MULTIPURPOSE_DEV_TYPE, "通管机"),
    CENTER_INVERT_DEV_TYPE(DevTypeConstant.CENTER_INVERT_DEV_TYPE, "大机"),
    DCJS_DEV_TYPE(DevTypeConstant.DCJS_DEV_TYPE, "直流汇流箱"),
    GATEWAYMETER_DEV_TYPE_ID(DevTypeConstant.GATEWAYMETER_DEV_TYPE_ID, "关口电表"),
    COLSTAMETER_DEV_TYPE_ID(DevTypeConstant.COLSTAMETER_DEV_TYPE_ID, "汇集站电路电表"),
    PRODUCTIONMETER_DEV_TYPE_ID(DevTypeConstant.PRODUCTIONMETER_DEV_TYPE_ID, "厂用站生产区电表"),
    NONPRODUCTIONMETER_DEV_TYPE_ID(DevTypeConstant.NONPRODUCTIONMETER_DEV_TYPE_ID, "厂用站非生产区电表"),
    PID_DEV_TYPE(DevTypeConstant.PID_DEV_TYPE, "pid"),
    ESCS_VIRTUAL_DEV_TYPE(DevTypeConstant.ESCS_VIRTUAL_DEV_TYPE, "监控系统虚拟设备"),
    POWERQUALITY_DEV_TYPE_ID(DevTypeConstant.POWERQUALITY_DEV_TYPE_ID, "电能质量装置"),
    BOOSTTRANSFORMER_DEV_TYPE_ID(DevTypeConstant.BOOSTTRANSFORMER_DEV_TYPE_ID, "升压变"),
    PHOCABINET_DEV_TYPE_ID(DevTypeConstant.PHOCABINET_DEV_TYPE_ID, "光伏并网柜"),
    PHOSCREEN_DEV_TYPE_ID(DevTypeConstant.PHOSCREEN_DEV_TYPE_ID, "光伏并网屏"),
    DTMAC_DEV_TYPE(DevTypeConstant.DTMAC_DEV_TYPE, "光跟踪设备"),
    GALTEVEL_DC(DevTypeConstant.GALTEVEL_DC, "品联数采"),
    NORTH(DevTypeConstant.NORTH, "北向"),
    /**
     * Sentinel returned for unmatched codes; its own code is -1, so parseString(-1) also yields
     * it.
     */
    INVALID_RET(-1,"Invalid result code");

    /**
     * Despite the ret prefix, this holds the device type code that parseString compares against.
     */
    private final long mRetCode;
    private final String mMessage;

    private DeviceType(long retCode, String message) {
        mRetCode = retCode;
        mMessage = message;
    }

    public long getmRetCode() {
        return mRetCode;
    }

    public String getmMessage() {
        return mMessage;
    }

    /**
     * Linear scan over all 25 constants. The first constant whose code equals retCode is returned,
     * so if two constants share a code, the earlier-declared one wins. For example, a code held by
     * no constant leaves deviceType at INVALID_RET.
     */
    public static DeviceType parseString(long retCode) {
        DeviceType deviceType = INVALID_RET;
        for (DeviceType tmp : DeviceType.values()) {
            if (tmp.mRetCode == retCode) {
                deviceType = tmp;
                break;
            }
        }
        return deviceType;
    }
}
