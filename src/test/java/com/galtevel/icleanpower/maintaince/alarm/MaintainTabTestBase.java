package com.galtevel.icleanpower.maintaince.alarm;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galtevel.icleanpower.utils.LocalData;
import com.galtevel.icleanpower.view.MainActivity;
import com.galtevel.icleanpower.view.maintaince.monitor.MonitorActivityNew;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.Collections;

import stubserver.BackendStub;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the backend stand-in on 127.0.0.1, points the app's settings at it as a logged-in user
 * (id 7) and opens the Maintain tab (MonitorActivityNew) with the rights a test names.
 */
public abstract class MaintainTabTestBase {

    protected BackendStub server;

    @Before
    public void startServer() throws Exception {
        server = new BackendStub().start();
        LocalData localData = LocalData.getInstance();
        localData.setIp("127.0.0.1:" + server.port());
        localData.setProtocol("http://");
        localData.setUserId(7);
        localData.setUserMode("release");
        MainActivity.haveDevAlarm = false;
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /**
     * The Maintain tab, with MainActivity in front (the sub-tabs switch only then).
     */
    protected MonitorActivityNew openMaintainTab(String rights) {
        LocalData.getInstance().setRightString(rights);
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        task.topActivity = new ComponentName(RuntimeEnvironment.getApplication(), MainActivity.class);
        ActivityManager am = (ActivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.ACTIVITY_SERVICE);
        shadowOf(am).setTasks(Collections.singletonList(task));
        ActivityController<MonitorActivityNew> controller = Robolectric.buildActivity(MonitorActivityNew.class).setup();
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
    protected void waitFor(String what, Condition condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            idle();
            if (condition.holds()) {
                return;
            }
            Thread.sleep(20);
        }
        assertTrue("timed out waiting for " + what, condition.holds());
    }

    protected void waitForRequests(final String path, final int count) throws InterruptedException {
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

    protected TextView waitForText(final Activity activity, final String text) throws InterruptedException {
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
