/*
 * Builds the home tab activity with stubbed KPI and station-status answers and checks the
 * dashboard pages it adds. page looks up a dashboard fragment by class and returns null when the
 * user's rights left it out, and text reads a TextView from a page's view. setUp logs in with both
 * the home page and station-state rights, while the second test logs in again with fewer rights
 * before building the activity. The first test also checks the state tap and the reload on the
 * refresh broadcast.
 */
package com.galtevel.icleanpower.homepage;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.widget.TextView;

import com.galtevel.icleanpower.R;
import com.galtevel.icleanpower.TestApp;
import com.galtevel.icleanpower.view.homepage.station.StationActivity;
import com.galtevel.icleanpower.view.homepage.station.StationFragmentItem1;
import com.galtevel.icleanpower.view.homepage.station.StationFragmentItem5;
import com.galtevel.icleanpower.view.homepage.station.StationListActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubserver.BackendStub;

/**
 * The home tab shows the dashboard pages the user's rights allow, each filled from its
 * request; the station-state page opens the list filtered by state; the home tab's refresh
 * broadcast reloads the pages.
 */
@RunWith(RobolectricTestRunner.class)
public class DashboardTest {

    private BackendStub stub;

    @Before
    public void setUp() throws Exception {
        stub = TestApp.server();
        // Of these rights, app_stationStateStatistics is the one whose absence leaves out the
        // station-state page.
        TestApp.loggedIn("app_homePage,app_stationStateStatistics");
        stub.answer("/station/realKpi", "{\"currentPower\":1500,\"curDay\":800,\"totalPower\":25000}");
        stub.answer("/station/countStationStatus", "{\"health\":5,\"trouble\":2,\"disconnected\":1}");
    }

    @After
    public void tearDown() {
        stub.stop();
    }

    private <T extends Fragment> T page(StationActivity activity, Class<T> type) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return type.cast(fragment);
            }
        }
        return null;
    }

    private static String text(Fragment page, int id) {
        return ((TextView) page.getView().findViewById(id)).getText().toString();
    }

    @Test
    public void showsTheKpisAndTheStationStates() throws Exception {
        final StationActivity activity = Robolectric.buildActivity(StationActivity.class).setup().get();
        // The pages load separately, so the wait lasts until the state page exists and both pages
        // have filled their text.
        TestApp.idleUntil(() -> page(activity, StationFragmentItem5.class) != null
                && !text(page(activity, StationFragmentItem5.class), R.id.tv_trouble).isEmpty()
                && !text(page(activity, StationFragmentItem1.class), R.id.tv_current_power).isEmpty());

        StationFragmentItem1 item1 = page(activity, StationFragmentItem1.class);
        // currentPower 1500 is shown as 1.50MW and curDay 800 as 800.00kWh, both with two
        // decimals.
        assertEquals("1.50MW", text(item1, R.id.tv_current_power));
        assertEquals("800.00kWh", text(item1, R.id.tv_cur_day));
        StationFragmentItem5 item5 = page(activity, StationFragmentItem5.class);
        assertEquals("5", text(item5, R.id.tv_health));
        assertEquals("2", text(item5, R.id.tv_trouble));
        assertEquals("1", text(item5, R.id.tv_disconnected));
        // The station-status query sends only the logged-in user's id.
        assertEquals("{\"userId\":\"1\"}", stub.lastRequest("/station/countStationStatus").body());

        // Tapping a state lists the stations in that state.
        item5.getView().findViewById(R.id.tv_trouble).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(StationListActivity.class.getName(), next.getComponent().getClassName());
        // The trouble tap passes station_status 2 to the list; the default of 0 would mean the
        // extra was missing.
        assertEquals(2, next.getIntExtra("station_status", 0));

        // The home tab's refresh broadcast asks again.
        activity.sendBroadcast(new Intent(StationActivity.REFRESH_ACTION));
        // After the broadcast, each of the two requests must have been made a second time.
        TestApp.waitForRequests(stub, "/station/realKpi", 2);
        TestApp.waitForRequests(stub, "/station/countStationStatus", 2);
    }

    @Test
    public void withoutRightsOnlyTheFirstPageIsShown() throws Exception {
        // Logging in again replaces the rights from setUp, so only app_homePage remains.
        TestApp.loggedIn("app_homePage");
        StationActivity activity = Robolectric.buildActivity(StationActivity.class).setup().get();
        TestApp.waitForRequests(stub, "/station/realKpi", 1);

        assertEquals(null, page(activity, StationFragmentItem5.class));
        // No request is made for a page that is not added.
        assertEquals(null, stub.lastRequest("/station/countStationStatus"));
    }
}
