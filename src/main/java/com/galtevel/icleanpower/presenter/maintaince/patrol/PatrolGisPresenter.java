/*
 * Drives the execution of one patrol inspection: it loads the task detail, the check items and
 * their reports, fetches or uploads inspection pictures, and completes an inspection. Data
 * requests go through PatrolGisModel with callbacks from the base class's callback(), and each
 * parsed entity is passed to showData. Picture downloads bypass entity parsing and hand the view a
 * decoded Bitmap. Picture uploads go straight through NetRequest and report uploadFileSuccess or
 * uploadFileFailed.
 */
package com.galtevel.icleanpower.presenter.maintaince.patrol;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.galtevel.icleanpower.bean.BaseEntity;
import com.galtevel.icleanpower.bean.ResultInfo;
import com.galtevel.icleanpower.bean.patrol.PatrolGisBean;
import com.galtevel.icleanpower.bean.patrol.PatrolReport;
import com.galtevel.icleanpower.bean.patrol.PatrolSingleInspec;
import com.galtevel.icleanpower.bean.patrol.PatrolTaskDetail;
import com.galtevel.icleanpower.model.maintain.patrol.PatrolGisModel;
import com.galtevel.icleanpower.net.CommonCallback;
import com.galtevel.icleanpower.net.NetRequest;
import com.galtevel.icleanpower.presenter.maintaince.ViewDataPresenter;
import com.galtevel.icleanpower.utils.log.L;
import com.galtevel.icleanpower.view.maintaince.patrol.IPatrolGisView;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONObject;

/**
 * 巡检执行的 Presenter: a patrol task's detail, the check items and their reported results, the
 * pictures of an inspection (download and upload) and completing it. Replies go to the view's
 * getData (null when the request failed).
 */
public class PatrolGisPresenter extends ViewDataPresenter<IPatrolGisView, PatrolGisModel> implements IPatrolGisPresenter {

    /**
     * Log tag used when a picture download fails.
     */
    private static final String TAG = "PatrolGisPresenter";
    /** Patrol pictures are kept by the file manager under service 3. */
    private static final String PATROL_SERVICE_ID = "3";

    public PatrolGisPresenter() {
        setModel(new PatrolGisModel());
    }

    @Override
    public void doRequestItem(Map<String, String> params) {
        // Both the item list and the item reports are parsed as PatrolGisBean, so the view
        // receives the same type from either request.
        model.requestCheckItems(params, callback(PatrolGisBean.class));
    }

    @Override
    public void doRequestItemReport(Map<String, String> params) {
        model.requestListItemReport(params, callback(PatrolGisBean.class));
    }

    /**
     * Downloads one picture of the inspection (url is its file id); isRoot asks for the full
     * picture rather than the thumbnail. The bitmap goes to loadPicture, null when it failed.
     */
    @Override
    public void doRequestPic(boolean isRoot, String stationCode, String url) {
        // The CommonCallback is given ResultInfo only to satisfy its constructor; parsing is
        // overridden below, so no ResultInfo is ever built. Each call makes its own callback, so
        // the bitmap field belongs to one download.
        model.requestPatrolPic(isRoot, url, new CommonCallback(ResultInfo.class) {
            private Bitmap bitmap;

            @Override
            public BaseEntity parseNetworkResponse(Response response, int id) throws Exception {
                // The whole body is read into memory before decoding.
                byte[] bytes = response.body().bytes();
                // BitmapFactory returns null for bytes it cannot decode, so a successful download
                // of a non-image still reaches loadPicture as null.
                bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
                // Returning null makes onResponse receive no entity; the result travels through
                // the bitmap field instead.
                return null;
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                L.e(TAG, "download patrol picture failed", e);
                if (view != null) {
                    view.loadPicture(null);
                }
            }

            @Override
            public void onResponse(BaseEntity response, int id) {
                if (view != null) {
                    // This passes the bitmap that was decoded during parsing, which may be null.
                    view.loadPicture(bitmap);
                }
            }
        });
    }

    @Override
    public void doRequestTaskDetail(Map<String, String> params) {
        // The reply reaches the view through showData as a PatrolTaskDetail.
        model.requestTaskDetail(params, callback(PatrolTaskDetail.class));
    }

    @Override
    public void doCompleteSingleInspec(PatrolReport patrolReport) {
        // Completing is sent as the PatrolReport object, and the answer arrives as a
        // PatrolSingleInspec.
        model.requestComplInspect(patrolReport, callback(PatrolSingleInspec.class));
    }

    /**
     * Uploads a picture taken during the inspection to the file manager (service 3).
     */
    public void uploadPicture(String path, String inspectId) {
        Map<String, String> params = new HashMap<>();
        // The form id and service id tell the file manager where to store the picture; inspectId
        // ties it to the inspection.
        params.put("formId", "app_station_pic");
        params.put("serviceId", PATROL_SERVICE_ID);
        params.put("inspectId", inspectId);
        NetRequest.getInstance().postFileWithParams("/fileManager/uploadImage", new File(path), params, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                if (view != null) {
                    view.uploadFileFailed(e.getMessage());
                }
            }

            @Override
            public void onResponse(String response, int id) {
                if (view == null) {
                    return;
                }
                try {
                    JSONObject json = new JSONObject(response);
                    // A reply without a true success field counts as failed and passes the
                    // server's message, which is empty when there is none.
                    if (json.optBoolean("success")) {
                        view.uploadFileSuccess();
                    } else {
                        view.uploadFileFailed(json.optString("message"));
                    }
                } catch (Exception e) {
                    // A body that is not JSON ends here, with the parser's message.
                    view.uploadFileFailed(e.getMessage());
                }
            }
        });
    }

    @Override
    protected void showData(BaseEntity entity) {
        if (view != null) {
            view.getData(entity);
        }
    }
}
