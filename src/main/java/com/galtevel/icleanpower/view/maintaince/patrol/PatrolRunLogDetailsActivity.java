/*
 * Screen for writing a new patrol running log or for viewing, editing and exporting an existing
 * one, chosen by the "flag" extra ("new" or "modify") and the optional "dataBean" extra.
 * Submissions are checked for empty fields, wrapped as {"omRunning": {...}} with Gson and passed
 * to the presenter to save or update. The presenter answers through getData or getDataFailed, and
 * getData routes the result by its type. A JSONArray of stations is grouped by parent id into
 * stationTree and built into a tree under the static root on a background thread, with nodes that
 * have more than ten children handed to pool tasks. threadCount, guarded by lock, counts those
 * tasks, and the handler closes the loading dialog when it reaches zero; the station picker's
 * result is later read back from the checked nodes of root.
 */
package com.galtevel.icleanpower.view.maintaince.patrol;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.galtevel.icleanpower.MyApplication;
import com.galtevel.icleanpower.R;
import com.galtevel.icleanpower.view.personmanagement.MyStationBean;
import com.galtevel.icleanpower.bean.device.StationBean;
import com.galtevel.icleanpower.bean.patrol.PatrolRunLogDetailsBean;
import com.galtevel.icleanpower.presenter.maintaince.patrol.PatrolRunLogDetailsPresenter;
import com.galtevel.icleanpower.utils.LocalData;
import com.galtevel.icleanpower.utils.ToastUtil;
import com.galtevel.icleanpower.utils.Utils;
import com.galtevel.icleanpower.utils.common.FastClickUtils;
import com.galtevel.icleanpower.utils.common.ViewUtils;
import com.galtevel.icleanpower.utils.customview.DialogUtil;
import com.galtevel.icleanpower.utils.customview.LoadingDialog;
import com.galtevel.icleanpower.view.BaseActivity;
import com.galtevel.icleanpower.view.CustomViews.pickerview.TimePickerView;
import com.galtevel.icleanpower.view.maintaince.main.OnlineDiagnosisFragment;
import com.galtevel.icleanpower.view.report.MyCacheThreadPool;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.locks.ReentrantLock;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as the presenter's view: the presenter is attached in initView, reports back through
 * getData and getDataFailed, and is detached in onDestroy.
 */
public class PatrolRunLogDetailsActivity extends BaseActivity implements View.OnClickListener, IPatrolRunLogDetailsView {

    private static final String TAG = "PatrolRunLogDetailsActi";

    /**
     * Set only in onActivityResult from the checked STATION node, and reset to "" when none is
     * checked; stays null until a station is picked.
     */
    private String stationCode;

    private EditText etLogName;

    private Button btnCancel;
    private Button btnSubmit;
    private LoadingDialog loadingDialog;
    /**
     * "new" makes the form editable at once; any other value, "modify" included, opens it
     * read-only behind the modify button.
     */
    private String flag;
    private TextView tvStationDomain;
    private TextView tvData;
    private EditText etOtherInfo;

    private RelativeLayout rlPatrolActivity;
    private TextView tvNums; // 输入字符数目
    private RelativeLayout rlStationName; // 电站名称
    private RelativeLayout rlData; // 运维时间

    /**
     * Matched in onActivityResult to recognise the return from PatrolStationDialogActivity.
     */
    private final int REQ_CODE_DOMAIN_SELECT = 16;
    private PatrolRunLogDetailsPresenter presenter;
    private TimePickerView.Builder builder;
    /*数据库中的值*/
    private PatrolRunLogDetailsBean.DataBean dataBean;
    private TimePickerView dayTimePickerView;
    /**
     * Sent as recordDate on both create and update. It starts at the time the activity was created,
     * is set to the loaded log's date in modify mode, and changes when the date picker confirms a
     * value.
     */
    private long selectedTime = System.currentTimeMillis();
    /**
     * Parent id string to the stations that name it as parent; filled by handlerStationData and
     * read by every tree builder, including pool threads.
     */
    private HashMap<String, List<StationBean>> stationTree = new HashMap<>();
    /**
     * Static, so it outlives this activity instance and can be reached from other classes;
     * onActivityResult scans it for checked stations after the picker returns.
     */
    public static MyStationBean root;
    /**
     * Pool tasks still building subtrees; raised by the child count of each large node and lowered
     * once per finished task, always under lock.
     */
    private volatile int threadCount = 0;
    private ReentrantLock lock = new ReentrantLock();
    /**
     * Created during construction on the main thread, so its messages run there; every finished
     * task and the end of the build post one, and only the message that sees a zero count closes
     * the dialog.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            if (threadCount == 0) {
                dismissLoading();
            }
        }
    };


    @Override
    protected int getLayoutId() {
        return R.layout.activity_patrol_run_log_details;
    }

    @Override
    protected void initView() {

        // Extras are read before anything else because the fill-in and mode choices below depend
        // on both.
        flag = getIntent().getStringExtra("flag");   // new / modify
        dataBean = (PatrolRunLogDetailsBean.DataBean) getIntent().getSerializableExtra("dataBean");

        presenter = new PatrolRunLogDetailsPresenter();
        presenter.onViewAttached(this);
        tv_left.setOnClickListener(this);
        tv_title.setText(R.string.running_log_subtitle);
        btnCancel = (Button) findViewById(R.id.btn_cancel);
        btnSubmit = (Button) findViewById(R.id.btn_submit);
        rlPatrolActivity = (RelativeLayout) findViewById(R.id.rl_patrol_activity);

        // Toolbar icons come from BaseActivity; this screen hides the list actions and shows only
        // modify and export.
        cleanIconFilter.setVisibility(View.GONE);
        cleanIconAdd.setVisibility(View.GONE);
        cleanIconSearch.setVisibility(View.GONE);
        runLogModify.setVisibility(View.VISIBLE);
        runLogModify.setOnClickListener(this);
        runLogOutput.setVisibility(View.VISIBLE);
        runLogOutput.setOnClickListener(this);


        etOtherInfo = (EditText) findViewById(R.id.et_other_info);
        etLogName = (EditText) findViewById(R.id.et_log_name);
        //限制输入框不能输入表情
        etLogName.setFilters(new InputFilter[]{Utils.getEmojiFilter()});
        tvNums = (TextView) findViewById(R.id.tv_input_numbers);

        rlStationName = (RelativeLayout) findViewById(R.id.et_station_name);
        tvStationDomain = (TextView) findViewById(R.id.tv_station_domain);
        rlData = (RelativeLayout) findViewById(R.id.rl_date);
        tvData = (TextView) findViewById(R.id.tv_date);


        /*是修改单日志时 数据填充*/
        if (dataBean != null && "modify".equals(flag)) {
            // Copies the stored log into the form so a read-only view shows the saved values.
            tvStationDomain.setText(dataBean.getStationName());
            etLogName.setText(dataBean.getLogName());
            tvData.setText(Utils.getFormatTimeYYMMDDHHMMSS1(dataBean.getRecordDate()));
            // Keeps the loaded date as the submit value, so an update without opening the picker
            // resends the original recordDate.
            selectedTime = dataBean.getRecordDate();
            etOtherInfo.setText(dataBean.getLogDetail());
            tvNums.setText(dataBean.getLogDetail().length() + "");
        }
        // A new log hides the modify/export menu and starts editable; otherwise the form is locked
        // and submit hidden until modify is tapped.
        if ("new".equals(flag)) {
            cleanStatusMenu.setVisibility(View.GONE);
            isModifyContent(true);
        } else {
            //显示导出 修改
            cleanStatusMenu.setVisibility(View.VISIBLE);
            btnSubmit.setVisibility(View.GONE);
            isModifyContent(false);

        }

        // Listeners are attached before the station request so the station row is ready once the
        // tree arrives.
        initListener();
        requestData();
    }

    /**
     * 设置是否可编辑
     */
    public void isModifyContent(boolean flag) {
        // The parameter shadows the field of the same name; this only toggles enabled state, and
        // callers set the buttons' visibility themselves.
        etOtherInfo.setEnabled(flag);
        btnSubmit.setEnabled(flag);
        btnCancel.setEnabled(flag);
        rlStationName.setEnabled(flag);
        rlData.setEnabled(flag);
        etLogName.setEnabled(flag);

    }

    private void initListener() {
        etOtherInfo.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Keeps the counter in step with the detail text, including text set
                // programmatically when a log is loaded or restored.
                tvNums.setText(s.length() + "");
            }
        });

        btnCancel.setOnClickListener(this);
        btnSubmit.setOnClickListener(this);
        // Evaluated once, here during setup, so it decides whether the station row gets a listener
        // at all rather than filtering each click.
        if (!FastClickUtils.isDoubleClick(1000)) {
            rlStationName.setOnClickListener(this);
        }
        rlData.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // After confirmation, restores every field from dataBean and returns to read-only mode
            // with the modify button back in place.
            case R.id.btn_cancel:
                DialogUtil.showChooseDialog(this, "", getString(R.string.cancel_save_str), getString(R.string.sure), getString(R.string.cancel), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        tvStationDomain.setText(dataBean.getStationName());
                        etLogName.setText(dataBean.getLogName());
                        tvData.setText(Utils.getFormatTimeYYMMDDHHMMSS1(dataBean.getRecordDate()));
                        etOtherInfo.setText(dataBean.getLogDetail());
                        tvNums.setText(dataBean.getLogDetail().length() + "");
                        runLogModify.setVisibility(View.VISIBLE);

                        btnCancel.setVisibility(View.GONE);
                        btnSubmit.setVisibility(View.GONE);
                        isModifyContent(false);
                    }
                });
                break;
            case R.id.btn_submit:

                // All four fields must be non-empty; the station text is only filled by a pick or
                // a loaded log, so a non-empty station normally comes with a code.
                if (TextUtils.isEmpty(tvStationDomain.getText()) || TextUtils.isEmpty(etLogName.getText()) || TextUtils.isEmpty(tvData.getText())
                        || TextUtils.isEmpty(etOtherInfo.getText())) {
                    Toast.makeText(this, "请检查输入内容是否为空", Toast.LENGTH_SHORT).show();
                    return;
                }
                HashMap map = new HashMap();
                HashMap submitDataMap = new HashMap();

                // The create path needs both "new" and no dataBean; after the first save getData
                // stores the server's bean, so later submits from this screen go through the
                // update path below.
                if ("new".equals(flag) && dataBean == null) {  // 新建日志
                    submitDataMap.put("id", "");
                    submitDataMap.put("logDetail", etOtherInfo.getText().toString());
                    submitDataMap.put("logName", etLogName.getText().toString());
                    submitDataMap.put("recordDate", selectedTime);
                    submitDataMap.put("recordId", "");
                    submitDataMap.put("stationCode", stationCode.toString());
                    submitDataMap.put("stationName", tvStationDomain.getText().toString());
                    // The server expects the log nested under the "omRunning" key, e.g.
                    // {"omRunning":{"id":"","logName":"...","recordDate":1700000000000,...}}.
                    map.put("omRunning", submitDataMap);
                    Gson gson = new Gson();
                    String submitDataMapString = gson.toJson(map);
                    presenter.doSaveRunLog(submitDataMapString);
                    return;
                }
                //修改
                submitDataMap.put("id", dataBean.getId());
                submitDataMap.put("logDetail", etOtherInfo.getText().toString());
                submitDataMap.put("logName", etLogName.getText().toString());
                submitDataMap.put("recordDate", selectedTime);
                submitDataMap.put("recordId", dataBean.getRecordId());
                // An empty or null stationCode means no new station was picked in this session, so
                // the loaded log's code is sent.
                submitDataMap.put("stationCode", TextUtils.isEmpty(stationCode)?dataBean.getStationCode():stationCode);
                submitDataMap.put("stationName", tvStationDomain.getText().toString());
                map.put("omRunning", submitDataMap);
                Gson gson = new Gson();
                String submitDataMapString = gson.toJson(map);
                presenter.doUpdateRunLog(submitDataMapString);
                break;
            // The choice comes back through onActivityResult, which reads the checked node from
            // root rather than from the returned intent.
            case R.id.et_station_name:
                Intent intent = new Intent(PatrolRunLogDetailsActivity.this, PatrolStationDialogActivity.class);
                startActivityForResult(intent, REQ_CODE_DOMAIN_SELECT);
                break;
            case R.id.rl_date:
                showTimePickerView();
                break;
            // Switches to editing: fields enabled, the modify button swapped for cancel and
            // submit.
            case R.id.running_log_modify:
                isModifyContent(true);
                runLogModify.setVisibility(View.GONE);

                btnCancel.setVisibility(View.VISIBLE);
                btnSubmit.setVisibility(View.VISIBLE);
                break;
            case R.id.running_log_output:
                // Export runs only while the form is read-only (modify visible) and not within 300
                // ms of the last click; a fast repeat also lands in the save-first toast.
                if (!FastClickUtils.isDoubleClick(300) && runLogModify.getVisibility() == View.VISIBLE) {
                    // If any permission in the base class list is still denied, it is requested
                    // and the export resumes in onRequestPermissionsResult.
                    if (findDeniedPermissions(needPermissions).size() > 0) {
                        checkPermissions(needPermissions);
                    } else {
                        createBitmap();
                    }
                }else {
                    Toast.makeText(this, "请保存内容,再导出", Toast.LENGTH_SHORT).show();
                }

                break;
            case R.id.tv_left:
                // In read-only mode back leaves at once; while editing, a confirmation dialog
                // guards unsaved changes.
                if (runLogModify.getVisibility() == View.VISIBLE) {
                    finish();
                } else if (runLogModify.getVisibility() == View.GONE) {
                    DialogUtil.showChooseDialog(this, "", getString(R.string.runlog_isexit), getString(R.string.sure), getString(R.string.cancel), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            finish();
                        }
                    });


                }
                break;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissons, int[] grantResults) {
        // Only the base class's permission request is handled; a full grant continues the export
        // started from the toolbar.
        if (requestCode == PERMISSON_REQUESTCODE) {
            if (!verifyPermissions(grantResults)) {
                showMissingPermissionDialog();
            } else {

                createBitmap();

            }
        }
    }

    public void createBitmap() {

        // Captures the screen without the status bar, so the image shows the log as currently
        // displayed.
        Bitmap bitmap = ViewUtils.getActivityNoStatusBar(this);
        // The millisecond timestamp prefix keeps each export's name distinct, e.g. "<external
        // root>/1700000000000runlog.jpg".
        String pic_uri = Environment.getExternalStorageDirectory() + "/" + System.currentTimeMillis() + "runlog" + ".jpg";

        File file =new File(pic_uri);
        // A directory at that path ends the export without any message.
        if (file.isDirectory()){//如果是文件夹
            return;
        }
        FileOutputStream out=null;
        try {
            out = new FileOutputStream(file);
            // Quality 100 is the highest JPEG setting.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);

            out.flush();
            out.close();
            // Asking the media scanner to scan the file makes it show up in gallery apps.
            Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + pic_uri));
            sendBroadcast(intent);
            Toast.makeText(this, "保存图片成功", Toast.LENGTH_SHORT).show();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            Toast.makeText(this, "保存图片失败", Toast.LENGTH_SHORT).show();
        } catch (IOException e) {
            // A write failure after opening the file is only logged; no toast is shown for it.
            e.printStackTrace();
        } finally {
            // Closes the stream on the failure paths too; on success it was already closed above.
            if(out!=null){
                try {
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

        }
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    @Override
    public void requestData() {
        // The dialog stays up until getDataFailed, a non-array getData result, or the end of the
        // tree build closes it.
        showLoading();
        Map map = new HashMap();
        // The request body is {"isSearchd":true,"mdfUserId":"<current user id>"}.
        map.put("isSearchd", true);
        map.put("mdfUserId", String.valueOf(LocalData.getInstance().getUserId()));
        String mapGson = new Gson().toJson(map);
        presenter.doQueryRunLogDetails(mapGson);
    }


    @Override
    public void getDataFailed(String msg) {
        dismissLoading();
        if (!TextUtils.isEmpty(msg)) {
            // Uses the application context so the toast does not depend on this activity; an empty
            // message is not shown.
            Toast.makeText(MyApplication.getContext(), msg, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void getData(Object data) {
        // For a JSONArray the loading dialog is kept open, because the background build decides
        // when it closes.
        if (!(data instanceof JSONArray)) {
            dismissLoading();
        }
        if (data == null) {
            return;
        }
        if (data instanceof JSONArray) {
            try {
                final JSONArray jsonArray = (JSONArray) data;
                // Parsing and building the tree run off the main thread, since the station list
                // can be large.
                Thread thread = new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // The smallest numeric parent id marks the top level; e.g. pids "0",
                            // "1", "1" give 0, and the first station listed under "0" becomes
                            // root.
                            int minPID = handlerStationData(jsonArray);

                            if (stationTree.containsKey("" + minPID)) {
                                MyStationBean stationBean = new MyStationBean();
                                List<StationBean> stationBeans = stationTree.get("" + minPID);
                                stationBean.id = stationBeans.get(0).getId();
                                // Parent id and sort are parsed from strings; only a
                                // NullPointerException is caught below.
                                stationBean.pid = Integer.valueOf(stationBeans.get(0).getPid());
                                stationBean.sort = Integer.valueOf(stationBeans.get(0).getSort());
                                stationBean.name = stationBeans.get(0).getName();
                                stationBean.model = stationBeans.get(0).getModel();
                                stationBean.children = new ArrayList<MyStationBean>();
                                root = stationBean;
                                // Holding the lock while building and signalling keeps the pooled
                                // tasks, which decrement threadCount under the same lock, from
                                // reaching zero before every count is added. The finally block
                                // releases it.
                                lock.lock();
                                handlerSecondTree(root);
                                // If no node needed the pool, threadCount is still zero and this
                                // message closes the dialog straight away.
                                handler.sendEmptyMessage(0);
                            } else {
                                // No station has the smallest pid as its key, e.g. when the list
                                // was empty and MAX_VALUE came back, so the dialog is closed on
                                // the UI thread.
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        dismissLoading();
                                    }
                                });
                            }
                        } catch (NullPointerException e) {
                            Log.e(TAG, "run: " + e.toString());
                            // Lets the handler close the dialog if no pool tasks are pending.
                            handler.sendEmptyMessage(0);
                        } finally {
                            // The no-data path never takes the lock, so the unlock here is
                            // guarded.
                            if (lock.isHeldByCurrentThread()) {
                                lock.unlock();
                            }
                        }
                    }
                });
                thread.start();

            } catch (Exception e) {
                // Only errors from casting or starting the thread reach here; failures inside run
                // are handled by its own catch.
                Log.e(TAG, "onSuccess: " + e.toString());
                dismissLoading();
                ToastUtil.showMessage("error occurred");
            }
        } else {  // 更新数据动态填充
            // A save or update response: the server's bean replaces dataBean, so cancel later
            // restores saved values and further submits update this record.
            if (data instanceof PatrolRunLogDetailsBean) {
                dataBean = ((PatrolRunLogDetailsBean) data).getData();
                btnSubmit.setVisibility(View.GONE);
                isModifyContent(false);

                // After a first save the modify/export menu appears; after an update the form
                // returns to read-only with modify shown again.
                if ("new".equals(flag)) {
                    cleanStatusMenu.setVisibility(View.VISIBLE);
                    Toast.makeText(this, "保存成功", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(this, "更新成功", Toast.LENGTH_SHORT).show();
                    btnCancel.setVisibility(View.GONE);
                    runLogModify.setVisibility(View.VISIBLE);
                }
            }

        }
    }

    /**
     * Groups stations into stationTree by parent id string and returns the smallest parent id that
     * parses as an int; e.g. pids "5", "3", "x" group into three lists and return 3. Null or empty
     * input returns Integer.MAX_VALUE.
     */
    private int handlerStationData(JSONArray data) {
        int minPID = Integer.MAX_VALUE;
        if (data == null) {
            dismissLoading();
            return Integer.MAX_VALUE;
        }
        Gson gson = new Gson();
        Type type = new TypeToken<List<StationBean>>() {
        }.getType();
        List<StationBean> list = gson.fromJson(data.toString(), type);
        if (list == null || list.size() == 0) {
            dismissLoading();
            return Integer.MAX_VALUE;
        }
        for (StationBean station : list) {
            String pid = station.getPid();
            if (stationTree.containsKey(pid)) {
                stationTree.get(pid).add(station);
            } else {
                List<StationBean> mylist = new ArrayList<>();
                mylist.add(station);
                stationTree.put(pid, mylist);
            }
            try {
                int pidValue = Integer.valueOf(pid);
                if (pidValue < minPID) {
                    minPID = pidValue;
                }
            } catch (NumberFormatException e) {
                // A non-numeric pid is still grouped above but cannot be the minimum.
                continue;
            }
        }
        return minPID;
    }

    /**
     * 使用单线程递归构建树结构，
     * 若某结点的子结点数量超过10，则交给handlerThirdTree，由线程池构建其子孙结点。
     *
     * @param root 树根
     */
    private void handlerSecondTree(MyStationBean root) {
        // A node with no entry in stationTree is a leaf.
        if (!stationTree.containsKey(root.id)) return;
        List<StationBean> childrenStation = stationTree.get(root.id);
        for (int i = 0; i < childrenStation.size(); i++) {
            // The list was looked up under this node's id, so this check compares each child's pid
            // string with the node's id.
            if (childrenStation.get(i).getPid().equals(root.getId())) {
                MyStationBean temp = new MyStationBean();
                temp.id = childrenStation.get(i).getId();
                temp.pid = Integer.valueOf(childrenStation.get(i).getPid());
                temp.sort = Integer.valueOf(childrenStation.get(i).getSort());
                temp.name = childrenStation.get(i).getName();
                temp.model = childrenStation.get(i).getModel();
                temp.p = root;
                if (root.children == null) {
                    root.children = new ArrayList<MyStationBean>();
                }
                root.children.add(temp);
                boolean isSingleThread = true;
                if (stationTree.containsKey(temp.id)) {
                    int childrenCount = stationTree.get(temp.id).size();
                    // Ten is the threshold: a node with 12 children adds 12 to threadCount and
                    // hands them to handlerThirdTree, while one with 3 is recursed here.
                    if (childrenCount > 10) {
                        isSingleThread = false;
                        // The calling thread already holds this lock from getData; ReentrantLock
                        // counts the extra hold, so this does not block.
                        lock.lock();
                        threadCount += childrenCount;
                        lock.unlock();
                        handlerThirdTree(temp);
                    }

                }
                // Large nodes are not recursed here; their descendants are built by the pool tasks
                // instead.
                if (isSingleThread) {
                    handlerSecondTree(temp);
                }
            }
        }

    }

    /**
     * 构建第三层树，构建完成后交给线程池中的线程继续执行
     *
     * @param root 树根
     */
    private void handlerThirdTree(MyStationBean root) {
        // Attaches each direct child on the calling thread, then queues one pool task per child to
        // build that child's subtree with findChildren.
        if (!stationTree.containsKey(root.id)) return;
        MyCacheThreadPool threadPool = MyCacheThreadPool.createMyMyCacheThreadPool();
        List<StationBean> childrenStation = stationTree.get(root.id);
        for (int i = 0; i < childrenStation.size(); i++) {
            if (childrenStation.get(i).getPid().equals(root.getId())) {
                final MyStationBean temp = new MyStationBean();
                temp.id = childrenStation.get(i).getId();
                temp.pid = Integer.valueOf(childrenStation.get(i).getPid());
                temp.sort = Integer.valueOf(childrenStation.get(i).getSort());
                temp.name = childrenStation.get(i).getName();
                temp.model = childrenStation.get(i).getModel();
                temp.p = root;
                if (root.children == null) {
                    root.children = new ArrayList<MyStationBean>();
                }
                root.children.add(temp);
                // Each task fills only the subtree below its own child, so tasks do not add to the
                // same children list.
                threadPool.startExecute(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            findChildren(temp);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                        // Blocks until the building thread releases the lock, so no task can bring
                        // the count to zero before all large nodes are counted; e.g. nodes with 12
                        // and 15 children give 27, and the 27th decrement lets the dialog close.
                        lock.lock();
                        threadCount--;
                        handler.sendEmptyMessage(0);
                        lock.unlock();
                    }
                });
            }
        }
    }


    /**
     * Depth-first: each child found under root.id is attached and its own children are added
     * before the next sibling.
     */
    private void findChildren(MyStationBean root) throws JSONException {
        if (!stationTree.containsKey(root.id)) return;
        List<StationBean> childrenStation = stationTree.get(root.id);
        for (int i = 0; i < childrenStation.size(); i++) {
            if (childrenStation.get(i).getPid().equals(root.getId())) {
                MyStationBean temp = new MyStationBean();
                temp.id = childrenStation.get(i).getId();
                temp.pid = Integer.valueOf(childrenStation.get(i).getPid());
                temp.sort = Integer.valueOf(childrenStation.get(i).getSort());
                temp.name = childrenStation.get(i).getName();
                temp.model = childrenStation.get(i).getModel();
                temp.p = root;
                if (root.children == null) {
                    root.children = new ArrayList<MyStationBean>();
                }
                root.children.add(temp);
                findChildren(temp);
            }
        }
    }

    /**
     * Scans the whole array for entries whose pid equals root's id; non-STATION entries get a
     * children list and are searched again from the start, while STATION entries are attached as
     * leaves.
     */
    private void findChildren(MyStationBean root, JSONArray data) throws JSONException {
        for (int i = 0; i < data.length(); i++) {
            JSONObject jsonObject = data.getJSONObject(i);
            MyStationBean stationBean = new MyStationBean();
            stationBean.id = jsonObject.optString("id");
            stationBean.pid = jsonObject.optInt("pid");
            stationBean.sort = jsonObject.optInt("sort");
            stationBean.name = jsonObject.optString("name");
            stationBean.model = jsonObject.optString("model");
            if (!stationBean.model.equals("STATION")) {
                stationBean.children = new ArrayList<MyStationBean>();
                // Each entry is checked against root here; a non-matching entry is skipped.
                if (root == null || !root.id.equals(String.valueOf(stationBean.pid))) {
                    continue;
                }
                stationBean.p = root;
                root.children.add(stationBean);
                findChildren(stationBean, data);
            } else {
                if (root == null||!root.id.equals(String.valueOf(stationBean.pid))) {
                    continue;
                }
                stationBean.p = root;
                root.children.add(stationBean);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a successful return from the station picker is handled.
        if ((requestCode) == REQ_CODE_DOMAIN_SELECT && resultCode == RESULT_OK) {
            if (data == null) {
                return;
            }
            // 获取所选电站
            ArrayList<MyStationBean> list = new ArrayList<>();
            if (root == null) {
                return;
            }
            // The picker's choice is read from the checked flags on the shared root tree,
            // collected in depth-first order.
            list = collectCheckedStations(root, list);
            if (list != null) {
                for (MyStationBean stationBean : list) {
                    // The first checked STATION node in that order wins; group nodes are ignored
                    // even when checked.
                    if ("STATION".equals(stationBean.getModel())) {
                        if (stationBean.isChecked()) {
                            tvStationDomain.setText(stationBean.getName());
                            stationCode = stationBean.getId();
                            return;
                        }
                    }
                }
                // No checked station clears both the shown name and the code.
                tvStationDomain.setText("");
                stationCode = "";
            }

        }
    }

    /**
     * Pre-order walk adding each checked node to list and returning that same list; any unchecked
     * node also sets the static OnlineDiagnosisFragment.isAllSelect to false.
     */
    public static ArrayList<MyStationBean> collectCheckedStations(MyStationBean stationBean, ArrayList<MyStationBean> list) {
        if (stationBean.isChecked) {
            list.add(stationBean); //gather user selected stations
        } else {
            OnlineDiagnosisFragment.isAllSelect = false;
        }

        if (stationBean.children != null) {
            for (MyStationBean bean : stationBean.children) {
                collectCheckedStations(bean, list);
            }
        }
        return list;
    }

    /**
     * 时间选择控件
     */
    private void showTimePickerView() {
        // Hides the keyboard so it does not cover the picker.
        InputMethodManager inputMethodManager = (InputMethodManager) this.getSystemService(Activity.INPUT_METHOD_SERVICE);
        inputMethodManager.hideSoftInputFromWindow(tvData.getWindowToken(), 0);
        // The builder is made once and reused; its selectable range ends at the moment it was
        // first built, so a later opening keeps that end.
        if (builder == null) {
            Calendar startDate = Calendar.getInstance();
            startDate.set(2000, 0, 1, 0, 0, 0);
            builder = new TimePickerView.Builder(this, new TimePickerView.OnTimeSelectListener() {

                @Override
                public void onTimeSelect(Date date, View v) {
                    selectedTime = date.getTime();
                    tvData.setText(Utils.getFormatTimeYYMMDDHHMMSS1(selectedTime));
                }
            }).setTitleText(getResources().getString(R.string.choice_time)) //Dialog的标题
                    .setTitleColor(Color.BLACK) // 标题文字颜色
                    .setCancelColor(Color.parseColor("#FF9933")) //取消按钮文字颜色
                    .setSubmitColor(Color.parseColor("#FF9933")) //确定按钮文字颜色
                    .setRangDate(startDate, Calendar.getInstance())  //设置可选时间范围
                    .setTextColorCenter(Color.parseColor("#FF9933"))   //设置选中项文字颜色
                    .setOutSideCancelable(true) //点击屏幕，点在控件外部范围时，是否取消显示
                    .isCyclic(true)//是否循环滚动
                    .setSubmitText(getResources().getString(R.string.confirm))   //确认按钮文字
                    .setCancelText(getResources().getString(R.string.cancel))  //取消按钮文字
                    .setLabel("", "", "", "", "", "");   // 单位的
        }
        Calendar defaultCalendar = Calendar.getInstance();
        defaultCalendar.setTimeInMillis(selectedTime);
        // The picker itself is rebuilt on each opening, with all six columns shown (year through
        // second).
        dayTimePickerView = builder.setType(new boolean[]{true, true, true, true, true, true})
                .setTextXOffset(0, 0, 0, 0, 0, 0).build();

        // Opens on selectedTime, so the loaded or last chosen value is preselected.
        dayTimePickerView.setDate(defaultCalendar);
        dayTimePickerView.show();
    }

    /**
     * Creates the dialog lazily and reuses the same instance for every later show.
     */
    public void showLoading() {
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(this);
        }
        loadingDialog.show();
    }

    public void dismissLoading() {
        // Creating the dialog when missing means dismissLoading can be called before showLoading
        // without a null dialog.
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(this);
        }
        loadingDialog.dismiss();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Detaches this view from the presenter and drops the reference, so presenter callbacks no
        // longer reach the closed screen.
        if (this.presenter != null) {
            this.presenter.onViewDetached();
            this.presenter = null;
        }
    }
}
