/*
 * Loads, edits and saves the camera list of an existing station in one tab. setChangeStationInfo
 * starts a camera request, and the reply lands in getData, which replaces cameras and redraws the
 * rows; onCreateView does the same if the view is made later. While editing, the rows themselves
 * are the data: add and delete change only views, and readRows builds the list from them at save
 * time. The updating flag ties a null reply to a pending save, so a failed camera load shows no
 * dialog.
 */
package com.galtevel.icleanpower.view.stationmanagement.changestationinfo;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.google.gson.Gson;
import com.galtevel.icleanpower.R;
import com.galtevel.icleanpower.bean.BaseEntity;
import com.galtevel.icleanpower.bean.station.ChangeStationInfo;
import com.galtevel.icleanpower.bean.stationmagagement.CameraInfoList;
import com.galtevel.icleanpower.bean.stationmagagement.ChangeStationResultBean;
import com.galtevel.icleanpower.bean.stationmagagement.ChangeStationResultInfo;
import com.galtevel.icleanpower.bean.stationmagagement.CreateStationArgs;
import com.galtevel.icleanpower.presenter.stationmanagement.ChangeStationPresenter;
import com.galtevel.icleanpower.utils.ToastUtil;
import com.galtevel.icleanpower.utils.customview.DialogUtil;
import com.galtevel.icleanpower.view.stationmanagement.CreateBaseFragmnet;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 摄像头信息 tab of the station change screen: one row (name, stream address) per camera of the
 * station. In edit mode rows can be added and removed; updateInfo sends the list as a station
 * update of type "CAMERA".
 */
public class CameraInfoFragment extends CreateBaseFragmnet implements View.OnClickListener, IChangeStationView {

    private LinearLayout llCameraContainer;
    private Button btnAddCamera;
    private ChangeStationInfo changeStationInfo;
    private ChangeStationPresenter changeStationPresenter;
    /**
     * Holds the last loaded list, not the edits; it is used only to rebuild rows.
     */
    private List<CameraInfoList.Camera> cameras = new ArrayList<>();
    private boolean canEdt;
    /**
     * True from sending an update until its reply arrives, so a null reply counts as a failed save
     * only while a save is pending.
     */
    private boolean updating;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        changeStationPresenter = new ChangeStationPresenter();
        changeStationPresenter.setView(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_station_camera_info, container, false);
        llCameraContainer = (LinearLayout) view.findViewById(R.id.ll_camera_container);
        btnAddCamera = (Button) view.findViewById(R.id.btn_add_camera);
        btnAddCamera.setOnClickListener(this);
        showCameras();
        return view;
    }

    /**
     * Loads the station's cameras (again, dropping unsaved edits).
     */
    public void setChangeStationInfo(ChangeStationInfo changeStationInfo) {
        this.changeStationInfo = changeStationInfo;
        // A null info keeps the earlier cameras. requestData depends on this check, since it reads
        // the station code without one.
        if (changeStationInfo != null) {
            requestData();
        }
    }

    @Override
    public void requestData() {
        HashMap<String, String> params = new HashMap<>();
        params.put("stationCode", changeStationInfo.getStationCode());
        changeStationPresenter.requestCameraInfo(params);
    }

    private void showCameras() {
        if (llCameraContainer == null) {
            return;
        }
        // Rows are rebuilt from scratch, so rows added or deleted but not yet saved are lost on
        // each reload.
        llCameraContainer.removeAllViews();
        for (CameraInfoList.Camera camera : cameras) {
            addCameraRow(camera.getName(), camera.getUrl());
        }
        // Newly inflated rows start enabled, so the current mode is applied to them after they are
        // built.
        canEdt(canEdt);
    }

    private void addCameraRow(String name, String url) {
        final View row = LayoutInflater.from(llCameraContainer.getContext()).inflate(R.layout.item_station_camera, llCameraContainer, false);
        ((EditText) row.findViewById(R.id.et_camera_name)).setText(name);
        ((EditText) row.findViewById(R.id.et_camera_url)).setText(url);
        row.findViewById(R.id.iv_camera_delete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the view is removed and cameras is untouched, so the deletion takes effect
                // only once updateInfo sends the remaining rows.
                llCameraContainer.removeView(row);
            }
        });
        llCameraContainer.addView(row);
    }

    public void canEdt(boolean canEdt) {
        this.canEdt = canEdt;
        if (llCameraContainer == null) {
            return;
        }
        btnAddCamera.setVisibility(canEdt ? View.VISIBLE : View.GONE);
        for (int i = 0; i < llCameraContainer.getChildCount(); i++) {
            View row = llCameraContainer.getChildAt(i);
            row.findViewById(R.id.et_camera_name).setEnabled(canEdt);
            row.findViewById(R.id.et_camera_url).setEnabled(canEdt);
            row.findViewById(R.id.iv_camera_delete).setVisibility(canEdt ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_add_camera) {
            // The add button is visible only in edit mode; canEdt runs again so the new row gets
            // the current state.
            addCameraRow("", "");
            canEdt(canEdt);
        }
    }

    /**
     * @return the rows, or null (after telling the user) when a row lacks its name or address
     */
    private List<CameraInfoList.Camera> readRows() {
        List<CameraInfoList.Camera> rows = new ArrayList<>();
        for (int i = 0; i < llCameraContainer.getChildCount(); i++) {
            View row = llCameraContainer.getChildAt(i);
            String name = ((EditText) row.findViewById(R.id.et_camera_name)).getText().toString().trim();
            String url = ((EditText) row.findViewById(R.id.et_camera_url)).getText().toString().trim();
            // The first incomplete row stops the read. With no rows at all, an empty list is
            // returned and counts as valid.
            if (name.isEmpty() || url.isEmpty()) {
                ToastUtil.showMessage(R.string.input_camera_info);
                return null;
            }
            rows.add(new CameraInfoList.Camera(name, url));
        }
        return rows;
    }

    @Override
    public boolean validateAndSetArgs(CreateStationArgs args) {
        // Only checks the rows; nothing is written into args.
        return readRows() != null;
    }

    /**
     * Sends the rows as the station's camera list; the result comes to getData.
     */
    public void updateInfo() {
        List<CameraInfoList.Camera> rows = readRows();
        if (rows == null) {
            return;
        }
        Map<String, Object> station = new HashMap<>();
        // The station part carries only the id. The rows go beside it under cameraInfoList, and
        // Gson writes them from the Camera objects.
        station.put("id", changeStationInfo.getId());
        Map<String, Object> req = new HashMap<>();
        req.put("type", "CAMERA");
        req.put("station", station);
        req.put("cameraInfoList", rows);
        updating = true;
        changeStationPresenter.requestStationUpdate(new Gson().toJson(req));
    }

    @Override
    public void getData(BaseEntity baseEntity) {
        // Replies that arrive after the fragment has left its activity are dropped, since
        // getString and getActivity need it attached.
        if (!isAdded()) {
            return;
        }
        if (baseEntity instanceof CameraInfoList) {
            cameras = ((CameraInfoList) baseEntity).getCameras();
            showCameras();
        } else if (baseEntity instanceof ChangeStationResultInfo) {
            updating = false;
            ChangeStationResultBean result = ((ChangeStationResultInfo) baseEntity).getChangeStationResultBean();
            if (result != null && result.isSuccess()) {
                DialogUtil.showErrorMsg(getActivity(), getString(R.string.save_success));
            } else {
                DialogUtil.showErrorMsg(getActivity(), getString(R.string.save_failed));
            }
        } else if (baseEntity == null && updating) {
            updating = false;
            DialogUtil.showErrorMsg(getActivity(), getString(R.string.save_failed));
        }
    }
}
