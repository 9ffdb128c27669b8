package com.galtevel.icleanpower.view.pnlogger;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.galtevel.icleanpower.R;
import com.galtevel.icleanpower.logger104.globs.GlobsConstant;
import com.galtevel.icleanpower.logger104.receiver.ConnectBroadcastReceiver;
import com.galtevel.icleanpower.logger104.service.AutoStationService;
import com.galtevel.icleanpower.utils.ToastUtil;
import com.galtevel.icleanpower.utils.customview.LoadingDialog;
import com.galtevel.icleanpower.utils.pnlogger.ActivityController;

import java.util.Timer;
import java.util.TimerTask;

/**
 * Base of the data logger screens that talk to the logger through AutoStationService.
 * <p>
 * Loading: showLoading/dismissLoading on the main thread, show/dismissHandlerLoading from any
 * thread (the service's connect thread uses them), and loadingTimer with LoadingTimerTask for the
 * 30 s command timeouts. initTimerLoading() runs in onCreate before the subclass's own onCreate
 * code, so subclasses create their timeout tasks there.
 * <p>
 * Connection: the screen is the listener of inputIPDialogFragment; confirming the dialog starts
 * AutoStationService on the typed address ("host" or "host:port", port 2434 when none is typed).
 * The screen is kept in ActivityController while alive, so ConnectBroadcastReceiver (registered
 * here while any logger screen is alive) acts on the screen in front. A dialog that could not be
 * shown while the screen was stopped is shown when it comes back.
 */
public abstract class PntBaseActivity extends Activity implements InputIPDialogFragment.IpInputListener {

    /**
     * The logger's TCP port, the same as BaseCommandService's default.
     */
    private static final int LOGGER_PORT = 2434;
    private static final String PERMISSION_BROADCAST = "com.galtevel.icleanpower.permission.BROADCAST";

    /**
     * One receiver for all logger screens, registered on the application context while any of
     * them is alive.
     */
    private static ConnectBroadcastReceiver connectReceiver;
    private static Context connectReceiverContext;

    protected Context mContext;
    protected LoadingDialog loadingDialog;
    protected Timer loadingTimer;
    protected InputIPDialogFragment inputIPDialogFragment;
    /**
     * The intent AutoStationService was started with from this screen, used to stop it.
     */
    protected Intent autoStationService;

    public boolean isConnect;
    public boolean showUnsuccessfulDialog;
    public boolean showDisconnectedDialog;

    private Handler mainHandler = new Handler(Looper.getMainLooper());

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        ActivityController.addActivity(this);
        if (connectReceiver == null || connectReceiverContext != getApplicationContext()) {
            connectReceiver = new ConnectBroadcastReceiver();
            connectReceiverContext = getApplicationContext();
            IntentFilter filter = new IntentFilter();
            filter.addAction(GlobsConstant.ACTION_CONNECT);
            filter.addAction(GlobsConstant.ACTION_DISCONNECTED);
            connectReceiverContext.registerReceiver(connectReceiver, filter, PERMISSION_BROADCAST, null);
        }
        inputIPDialogFragment = new InputIPDialogFragment();
        inputIPDialogFragment.setIpInputListener(this);
        initTimerLoading();
    }

    @Override
    protected void onResume() {
        super.onResume();
        ActivityController.addActivity(this);
        if (showUnsuccessfulDialog) {
            showUnsuccessfulDialog = false;
            showConnectDialog(GlobsConstant.ACTION_UNSUCCESSFUL);
        } else if (showDisconnectedDialog) {
            showDisconnectedDialog = false;
            showConnectDialog(GlobsConstant.ACTION_DISCONNECTED);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ActivityController.removeActivity(this);
        if (ActivityController.getCurrentActivity() == null && connectReceiver != null) {
            connectReceiverContext.unregisterReceiver(connectReceiver);
            connectReceiver = null;
            connectReceiverContext = null;
        }
        if (loadingTimer != null) {
            loadingTimer.cancel();
        }
        dismissLoading();
    }

    private void showConnectDialog(String exceptionTag) {
        if (inputIPDialogFragment.isAdded()) {
            inputIPDialogFragment.dismiss();
        }
        inputIPDialogFragment.setExceptionTag(exceptionTag);
        inputIPDialogFragment.show(getFragmentManager(), "tag");
    }

    /**
     * Creates the timer of the command timeouts. Subclasses create their LoadingTimerTasks here.
     */
    protected void initTimerLoading() {
        loadingTimer = new Timer();
    }

    public void showLoading() {
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(this);
        }
        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    public void dismissLoading() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    /**
     * showLoading for callers off the main thread.
     */
    public void showHandlerLoading() {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (!isFinishing()) {
                    showLoading();
                }
            }
        });
    }

    /**
     * dismissLoading for callers off the main thread.
     */
    public void dismissHandlerLoading() {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                dismissLoading();
            }
        });
    }

    public InputIPDialogFragment getInputIPDialogFragment() {
        return inputIPDialogFragment;
    }

    /**
     * Called when the socket to the logger is up; screens that start talking then override it.
     */
    public void connectSuccess() {
    }

    @Override
    public void onIpInputComplete(String ip) {
        String host = ip;
        int port = LOGGER_PORT;
        int colon = ip.lastIndexOf(':');
        if (colon > 0) {
            host = ip.substring(0, colon);
            try {
                port = Integer.parseInt(ip.substring(colon + 1));
            } catch (NumberFormatException e) {
                port = LOGGER_PORT;
            }
        }
        autoStationService = new Intent(this, AutoStationService.class);
        autoStationService.putExtra(GlobsConstant.LOGGER_104_IP, host);
        autoStationService.putExtra(GlobsConstant.LOGGER_104_PORT, port);
        startService(autoStationService);
    }

    @Override
    public void onCancel() {
    }

    /**
     * Timeout of one command: when it fires before the reply cancels it, the loading dialog is
     * closed and "&lt;event&gt; timed out" is shown.
     */
    public class LoadingTimerTask extends TimerTask {
        private String event;

        public LoadingTimerTask(String event) {
            this.event = event;
        }

        @Override
        public void run() {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    dismissLoading();
                    ToastUtil.showMessage(event + getString(R.string.timeout));
                }
            });
        }
    }
}
