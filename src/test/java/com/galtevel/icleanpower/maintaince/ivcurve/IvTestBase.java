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

    protected MonitorActivityNew openMaintainTab(String rights) {
        TestApp.loggedIn(rights);
        ActivityController<MonitorActivityNew> controller = Robolectric.buildActivity(MonitorActivityNew.class);
        shadowOf(controller.get()).setParent(Robolectric.buildActivity(MainActivity.class).get());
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
        while (!(row.getParent() instanceof ListView)) {
            row = (View) row.getParent();
        }
        ListView list = (ListView) row.getParent();
        int position = list.getPositionForView(row);
        list.performItemClick(row, position, position);
        idle();
    }

    protected static AlertDialog latestAlert() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return (AlertDialog) dialog;
    }

    protected static void confirm() {
        latestAlert().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }
}
