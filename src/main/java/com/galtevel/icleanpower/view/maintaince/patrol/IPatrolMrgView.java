/*
 * Declares callbacks that deliver inspection task and inspection object results.
 */
package com.galtevel.icleanpower.view.maintaince.patrol;

import com.galtevel.icleanpower.bean.BaseEntity;

/**
 * 巡检管理
 */
public interface IPatrolMrgView {
    void getInspectTask(BaseEntity baseEntity);
    void getInspectObj(BaseEntity baseEntity);

}
