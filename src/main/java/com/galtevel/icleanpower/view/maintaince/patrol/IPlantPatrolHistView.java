/*
 * Declares one callback that delivers a plant's patrol track data.
 */
package com.galtevel.icleanpower.view.maintaince.patrol;

import com.galtevel.icleanpower.bean.BaseEntity;

/**
 * 电站巡检轨迹数据
 */
public interface IPlantPatrolHistView {
    void getData(BaseEntity baseEntity);

}
