/*
 * Shows the devices connected below the logger, each with an endian and a baud rate spinner, and
 * both reads and writes those two settings through broadcasts. Each command goes out as a
 * "sendData" broadcast, and each reply comes back on its own action to HandleReceiver. Querying
 * runs as a chain: the device list first, then for each device in order its endian and then its
 * baud rate. Every send first cancels all pending timeout tasks, so at most one is scheduled at a
 * time. Changing a spinner sends a config command, unless the change came from a query reply.
 */
package com.galtevel.icleanpower.view.pnlogger;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.galtevel.icleanpower.MyApplication;
import com.galtevel.icleanpower.R;
import com.galtevel.icleanpower.logger104.bean.BaudRateInfo;
import com.galtevel.icleanpower.logger104.bean.EndianInfo;
import com.galtevel.icleanpower.logger104.bean.SecondLineDevice;
import com.galtevel.icleanpower.logger104.command.ConfigBaudrateCommand;
import com.galtevel.icleanpower.logger104.command.ConfigEndianCommand;
import com.galtevel.icleanpower.logger104.command.QueryBaudrateCommand;
import com.galtevel.icleanpower.logger104.command.QueryEndianCommand;
import com.galtevel.icleanpower.logger104.command.QuerySecondLineDeviceCommand;
import com.galtevel.icleanpower.logger104.utils.Log;
import com.galtevel.icleanpower.utils.customview.LoadingDialog;
import com.galtevel.icleanpower.utils.pnlogger.ModbusUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Handles both the dropdown clicks and the spinner selections itself, so one listener instance
 * serves every child row.
 */
public class SettingEndianActivity extends PntBaseActivity implements View.OnClickListener, AdapterView.OnItemSelectedListener {

    public static final String TAG = "SettingEndianActivity";
    /**
     * Group position in the list equals the index here, and childViewMap, groupViewMap and both
     * auto-selected maps are keyed by that same index.
     */
    private List<SecondLineDevice> mSecondLineDeviceList;
    private ExpandableListView listView;
    public TextView tv_title;
    public TextView tv_right;
    public TextView tv_left;
    public RelativeLayout rlTitle;
    private DeviceAdapter mDeviceAdapter;
    /**
     * Caches one child view per group, so the spinners keep their selections and stay reachable
     * for query replies even while their group is collapsed.
     */
    private Map<Integer, View> childViewMap = new HashMap<>();
    private Map<Integer, View> groupViewMap = new HashMap<>();
    // Marks selections set from query results so they are not sent back as configuration
    private Map<Integer, Boolean> endianIsAutoSelectedMap = new HashMap<>();
    private Map<Integer, Boolean> baudrateIsAutoSelectedMap = new HashMap<>();
    private HandleReceiver handleReceiver;
    /**
     * Timeout tasks for the five kinds of command; each is replaced whenever its command is sent
     * again.
     */
    private LoadingTimerTask querySecondLineTask;
    private LoadingTimerTask queryEndianTask;
    private LoadingTimerTask queryBaudRateTask;
    private LoadingTimerTask cfgEndianTask;
    private LoadingTimerTask cfgBaudRateTask;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_base);
        mSecondLineDeviceList =  new ArrayList<>();
        MyApplication.getApplication().addActivity(this);
        FrameLayout common_container = (FrameLayout) findViewById(R.id.common_container);
        rlTitle = (RelativeLayout) findViewById(R.id.title_bar);
        tv_left = (TextView) findViewById(R.id.tv_left);
        tv_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tv_title = findViewById(R.id.tv_title);
        tv_title.setText(R.string.endian_baudrate_title);
        tv_right = (TextView) findViewById(R.id.tv_right);
        // The screen layout is inflated into the base layout's container, below the shared title
        // bar.
        LayoutInflater.from(this).inflate(R.layout.activity_pnt_endian_setting, common_container);
        listView = (ExpandableListView) findViewById(R.id.lv_second_device);
        // The default group indicator is removed because getGroupView swaps its own arrow image to
        // match the expanded state.
        listView.setGroupIndicator(null);
        mDeviceAdapter = new DeviceAdapter();
        listView.setAdapter(mDeviceAdapter);
        handleReceiver = new HandleReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("querySecondLine");
        intentFilter.addAction("queryEndian");
        intentFilter.addAction("queryBaudrate");
        intentFilter.addAction("configEndian");
        intentFilter.addAction("configBaudrate");
        // Only senders holding the app's broadcast permission can deliver replies to this
        // receiver.
        registerReceiver(handleReceiver, intentFilter, "com.galtevel.icleanpower.permission.BROADCAST", null);
        // Starts the query chain as soon as the screen opens.
        sendQuerySecodeLineCmd();
    }

    /**
     * Cancels every scheduled timeout task, including one of the same kind as the command about to
     * be sent, so a stale timeout cannot fire during the new command.
     */
    private void cancelOtherTask() {
        if (querySecondLineTask != null)
            querySecondLineTask.cancel();
        if (queryEndianTask != null)
            queryEndianTask.cancel();
        if (queryBaudRateTask != null)
            queryBaudRateTask.cancel();
        if (cfgBaudRateTask != null)
            cfgBaudRateTask.cancel();
        if (cfgEndianTask != null)
            cfgEndianTask.cancel();
    }

    /**
     * Opens the query loading dialog, which stays open through the whole endian and baud rate
     * chain until dismissQueryLoading.
     */
    private void sendQuerySecodeLineCmd() {
        cancelOtherTask();
        showQueryLoading();
        querySecondLineTask = new LoadingTimerTask("查询下联设备");
        // Like every command here, the timeout is scheduled before the broadcast is sent, with a
        // delay of 30000 ms.
        loadingTimer.schedule(querySecondLineTask, 30000);
        Intent intent = new Intent();
        intent.setAction("sendData");
        byte[] querySecondLineCmd = new QuerySecondLineDeviceCommand().getQuerySecondLineDeviceCommandBytes();
        intent.putExtra("sendData", querySecondLineCmd);
        // This flag is sent only with the device list query and not with any other command.
        intent.putExtra("isClearsecondLineInfos", true);
        sendBroadcast(intent, "com.galtevel.icleanpower.permission.BROADCAST");
    }

    /**
     * Sends no dialog of its own and relies on the one opened by sendQuerySecodeLineCmd; the reply
     * arrives on the "queryEndian" action.
     */
    private void sendQueryEndianCmd(byte deviceAddr) {
        cancelOtherTask();
        queryEndianTask = new LoadingTimerTask("查询大小端");
        loadingTimer.schedule(queryEndianTask, 30000);
        Intent intent = new Intent();
        intent.setAction("sendData");
        byte[] queryEndianCmd = new QueryEndianCommand(deviceAddr).getQueryEndianCommandBytes();
        intent.putExtra("sendData", queryEndianCmd);
        sendBroadcast(intent, "com.galtevel.icleanpower.permission.BROADCAST");
    }

    /**
     * Called from the endian reply for the same device, so the two queries for a device always run
     * back to back.
     */
    private void sendQueryBaudRateCmd(byte deviceAddr) {
        cancelOtherTask();
        queryBaudRateTask = new LoadingTimerTask("查询波特率");
        loadingTimer.schedule(queryBaudRateTask, 30000);
        Intent intent = new Intent();
        intent.setAction("sendData");
        byte[] queryBaudrateCmd = new QueryBaudrateCommand(deviceAddr).getQueryBaudtateCommandBytes();
        intent.putExtra("sendData", queryBaudrateCmd);
        sendBroadcast(intent, "com.galtevel.icleanpower.permission.BROADCAST");
    }

    /**
     * Each device is one group with exactly one child row that holds its two spinners.
     */
    public class DeviceAdapter extends BaseExpandableListAdapter {

        @Override
        public int getGroupCount() {
            return mSecondLineDeviceList.size();
        }

        @Override
        public int getChildrenCount(int groupPosition) {
            return 1;
        }

        @Override
        public Object getGroup(int groupPosition) {
            return mSecondLineDeviceList.get(groupPosition);
        }

        @Override
        public Object getChild(int groupPosition, int childPosition) {
            // The child item is the group's device itself, since the row only edits that device's
            // settings.
            return mSecondLineDeviceList.get(groupPosition);
        }

        @Override
        public long getGroupId(int groupPosition) {
            return groupPosition;
        }

        @Override
        public long getChildId(int groupPosition, int childPosition) {
            return childPosition;
        }

        @Override
        public boolean hasStableIds() {
            // Ids are group and child positions, and those positions are also the keys of the view
            // caches.
            return true;
        }

        @Override
        public View getGroupView(final int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
            SecondLineDevice secondLineDevice = mSecondLineDeviceList.get(groupPosition);
            // convertView is ignored, and the cached view for this position is reused instead.
            View view = groupViewMap.get(groupPosition);
            if (view == null) {
                view = View.inflate(mContext, R.layout.listitem_endian_title, null);
                view.setBackground(null);
                groupViewMap.put(groupPosition, view);
                TextView tv_title = (TextView) view.findViewById(R.id.tv_title);
                // The title is set only when the view is first inflated, so a cached view keeps
                // the address it was built with.
                tv_title.setText(getString(R.string.device) + secondLineDevice.getModbusAddr());
            }
            ImageView iv_arrow = view.findViewById(R.id.iv_arrow);
            View view_divider = view.findViewById(R.id.view_divider);
            // Runs on every call, because the expanded state can change while the cached view is
            // reused.
            if (isExpanded) {
                iv_arrow.setImageResource(R.drawable.icon_close_device);
                view_divider.setVisibility(View.GONE);
            } else {
                iv_arrow.setImageResource(R.drawable.icon_open_device);
                view_divider.setVisibility(View.VISIBLE);
            }
            return view;
        }

        @Override
        public View getChildView(final int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
            SecondLineDevice secondLineDevice = mSecondLineDeviceList.get(groupPosition);
            // Building a row only once per position keeps the listeners from being attached again
            // each time the list redraws.
            View view = childViewMap.get(groupPosition);
            if (view == null) {
                view = View.inflate(mContext, R.layout.listitem_endian_setting, null);
                childViewMap.put(groupPosition, view);
                final Spinner endianSpinner = view.findViewById(R.id.spinner_endian);
                final ImageView iv_endian_dropdown = view.findViewById(R.id.iv_endian_dropdown);
                final ViewGroup llyt_endian = view.findViewById(R.id.llyt_endian);
                ArrayAdapter<String> endianAdapter = new ArrayAdapter<String>(mContext, android.R.layout.simple_spinner_item, getResources().getStringArray(R.array.pnt_endian));
                endianAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                endianSpinner.setAdapter(endianAdapter);
                // The default tag carries the device for the commit methods, and tag1 carries the
                // group position that keys the auto-selected maps.
                endianSpinner.setTag(secondLineDevice);
                endianSpinner.setTag(R.id.tag1, groupPosition);
                endianSpinner.setOnItemSelectedListener(SettingEndianActivity.this);
                final Spinner baudrateSpinner = view.findViewById(R.id.spinner_baud_rate);
                final ImageView iv_baud_rate_dropdown = view.findViewById(R.id.iv_baud_rate_dropdown);
                final ViewGroup llyt_baud_rate = view.findViewById(R.id.llyt_baud_rate);
                // The baud rates are stored as an int array and shown as strings, so the spinner
                // index maps straight back to an entry in pnt_baud_rate.
                int[] intBaudRateArray = getResources().getIntArray(R.array.pnt_baud_rate);
                String[] strBaudArray = new String[intBaudRateArray.length];
                for (int i = 0; i < intBaudRateArray.length; i++) {
                    strBaudArray[i] = String.valueOf(intBaudRateArray[i]);
                }
                ArrayAdapter<String> baudrateAdapter = new ArrayAdapter<String>(mContext, android.R.layout.simple_spinner_item, strBaudArray);
                baudrateAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                baudrateSpinner.setAdapter(baudrateAdapter);
                baudrateSpinner.setTag(secondLineDevice);
                baudrateSpinner.setTag(R.id.tag1, groupPosition);
                baudrateSpinner.setOnItemSelectedListener(SettingEndianActivity.this);
                // Both the arrow icon and its container point at their spinner, so tapping either
                // one opens that spinner's dropdown in onClick.
                iv_endian_dropdown.setTag(R.id.tag1, endianSpinner);
                iv_baud_rate_dropdown.setTag(R.id.tag1, baudrateSpinner);
                llyt_endian.setTag(R.id.tag1, endianSpinner);
                llyt_baud_rate.setTag(R.id.tag1, baudrateSpinner);
                iv_endian_dropdown.setOnClickListener(SettingEndianActivity.this);
                iv_baud_rate_dropdown.setOnClickListener(SettingEndianActivity.this);
                llyt_endian.setOnClickListener(SettingEndianActivity.this);
                llyt_baud_rate.setOnClickListener(SettingEndianActivity.this);
            }
            return view;
        }

        @Override
        public boolean isChildSelectable(int groupPosition, int childPosition) {
            // Child rows are not selectable, so only the controls inside the row react to touch.
            return false;
        }
    }

    /**
     * Handles only the four dropdown triggers, and does nothing for a view whose tag1 is not a
     * Spinner.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_endian_dropdown:
            case R.id.iv_baud_rate_dropdown:
            case R.id.llyt_endian:
            case R.id.llyt_baud_rate:
                Object object = view.getTag(R.id.tag1);
                if (object != null) {
                    if (object instanceof Spinner) {
                        Spinner spinner = (Spinner) object;
                        spinner.performClick();
                    }
                }
                break;
        }
    }

    /**
     * The endian value sent is element 3 of the array ModbusUtil.intToRegisters returns for the
     * selected position.
     */
    private void commitEndian(Spinner spinner) {
        SecondLineDevice secondLineDevice = (SecondLineDevice) spinner.getTag();
        int deviceAddr = secondLineDevice.getModbusAddr();
        int selectedEndianPos = spinner.getSelectedItemPosition();
        int endian = ModbusUtil.intToRegisters(selectedEndianPos)[3];
        sendConfigEndianCmd(deviceAddr, endian);
    }

    /**
     * Maps the selected position back through pnt_baud_rate, so position 2 sends whatever value
     * that array holds at index 2.
     */
    private void commitBaudRate(Spinner spinner) {
        SecondLineDevice secondLineDevice = (SecondLineDevice) spinner.getTag();
        int deviceAddr = secondLineDevice.getModbusAddr();
        int baudRatePos = spinner.getSelectedItemPosition();
        int[] intBaudRateArray = getResources().getIntArray(R.array.pnt_baud_rate);
        int baudRate = intBaudRateArray[baudRatePos];
        sendConfigBaudRateCmd(deviceAddr, baudRate);
    }

    /**
     * Uses showLoading rather than the query dialog, and the reply arrives on the "configEndian"
     * action.
     */
    private void sendConfigEndianCmd(int deviceAddr, int endian) {
        cancelOtherTask();
        showLoading();
        cfgEndianTask = new LoadingTimerTask("配置大小端");
        loadingTimer.schedule(cfgEndianTask, 30000);
        Intent intent = new Intent();
        intent.setAction("sendData");
        byte[] cofigEndianCmd = new ConfigEndianCommand(deviceAddr, endian).getCofigEndianCommandBytes();
        intent.putExtra("sendData", cofigEndianCmd);
        sendBroadcast(intent, "com.galtevel.icleanpower.permission.BROADCAST");
    }

    private void sendConfigBaudRateCmd(int deviceAddr, int baudRate) {
        cancelOtherTask();
        showLoading();
        cfgBaudRateTask = new LoadingTimerTask("配置波特率");
        loadingTimer.schedule(cfgBaudRateTask, 30000);
        Intent intent = new Intent();
        intent.setAction("sendData");
        byte[] cofigBaudtareCmd = new ConfigBaudrateCommand(deviceAddr, baudRate).getConfigBaudtateCommandBytes();
        intent.putExtra("sendData", cofigBaudtareCmd);
        sendBroadcast(intent, "com.galtevel.icleanpower.permission.BROADCAST");
    }

    /**
     * A selection is committed only when its group's map entry is false. A null entry, as on the
     * first callback for a group, only records false. A true entry, set by a query reply, is reset
     * to false without sending anything.
     */
    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
        switch (adapterView.getId()) {
            case R.id.spinner_endian:
                Spinner spinner_endian = (Spinner) adapterView;
                int groupPosition = (int) spinner_endian.getTag(R.id.tag1);
                // For example, when a reply changes the selection from 0 to 1, the map is set to
                // true, this callback resets it to false, and no config is sent. A later user
                // change then finds false and commits.
                Boolean isAutoSelected = endianIsAutoSelectedMap.get(groupPosition);
                if (isAutoSelected != null) {
                    if (isAutoSelected) {
                        endianIsAutoSelectedMap.put(groupPosition, false);
                    } else {
                        commitEndian(spinner_endian);
                    }
                } else {
                    endianIsAutoSelectedMap.put(groupPosition, false);
                }
                break;
            case R.id.spinner_baud_rate:
                Spinner spinner_baud_rate = (Spinner) adapterView;
                int groupPos = (int) spinner_baud_rate.getTag(R.id.tag1);
                Boolean isAutoSelected1 = baudrateIsAutoSelectedMap.get(groupPos);
                if (isAutoSelected1 != null) {
                    if (isAutoSelected1) {
                        baudrateIsAutoSelectedMap.put(groupPos, false);
                    } else {
                        commitBaudRate(spinner_baud_rate);
                    }
                } else {
                    baudrateIsAutoSelectedMap.put(groupPos, false);
                }
                break;
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {

    }

    /**
     * Compares the addresses as bytes, because the replies carry a byte address. An address of 200
     * casts to -56 and still matches a reply byte of -56. Null entries are skipped, and the first
     * match wins.
     */
    private int getPosByAddrInSecondLineDeviceList(byte addr) {
        if (mSecondLineDeviceList == null) {
            return -1;
        }
        int pos = -1;
        for (int i = 0; i < mSecondLineDeviceList.size(); i++) {
            if (mSecondLineDeviceList.get(i) == null) {
                continue;
            }
            if (addr == (byte) mSecondLineDeviceList.get(i).getModbusAddr()) {
                pos = i;
                break;
            }
        }
        return pos;
    }

    /**
     * Does a linear search of the pnt_endian strings, giving the index of the first exact match or
     * -1 when there is none.
     */
    private int getPosByEndianInDataSrc(String endian) {
        int selectEndianPos = -1;
        String[] endianDataSrc = getResources().getStringArray(R.array.pnt_endian);
        if (endianDataSrc == null) {
            return -1;
        }
        for (int i = 0; i < endianDataSrc.length; i++) {
            if (endian.equals(endianDataSrc[i])) {
                selectEndianPos = i;
                break;
            }
        }
        return selectEndianPos;
    }

    /**
     * Gives the first index in pnt_baud_rate equal to the value, or -1 when the value is not in
     * the list. The baud rate reply handler uses this to pick the spinner position.
     */
    private int getPosByBaudRateInBaudRateDataSrc(int baudRate) {
        int selectBaudRate = -1;
        int[] baudRateDataSrc = getResources().getIntArray(R.array.pnt_baud_rate);
        if (baudRateDataSrc == null) {
            return -1;
        }
        for (int i = 0; i < baudRateDataSrc.length; i++) {
            if (baudRate == baudRateDataSrc[i]) {
                selectBaudRate = i;
                break;
            }
        }
        return selectBaudRate;
    }

    /**
     * Receives every command reply and drives the query chain forward from one reply to the next.
     */
    private class HandleReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            switch (action) {
                case "querySecondLine":
                    // The new list replaces the old one entirely, and a missing extra leaves it
                    // empty.
                    List<SecondLineDevice> secondLineInfos = (List<SecondLineDevice>) intent.getSerializableExtra("secondLineInfos");
                    mSecondLineDeviceList.clear();
                    if (secondLineInfos != null) {
                        mSecondLineDeviceList.addAll(secondLineInfos);
                    }
                    mDeviceAdapter.notifyDataSetChanged();
                    // Build the child views up front so query results can be applied to their spinners
                    for (int i = 0; i < mSecondLineDeviceList.size(); i++) {
                        mDeviceAdapter.getChildView(i, 0, false, null, null);
                    }
                    // Expand the first group whenever at least one group exists.
                    if (mDeviceAdapter.getGroupCount() > 0) {
                        listView.expandGroup(0);
                    }
                    // The device list timeout is cancelled only after the views are ready, just
                    // before the next query starts.
                    if (querySecondLineTask != null) {
                        querySecondLineTask.cancel();
                    }
                    // With no devices there is nothing to chain, so the query dialog is closed
                    // here.
                    if (mSecondLineDeviceList.size() > 0) {
                        sendQueryEndianCmd((byte) mSecondLineDeviceList.get(0).getModbusAddr());
                    } else {
                        dismissQueryLoading();
                        Log.i(TAG, "mSecondLineDeviceList.size() <= 0");
                    }
                    break;
                case "queryEndian":
                    if(queryEndianTask!=null){
                        queryEndianTask.cancel();
                    }
                    EndianInfo device = (EndianInfo) intent.getSerializableExtra("endian");
                    if (device == null) {
                        break;
                    }
                    // The reply's address is mapped back to a group index, so a reply for an
                    // unknown device yields -1 and is dropped.
                    int pos = getPosByAddrInSecondLineDeviceList(device.getAddr());
                    byte endian = device.getEndian();
                    View view = childViewMap.get(pos);
                    // A null reply, an unknown device or an out-of-range value ends the chain
                    // here, and no further query is sent.
                    if (pos < 0 || view == null) {
                        Log.i(TAG, "pos = -1");
                        break;
                    }
                    Spinner spinner_endian = view.findViewById(R.id.spinner_endian);
                    // The endian byte is used directly as the spinner index. With two entries,
                    // only 0 and 1 are accepted.
                    if (endian < 0 || endian >= spinner_endian.getCount()) {
                        Log.i(TAG, "endian out of range");
                        break;
                    }
                    // setSelection to the current position raises no selection callback, so the
                    // flag is set only when the position actually changes. Otherwise it would stay
                    // true and swallow the user's next change.
                    if (spinner_endian.getSelectedItemPosition() != endian) {
                        endianIsAutoSelectedMap.put(pos, true);
                    }
                    spinner_endian.setSelection(endian);
                    // Moves on to the baud rate of the same device.
                    sendQueryBaudRateCmd((byte) mSecondLineDeviceList.get(pos).getModbusAddr());
                    break;
                case "queryBaudrate":
                    if(queryBaudRateTask!=null){
                        queryBaudRateTask.cancel();
                    }
                    BaudRateInfo saveBaudRateInfo = (BaudRateInfo) intent.getSerializableExtra("baudrate");
                    if (saveBaudRateInfo == null) {
                        break;
                    }
                    int pos1 = getPosByAddrInSecondLineDeviceList(saveBaudRateInfo.getAddr());
                    int baudrate = saveBaudRateInfo.getBaudRate();
                    View view1 = childViewMap.get(pos1);
                    if (pos1 < 0 || view1 == null) {
                        Log.i(TAG, "pos = -1");
                        break;
                    }
                    Spinner spinner_baudrate = view1.findViewById(R.id.spinner_baud_rate);
                    int baudRateSelectPos = getPosByBaudRateInBaudRateDataSrc(baudrate);
                    if (baudRateSelectPos != -1) {
                        // The same guard as for endian applies, so that an unchanged selection
                        // leaves no stale flag behind.
                        if (spinner_baudrate.getSelectedItemPosition() != baudRateSelectPos) {
                            baudrateIsAutoSelectedMap.put(pos1, true);
                        }
                        spinner_baudrate.setSelection(baudRateSelectPos);
                    } else {
                        // A baud rate not found in pnt_baud_rate leaves the spinner as it is, but
                        // the chain still goes on to the next device.
                        Log.i(TAG, "selectPos = -1");
                    }
                    // With 3 devices, a reply for index 1 queries the endian of index 2, and a
                    // reply for index 2 closes the dialog.
                    if (pos1 < mSecondLineDeviceList.size() - 1) {
                        sendQueryEndianCmd((byte) mSecondLineDeviceList.get(pos1 + 1).getModbusAddr());
                    } else {
                        dismissQueryLoading();
                        Log.i(TAG, "结束查询");
                    }
                    break;
                case "configEndian":
                    // Any reply on this action counts as success, since the intent's extras are
                    // not read.
                    dismissLoading();
                    if(cfgEndianTask!=null){
                        cfgEndianTask.cancel();
                    }
                    Toast.makeText(SettingEndianActivity.this, R.string.save_success, Toast.LENGTH_SHORT).show();
                    break;
                case "configBaudrate":
                    dismissLoading();
                    if(cfgBaudRateTask!=null){
                        cfgBaudRateTask.cancel();
                    }
                    Toast.makeText(SettingEndianActivity.this, R.string.save_success, Toast.LENGTH_SHORT).show();
                    break;
            }

        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Tasks are cancelled and the receiver is unregistered so that no timeout or reply reaches
        // the destroyed activity.
        cancelOtherTask();
        unregisterReceiver(handleReceiver);
        MyApplication.getApplication().removeActivity(this);
    }

    @Override
    protected void initTimerLoading() {
        super.initTimerLoading();

    }

    /**
     * Creates the shared dialog lazily and gives it the long-wait title used only for the query
     * chain.
     */
    public void showQueryLoading() {
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(this);
        }
        loadingDialog.setTitle(getString(R.string.loading_long_wait));
        loadingDialog.show();
    }

    public void dismissQueryLoading() {
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(this);
        }
        // Puts back the shorter title before closing, so the next time the dialog is shown it does
        // not carry the query title.
        loadingDialog.setTitle(getString(R.string.please_later));
        loadingDialog.dismiss();
    }
}
