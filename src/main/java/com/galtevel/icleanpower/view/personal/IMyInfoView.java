package com.galtevel.icleanpower.view.personal;

import com.galtevel.icleanpower.bean.BaseEntity;

/**
 * View side of MyInfoPresenter: replies (or null on a failure) arrive in getData, the result of
 * a photo upload in uploadResult.
 */
public interface IMyInfoView {
    void requestData();

    void getData(BaseEntity baseEntity);

    void uploadResult(boolean result);
}
