package com.galtevel.icleanpower.report;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.galtevel.icleanpower.TestApp;
import com.galtevel.icleanpower.utils.LocalData;
import com.galtevel.icleanpower.view.personmanagement.MyStationPickerActivity;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;

import stubserver.BackendStub;

/**
 * Shared set-up of the report tests: the backend stand-in, a logged-in user (id 1) and reading the
 * report tables the way their adapters draw them.
 */
abstract class ReportTestSupport {

    protected BackendStub stub;

    @Before
    public void startBackend() throws Exception {
        stub = TestApp.server();
        TestApp.loggedIn("");
        LocalData.getInstance().setWebBuildCode("5");
    }

    @After
    public void stopBackend() {
        stub.stop();
        MyStationPickerActivity.root = null;
    }

    protected static void rights(String rights) {
        LocalData.getInstance().setRightString(rights);
    }

    protected JSONObject body(String path) throws Exception {
        return new JSONObject(stub.lastRequest(path).body());
    }

    /** The text of a view of row position of a list, as its adapter draws it. */
    protected static String cell(ListView list, int position, int id) {
        View row = list.getAdapter().getView(position, null, list);
        return ((TextView) row.findViewById(id)).getText().toString();
    }
}
