/*
 * Binds DataListBean to FaultStaticsInfo by passing a TypeToken list type, which keeps the element
 * type that erasure would otherwise hide from Gson at runtime.
 */
package com.galtevel.icleanpower.bean.ivcurve;

import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * 一个任务的故障统计 (/ivcurve/faultStatisc): data [FaultStaticsInfo]，每类故障一项
 */
public class FaultStaticsBean extends DataListBean<FaultStaticsInfo> {

    public FaultStaticsBean() {
        super(new TypeToken<List<FaultStaticsInfo>>() {
        }.getType());
    }
}
