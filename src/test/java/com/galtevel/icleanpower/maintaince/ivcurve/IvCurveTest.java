/*
 * Tests the IV-curve flows of the Maintain tab through IvTestBase helpers: openMaintainTab, body,
 * tapRow, latestAlert and confirm. openIvTasks and openNewTask are shared setups that register
 * replies, open the task list and wait until it has loaded; tests then add the replies for the
 * next step before triggering it. Robolectric does not launch started activities, so each next
 * screen is captured with getNextStartedActivity and built by hand from that intent. Dialogs are
 * found with latestAlert and accepted with confirm, and request bodies are read only after waiting
 * for them to arrive.
 */
package com.galtevel.icleanpower.maintaince.ivcurve;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import com.galtevel.icleanpower.R;
import com.galtevel.icleanpower.TestApp;
import com.galtevel.icleanpower.view.maintaince.ivcurve.CreatIVNewTeskActivity;
import com.galtevel.icleanpower.view.maintaince.ivcurve.IVStationFaultActivity;
import com.galtevel.icleanpower.view.maintaince.ivcurve.IVTaskResultActivity;
import com.galtevel.icleanpower.view.maintaince.ivcurve.IvCurveComparedActivity;
import com.galtevel.icleanpower.view.maintaince.monitor.MonitorActivityNew;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.charts.PieChart;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static com.galtevel.icleanpower.TestApp.findExactText;
import static com.galtevel.icleanpower.TestApp.idle;
import static com.galtevel.icleanpower.TestApp.waitForExactText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Maintain tab, IV-curve diagnosis (rb0): the task list with progress, a new task,
 * stopping a task, a task's results and fault statistics and the strings' IV curves.
 */
@RunWith(RobolectricTestRunner.class)
public class IvCurveTest extends IvTestBase {

    /**
     * Task 5 is running (taskState 1) with process 10. Task 6 has taskState 2 and process 100 and
     * shows as finished.
     */
    private static final String TASKS = "{\"total\":2,\"list\":["
            + "{\"taskId\":5,\"taskName\":\"Morning scan\",\"startTime\":1700000000000,\"taskState\":1,\"process\":10},"
            + "{\"taskId\":6,\"taskName\":\"Last week\",\"startTime\":1699000000000,\"taskState\":2,\"process\":100}]}";

    private MonitorActivityNew openIvTasks() throws Exception {
        server.answer("/ivcurve/listTask", TASKS);
        // The progress poll reports 40 for task 5, which replaces the list's 10.
        server.answer("/ivcurve/getProcess", "[{\"taskId\":5,\"process\":40,\"taskState\":1}]");
        MonitorActivityNew activity = openMaintainTab("app_onlineDiagnosis,app_ivcurve");
        // rb0 selects the IV-curve sub-tab.
        activity.findViewById(R.id.rb0).performClick();
        // Seeing "40%" shows that the progress reply was applied, not just that the list loaded.
        waitForExactText(activity, "40%");
        return activity;
    }

    @Test
    public void taskListShowsTheProgressOfRunningTasks() throws Exception {
        MonitorActivityNew activity = openIvTasks();
        JSONObject list = body("/ivcurve/listTask");
        // Paging values are JSON numbers here: page 1 with 10 per page.
        assertEquals(1, list.get("page"));
        assertEquals(10, list.get("pageSize"));
        // Only the running task's id goes to getProcess. Task 6 is left out.
        assertEquals("5", body("/ivcurve/getProcess").getString("taskIds"));
        assertNotNull(waitForExactText(activity, "Last week"));
        assertNotNull(waitForExactText(activity, activity.getString(R.string.iv_task_finished)));
    }

    @Test
    public void stoppingARunningTaskReloadsTheList() throws Exception {
        MonitorActivityNew activity = openIvTasks();
        // The stop reply is registered after the list has loaded and before the tap that sends it.
        server.answer("/ivcurve/stopTask", "null");
        waitForExactText(activity, activity.getString(R.string.iv_task_stop)).performClick();
        // Stopping asks for confirmation first, so the positive button is pressed.
        confirm();
        // The body is compared as an exact string, so it must contain only taskId.
        assertEquals("{\"taskId\":5}", waitForRequest("/ivcurve/stopTask", 1).body());
        // A second listTask request shows that the list was reloaded after the stop.
        waitForRequest("/ivcurve/listTask", 2);
        assertEquals(activity.getString(R.string.iv_task_stopped), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aFailedTaskShowsWhyItFailed() throws Exception {
        // Task 8 has taskState 4. The fail-cause reply is a JSON string literal, not an object.
        server.answer("/ivcurve/listTask", "{\"total\":1,\"list\":[{\"taskId\":8,\"taskName\":\"Broken\",\"taskState\":4}]}");
        server.answer("/ivcurve/getFailCause", "\"Logger offline\"");
        MonitorActivityNew activity = openMaintainTab("app_onlineDiagnosis,app_ivcurve");
        activity.findViewById(R.id.rb0).performClick();
        // Tapping a failed task's row asks for its cause by taskId, sent as a number.
        tapRow(activity, "Broken");
        assertEquals(8, body("/ivcurve/getFailCause").get("taskId"));
        // latestAlert is null while a loading dialog is the latest one, so the test polls until an
        // alert is showing.
        TestApp.idleUntil(() -> latestAlert() != null && latestAlert().isShowing());
        assertNotNull(findExactText(latestAlert().getWindow().getDecorView(), "Logger offline"));
    }

    private CreatIVNewTeskActivity openNewTask() throws Exception {
        MonitorActivityNew activity = openIvTasks();
        // The device tree arrives flat and is linked through pid: domain 1, plant 2 under it, and
        // device ESN001 under the plant.
        server.answer("/ivcurve/listDev", "[{\"id\":\"1\",\"pid\":\"0\",\"name\":\"Msg.&topdomain\",\"sort\":\"1\",\"model\":\"DOMAIN\"},"
                + "{\"id\":\"2\",\"pid\":\"1\",\"name\":\"Plant A\",\"sort\":\"1\",\"model\":\"STATION\"},"
                + "{\"id\":\"ESN001\",\"pid\":\"2\",\"name\":\"INV-1\",\"sort\":\"1\",\"model\":\"DEVICE\"}]");
        waitForExactText(activity, activity.getString(R.string.iv_new_task)).performClick();
        // Captures the intent the "new task" tap started and builds the create screen from it.
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(CreatIVNewTeskActivity.class.getName(), started.getComponent().getClassName());
        CreatIVNewTeskActivity create = Robolectric.buildActivity(CreatIVNewTeskActivity.class, started).setup().get();
        final RecyclerView tree = create.findViewById(R.id.rv_ivcurve);
        // Waits for the adapter and at least one row before tapping the first row's checkbox.
        TestApp.idleUntil(() -> tree.getAdapter() != null && tree.getChildCount() > 0);
        // ticking the top domain ticks every device under it
        ((CheckBox) tree.getChildAt(0).findViewById(R.id.id_treenode_checkbox)).performClick();
        idle();
        // The test waits for the text "1" to appear before going on.
        assertNotNull(waitForExactText(create, "1"));
        ((EditText) create.findViewById(R.id.et_tesk_name)).setText("Spring scan");
        return create;
    }

    @Test
    public void newTaskChecksTheDevicesThenCreatesTheTask() throws Exception {
        CreatIVNewTeskActivity create = openNewTask();
        // checkDev answers true, so createTask is expected without any prompt.
        server.answer("/ivcurve/checkDev", "true");
        server.answer("/ivcurve/createTask", "null");
        create.findViewById(R.id.button_start_diagosis).performClick();
        // esnCodes comes from the device id ticked in the tree.
        assertEquals("ESN001", body("/ivcurve/checkDev").getString("esnCodes"));
        JSONObject task = body("/ivcurve/createTask");
        assertEquals("ESN001", task.getString("esnCodes"));
        assertEquals("Spring scan", task.getString("taskName"));
        // With no options changed, the task goes out with cleanStyle "2", isPredicted "0",
        // scanPointNum "64" and an empty totalRadiation.
        assertEquals("2", task.getString("cleanStyle"));
        assertEquals("0", task.getString("isPredicted"));
        assertEquals("64", task.getString("scanPointNum"));
        assertEquals("", task.getString("totalRadiation"));
        // After a successful create the screen finishes and shows creat_task_success as a toast.
        TestApp.idleUntil(create::isFinishing);
        assertEquals(create.getString(R.string.creat_task_success), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aFailedCheckStillCreatesTheTaskWhenTheUserGoesOn() throws Exception {
        CreatIVNewTeskActivity create = openNewTask();
        // A false check result makes the screen ask with not_to_check; confirming sends createTask
        // anyway.
        server.answer("/ivcurve/checkDev", "false");
        server.answer("/ivcurve/createTask", "null");
        // accurate_scan raises scanPointNum from 64 to 128.
        create.findViewById(R.id.accurate_scan).performClick();
        create.findViewById(R.id.button_start_diagosis).performClick();
        waitForRequest("/ivcurve/checkDev", 1);
        TestApp.idleUntil(() -> latestAlert() != null && latestAlert().isShowing());
        assertNotNull(findExactText(latestAlert().getWindow().getDecorView(), create.getString(R.string.not_to_check)));
        confirm();
        assertEquals("128", body("/ivcurve/createTask").getString("scanPointNum"));
    }

    @Test
    public void manualIrradianceOutOfRangeIsNotSent() throws Exception {
        CreatIVNewTeskActivity create = openNewTask();
        // Manual mode with an irradiance of 1600 is expected to be refused with
        // irradiation_strength_data before any request is sent.
        create.findViewById(R.id.manual_mode).performClick();
        ((EditText) create.findViewById(R.id.tv_irradiation_strength)).setText("1600");
        ((EditText) create.findViewById(R.id.tv_irradiation_strength_back)).setText("25");
        create.findViewById(R.id.button_start_diagosis).performClick();
        idle();
        assertNotNull(findExactText(latestAlert().getWindow().getDecorView(), create.getString(R.string.irradiation_strength_data)));
        // The short sleep gives a stray request time to reach the server; lastRequest is null for
        // a path never requested.
        Thread.sleep(200);
        assertTrue(server.lastRequest("/ivcurve/checkDev") == null);
    }

    @Test
    public void finishedTaskShowsFaultStatisticsAndComparesStringCurves() throws Exception {
        MonitorActivityNew activity = openIvTasks();
        // Two fault kinds: code 3 on 4 strings (40.0) and code 5 on 6 strings (60.0).
        server.answer("/ivcurve/faultStatisc", "[{\"stationCode\":\"S1\",\"errorCode\":3,\"errorNum\":4,\"errorPercent\":40.0,"
                + "\"errorDescription\":\"Shading\",\"sugs\":\"Clean the modules\"},"
                + "{\"stationCode\":\"S1\",\"errorCode\":5,\"errorNum\":6,\"errorPercent\":60.0,\"errorDescription\":\"Low current\",\"sugs\":\"Check\"}]");
        server.answer("/ivcurve/listTaskResult", "{\"total\":1,\"pageNo\":1,\"pageCount\":1,\"pageSize\":20,"
                + "\"list\":[{\"stationCode\":\"S1\",\"stationName\":\"Plant A\",\"devNum\":2,\"pvNum\":24,\"faultNum\":10}]}");
        server.answer("/ivcurve/listFault", "{\"total\":1,\"pageNo\":1,\"pageCount\":1,\"pageSize\":100,"
                + "\"list\":[{\"stationName\":\"Plant A\",\"inveterName\":\"INV-1\",\"pvIndex\":\"3\",\"errorDescription\":\"Shading\"}]}");
        // Tapping finished task 6 opens its results screen.
        tapRow(activity, "Last week");
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(IVTaskResultActivity.class.getName(), started.getComponent().getClassName());
        IVTaskResultActivity result = Robolectric.buildActivity(IVTaskResultActivity.class, started).setup().get();

        assertNotNull(waitForExactText(result, "Plant A"));
        assertEquals(6, body("/ivcurve/faultStatisc").get("taskId"));
        JSONObject page = body("/ivcurve/listTaskResult");
        assertEquals(6, page.get("taskId"));
        assertEquals(1, page.get("page"));
        PieChart pie = result.findViewById(R.id.pie_fault_statics);
        TestApp.idleUntil(() -> pie.getData() != null);
        // Pie entries follow the list order and use errorNum, not the percentage. Entry 1 is 6
        // with the label "Low current".
        assertEquals(6f, pie.getData().getDataSetByIndex(0).getEntryForIndex(1).getY(), 0f);
        assertEquals("Low current", pie.getData().getDataSetByIndex(0).getEntryForIndex(1).getLabel());
        // errorPercent 40.0 is shown as "40.0%".
        assertNotNull(waitForExactText(result, "40.0%"));

        // a kind of fault lists its strings
        ((View) waitForExactText(result, "Shading").getParent()).performClick();
        // Tapping the "Shading" row asks listFault for errorCode "3", sent as a string, from page
        // 1.
        JSONObject faults = body("/ivcurve/listFault");
        assertEquals("3", faults.getString("errorCode"));
        assertEquals(1, faults.get("page"));
        TestApp.idleUntil(() -> latestAlert() != null && latestAlert().isShowing());
        // Each string is shown as station name, space, inverter name, "-PV" and the pvIndex.
        assertNotNull(findExactText(latestAlert().getWindow().getDecorView(), "Plant A INV-1-PV3"));
        confirm();

        // a plant lists its strings; two of them are compared
        server.answer("/ivcurve/getBasicInfor", "{\"stationName\":\"Plant A\",\"capacity\":\"500\",\"totalRadiation\":\"800\","
                + "\"batterySurfaceTemp\":\"30\"}");
        // Two rows: id 0 with pvIndex 0 and no fault description, and id 71, PV3 with Shading.
        server.answer("/ivcurve/stationFaultList", "[{\"id\":\"0\",\"inveterName\":\"INV-1\",\"inveterEsn\":\"ESN001\",\"pvIndex\":\"0\"},"
                + "{\"id\":\"71\",\"inveterName\":\"INV-1\",\"inveterEsn\":\"ESN001\",\"pvIndex\":\"3\",\"faultDesc\":\"Shading\"}]");
        tapRow(result, "Plant A");
        started = shadowOf(result).getNextStartedActivity();
        IVStationFaultActivity station = Robolectric.buildActivity(IVStationFaultActivity.class, started).setup().get();
        JSONObject stationBody = body("/ivcurve/stationFaultList");
        assertEquals("S1", stationBody.getString("stationCode"));
        assertEquals("6", stationBody.getString("taskId"));
        // The basic-info line is iv_basic_info filled with name, capacity, radiation and surface
        // temperature, in that order.
        assertNotNull(waitForExactText(station, station.getString(R.string.iv_basic_info, "Plant A", "500", "800", "30")));
        // The id 0 row is labelled centure_value followed by "-INV-1". Tapping it and then
        // INV-1-PV3 leaves two rows for the comparison.
        waitForExactText(station, station.getString(R.string.centure_value) + "-INV-1").performClick();
        waitForExactText(station, "INV-1-PV3").performClick();

        // The second curve's third point has voltage "null".
        server.answer("/ivcurve/getAllStringIVForCach", "[{\"id\":\"0\",\"inverName\":\"INV-1\",\"pvIdex\":\"0\","
                + "\"volltage\":[\"600\",\"300\",\"0\"],\"current\":[\"0\",\"8\",\"9\"]},"
                + "{\"id\":\"71\",\"inverName\":\"INV-1\",\"pvIdex\":\"3\",\"volltage\":[\"590\",\"300\",\"null\"],\"current\":[\"0\",\"5\",\"6\"]}]");
        station.findViewById(R.id.bt_iv_compare).performClick();
        started = shadowOf(station).getNextStartedActivity();
        assertEquals(IvCurveComparedActivity.class.getName(), started.getComponent().getClassName());
        IvCurveComparedActivity compared = Robolectric.buildActivity(IvCurveComparedActivity.class, started).setup().get();
        // Each compared string is sent as an object with its id, the inverter's esnCode and the
        // numeric taskId.
        JSONArray ids = body("/ivcurve/getAllStringIVForCach").getJSONArray("ids");
        assertEquals(2, ids.length());
        assertEquals("71", ids.getJSONObject(1).getString("id"));
        assertEquals("ESN001", ids.getJSONObject(1).getString("esnCode"));
        assertEquals(6, ids.getJSONObject(1).get("taskId"));
        LineChart chart = compared.findViewById(R.id.chart_ivcurev_compared);
        TestApp.idleUntil(() -> chart.getData() != null);
        assertEquals(2, chart.getData().getDataSetCount());
        // Labels join inverter name and pvIdex, for example "INV-1-3". The point with a "null"
        // voltage leaves that curve with 2 of its 3 entries.
        assertEquals("INV-1-3", chart.getData().getDataSetByIndex(1).getLabel());
        assertEquals(2, chart.getData().getDataSetByIndex(1).getEntryCount());
    }

    @Test
    public void aStringRowDrawsItsOwnCurve() throws Exception {
        // Opens the plant's string list directly with extras, without going through the tab; only
        // app_ivcurve is granted.
        server.answer("/ivcurve/stationFaultList", "[{\"id\":\"71\",\"inveterName\":\"INV-1\",\"inveterEsn\":\"ESN001\",\"pvIndex\":\"3\"}]");
        server.answer("/ivcurve/getStringIV", "{\"id\":\"71\",\"inverName\":\"INV-1\",\"pvIdex\":\"3\","
                + "\"volltage\":[\"0\",\"300\",\"600\"],\"current\":[\"9\",\"8\",\"0\"]}");
        TestApp.loggedIn("app_ivcurve");
        Intent intent = new Intent().putExtra("taskId", 6L).putExtra("stationCode", "S1").putExtra("stationName", "Plant A");
        IVStationFaultActivity station = Robolectric.buildActivity(IVStationFaultActivity.class, intent).setup().get();
        tapRow(station, "INV-1-PV3");
        assertEquals("71", body("/ivcurve/getStringIV").getString("id"));
        LineChart chart = station.findViewById(R.id.chart_string_iv);
        TestApp.idleUntil(() -> chart.getData() != null);
        // Voltage is the x value and current the y value: point 1 pairs "300" with "8".
        assertEquals(300f, chart.getData().getDataSetByIndex(0).getEntryForIndex(1).getX(), 0f);
        assertEquals(8f, chart.getData().getDataSetByIndex(0).getEntryForIndex(1).getY(), 0f);
    }
}
