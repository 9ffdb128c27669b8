/*
 * Shows the device's current and previous version, taken from a "current|previous" string in the
 * launching intent, and lets the user roll back to the previous one. Confirming the dialog shows
 * loading, arms a 30-second timeout task and broadcasts a rollback command built from the previous
 * version text. The reply arrives as a "versionRollback" broadcast on the receiver registered in
 * onCreate. That reply cancels the timeout, stores the new version pair in LocalData and returns
 * it to the caller as the activity result before finishing. The receiver stays registered until
 * onDestroy, which also cancels any pending timeout.
 */
package com.galtevel.icleanpower.view.pnlogger;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.galtevel.icleanpower.MyApplication;
import com.galtevel.icleanpower.R;
import com.galtevel.icleanpower.logger104.command.RollbackVersionCommand;
import com.galtevel.icleanpower.utils.LocalData;

public class PntVersionRollbackActivity extends PntBaseActivity implements View.OnClickListener {

    private static final String TAG = "PntVersionRollbackActivity";

    private TextView currentVersion;         //当前版本
    private TextView lastVersion;            //上一版本
    private ImageView ivCurVersion;          //当前版本对勾
    private ImageView ivPreVersion;          //上一版本对勾
    private boolean mIsToastShow = false;
    /**
     * Created in initTimerLoading, scheduled when the rollback is confirmed, and cancelled by the
     * reply or by onDestroy; it is null until initTimerLoading has run, hence the null checks.
     */
    private LoadingTimerTask cfgloadingTask;    //加载超时任务
    private HandleReceiver handleReceiver;
    public RelativeLayout rlTitle;
    public TextView tv_left;
    public TextView tv_title;
    public TextView tv_right;
    private FrameLayout commonContainer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_base);
        MyApplication.getApplication().addActivity(this);
        commonContainer = (FrameLayout) findViewById(R.id.common_container);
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
        // The page's own layout goes into the base layout's common_container, below the shared
        // title bar, and must be inflated before its views are looked up.
        LayoutInflater.from(this).inflate(R.layout.activity_pnt_version_rollback, commonContainer);
        ivCurVersion = (ImageView) findViewById(R.id.iv_cur_version);
        ivPreVersion = (ImageView) findViewById(R.id.iv_pre_version);
        // The check mark starts on the current version; onClick moves it to the previous one.
        ivCurVersion.setVisibility(View.VISIBLE);
        ivPreVersion.setVisibility(View.INVISIBLE);
        currentVersion = (TextView) findViewById(R.id.tv_current_version);
        lastVersion = (TextView) findViewById(R.id.tv_last_version);
        LinearLayout llVersionInfo = (LinearLayout) findViewById(R.id.llyt_version);
        llVersionInfo.setOnClickListener(this);
        lastVersion.setOnClickListener(this);
        Intent mIntent = getIntent();
        String versionInfo = mIntent.getStringExtra("versionInfo");
        if (null != versionInfo && !TextUtils.isEmpty(versionInfo)) {
            // The extra reads "current|previous", so "V2|V1" shows V2 as current and V1 as
            // previous. The bar is escaped because split takes a regular expression. A string with
            // no bar leaves the previous version empty, which later blocks rollback. A null or
            // empty extra leaves both texts as the layout set them.
            String[] version = versionInfo.split("\\|");
            currentVersion.setText(version[0]);
            if (version.length > 1) {
                lastVersion.setText(version[1]);
            } else {
                lastVersion.setText("");
            }
        }
        handleReceiver = new HandleReceiver();
        IntentFilter rollFilter = new IntentFilter();
        rollFilter.addAction("versionRollback");
        // Only broadcasts from senders holding this permission are delivered.
        registerReceiver(handleReceiver, rollFilter, "com.galtevel.icleanpower.permission.BROADCAST", null);

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.llyt_version:
            case R.id.tv_last_version:
                // Both the version row and the previous-version text lead here. An empty previous
                // version only shows a toast, so no command is sent without one.
                if (TextUtils.isEmpty(lastVersion.getText().toString())) {
                    Toast.makeText(mContext, R.string.get_old_ver_fail, Toast.LENGTH_SHORT).show();
                } else {
                    ivCurVersion.setVisibility(View.INVISIBLE);
                    ivPreVersion.setVisibility(View.VISIBLE);
                    createSubmitDialog();
                }
                break;
            default:
                break;

        }
    }


    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Balances the registration in onCreate.
        unregisterReceiver(handleReceiver);
        if (cfgloadingTask != null) {
            cfgloadingTask.cancel();
        }
        MyApplication.getApplication().removeActivity(this);
    }

    private void setToastShow() {
        mIsToastShow = true;
    }


    /**
     * 确认回滚对话框，确认后发送回滚版本命令
     */
    private void createSubmitDialog() {
        String possible = mContext.getResources().getString(R.string.determine);
        DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                showLoading();
                // The timeout task runs if no reply cancels it within 30000 ms; its effect is
                // defined in LoadingTimerTask.
                loadingTimer.schedule(cfgloadingTask, 30000);
                Intent sendData = new Intent("sendData");
                // The payload is the byte form that RollbackVersionCommand builds from the
                // previous version text, carried in the "sendData" extra. Only receivers holding
                // the app permission get the broadcast.
                sendData.putExtra("sendData", new RollbackVersionCommand(PntVersionRollbackActivity.this.lastVersion.getText().toString()).getRollbackVersionCommandBytes());
                sendBroadcast(sendData, "com.galtevel.icleanpower.permission.BROADCAST");
            }
        };
        String native_str = mContext.getResources().getString(R.string.cancel);
        DialogInterface.OnClickListener listener2 = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        };
        AlertDialog dialog = new AlertDialog.Builder(mContext)
                .setMessage("确定要回滚?")
                .setPositiveButton(possible, listener)
                .setNegativeButton(native_str, listener2)
                .create();
        // Touching outside does not close the dialog, so the user has to pick a button.
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    /**
     * 命令发送超时任务
     */
    @Override
    protected void initTimerLoading() {
        super.initTimerLoading();
        // Creates the task that confirmation schedules; the label is passed to LoadingTimerTask.
        cfgloadingTask = new LoadingTimerTask("版本回滚");
    }

    private class HandleReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {

            String action = intent.getAction();
            switch (action) {
                case "versionRollback":
                    dismissLoading();
                    if (cfgloadingTask != null) {
                        cfgloadingTask.cancel();
                    }
                    String mVersion = intent.getStringExtra("versionInfo");
                    // The reply carries a single version, which becomes both current and previous.
                    // For example, "V1" is stored and returned as "V1|V1", so the next rollback
                    // page shows V1 twice.
                    mVersion = mVersion + "|" + mVersion;
                    intent.putExtra("versionInfo", mVersion);
                    LocalData.getInstance().setVersionInfo(mVersion);
                    Toast.makeText(PntVersionRollbackActivity.this, R.string.ver_rollback_success, Toast.LENGTH_SHORT).show();
                    //回传数据
                    PntVersionRollbackActivity.this.setResult(RESULT_OK, new Intent().putExtra("versionInfo", mVersion));
                    finish();
                    break;
            }
        }
    }


}
