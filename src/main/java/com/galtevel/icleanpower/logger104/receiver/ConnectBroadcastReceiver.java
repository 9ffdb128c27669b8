/*
 * Reacts to the connection broadcasts sent by the service and acts on whichever activity
 * ActivityController reports as current. On ACTION_CONNECT it dismisses that activity's loading
 * indicator, stores the result in isConnect, and then either calls connectSuccess or reopens the
 * IP input dialog tagged unsuccessful. On ACTION_DISCONNECTED it reopens the same dialog tagged
 * disconnected, unless the intent asks it not to. When the dialog cannot be shown, a flag on the
 * activity records that instead.
 */
package com.galtevel.icleanpower.logger104.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.galtevel.icleanpower.logger104.globs.GlobsConstant;
import com.galtevel.icleanpower.utils.pnlogger.ActivityController;
import com.galtevel.icleanpower.view.pnlogger.InputIPDialogFragment;
import com.galtevel.icleanpower.view.pnlogger.PntBaseActivity;

public class ConnectBroadcastReceiver extends BroadcastReceiver {
    private static final String TAG = "ConnectBroadcastReceiver";

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        PntBaseActivity currentActivity = ActivityController.getCurrentActivity();
        switch (action) {
            case GlobsConstant.ACTION_CONNECT:
                // With no current activity, the connect result is dropped and isConnect is left
                // unchanged.
                if (currentActivity != null) {
                    currentActivity.dismissHandlerLoading();
                    currentActivity.isConnect = intent.getBooleanExtra(GlobsConstant.KEY_CONNECT, false);
                    if (currentActivity.isConnect) {
                        currentActivity.connectSuccess();
                    } else {
                        InputIPDialogFragment inputIPDialogFragment = currentActivity.getInputIPDialogFragment();
                        try {
                            // Dismissing first lets the same fragment instance be shown again with
                            // its new exception tag.
                            if (inputIPDialogFragment.isAdded()) {
                                inputIPDialogFragment.dismiss();
                            }
                            inputIPDialogFragment.setExceptionTag(GlobsConstant.ACTION_UNSUCCESSFUL);
                            inputIPDialogFragment.show(currentActivity.getFragmentManager(), "tag");
                        } catch (IllegalStateException e) {
                            Log.e(TAG, "onReceive: " + e.getMessage());
                            currentActivity.showUnsuccessfulDialog = true;
                        }
                    }
                }
                break;
            case GlobsConstant.ACTION_DISCONNECTED:
                // The extra defaults to true. The dialog is therefore suppressed only when the
                // sender sets it to false, as the service does once onDestroy has cleared
                // isShowConnect.
                if (intent.getBooleanExtra("isShowConnect", true)) {
                    if (currentActivity != null) {
                        InputIPDialogFragment inputIPDialogFragment = currentActivity.getInputIPDialogFragment();
                        try {
                            if (inputIPDialogFragment.isAdded()) {
                                inputIPDialogFragment.dismiss();
                            }
                            inputIPDialogFragment.setExceptionTag(GlobsConstant.ACTION_DISCONNECTED);
                            inputIPDialogFragment.show(currentActivity.getFragmentManager(), "tag");
                        } catch (IllegalStateException e) {
                            Log.e(TAG, "onReceive: " + e.getMessage());
                            // Same fallback as the connect case, recorded in
                            // showDisconnectedDialog.
                            currentActivity.showDisconnectedDialog = true;
                        }
                    }
                }
                break;
            default:
                break;

        }
    }
}
