/*
 * Shows the signed-in user's pending defect and inspection tasks in a searchable RecyclerView, and
 * routes taps to the matching defect or patrol screens. Task data flows from requestData through
 * the base PatrolPresenter back into getData, which replaces orignalList and reapplies the current
 * search through showSearchResult. Station coordinates come separately from stationListPresenter
 * into stationMapList and are read only when a defect button is tapped. For one system type,
 * defect tasks in the write or accept state open a confirmation dialog instead of a screen. Its
 * accept or start request returns a ResultInfo that advances currentInfo's state in place.
 */
package com.galtevel.icleanpower.view.maintaince.todotasks;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SearchView;
import android.widget.TextView;

import com.amap.api.maps.model.LatLng;
import com.galtevel.icleanpower.R;
import com.galtevel.icleanpower.bean.BaseEntity;
import com.galtevel.icleanpower.bean.ResultInfo;
import com.galtevel.icleanpower.bean.defect.TodoTaskBean;
import com.galtevel.icleanpower.bean.defect.TodoTaskList;
import com.galtevel.icleanpower.bean.station.kpi.StationList;
import com.galtevel.icleanpower.bean.station.map.StationForMapInfo;
import com.galtevel.icleanpower.bean.station.map.StationMapList;
import com.galtevel.icleanpower.presenter.homepage.StationListPresenter;
import com.galtevel.icleanpower.presenter.maintaince.patrol.PatrolPresenter;
import com.galtevel.icleanpower.utils.LocalData;
import com.galtevel.icleanpower.utils.SearchHelper;
import com.galtevel.icleanpower.utils.Utils;
import com.galtevel.icleanpower.utils.customview.DialogUtil;
import com.galtevel.icleanpower.utils.customview.LoadingDialog;
import com.galtevel.icleanpower.utils.log.L;
import com.galtevel.icleanpower.view.BaseActivity;
import com.galtevel.icleanpower.view.homepage.station.IStationListView;
import com.galtevel.icleanpower.view.maintaince.defects.DefectDetailActivity;
import com.galtevel.icleanpower.view.maintaince.defects.NewDefectActivity;
import com.galtevel.icleanpower.view.maintaince.defects.NewNonElectricalDefectActivity;
import com.galtevel.icleanpower.view.maintaince.patrol.PatrolTaskDetailActivity;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Acts as the view for two presenters: PatrolPresenter from setPresenter delivers task lists and
 * accept/start results to getData, while stationListPresenter delivers station coordinates to
 * getStationMapListData.
 */
public class TodoTaskActivity extends BaseActivity<PatrolPresenter> implements ITodoTaskView, IStationListView {
    public static final String TAG = TodoTaskActivity.class.getSimpleName();
    private RecyclerView patrolList;
    private PatrolAdapter adapter;
    private SearchHelper searchHelper;
    /**
     * Reusable buffer for filtered results; showSearchResult clears and refills it on every query
     * change.
     */
    private List<TodoTaskBean> searchList = new ArrayList<>();
    /**
     * Full task list from the last fetch; it is replaced only when a response carries a non-null
     * list, so a response without one keeps the previous tasks.
     */
    private List<TodoTaskBean> orignalList = new ArrayList<>();
    private TextView back;
    private ListChangeReceiver receiver;
    /**
     * Comparator applied to both lists before each hand-off to the adapter, so the full and
     * filtered views share one order.
     */
    private TodoTaskCompare patrolWorkCompare = new TodoTaskCompare();
    private SearchView mSearchView;
    private TextView searchTextView;

    private View view;
    private LoadingDialog loadingDialog;
    /**
     * Null until the station request answers; a defect click reads it at that moment.
     */
    private StationMapList stationMapList;
    private LatLng endPoint;//结束点
    /**
     * Trimmed query text; it stays null until the first text change, and TextUtils.isEmpty treats
     * null like "" so the full list is shown.
     */
    private String searchCharacter;
    /**
     * Task whose accept/start dialog was opened most recently; the dialog reads its electricType
     * and getData advances its state on success.
     */
    private TodoTaskBean currentInfo;
    private StationListPresenter stationListPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        tv_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tv_title.setText(getString(R.string.todo_task_list));
        tv_right.setVisibility(View.GONE);

        // This presenter is created and attached here by hand, separately from the base-class
        // presenter.
        stationListPresenter = new StationListPresenter();
        stationListPresenter.onViewAttached(this);
        Map<String, String> params = new HashMap<>();
        // Appending "" turns the user id into the String the parameter map needs.
        params.put("userId", LocalData.getInstance().getUserId() + "");

        // Station coordinates arrive asynchronously; until they do, or if no station matches, the
        // defect intent carries a null endPoint.
        stationListPresenter.requestStationMapList(params);

        // The receiver is registered here and unregistered in onDestroy, so either update
        // broadcast refetches the list for as long as the activity exists.
        receiver = new ListChangeReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("DefectsUpdate");
        intentFilter.addAction("PatrolStatusUpdate");
        registerReceiver(receiver, intentFilter);

        //清除通知栏任务
        Intent intent = new Intent();
        intent.setAction("com.tdtech,wapp.service.push.CANCEL__MISSION_NOTIFICATION");//action与接收者定义的action要一致
        sendBroadcast(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // requestData refetches on every resume, so returning from a detail or edit screen shows
        // current states.
        Collections.sort(orignalList, patrolWorkCompare);
        requestData();
        // Clearing the query normally fires onQueryTextChange with empty text, which resets the
        // filter to the full list.
        if (!TextUtils.isEmpty(searchTextView.getText().toString())) {
            searchTextView.setText("");
        }
        mSearchView.clearFocus();
        Utils.closeSoftKeyboard(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_patrol_work_list;
    }

    @Override
    protected void initView() {
        patrolList = (RecyclerView) findViewById(R.id.work_list);
        patrolList.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // Starting a drag hides the keyboard so it does not cover the list while
                // scrolling.
                if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    hideSoftInput();
                }
            }
        });
        adapter = new PatrolAdapter();
        patrolList.setAdapter(adapter);

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        patrolList.setLayoutManager(layoutManager);

        // The adapter copies the items, so later changes to orignalList show only after another
        // setDatas call.
        if (orignalList != null) {
            Collections.sort(orignalList, patrolWorkCompare);
            adapter.setDatas(orignalList);
        }

        // Gives focus to the tips view so the search field does not take focus and open the
        // keyboard on entry.
        view = findViewById(R.id.tips);
        view.requestFocus();

        //搜索
        mSearchView = (SearchView) findViewById(R.id.search_patrol);
        searchHelper = SearchHelper.getInstance();

        // These three calls keep the query field expanded inline rather than collapsed to an icon.
        mSearchView.setIconifiedByDefault(false);
        mSearchView.setIconified(true);
        mSearchView.onActionViewExpanded();
        // Looks up the framework's id for SearchView's inner text field by name at runtime, so its
        // colours and size can be set.
        int id = mSearchView.getContext().getResources()
                .getIdentifier("android:id/search_src_text", null, null);
        searchTextView = (EditText) mSearchView.findViewById(id);
        searchTextView.setTextColor(getResources().getColor(R.color.textview_text_group_homepage_item_tvcolor));
        searchTextView.setTextSize(15);
        searchTextView.setHintTextColor(getResources().getColor(R.color.COLOR_737373));

        //修改搜索图标、输入框背景和mCloseButton图标
        try {
            // Reads private SearchView fields by reflection. If a field is missing or a cast
            // fails, the exception is logged and the steps after it are skipped. Restyling already
            // applied stays in place.
            Class searchViewCls = mSearchView.getClass();
            Field f = searchViewCls.getDeclaredField("mSearchHintIcon");
            f.setAccessible(true);
            Object drawable = f.get(mSearchView);
            // The hint icon field can hold either a drawable or an ImageView, so both shapes are
            // handled.
            if (drawable instanceof BitmapDrawable) {
                f.set(mSearchView, (BitmapDrawable) getResources().getDrawable(R.drawable.search_icon));//search默认icon
            } else {
                ((ImageView) drawable).setImageResource(R.drawable.search_icon);
            }
            Field fieldPlate = searchViewCls.getDeclaredField("mSearchPlate");
            fieldPlate.setAccessible(true);
            LinearLayout linearLayout = (LinearLayout) fieldPlate.get(mSearchView);
            linearLayout.setBackground(getResources().getDrawable(R.drawable.search_input_area_bordershape));

            Field f2 = searchViewCls.getDeclaredField("mCloseButton");
            f2.setAccessible(true);
            ImageView closeBtn = (ImageView) f2.get(mSearchView);
            closeBtn.setImageResource(R.drawable.icon_clear);
        } catch (Exception e) {
            L.d("Exception", e.toString());
        }
        mSearchView.setFocusable(false);
        mSearchView.clearFocus();
        // Submit only hides the keyboard; the list is already filtered on every keystroke by
        // onQueryTextChange.
        mSearchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String searchText) {

                hideSoftInput();
                showSearchResult();
                return true;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // Trimming makes a query of spaces count as empty, which shows the full list.
                searchCharacter = newText.trim();
                showSearchResult();
                return true;
            }
        });
    }

    /**
     * Shows the tasks whose name matches searchCharacter, or the whole list when it is empty.
     */
    private void showSearchResult() {
        searchList.clear();
        if (TextUtils.isEmpty(searchCharacter)) {
            Collections.sort(orignalList, patrolWorkCompare);
            adapter.setDatas(orignalList);
        } else {
            // A null process name is matched as the defect-task label, so typing part of that
            // label finds unnamed tasks.
            for (TodoTaskBean info : orignalList) {
                String PatrolWorkName = info.getProcName(); //防止查询时名字为null出现空指针异常
                if (PatrolWorkName == null) {
                    PatrolWorkName = getString(R.string.defect_task);
                }
                if (searchHelper.searchResult(PatrolWorkName, searchCharacter)) {
                    searchList.add(info);
                }
            }
            // The adapter copies this list, so clearing searchList at the start of the next search
            // does not empty the screen before new results are set.
            Collections.sort(searchList, patrolWorkCompare);
            adapter.setDatas(searchList);
        }
    }

    private void hideSoftInput() {
        // Does nothing before initView has created the search view.
        if (mSearchView != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                imm.hideSoftInputFromWindow(mSearchView.getWindowToken(), 0); //隐藏键盘
            }
            mSearchView.clearFocus();
        }
    }

    @Override
    public void back() {
    }

    @Override
    protected PatrolPresenter setPresenter() {
        return new PatrolPresenter();
    }

    @Override
    public void requestData() {
        Map<String, String> params = new HashMap<>();
        params.put("page", "1");
        params.put("pageSize", "1000");
        if (presenter != null) {
            presenter.doRequestProcess(params);
        }
    }

    /**
     * The dialog is created on first use and shown only when an accept/start request is confirmed.
     */
    public void showLoadingDialog() {
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(this);
        }
        loadingDialog.show();
    }

    public void dismissLoadingDialog() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    @Override
    public void getData(BaseEntity baseEntity) {
        dismissLoadingDialog();
        if (baseEntity == null) {
            return;
        }
        if (baseEntity instanceof TodoTaskList) {
            TodoTaskList taskList = (TodoTaskList) baseEntity;
            if (taskList.getList() != null) {
                orignalList.clear();
                orignalList.addAll(taskList.getList());
            }
            // Reapplies the current query, so an active filter survives a refresh.
            showSearchResult();
        } else if (baseEntity instanceof ResultInfo) {
            ResultInfo resultInfo = (ResultInfo) baseEntity;
            if (this.currentInfo != null && resultInfo.isSuccess()) {
                if (currentInfo.getProcState().equals("defectWrite")) {
                    currentInfo.setProcState("defectAccept");
                } else {
                    currentInfo.setProcState("defectHandle");
                }
                // currentInfo is the same object held in the lists and in the adapter's copy, so a
                // redraw is enough to show the new state and button label.
                adapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void getStationListData(StationList stationList) {
    }

    @Override
    public void getStationMapListData(BaseEntity baseEntity) {
        // Other entity types are ignored and leave any earlier station list in place.
        if (baseEntity instanceof StationMapList) {
            stationMapList = (StationMapList) baseEntity;
        }
    }

    @Override
    public void jumpToMap() {
    }

    private class PatrolAdapter extends RecyclerView.Adapter<PatrolAdapter.PatrolHolder> {
        /**
         * The adapter's own copy of the items; setDatas fills it and it stays null until the first
         * call.
         */
        private List<TodoTaskBean> datas;

        @Override
        public PatrolHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.patrol_item, parent, false);
            return new PatrolHolder(view);
        }

        @Override
        public void onBindViewHolder(PatrolHolder patrolHolder, int position) {
            // Rebuilds the click listeners on every bind so they capture this row's task, and
            // resets visibility of the defect-only views for recycled holders.
            final TodoTaskBean info = datas.get(position);
            if (info != null) {
                if ("defect".equals(info.getProcKey())) {
                    patrolHolder.setTaskName(getString(R.string.defect_task));
                } else if (info.getProcName() != null) {
                    patrolHolder.setTaskName(info.getProcName());
                }
                patrolHolder.setTaskType(info.getProcKey());
                patrolHolder.setTvTaskDesc(info.getProcDesc());
                patrolHolder.setState(info.getProcState());
                patrolHolder.setTime(info.getStartTime());
                // The Intent is created once per binding, so repeated clicks on the same row reuse
                // it and each putExtra overwrites its earlier value.
                defectClickListener = new View.OnClickListener() {
                    Intent defectIntent = new Intent();

                    @Override
                    public void onClick(View v) {
                        defectIntent.putExtra("ifJumpFromMessageBox", true);
                        defectIntent.putExtra("procId", String.valueOf(info.getProcId()));
                        // For this system type, a defect in defectWrite or defectAccept with dFlag
                        // "2" or empty opens the confirmation dialog. That returns before any
                        // screen starts, and both buttons behave the same. A defectWrite with
                        // dFlag "1" opens the edit screen, electrical when electricType is 0 and
                        // non-electrical otherwise. Every other case opens the detail screen.
                        if (LocalData.getInstance().getSystemType().equals("PINNETXIEXIN")) {
                            if (("2".equals(info.getdFlag()) || TextUtils.isEmpty(info.getdFlag()))
                                    && ("defectWrite".equals(info.getProcState()) || "defectAccept".equals(info.getProcState()))) {
                                currentInfo = info;
                                showPatrolDialog(info.getProcState(), info.getProcId());
                                return;
                            } else if ("defectWrite".equals(info.getProcState()) && "1".equals(info.getdFlag())) {
                                defectIntent.putExtra("isModify", true);
                                if (0 == info.getElectricType()) {
                                    defectIntent.setClass(TodoTaskActivity.this, NewDefectActivity.class);
                                } else {
                                    defectIntent.setClass(TodoTaskActivity.this, NewNonElectricalDefectActivity.class);
                                }
                            } else {
                                defectIntent.setClass(TodoTaskActivity.this, DefectDetailActivity.class);
                            }
                        } else {
                            // Other system types open the electrical edit screen for defectWrite
                            // and the detail screen for any other state.
                            if ("defectWrite".equals(info.getProcState())) {
                                defectIntent.putExtra("isModify", true);
                                defectIntent.setClass(TodoTaskActivity.this, NewDefectActivity.class);
                            } else {
                                defectIntent.setClass(TodoTaskActivity.this, DefectDetailActivity.class);
                            }
                        }
                        // Reset on every click so an earlier task's coordinates are not reused.
                        // The loop does not stop at a match, so if several stations share the
                        // code, the last one wins.
                        endPoint = null;
                        String sId = info.getSId();
                        if (stationMapList != null && stationMapList.getStationMapLists() != null) {
                            for (StationForMapInfo stationInfo : stationMapList.getStationMapLists()) {
                                if (sId.equals(stationInfo.getStationCode())) {
                                    endPoint = new LatLng(stationInfo.getLatitude(), stationInfo.getLongitude());
                                }
                            }
                        }
                        defectIntent.putExtra("end_location", endPoint);
                        // One listener serves both buttons; the defectType extra tells the
                        // destination which one was pressed.
                        switch (v.getId()) {
                            case R.id.btnOperation:
                                defectIntent.putExtra("defectType", "operation");
                                startActivity(defectIntent);
                                break;
                            case R.id.btnExecution:
                                defectIntent.putExtra("defectType", "Execution");
                                startActivity(defectIntent);
                                break;
                        }
                    }
                };
                patrolHolder.btnOperation.setOnClickListener(defectClickListener);
                patrolHolder.btnExecution.setOnClickListener(defectClickListener);
                if ("defect".equals(info.getProcKey())) {
                    // The alarm name row appears only for electrical defects, electricType 0,
                    // under that system type.
                    if (LocalData.getInstance().getSystemType().equals("PINNETXIEXIN") && 0 == info.getElectricType()) {//展示故障名称
                        patrolHolder.tvAlarmName.setText(info.getAlarmName());
                        patrolHolder.llAlarmName.setVisibility(View.VISIBLE);
                    } else {
                        patrolHolder.llAlarmName.setVisibility(View.GONE);
                    }

                    patrolHolder.llDefect.setVisibility(View.VISIBLE);
                    // The empty listener replaces any inspection listener left on a recycled
                    // holder, so tapping the body of a defect row does nothing.
                    patrolHolder.getItemContainer().setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                        }
                    });
                    // The execute button appears only when the signed-in user's id is one of the
                    // comma-separated assignees.
                    if (containsLoginUser(info.getCurrentAssignee(), String.valueOf(LocalData.getInstance().getUserId()))) {
                        patrolHolder.btnExecution.setVisibility(View.VISIBLE);
                        if (LocalData.getInstance().getSystemType().equals("PINNETXIEXIN")) {//缺陷接收开始消缺
                            // Under that system type the label follows the same state and dFlag
                            // rules as the click branch. It shows accept for defectWrite,
                            // start-elimination for defectAccept, and execute otherwise.
                            if ("defectWrite".equals(info.getProcState()) && ("2".equals(info.getdFlag()) || TextUtils.isEmpty(info.getdFlag()))) {
                                patrolHolder.btnExecution.setText("接收");
                            } else if ("defectAccept".equals(info.getProcState()) && ("2".equals(info.getdFlag()) || TextUtils.isEmpty(info.getdFlag()))) {
                                patrolHolder.btnExecution.setText("开始消缺");
                            } else {
                                patrolHolder.btnExecution.setText("执行");
                            }
                        }
                    } else {
                        patrolHolder.btnExecution.setVisibility(View.GONE);
                    }
                    // The operation button follows the task's operation permission flag.
                    if (info.isOp()) {//操作权限
                        patrolHolder.btnOperation.setVisibility(View.VISIBLE);
                    } else {
                        patrolHolder.btnOperation.setVisibility(View.GONE);
                    }
                } else if ("inspect".equals(info.getProcKey())) {
                    // Inspection rows hide the defect buttons and open the patrol detail screen
                    // from the whole row, passing assignee, id, state and current task id.
                    patrolHolder.llDefect.setVisibility(View.GONE);
                    patrolHolder.getItemContainer().setOnClickListener(new View.OnClickListener() {
                        Intent intent = new Intent();

                        @Override
                        public void onClick(View v) {
                            intent.putExtra("executor", info.getCurrentAssignee());
                            intent.putExtra("inspectId", info.getProcId());
                            intent.putExtra("procState", info.getProcState());
                            intent.putExtra("currentTaskId", info.getCurrentTaskId());
                            intent.setClass(TodoTaskActivity.this, PatrolTaskDetailActivity.class);
                            startActivity(intent);
                        }
                    });
                }
            }
        }

        public void setDatas(List<TodoTaskBean> datas) {
            // Copies the given items instead of keeping the caller's list, so the caller can clear
            // or refill its own list without changing what is shown.
            if (this.datas == null) {
                this.datas = new ArrayList<>();
            }
            this.datas.clear();
            this.datas.addAll(datas);
            notifyDataSetChanged();
        }

        /**
         * Splits on commas and compares each part exactly, with no trimming. For "12,34" and "34"
         * it returns true; for "12, 34" the part is " 34" and does not match. Null or empty
         * assignees give false.
         */
        private boolean containsLoginUser(String currentssignee, String loginStaffId) {//判断本人是否为执行人
            if (TextUtils.isEmpty(currentssignee)) {
                return false;
            }
            String[] tempArray = currentssignee.split(",");
            for (String temp : tempArray) {
                if (temp.equals(loginStaffId)) {
                    return true;
                }
            }
            return false;
        }

        @Override
        public int getItemCount() {
            // Reports zero until setDatas has been called.
            return datas == null ? 0 : datas.size();
        }

        /**
         * Caches the row's child views once, so binding does not search the layout again.
         */
        class PatrolHolder extends RecyclerView.ViewHolder {
            private LinearLayout patrolItemContainer;
            private TextView tvTaskName;
            private TextView tvTaskType;
            private TextView tvTaskDesc;
            private TextView tvState;
            private TextView tvTime;
            private LinearLayout llDefect;
            private TextView btnOperation;
            private TextView btnExecution;
            private LinearLayout llAlarmName;
            private TextView tvAlarmName;

            public PatrolHolder(View view) {
                super(view);

                patrolItemContainer = (LinearLayout) view.findViewById(R.id.patrol_item_container);
                llAlarmName = (LinearLayout) view.findViewById(R.id.ll_alarm_name);
                tvAlarmName = (TextView) view.findViewById(R.id.tv_alarm_name);
                tvTaskName = (TextView) view.findViewById(R.id.tv_task_name);
                tvTaskType = (TextView) view.findViewById(R.id.tv_task_type);
                tvTaskDesc = (TextView) view.findViewById(R.id.tv_task_desc);
                tvState = (TextView) view.findViewById(R.id.tv_state);
                tvTime = (TextView) view.findViewById(R.id.tv_time);
                llDefect = (LinearLayout) view.findViewById(R.id.llDefect);
                btnOperation = (TextView) view.findViewById(R.id.btnOperation);
                btnExecution = (TextView) view.findViewById(R.id.btnExecution);
            }

            public void setTaskName(String taskName) {
                tvTaskName.setText(taskName);
            }

            public void setTvTaskDesc(String taskDesc) {
                tvTaskDesc.setText(taskDesc == null ? "" : taskDesc);
            }

            /**
             * Any process key other than inspect or defect is labelled as unknown.
             */
            public void setTaskType(String procKey) {
                if ("inspect".equals(procKey)) {
                    tvTaskType.setText(getString(R.string.patrol));
                } else if ("defect".equals(procKey)) {
                    tvTaskType.setText(getString(R.string.defect));
                } else {
                    tvTaskType.setText(getString(R.string.unknown));
                }
            }

            public void setTime(long time) {
                // The epoch-milliseconds start time is formatted by Utils.
                tvTime.setText(Utils.getFormatTimeYYMMDDHHmmss2(time));
            }

            public void setState(String procState) {
                // Maps workflow state strings to display labels; any other state leaves tvState
                // unchanged.
                switch (procState) {
                    case "createInspect":
                    case "defectWrite":
                        tvState.setText(getString(R.string.undistributed));
                        break;
                    case "startInspect":
                        tvState.setText(getString(R.string.not_started));
                        break;
                    case "defectAccept":
                        tvState.setText("已接收");
                        break;
                    case "excuteInspect":
                        tvState.setText(getString(R.string.in_patrol));
                        break;
                    case "confirmInspect":
                    case "defectConfirm":
                        tvState.setText(getString(R.string.to_be_determined));
                        break;
                    case "finished":
                        tvState.setText(getString(R.string.completed));
                        break;
                    case "defectHandle":
                        tvState.setText(getString(R.string.defect_eliminating));
                        break;
                    case "giveup":
                        tvState.setText(getString(R.string.has_given_up));
                        break;
                }
            }

            public LinearLayout getItemContainer() {
                return patrolItemContainer;
            }
        }
    }

    /**
     * Overwritten on every bind; each holder's buttons keep the instance they were given at that
     * bind.
     */
    private View.OnClickListener defectClickListener;

    private class ListChangeReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Either action triggers a full refetch of the task list.
            if (intent.getAction().equals("DefectsUpdate") || intent.getAction().equals("PatrolStatusUpdate")) {
                requestData();
            }

        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (receiver != null) {
            unregisterReceiver(receiver);
        }
    }

    @Override
    public void onBackPressed() {
        // While the search field has focus, back clears the query and hides the keyboard; only the
        // next back press closes the screen.
        if (mSearchView.hasFocus()) {
            if (!TextUtils.isEmpty(searchTextView.getText().toString())) {
                searchTextView.setText("");
            }
            hideSoftInput();
        } else {
            finish();
        }
    }

    /**
     * The operation is the task's current state: defectWrite asks to confirm acceptance, and any
     * other state asks to confirm starting elimination. Confirming shows the loading dialog and
     * sends the current state with the task's electricType. The reply reaches getData as a
     * ResultInfo.
     */
    private void showPatrolDialog(final String operation, final String procId) {
        String title = "提示";
        String content;
        if (operation.equals("defectWrite")) {
            content = "是否确认接收消缺";
        } else {
            content = "是否确认消缺开始";
        }
        DialogUtil.showChooseDialog(this, title, content, "确定", "取消", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Map<String, String> params = new HashMap<>();
                params.put("procId", procId);
                params.put("procKey", "defect");
                params.put("procState", operation);
                params.put("electricType", currentInfo.getElectricType() + "");
                showLoadingDialog();
                presenter.requestDefectAcceptAndStart(params);
            }
        });
    }
}
