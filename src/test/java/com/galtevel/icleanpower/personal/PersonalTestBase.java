package com.galtevel.icleanpower.personal;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galtevel.icleanpower.net.NetRequest;
import com.galtevel.icleanpower.utils.LocalData;
import com.zhy.http.okhttp.OkHttpUtils;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import okhttp3.Dispatcher;
import stubserver.BackendStub;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Backend stand-in on 127.0.0.1 and a signed-in user 7 ("lilei") pointed at it; helpers to open a
 * screen, wait for requests and replies, and press a dialog button.
 */
public abstract class PersonalTestBase {

    protected BackendStub server;

    @Before
    public void startServer() throws Exception {
        server = new BackendStub().start();
        LocalData localData = LocalData.getInstance();
        localData.setIp("127.0.0.1:" + server.port());
        localData.setProtocol("http://");
        localData.setUserId(7);
        localData.setUserMode("release");
        localData.setLoginNamePinneng("lilei");
        NetRequest.getInstance();
    }

    /** Lets the requests still running finish first: a stopped server would leave them hanging. */
    @After
    public void stopServer() throws Exception {
        final Dispatcher dispatcher = OkHttpUtils.getInstance().getOkHttpClient().dispatcher();
        try {
            waitFor("the last replies", new Condition() {
                @Override
                public boolean holds() {
                    return dispatcher.runningCallsCount() == 0;
                }
            });
        } finally {
            server.stop();
        }
    }

    protected String base() {
        return "http://127.0.0.1:" + server.port();
    }

    protected <T extends Activity> T open(Class<T> cls, Intent intent) {
        intent.setClass(RuntimeEnvironment.getApplication(), cls);
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    protected interface Condition {
        boolean holds();
    }

    /** Runs the main looper until the condition holds (replies come on okhttp's threads). */
    protected static void waitFor(String what, Condition condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 30000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.holds()) {
                return;
            }
            Thread.sleep(20);
        }
        assertTrue("timed out waiting for " + what, condition.holds());
    }

    /** Waits for a request to path and gives the body the server received. */
    protected String body(final String path) throws InterruptedException {
        waitFor("a request to " + path, new Condition() {
            @Override
            public boolean holds() {
                return server.lastRequest(path) != null;
            }
        });
        return server.lastRequest(path).body();
    }

    protected static TextView findText(View view, String text) {
        return findText(view, text, false);
    }

    private static TextView findText(View view, String text, boolean exact) {
        String shown = view instanceof TextView ? ((TextView) view).getText().toString() : null;
        if (shown != null && (exact ? shown.equals(text) : shown.contains(text)) && view.isShown()) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                TextView found = findText(group.getChildAt(i), text, exact);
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

    /** Presses the button with this text in the dialog shown last. */
    protected static void pressDialogButton(String text) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull("no dialog", dialog);
        TextView button = findText(dialog.getWindow().getDecorView(), text, true);
        assertNotNull("no button " + text, button);
        button.performClick();
    }

    protected static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }
}
