/*
 * Robolectric tests cover two sub-tabs of the Maintain tab against the local backend. The first is
 * the plant-status list with its StationFillterActivity of saved station filters. The second is
 * the diagnosis alarm list, with its filter panel, its handle action in operating mode and
 * RepairsActivity1. Each test registers fixed JSON for a path, opens the tab with the rights it
 * needs through MaintainTabTestBase, then checks the request body and the views drawn from the
 * answer. Screens started from the tab are built by hand from the intent it recorded.
 */
package com.galtevel.icleanpower.maintaince.alarm;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.galtevel.icleanpower.R;
import com.galtevel.icleanpower.view.maintaince.main.RepairsActivity1;
import com.galtevel.icleanpower.view.maintaince.main.StationFillterActivity;
import com.galtevel.icleanpower.view.maintaince.monitor.MonitorActivityNew;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static com.galtevel.icleanpower.TestApp.findExactText;
import static com.galtevel.icleanpower.TestApp.idle;
import static com.galtevel.icleanpower.TestApp.startedActivity;
import static com.galtevel.icleanpower.TestApp.waitForExactText;
import static com.galtevel.icleanpower.TestApp.waitForRequests;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * Maintain tab, plant status (rb1) with its custom filters and diagnosis alarms (rb3): the
 * list, its filter panel, handling and the repair suggestion of a row.
 */
@RunWith(RobolectricTestRunner.class)
public class DiagnosisAlarmTest extends MaintainTabTestBase {

    /**
     * A single alarm, id 21, with severityId 2 and a repairSuggestion. The suggestion is the text
     * the repair screen is expected to show.
     */
    private static final String ALARMS = "{\"total\":1,\"list\":[{\"id\":21,\"alarmName\":\"String 3 open\","
            + "\"stationName\":\"Plant C\",\"devName\":\"INV-9\",\"severityId\":2,\"alarmState\":1,"
            + "\"happenTime\":1700000000000,\"repairSuggestion\":\"Check the fuse of string 3\"}]}";

    /**
     * The list answer is registered before the tab opens, and the method returns only once the row
     * is drawn. After that, a second listRealTimeAlarm request means the list was reloaded.
     */
    private MonitorActivityNew openDiagnosisAlarms() throws Exception {
        server.answer("/realTimeAlarm/listRealTimeAlarm", ALARMS);
        MonitorActivityNew activity = openMaintainTab("app_diagnosisWarning");
        waitForExactText(activity, "String 3 open");
        return activity;
    }

    @Test
    public void plantStatusListShowsTheStations() throws Exception {
        // The plant has stationStatus "2" and a capacity of the number 500.
        server.answer("/station/stationStatusList", "{\"total\":1,\"list\":[{\"stationName\":\"Plant A\",\"stationCode\":\"S1\","
                + "\"stationStatus\":\"2\",\"capacity\":500,\"realTimePower\":120.5,\"devAlarm\":3,\"intelligentAlarm\":1}]}");
        MonitorActivityNew activity = openMaintainTab("app_plantState,app_equipmentAlarm");
        // choosing the sub-tab loads the list
        ((RadioButton) activity.findViewById(R.id.rb2)).performClick();
        ((RadioButton) activity.findViewById(R.id.rb1)).performClick();
        TextView name = waitForExactText(activity, "Plant A");
        JSONObject body = new JSONObject(server.lastRequest("/station/stationStatusList").body());
        // The list is asked for as page "1" for user "1".
        assertEquals("1", body.getString("userId"));
        assertEquals("1", body.getString("page"));
        // Status "2" is expected to show as the breakdown label.
        assertEquals(activity.getString(R.string.breakdown),
                ((TextView) rowOf(name).findViewById(R.id.tv_station_state)).getText().toString());
        // The number 500 is shown with one decimal and the unit, "500.0kW".
        assertEquals("500.0kW", ((TextView) rowOf(name).findViewById(R.id.tv_capacity)).getText().toString());

        // the saved station filters open for the host's request code 100
        waitForExactText(activity, activity.getString(R.string.maint_custom_fillter)).performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(StationFillterActivity.class.getName(), started.getComponent().getClassName());
        StationFillterActivity fillters = Robolectric.buildActivity(StationFillterActivity.class, started).setup().get();
        // No station filter is saved yet, so the count reads "0".
        assertEquals("0", ((TextView) fillters.findViewById(R.id.fillter_num)).getText().toString());
    }

    @Test
    public void aNewPlantFilterFromTheFormShowsAsARow() throws Exception {
        // Only the plant-state right is granted here; that is enough for the custom-filter entry
        // to appear.
        MonitorActivityNew activity = openMaintainTab("app_plantState");
        waitForExactText(activity, activity.getString(R.string.maint_custom_fillter)).performClick();
        StationFillterActivity fillters = startedActivity(StationFillterActivity.class);
        // tv_right shows the form inside the same screen, and idle lets it finish before its
        // fields are used.
        fillters.findViewById(R.id.tv_right).performClick();
        idle();
        ((EditText) fillters.findViewById(R.id.device_name_keys)).setText("INV");
        // Save opens a dialog that asks for the new filter's name.
        fillters.findViewById(R.id.save).performClick();
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        firstEditText(dialog).setText("Inverters");
        findExactText(dialog, fillters.getString(R.string.determine)).performClick();
        // After the name is confirmed, the filter shows as a row, the count reads "1" and the
        // form's save view is no longer in the screen.
        assertNotNull(waitForExactText(fillters, "Inverters"));
        assertEquals("1", ((TextView) fillters.findViewById(R.id.fillter_num)).getText().toString());
        assertNull(fillters.findViewById(R.id.save));
    }

    @Test
    public void listShowsTheDiagnosisAlarms() throws Exception {
        MonitorActivityNew activity = openDiagnosisAlarms();
        JSONObject body = new JSONObject(server.lastRequest("/realTimeAlarm/listRealTimeAlarm").body());
        assertEquals("1", body.getString("page"));
        assertNotNull(waitForExactText(activity, "Plant C"));
        // The row with severityId 2 is expected to show the important label.
        assertNotNull(waitForExactText(activity, activity.getString(R.string.important)));
    }

    @Test
    public void anAlarmWithAMillisecondCreateDateIsListed() throws Exception {
        // The same row gets a numeric createDate in milliseconds, put right after its id; the
        // alarm must still be listed.
        server.answer("/realTimeAlarm/listRealTimeAlarm", ALARMS.replace("\"id\":21,", "\"id\":21,\"createDate\":1700000000000,"));
        MonitorActivityNew activity = openMaintainTab("app_diagnosisWarning");
        assertNotNull(waitForExactText(activity, "String 3 open"));
    }

    @Test
    public void filterPanelAsksForTheChosenAlarms() throws Exception {
        MonitorActivityNew activity = openDiagnosisAlarms();
        // Child 1 of the panel is the device-name input, as the devName key in the request shows.
        filterInput(activity, 1).setText("INV-9");
        JSONObject body = confirmFilter(activity, "/realTimeAlarm/listRealTimeAlarm");
        assertEquals("INV-9", body.getString("devName"));
        // As in the device list, the status starts on "1" and a type left on "all" is not sent.
        assertEquals("1", body.getString("alarmStatus"));
        assertFalse(body.has("devType"));
        assertFalse(activity.findViewById(R.id.fl_fillter).isShown());
    }

    @Test
    public void operatingHandlesTheChosenAlarms() throws Exception {
        MonitorActivityNew activity = openDiagnosisAlarms();
        server.answer("/realTimeAlarm/handleAlarm", "null");
        operate(activity, "String 3 open", R.string.maint_alarm_handle, "/realTimeAlarm/handleAlarm");
        // The handled id goes in the ids key as the string "21".
        assertEquals("21", new JSONObject(server.lastRequest("/realTimeAlarm/handleAlarm").body()).getString("ids"));
        // A successful handle asks for the list again.
        waitForRequests(server, "/realTimeAlarm/listRealTimeAlarm", 2);
    }

    @Test
    public void handleWithNothingChosenSendsNothing() throws Exception {
        MonitorActivityNew activity = openDiagnosisAlarms();
        // This enters operating mode and presses handle without choosing any row.
        activity.findViewById(R.id.iv_right_img_custom1).performClick();
        idle();
        waitForExactText(activity, activity.getString(R.string.maint_alarm_handle)).performClick();
        // The sleep and idle give a request time to be sent. There is still none at the end, so an
        // empty choice sends nothing.
        Thread.sleep(200);
        idle();
        assertEquals(null, server.lastRequest("/realTimeAlarm/handleAlarm"));
    }

    @Test
    public void rowShowsItsRepairSuggestion() throws Exception {
        MonitorActivityNew activity = openDiagnosisAlarms();
        TextView name = waitForExactText(activity, "String 3 open");
        ListView list = (ListView) rowOf(name).getParent();
        list.performItemClick(rowOf(name), list.getPositionForView(name), 0);
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(RepairsActivity1.class.getName(), started.getComponent().getClassName());
        // The expected suggestion is the row's own repairSuggestion field; the test registers no
        // detail answer for this screen.
        RepairsActivity1 repairs = Robolectric.buildActivity(RepairsActivity1.class, started).setup().get();
        assertEquals("Check the fuse of string 3", ((TextView) repairs.findViewById(R.id.repairSuggestion)).getText().toString());
    }
}
