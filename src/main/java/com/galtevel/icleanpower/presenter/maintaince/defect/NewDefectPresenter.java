/*
 * Loads an existing defect ticket and its workflow tasks, saves a new or edited ticket together
 * with a chosen workflow step, and uploads, downloads and deletes the ticket's attachment. Each
 * request is built here from plain values and handed to DefectModel with a callback. The callback
 * reports back to the view only after checking that the view is not null. Both save paths wrap the
 * ticket map and the step in a ProcessReq, serialise it with Gson, and share one callback that
 * reports either submitSuccess or submitFailed. Attachment calls take a type, and overloads
 * without one fall back to TYPE_DEFECT.
 */
package com.galtevel.icleanpower.presenter.maintaince.defect;


import com.google.gson.Gson;
import com.galtevel.icleanpower.MyApplication;
import com.galtevel.icleanpower.R;
import com.galtevel.icleanpower.bean.BaseEntity;
import com.galtevel.icleanpower.bean.ResultInfo;
import com.galtevel.icleanpower.bean.defect.DefectDetail;
import com.galtevel.icleanpower.bean.defect.ProcessReq;
import com.galtevel.icleanpower.bean.defect.WorkFlowList;
import com.galtevel.icleanpower.model.maintain.defect.DefectModel;
import com.galtevel.icleanpower.net.CommonCallback;
import com.galtevel.icleanpower.presenter.BasePresenter;
import com.galtevel.icleanpower.utils.TimeUtils;
import com.galtevel.icleanpower.utils.ToastUtil;
import com.galtevel.icleanpower.view.maintaince.defects.INewDefectView;
import com.zhy.http.okhttp.callback.FileCallBack;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

/**
 * 新增、修改缺陷单的 Presenter: loads a ticket and its workflow, saves a new ticket or an edited
 * one together with the chosen workflow step, and keeps the ticket's attachment (type "defect",
 * or "defect_report" for the device defect report).
 */
public class NewDefectPresenter extends BasePresenter<INewDefectView, DefectModel> implements INewDefectPresenter {

    /**
     * Attachment type used by the overloads of uploadAttachment, getAttachment and
     * deleteAttachment that take no type argument.
     */
    private static final String TYPE_DEFECT = "defect";

    public NewDefectPresenter() {
        // Uses the instance returned by DefectModel.getInstance() rather than creating its own
        // model.
        setModel(DefectModel.getInstance());
    }

    public void getDefectDetail(String procId) {
        Map<String, String> params = new HashMap<>();
        params.put("procId", procId);
        model.requestDefectDetail(params, new CommonCallback(DefectDetail.class) {
            @Override
            public void onResponse(BaseEntity response, int id) {
                // A failed, refused or empty reply is dropped silently, so the view never gets
                // setData and must not wait on it.
                if (view != null && response != null && response.isSuccess()) {
                    view.setData((DefectDetail) response);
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
                if (view != null && response != null && response.isSuccess()) {
                    // Only the task list of the WorkFlowList reaches the view, not the whole
                    // entity.
                    view.loadWorkFlow(((WorkFlowList) response).getTasks());
                }
            }
        });
    }

    /**
     * Saves a new ticket; findTime is the date the form shows (yyyy/MM/dd). submitSuccess gets the
     * new ticket's id.
     */
    public void submitDefect(String alarmName, String sName, String sId, String findTime, String faultType,
                             String deviceVersion, String causeAnalysis, String controlMeasures, String defectGrade,
                             String devId, String defectDesc, ProcessReq.Process process, List<String> alarmIds,
                             String alarmType) {
        Map<String, Object> defect = new HashMap<>();
        defect.put("alarmName", alarmName);
        defect.put("sName", sName);
        defect.put("sId", sId);
        // The form's date text becomes epoch milliseconds through TimeUtils.string2Millis with
        // DEFAULT_FORMAT_YYMMDD, so the server receives a number here and not the string.
        defect.put("findTime", TimeUtils.string2Millis(findTime, TimeUtils.DEFAULT_FORMAT_YYMMDD));
        defect.put("faultType", faultType);
        defect.put("deviceVersion", deviceVersion);
        defect.put("causeAnalysis", causeAnalysis);
        defect.put("controlMeasures", controlMeasures);
        defect.put("defectGrade", defectGrade);
        defect.put("devId", devId);
        defect.put("defectDesc", defectDesc);
        defect.put("alarmIds", alarmIds);
        defect.put("alarmType", alarmType);
        // The ticket map and the workflow step are wrapped in one ProcessReq and sent as a single
        // JSON body, so both are saved by one request.
        model.requestSaveDefect(new Gson().toJson(new ProcessReq(defect, process)), submitCallback());
    }

    /**
     * Saves an edited ticket with the workflow step taken on it.
     */
    public void modifyDefect(DefectDetail detail, ProcessReq.Process process) {
        Map<String, Object> defect = new HashMap<>();
        // Fields are copied from the loaded detail, and defectId tells the server which ticket to
        // update. findTime is sent as the detail already holds it, with no date parsing. Unlike
        // submitDefect, this sends electricType and leaves out alarmIds and alarmType.
        defect.put("defectId", detail.getDefectId());
        defect.put("alarmName", detail.getAlarmName());
        defect.put("sName", detail.getSName());
        defect.put("sId", detail.getSId());
        defect.put("devId", detail.getDevId());
        defect.put("findTime", detail.getFindTime());
        defect.put("faultType", detail.getFaultType());
        defect.put("deviceVersion", detail.getDeviceVersion());
        defect.put("causeAnalysis", detail.getCauseAnalysis());
        defect.put("controlMeasures", detail.getControlMeasures());
        defect.put("defectGrade", detail.getDefectGrade());
        defect.put("defectDesc", detail.getDefectDesc());
        defect.put("electricType", detail.getElectricType());
        model.requestUpdateDefect(new Gson().toJson(new ProcessReq(defect, process)), submitCallback());
    }

    /**
     * Shared by submitDefect and modifyDefect, so both end in exactly one of submitSuccess or
     * submitFailed, whether the request errored, was refused or succeeded.
     */
    private CommonCallback submitCallback() {
        return new CommonCallback(ResultInfo.class) {
            @Override
            public void onError(Call call, Exception e, int id) {
                // The base handling runs first, and then the view is told the save failed.
                super.onError(call, e, id);
                if (view != null) {
                    view.submitFailed();
                }
            }

            @Override
            public void onResponse(BaseEntity response, int id) {
                if (view == null) {
                    return;
                }
                if (response != null && response.isSuccess()) {
                    // For a successful save, getData1 of the ResultInfo carries the ticket id that
                    // the view receives.
                    view.submitSuccess(((ResultInfo) response).getData1());
                } else {
                    view.submitFailed();
                }
            }
        };
    }

    public void uploadAttachment(String filePath, String defectId) {
        uploadAttachment(filePath, defectId, TYPE_DEFECT);
    }

    public void uploadAttachment(String filePath, String defectId, String type) {
        Map<String, String> params = new HashMap<>();
        params.put("defectId", defectId);
        params.put("type", type);
        // An upload failure is shown only as a toast and a success is silent; the view is never
        // called, so the screen gets no completion signal from this request.
        model.requestUploadAttachment(new File(filePath), params, new CommonCallback(ResultInfo.class) {
            @Override
            public void onError(Call call, Exception e, int id) {
                super.onError(call, e, id);
                ToastUtil.showMessage(R.string.image_upload_fail);
            }

            @Override
            public void onResponse(BaseEntity response, int id) {
                if (response == null || !response.isSuccess()) {
                    ToastUtil.showMessage(R.string.image_upload_fail);
                }
            }
        });
    }

    public void getAttachment(String fileName, String defectId) {
        getAttachment(fileName, defectId, TYPE_DEFECT);
    }

    /**
     * Downloads the attachment into the app's cache; loadPicture gets its path, or null.
     */
    public void getAttachment(String fileName, String defectId, String type) {
        // Parameters are joined as text, for example defectId "12" and fileName "a.jpg" give
        // "defectId=12&fileName=a.jpg&type=defect".
        String query = "defectId=" + defectId + "&fileName=" + fileName + "&type=" + type;
        File dir = MyApplication.getContext().getCacheDir();
        // The file is written to the app's cache directory as defectId + "_" + fileName, for
        // example "12_a.jpg", so equal file names from different tickets land in separate files.
        model.requestDownloadAttachment(query, new FileCallBack(dir.getAbsolutePath(), defectId + "_" + fileName) {
            @Override
            public void onError(Call call, Exception e, int id) {
                if (view != null) {
                    // This error path skips the base onError. Passing null lets the view handle a
                    // missing picture the same way as a null file.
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

    public void deleteAttachment(String defectId) {
        deleteAttachment(defectId, TYPE_DEFECT);
    }

    public void deleteAttachment(String defectId, String type) {
        Map<String, String> params = new HashMap<>();
        params.put("defectId", defectId);
        params.put("type", type);
        model.requestDeleteAttachment(params, new CommonCallback(ResultInfo.class) {
            @Override
            public void onError(Call call, Exception e, int id) {
                super.onError(call, e, id);
                if (view != null) {
                    // A transport error reports the same false result that a refused delete does.
                    view.onFileDelete(false);
                }
            }

            @Override
            public void onResponse(BaseEntity response, int id) {
                if (view != null) {
                    // The boolean is true only for a non-null reply that isSuccess.
                    view.onFileDelete(response != null && response.isSuccess());
                }
            }
        });
    }
}
