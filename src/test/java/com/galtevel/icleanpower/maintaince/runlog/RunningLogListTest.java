/*
 * Tests drive the run-log list fragment inside a bare FragmentActivity against the stub backend,
 * which the base class starts with a user holding the run-log right. Each test sets the stub's
 * answer for /runLog/list before hosting the fragment, because hosting it fires the first list
 * request. The tests then wait for row text, read the JSON body the stub last received, and check
 * what the screen did in return: a row click starts the preview, a filter changes the request, a
 * delete sends the ids and drops the row, and an empty page shows a toast.
 */
package com.galtevel.icleanpower.maintaince.runlog;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.galtevel.icleanpower.R;
import com.galtevel.icleanpower.TestApplication;
import com.galtevel.icleanpower.view.maintaince.runninglog.RunLogActivity;
import com.galtevel.icleanpower.view.maintaince.runninglog.RunningLogFragment;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import static com.galtevel.icleanpower.TestApp.count;
import static com.galtevel.icleanpower.TestApp.findExactText;
import static com.galtevel.icleanpower.TestApp.idleUntil;
import static com.galtevel.icleanpower.TestApp.waitForExactText;
import static com.galtevel.icleanpower.TestApp.waitForRequests;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Maintain tab, run logs (rb_running_log): the list, its filter and deleting a log.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestApplication.class)
public class RunningLogListTest extends RunLogTestBase {

    /**
     * One page holding two logs, with ids 5 and 6. pageCount 1 means no page follows it. The tests
     * find rows by their name text, so those names must stay unique.
     */
    private static final String LOGS = "{\"total\":2,\"pageNo\":1,\"pageSize\":10,\"pageCount\":1,\"list\":["
            + "{\"id\":5,\"runningLogName\":\"Log May 1\",\"createrName\":\"Ann\",\"happenDate\":1714521600000},"
            + "{\"id\":6,\"runningLogName\":\"Log May 2\",\"createrName\":\"Bob\",\"happenDate\":1714608000000}]}";

    /**
     * commitNow attaches the fragment synchronously, so its views exist when this returns. The
     * list request it triggers still has to be awaited with the waitFor helpers.
     */
    private FragmentActivity host(RunningLogFragment fragment) {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        return activity;
    }

    @Test
    public void listShowsTheLogsAndARowOpensThePreview() throws Exception {
        server.answer("/runLog/list", LOGS);
        RunningLogFragment fragment = RunningLogFragment.newInstance();
        FragmentActivity activity = host(fragment);
        // Waiting for the second row proves the response was bound before the request body is
        // inspected.
        View name = waitForExactText(activity, "Log May 2");
        JSONObject body = new JSONObject(server.lastRequest("/runLog/list").body());
        assertEquals("1", body.getString("page"));
        assertEquals("10", body.getString("pageSize"));
        // A plain load sends no clientTimeZone. The filtered request in the next test must carry
        // it.
        assertFalse(body.has("clientTimeZone"));
        ((View) name.getParent()).performClick();
        Intent preview = shadowOf(activity).getNextStartedActivity();
        assertEquals(RunLogActivity.class.getName(), preview.getComponent().getClassName());
        // The extra is the id of the clicked row, 6 for "Log May 2". The -1 default makes a
        // missing extra fail the check.
        assertEquals(6L, preview.getLongExtra("runningLogId", -1));
    }

    @Test
    public void filterAsksForTheChosenLogs() throws Exception {
        server.answer("/runLog/list", LOGS);
        RunningLogFragment fragment = RunningLogFragment.newInstance();
        FragmentActivity activity = host(fragment);
        waitForExactText(activity, "Log May 1");
        // Counting the list requests first lets the wait below hold out for exactly one more
        // request, so the initial load cannot be mistaken for the filtered one.
        int before = count(server, "/runLog/list");
        fragment.queryData("Log", "Ann", "2024/05/01", "2024/05/02", 1);
        fragment.requestData();
        waitForRequests(server, "/runLog/list", before + 1);
        JSONObject body = new JSONObject(server.lastRequest("/runLog/list").body());
        assertEquals("Log", body.getString("logName"));
        assertEquals("Ann", body.getString("createrName"));
        // The dates are one day apart, yet the span is two days, 2 * 24 * 3600 * 1000 =
        // 172,800,000 ms. So the end date counts as a whole day. Only the difference is checked,
        // not the absolute times.
        assertEquals(body.getLong("beginTime") + 2 * 24 * 3600 * 1000L, body.getLong("endTime"));
        assertTrue(body.has("clientTimeZone"));
    }

    @Test
    public void deleteSendsTheLogIdAndDropsTheRow() throws Exception {
        server.answer("/runLog/list", LOGS);
        server.answer("/runLog/delete", "null");
        RunningLogFragment fragment = RunningLogFragment.newInstance();
        final FragmentActivity activity = host(fragment);
        View name = waitForExactText(activity, "Log May 1");
        // The name's grandparent is the row view that holds the delete button.
        View row = (View) name.getParent().getParent();
        row.findViewById(R.id.tv_delete).performClick();
        // Deleting asks for confirmation first, and the request is sent only after the "sure"
        // button in the latest dialog is clicked.
        waitForExactText(content(ShadowDialog.getLatestDialog()), activity.getString(R.string.sure)).performClick();
        waitForRequests(server, "/runLog/delete", 1);
        // The id goes out in an array, even for a single log.
        assertEquals("{\"logIds\":[5]}", server.lastRequest("/runLog/delete").body());
        // The row is removed asynchronously after the response, so the test idles until its text
        // is gone.
        idleUntil(() -> findExactText(activity.getWindow().getDecorView(), "Log May 1") == null);
        assertTrue(findExactText(activity.getWindow().getDecorView(), "Log May 2") != null);
    }

    @Test
    public void leavingTheListRightAfterTheLastPageDoesNotCrash() throws Exception {
        server.answer("/runLog/list", LOGS);
        RunningLogFragment fragment = RunningLogFragment.newInstance();
        FragmentActivity activity = host(fragment);
        waitForExactText(activity, "Log May 2");
        // The answer is replaced with an empty second page, so the next response has no rows.
        server.answer("/runLog/list", "{\"total\":2,\"pageNo\":2,\"pageSize\":10,\"pageCount\":1,\"list\":[]}");
        fragment.queryData(null, null, null, null, 2);
        fragment.requestData();
        // The progress dialog closing marks the page-2 response as handled.
        idleUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
        // The fragment is removed at once, and the looper then runs for a second so any delayed
        // work runs without it. The test passes if nothing throws and the no_more_data toast was
        // shown.
        activity.getSupportFragmentManager().beginTransaction().remove(fragment).commitNow();
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        assertEquals(activity.getString(R.string.no_more_data), org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
    }
}
