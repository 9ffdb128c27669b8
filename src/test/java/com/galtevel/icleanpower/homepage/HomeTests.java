package com.galtevel.icleanpower.homepage;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.galtevel.icleanpower.utils.LocalData;

import java.util.concurrent.Callable;

import stubserver.BackendStub;

/**
 * Shared steps of the home/station tests: a logged-in user whose server is a BackendStub on this
 * machine, and waiting for the replies that okhttp posts to the main looper.
 */
final class HomeTests {

    private HomeTests() {
    }

    /**
     * Starts a stub and points the app at it, logged in as user 7 with the given rights.
     */
    static BackendStub login(String rights) throws Exception {
        BackendStub stub = new BackendStub().start();
        LocalData localData = LocalData.getInstance();
        localData.setProtocol("http://");
        localData.setIp("127.0.0.1:" + stub.port());
        localData.setUserId(7);
        localData.setUserMode("release");
        localData.setRightString(rights);
        return stub;
    }

    /**
     * Runs the main looper until done holds (at most 10 s).
     */
    static void waitFor(Callable<Boolean> done) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        shadowOf(Looper.getMainLooper()).idle();
        while (!done.call()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /**
     * Runs the main looper until the stub got count requests to path.
     */
    static void waitForRequests(final BackendStub stub, final String path, final int count) throws Exception {
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                int n = 0;
                for (BackendStub.Request request : stub.requests()) {
                    if (request.path().equals(path)) {
                        n++;
                    }
                }
                return n >= count;
            }
        });
    }
}
