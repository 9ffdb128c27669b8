/*
 * Lets the user pick domains and stations from a checkable tree and returns the picks to the
 * caller. requestStationList fetches a flat list from the server and, on a background thread,
 * groups it by parent id into stationTree. It then builds a MyStationBean tree from the smallest
 * parent id and hands any large subtree to a thread pool, counted by threadCount under lock. The
 * handler sets the RecyclerView adapter once that count reaches zero. SimpleItemAdapter shows the
 * expanded part of the tree as flat rows, and the confirm button gathers the checked nodes into
 * the result intent. root is static, so a built tree and its checks are reused on the next launch
 * without a new request.
 */
package com.galtevel.icleanpower.view.personmanagement;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.galtevel.icleanpower.MyApplication;
import com.galtevel.icleanpower.R;
import com.galtevel.icleanpower.bean.common.LogCallBack;
import com.galtevel.icleanpower.net.NetRequest;
import com.galtevel.icleanpower.utils.LocalData;
import com.galtevel.icleanpower.utils.ToastUtil;
import com.galtevel.icleanpower.utils.Utils;
import com.galtevel.icleanpower.utils.customview.LoadingDialog;
import com.galtevel.icleanpower.view.BaseActivity;
import com.galtevel.icleanpower.view.maintaince.defects.picker.station.StationBean;
import com.galtevel.icleanpower.view.report.MyCacheThreadPool;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.locks.ReentrantLock;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MyStationPickerActivity extends BaseActivity {
    private static final String TAG = "MyStationPickerActivity";
    private RecyclerView recyclerView;
    private SimpleItemAdapter adapter;
    /**
     * Maps each parent id string to the entries that carry that pid, so the children of a node are
     * found by looking up its id.
     */
    private HashMap<String, List<StationBean>> stationTree;
    private boolean isFirst = true;
    /**
     * Shared with every instance through the static field; a non-null root skips the network
     * request in initView.
     */
    public static MyStationBean root;
    private String userId;
    private String domainId;
    /**
     * The number of subtree tasks still running in the pool. It is raised while the tree is built
     * and lowered by each task, and the list is shown only when it is back to 0.
     */
    private int threadCount = 0;
    private ReentrantLock lock;
    private LoadingDialog loadingDialog;/*loading框*/
    private String names;/*获取到的名称*/
    private ArrayList<String> ids = new ArrayList<>();/*获取到的ID*/
    private ArrayList<String> models = new ArrayList<>();/*获取到的模块*/
    private ArrayList<MyStationBean> myStationBeanArrayList = new ArrayList<>();/*获取到的所有的对象*/
    @Override
    protected int getLayoutId() {
        return R.layout.activity_station_picker_my;
    }

    /**
     * Created on the main thread, so handleMessage runs there and may touch views. The build
     * thread sends one message and each pool task sends one more, but only the message that finds
     * threadCount at 0 shows the list.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if(threadCount == 0){
                dismissLoading();
                recyclerView.setAdapter(adapter);
            }
        }
    };


    @Override
    protected void initView() {
        tv_title.setText(getString(R.string.station_choice_notice));
        recyclerView = (RecyclerView) findViewById(R.id.rv);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        findViewById(R.id.button1).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Confirm builds the result. The lists are cleared first so that repeated taps do not pile
        // up entries from earlier taps.
        findViewById(R.id.button2).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            myStationBeanArrayList.clear();
            names = getChooseStationNames(collectCheckedStations(root,myStationBeanArrayList));
                ids.clear();
                models.clear();
            // Skipped when no tree was ever loaded, since collectionRes walks from root without a
            // null check.
            if (root != null) {
                collectionRes(root);
            }
                Intent intent = new Intent();
                intent.putExtra("names", names);
                intent.putStringArrayListExtra("ids",ids);
                intent.putStringArrayListExtra("models",models);
            setResult(RESULT_OK, intent);
            finish();
            }
        });
        tv_title.setText(R.string.select_resources);
        Intent intent = getIntent();
        if (intent != null) {
            isFirst = intent.getBooleanExtra("isFirst", true);
            userId = intent.getStringExtra("userId");
            domainId = intent.getStringExtra("domainId");
        }
        adapter = new SimpleItemAdapter();
        stationTree = new HashMap<>();
        lock = new ReentrantLock();
        // Three cases: a first launch with no tree shows the loading dialog and fetches; a later
        // launch with no tree fetches without the dialog; an existing tree is shown at once.
        if (isFirst && root == null) {
            showLoading();
            root = null;
            requestStationList();
        } else {
            if (root == null) {
                requestStationList();
            } else {
                if (root.getChildren().size() == 0) {
                    ToastUtil.showMessage(getString(R.string.no_station_to_choice));
                }
                recyclerView.setAdapter(new SimpleItemAdapter());
            }
        }
    }

    private void requestStationList() {
        Map<String, String> param = new HashMap<>();
        param.put("isSearchd", "true");
        // With no userId only the domain filter is sent. Otherwise the target user, the logged-in
        // user from LocalData and the domain are all sent.
        if (TextUtils.isEmpty(userId)) {
            param.put("domianId", domainId);
        } else {
            param.put("userid", userId);
            param.put("mdfUserId", String.valueOf(LocalData.getInstance().getUserId()));
            param.put("domianId", domainId);
        }
        NetRequest.getInstance().asynPostJson(NetRequest.IP + "/domain/queryUserDomainAndStaRes", param, new LogCallBack() {
            @Override
            protected void onFailed(Exception e) {
                dismissLoading();
                ToastUtil.showMessage(MyApplication.getContext().getString(R.string.net_error));
            }

            @Override
            protected void onSuccess(String result) {
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    final JSONArray jsonArray = jsonObject.optJSONArray("data");
                    // Grouping and building the tree can be slow for large lists, so they run off
                    // the UI thread, and the handler or runOnUiThread brings the results back.
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                // The smallest numeric pid marks the top of the tree. If the data
                                // was null or empty, the sentinel comes back and is looked up as a
                                // key like any other pid.
                                int rootPid = handlerStationData(jsonArray);
                                if (stationTree.containsKey(rootPid + "")) {
                                    // Only the first entry under the smallest pid becomes the
                                    // root. For pids "0", "1", "1", the entry with pid "0" is the
                                    // root and the two "1" entries hang below it if their pid
                                    // matches its id.
                                    MyStationBean rootStation = new MyStationBean();
                                    List<StationBean> temp = stationTree.get(rootPid + "");
                                    rootStation.id = temp.get(0).getId();
                                    rootStation.pid = Integer.valueOf(temp.get(0).getPid());
                                    rootStation.sort = Integer.valueOf(temp.get(0).getSort());
                                    rootStation.name = temp.get(0).getName();
                                    rootStation.model = temp.get(0).getModel();
                                    rootStation.children = new ArrayList<MyStationBean>();
                                    root = rootStation;
                                    // handler.sendEmptyMessage runs in finally so the UI is told
                                    // even if locking or building throws; the lock is held while
                                    // building, so workers count down only after every count is
                                    // added; if no subtree went parallel,
                                    // threadCount is 0 and the list shows at once.
                                    try {
                                        lock.lock();
                                        handlerSecondTree(root);
                                    } finally {
                                        handler.sendEmptyMessage(0);
                                        // An empty root is reported with a toast even though the
                                        // list is still shown.
                                        if (root.getChildren().size() == 0) {
                                            runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    ToastUtil.showMessage(getString(R.string.no_station_to_choice));
                                                }
                                            });
                                        }
                                    }
                                } else {/*没数据*/
                                    // With no group for the smallest pid, nothing is built and
                                    // only the dialog is closed.
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            dismissLoading();
                                        }
                                    });
                                }
                            } catch (NullPointerException e) {
                                Log.e(TAG, "run: " + e.toString());
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        dismissLoading();
                                    }
                                });
                            } finally {
                                // Releases the lock only when this thread holds it, since the
                                // no-data path and an early exception never take it.
                                if (lock.isHeldByCurrentThread()) {
                                    lock.unlock();
                                }
                            }

                        }
                    }).start();
                } catch (Exception e) {
                    dismissLoading();
                    ToastUtil.showMessage("error occurred");
                }
            }
        });
    }

    /**
     * 整理数据
     *
     * @param jsonArray
     * @return 最小的pid
     */
    private int handlerStationData(JSONArray jsonArray) {
        // Returns the largest int when nothing can be grouped, so the caller's lookup takes the
        // no-data branch.
        if (jsonArray == null) {
            return Integer.MAX_VALUE;
        }
        int min = Integer.MAX_VALUE;
        Type type = new TypeToken<List<StationBean>>() {
        }.getType();
        Gson gson = new Gson();
        List<StationBean> stationBeanList = gson.fromJson(jsonArray.toString(), type);
        if (stationBeanList == null || stationBeanList.size() == 0) {
            return min;
        }
        // Entries are grouped by pid even when the pid is not a number. Such pids are still
        // reachable through their parent's id but never count toward the minimum.
        for (StationBean stationBean : stationBeanList) {
            String pid = stationBean.getPid();
            if (stationTree.containsKey(pid)) {
                stationTree.get(pid).add(stationBean);
            } else {
                List<StationBean> list = new ArrayList<>();
                list.add(stationBean);
                stationTree.put(pid, list);
            }

            try {
                int temp = Integer.valueOf(pid);
                if (temp < min) {
                    min = temp;
                }
            } catch (NumberFormatException e) {
                continue;
            }
        }
        return min;
    }

    /**
     * Builds children depth first on the calling thread. A child that has more than 10 children of
     * its own is handed to handlerThirdTree so that its subtree is built in parallel.
     */
    private void handlerSecondTree(MyStationBean rootStation) {
        if (!stationTree.containsKey(rootStation.id)) {
            return;
        }
        List<StationBean> temp = stationTree.get(rootStation.id);
        for (int i = 0; i < temp.size(); i++) {
            // Every entry under this key already has this pid, since stationTree is keyed by pid,
            // so the check passes for each entry in the list.
            if (temp.get(i).getPid().equals(rootStation.getId())) {
                MyStationBean tempStation = new MyStationBean();
                tempStation.id = temp.get(i).getId();
                tempStation.pid = Integer.valueOf(temp.get(i).getPid());
                tempStation.sort = Integer.valueOf(temp.get(i).getSort());
                tempStation.name = temp.get(i).getName();
                tempStation.model = temp.get(i).getModel();
                tempStation.p = rootStation;

                if (rootStation.children == null) {
                    rootStation.children = new ArrayList<MyStationBean>();
                }
                rootStation.children.add(tempStation);
                if (!stationTree.containsKey(tempStation.id)) {
                    continue;
                }
                int size = stationTree.get(tempStation.id).size();
                // threadCount grows by the full list size, which equals the number of tasks
                // handlerThirdTree starts, because every entry in the list matches. For example, a
                // child with 25 children adds 25, and 25 tasks each subtract 1.
                if (size > 10) {
                    threadCount += size;
                    handlerThirdTree(tempStation);
                } else {
                    handlerSecondTree(tempStation);
                }
            }
        }
    }

    /**
     * Adds the direct children of rootStation here and gives each one's deeper subtree to a pool
     * task that runs findChildren. The lock is held by the build thread, so these tasks wait
     * before counting down.
     */
    private void handlerThirdTree(MyStationBean rootStation) {
        if (!stationTree.containsKey(rootStation.id)) {
            return;
        }
        MyCacheThreadPool pool = MyCacheThreadPool.createMyMyCacheThreadPool();
        List<StationBean> temp = stationTree.get(rootStation.id);
        for (int i = 0; i < temp.size(); i++) {
            if (temp.get(i).getPid().equals(rootStation.getId())) {
                final MyStationBean tempStation = new MyStationBean();
                tempStation.id = temp.get(i).getId();
                tempStation.pid = Integer.valueOf(temp.get(i).getPid());
                tempStation.sort = Integer.valueOf(temp.get(i).getSort());
                tempStation.name = temp.get(i).getName();
                tempStation.model = temp.get(i).getModel();
                tempStation.p = rootStation;

                if (rootStation.children == null) {
                    rootStation.children = new ArrayList<MyStationBean>();
                }
                rootStation.children.add(tempStation);
                // Each task appends only below its own child, so tasks do not write to the same
                // children list.
                pool.startExecute(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            findChildren(tempStation);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // The decrement and the message happen after the lock is taken, so no
                        // count is lowered before handlerSecondTree has finished adding every
                        // count. The message is sent even if findChildren threw.
                        try {
                            lock.lock();
                        } finally {
                            threadCount--;
                            handler.sendEmptyMessage(0);
                            lock.unlock();
                        }
                    }
                });
            }
        }
    }

    /**
     * Recursively attaches every descendant of pStation found in stationTree, with no size limit
     * and no further threading.
     */
    private void findChildren(MyStationBean pStation) throws JSONException {
        if (!stationTree.containsKey(pStation.id)) {
            return;
        }
        List<StationBean> temp = stationTree.get(pStation.id);
        for (int i = 0; i < temp.size(); i++) {
            if (temp.get(i).getPid().equals(pStation.getId())) {
                MyStationBean tempStation = new MyStationBean();
                tempStation.id = temp.get(i).getId();
                tempStation.pid = Integer.valueOf(temp.get(i).getPid());
                tempStation.sort = Integer.valueOf(temp.get(i).getSort());
                tempStation.name = temp.get(i).getName();
                tempStation.model = temp.get(i).getModel();
                tempStation.p = pStation;
                if (pStation.children == null) {
                    pStation.children = new ArrayList<MyStationBean>();
                }
                pStation.children.add(tempStation);
                findChildren(tempStation);
            }
        }
    }

    /**
     * The running row index for position2Station. It is static and reset to 0 before each lookup,
     * so lookups must run one at a time on the main thread.
     */
    private static int pointer = 0;

    /**
     * Walks the tree in pre-order, counting one row per node and skipping the children of
     * collapsed nodes, until the count equals position. With root expanded, child A collapsed and
     * child B after it, position 0 is root, 1 is A and 2 is B. It returns null when position is
     * past the last visible row.
     */
    private static MyStationBean position2Station(MyStationBean root, int position) {
        if (position == pointer) {
            return root;
        }
        if (root.children != null && root.isExpanded) {
            for (int i = 0; i < root.children.size(); i++) {
                MyStationBean child = root.children.get(i);
                pointer++;
                MyStationBean result = position2Station(child, position);
                if (result != null) {
                    return result;
                }
            }
        }
        return null;
    }

    /**
     * Counts the visible rows under root, including root, by the same rule as position2Station.
     * For the tree above it gives 1 + 1 + 1 = 3.
     */
    private static int getSize(MyStationBean root) {
        if (root.children == null || !root.isExpanded) {
            return 1;
        }
        int count = 0;
        for (MyStationBean stationBean : root.children) {
            count += getSize(stationBean);
        }
        return count + 1;
    }

    /**
     * 收集已经勾选的对象
     */
    public static ArrayList<MyStationBean> collectCheckedStations(MyStationBean root, ArrayList<MyStationBean> stations) {
        // A pre-order walk that adds every checked node, including the children of a checked
        // parent.
        if (root == null)
            return stations;

        if (root.isChecked) {
            stations.add(root);
        }

        if (root.children != null) {
            for (MyStationBean station : root.children) {
                collectCheckedStations(station, stations);
            }
        }
        return stations;
    }

    /**
     * 拿到名字
     */
    public String getChooseStationNames(ArrayList<MyStationBean> myStationBeanArrayList) {
        // Lists names only for the topmost checked nodes. A domain is named when its parent is
        // missing or unchecked, and a station when its parent is unchecked. For checked nodes X
        // and Y it builds "X,Y," and then trims the last comma.
        StringBuilder stationNames = new StringBuilder();
        if (myStationBeanArrayList != null) {
            for (MyStationBean myStationBean:myStationBeanArrayList){
                if ("DOMAIN".equals(myStationBean.getModel())
                && (myStationBean.getP() == null || !myStationBean.getP().isChecked())){/*域且父亲为空或父亲没选*/
                    if (myStationBean.isChecked()){
                        if ("Msg.&topdomain".equals(myStationBean.getName())) {
                            stationNames.append(getString(R.string.topdomain) + ",");
                        } else {
                            stationNames.append(myStationBean.getName() + ",");
                        }
                    }
                }else if ("STATION".equals(myStationBean.getModel())){/*是站点*/
                    // getP is called here without a null check, so a station is expected to always
                    // have a parent.
                    if (!myStationBean.getP().isChecked()){/*父亲没选*/
                        if (myStationBean.isChecked()){
                            stationNames.append(myStationBean.getName()+",");
                        }
                    }

                }
            }
        }
        // An empty builder means nothing was chosen; then "" is returned instead of trimming an
        // empty string.
        if (!TextUtils.isEmpty(stationNames)) {
            return stationNames.substring(0, stationNames.length() - 1);
        } else {
            return "";
        }
    }


    /**
     * Collects the id and model of each topmost checked node only. Its checked descendants are
     * left out, because checking a node also checks every node below it.
     */
    private void collectionRes(MyStationBean myStationBean) {
        if (myStationBean.isChecked()) {
            ids.add(myStationBean.getId());
            models.add(myStationBean.getModel());
        }else{
            ArrayList<MyStationBean> children = myStationBean.getChildren();
            if (children != null && children.size() > 0) {
                for (MyStationBean bean : children){
                    collectionRes(bean);
                }
            }
        }
    }

    /**
     * Shows the visible part of the tree as flat rows. It maps each position to a node by walking
     * the tree and reuses a single click handler for both the checkbox and the row.
     */
    private class SimpleItemAdapter extends RecyclerView.Adapter<SimpleItemAdapter.ViewHolder> implements View.OnClickListener {

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.simple_item_checked, parent, false);
            return new ViewHolder(inflate);
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            // Resets the shared counter, since position2Station counts from it on every lookup.
            pointer = 0;
            MyStationBean station = position2Station(root, position);
            if (station == null) {
                return;
            }
            if (station.isChecked) {
                holder.checkBox.setChecked(true);
            } else {
                holder.checkBox.setChecked(false);
            }
            // Only nodes that got at least one child have a non-null children list, so leaves show
            // no arrow.
            if (station.children != null) {
                holder.arrow.setVisibility(View.VISIBLE);
                if (!station.isExpanded) {
                    //没展开
                    holder.arrow.setImageResource(R.drawable.domain_zk_icon);
                } else {
                    holder.arrow.setImageResource(R.drawable.domain_zd_icon);
                }
            } else {
                holder.arrow.setVisibility(View.INVISIBLE);
            }
            if ("STATION".equals(station.model)) {
                holder.domainOrstation.setImageResource(R.drawable.domain_station_check);
            } else {
                holder.domainOrstation.setImageResource(R.drawable.domain_check);
            }

            if ("Msg.&topdomain".equals(station.name)) {
                holder.checkBox.setText(MyApplication.getContext().getString(R.string.topdomain));
            } else {
                holder.checkBox.setText(station.name);
            }

            // Indents 20dp for the row itself plus 20dp for each ancestor: root sits at 20dp and
            // its children at 40dp.
            ViewGroup.MarginLayoutParams linearParams = (ViewGroup.MarginLayoutParams)holder.domainOrstation.getLayoutParams(); //取图标当前的布局参数
            linearParams.leftMargin = Utils.dp2Px(MyStationPickerActivity.this,20);
            MyStationBean temp = station.p;
            while(temp != null){
                linearParams.leftMargin += Utils.dp2Px(MyStationPickerActivity.this,20);
                temp = temp.p;
            }
            holder.domainOrstation.setLayoutParams(linearParams);

            // The node is stored in each view's tag so that the shared onClick handler can tell
            // which node was tapped.
            holder.checkBox.setOnClickListener(this);
            holder.checkBox.setTag(station);

            holder.itemView.setOnClickListener(this);
            holder.itemView.setTag(station);
        }

        @Override
        public int getItemCount() {
            if (root != null) {
                return getSize(root);
            }
            return 0;
        }

        @Override
        public void onClick(View v) {
            MyStationBean station = (MyStationBean) v.getTag();
            // A checkbox tap toggles the check and pushes it to every descendant. Unchecking also
            // clears every ancestor, since a parent stays checked only while all of its subtree
            // is.
            if (v instanceof CheckBox) {
                station.isChecked = !station.isChecked;
                checkChildren(station);
                if (!station.isChecked) {//为了向上传递非选中效果
                    MyStationBean temp = station.p;
                    while (temp != null) {
                        temp.isChecked = false;
                        temp = temp.p;
                    }
                }
            } else {
                // A row tap toggles expansion, which changes getItemCount, so the whole list is
                // refreshed.
                station.isExpanded = !station.isExpanded;
            }
            notifyDataSetChanged();
        }

        private void checkChildren(MyStationBean station) {
            if (station.children != null) {
                for (int i = 0; i < station.children.size(); i++) {
                    station.children.get(i).isChecked = station.isChecked;
                    checkChildren(station.children.get(i));
                }
            }
        }

        class ViewHolder extends RecyclerView.ViewHolder {
            ImageView arrow;
            CheckBox checkBox;
            ImageView domainOrstation;

            public ViewHolder(View itemView) {
                super(itemView);
                arrow = (ImageView) itemView.findViewById(R.id.id_treenode_icon);
                checkBox = (CheckBox) itemView.findViewById(R.id.id_treenode_checkbox);
                domainOrstation = (ImageView) itemView.findViewById(R.id.domain_icon);
            }
        }
    }

    /**
     * The dialog is created on first use in both methods, so dismissLoading may be called before
     * showLoading, as the failure paths can do.
     */
    public void showLoading() {
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(this);
        }
        loadingDialog.show();
    }

    public void dismissLoading() {
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(this);
        }
        loadingDialog.dismiss();
    }

}
