package com.galtevel.icleanpower.maintaince.ivcurve;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.ListView;

import com.galtevel.icleanpower.TestApp;
import com.galtevel.icleanpower.maintaince.alarm.MaintainTabTestBase;
import com.galtevel.icleanpower.view.MainActivity;
import com.galtevel.icleanpower.view.maintaince.monitor.MonitorActivityNew;

import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import stubserver.BackendStub;

import static com.galtevel.icleanpower.TestApp.idle;
import static com.galtevel.icleanpower.TestApp.waitForExactText;
import static com.galtevel.icleanpower.TestApp.waitForRequests;
import static org.robolectric.Shadows.shadowOf;

/**
 * The backend stand-in on 127.0.0.1, a logged-in user, and the Maintain tab (MonitorActivityNew as
 * MainActivity holds it, set up) with the Maintain right and the rights a test names.
 */
public abstract class IvTestBase extends MaintainTabTestBase {

    /**
     * MainActivity opened with the Maintain tab's right (app_operation) and these, and its Maintain
     * tab: the tab's activity runs as MainActivity's child.
     */
    @Override
    protected MonitorActivityNew openMaintainTab(String rights) {
        TestApp.loggedIn("app_operation," + rights);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ActivityController<MonitorActivityNew> controller = Robolectric.buildActivity(MonitorActivityNew.class);
        shadowOf(controller.get()).setParent(main);
        controller.setup();
        idle();
        return controller.get();
    }

    /** The request to this path once it has arrived. */
    protected BackendStub.Request waitForRequest(final String path, final int count) throws Exception {
        waitForRequests(server, path, count);
        return server.lastRequest(path);
    }

    protected JSONObject body(String path) throws Exception {
        return new JSONObject(waitForRequest(path, 1).body());
    }

    /** Taps the list row that shows this text. */
    protected static void tapRow(Activity activity, String text) throws Exception {
        View row = rowOf(waitForExactText(activity, text));
        ListView list = (ListView) row.getParent();
        int position = list.getPositionForView(row);
        list.performItemClick(row, position, position);
        idle();
    }

    /** The row view that the list's adapter makes for this position (also for rows off the screen). */
    protected static View row(ListView list, int position) {
        return list.getAdapter().getView(position, null, list);
    }

    /** The list that shows this view in one of its rows. */
    protected static ListView listOf(View view) {
        return (ListView) rowOf(view).getParent();
    }

    /** The alert dialog shown last, or null when the last dialog is another kind (loading). */
    protected static AlertDialog latestAlert() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog instanceof AlertDialog ? (AlertDialog) dialog : null;
    }

    protected static void confirm() {
        latestAlert().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }
}
