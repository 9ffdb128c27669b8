/*
 * Drives one inspection task through PatrolGisPresenter. refresh asks for the task detail and the
 * item report, and getData dispatches each response by its type: to the header texts, to the
 * check-item list and picture requests, or to the completion result. canExecute decides from the
 * executor and procState extras whether the list, the add-picture cell and the complete button are
 * usable. The items field and the list rows share positions, and onClick relies on this when it
 * turns each tick into a result. Photos are written to app storage, recorded in
 * PatrolItemDBManager and uploaded one at a time as they arrive.
 */
package com.galtevel.icleanpower.view.maintaince.patrol;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.galtevel.icleanpower.R;
import com.galtevel.icleanpower.bean.BaseEntity;
import com.galtevel.icleanpower.bean.patrol.InspectTaskDetail;
import com.galtevel.icleanpower.bean.patrol.PatrolGisBean;
import com.galtevel.icleanpower.bean.patrol.PatrolItem;
import com.galtevel.icleanpower.bean.patrol.PatrolReport;
import com.galtevel.icleanpower.bean.patrol.PatrolSingleInspec;
import com.galtevel.icleanpower.bean.patrol.PatrolStep;
import com.galtevel.icleanpower.bean.patrol.PatrolTaskDetail;
import com.galtevel.icleanpower.database.PatrolItemDBManager;
import com.galtevel.icleanpower.presenter.maintaince.patrol.PatrolGisPresenter;
import com.galtevel.icleanpower.utils.LocalData;
import com.galtevel.icleanpower.utils.ToastUtil;
import com.galtevel.icleanpower.view.BaseActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 巡检执行: one patrol task (extras "inspectId", "currentTaskId", "procState", "executor"). It
 * shows the task's plant and objects, its check items with their results and its pictures. The
 * executor ticks the abnormal items, adds pictures and completes the inspection
 * (/inspect/completeInspect); the results are kept on the phone (PatrolItemDBManager) until then.
 */
public class PatrolTaskDetailActivity extends BaseActivity<PatrolGisPresenter> implements IPatrolGisView, IPatrolTaskDetailView, View.OnClickListener {

    /**
     * Request code that onActivityResult matches for camera results.
     */
    private static final int TAKE_PHOTO = 5001;
    /** Step code of the inspection being carried out on site. */
    private static final int STEP_INSPECT = 1;
    /**
     * Per-item result codes: an unticked row is sent as normal (1), a ticked row as abnormal (2).
     */
    private static final int RESULT_NORMAL = 1;
    private static final int RESULT_ABNORMAL = 2;

    private String inspectId;
    private String taskId;
    private String procState;
    private String executor;
    /**
     * The logged-in user's id as a string. It is compared with the comma-separated executor ids
     * and is the key of the local records.
     */
    private String userId;

    private TextView tvStation;
    private TextView tvState;
    private ListView lvItems;
    /** The grid adapter of IPatrolGisView: the pictures and, for the executor, an add button. */
    private PatrolPicAdapter picAdapter;
    /**
     * Shared with picAdapter, and both downloaded and newly taken pictures are appended to it. The
     * click handler treats position pictures.size() as the add cell.
     */
    private List<Bitmap> pictures = new ArrayList<>();
    /**
     * Same order as the rows of lvItems; initGisView replaces it.
     */
    private List<PatrolGisBean.GisBean> items = new ArrayList<>();
    private View btComplete;
    /**
     * Path the camera was asked to write to; onActivityResult reads the photo back from it.
     */
    private String photoPath;

    @Override
    protected PatrolGisPresenter setPresenter() {
        return new PatrolGisPresenter();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Extras and userId are set before super.onCreate, so canExecute already has them if the
        // base class calls initView from there.
        Intent intent = getIntent();
        inspectId = intent.getStringExtra("inspectId");
        taskId = intent.getStringExtra("currentTaskId");
        procState = intent.getStringExtra("procState");
        executor = intent.getStringExtra("executor");
        userId = String.valueOf(LocalData.getInstance().getUserId());
        super.onCreate(savedInstanceState);
        refresh();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_patrol_task_detail;
    }

    @Override
    protected void initView() {
        tv_title.setText(R.string.patrol);
        tvStation = (TextView) findViewById(R.id.tv_task_station);
        tvState = (TextView) findViewById(R.id.tv_task_state);
        lvItems = (ListView) findViewById(R.id.lv_check_items);
        // Multiple choice: each ticked row marks that item abnormal.
        lvItems.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
        GridView gvPictures = (GridView) findViewById(R.id.gv_patrol_pics);
        picAdapter = new PatrolPicAdapter(this);
        picAdapter.setShowAdd(canExecute());
        picAdapter.setmBitmaps(pictures);
        gvPictures.setAdapter(picAdapter);
        gvPictures.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Only the cell just after the last picture starts the camera, and only for an
                // executor; taps on pictures do nothing.
                if (canExecute() && position == pictures.size()) {
                    takePhoto();
                }
            }
        });
        btComplete = findViewById(R.id.bt_complete_inspect);
        btComplete.setOnClickListener(this);
        btComplete.setVisibility(canExecute() ? View.VISIBLE : View.GONE);
        lvItems.setEnabled(canExecute());
    }

    /**
     * Only an executor of a task that is not yet confirmed or finished may carry it out.
     */
    private boolean canExecute() {
        // A missing or empty executor extra means nobody can execute the task.
        if (TextUtils.isEmpty(executor)) {
            return false;
        }
        boolean isExecutor = false;
        // Each comma-separated id must match exactly. With executor "12,34" and user 34 the check
        // passes, but " 34" with a space would not match.
        for (String id : executor.split(",")) {
            if (id.equals(userId)) {
                isExecutor = true;
            }
        }
        // Only these two states allow execution; any other procState, including null, leaves the
        // screen read-only.
        return isExecutor && ("startInspect".equals(procState) || "excuteInspect".equals(procState));
    }

    @Override
    public void refresh() {
        Map<String, String> params = new HashMap<>();
        // The detail request needs only inspectId; the item report also needs taskId.
        params.put("inspectId", inspectId);
        presenter.doRequestTaskDetail(params);
        Map<String, String> itemParams = new HashMap<>();
        itemParams.put("inspectId", inspectId);
        itemParams.put("taskId", taskId);
        presenter.doRequestItemReport(itemParams);
    }

    private void takePhoto() {
        File dir = new File(getExternalFilesDir(Environment.DIRECTORY_PICTURES), "Patrol");
        // mkdirs runs only when the folder is missing. If it fails, the method stops before the
        // camera starts.
        if (!dir.exists() && !dir.mkdirs()) {
            ToastUtil.showMessage(getString(R.string.pic_compress_failed));
            return;
        }
        // The millisecond timestamp keeps each photo file name distinct.
        File file = new File(dir, System.currentTimeMillis() + "_patrol.jpg");
        photoPath = file.getAbsolutePath();
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // With EXTRA_OUTPUT the camera writes the full image to this file, so the result is read
        // from photoPath rather than from the returned data.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file));
        startActivityForResult(intent, TAKE_PHOTO);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled capture, where resultCode is not RESULT_OK, adds, records and uploads
        // nothing.
        if (requestCode == TAKE_PHOTO && resultCode == RESULT_OK && photoPath != null) {
            Bitmap bitmap = BitmapFactory.decodeFile(photoPath);
            if (bitmap != null) {
                pictures.add(bitmap);
                picAdapter.setmBitmaps(pictures);
            }
            // The path is stored locally under this user and inspection before the upload starts.
            PatrolItemDBManager.getInstance().addPicPath(this, userId, inspectId, photoPath);
            presenter.uploadPicture(photoPath, inspectId);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.bt_complete_inspect) {
            List<PatrolItem> results = new ArrayList<>();
            // The loop index matches the list position: row i of lvItems was built from
            // items.get(i) in initGisView.
            for (int i = 0; i < items.size(); i++) {
                PatrolItem item = new PatrolItem();
                item.setAnnexItemId(items.get(i).getItemId());
                item.setAnnexItemName(items.get(i).getItemName());
                // Example: with three items and only row 1 ticked, the results are 1, 2, 1.
                item.setAnnexItemResult(lvItems.isItemChecked(i) ? RESULT_ABNORMAL : RESULT_NORMAL);
                item.setAnnexItemRemark("");
                results.add(item);
            }
            // Saved locally before the request, so the ticks survive a failed submission and come
            // back ticked the next time initGisView runs.
            PatrolItemDBManager.getInstance().savePatrolItem(this, userId, inspectId, results, "");
            Map<String, String> baseInfo = new HashMap<>();
            baseInfo.put("inspectId", inspectId);
            baseInfo.put("taskId", taskId);
            baseInfo.put("executor", userId);
            List<PatrolStep> steps = new ArrayList<>();
            // A single step, the on-site inspection, stamped with the current time and an empty
            // remark.
            steps.add(new PatrolStep(STEP_INSPECT, System.currentTimeMillis(), ""));
            presenter.doCompleteSingleInspec(new PatrolReport(baseInfo, steps, results));
        }
    }

    @Override
    public void getData(BaseEntity baseEntity) {
        // A null response is treated as a failed request.
        if (baseEntity == null) {
            requestFailed(getString(R.string.req_fail));
        } else if (baseEntity instanceof PatrolTaskDetail) {
            PatrolTaskDetail detail = (PatrolTaskDetail) baseEntity;
            // Only the first task detail is shown; an empty list leaves the header texts
            // unchanged.
            if (!detail.getTaskDetail().isEmpty()) {
                PatrolTaskDetail.TaskDetail task = detail.getTaskDetail().get(0);
                tvStation.setText(task.getsName() + "  " + task.getObjName());
                // State line: the in-patrol string, then the normal count over the total count,
                // e.g. 3/5.
                tvState.setText(getString(R.string.in_patrol) + " " + task.getNormalCount() + "/" + task.getTotalCount());
            }
        } else if (baseEntity instanceof PatrolGisBean) {
            PatrolGisBean gisBean = (PatrolGisBean) baseEntity;
            if (gisBean.getGisBeans() != null) {
                initGisView(gisBean.getGisBeans());
            }
            if (gisBean.getPicIds() != null) {
                for (String picId : gisBean.getPicIds()) {
                    // Each picture id starts its own request.
                    presenter.doRequestPic(false, null, picId);
                }
            }
        } else if (baseEntity instanceof PatrolSingleInspec) {
            // Only a successful completion reaches submitSuccess; otherwise the locally saved
            // results remain for another try.
            if (baseEntity.isSuccess()) {
                submitSuccess();
            } else {
                requestFailed(getString(R.string.submission_failed_retry));
            }
        }
    }

    /**
     * Lists the check items; the ones reported abnormal before, or kept on the phone as abnormal,
     * come ticked.
     */
    @Override
    public void initGisView(List<PatrolGisBean.GisBean> imgList) {
        items = imgList;
        List<String> names = new ArrayList<>();
        for (PatrolGisBean.GisBean item : items) {
            names.add(item.getItemName());
        }
        lvItems.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_multiple_choice, names));
        List<PatrolItem> saved = PatrolItemDBManager.getInstance().loadPatrolItem(this, userId, inspectId);
        for (int i = 0; i < items.size(); i++) {
            // Starts from the server's result and lets a locally saved item with the same id
            // override it; when several saved items match, the last one wins.
            boolean abnormal = items.get(i).getItemResult() == RESULT_ABNORMAL;
            if (saved != null) {
                for (PatrolItem item : saved) {
                    // Saved items with a null id are skipped; ids are compared with equals.
                    if (item.getAnnexItemId() != null && item.getAnnexItemId().equals(items.get(i).getItemId())) {
                        abnormal = item.getAnnexItemResult() == RESULT_ABNORMAL;
                    }
                }
            }
            lvItems.setItemChecked(i, abnormal);
        }
    }

    @Override
    public void loadPicture(Bitmap bitmap) {
        // A null bitmap is dropped.
        if (bitmap != null) {
            pictures.add(bitmap);
            picAdapter.setmBitmaps(pictures);
        }
    }

    @Override
    public void uploadFileFailed(String errorMsg) {
        ToastUtil.showMessage(getString(R.string.upload_failed));
    }

    @Override
    public void uploadFileSuccess() {
        ToastUtil.showMessage(getString(R.string.upload_success));
    }

    /**
     * Callbacks of the implemented view interfaces that this screen leaves empty.
     */
    @Override
    public void assginSuccess() {
    }

    @Override
    public void startLocation() {
    }

    @Override
    public void stopLocation() {
    }

    @Override
    public void getProcState(BaseEntity procState) {
    }

    @Override
    public void loadTaskDetails(List<InspectTaskDetail> taskDetails, String location) {
    }

    @Override
    public void requestFailed(String msg) {
        ToastUtil.showMessage(msg);
    }

    /**
     * The inspection is recorded: the local results go, the to-do lists reload.
     */
    @Override
    public void submitSuccess() {
        ToastUtil.showMessage(getString(R.string.submit_ok));
        // Clears what was kept locally for this user and inspection.
        PatrolItemDBManager.getInstance().deletePatrolItem(this, userId, inspectId);
        // The action string must match the filter of whatever receivers listen for the update.
        sendBroadcast(new Intent("PatrolStatusUpdate"));
        finish();
    }
}
