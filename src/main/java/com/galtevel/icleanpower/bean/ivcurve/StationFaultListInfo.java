package com.galtevel.icleanpower.bean.ivcurve;

import java.io.Serializable;

/**
 * 一个电站里的一路组串的诊断结果 (/ivcurve/stationFaultList 的 data[])。id "0" 是中位值（参考）曲线。
 * Serializable: the strings picked for comparison are handed on as an Intent extra.
 */
public class StationFaultListInfo implements Serializable {
    private String id;
    private String inveterName;
    private String inveterEsn;
    private String pvIndex;
    private String faultDesc;

    public String getId() {
        return id;
    }

    public String getInveterName() {
        return inveterName;
    }

    public String getInveterEsn() {
        return inveterEsn;
    }

    public String getPvIndex() {
        return pvIndex;
    }

    public String getFaultDesc() {
        return faultDesc;
    }
}
