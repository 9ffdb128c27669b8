/*
 * Empty interface in the report presenter package that declares no methods.
 */
package com.galtevel.icleanpower.presenter.report;

public interface IChartPresenter {
}
