/*
 * Requests the first page of up to 100 patrol tasks for the given plant id through
 * PlantPatrolHistPresenter, and lists each task by name and start time. The tasks field holds the
 * list in row order. A clicked position therefore picks the task whose ids, state and assignee are
 * passed to PatrolTaskDetailActivity.
 */
package com.galtevel.icleanpower.view.maintaince.patrol;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.galtevel.icleanpower.R;
import com.galtevel.icleanpower.bean.BaseEntity;
import com.galtevel.icleanpower.bean.patrol.PatrolInspectTaskList;
import com.galtevel.icleanpower.presenter.maintaince.patrol.PlantPatrolHistPresenter;
import com.galtevel.icleanpower.utils.Utils;
import com.galtevel.icleanpower.view.BaseActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 电站巡检记录: the patrol tasks run on one plant (extras "sId", "sName"), newest first as the
 * server sends them; a task opens its inspection.
 */
public class PlantPatrolHistActivity extends BaseActivity<PlantPatrolHistPresenter> implements IPlantPatrolHistView {

    private ListView listView;
    private List<PatrolInspectTaskList.InspectTask> tasks = new ArrayList<>();

    @Override
    protected PlantPatrolHistPresenter setPresenter() {
        return new PlantPatrolHistPresenter();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_plant_patrol_hist;
    }

    @Override
    protected void initView() {
        // The plant name extra becomes the screen title; PatrolMgrFragment sends it together with
        // sId.
        tv_title.setText(getIntent().getStringExtra("sName"));
        listView = (ListView) findViewById(R.id.lv_patrol_hist);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                PatrolInspectTaskList.InspectTask task = tasks.get(position);
                Intent intent = new Intent(PlantPatrolHistActivity.this, PatrolTaskDetailActivity.class);
                // The same four extras under the same keys that PatrolMgrFragment sends for a
                // task, so both routes open the same detail screen.
                intent.putExtra("inspectId", task.getInspectId());
                intent.putExtra("currentTaskId", task.getCurrentTaskId());
                intent.putExtra("procState", task.getProcState());
                intent.putExtra("executor", task.getCurrentAssignee());
                startActivity(intent);
            }
        });
        // initView sends this request once; nothing here sends it again on resume, so the list
        // keeps its first result after coming back from a task.
        Map<String, String> params = new HashMap<>();
        params.put("sId", getIntent().getStringExtra("sId"));
        params.put("page", "1");
        params.put("pageSize", "100");
        presenter.doRequestPlantPatrolHist(params);
    }

    @Override
    public void getData(BaseEntity baseEntity) {
        // A failed or differently typed response leaves the list as it was. Until the first
        // success there are no rows to click.
        if (!(baseEntity instanceof PatrolInspectTaskList) || !baseEntity.isSuccess()) {
            return;
        }
        tasks = ((PatrolInspectTaskList) baseEntity).getList();
        List<String> rows = new ArrayList<>();
        for (PatrolInspectTaskList.InspectTask task : tasks) {
            // Row: task name, two spaces, then the start time formatted by Utils.
            rows.add(task.getInspectName() + "  " + Utils.getFormatTimeYYMMDDHHmmss2(task.getStartTime()));
        }
        listView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, rows));
    }
}
