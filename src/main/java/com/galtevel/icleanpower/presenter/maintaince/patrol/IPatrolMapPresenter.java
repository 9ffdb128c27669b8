package com.galtevel.icleanpower.presenter.maintaince.patrol;

import android.content.Context;

import com.amap.api.maps.AMap;

/**
 * 巡检地图界面有关的Presenter
 */
public interface IPatrolMapPresenter {
    /**
     * 进行地图相关信息请求
     */
    void requestMapInfo(AMap aMap, Context mContext);
}
