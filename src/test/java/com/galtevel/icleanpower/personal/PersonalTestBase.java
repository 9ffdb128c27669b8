package com.galtevel.icleanpower.personal;

import com.galtevel.icleanpower.TestApp;
import com.galtevel.icleanpower.net.NetRequest;
import com.galtevel.icleanpower.utils.LocalData;

import org.junit.After;
import org.junit.Before;

import stubserver.BackendStub;

/**
 * Backend stand-in on 127.0.0.1 and a signed-in user 7 ("lilei") pointed at it; helpers to wait for
 * requests and press a dialog button (opening a screen, waiting and finding texts: TestApp).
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
        TestApp.stopAfterLastReplies(server);
    }

    protected String base() {
        return "http://127.0.0.1:" + server.port();
    }

    /** Waits for a request to path and gives the body the server received. */
    protected String body(String path) throws Exception {
        TestApp.idleUntil("a request to " + path, () -> server.lastRequest(path) != null);
        return server.lastRequest(path).body();
    }
}
