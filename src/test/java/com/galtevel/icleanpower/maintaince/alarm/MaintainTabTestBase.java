package com.galtevel.icleanpower.maintaince.alarm;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galtevel.icleanpower.TestApp;
import com.galtevel.icleanpower.view.MainActivity;
import com.galtevel.icleanpower.view.maintaince.monitor.MonitorActivityNew;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.concurrent.Callable;

import stubserver.BackendStub;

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

    protected void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected interface Condition {
        boolean holds();
    }

    /**
     * Runs the main looper until the condition holds (replies come on okhttp's threads).
     */
    protected void waitFor(String what, final Condition condition) throws Exception {
        try {
            TestApp.idleUntil(new Callable<Boolean>() {
                @Override
                public Boolean call() {
                    return condition.holds();
                }
            });
        } catch (AssertionError e) {
            throw new AssertionError("timed out waiting for " + what);
        }
    }

    protected void waitForRequests(final String path, final int count) throws Exception {
        waitFor(count + " requests to " + path, new Condition() {
            @Override
            public boolean holds() {
                int n = 0;
                for (BackendStub.Request request : server.requests()) {
                    if (request.path().equals(path)) {
                        n++;
                    }
                }
                return n >= count;
            }
        });
    }

    /**
     * The shown TextView whose text is exactly this, or null.
     */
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

    protected TextView waitForText(final Activity activity, final String text) throws Exception {
        waitFor("text " + text, new Condition() {
            @Override
            public boolean holds() {
                return findText(activity.getWindow().getDecorView(), text) != null;
            }
        });
        return findText(activity.getWindow().getDecorView(), text);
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
}
