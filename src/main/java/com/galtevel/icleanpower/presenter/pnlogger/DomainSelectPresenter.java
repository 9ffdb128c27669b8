/*
 * Presenter for a domain-selection screen that does no work of its own. It installs an anonymous
 * BaseModel whose cancelAllTask and cancelTask are empty, so cancelling through the model has no
 * effect.
 */
package com.galtevel.icleanpower.presenter.pnlogger;

import com.galtevel.icleanpower.model.BaseModel;
import com.galtevel.icleanpower.presenter.BasePresenter;
import com.galtevel.icleanpower.view.pnlogger.IDomainSelectView;

public class DomainSelectPresenter extends BasePresenter<IDomainSelectView, BaseModel> {

  public DomainSelectPresenter() {
    setModel(new BaseModel() {
      @Override
      public void cancelAllTask() {

      }

      @Override
      public void cancelTask(String tag) {

      }
    });
  }
}
