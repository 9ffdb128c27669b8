/*
 * Presenter for a station defect record in the running log. It hands each request to
 * RLStationDefectModel and turns each StringCallback reply into calls on the attached
 * IRLStationDefectView. Fetching parses the reply with Gson into RunningLogDefectBean, checks its
 * fail code for a forced re-login, then reports the data or the server message. Saving and the two
 * image-upload overloads read only the "success" flag, plus "data" for uploads, with org.json. All
 * callbacks use the view and model fields inherited from BasePresenter, and every view call in
 * this class is guarded by a null check, so a detached view simply gets no update.
 */
package com.galtevel.icleanpower.presenter.runninglog;

import android.util.Log;

import com.google.gson.Gson;
import com.galtevel.icleanpower.MyApplication;
import com.galtevel.icleanpower.R;
import com.galtevel.icleanpower.bean.runninglog.RunningLogDefectBean;
import com.galtevel.icleanpower.model.runnninglog.RLStationDefectModel;
import com.galtevel.icleanpower.net.NetRequest;
import com.galtevel.icleanpower.presenter.BasePresenter;
import com.galtevel.icleanpower.utils.ToastUtil;
import com.galtevel.icleanpower.utils.log.L;
import com.galtevel.icleanpower.view.maintaince.runninglog.IRLStationDefectView;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class RLStationDefectPresenter extends BasePresenter<IRLStationDefectView,RLStationDefectModel> {



    private static final String TAG = "RLStationDefectPresente";

    /**
     * The model is set here, so it exists before any request method is called.
     */
    public RLStationDefectPresenter()
    {
        setModel(new RLStationDefectModel());
    }
    /**
     * Sends the params map to the model. On reply, getFailedCode runs before success is checked,
     * so a 305/306/307/405 code triggers re-login while the view still gets the data or failure
     * message from the same bean. Transport errors go through getErrorInfo.
     */
    public void doRequestGetRunLogDefect(HashMap<String,Long> params)
    {
        model.requestGetRunLogDefect(params, new StringCallback()
        {
            @Override
            public void onError(Call call, Exception e, int id)
            {
                Log.e("TAG", "onError");
                getErrorInfo(e);
            }

            @Override
            public void onResponse(String response, int id)
            {
                Log.e("TAG", "response");
                // A new Gson is built per reply; the bean supplies the success flag, message and
                // fail code used below.
                RunningLogDefectBean bean = (new Gson()).fromJson(response, RunningLogDefectBean.class);
                getFailedCode(bean);
                if(bean.isSuccess()) {
                    if(view!=null) {
                        view.getData(bean);
                    }
                } else {
                    if(view!=null)
                        view.getDataFailed(bean.getMessage());

                }
            }
        });
    }
    /**
     * Save callbacks check the view for null, so the view may detach before the request
     * finishes.
     */
    public void doRequestUpdateRunLogDefectInfo(String params)
    {
        model.requestUpdateRunLogDefect(params, new StringCallback()
        {
            @Override
            public void onError(Call call, Exception e, int id)
            {
                if(view!=null)
                    view.getDataFailed("保存失败");
            }

            @Override
            public void onResponse(String response, int id)
            {
                // Starts false, so a reply that is not JSON or has no boolean "success" counts as
                // a failed save and is not rethrown.
                boolean success = false;
                try {
                    success = new JSONObject(response).getBoolean("success");
                } catch (JSONException e) {
                    Log.e(TAG, "onResponse:updateRunLogDefect ",e );
                }
                if(view!=null) {
                    if(success) {
                        view.getData("信息保存成功");
                    } else {
                        view.getDataFailed("保存失败");
                    }
                }
            }
        });
    }
    /**
     * Uploads the image at path as form "app_station_pic" with serviceId 7, passing posi back so
     * the view can tell which slot the result belongs to. A null path shows the select-image toast
     * and sends nothing, and the view gets no uploadResult then. After sending, each outcome ends
     * in at most one uploadResult for posi, and exactly one while the view is attached.
     */
    public void uploadStationFile(final String path, final int posi){
        if(path==null){
            ToastUtil.showMessage(R.string.select_image);
            return;
        }
        final File file = new File(path);
        Map<String,String> map = new HashMap<>();
        map.put("formId","app_station_pic");
        map.put("serviceId","7");
        model.requestUploadStationImg("app_station_pic",file, map, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                if(view!=null){
                    view.uploadResult(false, null, posi);
                }
                Log.d(TAG, "onError: uploadStationFile",e);
            }

            @Override
            public void onResponse(String response, int id) {
                Log.i(TAG, "onResponse: uploadStationFile "+response);
                try {
                    JSONObject object = new JSONObject(response);
                    boolean success = object.getBoolean("success");
                    if(view!=null){
                        if(success){
                            // On success "data" must be present, or getString throws and the catch
                            // reports a failed upload for this posi.
                            view.uploadResult(true, object.getString("data"), posi);
                        }else{
                            view.uploadResult(false, null, posi);
                        }
                    }
                } catch (JSONException e) {
                    Log.e(TAG, "onResponse:uploadStationFile ",e );
                    if(view!=null){
                        view.uploadResult(false, null, posi);
                    }
                }
            }
        });
    }
    /**
     * Same upload as the path overload but takes a File directly, so there is no null-path toast.
     * On a transport error it also sends the fixed failure text through getDataFailed before the
     * per-slot uploadResult.
     */
    public void uploadStationFile(final File file, final int posi){
        Map<String,String> map = new HashMap<>();
        map.put("formId","app_station_pic");
        map.put("serviceId","7");
        model.requestUploadStationImg("app_station_pic",file, map, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                if(view!=null){
                    view.getDataFailed("上传失败");
                    view.uploadResult(false, null, posi);
                }
                Log.d(TAG, "onError: uploadStationFile",e);
            }

            @Override
            public void onResponse(String response, int id) {
                Log.i(TAG, "onResponse: uploadStationFile "+response);
                try {
                    JSONObject object = new JSONObject(response);
                    boolean success = object.getBoolean("success");
                    if(view!=null){
                        if(success){
                            view.uploadResult(true, object.getString("data"), posi);
                        }else{
                            view.uploadResult(false, null, posi);
                        }
                    }
                } catch (JSONException e) {
                    Log.e(TAG, "onResponse:uploadStationFile ",e );
                    if(view!=null){
                        view.uploadResult(false, null, posi);
                    }
                }
            }
        });
    }


    /**
     * Maps fail codes to a forced re-login with a reason string: 305 and 306 share the
     * long-time-no-login text, 307 uses the other-device text and 405 the information-changed
     * text. Any other code does nothing.
     */
    private void getFailedCode(RunningLogDefectBean bean){
        int code = bean.getFailCode();
        switch (code){
            case 305:
            case 306:
                L.d(NetRequest.TAG,"ReLogin");
                MyApplication.reLogin(MyApplication.getContext().getResources().getString(R.string.long_time_no_login));
                break;
            case 307:
                L.d(NetRequest.TAG,"ReLogin");
                MyApplication.reLogin(MyApplication.getContext().getResources().getString(R.string.other_device_login));
                break;
            case 405:
                L.d(NetRequest.TAG,"ReLogin");
                MyApplication.reLogin(MyApplication.getContext().getResources().getString(R.string.infomation_changed));
                break;
            default:break;
        }
    }
    /**
     * 获取网络错误信息
     * @param e
     */
    private void getErrorInfo(Exception e) {

        L.e(TAG, "getError: e"+e );
        // Checks run from most to least specific, and a match returns only when a view is
        // attached. With no view, each check falls through, but every branch is guarded, so
        // nothing is shown. Example: a SocketTimeoutException's toString contains "SocketTimeout",
        // so the time-out text is sent; a "Socket closed" message gives an empty string.
        if (e.getMessage()!=null&&e.getMessage().contains("Socket closed")){
            if(view!=null) {
                view.getDataFailed("");
                return;
            }
        }
        if (e.toString().contains("SocketTimeout")){
            if(view!=null) {
                view.getDataFailed(MyApplication.getContext().getString(R.string.request_time_out));
                return;
            }
        }
        // A refused connection and an unresolved host share the net_error_2 text; any other
        // exception ends at the generic net_error text below.
        if (e.toString().contains("java.net.ConnectException") || e.toString().contains("java.net.UnknownHostException")){
            if(view!=null) {
                view.getDataFailed(MyApplication.getContext().getString(R.string.net_error_2));
                return;
            }
        }
        if(view!=null) {
            view.getDataFailed(MyApplication.getContext().getString(R.string.net_error));
        }
    }
}
