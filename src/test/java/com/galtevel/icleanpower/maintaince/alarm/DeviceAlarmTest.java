/*
 * Robolectric tests drive the device-alarm sub-tab of the Maintain tab against a local backend
 * that answers each registered path with fixed JSON. Each test checks the request bodies the
 * screen sends and what it then shows. Most tests start from openDeviceAlarms, so the first
 * queryAlarm request is already answered and drawn. Later steps count requests to that path to
 * tell a reload apart from the first load. The saved-filter tests go from MonitorActivityNew to
 * CustomFillterActivity and DevAlarmFillterActivity, building each screen by hand from the intent
 * the previous one recorded. They share FillterMsgDao rows keyed by user "1" and type
 * "NewDeviceWarnFragment".
 */
package com.galtevel.icleanpower.maintaince.alarm;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.galtevel.icleanpower.R;
import com.galtevel.icleanpower.bean.FillterMsg;
import com.galtevel.icleanpower.database.FillterMsgDao;
import com.galtevel.icleanpower.view.maintaince.main.CustomFillterActivity;
import com.galtevel.icleanpower.view.maintaince.main.DevAlarmFillterActivity;
import com.galtevel.icleanpower.view.maintaince.main.RepairsActivity;
import com.galtevel.icleanpower.view.maintaince.monitor.MonitorActivityNew;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import static com.galtevel.icleanpower.TestApp.count;
import static com.galtevel.icleanpower.TestApp.findExactText;
import static com.galtevel.icleanpower.TestApp.idle;
import static com.galtevel.icleanpower.TestApp.idleUntil;
import static com.galtevel.icleanpower.TestApp.waitForExactText;
import static com.galtevel.icleanpower.TestApp.waitForRequests;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Maintain tab, device alarms (rb2): the header counts, the list, the filter panel,
 * confirm, clear, cause and repair suggestion, saved filters.
 */
@RunWith(RobolectricTestRunner.class)
public class DeviceAlarmTest extends MaintainTabTestBase {

    /**
     * One page holding two rows with different levId and statusId values. Row id 11, "Grid loss",
     * is the one the action tests act on, so their request bodies must carry "11".
     */
    private static final String ALARMS = "{\"total\":2,\"pageNo\":1,\"pageSize\":20,\"pageCount\":1,\"list\":["
            + "{\"id\":11,\"alarmName\":\"Grid loss\",\"stationName\":\"Plant A\",\"devName\":\"INV-1\",\"levId\":1,\"statusId\":1,\"raiseDate\":1700000000000},"
            + "{\"id\":12,\"alarmName\":\"Fan fault\",\"stationName\":\"Plant B\",\"devName\":\"INV-2\",\"levId\":3,\"statusId\":2,\"raiseDate\":1700000000000}]}";

    /**
     * The answer is registered before the tab opens because the tab asks for the list while it is
     * being set up. Waiting for "Grid loss" makes sure the first page has been drawn, so exactly
     * one queryAlarm request has been counted when a test begins.
     */
    private MonitorActivityNew openDeviceAlarms() throws Exception {
        server.answer("/devAlarm/queryAlarm", ALARMS);
        MonitorActivityNew activity = openMaintainTab("app_equipmentAlarm");
        waitForExactText(activity, "Grid loss");
        return activity;
    }

    /**
     * Each sub-tab's header takes its numbers from a different count request: rb1 from
     * countStationStatus, rb2 from getUserLevMap and rb3 from countRealTimeAlarm.
     */
    @Test
    public void headerShowsTheCountsOfTheServer() throws Exception {
        server.answer("/station/countStationStatus", "{\"health\":5,\"trouble\":2,\"disconnected\":1}");
        server.answer("/devAlarm/getUserLevMap", "{\"cirticalActiveAlarmNum\":3,\"majorActiveAlarmNum\":4,"
                + "\"minorActiveAlarmNum\":6,\"promptActiveAlarmNum\":8}");
        server.answer("/realTimeAlarm/countRealTimeAlarm", "{\"serious\":9,\"major\":10,\"minor\":11,\"prompt\":12}");
        // All three rights are granted so that all three sub-tabs, and their count requests,
        // exist.
        MonitorActivityNew activity = openMaintainTab("app_plantState,app_equipmentAlarm,app_diagnosisWarning");
        // The test waits for all three count requests before any header is read, so each user id
        // check reads a request that has already been sent.
        waitForRequests(server, "/devAlarm/getUserLevMap", 1);
        waitForRequests(server, "/realTimeAlarm/countRealTimeAlarm", 1);
        waitForRequests(server, "/station/countStationStatus", 1);
        assertEquals("1", new JSONObject(server.lastRequest("/devAlarm/getUserLevMap").body()).getString("userId"));
        assertEquals("1", new JSONObject(server.lastRequest("/station/countStationStatus").body()).getString("userId"));

        String items = activity.getString(R.string.items);
        // The expected text is the serious label, a full-width colon, the critical count 3 and the
        // items unit, so "：3" comes from cirticalActiveAlarmNum.
        waitForHeader(activity, R.id.rb2, activity.getString(R.string.serious) + "：3" + items);
        // text4 holds the fourth level of the same map, the prompt count of 8.
        assertEquals(activity.getString(R.string.suggestive) + "：8" + items,
                ((TextView) activity.findViewById(R.id.text4)).getText().toString());
        // rb3 takes its first count from countRealTimeAlarm's serious value, 9, not from the
        // device map.
        waitForHeader(activity, R.id.rb3, activity.getString(R.string.serious) + "：9" + items);
        // The plant-status header uses the health count, 5, with the pieces unit instead of items.
        waitForHeader(activity, R.id.rb1, activity.getString(R.string.health) + "：5" + activity.getString(R.string.pieces));
    }

    /**
     * Chooses the sub-tab (the header is filled then) until its first count reads as expected.
     */
    private void waitForHeader(final MonitorActivityNew activity, int radioId, final String expected) throws Exception {
        // Each attempt clears the radio and clicks it again, so the sub-tab is chosen anew and its
        // header is filled again. Clicking a RadioButton that is already checked does not uncheck
        // it, so without the clear no new selection would happen. idleUntil keeps retrying until
        // text1 equals the expected string.
        final RadioButton radio = (RadioButton) activity.findViewById(radioId);
        final TextView text1 = (TextView) activity.findViewById(R.id.text1);
        idleUntil(expected, () -> {
            radio.setChecked(false);
            radio.performClick();
            return expected.equals(text1.getText().toString());
        });
    }

    @Test
    public void listShowsTheAlarmsOfTheServer() throws Exception {
        // The first request asks for page "1" for user "1".
        MonitorActivityNew activity = openDeviceAlarms();
        JSONObject body = new JSONObject(server.lastRequest("/devAlarm/queryAlarm").body());
        assertEquals("1", body.getString("userId"));
        assertEquals("1", body.getString("page"));
        assertNotNull(waitForExactText(activity, "Plant B"));
        // This waits for the serious level label to appear in the list.
        assertNotNull(waitForExactText(activity, activity.getString(R.string.serious)));
    }

    @Test
    public void filterPanelAsksForTheChosenAlarms() throws Exception {
        MonitorActivityNew activity = openDeviceAlarms();
        // Child 3 of the panel's llContainer is the alarm-name input, as the alarmName key in the
        // request shows. filterInput opens the panel first.
        EditText alarmName = filterInput(activity, 3);
        assertTrue(activity.findViewById(R.id.fl_fillter).isShown());
        alarmName.setText("Grid");
        // confirmFilter waits for the second queryAlarm request and returns its body.
        JSONObject body = confirmFilter(activity, "/devAlarm/queryAlarm");
        assertEquals("Grid", body.getString("alarmName"));
        // the panel opens on status "activation" (1) and every other choice on "all"
        assertEquals("1", body.getString("alarmStatus"));
        // A choice left on "all" is left out of the body; it is not sent as a value.
        assertFalse(body.has("alarmLevel"));
        // Confirming closes the panel again.
        assertFalse(activity.findViewById(R.id.fl_fillter).isShown());
    }

    @Test
    public void confirmOnARowConfirmsThatAlarm() throws Exception {
        MonitorActivityNew activity = openDeviceAlarms();
        // The action answers "null"; the reload afterwards shows that the screen takes this answer
        // as success.
        server.answer("/devAlarm/confirmAlarms", "null");
        rowOf(waitForExactText(activity, "Grid loss")).findViewById(R.id.tv_confirm).performClick();
        waitForRequests(server, "/devAlarm/confirmAlarms", 1);
        // The ids are sent as one string inside the object, not as an array.
        assertEquals("{\"ids\":\"11\"}", server.lastRequest("/devAlarm/confirmAlarms").body());
        // the list is asked for again after the server's answer
        waitForRequests(server, "/devAlarm/queryAlarm", 2);
    }

    @Test
    public void operatingClearsTheChosenAlarms() throws Exception {
        MonitorActivityNew activity = openDeviceAlarms();
        server.answer("/devAlarm/clearAlarms", "null");
        // operate enters operating mode, chooses the "Grid loss" row and presses the clear label,
        // then waits for one clearAlarms request.
        operate(activity, "Grid loss", R.string.maint_alarm_clear, "/devAlarm/clearAlarms");
        assertEquals("{\"ids\":\"11\"}", server.lastRequest("/devAlarm/clearAlarms").body());
    }

    @Test
    public void clearWithNoAnswerKeepsTheList() throws Exception {
        // No answer is registered for clearAlarms here, so the backend gives no data for that
        // request.
        MonitorActivityNew activity = openDeviceAlarms();
        rowOf(waitForExactText(activity, "Grid loss")).findViewById(R.id.tv_clear).performClick();
        waitForRequests(server, "/devAlarm/clearAlarms", 1);
        // The sleep and idle let a late reply and its handling on the main looper run before the
        // requests are counted.
        Thread.sleep(200);
        idle();
        // the stand-in refuses (no data): nothing is reloaded
        assertEquals(1, count(server, "/devAlarm/queryAlarm"));
        // The row is still on screen after the failed clear.
        assertNotNull(findExactText(activity.getWindow().getDecorView(), "Grid loss"));
    }

    @Test
    public void rowOpensCauseAndRepairSuggestion() throws Exception {
        MonitorActivityNew activity = openDeviceAlarms();
        TextView name = waitForExactText(activity, "Grid loss");
        ListView list = (ListView) rowOf(name).getParent();
        // Clicking the row at its own list position opens the repair screen for that alarm.
        list.performItemClick(rowOf(name), list.getPositionForView(name), 0);
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(RepairsActivity.class.getName(), started.getComponent().getClassName());

        // The detail answer is registered before RepairsActivity is built, since the test waits
        // for the detail text right after setup.
        server.answer("/devAlarm/getAlarmDetail", "{\"alarmCause\":\"The grid is lost\",\"repairSuggestion\":\"Check the breaker\"}");
        RepairsActivity repairs = Robolectric.buildActivity(RepairsActivity.class, started).setup().get();
        waitForExactText(repairs, "Check the breaker");
        // The id sent comes from the row that was clicked, 11.
        assertEquals("11", new JSONObject(server.lastRequest("/devAlarm/getAlarmDetail").body()).getString("id"));
        assertEquals("The grid is lost", ((TextView) repairs.findViewById(R.id.alarmCause)).getText().toString());
    }

    @Test
    public void savedFilterIsAppliedToTheList() throws Exception {
        // The user id and type match the keys queryMsg uses later in this file, so
        // CustomFillterActivity lists this row for the logged-in user.
        FillterMsg saved = new FillterMsg();
        saved.setUserId("1");
        saved.setType("NewDeviceWarnFragment");
        saved.setFillterName("Plant A serious");
        saved.setStationCodes("S1");
        saved.setStationName("Plant A");
        saved.setAlarmName("");
        saved.setDevName("");
        saved.setDevType("");
        saved.setAlarmLevel("1");
        // Status "0" is not sent at all, as the missing alarmStatus key below shows, while
        // alarmLevel "1" is sent.
        saved.setAlarmStatus("0");
        saved.setAlarmType("0");
        MonitorActivityNew activity = openDeviceAlarms();
        // The row is inserted after the tab has opened but before the filter screen that reads the
        // table is built.
        new FillterMsgDao(activity).insert(saved);

        waitForExactText(activity, activity.getString(R.string.maint_custom_fillter)).performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(CustomFillterActivity.class.getName(), started.getComponent().getClassName());
        CustomFillterActivity fillters = Robolectric.buildActivity(CustomFillterActivity.class, started).setup().get();
        TextView name = waitForExactText(fillters, "Plant A serious");
        ListView list = (ListView) rowOf(name).getParent();
        // Clicking the saved row applies it to the list and closes the filter screen.
        list.performItemClick(rowOf(name), list.getPositionForView(name), 0);

        // The second list request carries the saved station code and level.
        waitForRequests(server, "/devAlarm/queryAlarm", 2);
        JSONObject body = new JSONObject(server.lastRequest("/devAlarm/queryAlarm").body());
        assertEquals("S1", body.getString("stationCodes"));
        assertEquals("1", body.getString("alarmLevel"));
        assertFalse(body.has("alarmStatus"));
        assertTrue(fillters.isFinishing());
    }

    @Test
    public void newFilterIsSavedAndApplied() throws Exception {
        MonitorActivityNew activity = openDeviceAlarms();
        waitForExactText(activity, activity.getString(R.string.maint_custom_fillter)).performClick();
        CustomFillterActivity fillters = Robolectric.buildActivity(CustomFillterActivity.class,
                shadowOf(activity).getNextStartedActivity()).setup().get();
        // tv_right on the saved-filters screen opens the new-filter form.
        fillters.findViewById(R.id.tv_right).performClick();
        Intent started = shadowOf(fillters).getNextStartedActivity();
        assertEquals(DevAlarmFillterActivity.class.getName(), started.getComponent().getClassName());
        DevAlarmFillterActivity form = Robolectric.buildActivity(DevAlarmFillterActivity.class, started).setup().get();
        ((EditText) form.findViewById(R.id.alarm_name_keys)).setText("Grid");
        // Saving opens a dialog that asks for a name, and the filter is only applied after that
        // dialog is confirmed.
        form.findViewById(R.id.save).performClick();

        // the name of the new filter is asked for
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        firstEditText(dialog).setText("Grid alarms");
        findExactText(dialog, form.getString(R.string.determine)).performClick();
        // After the name is confirmed, the list is asked for again with the form's alarm name.
        waitForRequests(server, "/devAlarm/queryAlarm", 2);
        assertEquals("Grid", new JSONObject(server.lastRequest("/devAlarm/queryAlarm").body()).getString("alarmName"));
        // Exactly one row is stored for user "1" and this type, under the name typed in the
        // dialog.
        List<FillterMsg> saved = new FillterMsgDao(activity).queryMsg("1", "NewDeviceWarnFragment");
        assertEquals(1, saved.size());
        assertEquals("Grid alarms", saved.get(0).getFillterName());
    }
}
