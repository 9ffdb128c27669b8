/*
 * Runs the screen for creating a running log or viewing an existing one, where seven section rows
 * each open RunningLogInfosActivity with a section key. The sections' data lives in the LocalData
 * singleton under fixed string keys: initData clears those entries on creation, and onStart reads
 * them back each time the screen comes to the front. onStart then switches every row between its
 * plain and red label, and enables submit only when the required sections are filled. Submitting a
 * new log first uploads any other-info picture still held as a local file; once none remain, the
 * sections become a NewRunLogReq, serialized with Gson and passed to saveRunLog. An existing log
 * skips all checks, and submit simply closes it.
 */
package com.galtevel.icleanpower.view.maintaince.runninglog;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.galtevel.icleanpower.MyApplication;
import com.galtevel.icleanpower.R;
import com.galtevel.icleanpower.bean.runninglog.NewRunLogBean;
import com.galtevel.icleanpower.bean.runninglog.NewRunLogReq;
import com.galtevel.icleanpower.bean.runninglog.RunningEquipmentBean;
import com.galtevel.icleanpower.bean.runninglog.RunningLogBaseInfo;
import com.galtevel.icleanpower.bean.runninglog.RunningLogDefectBean;
import com.galtevel.icleanpower.bean.runninglog.RunningLogOtherBean;
import com.galtevel.icleanpower.bean.runninglog.RunningLogOverhaulBean;
import com.galtevel.icleanpower.bean.runninglog.RunningLogPowerBean;
import com.galtevel.icleanpower.bean.runninglog.RunningNormalInfoBean;
import com.galtevel.icleanpower.presenter.runninglog.NewRunningLogPresenter;
import com.galtevel.icleanpower.utils.LocalData;
import com.galtevel.icleanpower.utils.customview.DialogUtil;
import com.galtevel.icleanpower.view.BaseActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 新建运行日志
 */
public class NewRunningLogActivity extends BaseActivity implements View.OnClickListener, INewRunningLogView {


    /**
     * Created and attached in initView, detached and cleared in onDestroy; it carries the picture
     * uploads and the save request.
     */
    private NewRunningLogPresenter newRunningLogPresenter;
    private RelativeLayout rlBaseInformation;/**基本信息*/
    private RelativeLayout rlAttendanceStatus;/**出勤情况*/
    private RelativeLayout rlGeneratingCapacity;/**发电量*/
    private RelativeLayout rlNopowerOverhaul; /**停电及检修*/
    private RelativeLayout rlEquipmentLoss; /**设备损耗*/
    private RelativeLayout rlStationDefect; /**站内缺陷*/
    private RelativeLayout rlOtherInfo;/**其他信息.*/
    /**
     * Plain label shown while a section has no content; each has a red twin below, and every code
     * path here makes exactly one of the pair visible.
     */
    private TextView tvBaseInformation;
    private TextView tvAttendanceStatus;
    private TextView tvGeneratingCapacity;
    private TextView tvNopowerOverhaul;
    private TextView tvEquipmentLoss;
    private TextView tvStationDefect;
    private TextView tvOtherInfo;
    /**
     * Red label shown once a section holds content; onStart reads the visibility of four of these
     * as the sections' filled flags when deciding whether submit is enabled.
     */
    private TextView tvBaseInformationRed;
    private TextView tvAttendanceStatusRed;
    private TextView tvGeneratingCapacityRed;
    private TextView tvNopowerOverhaulRed;
    private TextView tvEquipmentLossRed;
    private TextView tvStationDefectRed;
    private TextView tvOtherInfoRed;
    private Button btnSubmit;
    /**
     * -1 when the intent carries no id, which marks a new log; any other value switches submit,
     * back and onStart to their view-only paths.
     */
    private long runningLogId;//记录编号.
    /**
     * Singleton holding each section's bean or list under a string key; the keys written in
     * initData must match the ones read in onStart and onClick.
     */
    private LocalData instance;//存放数据
    /**
     * Assigned only in onStart for a new log; upDateInformation needs it non-null, which holds
     * because a request is only built for a new log.
     */
    private RunningLogBaseInfo.DataBean runningLogBaseInfo;//信息基本数据.
    private List<RunningNormalInfoBean.DataBean.NormalServicesInfoListBean> rlNormalList;//正常运行及检修-检修记录信息.
    private List<RunningLogOverhaulBean.DataBean.PowerFailureInfoListBean> rlNoPowerList;//正常运行及检修-停电记录信息.
    private List<RunningEquipmentBean.DataBean.DevLossInfoListBean> rlEquipInfoList; //设备损耗.
    private List<RunningLogPowerBean.DataBean.PowerInfoListBean> rlPowerInfoList;//发电量.
    private List<RunningLogDefectBean.DataBean.DefectInfoListBean> rlStationDefectInfoList; //站内缺陷
    private List<RunningLogOtherBean.DataBean.OtherInfoListBean> rlOtherInfoList;// 其他信息.
    /**
     * Starts as the bean from the caller's intent and may be replaced in onClick by the stored
     * base info; it is forwarded to every section screen.
     */
    private RunningLogBaseInfo.DataBean updateBaseInfo;//传递回来的基本信息
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read before the init calls because initButtonStatus, reached through initData, branches
        // on it.
        runningLogId = getIntent().getLongExtra("runningLogId", -1);
        updateBaseInfo = (RunningLogBaseInfo.DataBean) getIntent().getSerializableExtra("RunningLogBaseInfo");
        // initTitle, initListener and initButtonStatus dereference view fields bound in initView,
        // so the views must be bound before these calls.
        initTitle();
        initListener();
        initData();
    }
    /**
     * Seeds LocalData with an empty base-info bean and an empty list per section, replacing
     * whatever was stored under the same keys, so onStart never reads a null list and a new log
     * starts blank.
     */
    private void initData(){
        instance = LocalData.getInstance();
        RunningLogBaseInfo runningLogBaseInfo = new RunningLogBaseInfo();
        // DataBean is an inner class, so it can only be created through an enclosing
        // RunningLogBaseInfo instance.
        RunningLogBaseInfo.DataBean baseInfoData = runningLogBaseInfo.new DataBean();
        instance.setDataBean("RunningLogBaseInfo", baseInfoData);

        List<RunningLogOtherBean.DataBean.OtherInfoListBean> OtherInfoList = new ArrayList<>();
        instance.setRLOtherInfoList("RLOtherInfoFragment", OtherInfoList);//其他信息
        List<RunningLogDefectBean.DataBean.DefectInfoListBean> StationDefectInfoList = new ArrayList<>();
        instance.setRLStationDefectInfoList("RLStationDefectFragment", StationDefectInfoList);//站内缺陷

        List<RunningLogPowerBean.DataBean.PowerInfoListBean> GeneratingCapacityList = new ArrayList<>();
        instance.setRLPowerInfoList("RLGeneratingCapacityFragment", GeneratingCapacityList);//发电量

        List<RunningEquipmentBean.DataBean.DevLossInfoListBean> rlEquipInfoList = new ArrayList<>();
        instance.setRLEquipInfoList("RLEquipmentLossFragment", rlEquipInfoList);//设备损耗

        // The outage and overhaul halves of one section get separate lists; onStart treats the
        // section as filled only when both are non-empty.
        List<RunningLogOverhaulBean.DataBean.PowerFailureInfoListBean> rlNoPowerList = new ArrayList<>();
        List<RunningNormalInfoBean.DataBean.NormalServicesInfoListBean> rlNormalList = new ArrayList<>();
        instance.setRLNoPowerList("RLNopowerOverhaulFragmentOne",rlNoPowerList);//停电
        instance.setRLNormalList("RLNopowerOverhaulFragmentTwo",rlNormalList);//检修

        initButtonStatus();
    }
   /**
    * Sets the starting labels: an existing log shows all seven red labels with submit enabled and
    * selected, a new log shows all plain labels with submit disabled. For a new log onStart then
    * recomputes each section.
    */
   private void initButtonStatus(){
       //直接从列表点击进来的状态
       if (runningLogId != -1){
           noWrite(View.INVISIBLE);
           write(View.VISIBLE);
           btnSubmit.setEnabled(true);
           btnSubmit.setSelected(true);
       }else {
           //新建,点击编辑时的状态
           noWrite(View.VISIBLE);
           write(View.INVISIBLE);
           btnSubmit.setEnabled(false);
           btnSubmit.setSelected(false);
       }
   }

   /**
    * Sets all seven red labels to the given visibility; callers pair it with noWrite given the
    * opposite value.
    */
   private void write(int visible){
       tvBaseInformationRed.setVisibility(visible);
       tvAttendanceStatusRed.setVisibility(visible);
       tvGeneratingCapacityRed.setVisibility(visible);
       tvNopowerOverhaulRed.setVisibility(visible);
       tvEquipmentLossRed.setVisibility(visible);
       tvStationDefectRed.setVisibility(visible);
       tvOtherInfoRed.setVisibility(visible);
   }
   /**
    * Sets all seven plain labels to the given visibility, the counterpart of write.
    */
   private void noWrite(int visible){
       tvBaseInformation.setVisibility(visible);
       tvAttendanceStatus.setVisibility(visible);
       tvGeneratingCapacity.setVisibility(visible);
       tvNopowerOverhaul.setVisibility(visible);
       tvEquipmentLoss.setVisibility(visible);
       tvStationDefect.setVisibility(visible);
       tvOtherInfo.setVisibility(visible);
   }

    /**
     * Each section row routes its click to onClick, which dispatches on the row's view id; the
     * submit button is registered in initView and the title actions in initTitle.
     */
    private void initListener(){
        rlBaseInformation.setOnClickListener(this);
        rlAttendanceStatus.setOnClickListener(this);
        rlGeneratingCapacity.setOnClickListener(this);
        rlNopowerOverhaul.setOnClickListener(this);
        rlEquipmentLoss.setOnClickListener(this);
        rlStationDefect.setOnClickListener(this);
        rlOtherInfo.setOnClickListener(this);
    }
    /**
     * tv_title, tv_left and tv_right are inherited fields; tv_right becomes the preview action and
     * tv_left the back action, both handled in onClick.
     */
    private void initTitle(){
        tv_title.setText(getString(R.string.new_runnong_log_title));
        tv_right.setVisibility(View.VISIBLE);
        tv_right.setText(getString(R.string.preview_runnong_log));
        tv_left.setOnClickListener(this);
        tv_right.setOnClickListener(this);
    }

    /**
     * Runs after onCreate and again whenever the screen returns to the front, such as after a
     * section screen closes, so the labels follow the latest stored data. For an existing log the
     * section checks are skipped and the all-red state from initButtonStatus stays.
     */
    @Override
    protected void onStart() {
        super.onStart();
        //直接从列表点击进来的状态，不用判断.
        if (runningLogId == -1){
        // One bean decides two rows: a non-empty log name fills base information, and a non-empty
        // weather fills attendance.
        runningLogBaseInfo = (RunningLogBaseInfo.DataBean) instance.getDataBean("RunningLogBaseInfo");
        if (!TextUtils.isEmpty(runningLogBaseInfo.getRunningLogName())) {
            tvBaseInformation.setVisibility(View.INVISIBLE);
            tvBaseInformationRed.setVisibility(View.VISIBLE);
        } else {
            tvBaseInformation.setVisibility(View.VISIBLE);
            tvBaseInformationRed.setVisibility(View.INVISIBLE);
        }
        if (!TextUtils.isEmpty(runningLogBaseInfo.getWeather())) {
            tvAttendanceStatus.setVisibility(View.INVISIBLE);
            tvAttendanceStatusRed.setVisibility(View.VISIBLE);
        } else {
            tvAttendanceStatus.setVisibility(View.VISIBLE);
            tvAttendanceStatusRed.setVisibility(View.INVISIBLE);
        }


        // Only the first row's region counts, and an empty list is unfilled; for example one row
        // whose region is empty keeps the plain label visible.
        rlPowerInfoList = instance.getRLPowerInfoList("RLGeneratingCapacityFragment");//发电量
        if (rlPowerInfoList.size() > 0) {
            RunningLogPowerBean.DataBean.PowerInfoListBean powerInfoListBean = rlPowerInfoList.get(0);//只要第一个数据即可.
            if (!TextUtils.isEmpty(powerInfoListBean.getRegion())) {
                tvGeneratingCapacity.setVisibility(View.INVISIBLE);
                tvGeneratingCapacityRed.setVisibility(View.VISIBLE);
            } else {
                tvGeneratingCapacity.setVisibility(View.VISIBLE);
                tvGeneratingCapacityRed.setVisibility(View.INVISIBLE);
            }
        } else {
            tvGeneratingCapacity.setVisibility(View.VISIBLE);
            tvGeneratingCapacityRed.setVisibility(View.INVISIBLE);
        }
        rlNoPowerList = instance.getRLNoPowerList("RLNopowerOverhaulFragmentOne");
        rlNormalList = instance.getRLNormalList("RLNopowerOverhaulFragmentTwo");
        // Both lists must have rows; for example two outage rows with no overhaul rows still leave
        // the section unfilled.
        if (rlNoPowerList.size() > 0 &&rlNormalList.size()>0) {
            tvNopowerOverhaul.setVisibility(View.INVISIBLE);
            tvNopowerOverhaulRed.setVisibility(View.VISIBLE);
        } else {
            tvNopowerOverhaul.setVisibility(View.VISIBLE);
            tvNopowerOverhaulRed.setVisibility(View.INVISIBLE);
        }
        rlEquipInfoList = instance.getRLEquipInfoList("RLEquipmentLossFragment");
        // Any row counts as filled; field contents are not checked, and the defect list below
        // follows the same rule.
        if (rlEquipInfoList.size() > 0) {
            tvEquipmentLoss.setVisibility(View.INVISIBLE);
            tvEquipmentLossRed.setVisibility(View.VISIBLE);
        } else {
            tvEquipmentLoss.setVisibility(View.VISIBLE);
            tvEquipmentLossRed.setVisibility(View.INVISIBLE);
        }
        rlStationDefectInfoList = instance.getRLStationDefectInfoList("RLStationDefectFragment");
        if (rlStationDefectInfoList.size() > 0) {
            tvStationDefect.setVisibility(View.INVISIBLE);
            tvStationDefectRed.setVisibility(View.VISIBLE);
        } else {
            tvStationDefect.setVisibility(View.VISIBLE);
            tvStationDefectRed.setVisibility(View.INVISIBLE);
        }
        rlOtherInfoList = instance.getRLOtherInfoList("RLOtherInfoFragment");
        // Like generating capacity, only the first row's illustration decides whether the section
        // is filled.
        if (rlOtherInfoList.size() > 0) {
            RunningLogOtherBean.DataBean.OtherInfoListBean otherInfoListBean = rlOtherInfoList.get(0);
            if (!TextUtils.isEmpty(otherInfoListBean.getIllustration())) {
                tvOtherInfo.setVisibility(View.INVISIBLE);
                tvOtherInfoRed.setVisibility(View.VISIBLE);
            } else {
                tvOtherInfo.setVisibility(View.VISIBLE);
                tvOtherInfoRed.setVisibility(View.INVISIBLE);
            }
        } else {
            tvOtherInfo.setVisibility(View.VISIBLE);
            tvOtherInfoRed.setVisibility(View.INVISIBLE);
        }
        }

        // Submit needs base information, attendance, generating capacity and other info; outage
        // and overhaul, equipment loss and station defects may stay empty. For example, with only
        // the log name and weather set, the generating-capacity red label is hidden and submit
        // stays disabled.
        if (!isVisible(tvBaseInformationRed) || !isVisible(tvAttendanceStatusRed) || !isVisible(tvGeneratingCapacityRed) || !isVisible(tvOtherInfoRed)) {
            btnSubmit.setEnabled(false);
            btnSubmit.setClickable(false);
        }else {
            btnSubmit.setEnabled(true);
            btnSubmit.setClickable(true);
        }
    }
    /**
     * Only View.VISIBLE counts; INVISIBLE and GONE both give false.
     */
    private boolean isVisible(TextView tv){
        return tv.getVisibility() == View.VISIBLE;
    }

    /**
     * A row still waits for upload while its picture string names an existing regular file on the
     * device; null or any string that is not such a file does not count. It reads the list
     * assigned in onStart.
     */
    private boolean hasLocalOtherPic() {
        for (RunningLogOtherBean.DataBean.OtherInfoListBean bean : rlOtherInfoList) {
            String pic = bean.getOtherPic();
            if (pic != null && new File(pic).isFile()) return true;
        }
        return false;
    }
    @Override
    protected void initView() {
        // Binds every view and creates the presenter; this must finish before onCreate's init
        // calls, since they use these fields and submit needs the presenter.
        rlBaseInformation = (RelativeLayout) findViewById(R.id.rl_base_information);
        rlAttendanceStatus = (RelativeLayout) findViewById(R.id.rl_attendance_status);
        rlGeneratingCapacity = (RelativeLayout) findViewById(R.id.rl_generating_capacity);
        rlNopowerOverhaul = (RelativeLayout) findViewById(R.id.rl_nopower_overhaul);
        rlEquipmentLoss = (RelativeLayout) findViewById(R.id.rl_equipment_loss);
        rlStationDefect = (RelativeLayout) findViewById(R.id.rl_station_defect);
        rlOtherInfo = (RelativeLayout) findViewById(R.id.rl_other_info);

        tvBaseInformation = (TextView) findViewById(R.id.tv_base_information);
        tvAttendanceStatus = (TextView) findViewById(R.id.tv_attendance_status);
        tvGeneratingCapacity = (TextView) findViewById(R.id.tv_generating_capacity);
        tvNopowerOverhaul = (TextView) findViewById(R.id.tv_nopower_overhaul);
        tvEquipmentLoss = (TextView) findViewById(R.id.tv_equipment_loss);
        tvStationDefect = (TextView) findViewById(R.id.tv_station_defect);
        tvOtherInfo = (TextView) findViewById(R.id.tv_other_info);

        tvBaseInformationRed = (TextView) findViewById(R.id.tv_base_information_red);
        tvAttendanceStatusRed = (TextView) findViewById(R.id.tv_attendance_status_red);
        tvGeneratingCapacityRed = (TextView) findViewById(R.id.tv_generating_capacity_red);
        tvNopowerOverhaulRed = (TextView) findViewById(R.id.tv_nopower_overhaul_red);
        tvEquipmentLossRed = (TextView) findViewById(R.id.tv_equipment_loss_red);
        tvStationDefectRed = (TextView) findViewById(R.id.tv_station_defect_red);
        tvOtherInfoRed = (TextView) findViewById(R.id.tv_other_info_red);
        btnSubmit = (Button) findViewById(R.id.btn_submit);
        btnSubmit.setOnClickListener(this);

        newRunningLogPresenter = new NewRunningLogPresenter();
        newRunningLogPresenter.onViewAttached(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_new_running_log;
    }

    /**
     * Left empty; section data is read from LocalData in onStart instead.
     */
    @Override
    public void requestData() {

    }

    @Override
    public void onClick(View v) {
        // The section intent is built before dispatch, so submit, preview and back clicks also
        // build it but never start it.
        Intent intent = new Intent(NewRunningLogActivity.this, RunningLogInfosActivity.class);
        intent.putExtra("runningLogId", runningLogId);
        RunningLogBaseInfo.DataBean baseInfoData = (RunningLogBaseInfo.DataBean) instance.getDataBean("RunningLogBaseInfo");
        //回传数据
        if (baseInfoData != null && baseInfoData.getId() != 0 && !TextUtils.isEmpty(baseInfoData.getCreaterName())) {
            updateBaseInfo = baseInfoData;
        }
        if (updateBaseInfo != null) {
            intent.putExtra("RunningLogBaseInfo", updateBaseInfo);
        }
        switch (v.getId()) {
            case R.id.rl_base_information:
                // Each section row sends its own "infos" value with the same id and base-info
                // extras.
                intent.putExtra("infos", "base_information");
                startActivity(intent);
                break;
            case R.id.rl_attendance_status:
                intent.putExtra("infos", "attendance_status");
                startActivity(intent);
                break;
            case R.id.rl_generating_capacity:
                intent.putExtra("infos", "generating_capacity");
                startActivity(intent);
                break;
            case R.id.rl_nopower_overhaul:
                intent.putExtra("infos", "nopower_overhaul");
                startActivity(intent);
                break;
            case R.id.rl_equipment_loss:
                intent.putExtra("infos", "equipment_loss");
                startActivity(intent);
                break;
            case R.id.rl_station_defect:
                intent.putExtra("infos", "station_defect");
                startActivity(intent);
                break;
            case R.id.rl_other_info:
                intent.putExtra("infos", "other_info");
                startActivity(intent);
                break;
            case R.id.btn_submit:
                btnFinish();
                break;
            case R.id.tv_right: //预览
                Log.e("TAG","预览");
                // Preview gets only the log id, not the base info.
                Intent intent2 = new Intent(this, RunLogActivity.class);
                intent2.putExtra("runningLogId",runningLogId);
                startActivity(intent2);
                break;
            case R.id.tv_left://返回
               // A new log asks for confirmation before leaving, while an existing one closes at
               // once; onBackPressed applies the same rule.
               if (runningLogId == -1){
                    backClick();
               }else {
                   finish();
               }
                break;
        }
    }

    private void backClick(){
        // The listener given here closes the screen; no other action is attached to the dialog
        // from this code.
        DialogUtil.showChooseDialog(this, "", getString(R.string.rl_notice), getString(R.string.sure), getString(R.string.cancel), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    //按钮提交结果.
    private void btnFinish() {
        if (runningLogId == -1){//新建
            // Other-info pictures still held as local files (their upload in the section had not
            // answered yet) are uploaded now; uploadOtherResult sends the log once no row's
            // picture is still a local file, so the log waits whenever any picture is a local file.
            boolean waitUpload = false;
            // Example: with three rows where rows 0 and 2 hold local files, two uploads start with
            // positions 0 and 2, and nothing is sent now.
            for (int i = 0; i < rlOtherInfoList.size(); i++) {
                String pic = rlOtherInfoList.get(i).getOtherPic();
                if (pic != null && new File(pic).isFile()) {
                    waitUpload = true;
                    // The row index travels with the upload so uploadOtherResult can write the
                    // answer back into that row.
                    newRunningLogPresenter.uploadOtherFile(pic, i);
                }
            }
            if (waitUpload) return;
            // Reached only when no picture is a local file; builds the same request as
            // uploadOtherResult, one list per section plus the base information as a string map.
            NewRunLogReq runLogReq = new NewRunLogReq();
            updateEquip(runLogReq, rlEquipInfoList);
            updateNormal(runLogReq,rlNormalList);
            updateOtherUpdate(runLogReq, rlOtherInfoList);
            updatePowerFailure(runLogReq,rlNoPowerList);
            updateGenerating(runLogReq,rlPowerInfoList);
            upDateInformation(runLogReq,runningLogBaseInfo);
            updateStationUpdate(runLogReq,rlStationDefectInfoList);
            Gson gson = new Gson();
            // Gson with default settings leaves null fields out of the JSON, which is why the
            // picture helpers turn missing pictures into empty strings.
            String body = gson.toJson(runLogReq);
            newRunningLogPresenter.saveRunLog(body);
        }else {//查看详情
            // An existing log is only viewed here, so submit just closes the screen.
            finish();
        }
    }

    @Override
    public void getDataFailed(String msg) {
        // Shows the failure text as a short toast through the application context; a null or empty
        // message shows nothing.
        if (!TextUtils.isEmpty(msg)) {
            Toast.makeText(MyApplication.getContext(), msg, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void getData(Object object) {
       // Only a NewRunLogBean result closes the screen; null and any other type are ignored and
       // leave the user here.
       if (object == null){
           return;
       }
       if (object instanceof NewRunLogBean){
           finish();
       }
    }

    /**
     * Left empty; btnFinish starts only other-info uploads, whose results are handled in
     * uploadOtherResult.
     */
    @Override
    public void uploadResult(boolean isSuccess, String imageUrl, int posi) {
    }


    @Override
    public void uploadOtherResult(boolean b, String s, int position) {
        // Writing the answer into the row comes before the check, and that is what stops this row
        // counting as a local file. Example: rows 0 and 1 are local; row 0's success still finds
        // row 1 as a file and sends nothing, then row 1's success finds none and submits. The
        // position must still be a valid index into rlOtherInfoList.
        rlOtherInfoList.get(position).setOtherPic(s);
        // The request is built and sent only when an upload succeeds and no row still holds a
        // local picture file. Earlier failures still submit with whatever path they stored, and a
        // failed upload submits nothing.
        if (b && !hasLocalOtherPic()) {//图片上传完了，进行提交数据
             NewRunLogReq runLogReq = new NewRunLogReq();
            updateEquip(runLogReq, rlEquipInfoList);
            updateNormal(runLogReq,rlNormalList);
            updateOtherUpdate(runLogReq, rlOtherInfoList);
            updatePowerFailure(runLogReq,rlNoPowerList);
            updateGenerating(runLogReq,rlPowerInfoList);
            upDateInformation(runLogReq,runningLogBaseInfo);
            updateStationUpdate(runLogReq,rlStationDefectInfoList);
            Gson gson = new Gson();
            String body = gson.toJson(runLogReq);
            newRunningLogPresenter.saveRunLog(body);
        }

    }

    /**
     * 接口用
     * @param runLogReq
     * @param runningLogBaseInfo
     */
    private void upDateInformation(NewRunLogReq runLogReq, RunningLogBaseInfo.DataBean runningLogBaseInfo) {
        // Flattens the base information into a string map; appending "" turns each getter's value
        // into a String, so a null reference would become the text "null".
        Map<String, String> infoMap = new HashMap<>();
        infoMap.put("actualAttendance", runningLogBaseInfo.getActualAttendance() + "");
        infoMap.put("attendanceRates", runningLogBaseInfo.getAttendanceRates() + "");
        infoMap.put("happenDate", runningLogBaseInfo.getHappenDate() + "");
        infoMap.put("operator", runningLogBaseInfo.getOperator());
        infoMap.put("reporter", runningLogBaseInfo.getReporter());
        infoMap.put("runningLogName", runningLogBaseInfo.getRunningLogName());
        infoMap.put("shouldAttendance", runningLogBaseInfo.getShouldAttendance() + "");
        infoMap.put("weather", runningLogBaseInfo.getWeather());
        runLogReq.setRunningLog(infoMap);
    }

    /**
     * Copies each generating-capacity row into a request bean in the same order; an empty list
     * produces an empty list, never null. Adding the bean before filling it is fine because the
     * list holds the same object.
     */
    private void updateGenerating(NewRunLogReq runLogReq, List<RunningLogPowerBean.DataBean.PowerInfoListBean> powerInfoList) {
        List<NewRunLogReq.PowerInfosBean> list = new ArrayList<>();
        for (RunningLogPowerBean.DataBean.PowerInfoListBean powerInfoListBean : powerInfoList) {
            NewRunLogReq.PowerInfosBean powerInfosBean = new NewRunLogReq.PowerInfosBean();
            list.add(powerInfosBean);
            powerInfosBean.setAssemblyCapacity(powerInfoListBean.getAssemblyCapacity());
            powerInfosBean.setCurrentProductPower(powerInfoListBean.getCurrentProductPower());
            powerInfosBean.setMonthlyProductPower(powerInfoListBean.getMonthlyProductPower());
            powerInfosBean.setRegion(powerInfoListBean.getRegion());
            powerInfosBean.setTotalProductPower(powerInfoListBean.getTotalProductPower());
        }
        runLogReq.setPowerInfos(list);
    }

    /**
     * Copies each outage row's site, start, end and influence power into the request's
     * power-failure list.
     */
    private void updatePowerFailure(NewRunLogReq runLogReq, List<RunningLogOverhaulBean.DataBean.PowerFailureInfoListBean> noPowerList) {
        List<NewRunLogReq.PowerFailureInfosBean> list = new ArrayList<>();
        for (RunningLogOverhaulBean.DataBean.PowerFailureInfoListBean powerFailureInfoListBean : noPowerList) {
            NewRunLogReq.PowerFailureInfosBean powerFailureInfosBean = new NewRunLogReq.PowerFailureInfosBean();
            list.add(powerFailureInfosBean);
            powerFailureInfosBean.setSite(powerFailureInfoListBean.getSite());
            powerFailureInfosBean.setOutageStart(powerFailureInfoListBean.getOutageStart());
            powerFailureInfosBean.setOutageEnd(powerFailureInfoListBean.getOutageEnd());
            powerFailureInfosBean.setInfluencePower(powerFailureInfoListBean.getInfluencePower());
        }

        runLogReq.setPowerFailureInfos(list);
    }

    /**
     * Overhaul rows carry the same four fields as outage rows but go to the request's
     * normal-services list.
     */
    private void updateNormal(NewRunLogReq runLogReq, List<RunningNormalInfoBean.DataBean.NormalServicesInfoListBean> normalList) {
        List<NewRunLogReq.NormalServicesInfosBean> list = new ArrayList<>();
        for (RunningNormalInfoBean.DataBean.NormalServicesInfoListBean normalServicesInfoListBean : normalList) {
            NewRunLogReq.NormalServicesInfosBean normalServicesInfosBean = new NewRunLogReq.NormalServicesInfosBean();
            list.add(normalServicesInfosBean);
            normalServicesInfosBean.setSite(normalServicesInfoListBean.getSite());
            normalServicesInfosBean.setOutageStart(normalServicesInfoListBean.getOutageStart());
            normalServicesInfosBean.setOutageEnd(normalServicesInfoListBean.getOutageEnd());
            normalServicesInfosBean.setInfluencePower(normalServicesInfoListBean.getInfluencePower());
        }
        runLogReq.setNormalServicesInfos(list);
    }
    /**
     * Copies each equipment-loss row field by field into the request's device-loss list, keeping
     * the order.
     */
    private void updateEquip(NewRunLogReq runLogReq, List<RunningEquipmentBean.DataBean.DevLossInfoListBean> equipInfoLists) {
        List<NewRunLogReq.DevLossInfosBean> list = new ArrayList<>();
        for (RunningEquipmentBean.DataBean.DevLossInfoListBean devLossInfoListBean : equipInfoLists) {
            NewRunLogReq.DevLossInfosBean devLossInfosBean = new NewRunLogReq.DevLossInfosBean();
            list.add(devLossInfosBean);
            devLossInfosBean.setAppearDate(devLossInfoListBean.getAppearDate());
            devLossInfosBean.setDevID(devLossInfoListBean.getDevID());
            devLossInfosBean.setDevType(devLossInfoListBean.getDevType());
            devLossInfosBean.setFailureCause(devLossInfoListBean.getFailureCause());
            devLossInfosBean.setRepairTime(devLossInfoListBean.getRepairTime());
            devLossInfosBean.setSite(devLossInfoListBean.getSite());
            devLossInfosBean.setTotalInfluencePower(devLossInfoListBean.getTotalInfluencePower());
        }
        runLogReq.setDevLossInfos(list);
    }
    private void updateStationUpdate(NewRunLogReq runLogReq, List<RunningLogDefectBean.DataBean.DefectInfoListBean> rlStationDefectInfoLists) {
        List<NewRunLogReq.DefectInfosBean> list = new ArrayList<>();
        for (int i = 0; i < rlStationDefectInfoLists.size(); i++) {
            RunningLogDefectBean.DataBean.DefectInfoListBean defectInfoListBean = rlStationDefectInfoLists.get(i);
            NewRunLogReq.DefectInfosBean defectInfosBean = new NewRunLogReq.DefectInfosBean();
            list.add(defectInfosBean);
            defectInfosBean.setSite(defectInfoListBean.getSite());
            defectInfosBean.setDefects(defectInfoListBean.getDefects());
            defectInfosBean.setMethod(defectInfoListBean.getMethod());
            // A null or empty defect picture is sent as "", so the field still appears in the JSON
            // instead of being dropped.
            if (hasText(defectInfoListBean.getDefectPic())) {
                defectInfosBean.setDefectPic(defectInfoListBean.getDefectPic());
            } else {
                defectInfosBean.setDefectPic("");
            }
        }
        runLogReq.setDefectInfos(list);
    }

    private boolean hasText(String url) {
        // True only for a non-null, non-empty string, since TextUtils.isEmpty covers both cases.
        if (!TextUtils.isEmpty(url)) {
            return true;
        }
        return false;
    }
    /**
     * Called only after no other-info row holds a local file, so each picture sent is the stored
     * answer or empty; as with defects, a missing picture becomes "".
     */
    private void updateOtherUpdate(NewRunLogReq runLogReq, List<RunningLogOtherBean.DataBean.OtherInfoListBean> rlOtherInfoLists) {
        List<NewRunLogReq.OtherInfosBean> list = new ArrayList<>();
        for (int i = 0; i < rlOtherInfoLists.size(); i++) {
            RunningLogOtherBean.DataBean.OtherInfoListBean otherInfoListBean = rlOtherInfoLists.get(i);
            NewRunLogReq.OtherInfosBean otherInfosBean = new NewRunLogReq.OtherInfosBean();
            list.add(otherInfosBean);
            otherInfosBean.setIllustration(otherInfoListBean.getIllustration());
            if (hasText(otherInfoListBean.getOtherPic())) {
                otherInfosBean.setOtherPic(otherInfoListBean.getOtherPic());
            } else {
                otherInfosBean.setOtherPic( "");
            }
        }
        runLogReq.setOtherInfos(list);
    }


    @Override
    protected void onDestroy() {
        // Detaches the presenter and clears the field; the null check makes a repeated call do
        // nothing.
        super.onDestroy();
        if (newRunningLogPresenter != null) {
            newRunningLogPresenter.onViewDetached();
            newRunningLogPresenter = null;
        }
    }

    @Override
    public void onBackPressed() {
        if (runningLogId == -1){
            backClick();
        }else {
            finish();
        }
    }
}
