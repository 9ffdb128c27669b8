/*
 * Runs the second-stage setup of a data logger from the phone. It first joins the logger's Wi-Fi
 * network and opens a socket through a dialog. Then it drives a chain of commands: each step sends
 * a byte array as a "sendData" broadcast, and the next step starts when HandleReceiver gets the
 * matching result broadcast. The chain queries the common address, the max connection count and
 * the logger info, sets the logger name and loads the downstream device list into editable rows;
 * after the user submits those rows it sets the devices, checks init status and imports the table.
 * Every step arms a MyTimerTask on one shared Timer, and myTimerTask and isFail are shared between
 * the receiver and timeoutHandler. After a successful import the rows are covered and Next leads
 * to PV setting once the server answers.
 */
package com.galtevel.icleanpower.view.pnlogger;

import android.app.FragmentManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;
import com.galtevel.icleanpower.MyApplication;
import com.galtevel.icleanpower.R;
import com.galtevel.icleanpower.bean.pnlogger.PntConnectInfoItemList;
import com.galtevel.icleanpower.bean.pnlogger.SignPointInfo;
import com.galtevel.icleanpower.logger104.bean.DeviceInfo;
import com.galtevel.icleanpower.logger104.bean.SecondLineDevice;
import com.galtevel.icleanpower.logger104.command.ConfigDeviceNameCommand;
import com.galtevel.icleanpower.logger104.command.QueryCommonAddrCommand;
import com.galtevel.icleanpower.logger104.command.QueryDeviceCommand;
import com.galtevel.icleanpower.logger104.command.QueryDeviceMaxConnectNumCommand;
import com.galtevel.icleanpower.logger104.command.QueryInitStatusCommand;
import com.galtevel.icleanpower.logger104.command.QuerySecondLineDeviceCommand;
import com.galtevel.icleanpower.logger104.command.SendImportTableStartCommand;
import com.galtevel.icleanpower.logger104.database.PntConnectInfoItem;
import com.galtevel.icleanpower.logger104.database.PntDatabase;
import com.galtevel.icleanpower.logger104.utils.Log;
import com.galtevel.icleanpower.net.NetRequest;
import com.galtevel.icleanpower.utils.LocalData;
import com.galtevel.icleanpower.utils.SysUtils;
import com.galtevel.icleanpower.utils.ToastUtil;
import com.galtevel.icleanpower.utils.customview.DialogUtil;
import com.galtevel.icleanpower.utils.log.L;
import com.galtevel.icleanpower.utils.pnlogger.WifiUtils;
import com.galtevel.icleanpower.utils.pnlogger.WifiapBroadcast;
import com.galtevel.icleanpower.view.stationmanagement.ScanActivity;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import okhttp3.Call;

/**
 * 第二次配置。
 */

public class SecondActivity extends PntBaseActivity implements View.OnClickListener, SlideDeleteView.OnSlideStateChangeListener, CompoundButton.OnCheckedChangeListener, OnSecondInfoViewItemClickListener, WifiapBroadcast.NetWorkChangeListener {
    private static final String TAG = "SecondActivity";

    public RelativeLayout rlTitle;
    public TextView tv_left, tv_title, tv_right;

    /**
     * Handles all logger result broadcasts. cancelPnAll unregisters it and sets it to null, so
     * calling cancelPnAll again from onDestroy does not unregister it a second time.
     */
    private HandleReceiver handleReceiver;

    private LinearLayout secondLayout;
    private LinearLayout lytAddDevice;
    private TextView tvNext, tvBatch;
    private ScrollView scrollView;

    /**
     * One Timer serves every command timeout and the Wi-Fi connect timeout. onDestroy cancels it,
     * after which java.util.Timer.schedule throws IllegalStateException.
     */
    private Timer timer;
    /**
     * The single pending command timeout. Each new MyTimerTask cancels the one held here when it
     * is built, and the result handlers cancel it when the answer they wait for arrives.
     */
    private MyTimerTask myTimerTask;

    /**
     * 该页面保存的数据
     */
    private DeviceInfo deviceInfo; // 数采信息
    /**
     * Rebuilt from the rows on each Next tap that passes validation. Its contents go out in the
     * "start" broadcast and are later handed to PV setting.
     */
    private List<SecondLineDevice> secondLineDeviceList; // 下联设备列表
    /**
     * Comes from the "allAlliedEquipment" extra. It stays an empty list when that extra holds no
     * item list, and it is used only to look up device names by ESN.
     */
    private ArrayList<PntConnectInfoItem> secondDeviceInfos; // 网关已导入设备
    private PntConnectInfoItemList pntConnectInfoItemList;

    /**
     * Device types loaded from PntDatabase. When this is null, tapping a row's device type does
     * nothing.
     */
    private List<SignPointInfo> signPointInfos;
    /**
     * Set from the "commonAddr" extra, which defaults to 1 when missing, and copied into
     * LocalData.
     */
    private int commonAddr;
    /**
     * Set just before the downstream list query. The "querySecondLine" handler ignores broadcasts
     * while this is false and clears it after the first one, so a repeated broadcast cannot add
     * the rows twice.
     */
    private boolean isQuerySecond; // 是否是查询下联设备列表
    /**
     * Set by timeoutHandler when a step times out, except for the first common-address retry. It
     * is cleared by every new MyTimerTask. While it is true, "success" results are only logged.
     */
    private boolean isFail;

    /**
     * Rows in the order of the first children of secondLayout. Rows are always inserted at index
     * size(), so list index and child index match, and curPostion relies on that.
     */
    private List<SecondInfoView> secondInfoViewList = new ArrayList<>();
    /**
     * True while batch-delete checkboxes are shown. Back then leaves batch mode instead of
     * offering to go home.
     */
    private boolean mIsShowDelCheck;
    /**
     * The one row whose slide-delete panel is open, or null. onOpen closes it when another row
     * opens.
     */
    private SlideDeleteView preSdView;

    // 连接Wifi
    private WifiapBroadcast mWifiapBroadcast;
    /**
     * 20000 ms for the phone to join the logger's network before the failure dialog appears.
     */
    private final long CONNECT_WIFI_TIME_OUT = 20 * 1000; // 连接Wifi超时时间, 单位毫秒.
    /**
     * Built as "PNLogger_" plus the scanned ESN, or replaced by the SSID that ConnectWifiActivity
     * returns. wifiConnected reacts only when the current network matches it.
     */
    private String allowableSsid; // 允许连接的ssid

    /**
     * Index of the row that started a scan or a type selection, so onActivityResult can find it in
     * secondLayout. -1 means no row.
     */
    private int curPostion = -1;

    /**
     * Request codes for onActivityResult. The scan itself comes back under
     * IntentIntegrator.REQUEST_CODE, not REQUEST_CODE_SCAN.
     */
    public final int REQUEST_CODE_SCAN = 26113;
    public final int REQUEST_CODE_DEV_TYPE_SELECT = 26114;
    public final int REQUEST_CODE_CONNECT_WIFI = 26115;
    public final int REQUEST_CODE_CFG_DEVICE_PARAMS = 26116;

    /**
     * Once the list has loaded, later "deviceInfo" answers do not query it again, for example
     * after a retry or a return from advanced config. Otherwise the same devices would be appended
     * as duplicate rows.
     */
    private boolean isGetSecondSuccess = false; // 二次配置时是否已获取过下联设备列表

    // 页面暂停时连接成功的，在onResume()中再连接Socket
    private boolean isOnPause = false;
    /**
     * Consumed and cleared in onResume, which then opens the socket dialog.
     */
    protected boolean isWillConnectSocket = false;

    // 查询最大连接设备数后下发数采名称
    private final int DEVICE_MAX_CONNECT_NUM = 40; // 默认最大连接设备为40
    /**
     * Caps how many rows the add button may create. It is replaced by the "max_connect_num" extra
     * when that broadcast arrives, which itself defaults to 40.
     */
    private int deviceMaxConnectNum = DEVICE_MAX_CONNECT_NUM; // 最大连接设备数
    /**
     * Latch for configDeviceName(): after the first call in a command chain it returns early, so
     * the name command goes out at most once per chain.
     */
    private boolean queryDeviceMaxConnectSuccess = false;
    /**
     * Counts calls to firstCommand. A common-address timeout retries only while the count is 1, so
     * there is one automatic retry: the first timeout calls firstCommand (count 2), and the second
     * shows a timeout toast.
     */
    private int firstCommandNum;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The shared base layout supplies the title bar, and this page's layout is inflated into
        // its common_container.
        setContentView(R.layout.activity_base);
        MyApplication.getApplication().addActivity(this);
        FrameLayout common_container = (FrameLayout) findViewById(R.id.common_container);
        rlTitle = (RelativeLayout) findViewById(R.id.title_bar);
        tv_left = (TextView) findViewById(R.id.tv_left);
        tv_left.setOnClickListener(this);
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_title.setText(R.string.second_dev_cfg_title);
        tv_right = (TextView) findViewById(R.id.tv_right);
        tv_right.setText(R.string.advanced_cfg);
        tv_right.setOnClickListener(this);
        tv_right.setVisibility(View.VISIBLE);
        LayoutInflater.from(this).inflate(R.layout.activity_pnlogger_second, common_container);


        tvNext = (TextView) findViewById(R.id.tv_next);
        tvNext.setOnClickListener(this);
        tvBatch = (TextView) findViewById(R.id.tv_batch);
        tvBatch.setOnClickListener(this);
        secondLayout = (LinearLayout) findViewById(R.id.layout_second_device);
        lytAddDevice = (LinearLayout) findViewById(R.id.layout_add_device);
        lytAddDevice.setOnClickListener(this);
        signPointInfos = PntDatabase.getInstance().getSignPointInfos();
        scrollView = (ScrollView) findViewById(R.id.scroll_collect);

        secondDeviceInfos = new ArrayList<>();
        pntConnectInfoItemList = new PntConnectInfoItemList();
        // When the bundle holds no PntConnectInfoItemList, secondDeviceInfos stays the empty list
        // made just above, so getDevNameByEsn returns null for every ESN.
        Bundle bundle = getIntent().getExtras();
        pntConnectInfoItemList = (PntConnectInfoItemList) bundle.getSerializable("allAlliedEquipment");
        if (pntConnectInfoItemList != null) {
            secondDeviceInfos = (ArrayList<PntConnectInfoItem>) pntConnectInfoItemList.getInfoItemList();
        }

        // Each action is one logger answer or result that HandleReceiver turns into the next step.
        handleReceiver = new HandleReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("queryCommonAddr"); //数采公共地址
        intentFilter.addAction("configDeviceName"); //配置数采名称
        intentFilter.addAction("deviceInfo"); //数采信息
        intentFilter.addAction("querySecondLine"); // 查询下联设备列表
        intentFilter.addAction("secondLineInfo"); // 设置下联设备信息
        intentFilter.addAction("queryInitStatus"); // 查询初始化状态
        intentFilter.addAction("success"); // 指令执行结果
        intentFilter.addAction("device_max_connect_num"); // 最大连接设备数
        // Registering with this permission means only senders that hold it can deliver these
        // actions.
        registerReceiver(handleReceiver, intentFilter, "com.galtevel.icleanpower.permission.BROADCAST", null);

        timer = new Timer();

        // The Wi-Fi receiver is registered on a background thread after 500 ms. Until then no
        // wifiConnected callback can arrive, so startConnectWifi checks the current network
        // directly.
        new Thread() {
            @Override
            public void run() {
                try {
                    Thread.sleep(500);  // 延迟注册wifi广播
                    initWifiBroadcast();
                } catch (InterruptedException e) {
                    android.util.Log.e(TAG, "run: " + e.toString());
                }
                super.run();
            }
        }.start();

        // Starts at once rather than waiting for the Wi-Fi receiver, because an already matching
        // network is detected without it.
        startConnectWifi();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // A Wi-Fi connection that completed while paused only set the flag, so the socket dialog
        // is shown here, once the screen is in the foreground again.
        if(isWillConnectSocket){
            startConnectSocket();
            isWillConnectSocket = false;
        }

        isOnPause = false;
    }

    @Override
    protected void onPause() {
        super.onPause();

        isOnPause = true;
    }

    /**
     * 监听wifi连接成功
     */
    @Override
    public void wifiConnected() {

        // Quotes are stripped from both names so a quoted and an unquoted form of the same SSID
        // compare equal.
        String currentSSID = WifiUtils.getSSID().replace("\"", "");
        String ssid = allowableSsid.replace("\"", "");

        if(currentSSID != null && ssid != null && currentSSID.equals(ssid)){

            // Stops the 20 s failure task so the "connect manually or quit" dialog does not appear
            // after a successful join.
            if(connectWifiFailTimerTask != null) connectWifiFailTimerTask.cancel();

            dismissLoading();

            // While paused, the socket dialog is deferred to onResume instead of being shown now.
            if(isOnPause){
                isWillConnectSocket = true;
            }else{
                startConnectSocket();
            }
        }
    }

    /**
     * 监听wifi连接状态
     * @param wifiStatus
     */
    @Override
    public void wifiStatusChange(int wifiStatus) {

    }

    /**
     * 监听wifi断开连接
     */
    @Override
    public void wifiUnconnected() {
    }

    private TimerTask connectWifiFailTimerTask;

    /**
     * Shows the spinner, then either reports an immediate match or asks WifiUtils to join the
     * logger network and arms the failure timeout. A later match is reported through the Wi-Fi
     * receiver's wifiConnected.
     */
    private void startConnectWifi(){
        showLoading();

        allowableSsid = "PNLogger_" + LocalData.getInstance().getScanEsn();
        String ssid = allowableSsid.replace("\"", "");

        String currentSSID = null;

        if(WifiUtils.isWifiConnect()){
            currentSSID = WifiUtils.getSSID().replace("\"", "");
        }

        if(currentSSID != null && ssid != null && currentSSID.equals(ssid)){
            wifiConnected();
        }else{
            String pwd = "your_wifi_password";
            WifiUtils.connectWifi(allowableSsid, pwd, WifiUtils.WifiCipherType.WIFICIPHER_WPA);

            // If no matching network is seen within CONNECT_WIFI_TIME_OUT, the task posts to
            // connectWifiFailHandler, which runs on the main thread where dialogs can be shown.
            timer.schedule(connectWifiFailTimerTask, CONNECT_WIFI_TIME_OUT);
        }
    }


    /**
     * Runs on the main thread for the Timer task. It offers ConnectWifiActivity (with "isFilter"
     * set) for a manual connection whose result returns under REQUEST_CODE_CONNECT_WIFI, or
     * finishing the screen.
     */
    private Handler connectWifiFailHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            dismissLoading();
            DialogUtil.showChooseDialog(SecondActivity.this, "", getString(R.string.connect_wifi_fail_please), getString(R.string.conn_by_self), getString(R.string.quit), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(SecondActivity.this, ConnectWifiActivity.class).putExtra("isFilter", true);
                    startActivityForResult(intent, REQUEST_CODE_CONNECT_WIFI);
                }
            }, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
        }
    };

    {
        // An instance initializer runs during construction, so the task exists before onCreate
        // reaches startConnectWifi. Its run only posts a message, so the work happens on the main
        // thread.
        connectWifiFailTimerTask = new TimerTask() {
            @Override
            public void run() {
                connectWifiFailHandler.sendEmptyMessage(0);
            }
        };
    }

    /**
     * executePendingTransactions makes isAdded reflect earlier show calls. An already added
     * fragment has its dialog shown again instead of being added a second time;
     * inputIPDialogFragment is inherited from the base class.
     */
    private void startConnectSocket(){
        FragmentManager fragmentManager = getFragmentManager();
        fragmentManager.executePendingTransactions();
        if (inputIPDialogFragment.isAdded()) {
            inputIPDialogFragment.getDialog().show();
        } else {
            inputIPDialogFragment.setExceptionTag(null);
            inputIPDialogFragment.show(getFragmentManager(), "tag");
        }
    }

    private void sendMessage(byte[] loginByteOrder) {
        sendMessage(loginByteOrder, false);
    }

    /**
     * The flag travels under the key "isClearsecondLineInfos". Only the downstream list query
     * passes true; every other call sends false.
     */
    private void sendMessage(byte[] loginByteOrder, boolean isClearSecondLineInfos) {
        Intent sendData = new Intent();
        sendData.setAction("sendData");
        sendData.putExtra("isClearsecondLineInfos", isClearSecondLineInfos);
        sendData.putExtra("sendData", loginByteOrder);
        sendBroadcast(sendData, "com.galtevel.icleanpower.permission.BROADCAST");
    }

    /**
     * In batch mode this undoes that mode: it hides and clears the checkboxes, restores the
     * "batch" label and shows the add row again. Otherwise it asks whether to return home.
     */
    private void onClickBack(){
        if (mIsShowDelCheck) {
            setShowBatchCheck(false);
            setSelectAll(false);
            tvBatch.setText(R.string.batch);
            setShowAdd(true);
        } else {
            createToHomeDialog();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is handled here without calling super, so the screen does not close by itself;
        // onClickBack decides what happens.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            onClickBack();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // 添加一组下联设备
            case R.id.layout_add_device:
                // Example: with the default cap of 40 and 40 rows already present, the next tap
                // only shows the limit toast.
                if (secondInfoViewList.size() >= deviceMaxConnectNum) {
                    Toast.makeText(SecondActivity.this, getResources().getString(R.string.second_dev_max_80, deviceMaxConnectNum), Toast.LENGTH_SHORT).show();
                    return;
                }
                SecondInfoView secondInfoView = new SecondInfoView(this, 0);
                // The first row gets the first device type, or null when none are loaded. Later
                // rows copy the type of the last row through getSignPoint and get the lowest free
                // Modbus address.
                if (secondInfoViewList.size() == 0) {
                    secondInfoView.initData(signPointInfos != null && signPointInfos.size() > 0 ? signPointInfos.get(0) : null, getInitModbusAddrness());
                    secondInfoView.setOnDeleteClickListener(this);
                    secondInfoView.setOnSlideStateChangeListener(this);
                } else {
                    secondInfoView.initData(getSignPoint(signPointInfos, secondInfoViewList.get(secondInfoViewList.size() - 1).getData().getSignPointFlag()), getInitModbusAddrness());
                    secondInfoView.setOnDeleteClickListener(this);
                    secondInfoView.setOnSlideStateChangeListener(this);
                }
                // Inserting at index size() keeps rows ahead of any other children of secondLayout
                // and keeps child index and list index equal.
                secondLayout.addView(secondInfoView, secondInfoViewList.size());
                secondInfoViewList.add(secondInfoView);
                autoShowBatchBtn();
                // Moves the end-of-list divider style onto the new last row and gives the previous
                // row the between-rows divider.
                setDiv2Visible(secondInfoView);
                secondInfoView.editESN.requestFocus();
                InputMethodManager imManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                imManager.showSoftInput(secondInfoView.editESN, 0);
                break;

            case R.id.tv_left:
                onClickBack();
                break;

            case R.id.tv_right:
                // 高级配置
                Intent intent = new Intent(this, PntDevicesParamsActivity.class);
                // PntDevicesParamsActivity receives the last logger info under "b". A RESULT_OK
                // from it restarts the command chain through firstCommand.
                Bundle bundle = new Bundle();
                bundle.putSerializable("deviceInfo", deviceInfo);
                intent.putExtra("b", bundle);
                startActivityForResult(intent, REQUEST_CODE_CFG_DEVICE_PARAMS);
                overridePendingTransition(R.anim.push_in_right, R.anim.push_out_left);
                break;

            case R.id.tv_batch:{
                // The button label is the state of batch mode: "batch" enters checkbox mode,
                // "cancel" leaves it, and "delete" removes the checked rows. onCheckedChanged
                // switches between "cancel" and "delete", and the labels are compared as localized
                // strings, so they must stay distinct.
                String batch = tvBatch.getText().toString().trim();
                if (getString(R.string.batch).equals(batch)) {
                    setShowBatchCheck(true);
                    tvBatch.setText(R.string.cancel);
                    setShowAdd(false);
                } else if (getString(R.string.cancel).equals(batch)) {
                    setShowBatchCheck(false);
                    setSelectAll(false);
                    tvBatch.setText(getString(R.string.batch));
                    setShowAdd(true);
                } else if (getString(R.string.delete).equals(batch)) {
                    setShowBatchCheck(false);
                    delBatch();
                    tvBatch.setText(getString(R.string.batch));
                    setShowAdd(true);
                    // After a batch delete the batch button hides itself if no rows remain.
                    autoShowBatchBtn();
                }
            }
            break;

            case R.id.tv_delete:
                // The clicked delete button's tag is expected to hold its row view. The row is
                // removed from both the layout and the list so they stay aligned.
                View tag = (View) view.getTag();
                ((ViewGroup) tag.getParent()).removeView(tag);
                secondInfoViewList.remove(tag);
                autoShowBatchBtn();
                break;

            case R.id.tv_next:
                // handleImportData sets this tag to true only when the import finishes, so before
                // that Next validates and submits, and afterwards it leads on to PV setting.
                Object tag2 = tvNext.getTag(R.id.import_table_success);
                boolean success = false;
                if ((tag2 != null) && (tag2 instanceof Boolean)) {
                    success = (boolean) tag2;
                }
                if (success) {
                    // 连接互联网判断
                    if (WifiUtils.isConnectPnloggerWifi()) {
                        showPopupWindow();
                    } else {
                        isConnectToService();
                    }
                } else {
                    // The same gate runs after the list query: an ESN mismatch, a bind status of
                    // 0, or the Integer.MIN_VALUE status each open a dialog and stop the submit.
                    String scanEsn = LocalData.getInstance().getScanEsn();
                    String esn = LocalData.getInstance().getEsn();

                    int devBindStatus = LocalData.getInstance().getDevBindStatus();

                    if (scanEsn != null && esn != null && !scanEsn.equals(esn)) {
                        createEsnDiffDialog();
                        return;
                    } else if (devBindStatus == 0) {
                        createCfgIpDialog();
                        return;
                    } else if (devBindStatus == Integer.MIN_VALUE){
                        createBindStatusExcptDialog();
                        return;
                    }

                    // The list is reused and cleared, so it only ever holds the rows of the latest
                    // attempt.
                    if (secondLineDeviceList == null) {
                        secondLineDeviceList = new ArrayList<>();
                    } else {
                        secondLineDeviceList.clear();
                    }

                    boolean flag = true;
                    // Rows are checked in order, and the first failing row focuses its field and
                    // ends the loop with flag false. The sentinels are an empty ESN, an address of
                    // Integer.MIN_VALUE, a type of Long.MIN_VALUE and a port of -128.
                    for (int i = 0; i < secondInfoViewList.size(); i++) {
                        SecondInfoView secondInfoView1 = secondInfoViewList.get(i);
                        SecondLineDevice data = secondInfoView1.getData();

                        if (data.getDeviceESN().isEmpty()) {
                            secondInfoView1.editESN.requestFocus();
                            secondInfoView1.editESN.setError(getString(R.string.please_input_dev_esn));
                            Toast.makeText(mContext, R.string.please_input_dev_esn, Toast.LENGTH_SHORT).show();
                            flag = false;
                            break;
                        } else if (data.getDeviceESN().equals(LocalData.getInstance().getEsn())) {
                            secondInfoView1.editESN.requestFocus();
                            secondInfoView1.editESN.setError(getString(R.string.second_device_esn_data_logger_esn_repeat));
                            Toast.makeText(mContext, R.string.second_device_esn_data_logger_esn_repeat, Toast.LENGTH_SHORT).show();
                            scrollView.smoothScrollTo(0, (int)(secondInfoView1.editESN.getY() - scrollView.getX()));
                            flag = false;
                            break;
                        } else if (data.getModbusAddr() == Integer.MIN_VALUE) {
                            secondInfoView1.editAddr.requestFocus();
                            secondInfoView1.editAddr.setError(getString(R.string.please_input_moubus_addr));
                            Toast.makeText(mContext, R.string.please_input_moubus_addr, Toast.LENGTH_SHORT).show();
                            flag = false;
                            break;
                        } else if (data.getSignPointFlag() == Long.MIN_VALUE) {
                            secondInfoView1.tvDevType.requestFocus();
                            secondInfoView1.tvDevType.setError(getString(R.string.select_device_type));
                            Toast.makeText(mContext, R.string.select_device_type, Toast.LENGTH_SHORT).show();
                            flag = false;
                            break;
                        } else if (data.getConnPort() == -128) {
                            secondInfoView1.spConnPort.requestFocus();
                            Toast.makeText(mContext, R.string.select_port, Toast.LENGTH_SHORT).show();
                            flag = false;
                            break;
                        } else {
                            // 判断输入的设备名称，ESN，Modbus地址与当前列表的是否相同
                            for (int j = i+1; j < secondInfoViewList.size(); j++) {
                                SecondInfoView secondInfoView2 = secondInfoViewList.get(j);
                                SecondLineDevice secondLineDevice1 = secondInfoView2.getData();
                                String devName1 = data.getDeviceName();
                                String devName2 = secondLineDevice1.getDeviceName();
                                // A blank name on either side skips the name comparison, so
                                // several rows may leave the name empty.
                                if (!devName1.isEmpty() && !devName2.isEmpty() && devName1.equals(devName2)) {
                                    scrollView.smoothScrollTo(0, (int)(secondInfoView2.etDevName.getY() - scrollView.getX()));
                                    secondInfoView2.etDevName.setError(getString(R.string.dev_name_repeat));
                                    Toast.makeText(mContext, R.string.dev_name_repeat, Toast.LENGTH_SHORT).show();
                                    // A duplicate returns at once and leaves secondLineDeviceList
                                    // partly filled; the next Next tap clears it again.
                                    return;
                                } else if (data.getDeviceESN().equals(secondLineDevice1.getDeviceESN())) {
                                    scrollView.smoothScrollTo(0, (int)(secondInfoView2.editESN.getY() - scrollView.getX()));
                                    secondInfoView2.editESN.setError(getString(R.string.dev_esn_repeat));
                                    Toast.makeText(mContext, R.string.dev_esn_repeat, Toast.LENGTH_SHORT).show();
                                    return;
                                } else if (data.getModbusAddr() == secondLineDevice1.getModbusAddr()) {
                                    scrollView.smoothScrollTo(0, (int)(secondInfoView2.editAddr.getY() - scrollView.getX()));
                                    secondInfoView2.editAddr.setError(getString(R.string.modbus_repeat));
                                    Toast.makeText(mContext, R.string.modbus_repeat, Toast.LENGTH_SHORT).show();
                                    return;
                                }
                            }
                        }

                        secondLineDeviceList.add(data);
                        Log.i(TAG, data.toString());
                    }

                    // With no rows the loop never runs and flag stays true, so this check is what
                    // stops an empty submit.
                    if (secondInfoViewList.size() <= 0) {
                        Toast.makeText(this, R.string.second_device_num_not_null, Toast.LENGTH_SHORT).show();
                        return;
                    }

                    if (flag) {
                        createSubmitDialog();
                    }
                }
                break;

            default: break;
        }
    }

    /**
     * Shows a full-screen notice that the phone has no internet access. Because outside touches
     * are enabled, the interceptor gets ACTION_OUTSIDE and dismisses the popup, and the button
     * dismisses it too.
     */
    private void showPopupWindow() {
        View contentView = LayoutInflater.from(this).inflate(R.layout.window_net_check, null);
        Button btnSure = (Button) contentView.findViewById(R.id.btnSure);
        final PopupWindow popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
                    popupWindow.dismiss();
                    return true;
                }
                return false;
            }
        });
        //设置弹出窗体可获取焦点
        popupWindow.setFocusable(true);
        btnSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindow.dismiss();
            }
        });

        popupWindow.showAtLocation(scrollView, Gravity.CENTER, 0, 0);
    }

    @Override
    public void onClose(SlideDeleteView sdv) {
        // Forgets the open row only if it is the one closing, so closing an older row cannot clear
        // the newer reference.
        if (preSdView == sdv) {
            preSdView = null;
        }
    }

    @Override
    public void onOpen(SlideDeleteView sdv) {
        // Keeps at most one row slid open: opening a row closes the one opened before it.
        if (preSdView != null && preSdView != sdv) {
            preSdView.showDeleteView(false);
        }
        preSdView = sdv;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Every checkbox change rescans all rows. Any checked row turns the label into "delete";
        // none checked turns it back to "cancel".
        switch (buttonView.getId()) {
            case R.id.cb_batch_del:
                boolean flag = false;
                for (SecondInfoView secondInfoView : secondInfoViewList) {
                    if (secondInfoView.isDelStatus()) {
                        flag = true;
                        break;
                    }
                }
                if (flag) {
                    tvBatch.setText(R.string.delete);
                } else {
                    tvBatch.setText(R.string.cancel);
                }
                break;
        }
    }

    /**
     * WifiapBroadcast reports network changes back through wifiConnected, wifiStatusChange and
     * wifiUnconnected. cancelPnAll unregisters it.
     */
    public void initWifiBroadcast() {
        mWifiapBroadcast = new WifiapBroadcast(this);
        IntentFilter filter = new IntentFilter();
        filter.addAction(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION);
        filter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
        filter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
        filter.setPriority(Integer.MAX_VALUE);
        registerReceiver(mWifiapBroadcast, filter);
    }

    /**
     * Runs on the main thread when a command timeout fires. It drops the finished task reference,
     * then either retries the first common-address query or shows "<step> timeout" and sets
     * isFail.
     */
    private Handler timeoutHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            myTimerTask = null;
            dismissLoading();
            String event = (String)msg.obj;
            // Only the common-address step of the first firstCommand call is retried, so that step
            // gets one automatic retry and every other timeout is final.
            if(firstCommandNum == 1 && event.equals(getString(R.string.query_common_addr))){
                // 首次查询公共地址超时后，重新查询
                Log.i(TAG, "------查询公共地址超时后重查");
                firstCommand();
            }else{
                Log.i(TAG, "------" + event + getString(R.string.timeout));
                ToastUtil.showMessage(event + getString(R.string.timeout));
                isFail = true;
            }
        }
    };

    /**
     * A timeout for one step, named by its localized event text. Building one is also the reset
     * point: it cancels the previous pending timeout and clears isFail, so it must be built before
     * the step's answer can arrive.
     */
    private class MyTimerTask extends TimerTask {
        private String event;

        public MyTimerTask(String event) {
            this.event = event;

            if (myTimerTask != null) {
                myTimerTask.cancel();
            }

            isFail = false;
        }

        @Override
        public void run() {
            timeoutHandler.sendMessage(timeoutHandler.obtainMessage(0, event));
        }
    }

    /**
     * Reached from two paths: the post 200 ms after the common address arrives, and the
     * max-connect answer. Whichever runs first sends the name with a 30 s timeout; the latch makes
     * the other a no-op until firstCommand resets it.
     */
    private synchronized void configDeviceName() {
        if (queryDeviceMaxConnectSuccess) {
            return;
        } else {
            byte[] bytes = new ConfigDeviceNameCommand(LocalData.getInstance().getDvName()).getDeviceNameBytes();
            sendMessage(bytes);
            timer.schedule(myTimerTask = new MyTimerTask(getString(R.string.cfg_pnt_dev_name)), (long) 30 * 1000);
        }
        queryDeviceMaxConnectSuccess = true;
    }

    private class HandleReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            switch (intent.getAction()) {

                // Both HandleReceiver and the delayed post run on the main thread. The
                // common-address timeout from firstCommand stays armed until configDeviceName
                // builds its own MyTimerTask, which cancels it.
                case "queryCommonAddr": {
                    commonAddr = intent.getIntExtra("commonAddr", 1);
                    LocalData.getInstance().setCommonAddress(commonAddr);
                    dismissLoading();
                    showLoading();
                    // The max-connect query has no timeout of its own. If its answer never comes,
                    // the delayed configDeviceName call still moves the chain on with the current
                    // limit.
                    sendMessage(new QueryDeviceMaxConnectNumCommand().getQueryDeviceMaxConnectNumCommandBytes());
                    new Handler().postDelayed(new Runnable() {
                        public void run() {
                            configDeviceName();
                        }
                    }, 200);
                }
                break;

                case "configDeviceName": {
                    // The name was set, so the next step asks for the logger info, with a 30 s
                    // timeout.
                    byte[] bytes = new QueryDeviceCommand().getQueryDeviceBytes();
                    sendMessage(bytes);
                    timer.schedule(myTimerTask = new MyTimerTask(getString(R.string.query_data_logger_info)), (long) 30 * 1000);
                }
                break;

                case "deviceInfo": {
                    // The logger info is kept for advanced config, and its ESN goes into
                    // LocalData, where the ESN-mismatch checks and the server request read it.
                    deviceInfo = (DeviceInfo) intent.getSerializableExtra("deviceInfo");
                    String esn = deviceInfo.getDeviceESN();
                    LocalData.getInstance().setEsn(esn);
                    dismissLoading();
                    if (!isGetSecondSuccess) {
                        showLoading();
                        isQuerySecond = true;
                        // 查询下联设备列表
                        byte[] querySecondLineDevice = new QuerySecondLineDeviceCommand().getQuerySecondLineDeviceCommandBytes();
                        // This is the only send that passes true for the clear flag.
                        sendMessage(querySecondLineDevice, true);
                        timer.schedule(myTimerTask = new MyTimerTask(getString(R.string.query_second_dev)), (long) 30 * 1000);
                    }
                }
                break;

                case "querySecondLine": {
                    if (!isQuerySecond) return;

                    isQuerySecond = false;
                    List<SecondLineDevice> secondLineDevices = (List<SecondLineDevice>) intent.getSerializableExtra("secondLineInfos");
                    // Turns each reported device into a row before the timeout is cancelled and
                    // the bind gate runs.
                    handleDeviceData(secondLineDevices);
                    isGetSecondSuccess = true; // 此页面已经获取下联设备列表
                    dismissLoading();
                    if (myTimerTask != null) {
                        myTimerTask.cancel();
                    }

                    String scanEsn = LocalData.getInstance().getScanEsn();
                    String esn = LocalData.getInstance().getEsn();

                    int devBindStatus = LocalData.getInstance().getDevBindStatus();

                    // The scanned ESN must equal the one the logger reported. A bind status of 0
                    // leads to server IP setup, and Integer.MIN_VALUE is treated as a failed
                    // status read.
                    if (scanEsn != null && esn != null && !scanEsn.equals(esn)) { // 扫描的ESN码与数采返回的ESN码不一致
                        createEsnDiffDialog();
                        return;
                    } else if (devBindStatus == 0) { // 配置平台服务器IP
                        createCfgIpDialog();
                        return;
                    } else if (devBindStatus == Integer.MIN_VALUE){
                        createBindStatusExcptDialog();
                        return;
                    }
                }
                break;

                case "secondLineInfo": {
                    // The answer to the "start" broadcast sent from createSubmitDialog. Here the
                    // timeout is scheduled before the init-status query is sent.
                    dismissLoading();
                    String begin = getString(R.string.set_second_dev);
                    Log.i(TAG, begin + getString(R.string.success));
                    Toast.makeText(mContext, begin+ getString(R.string.success), Toast.LENGTH_SHORT).show();

                    showLoading();
                    // 查询初始化状态
                    timer.schedule(myTimerTask = new MyTimerTask(getString(R.string.find_first_times_status)), (long)30 * 1000);
                    sendMessage(new QueryInitStatusCommand().getQueryInitStatusCommandBytes());
                }
                break;

                case "queryInitStatus": {
                    dismissLoading();
                    String begin = getString(R.string.find_first_times_status);
                    byte initStatus = intent.getByteExtra("initStatus", Byte.MIN_VALUE);
                    if (initStatus == 1) {
                        Log.i(TAG, begin + getString(R.string.success));
                        Toast.makeText(mContext, begin + getString(R.string.success), Toast.LENGTH_SHORT).show();
                        showLoading();
                        // 发送导表开始指令
                        timer.schedule(myTimerTask = new MyTimerTask(getString(R.string.send_second_dev_info)), (long)(secondInfoViewList.size() > 20 ? 10 : 3) * 30 * 1000);
                        sendMessage(new SendImportTableStartCommand().getSendImportTableStartCommandBytes());
                    } else if (initStatus == 0) {
                        Log.i(TAG, begin + getString(R.string.fail));
                        Toast.makeText(mContext, begin + getString(R.string.fail), Toast.LENGTH_SHORT).show();
                    }
                }
                break;

                case "success": {
                    String commandFlag = intent.getStringExtra("commandFlag");
                    int state = intent.getIntExtra("success", 0);
                    // A result that arrives after its step timed out is only logged, so a late
                    // answer cannot restart the import flow.
                    if (isFail) {
                        Log.i(TAG, "------超时后接收state: " + state);
                        return;
                    }
                    // Only results carrying this command flag are handled; other flags fall
                    // through unhandled.
                    if ("8c00c5".equals(commandFlag)) { // 发送下联设备信息/导表信息确认
                        handleImportData(state);
                    }
                }
                break;

                case "device_max_connect_num": {
                    // Falls back to 40 when the extra is missing. configDeviceName does nothing if
                    // the delayed call already sent the name.
                    deviceMaxConnectNum = intent.getIntExtra("max_connect_num", DEVICE_MAX_CONNECT_NUM);
                    configDeviceName();
                }
                break;

                default: break;
            }
        }
    }

    /**
     * 设置下联设备数据
     */
    private void handleDeviceData(List<SecondLineDevice> secondLineDevices) {
        // An empty or missing list adds no rows and only updates the batch button.
        if (secondLineDevices == null || secondLineDevices.size() == 0) {
            autoShowBatchBtn();
            return;
        }

        for (SecondLineDevice sld : secondLineDevices) {
            SecondInfoView siv = new SecondInfoView(SecondActivity.this, 0);
            // The name comes from the imported list by ESN and is null when no entry matches.
            sld.setDeviceName(getDevNameByEsn(sld.getDeviceESN()));
            siv.initData(signPointInfos, sld);
            secondLayout.addView(siv, secondInfoViewList.size());
            secondInfoViewList.add(siv);
            autoShowBatchBtn();

            setDiv2Visible(siv);
            siv.setOnDeleteClickListener(SecondActivity.this);
            siv.setOnSlideStateChangeListener(SecondActivity.this);
        }
    }

    /**
     * Returns the name of the first entry whose ESN equals the argument. Null entries are skipped,
     * and there is no match when the list is null or has no entry for that ESN.
     */
    private String getDevNameByEsn(String esn) {
        if (secondDeviceInfos == null) return null;
        for (PntConnectInfoItem item : secondDeviceInfos) {
            if (item == null) {
                continue;
            } else if (item.getDeviceESN().equals(esn)) {
                return item.getDeviceName();
            }
        }

        return null;
    }

    /**
     * 显示批量删除勾选框
     */
    private void setShowBatchCheck(boolean isShow) {
        // Entering batch mode registers this activity for checkbox changes and closes any open
        // slide panel, so a slide and a batch delete cannot both be open.
        mIsShowDelCheck = isShow;
        for (SecondInfoView secondInfoView : secondInfoViewList) {
            secondInfoView.setShowBatchDelCheckBox(isShow);
            if (isShow) {
                secondInfoView.setOnCheckedChangeListener(this);
                if (preSdView != null) preSdView.showDeleteView(false);
            }
        }
    }

    /**
     * 全选删除的复选框
     *
     * @param selected
     */
    private void setSelectAll(boolean selected) {
        for (SecondInfoView secondInfoView : secondInfoViewList) {
            secondInfoView.setSelectDelCheckBox(selected);
        }
    }

    private void setShowAdd(boolean isShow) {
        lytAddDevice.setVisibility(isShow ? View.VISIBLE : View.GONE);
    }

    /**
     * 批量删除
     */
    private void delBatch() {
        // Matches are collected and removed from the list afterwards, because removing from
        // secondInfoViewList inside its own for-each would throw ConcurrentModificationException.
        List<SecondInfoView> list = new ArrayList<>();
        for (SecondInfoView secondInfoView : secondInfoViewList) {
            if (secondInfoView.isDelStatus()) {
                list.add(secondInfoView);
                secondLayout.removeView(secondInfoView);
            }
        }
        secondInfoViewList.removeAll(list);
    }

    /**
     * 自动显示<批量删除>按钮
     */
    private void autoShowBatchBtn() {
        // The batch button only shows while at least one row exists.
        tvBatch.setVisibility(secondInfoViewList.size() > 0 ? View.VISIBLE : View.GONE);
    }

    /** 获得初始Modbus地址画面数据 */
    private int getInitModbusAddrness() {
        // Suggests the lowest free Modbus address from the rows' text. Null gives the
        // Integer.MIN_VALUE sentinel; no rows, or only blank addresses, give 1.
        if (secondInfoViewList == null) return Integer.MIN_VALUE;
        if (secondInfoViewList.size() == 0) return 1;

        // Works on a sorted copy with blank addresses removed, so the on-screen row order is
        // untouched.
        List<SecondInfoView> secondInfoViewListCopy = new ArrayList<>(secondInfoViewList);
        for (int k = secondInfoViewListCopy.size() - 1; k >= 0; k--) {
            if (secondInfoViewListCopy.get(k).getEditAddr().getText().toString().isEmpty()) {
                secondInfoViewListCopy.remove(k);
            }
        }
        if (secondInfoViewListCopy.size() == 0) return 1;
        Collections.sort(secondInfoViewListCopy, new Comparator<SecondInfoView>() {
            @Override
            public int compare(SecondInfoView o1, SecondInfoView o2) {
                String editAddr1 = o1.getEditAddr().getText().toString();
                String editAddr2 = o2.getEditAddr().getText().toString();
                if (!editAddr1.isEmpty() && !editAddr2.isEmpty()) {
                    return Integer.parseInt(editAddr1) - Integer.parseInt(editAddr2);
                } else {
                    return 0;
                }
            }
        });

        int modbusAddrness = Integer.MIN_VALUE;
        int columns = secondInfoViewListCopy.size();
        // Walks the sorted addresses. Examples: 1,2,4 returns 3 at the first gap; 2,3 returns 1
        // because 1 is free; 1,2 reaches the end and returns 3.
        for (int i = 0; i < columns; i++) {
            try {
                modbusAddrness = Integer.parseInt(secondInfoViewListCopy.get(0).getEditAddr().getText().toString());
            } catch (NumberFormatException e) {
                Log.i(TAG, e.toString());
            }
            // 最小地址不是1
            if (modbusAddrness != 1) {
                modbusAddrness = 1;
                break;
            } else {
                // 已到末尾
                if (i + 1 >= columns) {
                    modbusAddrness = Integer.parseInt(secondInfoViewListCopy.get(columns-1).getEditAddr().getText().toString()) + 1;
                    break;
                // 中间
                } else {
                    // 不连续
                    if ((Integer.parseInt(secondInfoViewListCopy.get(i+1).getEditAddr().getText().toString()) - Integer.parseInt(secondInfoViewListCopy.get(i).getEditAddr().getText().toString())) != 1) {
                        modbusAddrness = Integer.parseInt(secondInfoViewListCopy.get(i).getEditAddr().getText().toString()) + 1;
                        break;
                    }
                }
            }
        }

        return modbusAddrness;
    }

    /**
     * Returns the type whose id equals signPointFlag, else the first type, else null for an empty
     * list. data must not be null.
     */
    private SignPointInfo getSignPoint(List<SignPointInfo> data, long signPointFlag) {
        SignPointInfo signPointInfo;
        for (int i = 0; i < data.size(); i++) {
            signPointInfo = data.get(i);
            if (signPointFlag == data.get(i).getId()) {
                return signPointInfo;
            }
        }
        return data.size() > 0 ? data.get(0) : null;
    }

    /**
     * Only when current is the last child of its parent does it get the end style (divider3). The
     * sibling just before it, if any, always gets the between-rows divider2.
     */
    private void setDiv2Visible(SecondInfoView current) {
        ViewGroup item = (ViewGroup) current.getParent();
        int columns = item.getChildCount();
        int index = item.indexOfChild(current);
        int pre = index - 1;
        if (index == columns - 1) {
            current.findViewById(R.id.view_divider2).setVisibility(View.GONE);
            current.findViewById(R.id.tv_divider3).setVisibility(View.VISIBLE);
        }

        if (pre >= 0) {
            item.getChildAt(pre).findViewById(R.id.view_divider2).setVisibility(View.VISIBLE);
            item.getChildAt(pre).findViewById(R.id.tv_divider3).setVisibility(View.GONE);
        }
    }

    /* SecondInfoView 中所有的点击事件回调 */

    @Override
    public void onItemScanClick(ViewGroup item, SecondInfoView info, View edit, int postion) {
        // The scan result comes back in onActivityResult under IntentIntegrator.REQUEST_CODE. The
        // position is stored here so that result can find the row.
        new IntentIntegrator(this)
                .setOrientationLocked(false)
                .setCaptureActivity(ZxingActivity.class)
                .initiateScan();

        curPostion = postion;
    }

    @Override
    public void onItemDevTypeClick(ViewGroup item, SecondInfoView info, View tType, int postion) {
        if (signPointInfos == null) return;
        // The full type list is sent to the picker, which returns one SignPointInfo under
        // "SecondLineDeviceInfo".
        Intent devTypeIntent = new Intent(this, PntDeviceTypeSelectActivity.class);
        devTypeIntent.putExtra("SecondLineDeviceInfoList", (Serializable) signPointInfos);
        startActivityForResult(devTypeIntent, REQUEST_CODE_DEV_TYPE_SELECT);
        curPostion = postion;
    }

    /* END */

    /**
     * 弹窗提示
     */
    private void createSubmitDialog(){

        String msg = getString(R.string.bu_sure_commit);
        String jianyi = mContext.getResources().getString(R.string.determine); //"确定";

        View.OnClickListener dialogOnclicListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Confirming sends the validated rows in a "start" broadcast. The 30 s timeout for
                // the device-setting step is armed before the broadcast goes out.
                Intent extracted = new Intent("start");
                extracted.putExtra("devicesInfos", (Serializable) secondLineDeviceList);
                showLoading();
                timer.schedule(myTimerTask = new MyTimerTask(getString(R.string.set_second_dev)), (long)30 * 1000);
                sendBroadcast(extracted, "com.galtevel.icleanpower.permission.BROADCAST");
            }
        };

        String cancel = mContext.getResources().getString(R.string.cancel);

        DialogInterface.OnClickListener negativeOnclicListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
            }
        };

        DialogUtil.showChooseDialog(SecondActivity.this, null, msg, jianyi, cancel, dialogOnclicListener);
    }

    /**
     * 弹窗提示
     */
    private void createEsnDiffDialog(){

        String msg = getString(R.string.scan_esn_is_different_cur_esn); // "扫描的ESN码与当前数采的ESN码不一致，是否进入首次配置";
        String jianyi = mContext.getResources().getString(R.string.determine); //"确定";

        View.OnClickListener dialogOnclicListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Returns to the existing scan screen; CLEAR_TOP finishes the activities above it.
                // Both stored ESNs are then cleared, so the mismatch is not seen again on the next
                // visit.
                Intent intent = new Intent(SecondActivity.this, ScanActivity.class);
                intent.putExtra("from", "esnDiff");
                intent.putExtra("esn", LocalData.getInstance().getEsn());
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(intent);

                LocalData.getInstance().setEsn(null);
                LocalData.getInstance().setScanEsn(null);
            }
        };

        String cancel = mContext.getResources().getString(R.string.cancel);

        DialogUtil.showChooseDialog(SecondActivity.this, null, msg, jianyi, cancel, dialogOnclicListener);
    }

    /**
     * 弹窗提示
     */
    private void createCfgIpDialog(){

        String msg = getString(R.string.data_logger_not_connect_sys); // "数采未连接系统，是否跳转配置系统";
        String jianyi = mContext.getResources().getString(R.string.determine); //"确定";

        View.OnClickListener dialogOnclicListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens server IP setup with "from" set to "noJoin".
                Intent intent = new Intent(SecondActivity.this, SrvIpConfigActivity.class);
                intent.putExtra("from", "noJoin");
                startActivity(intent);
            }
        };

        String cancel = mContext.getResources().getString(R.string.cancel);

        DialogUtil.showChooseDialog(SecondActivity.this, null, msg, jianyi, cancel, dialogOnclicListener);
    }

    /**
     * 绑定状态等异常时的弹窗
     */
    private void createBindStatusExcptDialog(){
        String msg = getString(R.string.get_dev_bind_status_exception);
        String jianyi = mContext.getResources().getString(R.string.determine); //"确定";
        View.OnClickListener dialogOnclicListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Goes back to the scan screen, where CLEAR_TOP together with SINGLE_TOP reuses
                // the existing instance and closes this one.
                Intent intent = new Intent(SecondActivity.this, ScanActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(intent);
            }
        };
        String cancel = mContext.getResources().getString(R.string.cancel);
        DialogUtil.showChooseDialog(SecondActivity.this, null, msg, jianyi, cancel, dialogOnclicListener);
    }

    /**
     * 弹窗提示
     */
    private void createToHomeDialog(){

        String msg = getString(R.string.exit_pnlogger_to_home); // "退出会丢弃本地配置，是否返回主页";
        String jianyi = mContext.getResources().getString(R.string.determine); //"确定";

        View.OnClickListener dialogOnclicListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Leaves this page for the scan screen; local edits on this page are not saved.
                Intent intent = new Intent(SecondActivity.this, ScanActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(intent);
            }
        };

        String cancel = mContext.getResources().getString(R.string.cancel);

        DialogUtil.showChooseDialog(SecondActivity.this, null, msg, jianyi, cancel, dialogOnclicListener);
    }

    /**
     * Maps the status of the "success" result to the import flow. 2 means the devices were
     * accepted and import is running, 3 and 5 are failures, 4 is done, and 6 means the logger is
     * not connected.
     */
    private void handleImportData(int state){
        switch (state) {
            case 2: //设置下联设备成功，正在导表
                dismissLoading();
                showLoading();
                String sone = getString(R.string.send_second_dev_info);
                Log.i(TAG, sone + getString(R.string.success));
                Toast.makeText(SecondActivity.this, sone + getString(R.string.success), Toast.LENGTH_SHORT).show();
                // The new 90 s task cancels the import-start timeout through its constructor.
                timer.schedule(myTimerTask = new MyTimerTask(getString(R.string.import_table)), (long)90 * 1000); // 90秒后超时
                break;
            case 3: // 发送下联设备信息失败
                dismissLoading();
                String sfail = getString(R.string.send_second_dev_info);
                Log.i(TAG, sfail + getString(R.string.fail));
                Toast.makeText(SecondActivity.this, sfail + getString(R.string.fail), Toast.LENGTH_SHORT).show();
                break;
            case 4: // 导表成功
            {
                dismissLoading();
                String s = getString(R.string.import_table);
                Log.i(TAG, s + getString(R.string.complete));
                Toast.makeText(SecondActivity.this, s + getString(R.string.complete), Toast.LENGTH_SHORT).show();
                if (myTimerTask != null) {
                    myTimerTask.cancel();
                }
                // Marking the Next button switches its next tap from submitting to the PV-setting
                // path.
                tvNext.setTag(R.id.import_table_success, true);
                tvNext.setText("导表成功，点击配置组串");
                disableSecondDevice();
                // Unregisters both receivers and stops the service, so no later logger broadcast
                // can change this page once the import is done.
                cancelPnAll();
            }
            break;
            case 5: // 导表失败
            {
                dismissLoading();
                String s = getString(R.string.import_table);
                Log.i(TAG, s + getString(R.string.fail));
                Toast.makeText(SecondActivity.this, s + getString(R.string.fail), Toast.LENGTH_SHORT).show();
            }
            break;
            case 6: // 提交未连接
            {
                dismissLoading();
                String s = getString(R.string.commit_unconnected);
                Log.i(TAG, "------" + s);
                Toast.makeText(SecondActivity.this, s, Toast.LENGTH_SHORT).show();
                if (myTimerTask != null) {
                    myTimerTask.cancel();
                }
            }
            break;
            default:
                Log.i(TAG, "下联设备信息状态/导表信息 default state: " + state);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case IntentIntegrator.REQUEST_CODE:
                    IntentResult scanResult = IntentIntegrator.parseActivityResult(requestCode, resultCode, data);
                    // The stored position must still name an existing row; a row deleted after the
                    // scan started fails this check and the result is dropped.
                    if (curPostion != -1 && secondLayout.getChildCount() > curPostion && scanResult != null) {
                        SecondInfoView info = (SecondInfoView) secondLayout.getChildAt(curPostion);

                        if (TextUtils.isEmpty(scanResult.getContents())) {
                            ToastUtil.showMessage(R.string.scan_null_please_input);
                        } else {
                            String esn2 = scanResult.getContents().trim();
                            // Only the last 20 characters are kept: a 25-character code becomes
                            // substring(5, 25).
                            if (esn2.length() > 20) {
                                esn2 = esn2.substring(esn2.length() - 20, esn2.length());
                            }
                            info.editESN.setText(esn2);
                        }
                    }
                    break;

                case REQUEST_CODE_DEV_TYPE_SELECT:
                    if (curPostion != -1 && secondLayout.getChildCount() > curPostion) {
                        SecondInfoView info = (SecondInfoView) secondLayout.getChildAt(curPostion);
                        info.requestFocus();
                        // Copies the picked type's code, id and protocol code into the row, which
                        // getData later reports.
                        SignPointInfo spi = (SignPointInfo) data.getSerializableExtra("SecondLineDeviceInfo");
                        info.tvDevType.setText(spi.getCode());
                        info.setSignPointFlag(spi.getId());
                        info.setProtocolCode(spi.getProtocolCode());
                    }
                    break;
                case REQUEST_CODE_CONNECT_WIFI:
                    boolean isConnectWifi = data.getBooleanExtra("isConnectWifi", false);
                    String ssid = data.getStringExtra("ssid");

                    // The SSID the user picked becomes the accepted one, so later wifiConnected
                    // checks compare against it.
                    allowableSsid = ssid;
                    if(isConnectWifi){
                        startConnectSocket();
                    }
                    break;
                case REQUEST_CODE_CFG_DEVICE_PARAMS:
                    // Returning from advanced config restarts the command chain from the
                    // common-address query.
                    firstCommand();
                    break;
            }
        } else if (requestCode == REQUEST_CODE_DEV_TYPE_SELECT) {
            if (curPostion != -1 && secondLayout.getChildCount() > curPostion) {
                SecondInfoView info = (SecondInfoView) secondLayout.getChildAt(curPostion);
                info.requestFocus();
            }
        }

    }

    @Override
    public void connectSuccess() {
        // Base-class callback after the socket connects; it starts the command chain.
        super.connectSuccess();

        firstCommand();

    }

    private void firstCommand(){
        // Resets the name latch so configDeviceName can send again in this chain.
        firstCommandNum++;
        queryDeviceMaxConnectSuccess = false;

        showLoading();
        // 连接成功后，首先发查询公共地址指令
        timer.schedule(myTimerTask = new MyTimerTask(getString(R.string.query_common_addr)), (long) 30 * 1000);
        sendMessage(new QueryCommonAddrCommand().getQueryCommonAddrCommandBytes());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // cancelPnAll nulls what it releases, so running it after the import-success call only
        // cancels the pending timeout again.
        cancelPnAll();
        if (connectWifiFailTimerTask != null) connectWifiFailTimerTask.cancel();
        timer.cancel();
        // Drops any queued Wi-Fi failure message, so its dialog cannot open on a destroyed
        // activity.
        connectWifiFailHandler.removeCallbacksAndMessages(null);

        Log.flushLog();
        L.flushBuffer();
    }

    /**
     * 跳转 PV设置
     */
    private void jumpPvSetting(){
        Bundle args = new Bundle();
        // Passes the rows from the last validated submit to PV setting.
        args.putSerializable("allSecondLineDevices", (Serializable) secondLineDeviceList);

        SysUtils.startActivity(SecondActivity.this, PVSettingActivity.class, args);
    }

    /**
     * Cancels the pending timeout, then unregisters both receivers and stops the inherited
     * autoStationService. Each is set to null once released, so repeated calls skip it.
     */
    private void cancelPnAll(){
        if(myTimerTask != null) myTimerTask.cancel();

        if(handleReceiver != null){
            unregisterReceiver(handleReceiver);
            handleReceiver = null;
        }
        if(mWifiapBroadcast != null){
            unregisterReceiver(mWifiapBroadcast);
            mWifiapBroadcast = null;
        }
        if(autoStationService != null){
            stopService(autoStationService);
            autoStationService = null;
        }
    }

    private void disableSecondDevice() {
        disableSecondDevice(true);
    }

    private void disableSecondDevice(boolean isDisable) {
        FrameLayout flytCover = (FrameLayout) findViewById(R.id.flyt_cover);
        flytCover.setVisibility(isDisable ? View.VISIBLE : View.GONE);
        // Setting even a null listener makes the cover clickable, so it swallows taps meant for
        // the rows beneath it. Advanced config is disabled at the same time.
        flytCover.setOnClickListener(null);
        tv_right.setEnabled(!isDisable);
    }

    private void isConnectToService() {
        showLoading();
        NetRequest mNetRequest = NetRequest.getInstance();
        Map<String, String> esn = new HashMap<>();
        esn.put("esnCode", LocalData.getInstance().getEsn());
        // Posts the logger ESN as "esnCode". Any reply at all, whatever its body, leads to PV
        // setting; a network error shows the same no-internet popup.
        mNetRequest.asynPostJson(NetRequest.IP + "/galtevelDc/getPnloggerSecondName", esn, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                dismissLoading();
                showPopupWindow();
            }

            @Override
            public void onResponse(String response, int id) {
                dismissLoading();
                jumpPvSetting();
            }
        });
    }

}
