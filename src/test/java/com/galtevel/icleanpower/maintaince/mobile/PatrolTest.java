/*
 * Three tests. Each registers backend answers first, then drives the screens by clicking views and
 * waiting for text, request counts or finishing activities. Each ends by asserting on the JSON the
 * app posted, or on the intents and popups it produced. Activities launched by clicks are taken
 * from the started-intent queue, either through startedActivity or by building them from
 * nextStarted's intent.
 */
package com.galtevel.icleanpower.maintaince.mobile;

import android.content.Intent;
import android.widget.CheckedTextView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.amap.api.maps.MapView;
import com.galtevel.icleanpower.R;
import com.galtevel.icleanpower.view.maintaince.main.PatrolFragment;
import com.galtevel.icleanpower.view.maintaince.main.SelectZPPersonActivity;
import com.galtevel.icleanpower.view.maintaince.patrol.CreateTaskActivity;
import com.galtevel.icleanpower.view.maintaince.patrol.FloatActionMenu.AllAngleExpandableButton;
import com.galtevel.icleanpower.view.maintaince.patrol.PatrolActitivty;
import com.galtevel.icleanpower.view.maintaince.patrol.PatrolTaskDetailActivity;
import com.galtevel.icleanpower.view.maintaince.todotasks.TodoTaskActivity;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import static com.galtevel.icleanpower.TestApp.idle;
import static com.galtevel.icleanpower.TestApp.idleUntil;
import static com.galtevel.icleanpower.TestApp.nextStarted;
import static com.galtevel.icleanpower.TestApp.startedActivity;
import static com.galtevel.icleanpower.TestApp.waitForExactText;
import static com.galtevel.icleanpower.TestApp.waitForRequests;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * Patrols from Maintain → 移动运维: creating a task and choosing whom to assign,
 * carrying out an inspection, the patrol map with its menu and route.
 */
@RunWith(RobolectricTestRunner.class)
public class PatrolTest extends MobileTestBase {

    @Test
    public void aTaskIsCreatedForTheTickedPlantsAndGoesOnToAssignment() throws Exception {
        // Two plants, so that ticking only the second one can be told apart in the posted task.
        server.answer("/inspect/listInspectObject", "{\"list\":[{\"objId\":\"O1\",\"sId\":\"NE=1\",\"sName\":\"Plant A\"},"
                + "{\"objId\":\"O2\",\"sId\":\"NE=2\",\"sName\":\"Plant B\"}]}");
        // The create call answers with a bare JSON string.
        server.answer("/inspect/createInspectTask", "\"T9\"");
        PatrolFragment patrol = openMobileTab(openMaintainTab(RIGHTS));
        idle();
        android.view.View create = null;
        // The create control sits in one of the fragment's child pages. The loop looks in every
        // page that has a view and keeps the last match.
        for (android.support.v4.app.Fragment page : patrol.getChildFragmentManager().getFragments()) {
            if (page.getView() != null && page.getView().findViewById(R.id.tv_create_task) != null) {
                create = page.getView().findViewById(R.id.tv_create_task);
            }
        }
        create.performClick();
        CreateTaskActivity task = startedActivity(CreateTaskActivity.class);
        waitForExactText(task, "Plant B");
        ListView plants = (ListView) task.findViewById(R.id.lv_task_objs);
        ((CheckedTextView) plants.getChildAt(1).findViewById(R.id.text1)).performClick();
        ((EditText) task.findViewById(R.id.et_task_name)).setText("June patrol");
        // The task name was set and the row at position 1 (Plant B) ticked just before this
        // submit.
        task.findViewById(R.id.bt_create_task).performClick();
        waitForRequests(server, "/inspect/createInspectTask", 1);
        JSONObject body = body("/inspect/createInspectTask");
        assertEquals("June patrol", body.getString("inspectName"));
        JSONArray objs = body.getJSONArray("inspectObjs");
        // Exactly one object was sent, so only the ticked row goes into inspectObjs. It carries
        // both its sId and objId.
        assertEquals(1, objs.length());
        assertEquals("NE=2", objs.getJSONObject(0).getString("sId"));
        assertEquals("O2", objs.getJSONObject(0).getString("objId"));
        // Creating the task finishes CreateTaskActivity, and the assignment screen must have been
        // started by then.
        idleUntil("the assignment screen", () -> task.isFinishing());
        SelectZPPersonActivity assign = startedActivity(SelectZPPersonActivity.class);
        assertEquals(assign.getString(R.string.select_assigned_people),
                ((TextView) assign.findViewById(R.id.tv_title)).getText().toString());
    }

    @Test
    public void anInspectionIsCarriedOutAndCompleted() throws Exception {
        // One detail row. Its sName and objName feed the header checked below.
        server.answer("/inspect/listTaskDetail", "{\"taskDetailList\":[{\"detail\":{\"inspectId\":\"T1\",\"sName\":"
                + "\"Plant A\",\"objName\":\"Array 1\",\"normalCount\":\"1\",\"totalCount\":\"2\"},\"station\":{\"stationName\":\"Plant A\"}}]}");
        server.answer("/inspect/listItemReport", "{\"pictureIds\":[],\"itemReportList\":["
                + "{\"inspectId\":\"T1\",\"itemId\":\"I1\",\"itemCode\":\"c1\",\"itemName\":\"Panels clean\",\"itemResult\":1},"
                + "{\"inspectId\":\"T1\",\"itemId\":\"I2\",\"itemCode\":\"c2\",\"itemName\":\"Fence intact\",\"itemResult\":1}]}");
        server.answer("/inspect/completeInspect", "{\"inspecId\":\"T1\"}");
        // Logs in without going through the tabs, because the inspection screen is built straight
        // from an intent.
        com.galtevel.icleanpower.TestApp.loggedIn(RIGHTS);
        // These extras place the activity in its executing state for task K1.
        Intent intent = new Intent().putExtra("inspectId", "T1").putExtra("currentTaskId", "K1")
                .putExtra("procState", "excuteInspect").putExtra("executor", "1");
        final PatrolTaskDetailActivity inspection = Robolectric.buildActivity(PatrolTaskDetailActivity.class, intent).setup().get();
        waitForExactText(inspection, "Fence intact");
        // The header joins the plant and object names with two spaces.
        waitForExactText(inspection, "Plant A  Array 1");
        // The item report is asked for with the currentTaskId extra, not with inspectId.
        assertEquals("K1", body("/inspect/listItemReport").getString("taskId"));
        ((ListView) inspection.findViewById(R.id.lv_check_items)).setItemChecked(1, true);
        // Row 1 was marked checked just before this click, and row 0 was left alone.
        inspection.findViewById(R.id.bt_complete_inspect).performClick();
        waitForRequests(server, "/inspect/completeInspect", 1);
        JSONObject report = body("/inspect/completeInspect");
        assertEquals("T1", report.getJSONObject("inspectDetail").getString("inspectId"));
        JSONArray items = report.getJSONArray("inspectItems");
        // Both items arrived with itemResult 1. The unticked first item stays "1", and the ticked
        // second one goes out as "2", both as strings.
        assertEquals("1", items.getJSONObject(0).getString("itemResult"));
        assertEquals("I2", items.getJSONObject(1).getString("itemId"));
        assertEquals("2", items.getJSONObject(1).getString("itemResult"));
        // A single inspectSteps entry is expected in the completion report.
        assertEquals(1, report.getJSONArray("inspectSteps").length());
        idleUntil("the inspection to close", () -> inspection.isFinishing());
    }

    @Test
    public void thePatrolMapShowsThePlantsItsMenuAndTheRouteFromTheWorkList() throws Exception {
        PatrolFragment patrol = openMobileTab(openMaintainTab(RIGHTS));
        // The map activity is not auto-started. Its intent is taken from the queue and built by
        // hand so the controller is kept for newIntent later.
        patrol.getView().findViewById(R.id.tv_patrol_map).performClick();
        Intent open = nextStarted();
        assertEquals(PatrolActitivty.class.getName(), open.getComponent().getClassName());
        ActivityController<PatrolActitivty> controller = Robolectric.buildActivity(PatrolActitivty.class, open).setup();
        PatrolActitivty map = controller.get();
        // At least one marker must be on screen.
        assertTrue(((MapView) map.findViewById(R.id.map)).getMap().getMapScreenMarkers().size() > 0);
        AllAngleExpandableButton menu = (AllAngleExpandableButton) map.findViewById(R.id.fab_patrol);
        // The last child of the expandable button is clicked to open the menu. After that, child 0
        // must be visible.
        menu.getChildAt(menu.getChildCount() - 1).performClick();
        assertTrue(menu.getChildAt(0).isShown());
        menu.getChildAt(0).performClick();
        assertEquals(CreateTaskActivity.class.getName(), nextStarted().getComponent().getClassName());
        menu.getChildAt(menu.getChildCount() - 1).performClick();
        menu.getChildAt(1).performClick();
        assertEquals(TodoTaskActivity.class.getName(), nextStarted().getComponent().getClassName());

        // Delivers a new intent to the running activity with ifFromWorkList set. The test expects
        // a popup window showing afterwards.
        controller.newIntent(new Intent(map, PatrolActitivty.class).putExtra("ifFromWorkList", true));
        idle();
        assertTrue(org.robolectric.Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing());
    }
}
