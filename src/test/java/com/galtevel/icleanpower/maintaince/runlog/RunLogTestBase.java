package com.galtevel.icleanpower.maintaince.runlog;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galtevel.icleanpower.TestApp;

import org.junit.After;
import org.junit.Before;

import java.util.concurrent.Callable;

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

    protected int count(String path) {
        int n = 0;
        for (BackendStub.Request request : server.requests()) {
            if (request.path().equals(path)) {
                n++;
            }
        }
        return n;
    }

    protected void waitForRequests(final String path, final int n) throws Exception {
        TestApp.idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return count(path) >= n;
            }
        });
    }

    protected static void waitUntil(Callable<Boolean> condition) throws Exception {
        TestApp.idleUntil(condition);
    }

    /** The shown TextView under view whose text is exactly this, or null. */
    protected static TextView findText(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString()) && view.isShown()) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                TextView found = findText(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    protected static TextView waitForText(final View root, final String text) throws Exception {
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return findText(root, text) != null;
            }
        });
        return findText(root, text);
    }

    protected static View content(Dialog dialog) {
        return dialog.getWindow().getDecorView();
    }
}
