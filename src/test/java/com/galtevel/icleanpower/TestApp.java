package com.galtevel.icleanpower;

import android.os.Looper;

import com.galtevel.icleanpower.net.NetRequest;
import com.galtevel.icleanpower.utils.LocalData;

import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.Callable;

import stubserver.BackendStub;

import static org.robolectric.Shadows.shadowOf;

/**
 * Shared by the tests: the backend stand-in on this machine, the app pointed at it through its own
 * settings, a logged-in state, and waiting for the main looper to deliver a reply.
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

    /** Points the app's server address, update manifest and server list at the stand-in. */
    public static void pointAt(BackendStub stub) {
        LocalData.getInstance().setProtocol("http://");
        LocalData.getInstance().setIp("127.0.0.1:" + stub.port());
        // the fixed update manifest and server list addresses point here too
        RuntimeEnvironment.getApplication().getSharedPreferences("iCleanPower", 0).edit()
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
        long end = System.currentTimeMillis() + 30000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for the app");
            }
            Thread.sleep(20);
        }
    }
}
