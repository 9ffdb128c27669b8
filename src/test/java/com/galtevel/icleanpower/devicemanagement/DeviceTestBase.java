package com.galtevel.icleanpower.devicemanagement;

import com.galtevel.icleanpower.TestApp;

import org.junit.After;
import org.junit.Before;

import stubserver.BackendStub;

/**
 * The backend stand-in and a logged-in user with the device rights (TestApp); helpers to wait for
 * the server's requests (opening a screen, waiting and finding texts: TestApp).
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

    protected void waitForRequest(String path) throws Exception {
        TestApp.idleUntil("a request to " + path, () -> server.lastRequest(path) != null);
    }

    /** The body the server received last on path. */
    protected String body(String path) {
        return server.lastRequest(path).body();
    }
}
