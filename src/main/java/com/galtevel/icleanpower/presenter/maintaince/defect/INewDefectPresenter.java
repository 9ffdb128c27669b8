/*
 * Marker type for the new-defect presenter; it declares no methods.
 */
package com.galtevel.icleanpower.presenter.maintaince.defect;

public interface INewDefectPresenter{
}
