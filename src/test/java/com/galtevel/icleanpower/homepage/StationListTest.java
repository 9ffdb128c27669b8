/*
 * Checks the station list screen. It asks the stub for page 1 of ten rows, draws each station as a
 * RecyclerView row, and sends row clicks to the detail screen and the title button to the map.
 * Search sends a new request, and the rows follow its reply. An intent extra narrows the rows to
 * one station state. A reply with success false leaves the list empty and shows the network error
 * toast. Each test sets its /station/list reply before building the activity, because setup()
 * sends the first request.
 */
package com.galtevel.icleanpower.homepage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.galtevel.icleanpower.R;
import com.galtevel.icleanpower.TestApp;
import com.galtevel.icleanpower.view.homepage.station.StationDetailActivity;
import com.galtevel.icleanpower.view.homepage.station.StationListActivity;
import com.galtevel.icleanpower.view.homepage.station.StationMapActivity;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stubserver.BackendStub;

/**
 * The station list asks the server for page 1 and lists what it gets; search, the state
 * filter and a failed reply.
 */
@RunWith(RobolectricTestRunner.class)
public class StationListTest {

    /**
     * The two stations differ in state (1 and 2) and in capacity (500 and 1500). One reply
     * therefore covers both the kW and the MW format and gives the state filter something to drop.
     */
    static final String TWO_STATIONS = "{\"total\":2,\"list\":["
            + "{\"stationCode\":\"S1\",\"stationName\":\"Alpha\",\"plantAddr\":\"Road 1\",\"installCap\":500,"
            + "\"currentPower\":120.5,\"curDay\":800,\"pic\":\"\",\"latitude\":30.5,\"longitude\":104.1,\"stationState\":1},"
            + "{\"stationCode\":\"S2\",\"stationName\":\"Beta\",\"plantAddr\":\"Road 2\",\"installCap\":1500,"
            + "\"currentPower\":20,\"curDay\":90,\"pic\":\"\",\"latitude\":31.5,\"longitude\":105.1,\"stationState\":2}]}";

    private BackendStub stub;

    @Before
    public void setUp() throws Exception {
        stub = TestApp.server();
        TestApp.loggedIn("app_homePage");
    }

    @After
    public void tearDown() {
        stub.stop();
    }

    private RecyclerView listOf(StationListActivity activity) {
        return (RecyclerView) activity.findViewById(R.id.station_infos);
    }

    /**
     * Both counts must match. The adapter can hold the rows before the RecyclerView has laid out
     * its children, and getChildAt would then return null.
     */
    private void waitForRows(final RecyclerView list, final int rows) throws Exception {
        TestApp.idleUntil(() -> list.getAdapter().getItemCount() == rows && list.getChildCount() == rows);
    }

    /**
     * row is a child index, so it is only valid once waitForRows has seen that many children.
     */
    private String nameAt(RecyclerView list, int row) {
        return ((TextView) list.getChildAt(row).findViewById(R.id.tv_station_name)).getText().toString();
    }

    @Test
    public void listsTheStationsOfTheFirstPage() throws Exception {
        stub.answer("/station/list", TWO_STATIONS);
        StationListActivity activity = Robolectric.buildActivity(StationListActivity.class).setup().get();
        RecyclerView list = listOf(activity);
        waitForRows(list, 2);

        assertEquals("Alpha", nameAt(list, 0));
        assertEquals("Road 2", ((TextView) list.getChildAt(1).findViewById(R.id.tv_station_address)).getText().toString());
        // An installCap of 1500 is shown in MW with two decimals: 1500 kW gives "1.50MW".
        assertEquals("1.50MW", ((TextView) list.getChildAt(1).findViewById(R.id.tv_install_capacity)).getText().toString());
        JSONObject sent = new JSONObject(stub.lastRequest("/station/list").body());
        // The first request asks for page 1 with 10 rows.
        assertEquals("1", sent.getString("page"));
        assertEquals("10", sent.getString("pageSize"));

        // A row opens the station's detail with its code.
        list.getChildAt(1).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(StationDetailActivity.class.getName(), next.getComponent().getClassName());
        // The detail screen reads its station from the Bundle under "b", the same way
        // StationDetailTest builds it.
        assertEquals("S2", next.getBundleExtra("b").getString("stationCode"));

        // The title button shows the stations on the map.
        activity.findViewById(R.id.tv_right).performClick();
        assertEquals(StationMapActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void searchSendsTheNameAndShowsTheNewList() throws Exception {
        stub.answer("/station/list", TWO_STATIONS);
        StationListActivity activity = Robolectric.buildActivity(StationListActivity.class).setup().get();
        RecyclerView list = listOf(activity);
        waitForRows(list, 2);

        // The reply is swapped before the search, so the new request gets the one-station list.
        stub.answer("/station/list", "{\"total\":1,\"list\":[{\"stationCode\":\"S2\",\"stationName\":\"Beta\",\"stationState\":2}]}");
        ((TextView) activity.findViewById(R.id.et_station_name)).setText(" Bet ");
        activity.findViewById(R.id.btn_search).performClick();
        waitForRows(list, 1);

        assertEquals("Beta", nameAt(list, 0));
        // The name is trimmed before it is sent: " Bet " goes out as "Bet".
        assertEquals("Bet", new JSONObject(stub.lastRequest("/station/list").body()).getString("stationName"));
    }

    @Test
    public void stateFilterKeepsOnlyStationsInThatState() throws Exception {
        stub.answer("/station/list", TWO_STATIONS);
        // A station_status of 2 matches Beta's stationState. Alpha, with state 1, must not appear
        // even though the reply holds both stations.
        Intent intent = new Intent().putExtra("station_status", 2);
        StationListActivity activity = Robolectric.buildActivity(StationListActivity.class, intent).setup().get();
        RecyclerView list = listOf(activity);
        // Waiting for the request first makes sure the filter is judged on a reply, not on the
        // empty list shown before loading.
        TestApp.idleUntil(() -> stub.lastRequest("/station/list") != null);
        waitForRows(list, 1);

        assertEquals("Beta", nameAt(list, 0));
    }

    @Test
    public void failedReplyListsNothingAndSaysSo() throws Exception {
        // answerRaw sends this body as the whole reply, with its own success false, failCode and
        // null data. The answer bodies used elsewhere carry only the data part.
        stub.answerRaw("/station/list", "{\"success\":false,\"failCode\":10003,\"message\":\"error\",\"data\":null}");
        StationListActivity activity = Robolectric.buildActivity(StationListActivity.class).setup().get();
        TestApp.idleUntil(() -> ShadowToast.getLatestToast() != null);

        // The failure is shown with the app's own network error string, not the message the server
        // gave.
        assertEquals(activity.getString(R.string.net_error), ShadowToast.getTextOfLatestToast());
        assertEquals(0, listOf(activity).getAdapter().getItemCount());
        // The request was still made, so the empty list comes from the failed reply and not from a
        // skipped call.
        assertTrue(stub.lastRequest("/station/list") != null);
    }
}
