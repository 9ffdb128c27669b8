package com.galtevel.icleanpower.bean.common;

/**
 * The server's reply envelope {"success", "failCode", "message", "data"} read with Gson, with
 * data of type T.
 */
public class RetMsg<T> {

    private boolean success;
    private int failCode;
    private T data;

    public boolean isSuccess() {
        return success;
    }

    public int getFailCode() {
        return failCode;
    }

    public T getData() {
        return data;
    }
}
