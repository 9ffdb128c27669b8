/*
 * Tests the string-capacity screens reached from the station page's rb_3 tab. The inverter list
 * loads from /station/getBindInvs into a pull-to-refresh list. A checked inverter opens
 * GroupStringConfigActivityChange for a result, and saving there posts capacities and device data
 * to /station/savePvCapacity. A second path, btn_capacity_setting, opens a popup filled from
 * /station/getPvCapacity. The last test feeds the config screen directly and shows that a capacity
 * that is too large or starts with 0 sends nothing.
 */
package com.galtevel.icleanpower.stationmanagement;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.galtevel.icleanpower.R;
import com.galtevel.icleanpower.TestApp;
import com.galtevel.icleanpower.view.stationmanagement.changestationinfo.ChangeStationInfoActivity;
import com.galtevel.icleanpower.view.stationmanagement.changestationinfo.GroupStringConfigActivityChange;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import static com.galtevel.icleanpower.TestApp.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The inverters of a station and the capacity of each of their strings. */
public class GroupStringTest extends StationTestBase {

    @Test
    public void configuresStringsOfCheckedInverter() throws Exception {
        // The reply holds the fields that the save later sends back, such as esnCode INV7 and
        // twoLevelDomain 2.
        server.answer("/station/getBindInvs", "{\"list\":[{\"id\":7,\"busiName\":\"Inverter-7\",\"busiCode\":\"B7\","
                + "\"esnCode\":\"INV7\",\"modelVersionCode\":\"M1\",\"devTypeId\":1,\"stationCode\":\"NE01\","
                + "\"domainId\":3,\"twoLevelDomain\":2,\"capacity\":\"20\"}]}");
        server.answer("/station/savePvCapacity", "null");
        ChangeStationInfoActivity activity = openStation();
        activity.findViewById(R.id.rb_3).performClick();
        JSONObject query = new JSONObject(body("/station/getBindInvs"));
        assertEquals("NE01", query.getString("stationCode"));
        ListView list = ((PullToRefreshListView) activity.findViewById(R.id.dev_listview)).getRefreshableView();
        // The adapter count includes the list's header and footer views, so they are subtracted to
        // count one data row.
        TestApp.idleUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount() == 1);
        // The first data row sits at the header count, not at 0.
        View row = list.getAdapter().getView(list.getHeaderViewsCount(), null, list);
        assertEquals("Inverter-7", ((TextView) row.findViewById(R.id.dev_name)).getText().toString());

        activity.findViewById(R.id.tv_right).performClick();
        row.findViewById(R.id.cb_check).performClick();
        activity.findViewById(R.id.btn_setting).performClick();
        Intent config = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(GroupStringConfigActivityChange.class.getName(), config.getComponent().getClassName());
        // pvSize 8 is passed to the config screen, which then lays out eight string rows.
        assertEquals(8, config.getIntExtra("pvSize", 0));

        // The config screen is built from the very intent the station page started, so it gets the
        // pvSize and device extras that page set.
        ActivityController<GroupStringConfigActivityChange> controller =
                Robolectric.buildActivity(GroupStringConfigActivityChange.class, config).setup();
        GroupStringConfigActivityChange screen = controller.get();
        LinearLayout strings = screen.findViewById(R.id.ll_group_strings);
        assertEquals(8, strings.getChildCount());
        for (int i = 0; i < 8; i++) {
            ((EditText) strings.getChildAt(i).findViewById(R.id.et_pv_capacity)).setText(String.valueOf(300 + i));
        }
        screen.findViewById(R.id.btn_save_group_string).performClick();
        JSONObject saved = new JSONObject(body("/station/savePvCapacity"));
        assertEquals(8, saved.getJSONObject("pvCapMap").getInt("size"));
        // Map keys are 1-based string numbers: row index 7 holds 300 + 7 = 307 and is stored under
        // key "8".
        assertEquals("307", saved.getJSONObject("pvCapMap").getJSONObject("map").getString("8"));
        // devInfo is keyed by device id 7 and carries the inverter's esnCode and twoLevelDomain
        // from the list reply, with twoLevelDomain as a string.
        JSONObject dev = saved.getJSONObject("devInfo").getJSONObject("map").getJSONObject("7");
        assertEquals("INV7", dev.getString("esnCode"));
        assertEquals("2", dev.getString("twoLevelDomain"));
        TestApp.idleUntil(screen::isFinishing);
        // A successful save finishes the screen with its own RESULT_SAVED code.
        assertEquals(GroupStringConfigActivityChange.RESULT_SAVED, shadowOf(screen).getResultCode());
    }

    @Test
    public void capacityAfterEmptyStringKeepsItsNumber() throws Exception {
        server.answer("/station/getBindInvs", "{\"list\":[{\"id\":7,\"busiName\":\"Inverter-7\",\"devTypeId\":1,\"stationCode\":\"NE01\"}]}");
        // The stored capacities skip pv2, leaving an empty string between pv1 and pv3.
        server.answer("/station/getPvCapacity", "{\"pv1\":\"100\",\"pv3\":\"300\"}");
        server.answer("/station/savePvCapacity", "null");
        ChangeStationInfoActivity activity = openStation();
        activity.findViewById(R.id.rb_3).performClick();
        ListView list = ((PullToRefreshListView) activity.findViewById(R.id.dev_listview)).getRefreshableView();
        TestApp.idleUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount() == 1);
        activity.findViewById(R.id.tv_right).performClick();
        list.getAdapter().getView(list.getHeaderViewsCount(), null, list).findViewById(R.id.cb_check).performClick();
        activity.findViewById(R.id.btn_capacity_setting).performClick();
        // The popup is a dialog, so the test searches the shown dialogs for the one holding
        // et_pop_capacity.
        View popup = ShadowDialog.getShownDialogs().stream().map(d -> d.getWindow().getDecorView())
                .filter(v -> v.findViewById(R.id.et_pop_capacity) != null).findFirst().get();
        assertEquals("{\"devId\":\"7\"}", body("/station/getPvCapacity"));
        // The test waits for the popup field to change from 8 before confirming.
        TestApp.idleUntil(() -> !"8".equals(((EditText) popup.findViewById(R.id.et_pop_capacity)).getText().toString()));
        popup.findViewById(R.id.tv_popupwindow_confirm).performClick();
        JSONObject map = new JSONObject(body("/station/savePvCapacity")).getJSONObject("pvCapMap").getJSONObject("map");
        // Each capacity keeps its string number: pv3's 300 stays under key 3 and does not shift
        // down to fill the gap left by pv2.
        assertEquals("100", map.getString("1"));
        assertEquals("300", map.optString("3"));
    }

    @Test
    public void capacityOutOfRangeIsRefused() throws Exception {
        // pvSize 2 and one device give two string rows.
        Intent intent = new Intent().putExtra("pvSize", 2).putExtra("esnList", new String[]{"7"});
        GroupStringConfigActivityChange screen = open(GroupStringConfigActivityChange.class, intent);
        LinearLayout strings = screen.findViewById(R.id.ll_group_strings);
        ((EditText) strings.getChildAt(0).findViewById(R.id.et_pv_capacity)).setText("100");
        EditText second = strings.getChildAt(1).findViewById(R.id.et_pv_capacity);
        // 150001 is over the allowed range and gets cap_hint as the field error.
        second.setText("150001");
        screen.findViewById(R.id.btn_save_group_string).performClick();
        assertEquals(string(R.string.cap_hint), second.getError().toString());
        // A value starting with 0 gets not_start_0.
        second.setText("05");
        screen.findViewById(R.id.btn_save_group_string).performClick();
        assertEquals(string(R.string.not_start_0), second.getError().toString());
        TestApp.idleUntil(() -> true);
        assertTrue(server.lastRequest("/station/savePvCapacity") == null);
    }
}
