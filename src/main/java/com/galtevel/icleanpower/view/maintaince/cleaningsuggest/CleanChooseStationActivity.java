/*
 * Lets the user pick stations from a domain and station tree loaded from the server, then
 * broadcasts the chosen station names and closes. initView wires the search box, the cancel and
 * confirm buttons, and starts requestStationList. On success, a background thread groups the
 * returned flat list by pid into stationTree and builds a MyStationBean tree under root; children
 * that have more than ten children of their own are expanded on a thread pool. threadCount,
 * guarded by lock, counts unfinished build work, and handler attaches the adapter only when it
 * reaches zero. The adapter turns row positions into visible tree nodes through getSize and
 * position2Station, and checkbox clicks update checked state and the stationNames list.
 */
package com.galtevel.icleanpower.view.maintaince.cleaningsuggest;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.galtevel.icleanpower.MyApplication;
import com.galtevel.icleanpower.R;
import com.galtevel.icleanpower.view.personmanagement.MyStationBean;
import com.galtevel.icleanpower.bean.common.LogCallBack;
import com.galtevel.icleanpower.bean.device.StationBean;
import com.galtevel.icleanpower.net.NetRequest;
import com.galtevel.icleanpower.utils.LocalData;
import com.galtevel.icleanpower.utils.ToastUtil;
import com.galtevel.icleanpower.utils.Utils;
import com.galtevel.icleanpower.utils.customview.LoadingDialog;
import com.galtevel.icleanpower.view.BaseActivity;
import com.galtevel.icleanpower.view.maintaince.main.OnlineDiagnosisFragment;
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

public class CleanChooseStationActivity extends BaseActivity {
    private static final String TAG = "MyStationPickerActivity";



    private RecyclerView recyclerView;
    private SimpleItemAdapter adapter;

    /**
     * Current filter text. Empty means rows show plain names with no highlight; onBindViewHolder
     * reads it on every bind.
     */
    private String searchWord = "";

    /**
     * Root of the built tree. It stays null until the background build assigns it, so getItemCount
     * returns 0 and typing triggers no search before then.
     */
    private MyStationBean root;
    /**
     * Maps a pid string to every StationBean whose pid equals it. handlerStationData fills it
     * once, and the tree builders then look up a node's children by the node's id.
     */
    private HashMap<String, List<StationBean>> stationTree;

    /**
     * Running row index shared by the position2Station recursion. It is static, so every instance
     * shares it, and onBindViewHolder resets it to 0 before each lookup.
     */
    private static int pointer;//用于评记位置

    /**
     * Guards threadCount, which the build thread and the pool tasks both change.
     */
    private ReentrantLock lock;
    /**
     * Outstanding build units: 1 for the main build thread, plus one for each child handed to the
     * pool. handler attaches the adapter only when this reaches 0.
     */
    private int threadCount = 0;

    private EditText searchView;
    private LoadingDialog loadingDialog;

    private String userId;
    /**
     * Names of checked stations, each followed by a comma, for example "A,B,". The confirm button
     * strips the final comma before broadcasting.
     */
    private String stationNames = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    protected void initView() {
        // 用中间的TextView来显示标题
        tv_title.setText(getResources().getString(R.string.select_station_title));

        searchView = (EditText) findViewById(R.id.station_name_search_et);
        searchView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Non-empty text expands the parents of matching nodes. Clearing the box only
                // resets searchWord and leaves expansion as it was; either way the redraw updates
                // the highlights.
                if (!TextUtils.isEmpty(editable)) {
                    searchWord = editable.toString();
                    if (root != null) {
                        searchStation(root, searchWord);
                    }
                } else {
                    searchWord = "";
                }
                adapter.notifyDataSetChanged();
            }
        });
        recyclerView = (RecyclerView) findViewById(R.id.rv);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        findViewById(R.id.button1).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        findViewById(R.id.button2).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Trailing comma removal, for example "A,B," becomes "A,B". With nothing selected,
                // an empty string is broadcast.
                if (TextUtils.isEmpty(stationNames)) {
                    finishSearch("");
                    return;
                }
                finishSearch(stationNames.substring(0,stationNames.length() - 1));
            }
        });
        // 用中间的TextView来显示标题
        tv_title.setText(getString(R.string.station_choice_notice));
        // The dialog stays up until handler sees threadCount at zero or a failure path dismisses
        // it.
        showLoading();
        root = null;
        lock = new ReentrantLock();
        stationTree = new HashMap<>();
        adapter = new SimpleItemAdapter();
        requestStationList();
    }


    /**
     * Posts the current user id with isSearchd=true. The "data" array in the reply is turned into
     * the tree on a new thread, which keeps the UI thread free while large lists are grouped and
     * linked.
     */
    private void requestStationList(){

        //用网络请求获取电站列表数据,然后转成JSONArray,再进行处理
        Map<String,String> map = new HashMap<>();
        map.put("isSearchd","true");
        map.put("mdfUserId", String.valueOf(LocalData.getInstance().getUserId()));
        NetRequest.getInstance().asynPostJson(NetRequest.IP + "/domain/queryUserDomainStaRes", map, new LogCallBack(){

            @Override
            protected void onFailed(Exception e) {
                dismissLoading();
                ToastUtil.showMessage(MyApplication.getContext().getString(R.string.net_error));
            }

            @Override
            protected void onSuccess(String responseString) {

                try {
                    JSONObject response = new JSONObject(responseString);
                    final JSONArray jsonArray = response.optJSONArray("data");

                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                // topId is the smallest numeric pid in the data. With null or
                                // empty data it is Integer.MAX_VALUE, no key matches, and the
                                // loading dialog is simply dismissed.
                                int topId = handlerStationData(jsonArray);
                                if (!stationTree.containsKey(topId + "")) {
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            dismissLoading();
                                        }
                                    });
                                    return;
                                }
                                // Counting this thread as one unit means handler cannot attach the
                                // adapter while handlerSecondTree is still running, even if pool
                                // tasks finish earlier.
                                threadCount = 1;
                                // Only the first entry listed under topId becomes the root node.
                                // It starts expanded so its children show at once.
                                MyStationBean myStationBean = new MyStationBean();
                                myStationBean.id = stationTree.get(topId + "").get(0).getId();
                                myStationBean.pid = Integer.valueOf(stationTree.get(topId + "").get(0).getPid());
                                myStationBean.sort = Integer.valueOf(stationTree.get(topId + "").get(0).getSort());
                                myStationBean.name = stationTree.get(topId + "").get(0).getName();
                                myStationBean.model = stationTree.get(topId + "").get(0).getModel();
                                myStationBean.children = new ArrayList<>();

                                root = myStationBean;
                                root.isExpanded = true;
                                handlerSecondTree(root);

                                // Releasing this thread's unit under the lock keeps the count
                                // consistent with the pool tasks. If tasks remain, the last task's
                                // message is the one that attaches the adapter.
                                lock.lock();
                                threadCount--;
                                handler.sendEmptyMessage(0);
                            } catch (NullPointerException e) {
                                Log.e(TAG, "run: " + e.toString());
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        dismissLoading();
                                    }
                                });
                            } finally {
                                // The lock is taken only on the success path, so it is released
                                // here only when this thread holds it.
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
     * Created when the activity field is initialised, so messages run on that thread. Several
     * messages may arrive, and only one seen while threadCount is zero attaches the adapter.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (threadCount == 0) {
                dismissLoading();
                recyclerView.setAdapter(adapter);
            }
        }
    };


    /**
     * Sends the comma-separated names as the "stationName" extra of a broadcast with a fixed
     * action, then closes the screen.
     */
    private void finishSearch(String stationNames){
        Intent intent = new Intent();
        intent.setAction("cleaningAdvicefragment.search.flag");
        intent.putExtra("stationName",stationNames);
        sendBroadcast(intent);
        finish();
    }


    /**
     * 返回最小的pid
     *
     * @param jsonArray
     * @return
     */
    private int handlerStationData(JSONArray jsonArray) {
        // Integer.MAX_VALUE is the result when nothing is grouped, which makes the caller's key
        // lookup fail and stop.
        int firstId = Integer.MAX_VALUE;
        if (jsonArray==null){
            dismissLoading();
            return firstId;
        }

        Type type = new TypeToken<List<StationBean>>() {

        }.getType();
        List<StationBean> stationBeans = new Gson().fromJson(jsonArray.toString(), type);
        if (stationBeans == null || stationBeans.size() == 0) {
            dismissLoading();
            return firstId;
        }
        // Grouping example: beans {id 5, pid 1}, {id 6, pid 5} and {id 7, pid 5} give "1"→[5] and
        // "5"→[6, 7], and firstId becomes 1.
        for (StationBean stationBean : stationBeans) {
            String pid = stationBean.getPid();
            if (stationTree.containsKey(pid)) {
                stationTree.get(pid).add(stationBean);
            } else {
                List<StationBean> sons = new ArrayList<>();
                sons.add(stationBean);
                stationTree.put(pid, sons);
            }
            //找用户有权限的第一层级的pid
            try {
                int newFirst = Integer.valueOf(pid);
                if (newFirst < firstId) {
                    firstId = newFirst;
                }
            } catch (NumberFormatException e) {

            }
        }

        return firstId;
    }

    /**
     * Builds child nodes depth-first on the calling thread. A child whose own child list has more
     * than ten entries has that size added to threadCount before handlerThirdTree queues the work,
     * so handler never sees a false zero in between.
     */
    private void handlerSecondTree(final MyStationBean station) {
        if (!stationTree.containsKey(station.id)) {
            return;
        }
        List<StationBean> stationBeanList = stationTree.get(station.id);
        for (int i = 0; i < stationBeanList.size(); i++) {
            if (stationBeanList.get(i).getPid().equals(station.getId())) {
                MyStationBean stationBean = new MyStationBean();
                stationBean.id = stationBeanList.get(i).getId();
                stationBean.pid = Integer.valueOf(stationBeanList.get(i).getPid());
                stationBean.sort = Integer.valueOf(stationBeanList.get(i).getSort());
                stationBean.name = stationBeanList.get(i).getName();
                stationBean.model = stationBeanList.get(i).getModel();
                stationBean.p = station;
                if (station.children == null) {
                    station.children = new ArrayList<>();
                }
                station.children.add(stationBean);
                if (stationTree.containsKey(stationBean.id)) {
                    int count = stationTree.get(stationBean.id).size();

                    // count is the size of the grandchild list, and handlerThirdTree queues one
                    // task for each matching entry in it. Each of those tasks later subtracts one.
                    if (count > 10) {// 子节点多于10个时交给线程池处理
                        lock.lock();
                        threadCount += count;
                        lock.unlock();
                        handlerThirdTree(stationBean);
                    } else {
                        handlerSecondTree(stationBean);
                    }

                } else {
                    handlerSecondTree(stationBean);
                }
            }
        }
    }

    /**
     * Creates this node's direct children at once on the calling thread, so station.children is
     * complete when it returns. Each child's own subtree is then built by findChildren in a pool
     * task.
     */
    private void handlerThirdTree(final MyStationBean station) {
        if (!stationTree.containsKey(station.id)) {
            return;
        }
        MyCacheThreadPool threadPool = MyCacheThreadPool.createMyMyCacheThreadPool();
        List<StationBean> stationBeantree = stationTree.get(station.id);
        for (int i = 0; i < stationBeantree.size(); i++) {
            if (stationBeantree.get(i).getPid().equals(station.getId())) {
                final MyStationBean stationBean = new MyStationBean();
                stationBean.id = stationBeantree.get(i).getId();
                stationBean.pid = Integer.valueOf(stationBeantree.get(i).getPid());
                stationBean.sort = Integer.valueOf(stationBeantree.get(i).getSort());
                stationBean.name = stationBeantree.get(i).getName();
                stationBean.model = stationBeantree.get(i).getModel();
                stationBean.p = station;
                if (station.children == null) {
                    station.children = new ArrayList<>();
                }
                station.children.add(stationBean);
                // Every task decrements threadCount and messages handler even when findChildren
                // throws, so the count can still reach zero.
                threadPool.startExecute(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            findChildren(stationBean);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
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
     * Plain recursive build running inside a pool task. Unlike handlerSecondTree, it never splits
     * work further.
     */
    private void findChildren(MyStationBean station) throws JSONException {
        if (!stationTree.containsKey(station.id)) {
            return;
        }
        List<StationBean> stationBeantree = stationTree.get(station.id);
        for (int i = 0; i < stationBeantree.size(); i++) {
            if (stationBeantree.get(i).getPid().equals(station.getId())) {
                MyStationBean stationBean = new MyStationBean();
                stationBean.id = stationBeantree.get(i).getId();
                stationBean.pid = Integer.valueOf(stationBeantree.get(i).getPid());
                stationBean.sort = Integer.valueOf(stationBeantree.get(i).getSort());
                stationBean.name = stationBeantree.get(i).getName();
                stationBean.model = stationBeantree.get(i).getModel();
                stationBean.p = station;
                if (station.children == null) {
                    station.children = new ArrayList<>();
                }
                station.children.add(stationBean);
                findChildren(stationBean);
            }
        }
    }

    /**
     * Rows are the visible nodes in pre-order. The same listener serves both the checkbox and the
     * whole row, and the view's tag carries the node.
     */
    private class SimpleItemAdapter extends RecyclerView.Adapter<SimpleItemAdapter.ViewHolder>
            implements View.OnClickListener {

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {


            View view = LayoutInflater.from(viewGroup.getContext())
                    .inflate(R.layout.simple_item_checked, viewGroup, false);
            return new ViewHolder(view);
        }


        @Override
        public void onBindViewHolder(ViewHolder viewHolder, int i) {
            // position2Station advances pointer as it walks the tree, so the pointer must start at
            // 0 for every lookup or positions would drift.
            pointer = 0;
            MyStationBean currentNode = position2Station(root, i);
            if (currentNode == null) {
                return;
            }

            if (currentNode.isChecked) {
                viewHolder.checkBox.setChecked(true);
            } else {
                viewHolder.checkBox.setChecked(false);
            }

            // The arrow shows for any node that has a children list, with a different icon for
            // expanded and collapsed.
            if (currentNode.children != null) {
                viewHolder.arrow.setVisibility(View.VISIBLE);
                if (!currentNode.isExpanded) {
                    viewHolder.arrow.setImageResource(R.drawable.domain_zk_icon);
                } else {
                    viewHolder.arrow.setImageResource(R.drawable.domain_zd_icon);
                }
            } else {
                viewHolder.arrow.setVisibility(View.INVISIBLE);
            }

            if ("STATION".equals(currentNode.model)) {
                viewHolder.domainOrstation.setImageResource(R.drawable.domain_station_check);
            } else {
                viewHolder.domainOrstation.setImageResource(R.drawable.domain_check);
            }

            // This special name is shown as the localized top-domain label, and search
            // highlighting is not applied to it.
            if ("Msg.&topdomain".equals(currentNode.name)) {
                viewHolder.checkBox.setText(MyApplication.getContext().getString(R.string.topdomain));
            } else {
                // Only the first occurrence of the search word is coloured.
                if (!TextUtils.isEmpty(searchWord) && currentNode.name.contains(searchWord)) {
                    int index = currentNode.name.indexOf(searchWord);
                    SpannableString spannableString = new SpannableString(currentNode.name);
                    spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#ff9933")), index, index + searchWord.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    viewHolder.checkBox.setText(spannableString);
                } else {
                    viewHolder.checkBox.setText(currentNode.name);
                }
            }
            //重新计算缩进
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) viewHolder.domainOrstation.getLayoutParams();
            // Indent is depth × 20dp. leftMargin starts at one step, gains one step per ancestor,
            // then loses one step, so the root gets 0 and a child of root gets 20dp.
            int spacing = Utils.dp2Px(CleanChooseStationActivity.this, 20);
            params.leftMargin = spacing;
            MyStationBean p = currentNode.p;
            while (p != null) {
                p = p.p;
                params.leftMargin += spacing;
            }
            //减去一级缩进
            params.leftMargin -= spacing;
            viewHolder.domainOrstation.setLayoutParams(params);

            viewHolder.checkBox.setOnClickListener(this);
            viewHolder.checkBox.setTag(currentNode);
            viewHolder.itemView.setOnClickListener(this);
            viewHolder.itemView.setTag(currentNode);
        }

        @Override
        public int getItemCount() {
            if (root != null) {
                return getSize(root);
            }
            return 0;
        }

        @Override
        public void onClick(View view) {
            final MyStationBean myStationBean = (MyStationBean) view.getTag();
            // A tap on the checkbox changes selection; a tap anywhere else on the row toggles
            // expansion.
            if (view instanceof CheckBox) {
                myStationBean.isChecked = !myStationBean.isChecked;
                checkChildren(myStationBean);
                //如果一个children没选中，那么该域下的全部域就都不选中，包括自己
                if (!myStationBean.isChecked) {
                    MyStationBean p = myStationBean.p;
                    while (p != null) {
                        p.isChecked = false;
                        p = p.p;
                    }
                }

                // A station node adds or removes its own name. A domain node does the same for
                // every station among its descendants.
                if ("STATION".equals(myStationBean.model)) {
                    if (myStationBean.isChecked) {
                        stationNames += myStationBean.getName() + ",";
                    } else {
                        stationNames = stationNames.replace(myStationBean.getName() + ",", "");
                    }
                } else {
                    assemblyStationIds(myStationBean, myStationBean.isChecked);
                }

            } else {
                myStationBean.isExpanded = !myStationBean.isExpanded;
            }

            notifyDataSetChanged();
        }

        /**
         * Copies the node's new checked state to every descendant.
         */
        private void checkChildren(MyStationBean myStationBean) {
            if (myStationBean.children != null) {
                for (int i = 0; i < myStationBean.children.size(); i++) {
                    myStationBean.children.get(i).isChecked = myStationBean.isChecked;
                    checkChildren(myStationBean.children.get(i));
                }
            }
        }

        class ViewHolder extends RecyclerView.ViewHolder {

            public ViewHolder(View itemView) {
                super(itemView);
                arrow = (ImageView) itemView.findViewById(R.id.id_treenode_icon);
                checkBox = (CheckBox) itemView.findViewById(R.id.id_treenode_checkbox);
                domainOrstation = (ImageView) itemView.findViewById(R.id.domain_icon);
            }

            ImageView arrow;
            CheckBox checkBox;
            ImageView domainOrstation;
        }
    }

    /**
     * Counts visible rows: a node is one row, plus the visible rows of its children only when it
     * has children and is expanded. For the example tree in position2Station's doc below, this
     * returns 4.
     */
    private static int getSize(MyStationBean root) {
        if (root.children != null && root.isExpanded) {
            int size = 0;
            for (MyStationBean myStationBean : root.children) {
                size += getSize(myStationBean);
            }
            return size + 1;
        } else {
            return 1;
        }
    }

    /**
     * Collects checked nodes in pre-order. Every unchecked node it meets sets
     * OnlineDiagnosisFragment.isAllSelect to false, and the flag is never set to true here.
     */
    public static ArrayList<MyStationBean> collectCheckedStations(MyStationBean myStationBean, ArrayList<MyStationBean> checkedStations) {
        if (myStationBean.isChecked) {
            checkedStations.add(myStationBean);
        }else{
            OnlineDiagnosisFragment.isAllSelect=false;
        }

        if (myStationBean.children != null) {
            for (MyStationBean bean : myStationBean.children) {
                collectCheckedStations(bean, checkedStations);
            }
        }

        return checkedStations;
    }


    /**
     * Walks visible nodes in pre-order, with pointer holding the index of the node being visited.
     * Example: root expanded with children A (expanded, holding A1) and B gives root 0, A 1, A1 2,
     * B 3, so position 3 returns B after pointer reaches 3.
     */
    private static MyStationBean position2Station(MyStationBean myStationBean, int position) {
        if (position == pointer) {
            return myStationBean;
        }

        if (myStationBean.children != null && myStationBean.isExpanded) {
            for (int i = 0; i < myStationBean.children.size(); i++) {
                MyStationBean bean = myStationBean.children.get(i);
                pointer++;
                MyStationBean result = position2Station(bean, position);
                if (result != null) {
                    return result;
                }
            }
        }
        return null;
    }

    /**
     * Expands only the direct parent of each match, at any depth; higher ancestors keep their
     * state. The node passed in is not itself tested.
     */
    private void searchStation(MyStationBean myStationBean, String name) {
        if (myStationBean.children != null) {
            for (int i = 0; i < myStationBean.children.size(); i++) {
                MyStationBean bean = myStationBean.children.get(i);

                if (bean.getName().contains(name)) {
                    bean.p.isExpanded = true;
                }

                searchStation(bean, name);
            }
        }
    }

    /**
     * Adds or removes the name of every station below the node, recursing through domains.
     */
    private void assemblyStationIds(MyStationBean myStationBean, boolean isChecked) {

        if (myStationBean.children != null) {
            for (int i = 0; i < myStationBean.children.size(); i++) {
                MyStationBean bean = myStationBean.children.get(i);
                if ("STATION".equals(bean.model)) {
                    if (isChecked) {
                        stationNames += bean.getName() + ",";
                    } else {
                        stationNames = stationNames.replace(bean.getName() + ",", "");
                    }
                }
                assemblyStationIds(bean, isChecked);
            }
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_clean_choose_station;
    }

    /**
     * The dialog is created on first use and reused afterwards.
     */
    public void showLoading(){
        if (loadingDialog == null){
            loadingDialog = new LoadingDialog(this);
        }
        loadingDialog.show();
    }

    /**
     * Creates the dialog if needed, so dismiss is never called on null even when no dialog was
     * shown.
     */
    public void dismissLoading(){
        if (loadingDialog == null){
            loadingDialog = new LoadingDialog(this);
        }
        loadingDialog.dismiss();
    }

}
