/*
 * Creates or edits a non-electrical defect ticket: the form collects the station, defect fields,
 * level, occurrence date and one compressed photo, then hands off to a commit screen before
 * saving. onCreate reads the intent extras before base setup runs. It prefills the form from a
 * passed detail, or asks the presenter for the detail and workflow when a process id is given.
 * Station picking, photo capture or album choice and the commit screen all return through
 * onActivityResult. The commit result sends the data to the presenter's modify or submit call, and
 * the presenter's callbacks (submitSuccess, loadPicture, onFileDelete, loadWorkFlow) update shared
 * state such as mFilePath, failSize and mDelPic.
 */
package com.galtevel.icleanpower.view.maintaince.defects;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v7.widget.LinearLayoutManager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.galtevel.icleanpower.R;
import com.galtevel.icleanpower.bean.FillterMsg;
import com.galtevel.icleanpower.bean.defect.DefectDetail;
import com.galtevel.icleanpower.bean.defect.ProcessReq;
import com.galtevel.icleanpower.bean.defect.WorkFlowBean;
import com.galtevel.icleanpower.bean.station.StationListBeanForPerson;
import com.galtevel.icleanpower.presenter.maintaince.defect.NewDefectPresenter;
import com.galtevel.icleanpower.utils.TimeUtils;
import com.galtevel.icleanpower.utils.ToastUtil;
import com.galtevel.icleanpower.utils.Utils;
import com.galtevel.icleanpower.utils.customview.ContainsEmojiEditText;
import com.galtevel.icleanpower.utils.customview.MyRecyclerView;
import com.galtevel.icleanpower.view.BaseActivity;
import com.galtevel.icleanpower.view.CustomViews.pickerview.TimePickerView;
import com.galtevel.icleanpower.view.maintaince.defects.picker.station.StationBean;
import com.galtevel.icleanpower.view.maintaince.defects.picker.worker.ImageBrowseActivity;
import com.galtevel.icleanpower.view.maintaince.monitor.MonitorActivity;
import com.galtevel.icleanpower.view.stationmanagement.ResDomainSelectActivity;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

public class NewNonElectricalDefectActivity extends BaseActivity<NewDefectPresenter> implements INewDefectView, View.OnClickListener, View.OnLongClickListener {

    /**
     * Set from the "isModify" extra; besides the title, it shows the filing button, lets the back
     * and takeover operations run, and makes the commit result call modifyDefect instead of
     * submitDefect.
     */
    private boolean isModify = false; //非电气新建和修改缺陷单
    /**
     * When set, a picture loaded from the server is discarded and the workflow list stays empty,
     * so the copy starts with no attachment or history.
     */
    private boolean isCopy = false; //非电气复制缺陷单
    private RelativeLayout rlStaionName; //选择电站名布局
    private ContainsEmojiEditText etStationName; //电站名称
    private ContainsEmojiEditText etFlawName; //缺陷名称
    private ContainsEmojiEditText etFlawType;//故障类型
    private ContainsEmojiEditText etDeviceModel;//设备型号及版本
    private ContainsEmojiEditText etFlawDescription;//缺陷描述
    private ContainsEmojiEditText etFlawReason;//原因分析
    private ContainsEmojiEditText etFlawStep;//控制措施
    private com.galtevel.icleanpower.utils.customview.SelectPicPopupWindow popupWindow; //底部弹出照片选择框
    private SelectFlawLevelPopupWindow selectFlawLevelPopupWindow;//底部弹出缺陷等级选择
    public static final int TAKE_PHOTO = 5001;
    public static final int CHOOSE_PHOTO = 5002;
    /**
     * URI handed to the camera as EXTRA_OUTPUT so the shot is written to the file getFile chose.
     */
    private Uri mFileUri;
    /**
     * Attachment file id taken from the loaded detail; its suffix decides whether it is shown as a
     * picture or as a name.
     */
    private String mFileName;
    /**
     * Path of the current picture; null means there is none, so tapping the picture opens the
     * chooser instead of the image browser; it is saved in instance state so a camera result after
     * recreation still finds the file.
     */
    private String mFilePath;
    /**
     * Byte count of the last compressed picture, measured in compress and checked by entireInfo;
     * reset to 0 when the picture is deleted.
     */
    private long failSize;
    private String dir;
    private ImageView mImageView;
    /**
     * Holds a grade key "1" to "4" matching flawLevelMap, while tvFlawLevel shows the label for
     * it.
     */
    private String flawLevel; //缺陷等级
    private TextView tvFlawLevel; //选择缺陷等级
    private TextView tvHappanTime; //缺陷发生时间
    private TextView numOfDescription;
    private TextView numOfReason;
    private TextView numOfStep;
    private TextView tvAttachName; //已有附件名称
    private Button btSubmiting; //提交缺陷单
    private Button btFilling;  //静默缺陷单（保存至待处理）
    private Button btHandOver; //非电气保存至首页未接收工作

    /**
     * Comes from the "detail" extra or from the presenter through setData; on a modify commit it
     * is updated in place and sent to modifyDefect.
     */
    private DefectDetail detail;
    /**
     * Defect id as text, set only in setData; a non-null value allows server-side attachment
     * deletion in modify mode.
     */
    private String dfId;
    private MyRecyclerView new_work_flow;//部件流转信息
    /**
     * Adapter shared with the detail screen, backed by flowList, which loadWorkFlow refills.
     */
    private DefectDetailActivity.WorkFlowAdapter mAdapter;

    /**
     * Request code for the commit screen; its OK result triggers the actual save.
     */
    public static final int SUBMIT = 6003;
    /**
     * When present, onCreate fetches the detail and workflow for this process; it is also passed
     * to the commit screen.
     */
    private String procId;
    /**
     * Built once on the first picker call and reused; each call still rebuilds the view from it.
     */
    private TimePickerView.Builder builder;
    private TimePickerView dayTimePickerView;
    private final int REQ_CODE_DOMAIN_SELECT = 0x10;
    /**
     * Alarm ids from the intent, passed unchanged to both the modify and the new-submit paths.
     */
    private List<String> alarmIds = new ArrayList<>();
    /**
     * Replaced in parseIntent by the "alarmTypeId" extra, which is null when the intent lacks that
     * extra.
     */
    private String alarmType = "";
    @Override
    protected NewDefectPresenter setPresenter() {
        return new NewDefectPresenter();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The level map and the intent fields are filled before super.onCreate, so they are ready
        // before the base class setup runs.
        initLevelMap();
        parseIntent();
        super.onCreate(savedInstanceState);
        // Restores the camera target path so a TAKE_PHOTO result arriving after recreation can
        // still be compressed.
        if (savedInstanceState != null) {
            mFilePath = savedInstanceState.getString("mFilePath");
        }
        // A detail passed in the intent fills the form at once; with a procId the presenter fetch
        // below also runs, and its setData call overwrites the form when it arrives.
        if (detail != null){
            setData(detail);
        }
        if (procId != null) {
            presenter.getDefectDetail(procId);
            presenter.requestWorkFlow(procId);
        }
    }
    /**
     * Maps a grade key to the label shown in tvFlawLevel; setData uses it, so a grade of "2" shows
     * the second label, and an empty or unknown grade yields null text.
     */
    private Map<String,String> flawLevelMap = new HashMap<>();
    private void initLevelMap() {
        flawLevelMap.put("1","一类");
        flawLevelMap.put("2","二类");
        flawLevelMap.put("3","三类");
        flawLevelMap.put("4","四类");
    }

    /**
     * Copies the launch extras into fields; with no intent the defaults stay in place.
     */
    private void parseIntent() {
        Intent intent = getIntent();
        if (intent == null) return;
        isModify = intent.getBooleanExtra("isModify", false);
        detail = (DefectDetail) intent.getSerializableExtra("detail");
        procId = intent.getStringExtra("procId");
        isCopy = intent.getBooleanExtra("isCopy", false);
        // The list is cleared before refilling so a repeated call cannot duplicate ids; the null
        // check avoids adding a missing extra.
        alarmIds.clear();
        if(intent.getStringArrayListExtra("alarmIds") != null){
            alarmIds.addAll(intent.getStringArrayListExtra("alarmIds"));
        }
        alarmType = intent.getStringExtra("alarmTypeId");
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("mFilePath", mFilePath);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_new_non_electrical_defect;
    }

    @Override
    protected void initView() {
        // The title depends only on isModify; copy mode uses the new-ticket title unless isModify
        // is also set.
        arvTitle.setText(isModify ? "修改缺陷单(非电气)" : "新增缺陷单(非电气)");
        //得到电站名布局
        rlStaionName = (RelativeLayout) findViewById(R.id.rl_dev_name);
        rlStaionName.setOnClickListener(this);
        //得到电站名
        etStationName = (ContainsEmojiEditText) findViewById(R.id.et_station_name);
        etStationName.setOnClickListener(this);
        etFlawType = (ContainsEmojiEditText) findViewById(R.id.et_flaw_type);
        //得到缺陷名称
        etFlawName = (ContainsEmojiEditText) findViewById(R.id.et_flaw_name);
        //得到设备型号版本
        etDeviceModel = (ContainsEmojiEditText) findViewById(R.id.et_device_model);
        //缺陷描述
        etFlawDescription = (ContainsEmojiEditText) findViewById(R.id.et_flaw_description);
        etFlawDescription.addTextChangedListener(descriptionWatcher);

        numOfDescription = (TextView) findViewById(R.id.number_of_description_text);
        numOfReason = (TextView) findViewById(R.id.number_of_reason_text);
        numOfStep = (TextView) findViewById(R.id.number_of_step_text);
        etFlawReason = (ContainsEmojiEditText) findViewById(R.id.et_flaw_reason);
        etFlawReason.addTextChangedListener(reasonWatcher);

        etFlawStep = (ContainsEmojiEditText) findViewById(R.id.et_flaw_step);
        etFlawStep.addTextChangedListener(stepWatcher);

        tvFlawLevel = (TextView) findViewById(R.id.tv_flaw_level);
        tvFlawLevel.setOnClickListener(this);

        tvHappanTime = (TextView) findViewById(R.id.tv_happan_time);
        tvHappanTime.setOnClickListener(this);
        mImageView = (ImageView) findViewById(R.id.flaw_pic);
        mImageView.setOnClickListener(this);
        mImageView.setOnLongClickListener(this);
        mImageView.setImageResource(R.drawable.ic_add_pic);
        // Read-only history list; its adapter shares flowList, so loadWorkFlow only has to change
        // that list and notify.
        new_work_flow = (MyRecyclerView) findViewById(R.id.new_work_flow);
        mAdapter = new DefectDetailActivity.WorkFlowAdapter(flowList, this);
        new_work_flow.setLayoutManager(new LinearLayoutManager(this));
        new_work_flow.setAdapter(mAdapter);
        tvAttachName = (TextView) findViewById(R.id.tv_attach_name);
        tvAttachName.setOnLongClickListener(this);
        tvAttachName.setOnClickListener(this);
        // Both popups take this activity as their click listener, so their buttons (camera, album,
        // level 1 to 4) arrive in onClick below.
        popupWindow = new com.galtevel.icleanpower.utils.customview.SelectPicPopupWindow(this,this);
        selectFlawLevelPopupWindow = new SelectFlawLevelPopupWindow(this,this);

        btSubmiting = (Button) findViewById(R.id.bt_submiting);
        btSubmiting.setOnClickListener(this);
        btFilling = (Button) findViewById(R.id.bt_filing);
        btFilling.setOnClickListener(this);
        btHandOver = (Button) findViewById(R.id.btn_handover);
        btHandOver.setOnClickListener(this);
        // The filing button is only revealed in modify mode; the handover button is always visible
        // but acts only in modify mode.
        if(isModify){
            btFilling.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Single click dispatcher for the form views and the popup buttons registered in initView.
     */
    @Override
    public void onClick(View view) {
        int viewId = view.getId();
        switch (viewId) {
            case R.id.tv_happan_time:
                showTimePickerView((TextView) view);
                break;
            case R.id.tv_flaw_level:
                showFlawLevel();
                break;
            // Each level button stores the key and the matching label, e.g. tv_level3 sets "3" and
            // the third label; these must stay in step with flawLevelMap, which setData uses.
            case R.id.tv_level1:
                selectFlawLevelPopupWindow.dismiss();
                flawLevel = "1";
                tvFlawLevel.setText("一类");
                break;
            case R.id.tv_level2:
                selectFlawLevelPopupWindow.dismiss();
                flawLevel = "2";
                tvFlawLevel.setText("二类");
                break;
            case R.id.tv_level3:
                selectFlawLevelPopupWindow.dismiss();
                flawLevel = "3";
                tvFlawLevel.setText("三类");
                break;
            case R.id.tv_level4:
                selectFlawLevelPopupWindow.dismiss();
                flawLevel = "4";
                tvFlawLevel.setText("四类");
                break;
            case R.id.tv_left:
                showExitDialog();
                break;
            // Submit sends the "submit" operation; the filing and handover buttons send "back" and
            // "takeover", and do nothing outside modify mode.
            case R.id.bt_submiting:
                submitDefect("submit");
                break;
            case R.id.bt_filing:
                if (isModify) {
                    submitDefect("back");
                }
                break;
            case R.id.btn_handover:
                 if (isModify) {
                     submitDefect("takeover");
                 }
                break;
            case R.id.flaw_pic:
                // getCurrentFocus may return null when no view has focus, and the keyboard is then
                // left as it is.
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                View focused = getCurrentFocus();
                if (focused != null) {
                    imm.hideSoftInputFromWindow(focused.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                }
                if (mFilePath == null) {
                    popupWindow.showAtLocation((View) findViewById(R.id.rl_flaw_bottom), Gravity.CENTER_HORIZONTAL, 0, 0);
                } else {
                    ArrayList<String> urls = new ArrayList<>();
                    urls.add("file://" + mFilePath);
                    ImageBrowseActivity.startActivity(this, urls, 0);
                }
                break;
            case R.id.bt_pop_camera:
                popupWindow.dismiss();
                // getFile also sets mFilePath, so when the camera returns RESULT_OK the path
                // already names the new photo.
                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                mFileUri = Uri.fromFile(getFile());
                intent.putExtra(MediaStore.EXTRA_OUTPUT, mFileUri);
                startActivityForResult(intent, TAKE_PHOTO);
                break;
            case R.id.bt_pop_album:
                popupWindow.dismiss();
                // The album returns a content URI; its file path is looked up in onActivityResult.
                startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), CHOOSE_PHOTO);
                break;
            // Both the station row and its text field open the station picker.
            case R.id.rl_dev_name:
            case R.id.et_station_name:
                chooseStation();
                break;
        }
    }

    /**
     * Runs entireInfo first, then opens the commit screen with the chosen operation, the process
     * id and the station id kept in the station field's tag; nothing is saved until that screen
     * returns SUBMIT with RESULT_OK.
     */
    private void submitDefect(String send) {
        if (entireInfo()) {
            Intent intent = new Intent();
            intent.putExtra("proc", "defectWrite");
            intent.putExtra("operation", send);
            intent.putExtra("procId", procId);
            intent.putExtra("electricType", "1");
            intent.putExtra("procKey", "defect");
            intent.putExtra("stationCode", (String) etStationName.getTag());
            intent.setClass(NewNonElectricalDefectActivity.this, DefectCommitActivity.class);
            startActivityForResult(intent, SUBMIT);
        }
    }

    /**
     * Shows a live character count under the description, e.g. 12 typed characters display
     * "(12/1000)"; the 1000 is only shown, no limit is enforced in these watchers.
     */
    private TextWatcher descriptionWatcher = new TextWatcher() {
        private String nums;
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            nums = "(" + charSequence.toString().length() + "/1000)";
            numOfDescription.setText(nums);
        }

        @Override
        public void afterTextChanged(Editable editable) {

        }
    };
    /**
     * Same counter as descriptionWatcher, applied to the cause analysis field.
     */
    private TextWatcher reasonWatcher = new TextWatcher() {
        private String nums;

        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            nums = "(" + charSequence.toString().length() + "/1000)";
            numOfReason.setText(nums);
        }

        @Override
        public void afterTextChanged(Editable editable) {

        }
    };
    /**
     * Same counter as descriptionWatcher, applied to the control measures field.
     */
    private TextWatcher stepWatcher = new TextWatcher() {
        private String nums;

        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            nums = "(" + charSequence.toString().length() + "/1000)";
            numOfStep.setText(nums);
        }

        @Override
        public void afterTextChanged(Editable editable) {

        }
    };
    /**
     * Checks the required fields in a fixed order (description, reason, measures, name, level,
     * time, station) and stops at the first empty one with a toast.
     */
    private boolean entireInfo() {
        if (TextUtils.isEmpty(etFlawDescription.getText())) {
            Toast.makeText(this, R.string.description_cannot_be_blank, Toast.LENGTH_SHORT).show();
            return false;
        } else if (TextUtils.isEmpty(etFlawReason.getText())) {
            Toast.makeText(this, "原因分析不能为空", Toast.LENGTH_SHORT).show();
            return false;
        } else if (TextUtils.isEmpty(etFlawStep.getText())) {
            Toast.makeText(this, "控制措施不能为空", Toast.LENGTH_SHORT).show();
            return false;
        } else if (TextUtils.isEmpty(etFlawName.getText())) {
            Toast.makeText(this, "缺陷名称不能为空", Toast.LENGTH_SHORT).show();
            return false;
        } else if (TextUtils.isEmpty(tvFlawLevel.getText())) {
            Toast.makeText(this, "缺陷级别不能为空", Toast.LENGTH_SHORT).show();
            return false;
        } else if (TextUtils.isEmpty(tvHappanTime.getText())) {
            Toast.makeText(this, "发生时间不能为空", Toast.LENGTH_SHORT).show();
            return false;
        } else if (TextUtils.isEmpty(etStationName.getText())) {
            Toast.makeText(this, R.string.station_name_not_null, Toast.LENGTH_SHORT).show();
            return false;
        }else {
            // Picture size check: when the formatted size ends in K with a number above 500, e.g.
            // "620.5K", or ends in M or G, the picture is recompressed and false is returned, so
            // the user must submit again once compress has updated failSize; "480K" passes.
            String fileSize = Utils.formetFileSize(failSize);
            if (fileSize.endsWith("K")){
                if(Double.parseDouble(fileSize.split("K")[0]) > 500){
                    Toast.makeText(NewNonElectricalDefectActivity.this,R.string.not_more_than_500,Toast.LENGTH_SHORT).show();
                    compress(mFilePath);
                    return false;
                }
            }else if (fileSize.endsWith("M") || fileSize.endsWith("G")){
                Toast.makeText(NewNonElectricalDefectActivity.this,R.string.not_more_than_500,Toast.LENGTH_SHORT).show();
                compress(mFilePath);
                return false;
            }
        }
        return true;
    }

    /**
     * Shows the level popup; the chosen level comes back through onClick.
     */
    public void showFlawLevel() {

        selectFlawLevelPopupWindow.showAtLocation((View) findViewById(R.id.rl_flaw_bottom), Gravity.CENTER_HORIZONTAL, 0, 0);
    }
    /**
     * Passed to the station picker and replaced by the one it returns, so the previous selection
     * is carried into the next pick.
     */
    private StationListBeanForPerson stationListBeanForPerson = new StationListBeanForPerson();
    public void chooseStation() {
        Intent intent = new Intent(this, ResDomainSelectActivity.class);
        intent.putExtra("stationList", stationListBeanForPerson);
        intent.putExtra("onlyStation", true);
        startActivityForResult(intent, REQ_CODE_DOMAIN_SELECT);
    }
    /**
     * Long-press deletes the picture or the attachment after confirmation; both cases return true
     * so the event is consumed and no click follows.
     */
    @Override
    public boolean onLongClick(View view) {
        switch (view.getId()) {
            case R.id.flaw_pic:
                if (mFilePath != null) {
                    new AlertDialog.Builder(this)
                            .setTitle(R.string.delete_picture)
                            .setPositiveButton(getResources().getString(R.string.confirm), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    // A picture that came from the server (mDelPic) in modify mode
                                    // with a known id is deleted through the presenter; any other
                                    // picture is only cleared locally by calling onFileDelete with
                                    // success.
                                    if (dfId != null && isModify && mDelPic) {
                                        presenter.deleteAttachment(dfId);
                                    } else {
                                        onFileDelete(true);
                                    }

                                }
                            }).setNegativeButton(R.string.cancel_defect, null)
                            .show();
                }
                return true;
            // The dialog is shown even with no attachment; outside modify mode, or without an id,
            // it only swaps the name view back to the picture view.
            case R.id.tv_attach_name:
                new AlertDialog.Builder(this)
                        .setTitle(getString(R.string.delete_attachment_confirmed))
                        .setPositiveButton(getResources().getString(R.string.confirm), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                if (dfId != null && isModify) {
                                    presenter.deleteAttachment(dfId);
                                } else {
                                    tvAttachName.setVisibility(View.GONE);
                                    mImageView.setVisibility(View.VISIBLE);
                                }

                            }
                        })
                        .setNegativeButton(R.string.cancel_defect, null)
                        .show();
                return true;
        }
        return false;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Album result: queries the DATA column of the returned URI for a file path; with no row
        // or column mFilePath keeps its old value, and the cursor is closed either way.
        if (requestCode == CHOOSE_PHOTO && resultCode == RESULT_OK && data != null) { //选择相册照片
            Uri uri = data.getData();
            String[] projection = {MediaStore.Images.Media.DATA};
            Cursor cursor = getContentResolver().query(uri, projection, null, null, null);
            if (cursor != null) {
                int columnIndex = cursor.getColumnIndex(projection[0]);
                if (cursor.moveToFirst() && columnIndex >= 0) {
                    mFilePath = cursor.getString(columnIndex);
                    compress(mFilePath);
                }
                cursor.close();
            }
        } else if (requestCode == TAKE_PHOTO && resultCode == RESULT_OK) { //照相机拍摄
            // Camera success: mFilePath was set by getFile before the capture, or restored from
            // saved state.
            compress(mFilePath);
        } else if(requestCode == TAKE_PHOTO && resultCode == RESULT_CANCELED){
            mFilePath = null;
        }else if (requestCode == REQ_CODE_DOMAIN_SELECT) {//从选择站跳回来
            if (data != null) {
                stationListBeanForPerson = (StationListBeanForPerson) data.getSerializableExtra("stationList");
                etStationName.setText("");
                etStationName.setTag(null);
                for (StationBean stationBean : stationListBeanForPerson.getStationBeans()) {
                    if ("true".equals(stationBean.getCheck())) {
                        etStationName.setText(stationBean.getName());
                        etStationName.setTag(stationBean.getId());
                    }
                }
            }
        }else if(requestCode == SUBMIT && resultCode == RESULT_OK) { //缺陷工单流转提交之后
            if (data == null) { return; }
            ProcessReq.Process process = (ProcessReq.Process) data.getSerializableExtra("process");
            if (isModify) {
                detail.setFaultType(etFlawType.getText().toString());
                detail.setAlarmName(etFlawName.getText().toString());
                detail.setDeviceVersion(etDeviceModel.getText().toString());
                detail.setDefectDesc(etFlawDescription.getText().toString().trim());
                detail.setDefectGrade(flawLevel);
                detail.setDefectGradeSelect(flawLevel);
                detail.setFindTime(selectedTime);
                detail.setCauseAnalysis(etFlawReason.getText().toString());
                detail.setControlMeasures(etFlawStep.getText().toString());
                detail.setSName(etStationName.getText().toString());
                detail.setSId((String) etStationName.getTag());
                detail.setAlarmIds(alarmIds);
                detail.setAlarmType(alarmType);
                presenter.modifyDefect(detail, process);
            } else {
                process.setProcId("");
                presenter.submitDefect(etFlawName.getText().toString(), etStationName.getText().toString(), (String) etStationName.getTag(),
                        tvHappanTime.getText().toString(), etFlawType.getText().toString(), etDeviceModel.getText().toString(),
                        etFlawReason.getText().toString(), etFlawStep.getText().toString(), flawLevel, "", etFlawDescription.getText().toString(),
                        process,alarmIds,alarmType);
            }
        }
    }

    /**
     * Defaults to now and is replaced by the picker or by the loaded detail's find time; it also
     * seeds the picker's initial date.
     */
    private long selectedTime = System.currentTimeMillis();

    /**
     * Opens a date-only picker limited to 1 January 2000 through now; the chosen date updates
     * selectedTime and the given TextView's text.
     */
    public void showTimePickerView(final TextView tv) {
        Calendar startDate = Calendar.getInstance();
        // Calendar months start at 0, so 0 is January.
        startDate.set(2000, 0, 1, 0, 0, 0);
        if (builder == null) {
            // The listener keeps the TextView from the first call; later calls reuse the builder,
            // so they write to that same view.
            builder = new TimePickerView.Builder(this, new TimePickerView.OnTimeSelectListener() {
                @Override
                public void onTimeSelect(Date date, View v) {
                    Log.e("TAG", "v" + v);
                    selectedTime = date.getTime();
                    tv.setText(TimeUtils.millis2String(selectedTime,TimeUtils.DEFAULT_FORMAT_YYMMDD));
                }
            })
                    .setTitleText(this.getResources().getString(R.string.choice_time))
                    .setTitleColor(Color.BLACK)
                    .setCancelColor(Color.parseColor("#FF9933"))
                    .setSubmitColor(Color.parseColor("#FF9933"))
                    .setRangDate(startDate, Calendar.getInstance())
                    .setTextColorCenter(Color.parseColor("#FF9933"))
                    .setOutSideCancelable(true)
                    .isCyclic(true)
                    .isDialog(true)
                    .setSubmitText(this.getResources().getString(R.string.confirm))
                    .setCancelText(this.getResources().getString(R.string.cancel))
                    .setLabel("", "", "", "", "", "");
        }
        Calendar selectedDate = Calendar.getInstance();
        selectedDate.setTimeInMillis(selectedTime);
        // The type flags enable year, month and day and hide hour, minute and second.
        dayTimePickerView = builder.setType(new boolean[]{true, true, true, false, false, false})
                .setTextXOffset(0, 0, 0, 0, 0, 0)
                .build();
        dayTimePickerView.setDate(selectedDate);
        dayTimePickerView.show();
    }

    /**
     * Compresses the picture asynchronously with Luban; on success the compressed file replaces
     * mFilePath, a 120 by 120 preview is shown and failSize is measured for the entireInfo check.
     */
    private void compress(final String path) {

        Luban.get(NewNonElectricalDefectActivity.this)
                .load(new File(path))
                .setCompressListener(new OnCompressListener() {
                    @Override
                    public void onStart() {
                        Toast.makeText(NewNonElectricalDefectActivity.this, getString(R.string.wait_for_images_compressed), Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onSuccess(File file) {
                        mFilePath = file.getAbsolutePath();
                        Picasso.with(NewNonElectricalDefectActivity.this).load("file://" + mFilePath).resize(120, 120).config(Bitmap.Config.RGB_565).into(mImageView);
                        FileInputStream fis = null;
                        try {
                            if (file.exists()){
                                fis = new FileInputStream(file);
                                // available() on a fresh stream is used as the file's byte count.
                                failSize = fis.available();
                            }else {
                                // A missing result file is created empty; if that fails the method
                                // returns without the success toast, and I/O errors are ignored
                                // apart from closing the stream.
                                boolean isCreateSuccess = file.createNewFile(); //创建文件
                                if (!isCreateSuccess) { //判断是否创建成功
                                    return;
                                }
                            }

                            Toast.makeText(NewNonElectricalDefectActivity.this, getString(R.string.image_compression_succeeded), Toast.LENGTH_SHORT).show();
                        } catch (FileNotFoundException e) {

                    } catch (IOException e) {

                    } finally {
                        try {
                            if (fis != null) {
                                fis.close();
                            }
                        } catch (IOException e) {
                        }
                    }
                    }

                    @Override
                    public void onError(Throwable e) {
                        Toast.makeText(NewNonElectricalDefectActivity.this, getString(R.string.pic_compress_failed), Toast.LENGTH_SHORT).show();
                    }
                }).launch();
    }

    /**
     * Names the camera target "<millis>_defect.jpg" in the picture folder and records its path in
     * mFilePath as a side effect.
     */
    private File getFile() {
        String fileName;
        long time = System.currentTimeMillis();
        fileName = time + "_defect.jpg";
        File dirFile = getDirFile();
        File file = new File(dirFile, fileName); //创建文件
        mFilePath = file.getAbsolutePath();
        return file;
    }

    /**
     * 获取照片文件夹
     */
    private File getDirFile() {
        // Uses external storage when it is mounted, else the app cache, under a fixed three-level
        // subfolder; returns null when the folder neither exists nor can be created.
        String rootPath;
        String directoryPath;
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            rootPath = Environment.getExternalStorageDirectory().getAbsolutePath();
        } else {
            rootPath = getCacheDir().getAbsolutePath();
        }
        directoryPath = rootPath + File.separator + "iCleanPower" + File.separator + "Picture" + File.separator + "Defects"; //照片的文件夹
        Log.i("create file is", directoryPath); //目标文件夹
        File dirFile = new File(directoryPath);
        boolean isDirectoryCreated = dirFile.exists(); //目标文件是否存在
        if (!isDirectoryCreated) {
            isDirectoryCreated = dirFile.mkdirs(); //创建文件
        }
        if (!isDirectoryCreated) {
            return null;
        }
        return dirFile;
    }

    /**
     * The back key is consumed and routed to the same exit confirmation as the title's left
     * button.
     */
    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                showExitDialog();
                return true;
            default:
        }
        return super.onKeyUp(keyCode, event);
    }

    /**
     * Confirming finishes the screen and drops the unsaved form; cancel only dismisses.
     */
    private void showExitDialog(){
        new AlertDialog.Builder(this)
                .setTitle(R.string.sure_exit_str)
                .setPositiveButton(getResources().getString(R.string.confirm), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        finish();
                    }
                })
                .setNegativeButton(R.string.cancel_defect, null)
                .show();
    }
    /**
     * After a successful save: uploads the current picture when the server returned a non-empty
     * id, sends the defect-list and monitor refresh broadcasts, then returns RESULT_OK and
     * finishes.
     */
    @Override
    public void submitSuccess(String defectId) {

        ToastUtil.showMessage(getString(R.string.submit_ok));
        if (defectId != null && !"".equals(defectId)) {
            if (mFilePath != null) {
                presenter.uploadAttachment(mFilePath, defectId);
            }
        }
        sendBroadcast(new Intent("DefectsUpdate"));
        Intent intent = new Intent();
        FillterMsg fillterMsg = new FillterMsg();
        fillterMsg.setType("Fresh");
        intent.putExtra("fillter",fillterMsg);
        intent.setAction(MonitorActivity.ACTION_FILLTER_MSG);
        sendBroadcast(intent);
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void submitFailed() {
        Toast.makeText(NewNonElectricalDefectActivity.this, getString(R.string.submission_failed_retry), Toast.LENGTH_SHORT).show();
    }

    /**
     * Called with the downloaded attachment path; null hides the picture and reports the failure.
     */
    @Override
    public void loadPicture(String filePath) {
        if (filePath == null) {
            mImageView.setVisibility(View.GONE);
            Toast.makeText(this, getString(R.string.attachment_images_load_failed), Toast.LENGTH_SHORT).show();
        } else {
            mFilePath = filePath;
            // Copy mode discards the loaded picture so the copy needs its own; mDelPic marks the
            // picture as server-side so long-press deletion goes through the presenter.
            if (isCopy) {
                mFilePath = null;
                mImageView.setImageResource(R.drawable.ic_add_pic);
            } else {
                Picasso.with(this).load("file://" + filePath).into(mImageView);
            }
            mDelPic =true;
        }
    }

    /**
     * Fills the form from a detail and keeps it for later modification; it touches the views found
     * in initView, so it must run after they exist.
     */
    @Override
    public void setData(DefectDetail detail) {
        this.detail = detail;
        this.dfId = detail.getDefectId() + "";
        flawLevel = detail.getDefectGrade();
        selectedTime = detail.getFindTime();
        etFlawName.setText(dealNullString(detail.getAlarmName()));
        etFlawType.setText(dealNullString(detail.getFaultType()));
        etStationName.setText(dealNullString(detail.getSName()));
        etStationName.setTag(detail.getSId());
        etDeviceModel.setText(dealNullString(detail.getDeviceVersion()));
        tvFlawLevel.setText(flawLevelMap.get(dealNullString(detail.getDefectGrade())));
        tvHappanTime.setText(TimeUtils.millis2String(detail.getFindTime()));
        etFlawDescription.setText(dealNullString(detail.getDefectDesc()));
        etFlawReason.setText(dealNullString(detail.getCauseAnalysis()));
        etFlawStep.setText(dealNullString(detail.getControlMeasures()));
        this.mFileName = detail.getFileId();
        if (this.mFileName != null) {
            tvAttachName.setText(mFileName);
            tvAttachName.setVisibility(View.VISIBLE);
            mImageView.setVisibility(View.GONE);
            // Attachment kind is chosen by suffix, case-insensitive: "site.JPG" gives "jpg", so a
            // placeholder is shown and the picture is fetched; "report.pdf" keeps the name view; a
            // name with no dot is compared whole.
            String[] picTypes = {"bmp", "jpg", "jpeg", "png", "gif"};
            String picSuffix = mFileName.substring(mFileName.lastIndexOf(".") + 1);
            for (int i = 0; i < picTypes.length; i++) {
                if (picTypes[i].equals(picSuffix.toLowerCase())) {
                    tvAttachName.setVisibility(View.GONE);
                    mImageView.setVisibility(View.VISIBLE);
                    mImageView.setImageResource(R.drawable.bg_no_pic);
                    presenter.getAttachment(mFileName, String.valueOf(detail.getDefectId()));
                    break;
                }
            }

        }
    }

    /**
     * Turns null or empty text into "" before it is placed in a field.
     */
    private String dealNullString(String str) {
        if (TextUtils.isEmpty(str)) {
            return "";
        }
        return str;
    }
    /**
     * True only while the shown picture was loaded from the server; set in loadPicture and cleared
     * on delete.
     */
    private boolean mDelPic =false;
    @Override
    public void onFileDelete(boolean isSuccess) {
        if (isSuccess) {
            mImageView.setImageResource(R.drawable.ic_add_pic);
            mFilePath = null;
            failSize = 0;
            mDelPic =false;
            Toast.makeText(this, getString(R.string.attachment_has_deleted), Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(this, getString(R.string.attachment_delete_faild_retry), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Backing list for mAdapter; it must stay the same instance because the adapter holds it.
     */
    private List<WorkFlowBean> flowList = new ArrayList<>();
    @Override
    public void loadWorkFlow(List<WorkFlowBean> list) {
        flowList.clear();
        if (isCopy) { //复制的缺陷没有流转信息
            return;
        }
        if (list != null) {
            flowList.addAll(list);
            mAdapter.notifyDataSetChanged();
        }
    }
}
