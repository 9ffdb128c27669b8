/*
 * Three tests against the stub backend. A run log is listed from the mobile tab, opened, edited
 * and deleted through its row; a new log is filled in with a plant chosen in the picker screen;
 * and the plant comparison asks for the codes it was given. Clicks that launch screens are
 * captured as intents and built by hand. Picker results are handed back with receiveResult.
 */
package com.galtevel.icleanpower.maintaince.mobile;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.galtevel.icleanpower.R;
import com.galtevel.icleanpower.view.maintaince.main.PatrolFragment;
import com.galtevel.icleanpower.view.maintaince.main.StationPKActivity;
import com.galtevel.icleanpower.view.maintaince.patrol.MobileFragment;
import com.galtevel.icleanpower.view.maintaince.patrol.PatrolRunLogDetailsActivity;
import com.galtevel.icleanpower.view.maintaince.patrol.PatrolStationDialogActivity;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static com.galtevel.icleanpower.TestApp.findExactText;
import static com.galtevel.icleanpower.TestApp.idle;
import static com.galtevel.icleanpower.TestApp.idleUntil;
import static com.galtevel.icleanpower.TestApp.nextStarted;
import static com.galtevel.icleanpower.TestApp.waitForExactText;
import static com.galtevel.icleanpower.TestApp.waitForRequests;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * O&M run logs from Maintain → 移动运维: listing and deleting, editing and creating;
 * and the plant comparison.
 */
@RunWith(RobolectricTestRunner.class)
public class RunLogAndPkTest extends MobileTestBase {

    /**
     * A two-node tree: a root domain with id 1, and station NE=1 whose pid points at it.
     */
    private static final String TREE = "[{\"id\":\"1\",\"pid\":\"0\",\"name\":\"Root\",\"model\":\"DOMAIN\",\"sort\":\"1\"},"
            + "{\"id\":\"NE=1\",\"pid\":\"1\",\"name\":\"Plant A\",\"model\":\"STATION\",\"sort\":\"1\"}]";

    @Test
    public void runLogsAreListedOpenedEditedAndDeleted() throws Exception {
        // One log row with id 11 and station NE=1. Its numbers are what the update request must
        // carry back.
        server.answer("/omRunLog/list", "{\"total\":1,\"list\":[{\"id\":11,\"logName\":\"Log 1\",\"logDetail\":\"all fine\","
                + "\"recordDate\":1700000000000,\"recordId\":\"1\",\"recordName\":\"Tester\",\"stationCode\":\"NE=1\",\"stationName\":\"Plant A\"}]}");
        server.answer("/domain/queryUserDomainStaRes", TREE);
        server.answer("/omRunLog/update", "{\"id\":11,\"logName\":\"Log 1b\",\"logDetail\":\"all fine\",\"recordDate\":1700000000000}");
        // The delete answer is a JSON null.
        server.answer("/omRunLog/delete", "null");
        PatrolFragment patrol = openMobileTab(openMaintainTab(RIGHTS));
        // Switches the mobile tab to its run log page. The MobileFragment showing it is then found
        // among the child fragments, and the last match is kept.
        patrol.getView().findViewById(R.id.rb_mobile_run_log).performClick();
        idle();
        MobileFragment logs = null;
        for (Fragment fragment : patrol.getChildFragmentManager().getFragments()) {
            if (fragment instanceof MobileFragment) {
                logs = (MobileFragment) fragment;
            }
        }
        final ListView rows = ((PullToRefreshListView) logs.getView().findViewById(R.id.listview)).getRefreshableView();
        waitForExactText(getActivity(logs), "Log 1");
        // The first page is requested with a page size of "10".
        assertEquals("10", body("/omRunLog/list").getString("pageSize"));
        // The same row view is used for the edit and, later, the delete.
        View row = rowOf(findExactText(rows, "Log 1"));

        // Tapping the row body opens the details in modify mode, which the flag extra shows.
        row.findViewById(R.id.ll).performClick();
        Intent open = nextStarted();
        assertEquals("modify", open.getStringExtra("flag"));
        PatrolRunLogDetailsActivity details = start(open, PatrolRunLogDetailsActivity.class);
        assertEquals("Plant A", ((TextView) details.findViewById(R.id.tv_station_domain)).getText().toString());
        // The modify control is tapped before the name is changed and submitted.
        details.findViewById(R.id.running_log_modify).performClick();
        ((EditText) details.findViewById(R.id.et_log_name)).setText("Log 1b");
        details.findViewById(R.id.btn_submit).performClick();
        waitForRequests(server, "/omRunLog/update", 1);
        // The update carries the unchanged id, station code and record date alongside the new
        // name.
        JSONObject log = body("/omRunLog/update").getJSONObject("omRunning");
        assertEquals(11, log.getInt("id"));
        assertEquals("Log 1b", log.getString("logName"));
        assertEquals("NE=1", log.getString("stationCode"));
        assertEquals(1700000000000L, log.getLong("recordDate"));

        row.findViewById(R.id.tv_delete).performClick();
        // The confirm dialog is answered with the app's own sure string, read from the fragment's
        // activity.
        clickInDialog(getActivity(logs).getString(R.string.sure));
        waitForRequests(server, "/omRunLog/delete", 1);
        // The ids go out as an array under logIds.
        assertEquals(11, body("/omRunLog/delete").getJSONArray("logIds").getInt(0));
        // Once the deleted row is gone, the adapter is expected to report a count of 2.
        idleUntil("the row to go", () -> rows.getAdapter().getCount() == 2);
    }

    private static Activity getActivity(Fragment fragment) {
        return fragment.getActivity();
    }

    @Test
    public void aNewRunLogIsSavedForThePickedPlant() throws Exception {
        server.answer("/domain/queryUserDomainStaRes", TREE);
        server.answer("/omRunLog/save", "{\"id\":12,\"logName\":\"Log 2\",\"logDetail\":\"rain\",\"recordDate\":1700000000000}");
        com.galtevel.icleanpower.TestApp.loggedIn(RIGHTS);
        // root is static and outlives a single test. Clearing it makes the wait below depend on
        // the tree that this test's request loads.
        PatrolRunLogDetailsActivity.root = null;
        PatrolRunLogDetailsActivity details = Robolectric.buildActivity(PatrolRunLogDetailsActivity.class,
                new Intent().putExtra("flag", "new")).setup().get();
        // A root with one child matches TREE: the domain and its one station.
        idleUntil("the plant tree", () ->
                PatrolRunLogDetailsActivity.root != null && PatrolRunLogDetailsActivity.root.getChildren().size() == 1);
        // Clicking the station field starts the picker. follow returns it already set up.
        PatrolStationDialogActivity pick = follow(details, R.id.et_station_name, PatrolStationDialogActivity.class);
        ListView plants = (ListView) pick.findViewById(R.id.lv_patrol_station);
        plants.performItemClick(null, 0, 0);
        // The picker's result intent is fed back into the details screen by hand, because the two
        // activities were built separately.
        shadowOf(details).receiveResult(new Intent(details, PatrolStationDialogActivity.class), Activity.RESULT_OK,
                shadowOf(pick).getResultIntent());
        assertEquals("Plant A", ((TextView) details.findViewById(R.id.tv_station_domain)).getText().toString());
        ((EditText) details.findViewById(R.id.et_log_name)).setText("Log 2");
        ((TextView) details.findViewById(R.id.tv_date)).setText("2024/05/03 08:00:00");
        ((EditText) details.findViewById(R.id.et_other_info)).setText("rain");
        details.findViewById(R.id.btn_submit).performClick();
        waitForRequests(server, "/omRunLog/save", 1);
        JSONObject log = body("/omRunLog/save").getJSONObject("omRunning");
        assertEquals("NE=1", log.getString("stationCode"));
        assertEquals("Plant A", log.getString("stationName"));
        assertEquals("rain", log.getString("logDetail"));
        // getString would throw on a missing key, so a new log must send an id field that is
        // empty.
        assertEquals("", log.getString("id"));
    }

    @Test
    public void plantsAreComparedSideBySide() throws Exception {
        server.answer("/station/stationCompareCurPower", "{\"total\":2,\"list\":[{\"stationName\":\"Plant A\",\"capacity\":100},"
                + "{\"stationName\":\"Plant B\",\"capacity\":200}]}");
        com.galtevel.icleanpower.TestApp.loggedIn(RIGHTS);
        // The plant codes are nested in a Bundle under the "b" extra, not placed on the intent
        // directly.
        Bundle b = new Bundle();
        b.putString("stationCodes", "NE=1,NE=2");
        StationPKActivity pk = Robolectric.buildActivity(StationPKActivity.class, new Intent().putExtra("b", b)).setup().get();
        waitForRequests(server, "/station/stationCompareCurPower", 1);
        assertEquals("NE=1,NE=2", body("/station/stationCompareCurPower").getString("stationCodes"));
        final ListView rows = (ListView) pk.findViewById(R.id.lv_station_pk);
        // The adapter is checked for null because it may only be set once the response has
        // arrived.
        idleUntil("two plants", () -> rows.getAdapter() != null && rows.getAdapter().getCount() == 2);
    }
}
