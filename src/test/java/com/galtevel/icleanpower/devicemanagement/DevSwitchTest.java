/*
 * Opens the device replacement screen for device 31 and checks the detail query and the old ESN on
 * screen. It then tries the replacement twice: first with the old ESN, which must be refused
 * without a request, then with a new one, which must be sent and must close the screen.
 */
package com.galtevel.icleanpower.devicemanagement;

import android.content.Intent;
import android.widget.EditText;

import com.galtevel.icleanpower.R;
import com.galtevel.icleanpower.view.devicemanagement.DevSwitchActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static com.galtevel.icleanpower.TestApp.idleUntil;
import static com.galtevel.icleanpower.TestApp.open;
import static com.galtevel.icleanpower.TestApp.waitForText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * Replacing a household inverter by one with a new SN.
 */
@RunWith(RobolectricTestRunner.class)
public class DevSwitchTest extends DeviceTestBase {

    @Test
    public void sendsTheNewEsnAndCloses() throws Exception {
        server.answer("/devManager/queryDevChangeDetail", "{\"devName\":\"Home-1\",\"devESN\":\"OLD1\"}");
        server.answer("/devManager/devChange", "{\"result\":true}");
        Intent intent = new Intent();
        intent.putExtra("devId", "31");
        final DevSwitchActivity activity = open(DevSwitchActivity.class, intent);
        waitForText(activity, "OLD1");
        // The detail request carries devId in the query string, not in a JSON body.
        assertEquals("devId=31", server.lastRequest("/devManager/queryDevChangeDetail").query());

        EditText newEsn = (EditText) activity.findViewById(R.id.et_new_esn);
        newEsn.setText("OLD1");
        activity.findViewById(R.id.btn_dev_switch).performClick();
        assertEquals(activity.getString(R.string.new_esn_same_as_old), ShadowToast.getTextOfLatestToast());
        // Checked right after the click with no idling, so the same-ESN case must be refused
        // before any request is made.
        assertNull(server.lastRequest("/devManager/devChange"));

        newEsn.setText("NEW2");
        activity.findViewById(R.id.btn_dev_switch).performClick();
        // The reply's result true is expected to finish the activity, and the wait ends when
        // isFinishing turns true.
        idleUntil("the screen to close", () -> activity.isFinishing());
        JSONObject sent = new JSONObject(body("/devManager/devChange"));
        assertEquals("31", sent.getString("devId"));
        assertEquals("NEW2", sent.getString("newEsnCode"));
        assertTrue(activity.isFinishing());
    }
}
