/*
 * Callback contract with one method that takes a BaseEntity on success and one with no arguments
 * for failure.
 */
package com.galtevel.icleanpower.view.pnlogger;

import com.galtevel.icleanpower.bean.BaseEntity;

public interface RueryChildDeiceByEsn {

    /**
     * 成功返回
     */
    public void ruerySuccess(BaseEntity mBaseEntity);
    /**
     * 获取设备信息失败
     */
    public void rueryFail();
}
