package com.galtevel.icleanpower;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galtevel.icleanpower.net.NetRequest;
import com.galtevel.icleanpower.utils.LocalData;
import com.zhy.http.okhttp.OkHttpUtils;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.concurrent.Callable;

import okhttp3.Dispatcher;
import stubserver.BackendStub;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * Shared by the tests: the backend stand-in on this machine, the app pointed at it through its own
 * settings, a logged-in state, waiting for the main looper to deliver a reply, finding a shown text and
 * the screens the app starts.
 */
public final class TestApp {

    private TestApp() {
    }

    /** Starts a backend stand-in on a free port and points the app's server address at it. */
    public static BackendStub server() throws Exception {
        BackendStub stub = new BackendStub().start();
        pointAt(stub);
        return stub;
    }

    /** Lets the requests still running finish first, then stops the stand-in: a stopped server would leave them hanging. */
    public static void stopAfterLastReplies(BackendStub server) throws Exception {
        final Dispatcher dispatcher = OkHttpUtils.getInstance().getOkHttpClient().dispatcher();
        try {
            idleUntil("the last replies", () -> dispatcher.runningCallsCount() == 0);
        } finally {
            server.stop();
        }
    }

    /** Points the app's server address, update manifest and server list at the stand-in. */
    public static void pointAt(BackendStub stub) {
        LocalData.getInstance().setProtocol("http://");
        LocalData.getInstance().setIp("127.0.0.1:" + stub.port());
        // the fixed update manifest and server list addresses point here too, in the preferences
        // that LocalData holds (those of the JVM's first test application)
        ((SharedPreferences) ReflectionHelpers.getField(LocalData.getInstance(), "sp")).edit()
                .putString("update_url", "http://127.0.0.1:" + stub.port() + "/update.json")
                .putString("server_list_url", "http://127.0.0.1:" + stub.port() + "/domain.json")
                .commit();
        // the permissions the start asks for, as a user who allowed them
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                "android.permission.ACCESS_COARSE_LOCATION", "android.permission.ACCESS_FINE_LOCATION",
                "android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE",
                "android.permission.READ_PHONE_STATE", "android.permission.CAMERA");
        NetRequest.getInstance();
    }

    /** The state a login leaves behind: token, user and the rights list (comma separated). */
    public static void loggedIn(String rights) {
        LocalData data = LocalData.getInstance();
        data.setTokenId("stub-token");
        data.setUserId(1L);
        data.setLoginName("tester");
        data.setUserMode("release");
        data.setRightString(rights);
    }

    /** Runs the main looper until the condition holds (replies arrive from okhttp's threads). */
    public static void idleUntil(Callable<Boolean> condition) throws Exception {
        idleUntil("the app", condition);
    }

    /** As idleUntil(condition); a time-out names what was awaited. */
    public static void idleUntil(String what, Callable<Boolean> condition) throws Exception {
        idleUntil(what, Duration.ZERO, condition);
    }

    /** As idleUntil(what, condition), letting the main looper's clock run by step each round. */
    public static void idleUntil(String what, Duration step, Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 30000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(step);
            if (condition.call()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for " + what);
            }
            Thread.sleep(20);
        }
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The number of requests the stand-in received on path. */
    public static int count(BackendStub server, String path) {
        int n = 0;
        for (BackendStub.Request request : server.requests()) {
            if (request.path().equals(path)) {
                n++;
            }
        }
        return n;
    }

    /** Waits until the stand-in has received n requests on path. */
    public static void waitForRequests(BackendStub server, String path, int n) throws Exception {
        idleUntil(n + " requests to " + path, () -> count(server, path) >= n);
    }

    /** The shown TextView under view whose text contains this, or null. */
    public static TextView findText(View view, String text) {
        return findText(view, text, false);
    }

    /** The shown TextView under view whose text is exactly this, or null. */
    public static TextView findExactText(View view, String text) {
        return findText(view, text, true);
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

    private static TextView waitForText(View root, String text, boolean exact) throws Exception {
        idleUntil("text " + text, () -> findText(root, text, exact) != null);
        return findText(root, text, exact);
    }

    /** Waits for a shown text containing this on the activity's screen and gives it. */
    public static TextView waitForText(Activity activity, String text) throws Exception {
        return waitForText(activity.getWindow().getDecorView(), text, false);
    }

    /** Waits for a shown text that is exactly this on the activity's screen and gives it. */
    public static TextView waitForExactText(Activity activity, String text) throws Exception {
        return waitForExactText(activity.getWindow().getDecorView(), text);
    }

    /** Waits for a shown text under root that is exactly this and gives it. */
    public static TextView waitForExactText(View root, String text) throws Exception {
        return waitForText(root, text, true);
    }

    /** Presses the button with exactly this text in the dialog shown last. */
    public static void pressDialogButton(String text) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull("no dialog", dialog);
        TextView button = findExactText(dialog.getWindow().getDecorView(), text);
        assertNotNull("no button " + text, button);
        button.performClick();
    }

    /** Builds and sets up the screen cls from the intent. */
    public static <T extends Activity> T open(Class<T> cls, Intent intent) {
        intent.setClass(RuntimeEnvironment.getApplication(), cls);
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    /** The next screen the app started (its intent), or null. */
    public static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** Waits until the app has started a screen. */
    public static void idleUntilStarted() throws Exception {
        idleUntil("a started screen",
                () -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
    }

    /** Builds the screen the app started next, checking that it is cls. */
    public static <T extends Activity> T startedActivity(Class<T> cls) {
        Intent started = nextStarted();
        assertNotNull("no screen started", started);
        assertEquals(cls.getName(), started.getComponent().getClassName());
        return Robolectric.buildActivity(cls, started).setup().get();
    }
}
