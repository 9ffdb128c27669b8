/*
 * Opens a device's history screen and checks four things: it loads the device type's signal list,
 * queries today's history for the first signal, plots the reply, and queries again when the day is
 * stepped back. Times are built from local midnight, so the expected start times match whatever
 * day the test runs on.
 */
package com.galtevel.icleanpower.devicemanagement;

import android.content.Intent;

import com.github.mikephil.charting.charts.LineChart;
import com.galtevel.icleanpower.R;
import com.galtevel.icleanpower.view.devicemanagement.DeviceSingleDataHistoryActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Calendar;

import static com.galtevel.icleanpower.TestApp.idleUntil;
import static com.galtevel.icleanpower.TestApp.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * A device's history — its signals, then one signal's values over a day.
 */
@RunWith(RobolectricTestRunner.class)
public class DeviceHistoryTest extends DeviceTestBase {

    @Test
    public void drawsTheFirstSignalOfTodayThenThePreviousDay() throws Exception {
        // Local midnight today in milliseconds; the screen's first history query must start
        // exactly here.
        Calendar today = Calendar.getInstance();
        today.set(Calendar.HOUR_OF_DAY, 0);
        today.set(Calendar.MINUTE, 0);
        today.set(Calendar.SECOND, 0);
        today.set(Calendar.MILLISECOND, 0);
        long midnight = today.getTimeInMillis();
        server.answer("/signalconf/queryDevUnifiedSignals", "[{\"signalCode\":\"active_power\",\"signalName\":\"Active power\",\"signalUnit\":\"kW\"},"
                + "{\"signalCode\":\"day_cap\",\"signalName\":\"Yield\",\"signalUnit\":\"kWh\"}]");
        // Two points at 9 h and 12 h after midnight, with values 3.5 and 5.0. The chart's x axis
        // is in hours of the day, so the maximum x expected below is 12 and the maximum y is 5.
        server.answer("/devManager/queryDevHistoryData", "[{\"collectTime\":" + (midnight + 3600000L * 9) + ",\"signalValue\":\"3.5\"},"
                + "{\"collectTime\":" + (midnight + 3600000L * 12) + ",\"signalValue\":\"5.0\"}]");
        Intent intent = new Intent();
        intent.putExtra("devId", "11");
        intent.putExtra("devTypeId", "1");
        final DeviceSingleDataHistoryActivity activity = open(DeviceSingleDataHistoryActivity.class, intent);

        final LineChart chart = (LineChart) activity.findViewById(R.id.history_line_chart);
        idleUntil("the chart data", () -> chart.getData() != null);
        assertEquals("1", new JSONObject(body("/signalconf/queryDevUnifiedSignals")).getString("devTypeId"));
        JSONObject query = new JSONObject(body("/devManager/queryDevHistoryData"));
        // active_power is the first signal in the list reply, so it is the one queried by default.
        assertEquals("active_power", query.getString("signalCode"));
        assertEquals(String.valueOf(midnight), query.getString("startTime"));
        assertEquals(2, chart.getData().getEntryCount());
        assertEquals(12f, chart.getData().getXMax(), 0.001f);
        assertEquals(5f, chart.getData().getYMax(), 0.001f);

        // Stepping back one day must move startTime by 24 × 3600000 = 86400000 ms. The last body
        // is re-read until it shows that value, and a parse failure counts as not yet.
        activity.findViewById(R.id.iv_date_before).performClick();
        idleUntil("the previous day's query", () -> {
            try {
                return new JSONObject(body("/devManager/queryDevHistoryData")).getString("startTime")
                        .equals(String.valueOf(midnight - 24 * 3600000L));
            } catch (Exception e) {
                return false;
            }
        });
        // There are at least three requests: the signal list, today's history and the previous
        // day's history.
        assertTrue(server.requests().size() >= 3);
    }
}
