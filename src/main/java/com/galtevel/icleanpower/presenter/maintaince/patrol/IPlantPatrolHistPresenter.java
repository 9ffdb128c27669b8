/*
 * Contract with one method that requests plant patrol history from string parameters.
 */
package com.galtevel.icleanpower.presenter.maintaince.patrol;

import java.util.Map;

public interface IPlantPatrolHistPresenter {
    void doRequestPlantPatrolHist(Map<String, String> params);
}
