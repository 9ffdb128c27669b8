/*
 * Makes one request without parameters and parses the reply into EnterpriseInfoBean. The result is
 * sorted into success or failure for the view, and each failure gets a localized text. A failed
 * request gets the network-error string. A refused reply, or one without a company name, gets the
 * no-company string.
 */
package com.galtevel.icleanpower.presenter.personal;

import com.galtevel.icleanpower.R;
import com.galtevel.icleanpower.bean.BaseEntity;
import com.galtevel.icleanpower.bean.personmanagement.EnterpriseInfoBean;
import com.galtevel.icleanpower.model.personal.PimformationModel;
import com.galtevel.icleanpower.net.CommonCallback;
import com.galtevel.icleanpower.presenter.BasePresenter;
import com.galtevel.icleanpower.utils.log.L;
import com.galtevel.icleanpower.view.personal.PimformationView;

import okhttp3.Call;

/**
 * Asks for the user's company information (/enterpriseInfo/getEnterpriseInfo): a reply with the
 * company reaches getDataImformationSuccess, a refused or empty reply and a failed request reach
 * getDataImformationFailed.
 */
public class PimformationPresenter extends BasePresenter<PimformationView, PimformationModel> {
    public static final String TAG = PimformationPresenter.class.getSimpleName();

    public PimformationPresenter() {
        setModel(new PimformationModel());
    }

    public void doRequestCompanyImformation() {
        model.getCompanyImformation(new CommonCallback(EnterpriseInfoBean.class) {
            @Override
            public void onError(Call call, Exception e, int id) {
                L.e(TAG, "company information request failed", e);
                if (view != null) {
                    // getString resolves the resource here, so the view receives ready-to-show
                    // text, not a resource id.
                    view.getDataImformationFailed(getString(R.string.net_error));
                }
            }

            @Override
            public void onResponse(BaseEntity response, int id) {
                if (view == null) {
                    return;
                }
                // A reply counts as found only when the server marks it successful and it carries
                // a name. For example, a successful reply with a null name is shown as "no
                // company". The cast works because the callback was built with EnterpriseInfoBean.
                if (response.isSuccess() && ((EnterpriseInfoBean) response).getName() != null) {
                    view.getDataImformationSuccess(response);
                } else {
                    view.getDataImformationFailed(getString(R.string.company_info_none));
                }
            }
        });
    }
}
