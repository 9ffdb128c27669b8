package com.galtevel.icleanpower.maintaince.ivcurve;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.galtevel.icleanpower.TestApp;
import com.galtevel.icleanpower.view.MainActivity;
import com.galtevel.icleanpower.view.maintaince.monitor.MonitorActivityNew;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import stubserver.BackendStub;

import static org.robolectric.Shadows.shadowOf;

/**
 * The backend stand-in on 127.0.0.1, a logged-in user, and the Maintain tab (MonitorActivityNew as
 * MainActivity holds it) with the rights a test names.
 */
public abstract class IvTestBase {

    protected BackendStub server;

    @Before
    public void startServer() throws Exception {
        server = TestApp.server();
        MainActivity.haveDevAlarm = false;
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /**
     * MainActivity opened with the Maintain tab's right (app_operation) and these, and its Maintain
     * tab: the tab's activity runs as MainActivity's child.
     */
    protected MonitorActivityNew openMaintainTab(String rights) {
        TestApp.loggedIn("app_operation," + rights);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ActivityController<MonitorActivityNew> controller = Robolectric.buildActivity(MonitorActivityNew.class);
        shadowOf(controller.get()).setParent(main);
        controller.setup();
        idle();
        return controller.get();
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The request to this path once it has arrived. */
    protected BackendStub.Request waitForRequest(final String path, final int count) throws Exception {
        TestApp.idleUntil(() -> {
            int n = 0;
            for (BackendStub.Request request : server.requests()) {
                if (request.path().equals(path)) {
                    n++;
                }
            }
            return n >= count;
        });
        return server.lastRequest(path);
    }

    protected JSONObject body(String path) throws Exception {
        return new JSONObject(waitForRequest(path, 1).body());
    }

    /** The shown TextView whose text is exactly this, or null. */
    protected static TextView findText(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString()) && view.isShown()) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                TextView found = findText(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    protected static TextView waitForText(final Activity activity, final String text) throws Exception {
        TestApp.idleUntil(() -> findText(activity.getWindow().getDecorView(), text) != null);
        return findText(activity.getWindow().getDecorView(), text);
    }

    /** Taps the list row that shows this text. */
    protected static void tapRow(Activity activity, String text) throws Exception {
        View row = waitForText(activity, text);
        ListView list = listOf(row);
        while (row.getParent() != list) {
            row = (View) row.getParent();
        }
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
        while (!(view.getParent() instanceof ListView)) {
            view = (View) view.getParent();
        }
        return (ListView) view.getParent();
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
