package com.galtevel.icleanpower.bean;

import java.util.Map;

/**
 * Result map of an Alipay payment (keys resultStatus, result, memo).
 */
public class PayResult {

    private String resultStatus;
    private String result;

    public PayResult(Map<String, String> rawResult) {
        resultStatus = rawResult.get("resultStatus");
        result = rawResult.get("result");
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResult() {
        return result;
    }
}
