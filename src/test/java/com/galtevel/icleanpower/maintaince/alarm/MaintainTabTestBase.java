package com.galtevel.icleanpower.maintaince.alarm;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.galtevel.icleanpower.R;
import com.galtevel.icleanpower.TestApp;
import com.galtevel.icleanpower.base.BaseFilterFragment;
import com.galtevel.icleanpower.view.MainActivity;
import com.galtevel.icleanpower.view.maintaince.monitor.MonitorActivityNew;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import stubserver.BackendStub;

import static com.galtevel.icleanpower.TestApp.idle;
import static com.galtevel.icleanpower.TestApp.waitForExactText;
import static com.galtevel.icleanpower.TestApp.waitForRequests;
import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the backend stand-in on 127.0.0.1, points the app's settings at it (TestApp) and opens the
 * Maintain tab (MonitorActivityNew) for a logged-in user (id 1) with the rights a test names.
 */
public abstract class MaintainTabTestBase {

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
     * The Maintain tab as MainActivity holds it: a child of the tab activity (its sub-tabs switch
     * only then).
     */
    protected MonitorActivityNew openMaintainTab(String rights) {
        TestApp.loggedIn(rights);
        ActivityController<MonitorActivityNew> controller = Robolectric.buildActivity(MonitorActivityNew.class);
        shadowOf(controller.get()).setParent(Robolectric.buildActivity(MainActivity.class).get());
        controller.setup();
        idle();
        return controller.get();
    }

    /**
     * The list row (a direct child of its ListView) that holds this view.
     */
    protected static View rowOf(View view) {
        View row = view;
        while (!(row.getParent() instanceof android.widget.ListView)) {
            row = (View) row.getParent();
        }
        return row;
    }

    /** The first input field under view, or null. */
    protected static EditText firstEditText(View view) {
        if (view instanceof EditText) {
            return (EditText) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                EditText found = firstEditText(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Opens the list's filter panel and gives its input field at this position. */
    protected static EditText filterInput(MonitorActivityNew activity, int field) {
        activity.findViewById(R.id.iv_right_img_custom2).performClick();
        idle();
        return ((BaseFilterFragment.InputStyleHolder)
                ((ViewGroup) activity.findViewById(R.id.llContainer)).getChildAt(field).getTag()).etInput;
    }

    /** Confirms the filter panel and gives the list's request that follows. */
    protected JSONObject confirmFilter(MonitorActivityNew activity, String listPath) throws Exception {
        activity.findViewById(R.id.tvConfirm).performClick();
        waitForRequests(server, listPath, 2);
        return new JSONObject(server.lastRequest(listPath).body());
    }

    /** In operating mode, chooses the row showing rowText, presses the action and waits for its request. */
    protected void operate(MonitorActivityNew activity, String rowText, int action, String path) throws Exception {
        activity.findViewById(R.id.iv_right_img_custom1).performClick();
        idle();
        TextView name = waitForExactText(activity, rowText);
        ListView list = (ListView) rowOf(name).getParent();
        list.performItemClick(rowOf(name), list.getPositionForView(name), 0);
        waitForExactText(activity, activity.getString(action)).performClick();
        waitForRequests(server, path, 1);
    }
}
