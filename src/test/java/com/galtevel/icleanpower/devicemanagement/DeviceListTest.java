/*
 * Opens the Devices tab with a type list and a two-device reply, then checks the first page
 * request and both rows. It then taps the logger row and checks which screen is started, and with
 * which extras.
 */
package com.galtevel.icleanpower.devicemanagement;

import android.content.Intent;
import android.widget.ListView;

import com.galtevel.icleanpower.R;
import com.galtevel.icleanpower.view.devicemanagement.DeviceManagementActivity;
import com.galtevel.icleanpower.view.devicemanagement.GaltevelDcActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.galtevel.icleanpower.TestApp.findText;
import static com.galtevel.icleanpower.TestApp.open;
import static com.galtevel.icleanpower.TestApp.waitForText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * The Devices tab lists the user's devices and opens a device's page by its type.
 */
@RunWith(RobolectricTestRunner.class)
public class DeviceListTest extends DeviceTestBase {

    @Test
    public void listsDevicesAndOpensTheLoggerPage() throws Exception {
        server.answer("/signalconf/getDevTypeInfo", "{\"devTypes\":[{\"id\":1,\"name\":\"inv\"},{\"id\":37,\"name\":\"dc\"}]}");
        server.answer("/devManager/listDev", "{\"total\":2,\"list\":["
                + "{\"devId\":\"11\",\"devName\":\"INV-A\",\"devEsn\":\"ESN-A\",\"devTypeId\":\"1\",\"devRuningState\":1,\"stationName\":\"Roof\"},"
                + "{\"devId\":\"12\",\"devName\":\"Logger-B\",\"devEsn\":\"CLB0001\",\"devTypeId\":\"37\",\"devRuningState\":2,\"stationName\":\"Roof\"}]}");
        DeviceManagementActivity activity = open(DeviceManagementActivity.class, new Intent());

        waitForText(activity, "Logger-B");
        // The first load must put page 1 and devTypeId "0" in the request body.
        JSONObject sent = new JSONObject(body("/devManager/listDev"));
        assertEquals("1", sent.getString("page"));
        assertEquals("0", sent.getString("devTypeId"));
        assertNotNull(findText(activity.getWindow().getDecorView(), "INV-A"));

        ListView list = (ListView) activity.findViewById(R.id.lv_device_list);
        // Position 1 is the second row, Logger-B, whose devTypeId 37 must route to
        // GaltevelDcActivity.
        list.performItemClick(list.getChildAt(1), 1, 1);
        // Robolectric records started intents instead of launching them. The routing is therefore
        // checked from the intent: its target class, plus devId and devEsn taken from the clicked
        // row.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(GaltevelDcActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("12", next.getStringExtra("devId"));
        assertEquals("CLB0001", next.getStringExtra("devEsn"));
    }
}
