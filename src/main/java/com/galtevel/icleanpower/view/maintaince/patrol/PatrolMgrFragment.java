/*
 * Shows two lists in one fragment, switched by a radio group: inspection objects and inspection
 * tasks, each loaded through PatrolMgrPresenter. The presenter is created and attached in
 * onCreateView, asked for the first page of both lists on every onResume, and detached in
 * onDestroyView. Its callbacks getInspectObj and getInspectTask replace the objs and tasks fields
 * and rebuild the adapters from them. The item-click listeners read those same fields by position
 * to fill the extras of the next screen.
 */
package com.galtevel.icleanpower.view.maintaince.patrol;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.RadioGroup;

import com.galtevel.icleanpower.R;
import com.galtevel.icleanpower.bean.BaseEntity;
import com.galtevel.icleanpower.bean.patrol.PatrolInspectObjList;
import com.galtevel.icleanpower.bean.patrol.PatrolInspectTaskList;
import com.galtevel.icleanpower.bean.patrol.PatrolObj;
import com.galtevel.icleanpower.presenter.maintaince.patrol.PatrolMgrPresenter;
import com.galtevel.icleanpower.utils.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 巡检管理: the patrol objects (plants, with their last inspection) and the patrol tasks of the
 * user. A plant opens its patrol history, a task its inspection; "new task" creates one.
 */
public class PatrolMgrFragment extends Fragment implements IPatrolMrgView, RadioGroup.OnCheckedChangeListener {

    private PatrolMgrPresenter presenter;
    private ListView objList;
    private ListView taskList;
    /**
     * Kept in the same order as the rows of objList's adapter, so a clicked position indexes
     * straight into it; getInspectObj replaces it whole.
     */
    private List<PatrolObj> objs = new ArrayList<>();
    /**
     * Same order as taskList's rows; getInspectTask replaces it whole.
     */
    private List<PatrolInspectTaskList.InspectTask> tasks = new ArrayList<>();

    public static PatrolMgrFragment newInstance() {
        PatrolMgrFragment fragment = new PatrolMgrFragment();
        // An empty arguments bundle; nothing in this fragment reads it.
        fragment.setArguments(new Bundle());
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_patrol_mgr, container, false);
        objList = (ListView) view.findViewById(R.id.lv_patrol_obj);
        taskList = (ListView) view.findViewById(R.id.lv_patrol_task);
        ((RadioGroup) view.findViewById(R.id.rg_patrol_mgr)).setOnCheckedChangeListener(this);
        view.findViewById(R.id.tv_create_task).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), CreateTaskActivity.class));
            }
        });
        objList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                Intent intent = new Intent(getActivity(), PlantPatrolHistActivity.class);
                // sId and sName are the keys PlantPatrolHistActivity reads, for its request and
                // for its title.
                intent.putExtra("sId", objs.get(position).getsId());
                intent.putExtra("sName", objs.get(position).getsName());
                startActivity(intent);
            }
        });
        taskList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                PatrolInspectTaskList.InspectTask task = tasks.get(position);
                Intent intent = new Intent(getActivity(), PatrolTaskDetailActivity.class);
                // These four keys match the ones PatrolTaskDetailActivity reads in onCreate;
                // executor is the assignee string, which that screen splits on commas.
                intent.putExtra("executor", task.getCurrentAssignee());
                intent.putExtra("inspectId", task.getInspectId());
                intent.putExtra("procState", task.getProcState());
                intent.putExtra("currentTaskId", task.getCurrentTaskId());
                startActivity(intent);
            }
        });
        // Objects are shown first; onCheckedChanged swaps the two lists when the radio selection
        // changes.
        taskList.setVisibility(View.GONE);
        presenter = new PatrolMgrPresenter();
        // setModel comes before onViewAttached, and both come before onResume sends the first
        // requests.
        presenter.setModel();
        presenter.onViewAttached(this);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so coming back from a task or from the new-task screen reloads
        // both lists. Only page 1, with a page size of 100, is asked for.
        Map<String, String> params = new HashMap<>();
        params.put("page", "1");
        params.put("pageSize", "100");
        // The same params map goes to both requests.
        presenter.requestInspectObj(params);
        presenter.requestInspectTask(params);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        presenter.onViewDetached();
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Any checked id other than the task button, including -1 when the group is cleared, shows
        // the object list.
        boolean showTasks = checkedId == R.id.rb_patrol_task;
        taskList.setVisibility(showTasks ? View.VISIBLE : View.GONE);
        objList.setVisibility(showTasks ? View.GONE : View.VISIBLE);
    }

    @Override
    public void getInspectTask(BaseEntity baseEntity) {
        // A failed or differently typed response leaves the old list and adapter in place.
        if (!(baseEntity instanceof PatrolInspectTaskList) || !baseEntity.isSuccess()) {
            return;
        }
        tasks = ((PatrolInspectTaskList) baseEntity).getList();
        List<String> rows = new ArrayList<>();
        for (PatrolInspectTaskList.InspectTask task : tasks) {
            // Row: task name, plant name and formatted start time, separated by two spaces.
            rows.add(task.getInspectName() + "  " + task.getsName() + "  " + Utils.getFormatTimeYYMMDDHHmmss2(task.getStartTime()));
        }
        taskList.setAdapter(new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_1, rows));
    }

    @Override
    public void getInspectObj(BaseEntity baseEntity) {
        if (!(baseEntity instanceof PatrolInspectObjList) || !baseEntity.isSuccess()) {
            return;
        }
        objs = ((PatrolInspectObjList) baseEntity).getList();
        List<String> rows = new ArrayList<>();
        for (PatrolObj obj : objs) {
            // Row: plant name, then the patrol string with the inspection count appended, then the
            // last inspector.
            rows.add(obj.getsName() + "  " + getString(R.string.patrol) + obj.getInspectCount()
                    + "  " + obj.getLastInspectPerson());
        }
        objList.setAdapter(new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_1, rows));
    }
}
