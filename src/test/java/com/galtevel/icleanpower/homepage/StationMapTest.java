/*
 * Checks the station map screen. The stub answers /station/list with one station and
 * /station/mapList with the same station at other coordinates, which shows where markers take
 * their position from. After the marker appears, a marker click selects its station. The detail
 * panel then opens StationDetailActivity with that code and the coordinates, and the title button
 * opens the list.
 */
package com.galtevel.icleanpower.homepage;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.Marker;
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

import stubserver.BackendStub;

/**
 * The map lists the user's stations and marks them at the coordinates of the map list; a
 * marker's station opens its detail; the title button goes to the list.
 */
@RunWith(RobolectricTestRunner.class)
public class StationMapTest {

    private BackendStub stub;

    @Before
    public void setUp() throws Exception {
        stub = TestApp.server();
        TestApp.loggedIn("app_homePage");
        // The list gives 30.5/104.1 and the map list gives 31.0/105.0. Only the map-list pair
        // should reach the marker.
        stub.answer("/station/list", "{\"total\":1,\"list\":[{\"stationCode\":\"S1\",\"stationName\":\"Alpha\","
                + "\"latitude\":30.5,\"longitude\":104.1,\"stationState\":2}]}");
        stub.answer("/station/mapList", "{\"list\":[{\"stationCode\":\"S1\",\"latitude\":31.0,\"longitude\":105.0}]}");
    }

    @After
    public void tearDown() {
        stub.stop();
    }

    @Test
    public void marksTheStationsAndOpensTheirDetail() throws Exception {
        final StationMapActivity activity = Robolectric.buildActivity(StationMapActivity.class).setup().get();
        final AMap aMap = ((MapView) activity.findViewById(R.id.amap)).getMap();
        // Markers depend on the mapList reply, so the test waits for that request first and then
        // for the marker itself.
        TestApp.idleUntil(() -> stub.lastRequest("/station/mapList") != null);
        TestApp.idleUntil(() -> aMap.getMapScreenMarkers().size() == 1);

        assertEquals(1, ((ListView) activity.findViewById(R.id.lv_station)).getAdapter().getCount());
        // The map asks for up to 3000 stations in one page, where the list screen asks for 10.
        assertEquals("3000", new JSONObject(stub.lastRequest("/station/list").body()).getString("pageSize"));
        assertEquals("1", new JSONObject(stub.lastRequest("/station/mapList").body()).getString("userId"));
        Marker marker = aMap.getMapScreenMarkers().get(0);
        assertEquals(31.0, marker.getPosition().latitude, 1e-9);
        assertEquals(105.0, marker.getPosition().longitude, 1e-9);

        // The marker's station becomes the one the detail panel opens.
        activity.onMarkerClick(marker);
        activity.findViewById(R.id.ll_detail_container).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(StationDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("S1", next.getBundleExtra("b").getString("stationCode"));
        // lalo joins the map-list latitude and longitude with a colon, so 31.0 and 105.0 give
        // "31.0:105.0".
        assertEquals("31.0:105.0", next.getBundleExtra("b").getString("lalo"));

        // The title button leads to the list.
        activity.findViewById(R.id.tv_right).performClick();
        assertEquals(StationListActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
