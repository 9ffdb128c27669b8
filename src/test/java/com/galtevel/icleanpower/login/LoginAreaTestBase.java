package com.galtevel.icleanpower.login;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;

import com.galtevel.icleanpower.TestApp;
import com.galtevel.icleanpower.utils.LocalData;
import com.galtevel.icleanpower.view.login.LoginActivity;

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
 * The login screen's secondary screens against the backend stand-in (TestApp.server(): protocol
 * http://, ip 127.0.0.1:port), started from the launcher, LoginActivity.
 */
public abstract class LoginAreaTestBase {

    protected BackendStub server;

    @Before
    public void startServer() throws Exception {
        server = TestApp.server();
        LocalData localData = LocalData.getInstance();
        localData.setProtol(1);
        localData.setUserMode("release");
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
        assertNotNull("no screen started", intent);
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    /** Waits until a screen has been started. */
    protected static void idleUntilStarted() throws Exception {
        TestApp.idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null;
            }
        });
    }
}
