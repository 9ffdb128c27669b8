package com.galtevel.icleanpower.bean.pnlogger;

/**
 * The server's answer to a logger setting made through it (/galtevelDc/setPnloggerInfo): whether
 * it was done and, if not, the failCode.
 */
public class BErrorInfo {
    private boolean success;
    private int failCode;

    public boolean isSuccess() {
        return success;
    }

    public int getFailCode() {
        return failCode;
    }
}
