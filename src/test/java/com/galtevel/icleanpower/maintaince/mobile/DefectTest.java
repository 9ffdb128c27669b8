/*
 * Exercises the defect-management screens under Robolectric. Most tests register JSON replies per
 * request path with server.answer, open a screen, act on its views, and then read the last request
 * body for a path with body() to check what the app sent. openDefectList is the shared setup for
 * three tests: it goes through the Maintain and mobile tabs to the third pager page, waits for the
 * counts, and opens the send-back list. Robolectric does not launch started activities, so tests
 * take each intent from nextStarted and start it themselves. Where one screen returns a result to
 * another, the tests deliver it by hand with receiveResult.
 */
package com.galtevel.icleanpower.maintaince.mobile;

import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.galtevel.icleanpower.R;
import com.galtevel.icleanpower.bean.defect.DefectDetail;
import com.galtevel.icleanpower.logger104.utils.Log;
import com.galtevel.icleanpower.utils.TimeUtils;
import com.galtevel.icleanpower.view.maintaince.defects.CorrelateAlarmActivity;
import com.galtevel.icleanpower.view.maintaince.defects.DefectCommitActivity;
import com.galtevel.icleanpower.view.maintaince.defects.DefectDetailActivity;
import com.galtevel.icleanpower.view.maintaince.defects.DefectListActivity;
import com.galtevel.icleanpower.view.maintaince.defects.DefectMgrFragment;
import com.galtevel.icleanpower.view.maintaince.defects.DeviceDefectReportActivity;
import com.galtevel.icleanpower.view.maintaince.defects.NewDefectActivity;
import com.galtevel.icleanpower.view.maintaince.defects.SwipeAdapter;
import com.galtevel.icleanpower.view.maintaince.defects.picker.device.DevicePickerActivity;
import com.galtevel.icleanpower.view.maintaince.defects.picker.station.StationPickerActivity;
import com.galtevel.icleanpower.view.maintaince.main.PatrolFragment;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import static com.galtevel.icleanpower.TestApp.count;
import static com.galtevel.icleanpower.TestApp.idle;
import static com.galtevel.icleanpower.TestApp.idleUntil;
import static com.galtevel.icleanpower.TestApp.nextStarted;
import static com.galtevel.icleanpower.TestApp.waitForExactText;
import static com.galtevel.icleanpower.TestApp.waitForRequests;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Defects from Maintain → 移动运维 → defect management: counts, list, copy and edit an
 * electrical ticket, its detail with linked alarms, its device report, moving
 * it on.
 */
@RunWith(RobolectricTestRunner.class)
public class DefectTest extends MobileTestBase {

    /**
     * Two list rows. The first is a defectWrite ticket owned by "1" with full device and plant
     * data, and it drives the edit and copy paths. The second is a defectHandle ticket owned by
     * "2" with little more than a name, and it drives the detail path.
     */
    private static final String DEFECTS = "{\"dfList\":["
            + "{\"defectId\":5,\"procId\":\"P5\",\"procState\":\"defectWrite\",\"ownerId\":\"1\",\"sId\":\"NE=1\","
            + "\"sName\":\"Plant A\",\"devId\":\"D1\",\"devName\":\"INV-1\",\"alarmName\":\"Broken panel\","
            + "\"electricType\":\"0\",\"defectGrade\":\"2\",\"findTime\":1700000000000,\"defectDesc\":\"cracked\"},"
            + "{\"defectId\":6,\"procState\":\"defectHandle\",\"ownerId\":\"2\",\"alarmName\":\"Loose cable\"}]}";

    private DefectListActivity openDefectList() throws Exception {
        // Replies are registered before any screen opens, so the first requests the tabs make
        // already find an answer.
        server.answer("/defect/countDefectState", "{\"defectWrite\":2,\"defectHandle\":1,\"defectConfirm\":0,"
                + "\"today_finished\":4,\"total_defectWrite\":2,\"total_defectHandle\":5,\"total_defectConfirm\":1,"
                + "\"total_finished\":10,\"total_giveup\":1}");
        server.answer("/defect/listDefects", DEFECTS);
        // Both replies stay registered for the whole test, so later requests to the same paths get
        // the same bodies.
        PatrolFragment patrol = openMobileTab(openMaintainTab(RIGHTS));
        ((ViewPager) patrol.getView().findViewById(R.id.vp_mobile)).setCurrentItem(2);
        // Runs pending main-thread work so that switching the pager to index 2 attaches the defect
        // page before its fragment is looked up.
        idle();
        // If several DefectMgrFragment instances were attached, the last one in the list would be
        // kept.
        DefectMgrFragment mgr = null;
        for (Fragment fragment : patrol.getChildFragmentManager().getFragments()) {
            if (fragment instanceof DefectMgrFragment) {
                mgr = (DefectMgrFragment) fragment;
            }
        }
        final TextView all = (TextView) mgr.getView().findViewById(R.id.tv_all_defect_number);
        // 19 is the sum of the five total_ fields (2 + 5 + 1 + 10 + 1). The today fields would
        // give 2 + 1 + 0 + 4 = 7, so waiting for 19 shows that the totals fed the display.
        idleUntil("defect counts", () -> "19".equals(all.getText().toString()));
        // defectWrite and total_defectWrite are both 2, so this check cannot tell which of the two
        // fields fills the send-back count.
        assertEquals("2", ((TextView) mgr.getView().findViewById(R.id.tv_defect_sendback_number)).getText().toString());
        assertEquals("2", body("/defect/countDefectState").getString("electric_type"));
        // The send-back row opens the list with proc "defectWrite", and the list later sends that
        // value as procState.
        mgr.getView().findViewById(R.id.rl_defect_sendback).performClick();
        Intent list = nextStarted();
        assertEquals("defectWrite", list.getStringExtra("proc"));
        DefectListActivity activity = start(list, DefectListActivity.class);
        final RecyclerView rows = (RecyclerView) activity.findViewById(R.id.rv_defect_list);
        // The wait covers two things. The adapter must hold both items, and the RecyclerView must
        // have laid out two child views, because the callers click rows through getChildAt.
        idleUntil("defect rows", () -> rows.getAdapter().getItemCount() == 2 && rows.getChildCount() == 2);
        JSONObject query = body("/defect/listDefects");
        assertEquals("defectWrite", query.getString("procState"));
        // ownerId "1" is the same user id that MobileTabTest sees sent as userId for the
        // running-process counts.
        assertEquals("1", query.getString("ownerId"));
        return activity;
    }

    @Test
    public void countsOpenTheListWhoseRowsOpenTheEditorOrTheDetail() throws Exception {
        // Which screen a row opens depends on the row. Row 0 is in defectWrite and owned by "1",
        // so it opens the editor in modify mode. Row 1 is in defectHandle and opens the read-only
        // detail.
        DefectListActivity list = openDefectList();
        RecyclerView rows = (RecyclerView) list.findViewById(R.id.rv_defect_list);
        rows.getChildAt(0).performClick();
        Intent edit = nextStarted();
        assertEquals(NewDefectActivity.class.getName(), edit.getComponent().getClassName());
        assertTrue(edit.getBooleanExtra("isModify", false));
        rows.getChildAt(1).performClick();
        Intent detail = nextStarted();
        assertEquals(DefectDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The id arrives as the string "6", although the JSON reply carried it as a number.
        assertEquals("6", detail.getStringExtra("defectId"));
    }

    @Test
    public void aCopiedTicketIsSavedAsANewOneWithTheChosenWorker() throws Exception {
        DefectListActivity list = openDefectList();
        RecyclerView rows = (RecyclerView) list.findViewById(R.id.rv_defect_list);
        // y is the vertical middle of the first row, so both gestures stay on that row. For
        // example, top 0 and height 120 give y = 60.
        float y = rows.getChildAt(0).getTop() + rows.getChildAt(0).getHeight() / 2f;
        // Drags left from 10 px inside the right edge to x = 10, across nearly the full width.
        swipe(rows, rows.getWidth() - 10, 10, y);
        // Start and end x are equal, so the pointer never moves. This acts as a tap 5 px inside
        // the right edge, where the first swipe left the row. The isCopy extra on the next intent
        // confirms that the tap hit the copy action.
        swipe(rows, rows.getWidth() - 5, rows.getWidth() - 5, y);
        Intent copy = nextStarted();
        assertTrue(copy.getBooleanExtra("isCopy", false));
        // User 7 "Wang" is the only worker offered, so choosing list item 0 later must send
        // assignee "7".
        server.answer("/oMMap/listUserDomainOmInfo", "{\"stationList\":[],\"stationHealthState\":{},"
                + "\"userList\":[{\"userid\":7,\"userName\":\"Wang\"}]}");
        server.answer("/defect/saveDefect", "88");
        NewDefectActivity editor = start(copy, NewDefectActivity.class);
        // The editor is filled from the copied row, so the device name comes from row 0's devName.
        assertEquals("INV-1", ((TextView) editor.findViewById(R.id.tv_dev_name)).getText().toString());
        ((EditText) editor.findViewById(R.id.et_flaw_name)).setText("Broken panel again");
        editor.findViewById(R.id.bt_submiting).performClick();
        Intent commit = nextStarted();
        // The commit step receives electricType "0" from the copied ticket.
        assertEquals("0", commit.getStringExtra("electricType"));
        DefectCommitActivity step = start(commit, DefectCommitActivity.class);
        waitForRequests(server, "/oMMap/listUserDomainOmInfo", 1);
        // the reply reaches the screen after the request reaches the stand-in
        idleUntil("the workers", () -> !((java.util.List<?>) ReflectionHelpers.getField(step, "workers")).isEmpty());
        step.findViewById(R.id.tv_commit_assignee).performClick();
        android.app.Dialog picker = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        android.widget.ListView users = (android.widget.ListView) picker.findViewById(R.id.lv_user_list);
        // Clicks position 0 and passes a view built by the adapter for that position.
        users.performItemClick(users.getAdapter().getView(0, null, users), 0, 0);
        ((EditText) step.findViewById(R.id.et_commit_opinion)).setText("please fix");
        step.findViewById(R.id.bt_commit).performClick();
        // The commit step's result intent is handed to the editor by hand, with the commit intent
        // as the request. The save request is awaited only after this.
        shadowOf(editor).receiveResult(commit, android.app.Activity.RESULT_OK, shadowOf(step).getResultIntent());
        waitForRequests(server, "/defect/saveDefect", 1);
        JSONObject saved = body("/defect/saveDefect");
        // The typed name and the copied device are sent together in the defect part of the body.
        assertEquals("Broken panel again", saved.getJSONObject("defect").getString("alarmName"));
        assertEquals("D1", saved.getJSONObject("defect").getString("devId"));
        assertEquals("7", saved.getJSONObject("process").getString("assignee"));
        // procId goes out empty although the copied row had "P5", so the copy is saved as a new
        // process and not as the old one.
        assertEquals("", saved.getJSONObject("process").getString("procId"));
        assertEquals("please fix", saved.getJSONObject("process").getString("opinion"));
    }

    /**
     * Sends a synthetic drag. It starts with an ACTION_DOWN at fromX, then five ACTION_MOVE events
     * 10 ms apart, each covering one more fifth of the distance, then an ACTION_UP 60 ms after the
     * down. For example, from 990 to 10 the moves land at 794, 598, 402, 206 and 10.
     */
    private void swipe(RecyclerView view, float fromX, float toX, float y) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, fromX, y, 0));
        for (int i = 1; i <= 5; i++) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, fromX + (toX - fromX) * i / 5, y, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 60, MotionEvent.ACTION_UP, toX, y, 0));
        // Advances the main looper by one second so that any settling animation or posted work
        // finishes before the caller looks for a started intent.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
    }

    @Test
    public void theDetailShowsTheTicketItsAlarmsAndItsReport() throws Exception {
        server.answer("/defect/getDefectDetail", "{\"defectId\":6,\"procId\":\"P6\",\"procState\":\"defectHandle\","
                + "\"sId\":\"NE=1\",\"sName\":\"Plant A\",\"alarmName\":\"Loose cable\",\"electricType\":\"0\","
                + "\"defectDesc\":\"cable came loose\"}");
        server.answer("/workflow/listProcessTasks", "{\"names\":{\"1\":\"Tester\",\"2\":\"Boss\"},\"tasks\":[{\"taskName\":"
                + "\"Eliminate\",\"assignee\":\"1\",\"wfhts\":[{\"operator\":\"2\",\"operation\":\"submit\",\"opinion\":\"go\"}]}]}");
        server.answer("/workflow/listAlarms", "{\"total\":1,\"list\":[{\"alarmName\":\"String fault\"}]}");
        server.answer("/defect/queryReport", "{\"defectId\":6,\"defectCode\":\"R-1\",\"causeAnalysis\":\"loose screw\"}");
        server.answer("/defect/saveOrUpdateReport", "{\"defectId\":6}");
        // The detail is opened by id as a string, with defectType "operation", and goes through
        // the full lifecycle via setup().
        Intent intent = new Intent().putExtra("defectId", "6").putExtra("defectType", "operation");
        DefectDetailActivity detail = Robolectric.buildActivity(DefectDetailActivity.class, intent).setup().get();
        waitForExactText(detail, "cable came loose");
        assertEquals("6", body("/defect/getDefectDetail").getString("defectId"));
        // "Tester" is the name that the reply's names table maps to assignee "1", so seeing it
        // shows the task's assignee was resolved to a name.
        waitForExactText(detail, "Tester");
        // The task history is requested with the procId taken from the detail reply.
        assertEquals("P6", body("/workflow/listProcessTasks").getString("procId"));

        CorrelateAlarmActivity alarms = follow(detail, R.id.bt_detail_alarms, CorrelateAlarmActivity.class);
        waitForExactText(alarms, "String fault");
        // Linked alarms are requested with the ticket id as businessKey.
        assertEquals("6", body("/workflow/listAlarms").getString("businessKey"));

        DeviceDefectReportActivity report = follow(detail, R.id.bt_detail_report, DeviceDefectReportActivity.class);
        waitForExactText(report, "R-1");
        assertEquals("6", body("/defect/queryReport").getString("defectId"));
        ((EditText) report.findViewById(R.id.et_loss_power)).setText("12 kWh");
        // tv_bottom saves the report.
        report.findViewById(R.id.tv_bottom).performClick();
        waitForRequests(server, "/defect/saveOrUpdateReport", 1);
        JSONObject saved = body("/defect/saveOrUpdateReport");
        // The saved body combines three sources. defectCode and causeAnalysis come back from the
        // loaded report. The loss text is what was typed. sId comes from the detail reply, because
        // the report reply has no sId.
        assertEquals("R-1", saved.getString("defectCode"));
        assertEquals("loose screw", saved.getString("causeAnalysis"));
        assertEquals("12 kWh", saved.getString("loseElectricityAnalysis"));
        assertEquals("NE=1", saved.getString("sId"));
    }

    @Test
    public void theDeviceOfATicketIsPickedByPlant() throws Exception {
        // One device, D9 in plant NE=2. The same reply answers both the initial device load and
        // the filtered one.
        server.answer("/devManager/listDev", "{\"total\":1,\"list\":[{\"devId\":\"D9\",\"devName\":\"INV-9\","
                + "\"stationCode\":\"NE=2\",\"stationName\":\"Plant B\",\"devRuningState\":1}]}");
        server.answer("/station/list", "{\"total\":1,\"list\":[{\"stationCode\":\"NE=2\",\"stationName\":\"Plant B\"}]}");
        // Started without extras, so the editor begins as a blank new ticket.
        NewDefectActivity editor = Robolectric.buildActivity(NewDefectActivity.class).setup().get();
        DevicePickerActivity picker = follow(editor, R.id.rl_dev_name, DevicePickerActivity.class);
        waitForExactText(picker, "INV-9");
        StationPickerActivity stations = follow(picker, R.id.tv_dev_position, StationPickerActivity.class);
        final ListView rows = (ListView) stations.findViewById(R.id.lv_station_picker);
        // Waits until the adapter exists and holds the single plant row.
        idleUntil("plants", () -> rows.getAdapter() != null && rows.getAdapter().getCount() == 1);
        // Checks the only plant row, as a user would, before confirming.
        rows.setItemChecked(0, true);
        stations.findViewById(R.id.bt_station_picker_confirm).performClick();
        // Robolectric does not return results between activities, so the plant choice is handed to
        // the device picker by hand.
        shadowOf(picker).receiveResult(new Intent(picker, StationPickerActivity.class), android.app.Activity.RESULT_OK,
                shadowOf(stations).getResultIntent());
        assertEquals("Plant B", ((TextView) picker.findViewById(R.id.tv_dev_position)).getText().toString());
        // The count taken first makes the wait below require a request beyond those already made.
        // For example, if before is 1, the wait needs a second request.
        int before = count(server, "/devManager/listDev");
        picker.findViewById(R.id.tv_confirm).performClick();
        waitForRequests(server, "/devManager/listDev", before + 1);
        // The filtered device request carries the chosen plant's code.
        assertEquals("NE=2", body("/devManager/listDev").getString("stationIds"));
        waitForExactText(picker, "INV-9");
        ListView devices = (ListView) picker.findViewById(R.id.lv_dev_list);
        // Passes the real first row view along with position 0.
        devices.performItemClick(devices.getChildAt(0), 0, 0);
        shadowOf(editor).receiveResult(new Intent(editor, DevicePickerActivity.class), android.app.Activity.RESULT_OK,
                shadowOf(picker).getResultIntent());
        // The device picker's result fills both the device name and its plant name in the editor.
        assertEquals("INV-9", ((TextView) editor.findViewById(R.id.tv_dev_name)).getText().toString());
        assertEquals("Plant B", ((TextView) editor.findViewById(R.id.tv_station_name)).getText().toString());
    }

    @Test
    public void theCountsReplyIsLoggedWithItsTag() throws Exception {
        openDefectList();
        boolean tagged = false;
        // Loops over a snapshot, so lines logged during the loop don't affect the iteration.
        for (String line : new java.util.ArrayList<>(Log.logs)) {
            // |= keeps the result true once any line holds the tag between tab-pipe-tab
            // separators.
            tagged |= line.contains("\t|\tDefectMgrFragment\t|\t");
        }
        assertTrue(tagged);
    }

    @Test
    public void aSwipeRowShowsItsDefectAndCopiesIt() throws Exception {
        // Builds only the fields that the row displays.
        DefectDetail defect = new com.google.gson.Gson().fromJson("{\"defectId\":5,\"alarmName\":\"Broken panel\","
                + "\"findTime\":1700000000000,\"defectDesc\":\"cracked\"}", DefectDetail.class);
        // The host activity serves as the adapter's context and as the sender of the copy intent.
        DefectListActivity host = Robolectric.buildActivity(DefectListActivity.class).setup().get();
        ListView parent = new ListView(host);
        // Passing null as convertView makes the adapter build a fresh row.
        android.view.View row = new SwipeAdapter(host, java.util.Collections.singletonList(defect)).getView(0, null, parent);
        assertEquals("Broken panel", ((TextView) row.findViewById(R.id.tv_defect_title)).getText().toString());
        // The expected time is produced by the same TimeUtils.millis2String call, so the check
        // holds for any time zone or format.
        assertEquals(TimeUtils.millis2String(1700000000000L), ((TextView) row.findViewById(R.id.tv_defect_time)).getText().toString());
        assertEquals("cracked", ((TextView) row.findViewById(R.id.tv_defect_describe)).getText().toString());
        row.findViewById(R.id.ll_copy_1).performClick();
        Intent copy = nextStarted();
        assertTrue(copy.getBooleanExtra("isCopy", false));
        // The copied detail keeps defectId as a Long equal to 5.
        assertEquals(Long.valueOf(5), ((DefectDetail) copy.getSerializableExtra("detail")).getDefectId());
    }

    @Test
    public void aRefusedReportPhotoIsToldToTheUser() throws Exception {
        server.answer("/defect/queryReport", "{\"defectId\":6,\"defectCode\":\"R-1\",\"causeAnalysis\":\"loose screw\","
                + "\"defectDesc\":\"cable came loose\"}");
        server.answer("/defect/saveOrUpdateReport", "{\"defectId\":6}");
        // The upload is answered with success false.
        server.answerRaw("/defect/uploadAttachment", "{\"success\":false,\"failCode\":500}");
        // A real temporary file, so that the photo path exists on disk. The file itself is empty.
        java.io.File photo = java.io.File.createTempFile("report", ".jpg");
        DefectDetail defect = new com.google.gson.Gson().fromJson("{\"defectId\":6,\"sId\":\"NE=1\",\"procState\":\"defectHandle\"}", DefectDetail.class);
        Intent intent = new Intent().putExtra("detail", defect).putExtra("defectType", "operation");
        DeviceDefectReportActivity report = Robolectric.buildActivity(DeviceDefectReportActivity.class, intent).setup().get();
        waitForExactText(report, "R-1");
        ((EditText) report.findViewById(R.id.et_loss_power)).setText("12 kWh");
        // Sets the private photo path directly, so the save includes an upload without going
        // through a camera or gallery.
        ReflectionHelpers.setField(report, "mFilePath", photo.getAbsolutePath());
        report.findViewById(R.id.tv_bottom).performClick();
        waitForRequests(server, "/defect/uploadAttachment", 1);
        // The failure shows up only as a toast with the image_upload_fail text.
        idleUntil("the upload's answer", () -> report.getString(R.string.image_upload_fail)
                .equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void aTicketNeedsItsDeviceAndAWorkerBeforeItIsSent() throws Exception {
        NewDefectActivity editor = Robolectric.buildActivity(NewDefectActivity.class).setup().get();
        // With no device chosen, submitting only shows the select_a_device toast.
        editor.findViewById(R.id.bt_submiting).performClick();
        assertEquals(editor.getString(R.string.select_a_device), org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        // A null result from nextStarted means no screen was started.
        assertEquals(null, nextStarted());
        // A commit step with an operation and a procKey but no assignee chosen.
        Intent commit = new Intent().putExtra("operation", "submit").putExtra("procKey", "defect");
        DefectCommitActivity step = Robolectric.buildActivity(DefectCommitActivity.class, commit).setup().get();
        step.findViewById(R.id.bt_commit).performClick();
        assertEquals(step.getString(R.string.select_assigned_people), org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        // Without an assignee the step stays open instead of finishing.
        assertEquals(false, step.isFinishing());
    }
}
