package com.galtevel.icleanpower.login;

import android.Manifest;

import com.galtevel.icleanpower.TestApp;
import com.galtevel.icleanpower.utils.LocalData;
import com.galtevel.icleanpower.view.login.LoginActivity;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import stubserver.BackendStub;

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
}
