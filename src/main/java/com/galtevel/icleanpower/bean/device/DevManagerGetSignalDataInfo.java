/*
 * Reads a device's real-time reply with Gson into a second instance of this same class, which the
 * wrapper keeps and hands out. Screens read the signal getters on that inner instance; no shown
 * code sets the wrapper's own signal fields. Each JSON key fills the field of the same name,
 * unknown keys are dropped, and fields without a key stay null. setServerRet copies the status
 * into the inner instance only if parseJson has already run.
 */
package com.galtevel.icleanpower.bean.device;

import com.google.gson.Gson;
import com.galtevel.icleanpower.bean.BaseEntity;
import com.galtevel.icleanpower.bean.ServerRet;

import org.json.JSONObject;

/**
 * 设备实时数据 (/devManager/getSignalData, /devManager/getDevsSignalData)。
 * The reply entity wraps the parsed data in {@link #getDevManagerGetSignalDataInfo()}: each signal of
 * the device comes under its signal code as {signalName, signalValue, signalUnit[, signalFlag,
 * signalSrcName]}, next to the device's state strings. tag1 names the device a tagged request was
 * sent for (the household screen asks for several devices at once).
 */
public class DevManagerGetSignalDataInfo extends BaseEntity {
    /**
     * Null until parseJson reads a non-null object. Each parse replaces it with a fresh instance,
     * which drops any status or tag set on the old one.
     */
    private DevManagerGetSignalDataInfo devManagerGetSignalDataInfo;
    /**
     * The wrapper's setServerRet writes both this field and the same field of the inner instance.
     */
    private ServerRet serverRet;
    /**
     * Not part of the signal data. setTag1 writes only the object it is called on, so read the tag
     * back from that same object.
     */
    private String tag1;

    // CONNECTED / DISCONNECTED
    private String devRuningStatus;
    // START / DOWN
    private String switchStatus;
    /**
     * The state strings are null when their key is absent, so compare with the literal first, as
     * in "CONNECTED".equals(value).
     */
    private String outputModel;
    // 优化器功能开关 "1" 开
    private String optEnable;
    // 优化器定位进度（百分比，"-1" 未定位）
    private String locationSchedule;
    /**
     * Primitive boolean: a missing key reads as false, the same as an explicit false.
     */
    private boolean invAllocate;
    /**
     * Field names must equal the reply keys exactly, mixed styles included (a_i next to
     * activePowerA). Renaming a field without a matching serialized name leaves it null.
     */
    private Signal a_i;
    private Signal a_u;
    private Signal ab_u;
    private Signal activePowerA;
    private Signal activePowerB;
    private Signal activePowerC;
    private Signal active_cap;
    private Signal active_power;
    private Signal b_i;
    private Signal b_u;
    private Signal battery_soc;
    private Signal bc_u;
    private Signal c_i;
    private Signal c_u;
    private Signal ca_u;
    private Signal center_i;
    /**
     * center_i_1 to center_i_10 are fixed fields beside center_i. A key past center_i_10 has no
     * field and is dropped.
     */
    private Signal center_i_1;
    private Signal center_i_2;
    private Signal center_i_3;
    private Signal center_i_4;
    private Signal center_i_5;
    private Signal center_i_6;
    private Signal center_i_7;
    private Signal center_i_8;
    private Signal center_i_9;
    private Signal center_i_10;
    private Signal center_u;
    private Signal ch_discharge_power;
    /**
     * Sixteen fixed common_telesignal fields. A seventeenth key would be ignored by Gson.
     */
    private Signal common_telesignal_1;
    private Signal common_telesignal_2;
    private Signal common_telesignal_3;
    private Signal common_telesignal_4;
    private Signal common_telesignal_5;
    private Signal common_telesignal_6;
    private Signal common_telesignal_7;
    private Signal common_telesignal_8;
    private Signal common_telesignal_9;
    private Signal common_telesignal_10;
    private Signal common_telesignal_11;
    private Signal common_telesignal_12;
    private Signal common_telesignal_13;
    private Signal common_telesignal_14;
    private Signal common_telesignal_15;
    private Signal common_telesignal_16;
    private Signal day_cap;
    /**
     * dc_i1 to dc_i16 are fixed fields. A reply key past dc_i16 is dropped.
     */
    private Signal dc_i1;
    private Signal dc_i2;
    private Signal dc_i3;
    private Signal dc_i4;
    private Signal dc_i5;
    private Signal dc_i6;
    private Signal dc_i7;
    private Signal dc_i8;
    private Signal dc_i9;
    private Signal dc_i10;
    private Signal dc_i11;
    private Signal dc_i12;
    private Signal dc_i13;
    private Signal dc_i14;
    private Signal dc_i15;
    private Signal dc_i16;
    private Signal efficiency;
    private Signal elec_freq;
    private Signal forward_reactive_cap;
    private Signal grid_frequency;
    /**
     * A TextSignal keeps its value as a String, so non-numeric text parses. The same key under a
     * Signal field would need a number.
     */
    private TextSignal horiz_radiant_line;
    private TextSignal horiz_radiant_total;
    private Signal l1_i;
    private Signal l1_u;
    private Signal l2_i;
    private Signal l2_u;
    private Signal l3_i;
    private Signal l3_u;
    private Signal low_break_1p;
    private Signal low_break_2p;
    private Signal month_cap;
    private Signal mppt_power;
    private Signal photc_i;
    private Signal photc_u;
    private Signal power_factor;
    /**
     * pv1 to pv14 each have an _i and an _u field. Keys past pv14 have no field and are lost at
     * parse time.
     */
    private Signal pv1_i;
    private Signal pv1_u;
    private Signal pv2_i;
    private Signal pv2_u;
    private Signal pv3_i;
    private Signal pv3_u;
    private Signal pv4_i;
    private Signal pv4_u;
    private Signal pv5_i;
    private Signal pv5_u;
    private Signal pv6_i;
    private Signal pv6_u;
    private Signal pv7_i;
    private Signal pv7_u;
    private Signal pv8_i;
    private Signal pv8_u;
    private Signal pv9_i;
    private Signal pv9_u;
    private Signal pv10_i;
    private Signal pv10_u;
    private Signal pv11_i;
    private Signal pv11_u;
    private Signal pv12_i;
    private Signal pv12_u;
    private Signal pv13_i;
    private Signal pv13_u;
    private Signal pv14_i;
    private Signal pv14_u;
    /**
     * pv1_ui to pv3_ui and pv1total_i to pv3total_i are separate Signal fields, each filled only
     * by its own exact key.
     */
    private Signal pv1_ui;
    private Signal pv2_ui;
    private Signal pv3_ui;
    private Signal pv1total_i;
    private Signal pv2total_i;
    private Signal pv3total_i;
    private TextSignal pv_temperature;
    private TextSignal radiant_line;
    private TextSignal radiant_total;
    private Signal reactivePowerA;
    private Signal reactivePowerB;
    private Signal reactivePowerC;
    private Signal reactive_power;
    private Signal reverse_reactive_cap;
    private Signal reverse_active_cap;
    /**
     * temperature is a TextSignal while temprature is a Signal. They are distinct keys, so each
     * reading lands only in the field whose name matches exactly.
     */
    private TextSignal temperature;
    private Signal temprature;
    private TextSignal thunder_count;
    private Signal total_apparent_power;
    private Signal total_cap;
    private TextSignal wind_direction;
    private TextSignal wind_speed;
    /**
     * CountSignal holds a primitive double, so a work_model without signalValue reads as 0.0 and
     * cannot be told apart from a code of 0.
     */
    private CountSignal work_model;

    /**
     * 遥测信号：数值
     */
    public static class Signal {
        private String signalName;
        /**
         * Boxed Double: null when the key is absent or null, so unboxing it without a check throws
         * NullPointerException. Text that does not parse as a number makes Gson throw, and
         * parseJson passes that exception on.
         */
        private Double signalValue;
        private String signalUnit;
        // 遥信：1 表示该信号动作
        private String signalFlag;
        /**
         * Null in replies that leave it out.
         */
        private String signalSrcName;

        public String getSignalName() {
            return signalName;
        }

        public Double getSignalValue() {
            return signalValue;
        }

        public String getSignalUnit() {
            return signalUnit;
        }

        public String getSignalFlag() {
            return signalFlag;
        }

        public String getSignalSrcName() {
            return signalSrcName;
        }
    }

    /**
     * 以文本给出的信号值（环境检测仪、雷击次数）
     */
    public static class TextSignal {
        private String signalName;
        /**
         * A bare JSON number is accepted here and stored as its text.
         */
        private String signalValue;
        private String signalUnit;

        public String getSignalName() {
            return signalName;
        }

        public String getSignalValue() {
            return signalValue;
        }

        /**
         * The only setter on a signal type. It changes the object in place, so every later reader
         * of the same inner instance sees the new text.
         */
        public void setSignalValue(String signalValue) {
            this.signalValue = signalValue;
        }

        public String getSignalUnit() {
            return signalUnit;
        }
    }

    /**
     * 取值为编号的信号（工作模式）
     */
    public static class CountSignal {
        private String signalName;
        private double signalValue;

        public String getSignalName() {
            return signalName;
        }

        public double getSignalValue() {
            return signalValue;
        }
    }

    @Override
    public boolean parseJson(JSONObject jsonObject) throws Exception {
        if (jsonObject == null) {
            // A null data object counts as a failed parse and keeps the previous inner instance.
            return false;
        }
        // Writes the org.json object back to text and lets Gson build a fresh instance of this
        // class from it. The previous inner instance is discarded.
        devManagerGetSignalDataInfo = new Gson().fromJson(jsonObject.toString(), DevManagerGetSignalDataInfo.class);
        return true;
    }

    @Override
    public boolean fillSimulationData(Object targetData) {
        // Returns false without touching targetData.
        return false;
    }

    @Override
    public void setServerRet(ServerRet serverRet) {
        this.serverRet = serverRet;
        // The screens check the result on the parsed data as well.
        if (devManagerGetSignalDataInfo != null) {
            // When parseJson has not run yet, the status reaches only the wrapper. A later parse
            // also creates an inner instance without it, so call this after the parse.
            devManagerGetSignalDataInfo.serverRet = serverRet;
        }
    }

    /**
     * The inner instance holds the same ServerRet only if setServerRet ran after the latest
     * parseJson.
     */
    public ServerRet getServerRet() {
        return serverRet;
    }

    public DevManagerGetSignalDataInfo getDevManagerGetSignalDataInfo() {
        // Readers take the signals from this object. It is null before a successful parse.
        return devManagerGetSignalDataInfo;
    }

    public String getTag1() {
        return tag1;
    }

    public void setTag1(String tag1) {
        // Does not reach the inner parsed instance, which keeps its own tag1.
        this.tag1 = tag1;
    }

    public String getDevRuningStatus() {
        return devRuningStatus;
    }

    public String getSwitchStatus() {
        return switchStatus;
    }

    public String getOutputModel() {
        return outputModel;
    }

    public String getOptEnable() {
        return optEnable;
    }

    public String getLocationSchedule() {
        // Check for "-1" before reading the text as a percentage. For example, "40" means 40
        // percent.
        return locationSchedule;
    }

    public boolean isInvAllocate() {
        return invAllocate;
    }

    public Signal getA_i() {
        return a_i;
    }

    public Signal getA_u() {
        return a_u;
    }

    public Signal getAb_u() {
        return ab_u;
    }

    public Signal getActivePowerA() {
        return activePowerA;
    }

    public Signal getActivePowerB() {
        return activePowerB;
    }

    public Signal getActivePowerC() {
        return activePowerC;
    }

    public Signal getActive_cap() {
        return active_cap;
    }

    public Signal getActive_power() {
        return active_power;
    }

    public Signal getB_i() {
        return b_i;
    }

    public Signal getB_u() {
        return b_u;
    }

    public Signal getBattery_soc() {
        return battery_soc;
    }

    public Signal getBc_u() {
        return bc_u;
    }

    public Signal getC_i() {
        return c_i;
    }

    public Signal getC_u() {
        return c_u;
    }

    public Signal getCa_u() {
        return ca_u;
    }

    public Signal getCenter_i() {
        return center_i;
    }

    public Signal getCenter_i_1() {
        return center_i_1;
    }

    public Signal getCenter_i_2() {
        return center_i_2;
    }

    public Signal getCenter_i_3() {
        return center_i_3;
    }

    public Signal getCenter_i_4() {
        return center_i_4;
    }

    public Signal getCenter_i_5() {
        return center_i_5;
    }

    public Signal getCenter_i_6() {
        return center_i_6;
    }

    public Signal getCenter_i_7() {
        return center_i_7;
    }

    public Signal getCenter_i_8() {
        return center_i_8;
    }

    public Signal getCenter_i_9() {
        return center_i_9;
    }

    public Signal getCenter_i_10() {
        return center_i_10;
    }

    public Signal getCenter_u() {
        return center_u;
    }

    public Signal getCh_discharge_power() {
        return ch_discharge_power;
    }

    public Signal getCommon_telesignal_1() {
        return common_telesignal_1;
    }

    public Signal getCommon_telesignal_2() {
        return common_telesignal_2;
    }

    public Signal getCommon_telesignal_3() {
        return common_telesignal_3;
    }

    public Signal getCommon_telesignal_4() {
        return common_telesignal_4;
    }

    public Signal getCommon_telesignal_5() {
        return common_telesignal_5;
    }

    public Signal getCommon_telesignal_6() {
        return common_telesignal_6;
    }

    public Signal getCommon_telesignal_7() {
        return common_telesignal_7;
    }

    public Signal getCommon_telesignal_8() {
        return common_telesignal_8;
    }

    public Signal getCommon_telesignal_9() {
        return common_telesignal_9;
    }

    public Signal getCommon_telesignal_10() {
        return common_telesignal_10;
    }

    public Signal getCommon_telesignal_11() {
        return common_telesignal_11;
    }

    public Signal getCommon_telesignal_12() {
        return common_telesignal_12;
    }

    public Signal getCommon_telesignal_13() {
        return common_telesignal_13;
    }

    public Signal getCommon_telesignal_14() {
        return common_telesignal_14;
    }

    public Signal getCommon_telesignal_15() {
        return common_telesignal_15;
    }

    public Signal getCommon_telesignal_16() {
        return common_telesignal_16;
    }

    public Signal getDay_cap() {
        return day_cap;
    }

    public Signal getDc_i1() {
        return dc_i1;
    }

    public Signal getDc_i2() {
        return dc_i2;
    }

    public Signal getDc_i3() {
        return dc_i3;
    }

    public Signal getDc_i4() {
        return dc_i4;
    }

    public Signal getDc_i5() {
        return dc_i5;
    }

    public Signal getDc_i6() {
        return dc_i6;
    }

    public Signal getDc_i7() {
        return dc_i7;
    }

    public Signal getDc_i8() {
        return dc_i8;
    }

    public Signal getDc_i9() {
        return dc_i9;
    }

    public Signal getDc_i10() {
        return dc_i10;
    }

    public Signal getDc_i11() {
        return dc_i11;
    }

    public Signal getDc_i12() {
        return dc_i12;
    }

    public Signal getDc_i13() {
        return dc_i13;
    }

    public Signal getDc_i14() {
        return dc_i14;
    }

    public Signal getDc_i15() {
        return dc_i15;
    }

    public Signal getDc_i16() {
        return dc_i16;
    }

    public Signal getEfficiency() {
        return efficiency;
    }

    public Signal getElec_freq() {
        return elec_freq;
    }

    /**
     * The getter name differs from its field: it returns forward_reactive_cap.
     * getReverseReactiveCapBean and getTotalApparentPowerBean follow the same pattern, so trace
     * these three by field name.
     */
    public Signal getForwardReactiveCapBean() {
        return forward_reactive_cap;
    }

    public Signal getGrid_frequency() {
        return grid_frequency;
    }

    public TextSignal getHoriz_radiant_line() {
        return horiz_radiant_line;
    }

    public TextSignal getHoriz_radiant_total() {
        return horiz_radiant_total;
    }

    public Signal getL1_i() {
        return l1_i;
    }

    public Signal getL1_u() {
        return l1_u;
    }

    public Signal getL2_i() {
        return l2_i;
    }

    public Signal getL2_u() {
        return l2_u;
    }

    public Signal getL3_i() {
        return l3_i;
    }

    public Signal getL3_u() {
        return l3_u;
    }

    public Signal getLow_break_1p() {
        return low_break_1p;
    }

    public Signal getLow_break_2p() {
        return low_break_2p;
    }

    public Signal getMonth_cap() {
        return month_cap;
    }

    public Signal getMppt_power() {
        return mppt_power;
    }

    public Signal getPhotc_i() {
        return photc_i;
    }

    public Signal getPhotc_u() {
        return photc_u;
    }

    public Signal getPower_factor() {
        return power_factor;
    }

    public Signal getPv1_i() {
        return pv1_i;
    }

    public Signal getPv1_u() {
        return pv1_u;
    }

    public Signal getPv2_i() {
        return pv2_i;
    }

    public Signal getPv2_u() {
        return pv2_u;
    }

    public Signal getPv3_i() {
        return pv3_i;
    }

    public Signal getPv3_u() {
        return pv3_u;
    }

    public Signal getPv4_i() {
        return pv4_i;
    }

    public Signal getPv4_u() {
        return pv4_u;
    }

    public Signal getPv5_i() {
        return pv5_i;
    }

    public Signal getPv5_u() {
        return pv5_u;
    }

    public Signal getPv6_i() {
        return pv6_i;
    }

    public Signal getPv6_u() {
        return pv6_u;
    }

    public Signal getPv7_i() {
        return pv7_i;
    }

    public Signal getPv7_u() {
        return pv7_u;
    }

    public Signal getPv8_i() {
        return pv8_i;
    }

    public Signal getPv8_u() {
        return pv8_u;
    }

    public Signal getPv9_i() {
        return pv9_i;
    }

    public Signal getPv9_u() {
        return pv9_u;
    }

    public Signal getPv10_i() {
        return pv10_i;
    }

    public Signal getPv10_u() {
        return pv10_u;
    }

    public Signal getPv11_i() {
        return pv11_i;
    }

    public Signal getPv11_u() {
        return pv11_u;
    }

    public Signal getPv12_i() {
        return pv12_i;
    }

    public Signal getPv12_u() {
        return pv12_u;
    }

    public Signal getPv13_i() {
        return pv13_i;
    }

    public Signal getPv13_u() {
        return pv13_u;
    }

    public Signal getPv14_i() {
        return pv14_i;
    }

    public Signal getPv14_u() {
        return pv14_u;
    }

    public Signal getPv1_ui() {
        return pv1_ui;
    }

    public Signal getPv2_ui() {
        return pv2_ui;
    }

    public Signal getPv3_ui() {
        return pv3_ui;
    }

    public Signal getPv1total_i() {
        return pv1total_i;
    }

    public Signal getPv2total_i() {
        return pv2total_i;
    }

    public Signal getPv3total_i() {
        return pv3total_i;
    }

    public TextSignal getPv_temperature() {
        return pv_temperature;
    }

    public TextSignal getRadiant_line() {
        return radiant_line;
    }

    public TextSignal getRadiant_total() {
        return radiant_total;
    }

    public Signal getReactivePowerA() {
        return reactivePowerA;
    }

    public Signal getReactivePowerB() {
        return reactivePowerB;
    }

    public Signal getReactivePowerC() {
        return reactivePowerC;
    }

    public Signal getReactive_power() {
        return reactive_power;
    }

    public Signal getReverseReactiveCapBean() {
        return reverse_reactive_cap;
    }

    public Signal getReverse_active_cap() {
        return reverse_active_cap;
    }

    /**
     * Returns the TextSignal field temperature. getTemprature returns a different field, of type
     * Signal.
     */
    public TextSignal getTemperature() {
        return temperature;
    }

    public Signal getTemprature() {
        return temprature;
    }

    public TextSignal getThunder_count() {
        return thunder_count;
    }

    public Signal getTotalApparentPowerBean() {
        return total_apparent_power;
    }

    public Signal getTotal_cap() {
        return total_cap;
    }

    public TextSignal getWind_direction() {
        return wind_direction;
    }

    public TextSignal getWind_speed() {
        return wind_speed;
    }

    public CountSignal getWork_model() {
        // May return null when the reply has no work_model key. When present, its value is 0.0 if
        // signalValue was missing.
        return work_model;
    }
}
