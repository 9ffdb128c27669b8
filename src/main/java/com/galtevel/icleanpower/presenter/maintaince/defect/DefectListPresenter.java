/*
 * Presenter for the defect list screen. It turns paging and filter arguments into a list request,
 * passes that to the shared DefectModel singleton set in the constructor, and forwards the result
 * or a network error to the attached view. It can also open the new-defect screen prefilled with
 * an existing defect. The view may be detached, so each callback checks it for null before use.
 */
package com.galtevel.icleanpower.presenter.maintaince.defect;

import android.content.Intent;

import com.galtevel.icleanpower.MyApplication;
import com.galtevel.icleanpower.bean.BaseEntity;
import com.galtevel.icleanpower.bean.defect.DefectDetail;
import com.galtevel.icleanpower.bean.defect.DefectList;
import com.galtevel.icleanpower.bean.defect.DefectListReq;
import com.galtevel.icleanpower.model.maintain.defect.DefectModel;
import com.galtevel.icleanpower.net.CommonCallback;
import com.galtevel.icleanpower.net.NetRequest;
import com.galtevel.icleanpower.presenter.BasePresenter;
import com.galtevel.icleanpower.utils.LocalData;
import com.galtevel.icleanpower.utils.log.L;
import com.galtevel.icleanpower.view.maintaince.defects.IDefectListView;
import com.galtevel.icleanpower.view.maintaince.defects.NewDefectActivity;

import okhttp3.Call;

public class DefectListPresenter extends BasePresenter<IDefectListView, DefectModel> implements IDefectListPresenter {

    public DefectListPresenter() {
        setModel(DefectModel.getInstance());
    }

    /**
     * Starts the activity from the application context, so the intent asks for a new task of
     * its own; the defect travels under the "detail" extra, which the opened screen must read with
     * that key.
     */
    @Override
    public void copyDefect(DefectDetail data) {
        Intent intent = new Intent();
        intent.putExtra("detail", data);
        intent.setClass(MyApplication.getContext(), NewDefectActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        MyApplication.getContext().startActivity(intent);
    }

    /**
     * Builds the request with every number as a string. It fires at most one asynchronous call,
     * and the view hears back only through the callbacks below.
     */
    @Override
    public void requestList(int page, int pageSize, String procState, String dealResult, String sName, long startTimeS, long startTimeE) {
        DefectListReq req = new DefectListReq();
        req.setPage(String.valueOf(page));
        req.setPageSize(String.valueOf(pageSize));
        req.setProcState(procState);
        req.setDealResult(dealResult);
        req.setsName(sName);
        // A time of zero means no bound and is sent as an empty string, so 0 becomes "" while 5000
        // becomes "5000".
        req.setStartTimeS(startTimeS == 0 ? "" : String.valueOf(startTimeS));
        req.setStartTimeE(startTimeE == 0 ? "" : String.valueOf(startTimeE));
        // The current user's id is added only when a processing state filter is given; a null
        // procState sends no owner id.
        if (procState != null) {
            req.setOwnerId(String.valueOf(LocalData.getInstance().getUserId()));
        }
        // With no model, nothing is sent and the view is never told.
        if (model != null) {
            model.requestDefectList(req, new CommonCallback(DefectList.class) {
                @Override
                public void onError(Call call, Exception e, int id) {
                    L.e(NetRequest.TAG, "Request Defect List Failed", e);
                    if (view != null){
                        // Passes the fixed key "netError" so the view can tell a transport failure
                        // apart from other outcomes.
                        view.requestListFailed("netError");
                    }
                }


                @Override
                public void onResponse(BaseEntity response, int id) {
                    // If the response is some other type, or its list is null, neither success nor
                    // failure reaches the view.
                    if (response instanceof DefectList){
                        DefectList defectList = (DefectList) response;
                        if (defectList.getDfList() != null && view != null){
                            view.requestListSuccess(defectList.getDfList());
                        }
                    }
                }
            });
        }
    }
}
