/*
 * Shows the mode saved in LocalData as the checked radio button. On save, it hands the command
 * bytes to a "sendData" broadcast while a 30 s timeout runs on the base class's loadingTimer. The
 * reply comes back as a "configCommunicationMode" broadcast to HandleReceiver, which carries the
 * confirmed mode to store. cfgloadingTask is shared by the click, the receiver and onDestroy, so
 * whichever runs can cancel the pending timeout.
 */
package com.galtevel.icleanpower.view.pnlogger;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import com.galtevel.icleanpower.R;
import com.galtevel.icleanpower.logger104.command.ConfigCommunicationModeCommand;
import com.galtevel.icleanpower.utils.LocalData;

/**
 * Switches the logger between wired (0) and wireless (1) communication: "save" sends the chosen
 * mode (ConfigCommunicationModeCommand) and, once the logger confirms it, stores it in LocalData
 * and returns RESULT_OK, so PntDevicesParamsActivity shows it.
 */
public class PntCommunicationModeActivity extends PntBaseActivity implements View.OnClickListener {

    private RadioButton rbWired, rbWireless;
    private HandleReceiver handleReceiver;
    /**
     * The pending timeout of the last save. It is null until the first save.
     */
    private LoadingTimerTask cfgloadingTask;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_base);
        FrameLayout commonContainer = (FrameLayout) findViewById(R.id.common_container);
        TextView tvLeft = (TextView) findViewById(R.id.tv_left);
        TextView tvTitle = (TextView) findViewById(R.id.tv_title);
        TextView tvRight = (TextView) findViewById(R.id.tv_right);
        tvTitle.setText(R.string.communication_mode);
        tvRight.setText(R.string.save);
        tvRight.setVisibility(View.VISIBLE);
        tvLeft.setOnClickListener(this);
        tvRight.setOnClickListener(this);
        LayoutInflater.from(this).inflate(R.layout.activity_pnt_communication_mode, commonContainer);
        rbWired = (RadioButton) findViewById(R.id.rb_wired);
        rbWireless = (RadioButton) findViewById(R.id.rb_wireless);
        // Any stored value other than 0 or 1 leaves both buttons unchecked, and save then does
        // nothing until one is picked.
        byte mode = LocalData.getInstance().getCommunicationMode();
        rbWired.setChecked(mode == 0);
        rbWireless.setChecked(mode == 1);

        handleReceiver = new HandleReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("configCommunicationMode");
        // Registered with the app's broadcast permission, so only senders holding it reach this
        // receiver. It stays registered until onDestroy.
        registerReceiver(handleReceiver, filter, "com.galtevel.icleanpower.permission.BROADCAST", null);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_left:
                finish();
                break;
            case R.id.tv_right:
                if (!rbWired.isChecked() && !rbWireless.isChecked()) {
                    return;
                }
                // Wired gives 0. Otherwise the byte is 1: the early return above guarantees one
                // button is checked, so that is wireless.
                byte mode = (byte) (rbWired.isChecked() ? 0 : 1);
                showLoading();
                // A TimerTask cannot be scheduled twice, so each save makes a new task. The old
                // one is cancelled first so that a second tap does not leave an earlier timeout to
                // fire later.
                if (cfgloadingTask != null) {
                    cfgloadingTask.cancel();
                }
                cfgloadingTask = new LoadingTimerTask(getString(R.string.config) + getString(R.string.communication_mode));
                loadingTimer.schedule(cfgloadingTask, 30 * 1000L);
                Intent intent = new Intent("sendData");
                intent.putExtra("sendData", new ConfigCommunicationModeCommand(mode).getCofigCommunicationModeCommandBytes());
                sendBroadcast(intent, "com.galtevel.icleanpower.permission.BROADCAST");
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // super.onDestroy cancels loadingTimer and closes the loading dialog; the task is also
        // cancelled here.
        super.onDestroy();
        unregisterReceiver(handleReceiver);
        if (cfgloadingTask != null) {
            cfgloadingTask.cancel();
        }
    }

    private class HandleReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The reply stops both the loading dialog and the timeout, so the "timed out" toast is
            // not shown after a success.
            dismissLoading();
            if (cfgloadingTask != null) {
                cfgloadingTask.cancel();
            }
            // If the broadcast lacks the extra, Byte.MIN_VALUE is what gets stored.
            byte mode = intent.getByteExtra("communicationMode", Byte.MIN_VALUE);
            LocalData.getInstance().setCommunicationMode(mode);
            Toast.makeText(PntCommunicationModeActivity.this, R.string.save_success, Toast.LENGTH_SHORT).show();
            // The result is set before finish so that the calling screen receives RESULT_OK.
            PntCommunicationModeActivity.this.setResult(RESULT_OK);
            finish();
        }
    }
}
