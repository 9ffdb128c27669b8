package com.galtevel.icleanpower.devicemanagement;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galtevel.icleanpower.TestApp;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import stubserver.BackendStub;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The backend stand-in and a logged-in user with the device rights (TestApp); helpers to open a
 * device screen and wait for the server's replies.
 */
public abstract class DeviceTestBase {
    protected static final String ALL_RIGHTS = "app_deviceManagement,app_deviceDetails,app_deviceControl,"
            + "app_parameterSetting,app_deviceDetails_realTimeInformation,app_deviceDetails_deviceInformation,"
            + "app_deviceDetails_alarmInformation,app_deviceDetails_historicalData";

    protected BackendStub server;

    @Before
    public void startServer() throws Exception {
        server = TestApp.server();
        TestApp.loggedIn(ALL_RIGHTS);
    }

    @After
    public void stopServer() {
        server.stop();
    }

    protected <T extends Activity> T open(Class<T> cls, Intent intent) {
        intent.setClass(RuntimeEnvironment.getApplication(), cls);
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected interface Condition {
        boolean holds();
    }

    /** Runs the main looper until the condition holds (replies come on okhttp's threads). */
    protected static void waitFor(String what, Condition condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 30000;
        while (System.currentTimeMillis() < end) {
            idle();
            if (condition.holds()) {
                return;
            }
            Thread.sleep(20);
        }
        assertTrue("timed out waiting for " + what, condition.holds());
    }

    protected void waitForRequest(final String path) throws InterruptedException {
        waitFor("a request to " + path, new Condition() {
            @Override
            public boolean holds() {
                return server.lastRequest(path) != null;
            }
        });
    }

    /** The body the server received last on path. */
    protected String body(String path) {
        return server.lastRequest(path).body();
    }

    /** The shown TextView whose text contains this, or null. */
    protected static TextView findText(View view, String text) {
        if (view instanceof TextView && ((TextView) view).getText().toString().contains(text) && view.isShown()) {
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

    /** The shown TextView whose text is exactly this, or null. */
    protected static TextView findExactText(View view, String text) {
        if (view instanceof TextView && ((TextView) view).getText().toString().equals(text) && view.isShown()) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                TextView found = findExactText(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    protected static void waitForText(final Activity activity, final String text) throws InterruptedException {
        waitFor("text " + text, new Condition() {
            @Override
            public boolean holds() {
                return findText(activity.getWindow().getDecorView(), text) != null;
            }
        });
    }
}
