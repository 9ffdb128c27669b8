/*
 * Displays and edits the handling report for one defect, which arrives in the intent as "detail".
 * On create, the form is either filled with defaults or locked, depending on process state and
 * view mode. It then asks DefectReportPresenter for any saved report. Because both the query reply
 * and the save reply come back through getData, opTag tells them apart: a query reply fills the
 * form, and a save reply triggers the picture upload and closes the screen. NewDefectPresenter
 * downloads, uploads and deletes the attachment and reports back through loadPicture and
 * onFileDelete. mFilePath and failSize hold the current picture, and they are shared by the
 * capture, compression, viewing, deletion and save-check flows.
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
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.galtevel.icleanpower.R;
import com.galtevel.icleanpower.bean.BaseEntity;
import com.galtevel.icleanpower.bean.defect.DefectDetail;
import com.galtevel.icleanpower.bean.defect.DefectReportBean;
import com.galtevel.icleanpower.bean.defect.WorkFlowBean;
import com.galtevel.icleanpower.presenter.maintaince.defect.DefectReportPresenter;
import com.galtevel.icleanpower.presenter.maintaince.defect.NewDefectPresenter;
import com.galtevel.icleanpower.utils.LocalData;
import com.galtevel.icleanpower.utils.TimeUtils;
import com.galtevel.icleanpower.utils.ToastUtil;
import com.galtevel.icleanpower.utils.Utils;
import com.galtevel.icleanpower.utils.customview.SelectPicPopupWindow;
import com.galtevel.icleanpower.view.BaseActivity;
import com.galtevel.icleanpower.view.CustomViews.pickerview.TimePickerView;
import com.galtevel.icleanpower.view.maintaince.defects.picker.worker.ImageBrowseActivity;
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

/**
 * 设备缺陷处理报告单
 */
public class DeviceDefectReportActivity extends BaseActivity<DefectReportPresenter> implements View.OnClickListener,View.OnLongClickListener, IDefectReportView,INewDefectView {

    private EditText etNumber;
    private LinearLayout llLosePower;
    private View viewLose;
    private ImageView ivPic;
    private TextView tvBottom;
    private TextView tvHappenTime;
    private TextView tvHappenTimeEnd;
    private TextView tvTime;
    private EditText etProjectName;
    private EditText etDefectType;
    private EditText etDefectName;
    private EditText etHandleProcess;
    private EditText etPeople;
    private EditText etReason;
    private EditText etLossPower;
    private EditText etPrecautions;
    private SelectPicPopupWindow popupWindow;
    /**
     * getData reads this single field to decide how to treat a reply, so it is set just before
     * each request is sent.
     */
    private int opTag=1;//1，查询报告单；2，保存报告单
    /**
     * Set only when the camera is launched, where it becomes the capture output; nothing else here
     * reads it.
     */
    private Uri mFileUri;
    /**
     * Absolute path of the current picture, or null when there is none. It is set by getFile
     * before the camera starts, by the album cursor, by a successful compression and by
     * loadPicture, and it is cleared on camera cancel and on delete.
     */
    private String mFilePath;
    private DefectDetail detail;
    private TimePickerView.Builder builder;
    private TimePickerView dayTimePickerView;
    private TextView currentTextView;
    /**
     * Fixed at construction. It is the default end time and fill time, and the picker always opens
     * at it because selecting a time never updates it.
     */
    private long selectedTime= System.currentTimeMillis();
    /**
     * Byte count of the last compressed picture. It stays 0 until a compression succeeds and is
     * reset to 0 on delete, and canSave rejects the save when it is over 500K.
     */
    private long failSize;
    /**
     * Maps defect grade codes "1" to "4" to their labels; any other code maps to null.
     */
    private Map<String,String> typeMap=new HashMap<>();
    /**
     * Intent extra; the value "look" forces the read-only layout in initReportData.
     */
    private String defectType;
    /**
     * Defect id as text, used when the server-side attachment is deleted.
     */
    private String dfId;
    private NewDefectPresenter newDefectPresenter;
    private String mFileName;
    /**
     * True only after loadPicture has shown a server attachment, so that a long-press delete goes
     * to the server instead of just clearing the local picture.
     */
    private boolean mDelPic=false;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_device_defect_report;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The second presenter is created and attached before super.onCreate, so it is ready
        // before anything it serves runs.
        newDefectPresenter=new NewDefectPresenter();
        newDefectPresenter.onViewAttached(this);
        // Reads detail and defectType before initReportData and requestReportData use them.
        paraseIntent();
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            // The camera writes to the path chosen in getFile before this screen is left, so the
            // path is restored here. The 5001 result can then still compress it if the activity
            // was recreated meanwhile.
            mFilePath = savedInstanceState.getString("mFilePath");
        }
        initReportData();
        requestReportData();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("mFilePath", mFilePath);
    }

    @Override
    protected DefectReportPresenter setPresenter() {
        return new DefectReportPresenter();
    }

    @Override
    protected void initView() {
        arvTitle.setText("设备缺陷处理报告单");
        ivPic = (ImageView) findViewById(R.id.iv_pic);
        ivPic.setOnClickListener(this);
        ivPic.setOnLongClickListener(this);
        llLosePower = (LinearLayout) findViewById(R.id.ll_lose_power);
        viewLose = findViewById(R.id.view_lose);
        etNumber = (EditText) findViewById(R.id.et_number);
        tvBottom = (TextView) findViewById(R.id.tv_bottom);
        tvBottom.setOnClickListener(this);
        tvHappenTime = (TextView) findViewById(R.id.tv_happan_time);
        tvHappenTimeEnd = (TextView) findViewById(R.id.tv_happan_time_end);
        tvHappenTime.setOnClickListener(this);
        tvHappenTimeEnd.setOnClickListener(this);
        tvTime = (TextView) findViewById(R.id.tv_time);
        tvTime.setOnClickListener(this);
        etProjectName = (EditText) findViewById(R.id.et_project_name);
        etDefectType = (EditText) findViewById(R.id.et_defect_type);
        etDefectName = (EditText) findViewById(R.id.et_defect_name);
        etHandleProcess = (EditText) findViewById(R.id.et_handle_process);
        etReason = (EditText) findViewById(R.id.et_reason);
        etLossPower = (EditText) findViewById(R.id.et_loss_power);
        etPrecautions = (EditText) findViewById(R.id.et_precautions);
        etPeople = (EditText) findViewById(R.id.et_people);
        // This activity is passed in as the click listener, so the popup's camera and album
        // buttons land in the bt_pop_camera and bt_pop_album cases of onClick.
        popupWindow = new SelectPicPopupWindow(this, this);

    }

    //获取详情页提供的缺陷数据
    private void paraseIntent() {
        if (getIntent()!=null){
            detail= (DefectDetail) getIntent().getSerializableExtra("detail");
            defectType=getIntent().getStringExtra("defectType");
        }
        typeMap.put("1","一类");
        typeMap.put("2","二类");
        typeMap.put("3","三类");
        typeMap.put("4","四类");
    }

    private void requestReportData() {
        opTag=1;
        Map<String,String> map=new HashMap<>();
        // The id is converted to a string by concatenating it with "".
        map.put("defectId",detail.getDefectId()+"");
        presenter.queryReportData(map);
    }

    private void saveOrUpdateReport() {
        if (!canSave()){
            return;
        }
        // Marks the coming reply as a save result so that getData uploads the picture and closes
        // the screen.
        opTag=2;
        Map<String,String> map=new HashMap<>();
        map.put("sId",detail.getSId());
        map.put("defectId",detail.getDefectId()+"");
        map.put("defectCode",etNumber.getText().toString());
        map.put("sName",etProjectName.getText().toString());
        map.put("causeAnalysis",etReason.getText().toString());
        map.put("defectDesc",etHandleProcess.getText().toString());
        map.put("defectName",etDefectName.getText().toString());
        map.put("defectType",etDefectType.getText().toString());
        map.put("fillName",etPeople.getText().toString());
        map.put("loseElectricityAnalysis",etLossPower.getText().toString());
        map.put("preventiveMeasures",etPrecautions.getText().toString());
        // The three dates are sent as the display strings shown in the text views, exactly as
        // TimeUtils.millis2String or the server formatted them.
        map.put("stratDate",tvHappenTime.getText().toString());
        map.put("endDate",tvHappenTimeEnd.getText().toString());
        map.put("fillDate",tvTime.getText().toString());
        presenter.requestSaveOrUpdateReport(map);
    }

    /**
     * 检查提交条件
     * @return 是否可以提交
     */
    private boolean canSave() {
        //检查图片
        String fileSize = Utils.formetFileSize(failSize);
        // The code expects the formatted size to end in a unit letter. For example "620.5K" splits
        // to 620.5, which is above 500, so the user is warned, the file is compressed again and
        // the save is refused until it is tapped again. Sizes without a K, M or G suffix pass this
        // check.
        if (fileSize.endsWith("K")){
            double v = Double.parseDouble(fileSize.split("K")[0]);
            if (v>500.0){
                Toast.makeText(this, R.string.not_more_than_500,Toast.LENGTH_SHORT).show();
                // On success, compression replaces mFilePath and failSize, so the next save
                // attempt checks the smaller file.
                compress(mFilePath);
                return false;
            }
        }else if (fileSize.endsWith("M")||fileSize.endsWith("G")){
            Toast.makeText(this, R.string.not_more_than_500,Toast.LENGTH_SHORT).show();
            compress(mFilePath);
            return false;
        }
        //检查缺陷、处理过程描述
        if (TextUtils.isEmpty(etHandleProcess.getText().toString())){
            ToastUtil.showMessage("缺陷/处理过程描述不能为空");
            return false;
        }
        //检查原因分析
        if (TextUtils.isEmpty(etReason.getText().toString())){
            ToastUtil.showMessage("原因分析不能为空");
            return false;
        }
        //检查损失电量分析
        if (llLosePower.getVisibility() == View.VISIBLE){
            if (TextUtils.isEmpty(etLossPower.getText().toString())){
                ToastUtil.showMessage("损失电量分析不能为空");
                return false;
            }
        }

        return true;
    }

    //初始化视图元素数据
    private void initReportData() {

        // With no detail, the layout defaults are left untouched.
        if (detail!=null){
            //根据电量类型显示损失电量分析

            if (detail.getElectricType()!=null &&detail.getElectricType().equals("1")){

                llLosePower.setVisibility(View.GONE);
                viewLose.setVisibility(View.GONE);
            }else {
                llLosePower.setVisibility(View.VISIBLE);
                viewLose.setVisibility(View.VISIBLE);
            }
            //设置缺陷id
            dfId=detail.getDefectId()+"";
            //判断权限
            if (detail.getProcState().equals("defectHandle") && (TextUtils.isEmpty(defectType)||!defectType.equals("look"))){
                etNumber.setText(Utils.generateNumberFromTime());
                etProjectName.setText(detail.getSName());
                etDefectType.setText(typeMap.get(detail.getDefectGrade()));
                etDefectName.setText(detail.getAlarmName());
                tvHappenTime.setText(detail.getStartTime()==0?"":TimeUtils.millis2String(detail.getStartTime()));
                tvHappenTimeEnd.setText(TimeUtils.millis2String(selectedTime));
                etPeople.setText(LocalData.getInstance().getUserName());
                etHandleProcess.setText(detail.getDefectDesc());
                etReason.setText(detail.getCauseAnalysis());
                etPrecautions.setText(detail.getControlMeasures());
                tvTime.setText(TimeUtils.millis2String(selectedTime));
            }else {
                // Read-only branch: the listed inputs and the picture are disabled and the save
                // button is hidden, so saveOrUpdateReport cannot be reached.
                etNumber.setEnabled(false);
                etDefectType.setEnabled(false);
                etDefectName.setEnabled(false);
                tvHappenTime.setEnabled(false);
                tvHappenTimeEnd.setEnabled(false);
                etHandleProcess.setEnabled(false);
                ivPic.setEnabled(false);
                etReason.setEnabled(false);
                etLossPower.setEnabled(false);
                etPrecautions.setEnabled(false);
                etPeople.setEnabled(false);
                tvTime.setEnabled(false);
                tvBottom.setVisibility(View.GONE);
            }
        }
    }
    //根据后台数据设置报告单
    private void setReportData(DefectReportBean defectdata) {
        // Only non-empty server values overwrite a field, so defaults set by initReportData
        // survive when the saved report leaves a field empty.
        if (!TextUtils.isEmpty(defectdata.getDefectCode())){
            etNumber.setText(defectdata.getDefectCode());
        }
        if (!TextUtils.isEmpty(defectdata.getsName())){
            etProjectName.setText(defectdata.getsName());
        }
        if (!TextUtils.isEmpty(defectdata.getDefectType())){
            etDefectType.setText(defectdata.getDefectType());
        }
        if (!TextUtils.isEmpty(defectdata.getDefectName())){
            etDefectName.setText(defectdata.getDefectName());
        }
        if (!TextUtils.isEmpty(defectdata.getDefectDesc())){
            etHandleProcess.setText(defectdata.getDefectDesc());
        }
        if (!TextUtils.isEmpty(defectdata.getCauseAnalysis())){
            etReason.setText(defectdata.getCauseAnalysis());
        }
        if (!TextUtils.isEmpty(defectdata.getLoseElectricityAnalysis())){
            etLossPower.setText(defectdata.getLoseElectricityAnalysis());
        }
        if (!TextUtils.isEmpty(defectdata.getPreventiveMeasures())){
            etPrecautions.setText(defectdata.getPreventiveMeasures());
        }
        if (!TextUtils.isEmpty(defectdata.getFillName())){
            etPeople.setText(defectdata.getFillName());
        }
        if (!TextUtils.isEmpty(defectdata.getStratDate())){
            tvHappenTime.setText(defectdata.getStratDate());
        }
        if (!TextUtils.isEmpty(defectdata.getEndDate())){
            tvHappenTimeEnd.setText(defectdata.getEndDate());
        }
        if (!TextUtils.isEmpty(defectdata.getFillDate())){
            tvTime.setText(defectdata.getFillDate());
        }
        //保存图片名称
        mFileName= defectdata.getFileId();
        if (mFileName!=null){
            //判断是否是图片文件类型
            String[] imgType={"bmp","jpg","jpeg","png","gif"};
            // Takes the text after the last dot; when there is no dot, lastIndexOf gives -1 and
            // the whole name is used. For example "a.JPG" gives "JPG", which lowercases to "jpg"
            // and matches, so the attachment is requested.
            String suffix=mFileName.substring(mFileName.lastIndexOf(".") + 1);
            for (int i=0;i<imgType.length;i++){
                if (imgType[i].equals(suffix.toLowerCase())){
                    // The downloaded file comes back through loadPicture.
                    newDefectPresenter.getAttachment(mFileName,String.valueOf(defectdata.getDefectId()),"defect_report");
                    break;
                }
            }
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_pic:
                //隐藏键盘
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                // getCurrentFocus may return null when no view has focus, and the keyboard is then
                // left as it is.
                View focused = getCurrentFocus();
                if (focused != null) {
                    imm.hideSoftInputFromWindow(focused.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                }
                if (mFilePath == null) {
                    popupWindow.showAtLocation(tvBottom, Gravity.CENTER_HORIZONTAL, 0, 0);
                } else {
                    ArrayList<String> imgList = new ArrayList<>();
                    imgList.add("file://" + mFilePath);
                    ImageBrowseActivity.startActivity(this, imgList, 0);
                }
                break;
            case R.id.bt_pop_camera:
                popupWindow.dismiss();
                Intent intentCamera = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                // getFile also sets mFilePath to the file the camera will write, which the 5001
                // result then compresses.
                mFileUri = Uri.fromFile(getFile());
                intentCamera.putExtra(MediaStore.EXTRA_OUTPUT, mFileUri);
                startActivityForResult(intentCamera, 5001);
                break;
            case R.id.bt_pop_album:
                popupWindow.dismiss();
                Intent intent = new Intent(Intent.ACTION_PICK,
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                startActivityForResult(intent, 5002);
                break;
            case R.id.tv_bottom:
                saveOrUpdateReport();
                break;
            case R.id.tv_happan_time:
                // Remembers which text view the shared picker's listener should write into; the
                // same thing is done for the other two time fields.
                currentTextView = (TextView) v;
                showTimePickerView();
                break;
            case R.id.tv_happan_time_end:
                currentTextView = (TextView) v;
                showTimePickerView();
                break;
            case R.id.tv_time:
                currentTextView = (TextView) v;
                showTimePickerView();
                break;
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Album result: the DATA column is queried to turn the content URI into a file path before
        // compressing it.
        if (requestCode == 5002 && resultCode == RESULT_OK && data != null) {
            Uri selectPicUri = data.getData();
            final String[] proj = {MediaStore.Images.Media.DATA};
            Cursor actualImageCursor = getContentResolver().query(selectPicUri,
                    proj, null, null, null);
            if (actualImageCursor != null) {
                try {
                    int columnIndex = actualImageCursor.getColumnIndex(proj[0]);
                    if (actualImageCursor.moveToFirst() && columnIndex >= 0) {
                        mFilePath = actualImageCursor.getString(columnIndex);
                        compress(mFilePath);
                    }
                } finally {
                    // Closed in finally so the cursor is released even if reading the column
                    // throws.
                    actualImageCursor.close();
                }
            }

        } else if (requestCode == 5001 && resultCode == RESULT_OK) {
            compress(mFilePath);

        } else if (requestCode == 5001 && resultCode == RESULT_CANCELED) {
            // mFilePath already points at the camera file that was never written, so it is cleared
            // and the picture is treated as absent.
            mFilePath = null;

        }

    }

    /**
     * 拍照文件
     *
     * @return 照片保存文件
     */
    private File getFile() {
        // The name has the form "<current millis>_defect.jpg", so each capture gets a new file.
        String picName = System.currentTimeMillis() + "_defect" + ".jpg";
        File fileDir = getDirFile();
        File fileSave = new File(fileDir, picName);
        mFilePath = fileSave.getAbsolutePath();
        return fileSave;
    }

    private File getDirFile() {
        String path;
        // Uses external storage when it is mounted and the app cache dir otherwise, then appends
        // iCleanPower/Picture/Defects. It returns null if the folder cannot be created.
        if (Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)) {
            path = Environment.getExternalStorageDirectory().getAbsolutePath();
        } else {
            path = getCacheDir().getAbsolutePath();
        }
        String fileDir = path + File.separator + "iCleanPower"
                + File.separator + "Picture" + File.separator +
                "Defects";
        Log.i("create file is", fileDir);
        File fileDirs = new File(fileDir);
        if (!fileDirs.exists()) {
            if (!fileDirs.mkdirs()) {
                return null;
            }
        }

        return fileDirs;
    }

    private void compress(final String filePath) {
        // Luban compresses asynchronously; the form state changes only inside the callbacks below.
        Luban.get(this).load(new File(filePath)).setCompressListener(new OnCompressListener() {
            @Override
            public void onStart() {
                Toast.makeText(DeviceDefectReportActivity.this, getString(R.string.wait_for_images_compressed), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess(File file) {
                // Switching mFilePath to the compressed file means the later upload and viewer use
                // the smaller copy.
                mFilePath = file.getAbsolutePath();
                Picasso.with(DeviceDefectReportActivity.this).load("file://" + mFilePath)
                        .resize(120, 120)
                        .config(Bitmap.Config.RGB_565).into(ivPic);
                FileInputStream fis=null;
                try {
                    if (file.exists()) {

                        fis = new FileInputStream(file);
                        // available() on a freshly opened local file is taken as its size and
                        // stored for canSave.
                        failSize = fis.available();
                    } else {
                        // If the compressed file is gone, an empty file is created in its place
                        // and failSize keeps its old value.
                        if (!file.createNewFile()){
                            return;
                        }
                    }
                    Toast.makeText(DeviceDefectReportActivity.this, getString(R.string.image_compression_succeeded), Toast.LENGTH_SHORT).show();
                } catch (FileNotFoundException e) {

                } catch (IOException e) {

                }finally {
                    if (fis != null) {
                        try {
                            fis.close();
                        } catch (IOException e) {
                        }
                    }
                }

            }

            @Override
            public void onError(Throwable e) {
                Toast.makeText(DeviceDefectReportActivity.this, getString(R.string.pic_compress_failed), Toast.LENGTH_SHORT).show();
            }
        }).launch();

    }

    @Override
    public void getData(BaseEntity t) {
        if (t instanceof DefectReportBean) {
            // The report itself is nested inside the returned entity and is taken out through
            // getReportBean.
            DefectReportBean defectdata = ((DefectReportBean) t).getReportBean();
            //查询报告单
            if (opTag==1){
                setReportData(defectdata);
            }else {
                //有图片则调用图片上传接口，opTag==2
                if (mFilePath!=null){
                    // The upload uses the defect id from the save reply. The screen finishes right
                    // after, without waiting for the upload result.
                    newDefectPresenter.uploadAttachment(mFilePath,defectdata.getDefectId()+"","defect_report");
                }
                ToastUtil.showMessage("保存成功");
                finish();


            }


        }

    }

    @Override
    public void getDataFail(String msg) {
        // Empty failure messages are not shown.
        if (!TextUtils.isEmpty(msg)){
            ToastUtil.showMessage(msg);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (newDefectPresenter!=null){
            // Detached and nulled so that the attachment callbacks stop reaching this finished
            // screen.
            newDefectPresenter.onViewDetached();
            newDefectPresenter=null;
        }
    }

    /**
     * 显示时间选择器
     */
    public void showTimePickerView() {

        Calendar startDate = Calendar.getInstance();
        // The earliest selectable time is 2000-01-01 00:00:00 (month 0 is January). The null end
        // date leaves the upper end unset.
        startDate.set(2000, 0, 1, 0, 0, 0);
        Calendar endDate = null;
        // The builder is made once. Its listener reads currentTextView at selection time, so one
        // builder serves all three time fields.
        if (null == builder) {
            builder = new TimePickerView.Builder(this, new TimePickerView.OnTimeSelectListener() {
                @Override
                public void onTimeSelect(Date date, View v) {
                    currentTextView.setText(TimeUtils.millis2String(date.getTime()));
                }
            })
                    .setTitleText(getResources().getString(R.string.choice_time))
                    .setTitleColor(Color.BLACK)
                    .setCancelColor(Color.parseColor("#FF9933"))
                    .setSubmitColor(Color.parseColor("#FF9933"))
                    .setRangDate(startDate, endDate)
                    .setTextColorCenter(Color.parseColor("#FF9933"))
                    .setOutSideCancelable(true)
                    .isCyclic(true)
                    .isDialog(true)
                    .setSubmitText(getResources().getString(R.string.confirm))
                    .setCancelText(getResources().getString(R.string.cancel))
                    .setLabel("", "", "", "", "", "");//设置空字符串即可隐藏对应position的label

        }
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(selectedTime);
        // All six column flags are true, and a new picker is built from the shared builder on
        // every call.
        dayTimePickerView = builder.setType(new boolean[]{true, true, true, true, true, true})
                .setTextXOffset(0,0,0,0,0,0)
                .build();
        // The picker opens at selectedTime, not at the time already shown in the field.
        dayTimePickerView.setDate(calendar);
        dayTimePickerView.show();

    }

    @Override
    public boolean onLongClick(View v) {
        switch (v.getId()) {
            case R.id.iv_pic:
                //长按删除图片
                if (mFilePath != null) {
                    AlertDialog deleteDialog = new AlertDialog.Builder(this).setTitle(R.string.delete_picture)
                            .setPositiveButton(getResources().getString(R.string.confirm), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    //调用删除接口
                                    if (dfId!=null&&mDelPic){
                                        newDefectPresenter.deleteAttachment(dfId,"defect_report");
                                    }else {
                                        //仅本地图片
                                        onFileDelete(true);
                                    }


                                }
                            })
                            .setNegativeButton(R.string.cancel_defect, null).show();
                }
                break;
            default:
                // Other views report the long click as not consumed.
                return false;
        }
        // Returning true consumes the long click on the picture, so its normal click handler does
        // not also run.
        return true;
    }


    /**
     * This method and the three empty ones below are required by INewDefectView; this screen only
     * uses its picture callbacks.
     */
    @Override
    public void loadWorkFlow(List<WorkFlowBean> beans) {

    }

    @Override
    public void submitSuccess(String msg) {

    }

    @Override
    public void submitFailed() {

    }

    @Override
    public void setData(DefectDetail data) {

    }

    @Override
    public void loadPicture(String filePath) {
        // A failed download hides the picture view entirely instead of showing the add-picture
        // icon.
        if (filePath==null){
            ivPic.setVisibility(View.GONE);
            Toast.makeText(this,getString(R.string.attachment_images_load_failed),Toast.LENGTH_SHORT).show();
            return;
        }
        mFilePath=filePath;
        Picasso.with(this).load("file://"+filePath).into(ivPic);
        // Marks the picture as coming from the server so that a long-press deletes it there.
        mDelPic=true;

    }

    @Override
    public void onFileDelete(boolean isSuccess) {
        // Success resets the picture to the add icon and clears the path, size and server flag, so
        // canSave passes and the next tap on the image opens the capture popup.
        if (isSuccess) {
            ivPic.setImageResource(R.drawable.ic_add_pic);
            mFilePath=null;
            failSize=0;
            mDelPic=false;
            Toast.makeText(this,getString(R.string.attachment_has_deleted),Toast.LENGTH_SHORT).show();
        }else{
            Toast.makeText(this,getString(R.string.attachment_delete_faild_retry),Toast.LENGTH_SHORT).show();
        }
    }
}
