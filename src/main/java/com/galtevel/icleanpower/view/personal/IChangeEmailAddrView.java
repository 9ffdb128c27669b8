/*
 * Lets the presenter hand its reply, as a BaseEntity, to the screen.
 */
package com.galtevel.icleanpower.view.personal;

import com.galtevel.icleanpower.bean.BaseEntity;

/**
 * View side of ChangeEmailAddrPresenter.
 */
public interface IChangeEmailAddrView {
    void requestData();

    void getData(BaseEntity entity);
}
