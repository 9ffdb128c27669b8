package com.galtevel.icleanpower.login;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.galtevel.icleanpower.utils.LocalData;
import com.galtevel.icleanpower.view.login.LoginActivity;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.Callable;

import stubserver.BackendStub;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The login screen's secondary screens against the backend stand-in: the server address points at
 * a BackendStub on 127.0.0.1 (settings "iCleanPower": protocol http://, ip 127.0.0.1:port).
 */
public abstract class LoginAreaTestBase {

    protected BackendStub server;

    @Before
    public void startServer() throws Exception {
        server = new BackendStub().start();
        LocalData localData = LocalData.getInstance();
        localData.setProtol(1);
        localData.setProtocol("http://");
        localData.setIp("127.0.0.1:" + server.port());
        localData.setShowPrivacyDialog(false);
        localData.setIsShowGuide(false);
        // the login screen asks for these on start; granted, it starts no permission request
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.READ_PHONE_STATE, Manifest.permission.CAMERA);
    }

    @After
    public void stopServer() {
        server.stop();
    }

    protected LoginActivity launchLogin() {
        return Robolectric.buildActivity(LoginActivity.class).setup().get();
    }

    /** Builds the screen that was started last, from its intent. */
    protected <T extends Activity> T next(Class<T> cls) {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertTrue("no screen started", intent != null);
        assertTrue("started " + intent.getComponent(), cls.getName().equals(intent.getComponent().getClassName()));
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    /** Runs the main looper until the condition holds (replies arrive on okhttp's threads). */
    protected static void waitUntil(Callable<Boolean> condition, long millis) throws Exception {
        long end = System.currentTimeMillis() + millis;
        while (!condition.call() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue("timed out", condition.call());
    }

    protected void waitForRequest(final String path) throws Exception {
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return server.lastRequest(path) != null;
            }
        }, 5000);
    }
}
