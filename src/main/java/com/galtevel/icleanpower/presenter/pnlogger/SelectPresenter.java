/*
 * Presenter for a device-choice screen that forwards each choice to the matching view method. It
 * does nothing when no view is attached, and it sets no model of its own.
 */
package com.galtevel.icleanpower.presenter.pnlogger;

import com.galtevel.icleanpower.model.BaseModel;
import com.galtevel.icleanpower.presenter.BasePresenter;
import com.galtevel.icleanpower.view.pnlogger.ISelectView;

public class SelectPresenter extends BasePresenter<ISelectView, BaseModel> implements ISelctPresenter {
  @Override
  public void doSelectHuaweiDevice() {
    if(null != view){
      view.selectHuaweiDevice();
    }
  }
  @Override
  public void doSelectOtherDevice(){
    if(null != view){
      view.selectOtherDevice();
    }
  }
}
