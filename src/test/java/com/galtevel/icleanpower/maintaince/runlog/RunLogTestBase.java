package com.galtevel.icleanpower.maintaince.runlog;

import android.app.Dialog;
import android.view.View;

import com.galtevel.icleanpower.TestApp;

import org.junit.After;
import org.junit.Before;

import stubserver.BackendStub;

/**
 * The backend stand-in and a logged-in user with the run-log right, for the run-log tests.
 */
public abstract class RunLogTestBase {

    protected BackendStub server;

    @Before
    public void startServer() throws Exception {
        server = TestApp.server();
        TestApp.loggedIn("app_runningLog");
    }

    @After
    public void stopServer() {
        server.stop();
    }

    protected static View content(Dialog dialog) {
        return dialog.getWindow().getDecorView();
    }
}
