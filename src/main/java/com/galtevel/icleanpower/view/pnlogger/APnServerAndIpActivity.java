/*
 * Edits a logger's forwarding target (IP, port, work mode and network) by exchanging command bytes
 * over permission-guarded broadcasts. onCreate registers a receiver, shows a loading dialog and
 * broadcasts a query, and the "queryMoreSetting" reply fills the form. The config button checks
 * the form, builds a ConfigMoreAisleCommand, keeps its custom data and broadcasts the command
 * bytes. The "configMoreSetting" reply is rebuilt into the same form and compared byte for byte
 * with the kept data to decide success. The net and mode fields are shared by the radio listener,
 * the reply handler and the validation.
 */
package com.galtevel.icleanpower.view.pnlogger;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.galtevel.icleanpower.MyApplication;
import com.galtevel.icleanpower.R;
import com.galtevel.icleanpower.logger104.bean.MoreAisleInfo;
import com.galtevel.icleanpower.logger104.command.ConfigMoreAisleCommand;
import com.galtevel.icleanpower.logger104.command.QueryMoreAisleCommand;
import com.galtevel.icleanpower.utils.ToastUtil;
import com.galtevel.icleanpower.utils.customview.LoadingDialog;

import java.util.Arrays;

public class APnServerAndIpActivity extends PntBaseActivity implements View.OnClickListener, RadioGroup.OnCheckedChangeListener
{
    private EditText etIp, etPort, etForwardIp, etForwardPort;
    private RadioGroup forwardNetSetting, forwardModeSetting;
    /**
     * Zero means no radio button chosen yet, and requestData refuses to send while either is zero.
     * Nonzero values are the codes passed to ConfigMoreAisleCommand: 1 or 2 for each.
     */
    private int net = 0, mode = 0;
    private HandleReceiver handleReceiver;
    /**
     * Custom data of the last command sent by requestData, kept so the config reply can be checked
     * against what was asked for.
     */
    private byte[] customData;
    private LoadingDialog loadingDialog;
    public RelativeLayout rlTitle;
    public TextView tv_left, tv_title, tv_right;
    /**
     * Built in initTimerLoading. The query task is scheduled in onCreate and cancelled when the
     * query reply arrives, and the config task is cancelled on the config reply.
     */
    private LoadingTimerTask queryloadingTask;
    private LoadingTimerTask cfgloadingTask;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_base);
        MyApplication.getApplication().addActivity(this);
        FrameLayout flContainer = findViewById(R.id.common_container);
        rlTitle = findViewById(R.id.title_bar);
        tv_left = findViewById(R.id.tv_left);
        tv_left.setOnClickListener(this);
        tv_title = findViewById(R.id.tv_title);
        tv_title.setText(R.string.more_aisle_configuration);
        tv_right = findViewById(R.id.tv_right);
        tv_right.setText(R.string.config);
        tv_right.setVisibility(View.VISIBLE);
        tv_right.setOnClickListener(this);
        LayoutInflater.from(this).inflate(R.layout.activity_pn_server_and_ip, flContainer);

        etIp = findViewById(R.id.et_ip);
        etPort = findViewById(R.id.et_port);
        etForwardIp = findViewById(R.id.et_forward_ip);
        etForwardPort = findViewById(R.id.et_forward_port);
        forwardNetSetting = findViewById(R.id.forward_net_setting);
        forwardNetSetting.setOnCheckedChangeListener(this);
        forwardModeSetting = findViewById(R.id.forward_mode_setting);
        forwardModeSetting.setOnCheckedChangeListener(this);

        handleReceiver = new HandleReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("queryMoreSetting");
        filter.addAction("configMoreSetting");
        // Registering before the query goes out means the reply cannot arrive unheard. The
        // permission argument limits accepted broadcasts to senders holding that permission.
        registerReceiver(handleReceiver, filter, "com.galtevel.icleanpower.permission.BROADCAST", null);

        showLoading();
        // Fires after 30 000 ms unless the query reply cancels it first.
        loadingTimer.schedule(queryloadingTask,30*1000);
        sendMessage(new QueryMoreAisleCommand().getQueryMoreAisleBytes());
    }

    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
            case R.id.tv_left:
                finish();
                break;
            case R.id.tv_right:
                requestData();
                break;
        }
    }

    /**
     * Wraps raw command bytes in a "sendData" broadcast, under an extra of the same name, that
     * only receivers holding the app permission get.
     */
    private void sendMessage(byte[] datas)
    {
        Intent intent = new Intent();
        intent.setAction("sendData");
        intent.putExtra("sendData", datas);
        sendBroadcast(intent, "com.galtevel.icleanpower.permission.BROADCAST");
    }

    @Override
    protected void onResume()
    {
        super.onResume();
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId)
    {
        // Both radio groups share this listener, so the ID decides which field changes: button1
        // gives net 2 and button2 gives net 1, while button3 gives mode 1 and button4 gives mode
        // 2.
        switch (checkedId)
        {
            case R.id.button1:
                net = 2;
                break;
            case R.id.button2:
                net = 1;
                break;
            case R.id.button3:
                mode = 1;
                break;
            case R.id.button4:
                mode = 2;
                break;
        }
    }

    public void requestData()
    {
        // A blank IP or port, or a mode or network still at 0, stops the send with a toast.
        if (TextUtils.isEmpty(etForwardIp.getText().toString()) || TextUtils.isEmpty(etForwardPort.getText().toString()) || mode == 0 || net == 0)
        {
            ToastUtil.showMessage("请配置完整信息");
            return;
        }
        int port = 0;
        try
        {
            // Non-numeric text such as "80a" throws here and is reported as a bad port.
            port = Integer.valueOf(etForwardPort.getText().toString());
        }
        catch (Exception e)
        {
            ToastUtil.showMessage("请配置正确的端口号");
            return;
        }
        // Accepts 0 to 65535, so "65535" passes and "70000" is refused.
        if (port > 65535 || port < 0)
        {
            ToastUtil.showMessage("请配置正确的端口号");
            return;
        }
        Intent intent = new Intent();
        intent.setAction("sendData");
        ConfigMoreAisleCommand cmd = new ConfigMoreAisleCommand(etForwardIp.getText().toString(), port, mode, net);
        // Kept before sending so the config reply can be compared with exactly these bytes.
        customData = cmd.getCustomData();
        intent.putExtra("sendData", cmd.getCofigMoreAisleCommandBytes());
        sendBroadcast(intent, "com.galtevel.icleanpower.permission.BROADCAST");
    }

    @Override
    public void showLoading()
    {
        if (loadingDialog == null)
        {
            loadingDialog = new LoadingDialog(this);
        }
        loadingDialog.show();
    }

    @Override
    public void dismissLoading()
    {
        // Creating the dialog when it is missing lets dismiss run even if showLoading never did.
        if (loadingDialog == null)
        {
            loadingDialog = new LoadingDialog(this);
        }
        loadingDialog.dismiss();
    }

    private class HandleReceiver extends BroadcastReceiver
    {

        @Override
        public void onReceive(Context context, Intent intent)
        {
            switch (intent.getAction())
            {
                case "queryMoreSetting":
                    MoreAisleInfo info = (MoreAisleInfo) intent.getSerializableExtra("queryMoreSetting");
                    etForwardIp.setText(info.getIpStr());
                    etForwardPort.setText(String.valueOf(info.getPort()));
                    // A reported 0 leaves the radio group and field as they are, so the user must
                    // still choose. check() fires onCheckedChanged, which stores the same value
                    // again: work mode 2 checks button4, which keeps mode 2.
                    if (info.getWorkMode() != 0)
                    {
                        mode = info.getWorkMode();
                        forwardModeSetting.check(info.getWorkMode() == 1 ? R.id.button3 : R.id.button4);
                    }
                    if (info.getWoekNet() != 0)
                    {
                        net = info.getWoekNet();
                        // Network 1 maps to button2, and any other nonzero value maps to button1.
                        forwardNetSetting.check(info.getWoekNet() == 1 ? R.id.button2 : R.id.button1);
                    }
                    dismissLoading();
                    queryloadingTask.cancel();
                    break;
                case "configMoreSetting":
                    // The config reply carries its info under the "queryMoreSetting" key.
                    // Rebuilding it with ConfigMoreAisleCommand makes it comparable to customData.
                    info = (MoreAisleInfo) intent.getSerializableExtra("queryMoreSetting");
                    ConfigMoreAisleCommand cmd = new ConfigMoreAisleCommand(info.getIpStr(), info.getPort(), info.getWorkMode(), info.getWoekNet());
                    byte[] configData = cmd.getCustomData();
                    dismissLoading();
                    cfgloadingTask.cancel();
                    // A match closes the screen. A mismatch, such as the device reporting a
                    // different port, only shows a toast and leaves the form open for another try.
                    if (Arrays.equals(customData, configData))
                    {
                        Toast.makeText(APnServerAndIpActivity.this, R.string.cfg_success, Toast.LENGTH_SHORT).show();
                        finish();
                    }else {
                        Toast.makeText(APnServerAndIpActivity.this, R.string.cfg_failed, Toast.LENGTH_SHORT).show();
                    }
                    break;
            }
        }
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        unregisterReceiver(handleReceiver);
        MyApplication.getApplication().removeActivity(this);
    }

    @Override
    protected void initTimerLoading()
    {
        super.initTimerLoading();
        // Each task is given the text of the operation it guards.
        queryloadingTask = new LoadingTimerTask(getString(R.string.query_more_setting));
        cfgloadingTask = new LoadingTimerTask(getString(R.string.cfg_more_setting));
    }
}
