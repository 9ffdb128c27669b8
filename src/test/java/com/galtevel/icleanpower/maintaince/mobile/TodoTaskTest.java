package com.galtevel.icleanpower.maintaince.mobile;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.SearchView;
import android.widget.TextView;

import com.galtevel.icleanpower.R;
import com.galtevel.icleanpower.utils.LocalData;
import com.galtevel.icleanpower.view.maintaince.defects.DefectCommitActivity;
import com.galtevel.icleanpower.view.maintaince.defects.NewDefectActivity;
import com.galtevel.icleanpower.view.maintaince.defects.NewNonElectricalDefectActivity;
import com.galtevel.icleanpower.view.maintaince.patrol.PatrolTaskDetailActivity;
import com.galtevel.icleanpower.view.maintaince.todotasks.TodoTaskActivity;
import com.galtevel.icleanpower.view.personal.MessageCenterActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static com.galtevel.icleanpower.TestApp.count;
import static com.galtevel.icleanpower.TestApp.idleUntil;
import static com.galtevel.icleanpower.TestApp.nextStarted;
import static com.galtevel.icleanpower.TestApp.startedActivity;
import static com.galtevel.icleanpower.TestApp.waitForExactText;
import static com.galtevel.icleanpower.TestApp.waitForRequests;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The to-do list from Maintain → 移动运维 and from the message centre, accepting a defect
 * and editing a non-electrical ticket from it.
 */
@RunWith(RobolectricTestRunner.class)
public class TodoTaskTest extends MobileTestBase {

    /**
     * Format template: the first %s is the defect's dFlag, quoted. The second %s is its
     * electricType, unquoted so it stays a JSON number. The defect's startTime is later than the
     * inspection's, so it should sort first.
     */
    private static final String TODOS = "{\"total\":2,\"list\":["
            + "{\"procId\":\"P5\",\"procKey\":\"defect\",\"procState\":\"defectWrite\",\"startTime\":1700000000000,"
            + "\"currentAssignee\":\"3,1\",\"dFlag\":\"%s\",\"electricType\":%s,\"op\":true,\"sId\":\"NE=1\"},"
            + "{\"procId\":\"T1\",\"procKey\":\"inspect\",\"procName\":\"May patrol\",\"procState\":\"excuteInspect\","
            + "\"startTime\":1600000000000,\"currentAssignee\":\"1\",\"currentTaskId\":\"K1\"}]}";

    /**
     * Also checks that the list is asked for with a page size of "1000".
     */
    private TodoTaskActivity openTodos(String dFlag, int electricType) throws Exception {
        server.answer("/workflow/listTodoProcess", String.format(TODOS, dFlag, electricType));
        openMobileTab(openMaintainTab(RIGHTS)).getView().findViewById(R.id.tv_todo_task).performClick();
        TodoTaskActivity todo = startedActivity(TodoTaskActivity.class);
        waitForExactText(todo, "May patrol");
        assertEquals("1000", body("/workflow/listTodoProcess").getString("pageSize"));
        return todo;
    }

    /**
     * getChildAt counts laid-out children, so position matches the sorted list only while every
     * row is on screen. It returns null before the rows are laid out.
     */
    private View row(TodoTaskActivity todo, int position) {
        return ((RecyclerView) todo.findViewById(R.id.work_list)).getChildAt(position);
    }

    @Test
    public void theListSortsNewestFirstAndItsRowsOpenTheirScreens() throws Exception {
        // With startTime 1700000000000 against 1600000000000, the defect sorts above the
        // inspection. Row 0 must therefore read as the defect task.
        TodoTaskActivity todo = openTodos("", 0);
        assertEquals(todo.getString(R.string.defect_task),
                ((TextView) row(todo, 0).findViewById(R.id.tv_task_name)).getText().toString());
        // Tapping the inspection row passes its procId and currentTaskId on as inspectId and
        // currentTaskId.
        row(todo, 1).findViewById(R.id.patrol_item_container).performClick();
        Intent inspection = nextStarted();
        assertEquals(PatrolTaskDetailActivity.class.getName(), inspection.getComponent().getClassName());
        assertEquals("T1", inspection.getStringExtra("inspectId"));
        assertEquals("K1", inspection.getStringExtra("currentTaskId"));
        // With an empty dFlag and electricType 0, the execute button opens NewDefectActivity for
        // P5.
        row(todo, 0).findViewById(R.id.btnExecution).performClick();
        Intent edit = nextStarted();
        assertEquals(NewDefectActivity.class.getName(), edit.getComponent().getClassName());
        assertEquals("P5", edit.getStringExtra("procId"));
        // a finished inspection reloads the list
        int before = count(server, "/workflow/listTodoProcess");
        // The reload is proven by the request count rising by one over the count taken just before
        // the broadcast.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent("PatrolStatusUpdate"));
        waitForRequests(server, "/workflow/listTodoProcess", before + 1);
    }

    @Test
    public void aDefectIsAcceptedFromTheList() throws Exception {
        // The system type is set before the list opens, and the test expects the accept label
        // below under it together with dFlag "2".
        LocalData.getInstance().setSystemType("PINNETXIEXIN");
        server.answer("/defect/defectAccepctAndStart", "null");
        TodoTaskActivity todo = openTodos("2", 0);
        TextView execute = (TextView) row(todo, 0).findViewById(R.id.btnExecution);
        assertEquals("接收", execute.getText().toString());
        execute.performClick();
        // The confirmation dialog must be answered before the accept request is sent.
        clickInDialog("确定");
        waitForRequests(server, "/defect/defectAccepctAndStart", 1);
        JSONObject accept = body("/defect/defectAccepctAndStart");
        assertEquals("P5", accept.getString("procId"));
        // The accept request carries the row's procState, and its numeric electricType as the
        // string "0".
        assertEquals("defectWrite", accept.getString("procState"));
        assertEquals("0", accept.getString("electricType"));
        // After the accept succeeds, the row is expected to show the accepted status text.
        waitForExactText(todo, "已接收");
    }

    @Test
    public void aNonElectricalTicketIsEditedAndSentOn() throws Exception {
        LocalData.getInstance().setSystemType("PINNETXIEXIN");
        // The ticket detail with defectId 5. Its alarmName is what the form must show and later
        // send back.
        server.answer("/defect/getDefectDetail", "{\"defectId\":5,\"procId\":\"P5\",\"procState\":\"defectWrite\","
                + "\"sId\":\"NE=1\",\"sName\":\"Plant A\",\"alarmName\":\"Fence\",\"electricType\":\"1\",\"defectGrade\":\"3\","
                + "\"findTime\":1700000000000,\"defectDesc\":\"hole\",\"causeAnalysis\":\"storm\",\"controlMeasures\":\"tape\"}");
        server.answer("/defect/updateDefect", "5");
        // dFlag "1" with electricType 1 makes the execute button open the non-electrical form in
        // modify mode.
        TodoTaskActivity todo = openTodos("1", 1);
        row(todo, 0).findViewById(R.id.btnExecution).performClick();
        Intent edit = nextStarted();
        assertTrue(edit.getBooleanExtra("isModify", false));
        NewNonElectricalDefectActivity form = start(edit, NewNonElectricalDefectActivity.class);
        waitForExactText(form, "Fence");
        // The form loads its detail by the procId it was given.
        assertEquals("P5", body("/defect/getDefectDetail").getString("procId"));
        // Filing opens the commit step with operation "back". The step's result is then delivered
        // to the form by hand, and that delivery triggers the update.
        form.findViewById(R.id.bt_filing).performClick();
        Intent commit = nextStarted();
        assertEquals(DefectCommitActivity.class.getName(), commit.getComponent().getClassName());
        assertEquals("back", commit.getStringExtra("operation"));
        DefectCommitActivity step = start(commit, DefectCommitActivity.class);
        step.findViewById(R.id.bt_commit).performClick();
        shadowOf(form).receiveResult(commit, android.app.Activity.RESULT_OK, shadowOf(step).getResultIntent());
        waitForRequests(server, "/defect/updateDefect", 1);
        JSONObject update = body("/defect/updateDefect");
        // The update nests the ticket under defect and the workflow step under process.
        assertEquals(5, update.getJSONObject("defect").getInt("defectId"));
        assertEquals("Fence", update.getJSONObject("defect").getString("alarmName"));
        assertEquals("back", update.getJSONObject("process").getString("operation"));
        assertEquals("P5", update.getJSONObject("process").getString("procId"));
    }

    @Test
    public void theMessageCentreCountsTheTodosAndOpensTheList() throws Exception {
        server.answer("/workflow/listTodoProcess", String.format(TODOS, "", 0));
        MessageCenterActivity centre = Robolectric.buildActivity(MessageCenterActivity.class).setup().get();
        // Waits for the text "2", the total of the two to-dos from the same template.
        waitForExactText(centre, "2");
        centre.findViewById(R.id.ll_task).performClick();
        assertEquals(TodoTaskActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void aReloadKeepsTheSearchFilter() throws Exception {
        TodoTaskActivity todo = openTodos("", 0);
        ((SearchView) todo.findViewById(R.id.search_patrol)).setQuery("May", false);
        // Answers the next reload with the inspection renamed, while the search query typed above
        // is still set.
        server.answer("/workflow/listTodoProcess", String.format(TODOS, "", 0).replace("May patrol", "May patrol 2"));
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent("DefectsUpdate"));
        waitForExactText(todo, "May patrol 2");
        // Only the renamed inspection matches "May", so a kept filter leaves a single item.
        assertEquals(1, ((RecyclerView) todo.findViewById(R.id.work_list)).getAdapter().getItemCount());
    }

    @Test
    public void aDefectOfAnUnmappedStationGetsNoLocation() throws Exception {
        // Only station NE=1 has a map position.
        server.answer("/station/mapList", "{\"list\":[{\"stationCode\":\"NE=1\",\"latitude\":31.0,\"longitude\":105.0}]}");
        // startTime 2 against 1 puts P5 (mapped station) first and P6 (unmapped NE=2) second.
        server.answer("/workflow/listTodoProcess", "{\"total\":2,\"list\":["
                + "{\"procId\":\"P5\",\"procKey\":\"defect\",\"procState\":\"defectHandle\",\"startTime\":2,\"sId\":\"NE=1\"},"
                + "{\"procId\":\"P6\",\"procKey\":\"defect\",\"procState\":\"defectHandle\",\"startTime\":1,\"sId\":\"NE=2\"}]}");
        openMobileTab(openMaintainTab(RIGHTS)).getView().findViewById(R.id.tv_todo_task).performClick();
        TodoTaskActivity todo = startedActivity(TodoTaskActivity.class);
        // Row 0 is clicked again on each retry until the station map has loaded and its intent
        // carries end_location. Each retry uses up one started intent, and the retries wait until
        // both rows exist.
        idleUntil("the station map", () -> {
            if (row(todo, 1) == null) return false;
            row(todo, 0).findViewById(R.id.btnExecution).performClick();
            return nextStarted().getParcelableExtra("end_location") != null;
        });
        // For the unmapped station, the started intent has no end_location at all.
        row(todo, 1).findViewById(R.id.btnExecution).performClick();
        assertNull(nextStarted().getParcelableExtra("end_location"));
    }
}
