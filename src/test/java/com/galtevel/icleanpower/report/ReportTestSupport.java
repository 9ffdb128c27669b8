package com.galtevel.icleanpower.report;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.galtevel.icleanpower.utils.LocalData;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;

import java.util.concurrent.Callable;

import stubserver.BackendStub;

/**
 * Shared set-up of the report tests: a logged-in user (id 7) whose server is the backend
 * stand-in on 127.0.0.1, and waiting for a reply to reach the screen.
 */
abstract class ReportTestSupport {

    protected BackendStub stub;

    @Before
    public void startBackend() throws Exception {
        stub = new BackendStub().start();
        LocalData data = LocalData.getInstance();
        data.setProtocol("http://");
        data.setIp("127.0.0.1:" + stub.port());
        data.setUserId(7);
        data.setUserMode("release");
        data.setWebBuildCode("5");
    }

    @After
    public void stopBackend() {
        stub.stop();
    }

    protected static void rights(String rights) {
        LocalData.getInstance().setRightString(rights);
    }

    /** Runs the main looper until the condition holds (replies are posted to it). */
    protected static void waitUntil(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 400; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            Thread.sleep(15);
        }
        fail("timed out");
    }

    protected JSONObject body(String path) throws Exception {
        return new JSONObject(stub.lastRequest(path).body());
    }

    protected boolean asked(String path) {
        return stub.lastRequest(path) != null;
    }

    /** The text of a view of row position of a list, as its adapter draws it. */
    protected static String cell(ListView list, int position, int id) {
        View row = list.getAdapter().getView(position, null, list);
        return ((TextView) row.findViewById(id)).getText().toString();
    }
}
