package com.galtevel.icleanpower.view.personal;

import com.galtevel.icleanpower.bean.BaseEntity;

/**
 * View side of AboutPresenter: getData asks for the system version, which arrives in
 * getSystemVersionData.
 */
public interface IAboutView {
    void getData();

    void getSystemVersionData(BaseEntity entity);
}
