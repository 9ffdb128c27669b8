/*
 * Tests the station information page that openStation returns. Fields start read-only, tv_right
 * switches them to editing, and btn_save followed by the sure button posts to /station/update. The
 * first test saves the base tab and then the other-info tab reached through rb_5. The second test
 * shows that a bad capacity stops the request.
 */
package com.galtevel.icleanpower.stationmanagement;

import android.widget.EditText;

import com.galtevel.icleanpower.R;
import com.galtevel.icleanpower.TestApp;
import com.galtevel.icleanpower.view.stationmanagement.changestationinfo.ChangeStationInfoActivity;

import org.json.JSONObject;
import org.junit.Test;

import static com.galtevel.icleanpower.TestApp.pressDialogButton;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** A station's base and other information, shown read-only, edited and saved. */
public class ChangeStationInfoTest extends StationTestBase {

    @Test
    public void editsAndSavesBaseAndOtherInfo() throws Exception {
        // A JSON null reply is all the page needs to treat the save as done.
        server.answer("/station/update", "null");
        ChangeStationInfoActivity activity = openStation();
        EditText name = activity.findViewById(R.id.et_station_name);
        assertEquals("Sunny", name.getText().toString());
        // The name comes from the opened station and stays disabled until edit mode is entered.
        assertFalse(name.isEnabled());

        activity.findViewById(R.id.tv_right).performClick();
        assertTrue(name.isEnabled());
        name.setText("Sunny East");
        activity.findViewById(R.id.btn_save).performClick();
        // The save only goes out after the confirmation dialog's sure button is pressed.
        pressDialogButton(string(R.string.sure));
        JSONObject base = new JSONObject(body("/station/update"));
        assertEquals("BASE", base.getString("type"));
        // The BASE request carries the whole station, so unedited fields such as id 5 and the
        // contact phone travel with the changed name.
        assertEquals(5, base.getJSONObject("station").getInt("id"));
        assertEquals("Sunny East", base.getJSONObject("station").getString("stationName"));
        assertEquals("13800000000", base.getJSONObject("station").getString("linkmanPho"));
        // After saving, the page leaves edit mode and the field is disabled again.
        assertFalse(name.isEnabled());

        activity.findViewById(R.id.rb_5).performClick();
        EditText address = activity.findViewById(R.id.et_station_address);
        assertEquals("Road 9", address.getText().toString());
        activity.findViewById(R.id.tv_right).performClick();
        address.setText("Road 10");
        activity.findViewById(R.id.btn_save).performClick();
        pressDialogButton(string(R.string.sure));
        // Both saves use the same path, so the test waits for a body containing OTHERS instead of
        // reading the earlier BASE request.
        TestApp.idleUntil(() -> server.lastRequest("/station/update").body().contains("OTHERS"));
        JSONObject other = new JSONObject(server.lastRequest("/station/update").body()).getJSONObject("station");
        assertEquals("Road 10", other.getString("stationAddress"));
        // Latitude and timeZone are not edited, but they are still sent, as the strings 30.5 and
        // 8.
        assertEquals("30.5", other.getString("latitude"));
        assertEquals("8", other.getString("timeZone"));
    }

    @Test
    public void badCapacityIsNotSent() throws Exception {
        ChangeStationInfoActivity activity = openStation();
        activity.findViewById(R.id.tv_right).performClick();
        ((EditText) activity.findViewById(R.id.et_plan_capacity)).setText("0");
        activity.findViewById(R.id.btn_save).performClick();
        assertEquals(string(R.string.capacity_notice),
                ((EditText) activity.findViewById(R.id.et_plan_capacity)).getError().toString());
        // Letting the looper run once gives any queued request the chance to reach the server
        // before the test checks that none did.
        TestApp.idleUntil(() -> true);
        assertEquals(null, server.lastRequest("/station/update"));
    }
}
