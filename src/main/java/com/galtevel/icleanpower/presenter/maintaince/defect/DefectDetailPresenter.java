/*
 * All four methods send through the DefectModel instance and answer on their own view method, so
 * the view knows which request each answer belongs to. Ticket details and the workflow are
 * requested separately, and requestWorkFlow needs the process id from the caller. updateProcess
 * wraps the defect's id and electric type, together with the chosen process step, into a
 * ProcessReq, which Gson serialises as the request body. It then splits the reply three ways:
 * success, refusal with a message, or failure.
 */
package com.galtevel.icleanpower.presenter.maintaince.defect;

import com.google.gson.Gson;
import com.galtevel.icleanpower.MyApplication;
import com.galtevel.icleanpower.bean.BaseEntity;
import com.galtevel.icleanpower.bean.ResultInfo;
import com.galtevel.icleanpower.bean.defect.DefectDetail;
import com.galtevel.icleanpower.bean.defect.ProcessReq;
import com.galtevel.icleanpower.bean.defect.WorkFlowList;
import com.galtevel.icleanpower.model.maintain.defect.DefectModel;
import com.galtevel.icleanpower.net.CommonCallback;
import com.galtevel.icleanpower.presenter.BasePresenter;
import com.galtevel.icleanpower.view.maintaince.defects.IDefectDetailView;
import com.zhy.http.okhttp.callback.FileCallBack;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

/**
 * 缺陷详情的 Presenter: loads a ticket (by defect id or process id), its workflow and its
 * picture, and moves the ticket on to the workflow step chosen in DefectCommitActivity.
 */
public class DefectDetailPresenter extends BasePresenter<IDefectDetailView, DefectModel> {

    public DefectDetailPresenter() {
        setModel(DefectModel.getInstance());
    }

    /**
     * key is "defectId" or "procId"; loadDefectDetail gets the ticket, or null when it failed.
     */
    public void requestDefectDetail(String key, String value) {
        Map<String, String> params = new HashMap<>();
        params.put(key, value);
        model.requestDefectDetail(params, new CommonCallback(DefectDetail.class) {
            @Override
            public void onError(Call call, Exception e, int id) {
                super.onError(call, e, id);
                if (view != null) {
                    view.loadDefectDetail(null);
                }
            }

            @Override
            public void onResponse(BaseEntity response, int id) {
                if (view != null) {
                    // A reply marked unsuccessful is passed on as null, the same as a failed
                    // request.
                    view.loadDefectDetail(response != null && response.isSuccess() ? response : null);
                }
            }
        });
    }

    public void requestWorkFlow(String procId) {
        Map<String, String> params = new HashMap<>();
        params.put("procId", procId);
        model.requestWorkFlow(params, new CommonCallback(WorkFlowList.class) {
            @Override
            public void onResponse(BaseEntity response, int id) {
                // Only a successful reply calls the view. This callback adds nothing on failure,
                // so loadWorkFlow is simply not called then.
                if (view != null && response != null && response.isSuccess()) {
                    view.loadWorkFlow(((WorkFlowList) response).getTasks());
                }
            }
        });
    }

    /**
     * Takes the workflow step on the ticket. A refusal from the server (for example the ticket was
     * already taken by someone else) goes to checkCanHandleProc with its message.
     */
    public void updateProcess(DefectDetail detail, ProcessReq.Process process) {
        Map<String, Object> defect = new HashMap<>();
        // Only these two fields of the ticket go into the request; the rest of DefectDetail is not
        // sent.
        defect.put("defectId", detail.getDefectId());
        defect.put("electricType", detail.getElectricType());
        model.requestUpdateDefect(new Gson().toJson(new ProcessReq(defect, process)), new CommonCallback(ResultInfo.class) {
            @Override
            public void onError(Call call, Exception e, int id) {
                super.onError(call, e, id);
                if (view != null) {
                    view.updateFailed();
                }
            }

            @Override
            public void onResponse(BaseEntity response, int id) {
                if (view == null) {
                    return;
                }
                // The cast relies on the callback parsing the reply into ResultInfo, the class
                // given to it.
                ResultInfo info = (ResultInfo) response;
                if (info != null && info.isSuccess()) {
                    view.updateSuccess(info.getRetMsg());
                } else if (info != null) {
                    // A parsed but unsuccessful reply is a refusal, not a transport failure, so
                    // the view shows the server's message instead of a generic error.
                    view.checkCanHandleProc(info.getRetMsg());
                } else {
                    // Only a null reply is treated like a network error.
                    view.updateFailed();
                }
            }
        });
    }

    /**
     * Downloads the ticket's picture into the app's cache; loadPicture gets its path, or null.
     */
    public void getAttachment(String fileName, String defectId) {
        // The values go into the query as given, so defectId 12 with fileName a.jpg gives
        // defectId=12&fileName=a.jpg&type=defect.
        String query = "defectId=" + defectId + "&fileName=" + fileName + "&type=defect";
        File dir = MyApplication.getContext().getCacheDir();
        // The saved file is named defectId_fileName, for example 12_a.jpg, so pictures of
        // different tickets with the same file name do not overwrite each other.
        model.requestDownloadAttachment(query, new FileCallBack(dir.getAbsolutePath(), defectId + "_" + fileName) {
            @Override
            public void onError(Call call, Exception e, int id) {
                if (view != null) {
                    view.loadPicture(null);
                }
            }

            @Override
            public void onResponse(File response, int id) {
                if (view != null) {
                    view.loadPicture(response == null ? null : response.getAbsolutePath());
                }
            }
        });
    }
}
