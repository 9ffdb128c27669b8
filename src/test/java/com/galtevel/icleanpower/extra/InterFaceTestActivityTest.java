/*
 * Starts the developer test screen with a logged-in session that has no rights, taps its button,
 * and checks the recorded request and the screen's text. setUp starts the stub server and logs in,
 * and tearDown stops the stub so the next test starts clean.
 */
package com.galtevel.icleanpower.extra;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import com.galtevel.icleanpower.InterFaceTestActivity;
import com.galtevel.icleanpower.R;
import com.galtevel.icleanpower.TestApp;
import com.zhy.http.okhttp.OkHttpUtils;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import okhttp3.Dispatcher;
import stubserver.BackendStub;

/**
 * The developer test screen's button sends the household inverter parameter request to the
 * server; the screen writes out only a station status reply, so this one leaves it empty.
 */
@RunWith(RobolectricTestRunner.class)
public class InterFaceTestActivityTest {

    private BackendStub stub;

    @Before
    public void setUp() throws Exception {
        stub = TestApp.server();
        TestApp.loggedIn("");
    }

    @After
    public void tearDown() {
        stub.stop();
    }

    @Test
    public void buttonSendsTheHouseholdParameterRequest() throws Exception {
        stub.answer("/devManager/householdInvParam", "{\"result\":[]}");
        InterFaceTestActivity activity = Robolectric.buildActivity(InterFaceTestActivity.class).setup().get();
        activity.findViewById(R.id.bt1).performClick();
        final Dispatcher dispatcher = OkHttpUtils.getInstance().getOkHttpClient().dispatcher();
        // A request is recorded before its response is handled, so the test also waits until
        // OkHttp has no running calls before reading tv_content.
        TestApp.idleUntil(() -> stub.lastRequest("/devManager/householdInvParam") != null
                && dispatcher.runningCallsCount() == 0);

        BackendStub.Request request = stub.lastRequest("/devManager/householdInvParam");
        assertEquals("POST", request.method());
        JSONObject body = new JSONObject(request.body());
        // The device id and the empty paramList come from the screen itself, not from the stub.
        assertEquals("-545638875533", body.getJSONArray("devIds").getString(0));
        assertEquals(0, body.getJSONObject("paramList").length());
        // The tokenId header carries the session token set up by TestApp.loggedIn.
        assertEquals("stub-token", request.header("tokenId"));
        assertEquals("", ((TextView) activity.findViewById(R.id.tv_content)).getText().toString());
    }
}
