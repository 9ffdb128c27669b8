package com.galtevel.icleanpower.view.personal;

import com.galtevel.icleanpower.bean.BaseEntity;

/**
 * View side of NoticePresenter: message lists, notice contents and mark-read results (or null on
 * a failure) arrive in getData.
 */
public interface INoticeView {
    void requestData();

    void getData(BaseEntity entity);
}
