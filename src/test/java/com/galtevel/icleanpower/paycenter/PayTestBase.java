package com.galtevel.icleanpower.paycenter;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galtevel.icleanpower.TestApp;
import com.galtevel.icleanpower.utils.LocalData;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.Callable;

import stubserver.BackendStub;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * Backend stand-in (also the pay server, host_url) and a logged-in user 1; helpers to open the
 * screen a click started, wait for a request or a text, and find a shown text.
 */
public abstract class PayTestBase {

    protected BackendStub server;

    @Before
    public void startServer() throws Exception {
        server = TestApp.server();
        TestApp.loggedIn("");
        LocalData.getInstance().setHostUrl("http://127.0.0.1:" + server.port());
    }

    @After
    public void stopServer() {
        server.stop();
    }

    protected <T extends Activity> T open(Class<T> cls, Intent intent) {
        intent.setClass(RuntimeEnvironment.getApplication(), cls);
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    /** Opens the screen that the last click started, checking that it is cls. */
    protected <T extends Activity> T openStarted(Activity from, Class<T> cls) {
        Intent started = shadowOf(from).getNextStartedActivity();
        assertNotNull("nothing started", started);
        assertEquals(cls.getName(), started.getComponent().getClassName());
        return open(cls, started);
    }

    /** Waits for a request to path and gives the body the server received. */
    protected String body(final String path) throws Exception {
        TestApp.idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return server.lastRequest(path) != null;
            }
        });
        return server.lastRequest(path).body();
    }

    protected static TextView findText(View view, String text) {
        if (view instanceof TextView && view.isShown() && ((TextView) view).getText().toString().contains(text)) {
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
        TestApp.idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return findText(activity.getWindow().getDecorView(), text) != null;
            }
        });
        return findText(activity.getWindow().getDecorView(), text);
    }
}
