/*
 * Gives the login-area tests a fresh stub server and fixed local settings before each test, stops
 * the server after it, and builds the login screen on demand.
 */
package com.galtevel.icleanpower.login;

import com.galtevel.icleanpower.TestApp;
import com.galtevel.icleanpower.utils.LocalData;
import com.galtevel.icleanpower.view.login.LoginActivity;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;

import stubserver.BackendStub;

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
        // The privacy dialog and the guide are off, so the login screen opens straight to its
        // form. Tests that need them switch them on again before launchLogin.
        localData.setShowPrivacyDialog(false);
        localData.setIsShowGuide(false);
    }

    @After
    public void stopServer() {
        server.stop();
    }

    protected LoginActivity launchLogin() {
        // setup() takes the screen through create, start and resume, so its start-up requests go
        // out at once.
        return Robolectric.buildActivity(LoginActivity.class).setup().get();
    }
}
