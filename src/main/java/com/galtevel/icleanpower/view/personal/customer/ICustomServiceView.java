package com.galtevel.icleanpower.view.personal.customer;

import com.galtevel.icleanpower.bean.BaseEntity;

/**
 * View side of CustomServicePresenter: each chat reply arrives in getData as the entity of its
 * request (its tag names the path where two requests share a type); a failed request in
 * requestFailed.
 */
public interface ICustomServiceView {
    void getData(BaseEntity baseEntity);

    void requestFailed(String msg);
}
