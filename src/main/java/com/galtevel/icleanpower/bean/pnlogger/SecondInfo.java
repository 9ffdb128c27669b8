package com.galtevel.icleanpower.bean.pnlogger;

/**
 * A device below a logger as /station/getDevByEsn lists it.
 */
public class SecondInfo {
    private Long id;
    private Long parentId;
    private String stationCode;
    private String esnCode;
    private String busiName;
    private Integer devTypeId;

    public String getEsnCode() {
        return esnCode;
    }

    public String getBusiName() {
        return busiName;
    }
}
