/*
 * Covers the location tree picker and the device list filter that uses it. The first test loads a
 * three-node tree for a station, expands the root, ticks one child and reads the checked nodes
 * back from the returned tree. The second opens the device list's filter popup and feeds results
 * from the station and location pickers through receiveResult. It then checks that confirming the
 * filter sends the picked station and location ids. The third confirms the station picker with
 * nothing picked.
 */
package com.galtevel.icleanpower.devicemanagement;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;

import com.galtevel.icleanpower.R;
import com.galtevel.icleanpower.bean.device.DevLocationBean;
import com.galtevel.icleanpower.view.devicemanagement.DeviceManagementActivity;
import com.galtevel.icleanpower.view.devicemanagement.MyLocationPickerActivity;
import com.galtevel.icleanpower.view.personmanagement.MyStationPickerActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.Collections;

import static com.galtevel.icleanpower.TestApp.idle;
import static com.galtevel.icleanpower.TestApp.idleUntil;
import static com.galtevel.icleanpower.TestApp.open;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * Picking device locations inside a station, and the device list filtered by them.
 */
@RunWith(RobolectricTestRunner.class)
public class LocationPickerTest extends DeviceTestBase {

    @Test
    public void ticksALocationAndReturnsTheTree() throws Exception {
        // L1 is the root of station S1, and L2 and L3 point to it by plocId, so they are its
        // children.
        server.answer("/devManager/queryLocationByStation", "{\"list\":["
                + "{\"id\":\"1\",\"locId\":\"L1\",\"name\":\"Plant S1\",\"stationCode\":\"S1\"},"
                + "{\"id\":\"2\",\"locId\":\"L2\",\"plocId\":\"L1\",\"name\":\"Area A\"},"
                + "{\"id\":\"3\",\"locId\":\"L3\",\"plocId\":\"L1\",\"name\":\"Area B\"}]}");
        Intent intent = new Intent();
        intent.putExtra("isFirstLocation", true);
        intent.putExtra("stationCode", "S1");
        final MyLocationPickerActivity activity = open(MyLocationPickerActivity.class, intent);
        final RecyclerView tree = (RecyclerView) activity.findViewById(R.id.rv);
        // Only the root is drawn until it is expanded, so one child view is expected.
        idleUntil("the root location", () -> tree.getAdapter() != null && tree.getChildCount() == 1);
        assertEquals("S1", new JSONObject(body("/devManager/queryLocationByStation")).getString("stationCode"));

        tree.getChildAt(0).performClick();
        // Expanding changes the adapter's rows, but the new child views appear only after a
        // measure and layout pass.
        layout(tree);
        // The root plus Area A and Area B, with Area A at index 1.
        assertEquals(3, tree.getChildCount());
        CheckBox areaA = (CheckBox) tree.getChildAt(1).findViewById(R.id.id_treenode_checkbox);
        assertEquals("Area A", areaA.getText().toString());
        areaA.performClick();
        layout(tree);

        activity.findViewById(R.id.button2).performClick();
        ShadowActivity shadow = shadowOf(activity);
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        DevLocationBean root = (DevLocationBean) shadow.getResultIntent().getSerializableExtra("devLocationBean");
        // Walks the returned tree from the root and collects checked nodes into the given list;
        // only Area A was ticked, so the one node L2 comes back.
        ArrayList<DevLocationBean> checked = MyLocationPickerActivity.collectCheckedLocation(root, new ArrayList<DevLocationBean>());
        assertEquals(1, checked.size());
        assertEquals("L2", checked.get(0).getLocId());
    }

    @Test
    public void deviceListIsFilteredByThePickedLocations() throws Exception {
        server.answer("/devManager/listDev", "{\"total\":0,\"list\":[]}");
        final DeviceManagementActivity activity = Robolectric.buildActivity(DeviceManagementActivity.class).setup().get();
        waitForRequest("/devManager/listDev");

        // the filter, by station and location: pick the station, then the location in it
        activity.findViewById(R.id.iv_right).performClick();
        // The filter lives in a popup window, so its views are reached through the latest popup
        // rather than the activity.
        View filter = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        filter.findViewById(R.id.station_tree_style).performClick();
        filter.findViewById(R.id.select_device_station).performClick();
        ShadowActivity.IntentForResult stationPicker = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(MyStationPickerActivity.class.getName(), stationPicker.intent.getComponent().getClassName());
        Intent stations = new Intent();
        stations.putStringArrayListExtra("ids", new ArrayList<>(Collections.singletonList("S1")));
        stations.putExtra("names", "Plant S1");
        // The station picker's result, one id S1 and its name, is delivered as RESULT_OK to the
        // request the activity made; the location picker then receives S1 as its stationCode.
        shadowOf(activity).receiveResult(stationPicker.intent, Activity.RESULT_OK, stations);

        filter.findViewById(R.id.select_device_position_result).performClick();
        ShadowActivity.IntentForResult locationPicker = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals("S1", locationPicker.intent.getStringExtra("stationCode"));
        // The location result is a two-node tree, root L1 with child L2 ticked, under the same
        // devLocationBean key the picker returns.
        DevLocationBean root = new DevLocationBean();
        root.setLocId("L1");
        root.setName("Plant S1");
        root.children = new ArrayList<>();
        DevLocationBean area = new DevLocationBean();
        area.setLocId("L2");
        area.setPlocId("L1");
        area.setName("Area A");
        area.isChecked = true;
        root.children.add(area);
        Intent locations = new Intent();
        locations.putExtra("devLocationBean", root);
        shadowOf(activity).receiveResult(locationPicker.intent, Activity.RESULT_OK, locations);

        filter.findViewById(R.id.ensure).performClick();
        // Earlier list requests carry no locIds, and the body may not parse yet, so failures count
        // as false. The wait ends once the last list request names L2.
        idleUntil("a filtered query", () -> {
            try {
                return "L2".equals(new JSONObject(body("/devManager/listDev")).optString("locIds"));
            } catch (Exception e) {
                return false;
            }
        });
        JSONObject sent = new JSONObject(body("/devManager/listDev"));
        assertEquals("S1", sent.getString("stationIds"));
        // Applying the filter restarts the list at page 1.
        assertEquals("1", sent.getString("page"));
    }

    @Test
    public void stationPickerWithoutStationsConfirmsNone() throws Exception {
        // root is a static field, so it is reset to keep a tree from an earlier test out of this
        // picker.
        MyStationPickerActivity.root = null;
        MyStationPickerActivity picker = open(MyStationPickerActivity.class, new Intent().putExtra("isFirst", true));
        waitForRequest("/domain/queryUserDomainAndStaRes");
        idle();
        picker.findViewById(R.id.button2).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        // With nothing ticked, the returned names string is empty rather than null.
        assertEquals("", shadowOf(picker).getResultIntent().getStringExtra("names"));
    }

    private static void layout(RecyclerView view) {
        idle();
        // A fixed exact size of 1080 by 1920 gives the RecyclerView room to lay out every row of
        // the small tree.
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 1920);
    }
}
