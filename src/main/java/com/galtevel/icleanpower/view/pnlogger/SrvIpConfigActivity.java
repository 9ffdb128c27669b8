/*
 * Screen that shows and edits a server IP address and port. On start it broadcasts a query
 * command, shows a loading indicator and schedules a 30-second task. A registered receiver fills
 * the two fields from the 'querySrvIp' reply and cancels that task. The title bar's right button
 * validates the fields, broadcasts a configure command and waits the same way for 'configSrvIp'.
 * After that reply the screen closes, or, when opened with from=noJoin, it offers a route to the
 * scan screen.
 */
package com.galtevel.icleanpower.view.pnlogger;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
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
import com.galtevel.icleanpower.logger104.command.ConfigSrvIPCommand;
import com.galtevel.icleanpower.logger104.command.QuerySvrIPCommand;
import com.galtevel.icleanpower.utils.ToastUtil;
import com.galtevel.icleanpower.utils.customview.DialogUtil;
import com.galtevel.icleanpower.view.stationmanagement.ScanActivity;

/**
 * 服务器配置
 */
public class SrvIpConfigActivity extends PntBaseActivity implements View.OnClickListener {


    /**
     * Timeout tasks for the two requests; each is cancelled when its reply arrives or when the
     * screen is destroyed.
     */
    private LoadingTimerTask cfgloadingTask;
    private LoadingTimerTask queryloadingTask;

    public RelativeLayout rlTitle;
    public TextView tv_left, tv_right, tv_title;

    private EditText mText, mText2;
    private ImageView mClear, mClear2;
    private String title;
    private HandleReceiver handleReceiver;
    /**
     * Set when launched with from=noJoin; it hides the back button, and after a successful
     * configure it shows a dialog instead of finishing.
     */
    private boolean isNojoin = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_base);
        MyApplication.getApplication().addActivity(this);
        FrameLayout commonContainer = findViewById(R.id.common_container);
        rlTitle = findViewById(R.id.title_bar);
        tv_left = findViewById(R.id.tv_left);
        tv_left.setOnClickListener(this);
        tv_title = findViewById(R.id.tv_title);
        tv_title.setText(R.string.srv_ip_cfg);
        tv_right = findViewById(R.id.tv_right);
        tv_right.setText(R.string.config);
        tv_right.setOnClickListener(this);
        tv_right.setVisibility(View.VISIBLE);
        LayoutInflater.from(this).inflate(R.layout.activity_pnlogger_srv_ip_config, commonContainer);
        mText = findViewById(R.id.et_input_text);
        mText2 = findViewById(R.id.et__text2);
        mClear = findViewById(R.id.iv_clear);
        mClear2 = findViewById(R.id.iv_clear2);
        tv_left.setOnClickListener(this);
        tv_right.setOnClickListener(this);
        mClear.setOnClickListener(this);
        mClear2.setOnClickListener(this);

        //监听查询和配置结果
        handleReceiver = new HandleReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("querySrvIp");
        intentFilter.addAction("configSrvIp");
        // Registered with a permission string, so only broadcasters that hold it can deliver these
        // replies; it is unregistered in onDestroy.
        registerReceiver(handleReceiver, intentFilter, "com.galtevel.icleanpower.permission.BROADCAST", null);

        showLoading();
        // 30 * 1000l is 30000 ms; the trailing l makes the delay a long.
        loadingTimer.schedule(queryloadingTask, 30 * 1000l);
        sendMessage(new QuerySvrIPCommand().getQuerySrvIPBytes());

        if ("noJoin".equals(getIntent().getStringExtra("from"))) {
            isNojoin = true;
            tv_left.setVisibility(View.INVISIBLE);
        }

    }

    @Override
    protected void initTimerLoading() {
        super.initTimerLoading();
        queryloadingTask = new LoadingTimerTask(getString(R.string.query_srv_ip));
        cfgloadingTask = new LoadingTimerTask(getString(R.string.cfg_srv_ip));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_left:
                finish();
                break;
            case R.id.iv_clear:
                mText.setText("");
                break;
            case R.id.iv_clear2:
                mText2.setText("");
                break;
            case R.id.tv_right:
                //处理配置服务器地址
                String ip = mText.getText().toString().trim();
                String port = mText2.getText().toString().trim();
                if (ip.isEmpty()) {
                    ToastUtil.showMessage(getString(R.string.ip_not_null2));
                    return;
                }
                if (port.isEmpty()) {
                    ToastUtil.showMessage(getString(R.string.port_not_null));
                    return;
                }
                int portInt = 0;
                try {
                    // Integer.valueOf throws for text such as '80a' or for values beyond int
                    // range; '-1' parses and is then rejected by the range check.
                    portInt = Integer.valueOf(port);
                } catch (Exception e) {
                    ToastUtil.showMessage("Invalid port");
                    return;
                }
                if (portInt > 65535 || portInt < 0) {
                    ToastUtil.showMessage("Invalid port");
                    return;
                }
                //配置服务器地址命令
                showLoading();
                // A java.util.TimerTask cannot be scheduled twice, so each press gets a fresh
                // task. Cancelling the old one keeps an earlier press's timeout from firing during
                // this request.
                if (cfgloadingTask != null) {
                    cfgloadingTask.cancel();
                }
                cfgloadingTask = new LoadingTimerTask(getString(R.string.cfg_srv_ip));
                loadingTimer.schedule(cfgloadingTask, 30 * 1000l);

                // The short cast keeps the low 16 bits: 8080 stays 8080, while 65535 becomes -1
                // with the same bit pattern.
                sendConfigIpCmd(ip, (short) portInt);
                break;
        }
    }

    /**
     * Same broadcast path as sendMessage, carrying the encoded configure command in the 'sendData'
     * extra.
     */
    private void sendConfigIpCmd(String ip, short port) {
        Intent intent = new Intent();
        intent.setAction("sendData");
        intent.putExtra("sendData", new ConfigSrvIPCommand(ip, port).getCofigSrvIPBytes());
        sendBroadcast(intent, "com.galtevel.icleanpower.permission.BROADCAST");
    }


    private void createBackHomeDialog() {
        DialogUtil.showErrorMsgWithClick(this, getString(R.string.please_goto_home_get_dev_status),
                mContext.getResources().getString(R.string.determine), false,
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(SrvIpConfigActivity.this, ScanActivity.class);
                        // If ScanActivity is already in the back stack, the activities above it,
                        // this one included, are cleared and that instance is reused instead of a
                        // new one being stacked.
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                        startActivity(intent);
                    }
                });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // After unregistering, no further replies reach this screen, and cancelling both tasks
        // stops pending timeouts.
        unregisterReceiver(handleReceiver);
        if (queryloadingTask != null) {
            queryloadingTask.cancel();
        }
        if (cfgloadingTask != null) {
            cfgloadingTask.cancel();
        }
        MyApplication.getApplication().removeActivity(this);
    }

    private void sendMessage(byte[] msg) {
        Intent intent = new Intent();
        intent.setAction("sendData");
        intent.putExtra("sendData", msg);
        sendBroadcast(intent, "com.galtevel.icleanpower.permission.BROADCAST");
    }

    private class HandleReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            switch (action) {
                case "querySrvIp":
                    String ip = intent.getStringExtra("querySrvIp");
                    // Integer.MIN_VALUE is the fallback when the reply carries no port, and it
                    // would then be shown as that number.
                    int port = intent.getIntExtra("querySrvPort", Integer.MIN_VALUE);
                    mText.setText(ip);
                    mText2.setText(String.valueOf(port));
                    dismissLoading();
                    queryloadingTask.cancel();
                    break;
                case "configSrvIp":
                    Toast.makeText(SrvIpConfigActivity.this, R.string.cfg_success, Toast.LENGTH_SHORT).show();
                    dismissLoading();
                    // Any 'configSrvIp' broadcast counts as success; its extras are not read.
                    cfgloadingTask.cancel();
                    if (isNojoin) {
                        createBackHomeDialog();
                    } else {
                        finish();
                    }
                    break;
            }
        }
    }

}
