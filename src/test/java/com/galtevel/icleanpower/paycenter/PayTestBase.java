package com.galtevel.icleanpower.paycenter;

import com.galtevel.icleanpower.TestApp;
import com.galtevel.icleanpower.utils.LocalData;

import org.junit.After;
import org.junit.Before;

import stubserver.BackendStub;

/**
 * Backend stand-in (also the pay server, host_url) and a logged-in user 1; a helper to wait for a
 * request (opening the screen a click started, waiting for and finding a shown text: TestApp).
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

    /** Waits for a request to path and gives the body the server received. */
    protected String body(String path) throws Exception {
        TestApp.idleUntil(() -> server.lastRequest(path) != null);
        return server.lastRequest(path).body();
    }
}
