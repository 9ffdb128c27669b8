/*
 * Declares the two callbacks a to-do task screen implements: request a fetch, and receive the
 * result.
 */
package com.galtevel.icleanpower.view.maintaince.todotasks;

import com.galtevel.icleanpower.bean.BaseEntity;

public interface ITodoTaskView {
    void requestData();
    void getData(BaseEntity baseEntity);
}
