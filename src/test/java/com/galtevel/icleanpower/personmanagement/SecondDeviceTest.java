/*
 * Checks the screen that lists the devices under one logger ESN. It sends the esn extra to the
 * station service and lists the sub-devices from the reply. On confirm it finishes with result
 * code 2 and a sure flag. A refused reply shows the server's message and leaves the confirm button
 * gone.
 */
package com.galtevel.icleanpower.personmanagement;

import android.content.Intent;
import android.view.View;

import com.galtevel.icleanpower.R;
import com.galtevel.icleanpower.TestApp;
import com.galtevel.icleanpower.TestApplication;
import com.galtevel.icleanpower.paycenter.PayTestBase;
import com.galtevel.icleanpower.view.personal.SecondDeviceActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import static com.galtevel.icleanpower.TestApp.open;
import static com.galtevel.icleanpower.TestApp.waitForText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The devices the platform has below a data logger (the personal copy of the screen, which
 * nothing in the app starts; it is opened the way the logger screens open theirs).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestApplication.class)
public class SecondDeviceTest extends PayTestBase {

    @Test
    public void listsTheDevicesAndConfirms() throws Exception {
        server.answer("/station/getDevByEsn", "{\"subDevList\":[{\"esnCode\":\"INV-1\",\"busiName\":\"Inverter 1\"},"
                + "{\"esnCode\":\"INV-2\",\"busiName\":\"Inverter 2\"}]}");
        // The esn extra is the screen's only input, and it is sent as esn in the request.
        SecondDeviceActivity activity = open(SecondDeviceActivity.class, new Intent().putExtra("esn", "LOG-9"));
        assertTrue(body("/station/getDevByEsn").contains("\"esn\":\"LOG-9\""));
        waitForText(activity, "Inverter 2");

        activity.findViewById(R.id.bt_device_sure).performClick();
        ShadowActivity shadow = shadowOf(activity);
        assertTrue(activity.isFinishing());
        // Confirm returns result code 2 rather than RESULT_OK, with the sure extra set to true.
        assertEquals(2, shadow.getResultCode());
        assertTrue(shadow.getResultIntent().getBooleanExtra("sure", false));
    }

    @Test
    public void showsTheServersRefusal() throws Exception {
        // The whole reply is given raw, with success false, so the toast must show its message
        // field.
        server.answerRaw("/station/getDevByEsn", "{\"success\":false,\"failCode\":1,\"message\":\"unknown esn\",\"data\":null}");
        SecondDeviceActivity activity = open(SecondDeviceActivity.class, new Intent().putExtra("esn", "LOG-0"));
        body("/station/getDevByEsn");
        TestApp.idleUntil(() -> "unknown esn".equals(ShadowToast.getTextOfLatestToast()));
        // With the request refused, the confirm button must be GONE.
        assertEquals(View.GONE, activity.findViewById(R.id.bt_device_sure).getVisibility());
    }
}
