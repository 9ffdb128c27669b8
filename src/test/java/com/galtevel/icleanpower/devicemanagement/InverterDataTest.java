/*
 * Opens the cascaded string inverter data screen against stubbed signal and alarm answers and
 * checks what it shows and sends. openInverter registers both answers and starts
 * CasInvDataActivity with the device's id, type, ESN and the isMainCascaded flag, and each test
 * waits on the screen before acting. One test checks the alarm list, the alarm count, the day
 * energy and the jump to the device info screen. The other checks the refresh request built from
 * the ESN.
 */
package com.galtevel.icleanpower.devicemanagement;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.galtevel.icleanpower.R;
import com.galtevel.icleanpower.view.devicemanagement.CasInvDataActivity;
import com.galtevel.icleanpower.view.devicemanagement.DevInfoActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.galtevel.icleanpower.TestApp.idleUntil;
import static com.galtevel.icleanpower.TestApp.open;
import static com.galtevel.icleanpower.TestApp.waitForText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A string inverter's live data and its open alarms; refreshing the inverter.
 */
@RunWith(RobolectricTestRunner.class)
public class InverterDataTest extends DeviceTestBase {

    private CasInvDataActivity openInverter() throws Exception {
        // day_cap carries the 12.5 kWh that the screen shows as "12.50"; pv1_u and pv1_i give one
        // string's voltage and current.
        server.answer("/devManager/getSignalData", "{\"devRuningStatus\":\"CONNECTED\",\"switchStatus\":\"START\","
                + "\"day_cap\":{\"signalName\":\"day\",\"signalValue\":12.5,\"signalUnit\":\"kWh\"},"
                + "\"pv1_u\":{\"signalValue\":610.2,\"signalFlag\":\"1\"},\"pv1_i\":{\"signalValue\":8.1,\"signalFlag\":\"1\"}}");
        // Two alarms, with statusId 1 and 6; the tests expect only the first to be listed and
        // counted.
        server.answer("/devAlarm/queryDevAlarm", "{\"total\":2,\"list\":["
                + "{\"alarmName\":\"Grid loss\",\"causeId\":3,\"levId\":1,\"raiseDate\":1700000000000,\"statusId\":1,\"timeZone\":8},"
                + "{\"alarmName\":\"Old fault\",\"causeId\":4,\"levId\":2,\"raiseDate\":1600000000000,\"statusId\":6,\"timeZone\":8}]}");
        Intent intent = new Intent();
        intent.putExtra("devId", "11");
        intent.putExtra("devTypeId", "1");
        intent.putExtra("devEsn", "X1");
        intent.putExtra("isMainCascaded", true);
        return open(CasInvDataActivity.class, intent);
    }

    @Test
    public void showsLiveDataAndOnlyOpenAlarms() throws Exception {
        final CasInvDataActivity activity = openInverter();
        final ListView alarms = (ListView) activity.findViewById(R.id.devsingledata_listView);
        // The adapter count includes header rows, so they are subtracted to count alarm rows
        // alone.
        idleUntil("one open alarm", () -> alarms.getAdapter().getCount() - alarms.getHeaderViewsCount() == 1);
        assertTrue(alarmName(activity, alarms).startsWith("Grid loss"));
        assertEquals("11", new JSONObject(body("/devManager/getSignalData")).getString("devId"));
        JSONObject alarmQuery = new JSONObject(body("/devAlarm/queryDevAlarm"));
        // The alarm query asks for up to 1000 alarms in a single page.
        assertEquals("1000", alarmQuery.getString("pageSize"));
        assertEquals("1", ((TextView) activity.findViewById(R.id.tv_alarm_num)).getText().toString());
        waitForText(activity, "12.50");

        // Tapping the title starts DevInfoActivity and passes on the ESN given at open.
        activity.findViewById(R.id.ll_cas_title).performClick();
        Intent info = shadowOf(activity).getNextStartedActivity();
        assertEquals(DevInfoActivity.class.getName(), info.getComponent().getClassName());
        assertEquals("X1", info.getStringExtra("devEsn"));
    }

    /** The first alarm row's name, as the list's adapter draws it. */
    private static String alarmName(CasInvDataActivity activity, ListView alarms) {
        // Position getHeaderViewsCount() is the first row after any headers, and a null
        // convertView makes the adapter build a fresh row.
        android.view.View row = alarms.getAdapter().getView(alarms.getHeaderViewsCount(), null, alarms);
        return ((TextView) row.findViewById(R.id.tv_alarm_name)).getText().toString();
    }

    @Test
    public void refreshSendsTheInverterEsn() throws Exception {
        final CasInvDataActivity activity = openInverter();
        waitForText(activity, "12.50");
        // The refresh answer is a bare JSON null, and the test checks only the request and the
        // label text.
        server.answer("/dpu/refreshInverter", "null");
        activity.findViewById(R.id.iv_inv_state).performClick();
        waitForRequest("/dpu/refreshInverter");
        // esnCodes holds the ESN list as one string, "[X1]" for the single ESN X1.
        assertEquals("[X1]", new JSONObject(body("/dpu/refreshInverter")).getString("esnCodes"));
        final TextView state = (TextView) activity.findViewById(R.id.iv_inv_state_tx);
        idleUntil("the updating text", () ->
                state.getText().toString().equals(activity.getString(R.string.updating_second_device)));
        assertNotNull(state);
    }
}
