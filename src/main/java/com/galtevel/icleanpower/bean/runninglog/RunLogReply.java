package com.galtevel.icleanpower.bean.runninglog;

import java.io.Serializable;

/**
 * The reply envelope of the run-log services (/runLog/, /omRunLog/), read whole with Gson: success,
 * failCode, message and the data of type T. Serializable because RunningLogBaseInfo travels as one.
 */
public class RunLogReply<T> implements Serializable {

    private static final long serialVersionUID = 1L;

    private boolean success;
    private int failCode;
    private String message;
    private T data;

    public boolean isSuccess() {
        return success;
    }

    public int getFailCode() {
        return failCode;
    }

    public String getMessage() {
        return message;
    }

    public T getData() {
        return data;
    }
}
