/*
 * Edits one logger setting, chosen by the title extra, and saves it by broadcasting an encoded
 * command and then waiting for a reply broadcast. onCreate reads the title and the starting text,
 * sets the input filter for that setting and registers HandleReceiver for the seven reply actions.
 * Pressing save checks the trimmed text and calls the matching send method. That method shows
 * loading, arms a 30-second LoadingTimerTask and broadcasts the command bytes as "sendData". When
 * the reply arrives, HandleReceiver cancels the task, updates LocalData for some settings and
 * finishes with RESULT_OK, carrying the text under KEY_TEXT.
 */
package com.galtevel.icleanpower.view.pnlogger;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.InputType;
import android.text.method.DigitsKeyListener;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.galtevel.icleanpower.MyApplication;
import com.galtevel.icleanpower.R;
import com.galtevel.icleanpower.logger104.command.ConfigDeviceCommonAddrCommand;
import com.galtevel.icleanpower.logger104.command.ConfigDeviceEsnCommand;
import com.galtevel.icleanpower.logger104.command.ConfigDeviceModelCommand;
import com.galtevel.icleanpower.logger104.command.ConfigDeviceNameCommand;
import com.galtevel.icleanpower.logger104.command.ConfigDeviceTypeCommand;
import com.galtevel.icleanpower.logger104.command.ConfigIPCommand;
import com.galtevel.icleanpower.logger104.command.ConfigPhoneCommand;
import com.galtevel.icleanpower.logger104.utils.Log;
import com.galtevel.icleanpower.logger104.utils.RegisterUtil;
import com.galtevel.icleanpower.utils.LocalData;
import com.galtevel.icleanpower.utils.ToastUtil;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class InputTextActivity extends PntBaseActivity implements View.OnClickListener{
    public TextView tv_right;
    public TextView tv_title;
    private ImageView mClear;
    private EditText mText;
    /**
     * Intent extra keys. Callers pass the title and the current text in, and the same KEY_TEXT
     * carries the saved text back in the result.
     */
    public static final String KEY_TITLE = "title";
    public static final String KEY_TEXT = "text";
    public RelativeLayout rlTitle;

    public TextView tv_left;
    private String title;
    /**
     * Registered in onCreate and unregistered in onDestroy, so the same instance must be kept for
     * the whole lifetime of the screen.
     */
    private HandleReceiver handleReceiver;
    /**
     * The pending timeout for the command in flight. It is replaced on each send and cancelled
     * either by a reply or by onDestroy.
     */
    private LoadingTimerTask cfgloadingTask;
    private static final String TAG = "InputTextActivity";
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_base);
        // Paired with removeActivity in onDestroy.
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

        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_right = (TextView) findViewById(R.id.tv_right);
        tv_right.setText(R.string.save);
        tv_right.setVisibility(View.VISIBLE);

        LayoutInflater inflater = LayoutInflater.from(this);
        // The input layout is inflated into the shared container from activity_base, so
        // et_input_text and iv_clear can only be found after this call.
        inflater.inflate(R.layout.activity_pnt_input_text, common_container);
        mText = (EditText) findViewById(R.id.et_input_text);
        mClear = (ImageView) findViewById(R.id.iv_clear);
        Intent extras = getIntent();
        // The title picks the mode here and in onClick by equality with string resources, so
        // callers must pass one of those exact localized titles.
        title = extras.getStringExtra(KEY_TITLE);
        String text = extras.getStringExtra(KEY_TEXT);
        tv_title.setText(title);
        mText.setText(text);
        tv_right.setOnClickListener(this);
        mClear.setOnClickListener(this);

        handleReceiver = new HandleReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("configDeviceName");
        filter.addAction("configDeviceEsn");
        filter.addAction("configDeviceModel");
        filter.addAction("configDeviceType");
        filter.addAction("configIp");
        filter.addAction("configCommonAddr");
        filter.addAction("configPhone");

        // Only senders holding this permission can deliver the reply actions to this receiver.
        registerReceiver(handleReceiver, filter, "com.galtevel.icleanpower.permission.BROADCAST", null);


        // ESN input is limited to the characters in esn_digits. setMaxEms sets the widest width in
        // ems; it does not limit the number of characters.
        if (title.equals(getString(R.string.dev_esn_title))) {
            mText.setKeyListener(DigitsKeyListener.getInstance(this.getResources().getString(R.string.esn_digits)));
            mText.setMaxEms(20);
        } else if (title.equals(getString(R.string.dev_ip_title))) {
            // IP entry accepts only digits and dots. The full format check happens in isIP when
            // the user saves.
            mText.setKeyListener(DigitsKeyListener.getInstance("1234567890."));
            // setRawInputType sets only the keyboard type and keeps the digit-only listener.
            mText.setRawInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        } else if (title.equals(getString(R.string.common_addr_title))) {
            // Same digit-and-dot filter as the IP field. isCommonAddr does the range check when
            // the user saves.
            mText.setKeyListener(DigitsKeyListener.getInstance("1234567890."));
        } else if (title.equals(getString(R.string.report_phone_title))) {
            // Phone-class input brings up the dial-pad keyboard, and isMobileNO checks the number
            // when the user saves.
            mText.setInputType(InputType.TYPE_CLASS_PHONE);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Save: each title branch trims the text, checks it and sends its command. A failed
            // check only shows a message and leaves the screen open for correction.
            case R.id.tv_right:
                if (title.equals(getString(R.string.dev_name_title))) {
                    String text = mText.getText().toString().trim();
                    if (text.isEmpty()) {
                        ToastUtil.showMessage(getString(R.string.dev_name_not_null));
                        return;
                    }else if (RegisterUtil.bytesLenForString(text)>20){
                        ToastUtil.showMessage("设备名称超过要求的字节长度");
                        return;
                    }
                    sendDeviceNameCmd(text);
                } else if (title.equals(getString(R.string.dev_esn_title))) {
                    String text = mText.getText().toString().trim();
                    if (text.isEmpty()) {
                        ToastUtil.showMessage(getString(R.string.dev_esn_not_null));
                        return;
                    }else if (RegisterUtil.bytesLenForString(text)>20){
                        ToastUtil.showMessage("设备ESN超过要求的字节长度");
                        return;
                    }

                    sendDeviceEsnCmd(text);
                } else if (title.equals(getString(R.string.dev_model_title))) {
                    String text = mText.getText().toString().trim();
                    if (text.isEmpty()) {
                        ToastUtil.showMessage(getString(R.string.dev_version_not_null));
                        return;
                    }else if (RegisterUtil.bytesLenForString(text)>20){
                        ToastUtil.showMessage("设备型号超过要求的字节长度");
                        return;
                    }
                    sendDeviceModelCmd(text);
                } else if (title.equals(getString(R.string.dev_type_title))) {
                    String text = mText.getText().toString().trim();
                    if (text.isEmpty()) {
                        ToastUtil.showMessage(getString(R.string.dev_type_not_null));
                        return;
                    }else if (RegisterUtil.bytesLenForString(text)>20){
                        ToastUtil.showMessage("设备类型超过要求的字节长度");
                        return;
                    }
                    sendDeviceTypeCmd(text);
                } else if (title.equals(getString(R.string.dev_ip_title))) {
                    String text = mText.getText().toString().trim();

                    if (isIP(text)) {
                        sendConfigIpCmd(text);
                    } else {
                        Toast.makeText(mContext, R.string.ip_illegal, Toast.LENGTH_SHORT).show();
                    }
                } else if (title.equals(getString(R.string.common_addr_title))) {
                    String text = mText.getText().toString().trim();
                    if (isCommonAddr(text)) {
                        // Short.valueOf cannot overflow here because isCommonAddr has already
                        // limited the value to 1..254. For example, "12" becomes 12.
                        sendCommonAddrCmd(Short.valueOf(text));
                    } else {
                        Toast.makeText(mContext, R.string.pub_addr_in, Toast.LENGTH_SHORT).show();
                    }
                } else if (title.equals(getString(R.string.report_phone_title))) {
                    String text = mText.getText().toString().trim();

                    if (isMobileNO(text)) {
                        sendPhoneCmd(text);
                    } else {
                        Toast.makeText(mContext, R.string.phone_illegal, Toast.LENGTH_SHORT).show();
                    }
                }

                break;
            case R.id.iv_clear:
                // Clears the field only; nothing is sent.
                mText.setText("");
                break;
            default:
                break;
        }
    }
    /**
     * Shows loading, arms a 30 000 ms timeout, encodes the name with ConfigDeviceNameCommand and
     * broadcasts the bytes under action "sendData". Only receivers holding the permission get the
     * broadcast. The matching reply is the "configDeviceName" action, handled by HandleReceiver.
     */
    private void sendDeviceNameCmd(String deviceName) {
        showLoading();
        // The task is rebuilt before it is scheduled, so a task from an earlier save is cancelled
        // rather than left pending.
        initCfgLoadingTask();
        loadingTimer.schedule(cfgloadingTask, 30 * 1000);
        ConfigDeviceNameCommand configDeviceNameCommand = new ConfigDeviceNameCommand(deviceName);
        byte[] bytes = configDeviceNameCommand.getDeviceNameBytes();
        Intent intent = new Intent();
        intent.setAction("sendData");
        intent.putExtra("sendData", bytes);
        sendBroadcast(intent, "com.galtevel.icleanpower.permission.BROADCAST");
    }

    /**
     * Follows the same send pattern as sendDeviceNameCmd; the reply action is "configDeviceEsn".
     */
    private void sendDeviceEsnCmd(String esn) {
        showLoading();
        initCfgLoadingTask();
        loadingTimer.schedule(cfgloadingTask, 30 * 1000);
        ConfigDeviceEsnCommand configDeviceEsnCommand = new ConfigDeviceEsnCommand(esn);
        byte[] bytes = configDeviceEsnCommand.getDeviceEsnBytes();
        Intent intent = new Intent();
        intent.setAction("sendData");
        intent.putExtra("sendData", bytes);
        sendBroadcast(intent, "com.galtevel.icleanpower.permission.BROADCAST");
    }

    /**
     * Follows the same send pattern; the reply action is "configDeviceModel".
     */
    private void sendDeviceModelCmd(String model) {
        showLoading();
        initCfgLoadingTask();
        loadingTimer.schedule(cfgloadingTask, 30 * 1000);
        ConfigDeviceModelCommand configDeviceModelCmd = new ConfigDeviceModelCommand(model);
        byte[] bytes = configDeviceModelCmd.getDeviceModelBytes();
        Intent intent = new Intent();
        intent.setAction("sendData");
        intent.putExtra("sendData", bytes);
        sendBroadcast(intent, "com.galtevel.icleanpower.permission.BROADCAST");
    }

    /**
     * Follows the same send pattern; the reply action is "configDeviceType".
     */
    private void sendDeviceTypeCmd(String type) {
        showLoading();
        initCfgLoadingTask();
        loadingTimer.schedule(cfgloadingTask, 30 * 1000);
        ConfigDeviceTypeCommand deviceTypeCmd = new ConfigDeviceTypeCommand(type);
        byte[] bytes = deviceTypeCmd.getDeviceTypeBytes();
        Intent intent = new Intent();
        intent.setAction("sendData");
        intent.putExtra("sendData", bytes);
        sendBroadcast(intent, "com.galtevel.icleanpower.permission.BROADCAST");
    }

    /**
     * Follows the same send pattern; the reply action is "configIp".
     */
    private void sendConfigIpCmd(String newIP) {
        showLoading();
        initCfgLoadingTask();
        loadingTimer.schedule(cfgloadingTask, 30 * 1000);
        ConfigIPCommand configIPCommand = new ConfigIPCommand(newIP);
        byte[] bytes = configIPCommand.getCofigIPBytes();
        Intent intent = new Intent();
        intent.setAction("sendData");
        intent.putExtra("sendData", bytes);
        sendBroadcast(intent, "com.galtevel.icleanpower.permission.BROADCAST");
    }

    /**
     * Follows the same send pattern with a short value; the reply action is "configCommonAddr".
     */
    private void sendCommonAddrCmd(short commonAddress) {
        showLoading();
        initCfgLoadingTask();
        loadingTimer.schedule(cfgloadingTask, 30 * 1000);
        ConfigDeviceCommonAddrCommand configDeviceCommonAddrCommand = new ConfigDeviceCommonAddrCommand(commonAddress);
        byte[] bytes = configDeviceCommonAddrCommand.getConfigDeviceCommonAddrCommandBytes();
        Intent intent = new Intent();
        intent.setAction("sendData");
        intent.putExtra("sendData", bytes);
        sendBroadcast(intent, "com.galtevel.icleanpower.permission.BROADCAST");
    }

    /**
     * Follows the same send pattern; the reply action is "configPhone".
     */
    private void sendPhoneCmd(String phone) {
        showLoading();
        initCfgLoadingTask();
        loadingTimer.schedule(cfgloadingTask, 30 * 1000);
        ConfigPhoneCommand configPhoneCommand = new ConfigPhoneCommand(phone);
        byte[] bytes = configPhoneCommand.getConfigPhoneCommandBytes();
        Intent intent = new Intent();
        intent.setAction("sendData");
        intent.putExtra("sendData", bytes);
        sendBroadcast(intent, "com.galtevel.icleanpower.permission.BROADCAST");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering here matches the registration in onCreate. Cancelling the task stops a
        // pending timeout from running after the screen is gone.
        unregisterReceiver(handleReceiver);
        if (cfgloadingTask != null) {
            cfgloadingTask.cancel();
        }
        MyApplication.getApplication().removeActivity(this);
    }
    /**
     * Returns true only for whole numbers from 1 to 254, so "0" and "255" give false. Text that
     * Integer.valueOf cannot parse, such as "" or "1.5", is logged and also gives false.
     */
    public boolean isCommonAddr(String commonAddr) {
        try {
            int i = Integer.valueOf(commonAddr);
            if (i > 0 && i < 255){
                return true;
            }
        } catch (Exception e) {
            Log.e(TAG, e.toString());
        }
        return false;
    }

    public  boolean isIP(String ipAddr) {
        if (ipAddr.length() < 7 || ipAddr.length() > 15 || "".equals(ipAddr)) {
            return false;
        }
        String rule = "([1-9]|[1-9]\\d|1\\d{2}|2[0-4]\\d|25[0-5])"
                + "(\\.(\\d|[1-9]\\d|1\\d{2}|2[0-4]\\d|25[0-5])){3}";
        Pattern p = Pattern.compile(rule);
        Matcher m = p.matcher(ipAddr);
        return m.matches();
    }

    public boolean isMobileNO(String mobiles) {
        // Accepts exactly eleven digits: 13x, 15x other than 154, or 180 and 185 to 189, followed
        // by eight more digits. "13812345678" passes; "15412345678" and "+8613812345678" fail.
        String telRegex = "^((13[0-9])|(15[^4,\\D])|(18[05-9]))\\d{8}$";
        return Pattern.compile(telRegex).matcher(mobiles).matches();
    }

    /**
     * Handles the reply broadcasts registered in onCreate. Every case dismisses loading and
     * cancels the timeout before finishing, so the timeout does not run after a successful reply.
     */
    private class HandleReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // Each branch sets RESULT_OK with the trimmed field text under KEY_TEXT before
            // finish(), so the caller receives the text that was saved.
            switch (action) {
                case "configDeviceName":
                    dismissLoading();
                    cfgloadingTask.cancel();
                    Toast.makeText(InputTextActivity.this, R.string.save_success, Toast.LENGTH_SHORT).show();
                    String name = mText.getText().toString().trim();
                    InputTextActivity.this.setResult(RESULT_OK,new Intent().putExtra(KEY_TEXT,name));
                    finish();
                    // finish() only requests closing, so this store still runs. The stored name
                    // comes from the local field text, not from the reply.
                    LocalData.getInstance().setDvName(name);
                    break;
                case "configDeviceEsn":
                    dismissLoading();
                    cfgloadingTask.cancel();
                    // The ESN, IP and phone branches store the value from the reply's extras in
                    // LocalData, not the field text.
                    String esn = intent.getStringExtra("esn");
                    Toast.makeText(InputTextActivity.this, R.string.save_success, Toast.LENGTH_SHORT).show();

                    LocalData.getInstance().setEsn(esn);
                    InputTextActivity.this.setResult(RESULT_OK,new Intent().putExtra(KEY_TEXT,mText.getText().toString().trim()));
                    finish();
                    break;
                case "configDeviceModel":
                    dismissLoading();
                    cfgloadingTask.cancel();
                    String model = intent.getStringExtra("model");
                    Toast.makeText(InputTextActivity.this, R.string.save_success, Toast.LENGTH_SHORT).show();
                    InputTextActivity.this.setResult(RESULT_OK,new Intent().putExtra(KEY_TEXT,mText.getText().toString().trim()));
                    finish();
                    break;
                case "configDeviceType":
                    dismissLoading();
                    cfgloadingTask.cancel();
                    String type = intent.getStringExtra("type");
                    Toast.makeText(InputTextActivity.this, R.string.save_success, Toast.LENGTH_SHORT).show();

                    InputTextActivity.this.setResult(RESULT_OK,new Intent().putExtra(KEY_TEXT,mText.getText().toString().trim()));
                    finish();
                    break;
                case "configIp":
                    dismissLoading();
                    cfgloadingTask.cancel();
                    String ip = intent.getStringExtra("ip");

                    LocalData.getInstance().setLoggerIP(ip);
                    Toast.makeText(InputTextActivity.this, R.string.save_success, Toast.LENGTH_SHORT).show();
                    InputTextActivity.this.setResult(RESULT_OK,new Intent().putExtra(KEY_TEXT,mText.getText().toString().trim()));
                    finish();
                    break;
                case "configCommonAddr":
                    dismissLoading();
                    cfgloadingTask.cancel();
                    // Falls back to 1 when the reply carries no commonAddr extra.
                    Short commonAddr = intent.getShortExtra("commonAddr", (short) 1);
                    LocalData.getInstance().setCommonAddress(commonAddr);
                    Toast.makeText(InputTextActivity.this, R.string.save_success, Toast.LENGTH_SHORT).show();
                    InputTextActivity.this.setResult(RESULT_OK,new Intent().putExtra(KEY_TEXT,mText.getText().toString().trim()));
                    finish();
                    break;
                case "configPhone":
                    dismissLoading();
                    cfgloadingTask.cancel();
                    String phone = intent.getStringExtra("phone");
                    LocalData.getInstance().setPhone(phone);
                    Toast.makeText(InputTextActivity.this, R.string.save_success, Toast.LENGTH_SHORT).show();
                    InputTextActivity.this.setResult(RESULT_OK,new Intent().putExtra(KEY_TEXT,mText.getText().toString().trim()));
                    finish();
                    break;
            }
        }
    }

    @Override
    protected void initTimerLoading() {
        // Adds nothing beyond the base setup.
        super.initTimerLoading();

    }

    /**
     * Cancels any earlier task and builds a new one, labelled with the config string followed by
     * the title, so each send has its own timeout.
     */
    private void initCfgLoadingTask() {
        if (cfgloadingTask != null) {
            cfgloadingTask.cancel();
        }
        cfgloadingTask = new LoadingTimerTask(getString(R.string.config) + title);
    }
}
