/*
 * Lets the user pick up to 25 devices from a station tree and submit an IV curve scan task for
 * them. On create, a listDev request returns a flat list. A background thread groups that list by
 * parent id and builds a MyStationBean tree, handing large branches to pool tasks. The handler
 * attaches the adapter once the shared threadCount falls to zero. The adapter shows only rows
 * under expanded nodes and keeps numId in step with the checked devices. The start button
 * validates the form and asks the presenter to check the joined device codes, and getData turns
 * each string reply into a create-task call, a dialog or a toast.
 */
package com.galtevel.icleanpower.view.maintaince.ivcurve;

import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.text.InputFilter;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.galtevel.icleanpower.MyApplication;
import com.galtevel.icleanpower.R;
import com.galtevel.icleanpower.bean.common.LogCallBack;
import com.galtevel.icleanpower.bean.device.StationBean;
import com.galtevel.icleanpower.net.NetRequest;
import com.galtevel.icleanpower.presenter.maintaince.ivcurve.CreatIVNewTeskPresenter;
import com.galtevel.icleanpower.presenter.maintaince.ivcurve.CreatIVNewTeskView;
import com.galtevel.icleanpower.utils.FullyLinearLayoutManager;
import com.galtevel.icleanpower.utils.ToastUtil;
import com.galtevel.icleanpower.utils.Utils;
import com.galtevel.icleanpower.utils.customview.CustomScrollView;
import com.galtevel.icleanpower.utils.customview.LoadingDialog;
import com.galtevel.icleanpower.view.BaseActivity;
import com.galtevel.icleanpower.view.report.MyCacheThreadPool;
import com.galtevel.icleanpower.view.personmanagement.MyStationBean;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.locks.ReentrantLock;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Serves as the click listener for the title help text and the two bottom buttons, and as the view
 * the presenter reports to through getData and getDataFailed.
 */
public class CreatIVNewTeskActivity extends BaseActivity implements View.OnClickListener, CreatIVNewTeskView {

    private static final String TAG = "CreatIVNewTeskActivity";
    private SimpleItemAdapter adapter;
    private RecyclerView recyclerView;
    private TextView numDevData;
    // Running index used while walking the tree in position2Station
    private int pointer = 0;
    /**
     * Number of checked DEVICE nodes, shown in numDevData; the adapter's click handler raises and
     * lowers it and rolls back any click that would push it past 25.
     */
    private int numId = 0;

    private RelativeLayout titleRelative;
    private Button button;
    private Button cancelDiagosis;
    private Button startDiagosis;
    /**
     * Reused buffer for the comma-joined device ids; it is emptied at the start of each submit so
     * ids from an earlier attempt do not carry over.
     */
    private StringBuffer sbId;

    /**
     * Device ids without the trailing comma; getData reads this field again when it builds the
     * create-task map, so it holds the value from the last successful submit.
     */
    private String ids;

    private CreatIVNewTeskPresenter presenter;
    private EditText taskName;
    /**
     * Captured from the name field on submit and read later by getData, not re-read from the
     * EditText.
     */
    private String taskNameString;
    private CustomScrollView customScrollView;
    private RadioGroup rgCleanMode;
    private RadioGroup rgScanModel;

    /**
     * These defaults equal what the not_clean, fast_scan and auto_mode radio branches set, so
     * these values are sent if the user never changes those groups.
     */
    private String cleanStyle = "2";
    private String scanPointNum = "64";
    private String isPredicted = "0";
    /**
     * Filled only in manual mode; reset to empty strings in auto mode before each submit.
     */
    private String totalRadiation = "";
    private String batterySurfaceTemp = "";
    private EditText etIrradiationStrength;
    private EditText etIrradiationStrengthBack;
    private LinearLayout llIrradiationStrength;
    private LinearLayout llIrradiationStrengthBack;
    private RadioGroup rgAutoMode;

    @Override
    protected int getLayoutId() {
        return R.layout.creat_iv_tesk_activity;
    }

    @Override
    protected void initView() {
        tv_title.setVisibility(View.VISIBLE);
        tv_title.setText(getString(R.string.new_iv_scan_tesk));
        tv_title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        tv_right.setVisibility(View.VISIBLE);
        tv_right.setText(this.getString(R.string.operation_ideal));
        tv_right.setOnClickListener(this);
        titleRelative = findViewById(R.id.rl_alarm_type_more);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) titleRelative.getLayoutParams();
        params.width = (int) getResources().getDimension(R.dimen.size_160dp);
        titleRelative.setLayoutParams(params);

        // The adapter is created here but attached to the list only by the handler, after the tree
        // has been built.
        adapter = new SimpleItemAdapter();
        sbId = new StringBuffer();
        customScrollView = new CustomScrollView(this);

        recyclerView = (RecyclerView) findViewById(R.id.rv_ivcurve);
        numDevData = (TextView) findViewById(R.id.num_dev_data);
        FullyLinearLayoutManager layoutManager = new FullyLinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                if (hasFocus) {
                    customScrollView.setScroll(false);
                }
            }
        });

        llIrradiationStrength = findViewById(R.id.ll_irradiation_strength);
        llIrradiationStrengthBack = findViewById(R.id.ll_irradiation_strength_back);
        etIrradiationStrength = findViewById(R.id.tv_irradiation_strength);
        // Both irradiation fields pass through Utils.numberFilter(4) while typing; the numeric
        // range checks happen only on submit.
        etIrradiationStrength.setFilters(new InputFilter[]{Utils.numberFilter(4)});
        etIrradiationStrengthBack = findViewById(R.id.tv_irradiation_strength_back);
        etIrradiationStrengthBack.setFilters(new InputFilter[]{Utils.numberFilter(4)});

        cancelDiagosis = (Button) findViewById(R.id.button_cancel_diagosis);
        startDiagosis = (Button) findViewById(R.id.button_start_diagosis);
        cancelDiagosis.setOnClickListener(this);
        startDiagosis.setOnClickListener(this);


        taskName = findViewById(R.id.et_tesk_name);
        taskName.setFilters(new InputFilter[]{Utils.getEmojiFilter()});
        rgAutoMode = findViewById(R.id.rg_auto_mode);
        // Manual mode shows the two inputs and sets isPredicted to "1", which is what makes the
        // submit handler read and range-check them; auto mode hides them and sets "0".
        rgAutoMode.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.auto_mode:
                        llIrradiationStrength.setVisibility(View.GONE);
                        llIrradiationStrengthBack.setVisibility(View.GONE);
                        isPredicted = "0";
                        break;
                    case R.id.manual_mode:
                        llIrradiationStrength.setVisibility(View.VISIBLE);
                        llIrradiationStrengthBack.setVisibility(View.VISIBLE);
                        isPredicted = "1";
                        break;
                }
            }
        });
        rgCleanMode = findViewById(R.id.rg_clean);
        // The clean choice is sent as "1" for have_clean and "2" for not_clean.
        rgCleanMode.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(RadioGroup group, int i) {
                switch (i) {
                    case R.id.have_clean:
                        cleanStyle = "1";
                        break;
                    case R.id.not_clean:
                        cleanStyle = "2";
                        break;
                }
            }
        });
        rgScanModel = findViewById(R.id.rg_scan_model);
        // The scan choice is sent as the point count: "128" for accurate, "64" for fast.
        rgScanModel.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int i) {
                switch (i) {
                    case R.id.accurate_scan:
                        scanPointNum = "128";
                        break;
                    case R.id.fast_scan:
                        scanPointNum = "64";
                        break;
                }
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The presenter is attached before the download starts; its replies come back through
        // getData.
        presenter = new CreatIVNewTeskPresenter();
        presenter.onViewAttached(this);

        // Starts the station-tree download; the loading dialog it shows stays up until the tree is
        // built or the request fails.
        downloadStationIVDevFile();
    }

    @Override
    public void requestData() {
    }

    @Override
    public void getData(Object data) {
        // Builds the full create-task map from the current fields on every reply, so it carries
        // the ids, name and modes captured at the last submit. Reply strings not matched below are
        // ignored.
        Map<String, String> map = new HashMap<>();
        map.put("esnCodes", ids);
        map.put("taskName", taskNameString);
        map.put("cleanStyle", cleanStyle);
        map.put("isPredicted", isPredicted);
        map.put("scanPointNum", scanPointNum);
        map.put("totalRadiation", totalRadiation);
        map.put("batterySurfaceTemp", batterySurfaceTemp);
        // "noSetModuleInfo" only informs the user; its dialog's button takes no further action.
        if ("noSetModuleInfo".equals(data)) {
            dismissLoading();
            AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.MyDialogTheme);
            builder.setTitle(getString(R.string.hint));
            builder.setMessage(getString(R.string.no_set_module));
            builder.setPositiveButton(getString(R.string.sure), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                }
            });
            builder.show();
        } else if ("false".equals(data)) {
            dismissLoading();
            AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.MyDialogTheme);
            builder.setTitle(getString(R.string.hint));
            builder.setMessage(getString(R.string.not_to_check));
            builder.setPositiveButton(getString(R.string.sure), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    showLoading();
                    presenter.creatTaskIV(map);
                }
            });
            builder.setNegativeButton(getString(R.string.cancel_defect), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                }
            });
            builder.show();
        } else if ("null".equals(data)) {
            dismissLoading();
            ToastUtil.showMessage(getString(R.string.error_info_web));
        } else if ("CheckFailed".equals(data)) {
            dismissLoading();
            ToastUtil.showMessage(getString(R.string.check_failed));
        } else if ("true".equals(data)) {
            presenter.creatTaskIV(map);
        } else if ("CreatIVNewTeskFailed".equals(data)) {
            dismissLoading();
            ToastUtil.showMessage(getString(R.string.request_failed));
        } else if ("error".equals(data)) {
            dismissLoading();
        } else if ("CreatIVNewTeskSuccess".equals(data)) {
            // On success the activity closes after the toast.
            dismissLoading();
            ToastUtil.showMessage(getString(R.string.creat_task_success));
            finish();

        }
    }

    @Override
    public void getDataFailed(String reqType) {

    }

    /**
     * Returns the node at the given row among the visible rows, walking in pre-order and skipping
     * subtrees of collapsed nodes; pointer must be 0 before the first call. Example: an expanded
     * root with a collapsed child A and a leaf B gives root at 0, A at 1 and B at 2, so position 2
     * returns B. A position past the last visible row returns null.
     */
    private MyStationBean position2Station(MyStationBean station, int position) {
        if (position == pointer) {
            return station;
        }
        if (station.children != null && station.isExpanded) {
            for (
                    int i = 0;
                    i < station.children.size(); i++) {
                MyStationBean child = station.children.get(i);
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
     * Counts the visible rows of a subtree: one for the node, plus the rows of each child only
     * when the node is expanded and has a child list. The example above gives 3; expanding A with
     * two leaf children raises it to 5.
     */
    private int getSize(MyStationBean treeNode) {
        if (treeNode.children == null || !treeNode.isExpanded) {
            return 1;
        }
        int count = 0;
        for (MyStationBean child : treeNode.children) {
            count += getSize(child);
        }
        return count + 1;
    }

    /**
     * Walks every node in pre-order, expanded or not, and appends the checked ones to the given
     * list, which is also what it returns; a null node adds nothing, so a tree that never loaded
     * yields an empty list.
     */
    public ArrayList<MyStationBean> collectCheckedStations(MyStationBean node, ArrayList<MyStationBean> checkedStations) {
        if (node == null) {
            return checkedStations;
        }
        if (node.isChecked) {
            checkedStations.add(node);
        }
        if (node.children != null) {
            for (MyStationBean child : node.children) {
                collectCheckedStations(child, checkedStations);
            }
        }
        return checkedStations;
    }

    /**
     * Shows the tree as a flat list of visible rows. getItemCount and onBindViewHolder both derive
     * rows from root on every call, so a change to isExpanded or isChecked needs only
     * notifyDataSetChanged.
     */
    private class SimpleItemAdapter extends RecyclerView.Adapter<SimpleItemAdapter.ViewHolder> implements View.OnClickListener {
        /**
         * Holds a child's check state from just before checkChildren overwrites it; it is read
         * before the recursive call, so one field shared across recursion levels is enough.
         */
        boolean wasChecked;

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            // pointer is a field of the activity shared by all lookups, so it is reset before each
            // one.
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

            // An arrow appears for any node with a child list, even an empty one; its icon depends
            // on whether the node is expanded.
            if (station.children != null) {
                holder.arrow.setVisibility(View.VISIBLE);
                if (!station.isExpanded) {
                    holder.arrow.setImageResource(R.drawable.domain_zk_icon);
                } else {
                    holder.arrow.setImageResource(R.drawable.domain_zd_icon);

                }
            } else {
                holder.arrow.setVisibility(View.GONE);
            }
            if ("STATION".equals(station.getModel())) {
                holder.domainOrstation.setVisibility(View.VISIBLE);
                holder.domainOrstation.setImageResource(R.drawable.domain_station_check);
            } else if ("DOMAIN".equals(station.getModel()) || "DOMAIN_NOT".equals(station.getModel())) {
                holder.domainOrstation.setVisibility(View.VISIBLE);
                holder.domainOrstation.setImageResource(R.drawable.domain_check);
            } else {
                holder.domainOrstation.setVisibility(View.INVISIBLE);
            }
            // This placeholder name is swapped for the localized top-domain label.
            if ("Msg.&topdomain".equals(station.name)) {
                holder.checkBox.setText(MyApplication.getContext().getString(R.string.topdomain));
            } else {
                holder.checkBox.setText(station.name);
            }

            // The indent is 20dp plus 20dp per ancestor: the root gets 20dp, and a child of the
            // root walks one parent link and gets 40dp.
            ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) holder.domainOrstation.getLayoutParams();
            marginLayoutParams.leftMargin = Utils.dp2Px(getApplication(), 20);
            MyStationBean tempStation = station.p;
            while (tempStation != null) {
                marginLayoutParams.leftMargin += Utils.dp2Px(getApplication(), 20);
                tempStation = tempStation.p;
            }
            holder.domainOrstation.setLayoutParams(marginLayoutParams);
            // Both the checkbox and the whole row carry the node as a tag; onClick tells them
            // apart by whether the clicked view is a CheckBox.
            holder.checkBox.setOnClickListener(this);
            holder.checkBox.setTag(station);
            holder.itemView.setOnClickListener(this);
            holder.itemView.setTag(station);
        }

        @Override
        public SimpleItemAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.simple_item_checked, parent, false);
            return new SimpleItemAdapter.ViewHolder(view);
        }

        @Override
        public int getItemCount() {
            // Zero rows until the builder thread has set root.
            return root != null ? getSize(root) : 0;
        }

        @Override
        public void onClick(View view) {
            MyStationBean station = (MyStationBean) view.getTag();
            if (view instanceof CheckBox) {
                // A click first counts the node itself if it is a device, then pushes the new
                // state down to all its descendants through checkChildren.
                station.isChecked = !station.isChecked;
                if ("DEVICE".equals(station.getModel()) && station.isChecked) {
                    numId = numId + 1;
                } else if ("DEVICE".equals(station.getModel()) && !station.isChecked) {
                    numId = numId - 1;
                }

                checkChildren(station);
                // Unchecking clears the check on every ancestor up to the root; checking never
                // sets ancestors.
                if (!station.isChecked) {
                    MyStationBean parent = station.p;
                    while (parent != null) {
                        parent.isChecked = false;
                        parent = parent.p;
                    }
                }
                // Past 25 devices the whole click is undone: a device is unchecked and uncounted,
                // while a domain or station has its descendant devices subtracted and unchecked by
                // checkChildrenFalse. Example: with 20 counted, checking a station with 8
                // unchecked devices gives 28, then 20 again after the rollback.
                if (numId > 25) {
                    station.setChecked(false);
                    ((CheckBox) view).setChecked(false);
                    if ("DEVICE".equals(station.getModel())) {
                        numId = numId - 1;
                    } else {
                        checkChildrenFalse(station);
                    }
                    AlertDialog.Builder builder = new AlertDialog.Builder(CreatIVNewTeskActivity.this, R.style.MyDialogTheme);
                    builder.setTitle(getString(R.string.hint));
                    builder.setMessage(getString(R.string.more_dev));
                    builder.setPositiveButton(getString(R.string.sure), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                        }
                    });
                    builder.show();
                }
                numDevData.setText(numId + "");


            } else {
                // Clicking the row outside the checkbox toggles expansion instead, which changes
                // getItemCount.
                station.isExpanded = !station.isExpanded;
            }

            // Rebinds all rows, since one click can change the row count and the checks of many
            // rows.
            notifyDataSetChanged();
        }

        /**
         * Copies the node's state to each child and recurses only into non-device children. When
         * checking, only devices that were unchecked add one, so re-checking a branch does not
         * count a device twice; when unchecking, each device child subtracts one.
         */
        private void checkChildren(MyStationBean station) {
            if (station.children != null) {
                for (int i = 0; i < station.children.size(); i++) {
                    wasChecked = station.children.get(i).isChecked;
                    station.children.get(i).isChecked = station.isChecked;

                    if ("DEVICE".equals(station.children.get(i).getModel())) {
                        if (station.isChecked && !wasChecked) {
                            numId = numId + 1;
                        } else if (!station.isChecked) {
                            numId = numId - 1;
                        }
                    } else {
                        checkChildren(station.children.get(i));
                    }
                }
            }
        }

        /**
         * Subtracts one for each device among the descendants and unchecks every descendant;
         * devices themselves are not recursed into.
         */
        private void checkChildrenFalse(MyStationBean station) {
            if (station.children != null) {
                for (int i = 0; i < station.children.size(); i++) {
                    if ("DEVICE".equals(station.children.get(i).getModel())) {
                        numId = numId - 1;
                    } else {
                        checkChildrenFalse(station.children.get(i));
                    }
                    station.children.get(i).setChecked(false);
                }
            }
        }

        class ViewHolder extends RecyclerView.ViewHolder {
            ImageView arrow;
            CheckBox checkBox;
            ImageView domainOrstation;

            public ViewHolder(View view) {
                super(view);
                arrow = (ImageView) view.findViewById(R.id.id_treenode_icon);
                checkBox = (CheckBox) view.findViewById(R.id.id_treenode_checkbox);
                domainOrstation = (ImageView) view.findViewById(R.id.domain_icon);

            }
        }
    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        // The title's right-hand text opens a help dialog whose own button closes it.
        if (i == R.id.tv_right) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this,R.style.MyDialogTheme);
            View view = LayoutInflater.from(this).inflate(R.layout.activity_operation_ideal, null);
            builder.setView(view);
            button = (Button) view.findViewById(R.id.operation_ideal_sure);
            final AlertDialog dialog = builder.show();
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
        } else if (i == R.id.button_cancel_diagosis) {
            finish();
        } else if (i == R.id.button_start_diagosis) {
            ArrayList<MyStationBean> myStationBeans = new ArrayList<>();
            // Gathers every checked node in the whole tree, visible or not; only DEVICE ids are
            // kept below.
            ArrayList<MyStationBean> stations = collectCheckedStations(root, myStationBeans);
            // One builder is reused for each validation message; every failed check shows it and
            // returns before any request is sent.
            final AlertDialog.Builder builder = new AlertDialog.Builder(CreatIVNewTeskActivity.this, R.style.MyDialogTheme);
            builder.setTitle(getString(R.string.hint));
            builder.setPositiveButton(getString(R.string.sure), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {

                }
            });
            if (sbId.length() != 0) {
                sbId.replace(0, sbId.length(), "");
            }

            for (MyStationBean myStationBean : stations) {
                if ("DEVICE".equals(myStationBean.getModel())) {
                    sbId.append(myStationBean.getId() + ",");
                }
            }
            taskNameString = taskName.getText().toString();
            // Checks run in order: task name, then at least one device, then the manual-mode
            // values.
            if (TextUtils.isEmpty(taskNameString)) {
                builder.setMessage(getString(R.string.task_name));
                builder.show();
                return;
            }
            if (sbId.length() == 0) {
                builder.setMessage(getString(R.string.please_select_device));
                builder.show();
                return;
            }
            // In manual mode both fields must be filled and in range, irradiation 0 to 1500 and
            // temperature 0 to 100 with both ends allowed; for example 1500 passes while 1500.5 is
            // rejected.
            if ("1".equals(isPredicted)) {
                totalRadiation = etIrradiationStrength.getText().toString().trim();
                batterySurfaceTemp = etIrradiationStrengthBack.getText().toString().trim();
                if (TextUtils.isEmpty(totalRadiation)) {
                    builder.setMessage(getString(R.string.please_irradiation_strength));
                    builder.show();
                    return;
                }
                if (TextUtils.isEmpty(batterySurfaceTemp)) {
                    builder.setMessage(getString(R.string.please_irradiation_strength_back));
                    builder.show();
                    return;
                }
                double totalRadiationNum = Double.valueOf(totalRadiation);
                double batterySurfaceTempNum = Double.valueOf(batterySurfaceTemp);
                if (totalRadiationNum > 1500 || totalRadiationNum < 0) {
                    builder.setMessage(getString(R.string.irradiation_strength_data));
                    builder.show();
                    return;
                }
                if (batterySurfaceTempNum > 100 || batterySurfaceTempNum < 0) {
                    builder.setMessage(getString(R.string.irradiation_strength_back_data));
                    builder.show();
                    return;
                }
            }
            // Auto mode sends both values as empty strings.
            if ("0".equals(isPredicted)) {
                totalRadiation = "";
                batterySurfaceTemp = "";
            }
            // Drops the trailing comma: for devices 11 and 12 the buffer holds "11,12," and ids
            // becomes "11,12". The buffer is non-empty here because of the earlier device check.
            ids = sbId.toString().substring(0, sbId.length() - 1);
            Map<String, String> map = new HashMap<>();
            map.put("esnCodes", ids);
            // Only esnCodes go into this first request; the map with name and modes is built later
            // in getData when a reply arrives.
            presenter.requestIVDevList(map);
            showLoading();
        }
    }

    /**
     * Created lazily by showLoading and then reused; dismissLoading does nothing before it exists
     * or while it is hidden.
     */
    private LoadingDialog loadingDialog;

    public void showLoading() {
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(this);
            loadingDialog.setCanceledOnTouchOutside(false);
        }
        loadingDialog.show();

    }

    public void dismissLoading() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    /**
     * Groups the raw beans by their parent id string, so each list holds the direct children of
     * the node whose id is the key. handlerStationData fills it once, and the build steps then
     * only read it.
     */
    private HashMap<String, List<StationBean>> stationTree;
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // The adapter is attached only when threadCount is 0. That happens once the builder
            // thread and every pool task started by handlerThirdTree have finished. Until then,
            // rows would reflect a half-built tree.
            if (threadCount == 0) {
                dismissLoading();
                recyclerView.setAdapter(adapter);
            }
        }
    };
    /**
     * Set by the builder thread before any child is added; the adapter reads it once the handler
     * attaches it.
     */
    public MyStationBean root;

    /**
     * Guards every change to threadCount made by the builder thread and the pool tasks.
     */
    private ReentrantLock lock;

    private void downloadStationIVDevFile() {
        showLoading();
        stationTree = new HashMap<>();
        lock = new ReentrantLock();
        final Map<String, String> paramsMap = new HashMap<>();
        // Sends an empty body to the listDev endpoint; on failure the loading dialog is dismissed
        // and a network error toast is shown.
        NetRequest.getInstance().asynPostJson(NetRequest.IP + "/ivcurve/listDev", paramsMap, new LogCallBack() {
            @Override
            protected void onFailed(Exception e) {
                dismissLoading();
                ToastUtil.showMessage(MyApplication.getContext().getString(R.string.net_error));
            }

            @Override
            protected void onSuccess(String result) {
                try {
                    JSONObject object = new JSONObject(result);
                    final JSONArray jsonArray = object.optJSONArray("data");
                    // Grouping and tree building run on a separate thread; results reach the UI
                    // only through handler messages and runOnUiThread.
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                // Only the first bean listed under the smallest parent id becomes
                                // the root, and its subtree is then found by its own id.
                                int rootId = handlerStationData(jsonArray);
                                if (stationTree.containsKey(rootId + "")) {
                                    MyStationBean rootStation = new MyStationBean();
                                    List<StationBean> stationBeans = stationTree.get(rootId + "");
                                    rootStation.id = stationBeans.get(0).getId();
                                    rootStation.pid = Integer.valueOf(stationBeans.get(0).getPid());
                                    rootStation.sort = Integer.valueOf(stationBeans.get(0).getSort());
                                    rootStation.name = stationBeans.get(0).getName();
                                    rootStation.model = stationBeans.get(0).getModel();
                                    rootStation.children = new ArrayList<MyStationBean>();
                                    root = rootStation;
                                    // The builder counts itself in threadCount before building, so
                                    // pool tasks that finish early cannot bring the count to zero
                                    // while later branches are still being handed out.
                                    lock.lock();
                                    threadCount++;
                                    lock.unlock();
                                    handlerSecondTree(root);
                                    // This lock stays held through the final message and is
                                    // released in finally.
                                    lock.lock();
                                    threadCount--;
                                    handler.sendEmptyMessage(0);
                                } else {
                                    // With no list under the root key, as after an empty or
                                    // missing data array, only the loading dialog is dismissed and
                                    // the list gets no adapter.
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
                                // Releases the lock if this thread still holds it, whether the
                                // build finished or threw after locking.
                                if (lock.isHeldByCurrentThread()) {
                                    lock.unlock();
                                }
                            }
                        }
                    }).start();
                } catch (Exception e) {
                    // Reached when the response is not a JSON object or the thread cannot start.
                    Log.e("MyStationPickerActivity", "Exception" + e.toString());
                    dismissLoading();
                    ToastUtil.showMessage("error occurred");
                }
            }
        });

    }

    /**
     * Fills stationTree and returns the smallest pid that parses as an int, or Integer.MAX_VALUE
     * for a null or empty array. Example: pids "0", "5", "5" and "12" give rootId 0 and three map
     * entries, with two beans under "5". Pids that do not parse are still grouped but never chosen
     * as root.
     */
    private int handlerStationData(JSONArray jsonArray) {
        if (jsonArray == null) {
            dismissLoading();
            return Integer.MAX_VALUE;
        }
        int rootId = Integer.MAX_VALUE;
        Type listType = new TypeToken<List<StationBean>>() {
        }.getType();
        Gson gson = new Gson();
        List<StationBean> list = gson.fromJson(jsonArray.toString(), listType);
        if (list == null || list.size() == 0) {
            dismissLoading();
            return Integer.MAX_VALUE;
        }
        for (StationBean station : list) {
            String stationPid = station.getPid();
            if (stationTree.containsKey(stationPid)) {
                stationTree.get(stationPid).add(station);
            } else {
                List<StationBean> subList = new ArrayList<StationBean>();
                subList.add(station);
                stationTree.put(stationPid, subList);
            }
            try {
                int pid = Integer.valueOf(stationPid);
                if (pid < rootId) {
                    rootId = pid;
                }
            } catch (NumberFormatException e) {

            }
        }
        return rootId;
    }

    /**
     * Builds the subtree below a node depth-first on the calling thread. A child whose own list
     * has more than 10 entries is not recursed into here; threadCount is raised by that list's
     * size and handlerThirdTree gives each grandchild its own pool task. Example: a child with 30
     * children adds 30, and each of the 30 tasks subtracts one when done.
     */
    private void handlerSecondTree(MyStationBean root) {
        if (!stationTree.containsKey(root.id)) {
            return;
        }
        List<StationBean> secondBeans = stationTree.get(root.id);
        for (int i = 0; i < secondBeans.size(); i++) {
            if (secondBeans.get(i).getPid().equals(root.getId())) {
                MyStationBean childrenStation = new MyStationBean();
                childrenStation.id = secondBeans.get(i).getId();
                childrenStation.pid = Integer.valueOf(secondBeans.get(i).getPid());
                childrenStation.sort = Integer.valueOf(secondBeans.get(i).getSort());
                childrenStation.name = secondBeans.get(i).getName();
                childrenStation.model = secondBeans.get(i).getModel();
                childrenStation.p = root;
                // Child lists are created only when the first child arrives, so a leaf keeps
                // children null and its row shows no arrow.
                if (root.children == null) {
                    root.children = new ArrayList<MyStationBean>();
                }
                root.children.add(childrenStation);
                if (stationTree.containsKey(childrenStation.id)) {
                    int thirdNodeSize = stationTree.get(childrenStation.id).size();
                    if (thirdNodeSize > 10) {
                        lock.lock();
                        threadCount = threadCount + thirdNodeSize;
                        lock.unlock();
                        handlerThirdTree(childrenStation);
                        // Skips the synchronous recursion below, so the large branch is built only
                        // by the pool tasks.
                        continue;
                    }
                }

                handlerSecondTree(childrenStation);
            }
        }
    }

    /**
     * The number of pool tasks still building subtrees, plus one while the builder thread runs.
     * It is raised in handlerSecondTree by the
     * size of each large branch and lowered by one, under the lock, as each task in
     * handlerThirdTree ends.
     */
    private int threadCount = 0;


    /**
     * Adds each direct child of a large branch on the calling thread, then builds that child's
     * subtree in a pool task via findChildren. Each task lowers threadCount and posts a message
     * under the lock after findChildren returns or throws a JSONException.
     */
    private void handlerThirdTree(MyStationBean second) {
        if (!stationTree.containsKey(second.id)) {
            return;
        }
        MyCacheThreadPool myCacheThreadPool = MyCacheThreadPool.createMyMyCacheThreadPool();
        List<StationBean> secondBeans = stationTree.get(second.id);
        for (int i = 0; i < secondBeans.size(); i++) {
            if (secondBeans.get(i).getPid().equals(second.getId())) {
                final MyStationBean childrenStation = new MyStationBean();
                childrenStation.id = secondBeans.get(i).getId();
                childrenStation.pid = Integer.valueOf(secondBeans.get(i).getPid());
                childrenStation.sort = Integer.valueOf(secondBeans.get(i).getSort());
                childrenStation.name = secondBeans.get(i).getName();
                childrenStation.model = secondBeans.get(i).getModel();
                childrenStation.p = second;
                if (second.children == null) {
                    second.children = new ArrayList<MyStationBean>();
                }
                second.children.add(childrenStation);
                myCacheThreadPool.startExecute(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            findChildren(childrenStation);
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
     * Recursively attaches every descendant below a node on whichever thread calls it, setting
     * each child's parent link p, which the adapter uses to indent rows and to clear ancestors on
     * uncheck.
     */
    private void findChildren(MyStationBean station) throws JSONException {
        if (!stationTree.containsKey(station.id)) {
            return;
        }
        List<StationBean> beans = stationTree.get(station.id);
        for (int i = 0; i < beans.size(); i++) {
            if (beans.get(i).getPid().equals(station.getId())) {
                MyStationBean childrenStation = new MyStationBean();
                childrenStation.id = beans.get(i).getId();
                childrenStation.pid = Integer.valueOf(beans.get(i).getPid());
                childrenStation.sort = Integer.valueOf(beans.get(i).getSort());
                childrenStation.name = beans.get(i).getName();
                childrenStation.model = beans.get(i).getModel();
                childrenStation.p = station;
                if (station.children == null) {
                    station.children = new ArrayList<MyStationBean>();
                }
                station.children.add(childrenStation);
                findChildren(childrenStation);
            }
        }
    }
}
