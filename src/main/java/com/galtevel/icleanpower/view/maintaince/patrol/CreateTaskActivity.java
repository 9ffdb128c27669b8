/*
 * Creates an inspection task from a name and ticked plants, then moves on to assigning people.
 * initView loads up to 1000 patrol objects into objs, which the PatrolPopupAdapter shows and
 * ticks. createTask turns the ticked objects into a JSON body for PatrolPresenter. getData tells
 * apart the object-list reply and the create reply by their types. A successful create broadcasts
 * "PatrolStatusUpdate", opens SelectZPPersonActivity with the new task's id and name, and finishes
 * this screen.
 */
package com.galtevel.icleanpower.view.maintaince.patrol;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.google.gson.Gson;
import com.galtevel.icleanpower.R;
import com.galtevel.icleanpower.bean.BaseEntity;
import com.galtevel.icleanpower.bean.ResultInfo;
import com.galtevel.icleanpower.bean.patrol.PatrolObjForCreateTask;
import com.galtevel.icleanpower.bean.patrol.PatrolObjListForCreateTask;
import com.galtevel.icleanpower.presenter.maintaince.patrol.PatrolPresenter;
import com.galtevel.icleanpower.utils.ToastUtil;
import com.galtevel.icleanpower.view.BaseActivity;
import com.galtevel.icleanpower.view.maintaince.main.SelectZPPersonActivity;
import com.galtevel.icleanpower.view.maintaince.todotasks.ITodoTaskView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 新建巡检任务: a task name and the plants to inspect, ticked in the list of patrol objects
 * (/inspect/listInspectObject). Creating it (/inspect/createInspectTask) tells the to-do lists
 * ("PatrolStatusUpdate") and goes on to choosing the people to assign.
 */
public class CreateTaskActivity extends BaseActivity<PatrolPresenter> implements ITodoTaskView, IPatrolTaskCreateView {

    private EditText etTaskName;
    private ListView lvObjs;
    private PatrolPopupAdapter adapter;
    private List<PatrolObjForCreateTask> objs = new ArrayList<>();
    /**
     * Kept in a field because the create reply arrives later and needs the name typed at submit
     * time.
     */
    private String taskName;

    @Override
    protected PatrolPresenter setPresenter() {
        return new PatrolPresenter();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_create_task;
    }

    @Override
    protected void initView() {
        tv_title.setText(R.string.creater_new_task);
        etTaskName = (EditText) findViewById(R.id.et_task_name);
        lvObjs = (ListView) findViewById(R.id.lv_task_objs);
        // The adapter shares objs, so getData(List) must change it in place. Ticked objects are
        // read back from the adapter's getMap.
        adapter = new PatrolPopupAdapter(this, objs, null);
        lvObjs.setAdapter(adapter);
        findViewById(R.id.bt_create_task).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                createTask();
            }
        });
        requestData();
    }

    @Override
    public void requestData() {
        Map<String, String> params = new HashMap<>();
        // One page of up to 1000 objects is loaded, with no paging, so any objects beyond that
        // cannot be picked.
        params.put("page", "1");
        params.put("pageSize", "1000");
        presenter.requestPatrolObj(params);
    }

    private void createTask() {
        // The name is trimmed, so a name of only spaces counts as empty and is refused.
        taskName = etTaskName.getText().toString().trim();
        if (TextUtils.isEmpty(taskName)) {
            ToastUtil.showMessage(getString(R.string.task_name_not_null));
            return;
        }
        // A name is checked before a selection, so with both missing only the name message shows.
        if (adapter.getMap().isEmpty()) {
            ToastUtil.showMessage(getString(R.string.please_station_choice));
            return;
        }
        List<Map<String, String>> inspectObjs = new ArrayList<>();
        for (PatrolObjForCreateTask obj : adapter.getMap().values()) {
            Map<String, String> unit = new HashMap<>();
            unit.put("sId", obj.getSId());
            unit.put("objId", obj.getObjId());
            inspectObjs.add(unit);
        }
        // The body looks like {"inspectName":"A","inspectObjs":[{"sId":"1","objId":"2"}]}; key
        // order may vary because HashMaps are used.
        Map<String, Object> task = new HashMap<>();
        task.put("inspectName", taskName);
        task.put("inspectObjs", inspectObjs);
        presenter.requestCreateInspectTask(new Gson().toJson(task));
    }

    @Override
    public void getData(BaseEntity baseEntity) {
        // Both requests share this callback, so the reply type decides which path is taken.
        if (baseEntity instanceof PatrolObjListForCreateTask) {
            if (baseEntity.isSuccess()) {
                getData(((PatrolObjListForCreateTask) baseEntity).getList());
                loadPatrolObjSucess();
            } else {
                loadPatrolObjFailed();
            }
        } else if (baseEntity instanceof ResultInfo) {
            if (baseEntity.isSuccess()) {
                // getData1 is passed on as the task id for the assignment screen.
                createTaskSuccess(((ResultInfo) baseEntity).getData1(), taskName);
            } else {
                ToastUtil.showMessage(getString(R.string.submission_failed_retry));
            }
        } else if (baseEntity == null) {
            loadPatrolObjFailed();
        }
    }

    @Override
    public void getData(List<PatrolObjForCreateTask> data) {
        objs.clear();
        if (data != null) {
            objs.addAll(data);
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void loadPatrolObjSucess() {
        // The empty hint is updated only after a successful load; a failed load leaves it as it
        // was.
        findViewById(R.id.tv_task_objs_empty).setVisibility(objs.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void loadPatrolObjFailed() {
        ToastUtil.showMessage(getString(R.string.req_fail));
    }

    @Override
    public void createTaskSuccess(String taskId, String taskName) {
        ToastUtil.showMessage(getString(R.string.submit_ok));
        // The broadcast goes out before the next screen opens, so to-do lists refresh even if
        // assignment is abandoned.
        sendBroadcast(new Intent("PatrolStatusUpdate"));
        Intent intent = new Intent(this, SelectZPPersonActivity.class);
        intent.putExtra("inspectId", taskId);
        intent.putExtra("inspectName", taskName);
        startActivity(intent);
        assginSuccess();
    }

    /**
     * The task is made and handed on to the assignment screen: this screen is done.
     */
    @Override
    public void assginSuccess() {
        finish();
    }
}
