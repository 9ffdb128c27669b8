/*
 * Replaces the parent's PV string rows with one row per reported DC branch current, keeping its
 * header, request and row layout.
 */
package com.galtevel.icleanpower.view.maintaince.main;

import com.galtevel.icleanpower.bean.device.DevManagerGetSignalDataInfo;

/**
 * 在线诊断 - 一台直流汇流箱的各路支路电流 (dc_i1..dc_i16)，页面同 GroupPVActivity。
 */
public class DCGroupPVActivity extends GroupPVActivity {

    @Override
    protected void addStrings(DevManagerGetSignalDataInfo d) {
        DevManagerGetSignalDataInfo.Signal[] currents = {d.getDc_i1(), d.getDc_i2(), d.getDc_i3(), d.getDc_i4(),
                d.getDc_i5(), d.getDc_i6(), d.getDc_i7(), d.getDc_i8(), d.getDc_i9(), d.getDc_i10(), d.getDc_i11(),
                d.getDc_i12(), d.getDc_i13(), d.getDc_i14(), d.getDc_i15(), d.getDc_i16()};
        for (int i = 0; i < currents.length; i++) {
            if (currents[i] != null) {
                // Rows are named by bare branch number and carry no voltage, so the voltage text
                // is hidden; a missing dc_i3 leaves rows 1, 2, 4 onward.
                pvStrings.add(new PvString(String.valueOf(i + 1), null, currents[i]));
            }
        }
    }
}
