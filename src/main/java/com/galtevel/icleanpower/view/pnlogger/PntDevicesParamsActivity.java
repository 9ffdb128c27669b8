/*
 * Shows and edits a data logger's parameters. On open it fills the fields from a DeviceInfo passed
 * in the launching intent and from LocalData, then queries the device in a fixed chain: phone,
 * then version, then communication mode. Each request goes out as a "sendData" broadcast, and
 * HandleReceiver turns each reply broadcast into the next request. Each request is paired with a
 * LoadingTimerTask scheduled 30 s ahead, and cancelOtherTask runs before every new schedule. Row
 * clicks open editor screens for a result; any OK result sets isCfgUpdate, which becomes this
 * screen's own result when it closes.
 */
package com.galtevel.icleanpower.view.pnlogger;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galtevel.icleanpower.MyApplication;
import com.galtevel.icleanpower.R;
import com.galtevel.icleanpower.logger104.bean.DeviceInfo;
import com.galtevel.icleanpower.logger104.command.QueryCommunicationModeCommand;
import com.galtevel.icleanpower.logger104.command.QueryPhoneCommand;
import com.galtevel.icleanpower.logger104.command.QueryVersionCommand;
import com.galtevel.icleanpower.utils.LocalData;

import java.io.Serializable;

/**
 * 设备参数
 */
public class PntDevicesParamsActivity extends PntBaseActivity implements View.OnClickListener {

    private static final String TAG = "PntDevicesParamsActivity";
    public RelativeLayout rlTitle;
    public TextView tv_title, tv_left, tv_right;
    private RelativeLayout layoutDeviceName, layoutDeviceEsn, layoutDeviceModel,
            layoutDeviceType, layoutIP, layoutAddr, layoutPhone, layoutSetting;

    private LinearLayout llytCommunicationMode, llytSrvIpCfg, llytVersion, llMoreAisle;
    private TextView tvCommunicationMode, tvSrvIpCfg;

    private TextView etDeviceName, etDeviceEsn, etDeviceModel, etDeviceType, tvLoggerIp, tvLoggerCommon, tvPhone, tvCurrentVersion;

    /**
     * Registered in onCreate and unregistered in onDestroy, so the same instance must be kept for
     * the whole lifetime of the activity.
     */
    private HandleReceiver handleReceiver;
    private boolean mIsToastShow = false;
    /**
     * Timeout tasks for the three chain steps; each step calls cancelOtherTask before scheduling
     * its own task.
     */
    private LoadingTimerTask queryPhoneloadingTask, queryVersionloadingTask, queryCommunicationModeloadingTask;
    /**
     * versionInfo stays null until the version reply arrives, so opening the rollback screen
     * before then passes a null "versionInfo" extra.
     */
    private String phone, versionInfo;
    /**
     * Set either from LocalData after the mode editor returns or from the mode reply; a reply
     * without the extra leaves Byte.MIN_VALUE here.
     */
    private byte communicationMode;
    private DeviceInfo deviceInfo;
    /**
     * Becomes true only when the communication-mode reply carries 0 or 1, which is the last step
     * of the query chain.
     */
    private boolean isQueryFinish = false;
    /**
     * Starts false, turns true on the first RESULT_OK from any child screen and is never reset;
     * closing maps it to RESULT_OK or RESULT_CANCELED.
     */
    private boolean isCfgUpdate;
    private String deviceIp;
    private int commonAddr;
    /**
     * Request codes 0x110 to 0x118 (272 to 280) are distinct, so onActivityResult can tell which
     * editor screen returned.
     */
    private final int REQUEST_CODE_DEVICE_NAME = 0x110;
    private final int REQUEST_CODE_DEVICE_ESN = 0x111;
    private final int REQUEST_CODE_DEVICE_MODEL = 0x112;
    private final int REQUEST_CODE_DEVICE_TYPE = 0x113;
    private final int REQUEST_CODE_IP = 0x114;
    private final int REQUEST_CODE_ADDR = 0x115;
    private final int REQUEST_CODE_PHONE = 0x116;
    private final int REQUEST_CODE_VERSION = 0x117;
    private final int REQUEST_CODE_COMMUNICATION_MODE = 0x118;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The base layout supplies the title bar and common_container; the screen's own layout is
        // inflated into that container further down.
        setContentView(R.layout.activity_base);

        MyApplication.getApplication().addActivity(this);
        FrameLayout container = findViewById(R.id.common_container);
        rlTitle = findViewById(R.id.title_bar);
        tv_left = findViewById(R.id.tv_left);
        tv_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The title bar's left button ends the screen the same way as the back key,
                // reporting whether any edit was confirmed.
                setResult(isCfgUpdate ? Activity.RESULT_OK : Activity.RESULT_CANCELED);
                finish();
            }
        });
        tv_title = findViewById(R.id.tv_title);
        tv_right = findViewById(R.id.tv_right);
        tv_title.setText(R.string.device_params);
        LayoutInflater layoutInflater = LayoutInflater.from(this);
        layoutInflater.inflate(R.layout.activity_pnt_devices_params, container);

        etDeviceName = (TextView) findViewById(R.id.et_device_name);
        etDeviceEsn = (TextView) findViewById(R.id.et_device_esn);
        etDeviceModel = (TextView) findViewById(R.id.et_device_model);
        etDeviceType = (TextView) findViewById(R.id.et_device_type);
        tvLoggerIp = (TextView) findViewById(R.id.et_logger_ip);
        tvLoggerCommon = (TextView) findViewById(R.id.et_logger_common_addr);
        tvCurrentVersion = (TextView) findViewById(R.id.et_version);
        tvPhone = (TextView) findViewById(R.id.et_phone);

        layoutDeviceName = (RelativeLayout) findViewById(R.id.layout_device_name);
        layoutDeviceName.setOnClickListener(this);
        layoutDeviceEsn = (RelativeLayout) findViewById(R.id.layout_device_esn);
        layoutDeviceEsn.setOnClickListener(this);
        layoutDeviceModel = (RelativeLayout) findViewById(R.id.layout_device_model);
        layoutDeviceModel.setOnClickListener(this);
        layoutDeviceType = (RelativeLayout) findViewById(R.id.layout_device_type);
        layoutDeviceType.setOnClickListener(this);
        layoutIP = (RelativeLayout) findViewById(R.id.layout_device_ip);
        layoutIP.setOnClickListener(this);
        layoutAddr = (RelativeLayout) findViewById(R.id.layout_device_addr);
        layoutAddr.setOnClickListener(this);
        layoutPhone = (RelativeLayout) findViewById(R.id.layout_phone);
        layoutPhone.setOnClickListener(this);


        llytCommunicationMode = (LinearLayout) findViewById(R.id.llyt_communication_mode);
        llytCommunicationMode.setOnClickListener(this);
        llytSrvIpCfg = (LinearLayout) findViewById(R.id.llyt_srv_ip_cfg);
        llytSrvIpCfg.setOnClickListener(this);
        llMoreAisle = (LinearLayout) findViewById(R.id.ll_more_aisle);
        // The extra-channel row starts hidden, so its click branch can only run if something makes
        // it visible.
        llMoreAisle.setVisibility(View.GONE);
        llMoreAisle.setOnClickListener(this);
        tvSrvIpCfg = (TextView) findViewById(R.id.tv_srv_ip_cfg);
        tvSrvIpCfg.setOnClickListener(this);
        tvCommunicationMode = (TextView) findViewById(R.id.tv_communication_mode);
        tvCommunicationMode.setOnClickListener(this);

        llytVersion = (LinearLayout) findViewById(R.id.llyt_version);
        llytVersion.setOnClickListener(this);
        layoutSetting = findViewById(R.id.layout_endian_setting);
        layoutSetting.setOnClickListener(this);

        handleReceiver = new HandleReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("queryVersion");
        filter.addAction("queryPhone");
        filter.addAction("queryCommunicationMode");
        // The receiver is registered with the broadcast permission before the first query is sent,
        // so the reply cannot arrive while nothing is listening.
        registerReceiver(handleReceiver, filter, "com.galtevel.icleanpower.permission.BROADCAST", null);
        // On a fresh create all three tasks are null and this does nothing; the null checks inside
        // allow the call.
        cancelOtherTask();
        showLoading();
        queryPhoneloadingTask = new LoadingTimerTask(getString(R.string.look_up) + getString(R.string.report_number));
        // The phone-query timeout fires after 30000 ms (30 s) unless the chain cancels it first.
        loadingTimer.schedule(queryPhoneloadingTask, 30000L);
        // Starts the chain: the phone reply triggers the version query, and the version reply
        // triggers the mode query.
        sendMessage(new QueryPhoneCommand().getQueryPhoneCommandBytes());
        // The launching intent is expected to carry a bundle under "b"; the DeviceInfo inside it
        // is optional.
        Bundle bundle = getIntent().getBundleExtra("b");
        Serializable deviceInfos = bundle.getSerializable("deviceInfo");
        if (deviceInfos != null && (deviceInfos instanceof Serializable)) {
            deviceInfo = (DeviceInfo) deviceInfos;
            etDeviceName.setText(deviceInfo.getDeviceName());
            etDeviceEsn.setText(deviceInfo.getDeviceESN());
            etDeviceModel.setText(deviceInfo.getDeviceModel());
            // A device type of exactly "37" is shown with a fixed label; any other type string is
            // shown as it is.
            etDeviceType.setText(deviceInfo.getDeviceType().equals("37") ? "示例数采" : deviceInfo.getDeviceType());
            tvLoggerIp.setText(deviceInfo.getControlledIP());
            // The controlled IP is also kept in LocalData so that other screens can read it.
            LocalData.getInstance().setLoggerIP(deviceInfo.getControlledIP());
        }
        // The common address always comes from LocalData, not from DeviceInfo, so it is filled
        // even when no DeviceInfo was passed.
        tvLoggerCommon.setText(String.valueOf(LocalData.getInstance().getCommonAddress()));
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            setResult(isCfgUpdate ? Activity.RESULT_OK : Activity.RESULT_CANCELED);
            finish();
            // Returns false after finishing, so the default back handling is not run on top of
            // this.
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 取消定时任务
     */
    private void cancelOtherTask() {
        // Cancels all three timeouts; only the ones already created are touched.
        if (queryPhoneloadingTask != null) {
            queryPhoneloadingTask.cancel();
        }
        if (queryVersionloadingTask != null) {
            queryVersionloadingTask.cancel();
        }
        if (queryCommunicationModeloadingTask != null) {
            queryCommunicationModeloadingTask.cancel();
        }
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        // Each row and its label share a branch where both are clickable, so either one opens the
        // same screen.
        switch (v.getId()) {
            case R.id.tv_srv_ip_cfg:
            case R.id.llyt_srv_ip_cfg:
                intent = new Intent(this, SrvIpConfigActivity.class);
                startActivity(intent);
                break;
            case R.id.tv_communication_mode:
            case R.id.llyt_communication_mode:
                intent = new Intent(this, PntCommunicationModeActivity.class);
                startActivityForResult(intent, REQUEST_CODE_COMMUNICATION_MODE);
                break;
            case R.id.ll_more_aisle:
                intent = new Intent(this, APnServerAndIpActivity.class);
                startActivity(intent);
                break;
            case R.id.layout_device_name:
                // Every plain text field is edited in InputTextActivity, which gets a "title" and
                // the current "text" and returns the new value under "text".
                intent = new Intent(this, InputTextActivity.class);
                intent.putExtra("title", getString(R.string.dev_name_title));
                intent.putExtra("text", etDeviceName.getText().toString());
                startActivityForResult(intent, REQUEST_CODE_DEVICE_NAME);
                break;
            case R.id.layout_device_esn:
                intent = new Intent(this, InputTextActivity.class);
                intent.putExtra("title", getString(R.string.dev_esn_title));
                intent.putExtra("text", etDeviceEsn.getText().toString());
                startActivityForResult(intent, REQUEST_CODE_DEVICE_ESN);
                break;
            case R.id.layout_device_model:
                intent = new Intent(this, InputTextActivity.class);
                intent.putExtra("title", getString(R.string.dev_model_title));
                intent.putExtra("text", etDeviceModel.getText().toString());
                startActivityForResult(intent, REQUEST_CODE_DEVICE_MODEL);
                break;
            case R.id.layout_device_type:
                intent = new Intent(this, InputTextActivity.class);
                intent.putExtra("title", getString(R.string.dev_type_title));
                intent.putExtra("text", etDeviceType.getText().toString());
                startActivityForResult(intent, REQUEST_CODE_DEVICE_TYPE);
                break;
            case R.id.layout_device_ip:
                intent = new Intent(this, InputTextActivity.class);
                intent.putExtra("title", getString(R.string.dev_ip_title));
                intent.putExtra("text", tvLoggerIp.getText().toString());
                startActivityForResult(intent, REQUEST_CODE_IP);
                break;
            case R.id.layout_device_addr:
                intent = new Intent(this, InputTextActivity.class);
                intent.putExtra("title", getString(R.string.common_addr_title));
                intent.putExtra("text", tvLoggerCommon.getText().toString());
                startActivityForResult(intent, REQUEST_CODE_ADDR);
                break;
            case R.id.layout_phone:
                intent = new Intent(this, InputTextActivity.class);
                intent.putExtra("title", getString(R.string.report_phone_title));
                intent.putExtra("text", tvPhone.getText().toString());
                startActivityForResult(intent, REQUEST_CODE_PHONE);
                break;
            case R.id.layout_endian_setting:
                // Started without a result, so changes made there do not set isCfgUpdate.
                startActivity(new Intent(this, SettingEndianActivity.class));
                break;
            case R.id.llyt_version:
                intent = new Intent(this, PntVersionRollbackActivity.class);
                // Passes the raw version string, including everything after "|", which the
                // rollback screen can return under the same key.
                intent.putExtra("versionInfo", versionInfo);
                startActivityForResult(intent, REQUEST_CODE_VERSION);
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK updates anything; a canceled editor returns early and leaves every field
        // and isCfgUpdate untouched.
        if (resultCode == Activity.RESULT_OK) {
            isCfgUpdate = true;
        } else {
            return;
        }
        switch (requestCode) {
            case REQUEST_CODE_COMMUNICATION_MODE:

                // The mode is read back from LocalData rather than from the result intent, so the
                // mode screen must have stored it there before returning OK.
                communicationMode = LocalData.getInstance().getCommunicationMode();
                // 0 = wired, 1 = wireless
                tvCommunicationMode.setText(communicationMode == 0 ? getString(R.string.wired)
                        : (communicationMode == 1 ? getString(R.string.wireless) : ""));
                break;
            case REQUEST_CODE_DEVICE_NAME:
                etDeviceName.setText(data.getStringExtra("text"));
                break;
            case REQUEST_CODE_DEVICE_ESN:
                etDeviceEsn.setText(data.getStringExtra("text"));
                break;
            case REQUEST_CODE_DEVICE_MODEL:
                etDeviceModel.setText(data.getStringExtra("text"));
                break;
            case REQUEST_CODE_DEVICE_TYPE:
                etDeviceType.setText(data.getStringExtra("text"));
                break;
            case REQUEST_CODE_IP:
                tvLoggerIp.setText(data.getStringExtra("text"));
                break;
            case REQUEST_CODE_ADDR:
                tvLoggerCommon.setText(data.getStringExtra("text"));
                break;
            case REQUEST_CODE_PHONE:
                tvPhone.setText(data.getStringExtra("text"));
                break;
            case REQUEST_CODE_VERSION:
                // Only the part before the first "|" is shown; for example "A|B" shows "A", and a
                // string with no "|" is shown whole.
                tvCurrentVersion.setText(data.getStringExtra("versionInfo").split("\\|")[0]);
                // Re-sending the phone query restarts the whole chain, so phone, version and mode
                // are queried again; no timeout task is scheduled for this send.
                sendMessage(new QueryPhoneCommand().getQueryPhoneCommandBytes());
                break;
        }
    }

    /**
     * send broadcast
     *
     * @param sendData
     */
    private void sendMessage(byte[] sendData) {
        // Wraps the command bytes in a "sendData" broadcast that needs the same permission the
        // reply receiver is registered with.
        Intent intent = new Intent();
        intent.setAction("sendData");
        intent.putExtra("sendData", sendData);
        sendBroadcast(intent, "com.galtevel.icleanpower.permission.BROADCAST");
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering and cancelling the timeouts here stops replies or timers from touching
        // this activity's views after it is destroyed.
        unregisterReceiver(handleReceiver);
        cancelOtherTask();
        MyApplication.getApplication().removeActivity(this);
    }

    private void setToastShow() {

        this.mIsToastShow = true;

    }
    @Override
    protected void initTimerLoading() {
        super.initTimerLoading();
    }

    private class HandleReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();

            // Stays -1 for any action not listed in the switch below; -1 selects no branch.
            int actionCode = -1;

            switch (action) {

                case "queryVersion":
                    actionCode = 2;
                    break;
                case "queryPhone":
                    actionCode = 1;
                    break;
                case "queryCommunicationMode":
                    actionCode = 3;
                    break;
                case "deviceInfo":
                    actionCode = 0;
                    break;
                default:
                    break;
            }

            // Codes without a branch here, including -1 and the 0 set for "deviceInfo", do
            // nothing.
            switch (actionCode) {
                case 2:
                    // Version reply: records the full string, shows its first "|" field, then
                    // moves the chain on to the communication-mode query.
                    dismissLoading();
                    queryVersionloadingTask.cancel();
                    versionInfo = intent.getStringExtra("versionInfo");
                    tvCurrentVersion.setText(versionInfo.split("\\|")[0]);
                    LocalData.getInstance().setVersionInfo(versionInfo);

                    // Also cancels the phone and version tasks, so only the mode timeout scheduled
                    // next stays live.
                    cancelOtherTask();

                    showLoading();
                    queryCommunicationModeloadingTask = new LoadingTimerTask(getString(R.string.look_up) + getString(R.string.communication_mode));
                    loadingTimer.schedule(queryCommunicationModeloadingTask, 30000L);
                    sendMessage(new QueryCommunicationModeCommand().getQueryCommunicationModeCommandBytes());
                    break;
                // Phone reply: its own timeout is cancelled through cancelOtherTask below, and
                // then the version query is sent with a fresh 30 s timeout.
                case 1:
                    dismissLoading();
                    phone = intent.getStringExtra("phone");
                    tvPhone.setText(phone);
                    LocalData.getInstance().setPhone(phone);

                    cancelOtherTask();

                    showLoading();
                    queryVersionloadingTask = new LoadingTimerTask(getString(R.string.look_up) + getString(R.string.current_version));
                    loadingTimer.schedule(queryVersionloadingTask, 30000L);
                    sendMessage(new QueryVersionCommand().getQueryVersionCommandBytes());
                    break;
                case 3:
                    dismissLoading();
                    queryCommunicationModeloadingTask.cancel();

                    // A reply without the extra yields Byte.MIN_VALUE (-128), which fails the
                    // check below.
                    communicationMode = intent.getByteExtra("communicationMode", Byte.MIN_VALUE);
                    // Only 0 and 1 are stored and shown; any other value leaves LocalData, the
                    // label and isQueryFinish unchanged.
                    if (communicationMode == 0 || communicationMode == 1) {
                        LocalData.getInstance().setCommunicationMode(communicationMode);
                        tvCommunicationMode.setText(communicationMode == 0 ? getString(R.string.wired)
                                : (communicationMode == 1 ? getString(R.string.wireless) : ""));
                        isQueryFinish = true;
                    }

                    break;
            }
        }
    }

}
