/*
 * Walks the station list screen against the local backend: the first /station/page request and the
 * row it renders, the domain button's label, a name search that re-requests the page, tapping a
 * row, and the create button. Steps that depend on a server reply wait with idleUntil before
 * asserting.
 */
package com.galtevel.icleanpower.stationmanagement;

import android.content.Intent;
import android.widget.TextView;

import com.galtevel.icleanpower.R;
import com.galtevel.icleanpower.TestApp;
import com.galtevel.icleanpower.bean.station.ChangeStationInfo;
import com.galtevel.icleanpower.view.login.MyEditText;
import com.galtevel.icleanpower.view.pnlogger.CreateStationActivity;
import com.galtevel.icleanpower.view.stationmanagement.StationManagementListActivity;

import org.json.JSONObject;
import org.junit.Test;

import static com.galtevel.icleanpower.TestApp.nextStarted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/** The station list, its domain button, search by name, opening a station and creating one. */
public class StationListTest extends StationTestBase {

    @Test
    public void listsStationsSearchesAndOpens() throws Exception {
        // A single root domain (pid 0) is served, and the button is expected to end up showing the
        // topdomain string resource.
        server.answer("/domain/queryUserDomains", "[{\"id\":\"1\",\"pid\":\"0\",\"name\":\"Msg.&topdomain\"}]");
        StationManagementListActivity list = openStationList();
        // The first page request asks for page 1 of 20 with an empty name, and it carries no
        // stationCodes key at all.
        JSONObject first = new JSONObject(body("/station/page"));
        assertEquals(1, first.getInt("page"));
        assertEquals(20, first.getInt("pageSize"));
        assertFalse(first.has("stationCodes"));
        assertEquals("", first.getString("stationName"));

        android.view.View row = row(list, 0);
        assertEquals("Sunny", ((TextView) row.findViewById(R.id.tv_station_name)).getText().toString());
        // The capacity 120.5 from STATION is shown with a kW suffix, and the contact line joins
        // stationLinkman and linkmanPho with two spaces.
        assertEquals("120.5kW", ((TextView) row.findViewById(R.id.tv_install_capacity)).getText().toString());
        assertEquals("Li  13800000000", ((TextView) row.findViewById(R.id.tv_connect_person)).getText().toString());
        TestApp.idleUntil(() -> string(R.string.topdomain).equals(
                ((TextView) list.findViewById(R.id.btn_select_domain)).getText().toString()));

        ((MyEditText) list.findViewById(R.id.myed_station_name)).setText("Sun");
        list.findViewById(R.id.iv_search_station_name).performClick();
        // lastRequest still returns the earlier empty-name body until the search is sent, so this
        // waits for a body holding the typed name.
        TestApp.idleUntil(() -> server.lastRequest("/station/page").body().contains("Sun\""));
        assertEquals("Sun", new JSONObject(server.lastRequest("/station/page").body()).getString("stationName"));
        // The server answers the same one-station page whatever name is asked, so the count goes
        // back to 1.
        TestApp.idleUntil(() -> rowCount(list) == 1);

        row(list, 0).performClick();
        Intent open = nextStarted();
        // The started intent carries the stationCode NE01 as id, not the numeric id 5.
        assertEquals("NE01", open.getStringExtra("id"));
        assertEquals("Sunny", ((ChangeStationInfo) open.getSerializableExtra("changeStationInfo")).getStationName());

        // The title bar's right-hand text opens the create-station screen.
        list.findViewById(R.id.tv_right).performClick();
        assertEquals(CreateStationActivity.class.getName(), nextStarted().getComponent().getClassName());
    }
}
