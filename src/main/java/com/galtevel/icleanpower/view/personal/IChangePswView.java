package com.galtevel.icleanpower.view.personal;

import com.galtevel.icleanpower.bean.BaseEntity;

/**
 * View side of ChangePswPresenter: the reply of the password change (or null) arrives in getData.
 */
public interface IChangePswView {
    void requestData();

    void getData(BaseEntity baseEntity);
}
