/*
 * Declares the two device-choice actions, which SelectPresenter forwards to the matching view
 * methods.
 */
package com.galtevel.icleanpower.presenter.pnlogger;

public interface ISelctPresenter {
  void doSelectHuaweiDevice();
  void doSelectOtherDevice();
}
