/*
 * Drives the network steps of a station-creation screen: submitting the station arguments read
 * from the view, fetching the user's domain, and uploading a compressed station image. Each method
 * hands the work to the StationOperator model with a callback. The callbacks report back only
 * while a view is still attached, because the view may be gone by the time a response arrives.
 * Failures always end with the progress dialog dismissed, but a successful upload does not dismiss
 * it here.
 */
package com.galtevel.icleanpower.presenter.pnlogger;

import android.util.Log;

import com.galtevel.icleanpower.R;
import com.galtevel.icleanpower.bean.BaseEntity;
import com.galtevel.icleanpower.bean.common.LogCallBack;
import com.galtevel.icleanpower.bean.pnlogger.CreateStationArgs;
import com.galtevel.icleanpower.bean.pnlogger.PntDomainInfo;
import com.galtevel.icleanpower.model.pnlogger.StationOperator;
import com.galtevel.icleanpower.net.CommonCallback;
import com.galtevel.icleanpower.presenter.BasePresenter;
import com.galtevel.icleanpower.utils.JSONReader;
import com.galtevel.icleanpower.utils.LocalData;
import com.galtevel.icleanpower.utils.PicUtils;
import com.galtevel.icleanpower.utils.ToastUtil;
import com.galtevel.icleanpower.view.pnlogger.ICreateStationView;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

public class CreateStationPresenter extends BasePresenter<ICreateStationView, StationOperator> {
    private static final String TAG ="CreateStationPresenter";
  public CreateStationPresenter(){
    setModel(new StationOperator());
  }

  /**
   * Returns at once when no view is attached, because the station arguments come from the view.
   * Otherwise it shows the dialog and submits. Every outcome (transport failure, a "success" flag
   * that is false, or an unparsable body) ends in fail() followed by dismissDialog(). Only a true
   * flag reaches success().
   */
  public void createStation(){
    if(null ==view){
      return;
    }
    view.showDialog();
    CreateStationArgs stationArgs=view.getStationArgs();
    model.addStation(stationArgs, new LogCallBack() {
      @Override
      protected void onFailed(Exception e) {
        Log.e(TAG, "onFailed: createStation", e);
        if(null!=view){
          view.fail();
          view.dismissDialog();
        }
      }

      @Override
      protected void onSuccess(String response) {
        try {
          // A body that is not a JSON object throws JSONException here and is reported through the
          // catch block as a failure.
          JSONObject mainJson=new JSONObject(response);
          JSONReader fObj=new JSONReader(mainJson);
          boolean isSuccess=fObj.getBoolean("success");
          if(null!=view){
            if(isSuccess){
              view.success();
              view.dismissDialog();
            }else{
              view.fail();
              view.dismissDialog();
            }
          }
        }catch (JSONException e){
          Log.e(TAG,"onResponse JSONException",e);
          if(null!=view){
            view.fail();
            view.dismissDialog();
          }
        }
      }
    });
  }
  /**
   * Sends the stored user id as a decimal string, so an id of 42 goes out as "42". The response is
   * cast to PntDomainInfo because that class was given to CommonCallback. No dialog is shown, and
   * the view is told either generatorDomain with the size and info, or failId.
   */
  public void getDomainInfo(){
    long userId = LocalData.getInstance().getUserId();
    model.requestUserDomain("" + userId, new CommonCallback(PntDomainInfo.class) {
      @Override
      public void onResponse(BaseEntity response, int id) {
        PntDomainInfo pntDomainInfo = (PntDomainInfo) response;
        if(null!=view){
          if(pntDomainInfo.isSuccess()){
            view.generatorDomain(pntDomainInfo.getSize(),pntDomainInfo);
          }else{
            view.failId();
          }
        }
      }
    });
  }
  /**
   * A null path only shows a toast and returns, before any dialog appears. An empty string passed
   * to getUploadRes marks failure in every branch, while success passes the server's "data"
   * string.
   */
  public void uploadStationFile(String path){
    if(path==null){
      ToastUtil.showMessage(R.string.select_image);
      return;
    }
    if(null!=view){
      view.showDialog();
    }
    // The image is recompressed through PicUtils with 480 and 480 as arguments. A null result
    // skips the upload and is reported like any other failure.
    File newFile= PicUtils.getCompressFile(path,480,480);
    if(null!=newFile){
      model.uploadStationImg(newFile, new LogCallBack() {
        @Override
        protected void onFailed(Exception e) {
          if(null!=view){
            view.getUploadRes("");
            view.dismissDialog();
          }
          Log.d(TAG, "onError: uploadStationFile", e);
        }

        @Override
        protected void onSuccess(String response) {
          Log.i(TAG, "onResponse: uploadStationFile " + response);
          try {
            JSONObject jsonData=new JSONObject(response);
            boolean isSuccess = jsonData.getBoolean("success");
            if(null!=view){
              if (isSuccess) {
                // This is the only branch that leaves the dialog showing; every failure branch
                // dismisses it.
                view.getUploadRes(jsonData.getString("data"));
              } else {
                view.getUploadRes("");
                view.dismissDialog();
              }
            }
          } catch (JSONException e) {
            Log.e(TAG, "onResponse:uploadStationFile ", e);
            if(null!=view){
              view.getUploadRes("");
              view.dismissDialog();
            }
          }
        }
      });
    }else if(null!=view){
      view.getUploadRes("");
      view.dismissDialog();
    }
  }
}
