/*
 * Drives the device comparison screen through its picker round trip. A click on the right title
 * action starts the station picker. The test fills the picker's static root with a checked tree
 * and returns RESULT_OK. The screen then requests /devManager/devCompareChart and draws the reply
 * as one line data set per device. The second test opens the picker on a prepared tree and checks
 * that it answers from that tree without a domain request and leaves the static root in place.
 * ReportTestSupport clears that shared root after each test.
 */
package com.galtevel.icleanpower.report;

import static com.galtevel.icleanpower.TestApp.idleUntil;
import static com.galtevel.icleanpower.report.InverterReportAndCompareTest.node;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.galtevel.icleanpower.R;
import com.galtevel.icleanpower.view.personmanagement.MyStationBean;
import com.galtevel.icleanpower.view.personmanagement.MyStationPickerActivity;
import com.galtevel.icleanpower.view.report.DeviceCompareActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;

/** The picked devices are compared, one line each, from the server's values. */
@RunWith(RobolectricTestRunner.class)
public class DeviceCompareTest extends ReportTestSupport {

    @Test
    public void pickedDevicesAreDrawnAsLines() throws Exception {
        // Each resDatas entry maps time keys to a one-element value list and lines up by index
        // with devIds and devNames. d1 has both time keys and d2 only the first, so the two lines
        // differ in length.
        stub.answer("/devManager/devCompareChart", "{\"devIds\":[\"d1\",\"d2\"],\"devNames\":[\"INV-1\",\"INV-2\"],"
                + "\"resDatas\":[{\"1600000000000\":[\"5.5\"],\"1600000300000\":[\"6\"]},{\"1600000000000\":[\"7.25\"]}]}");
        DeviceCompareActivity activity = Robolectric.setupActivity(DeviceCompareActivity.class);
        activity.findViewById(R.id.tv_right).performClick();
        Intent pick = shadowOf(activity).getNextStartedActivity();
        assertEquals(MyStationPickerActivity.class.getName(), pick.getComponent().getClassName());
        // 20 devices shared by the 3 signal groups
        assertEquals(6, pick.getIntExtra("limitNum", 0));

        // Only d1 and d2 are checked under the checked station, and d3 is left unchecked, so the
        // request body shows which devices are sent.
        MyStationBean root = node("s1", "STATION", "Plant A", null);
        root.isChecked = true;
        node("d1", "DEV_1", "INV-1", root).isChecked = true;
        node("d2", "DEV_1", "INV-2", root).isChecked = true;
        node("d3", "DEV_1", "INV-3", root);
        MyStationPickerActivity.root = root;
        // The result Intent is empty, so the screen has to read the picked devices from the static
        // root rather than from extras.
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent());
        final LineChart chart = (LineChart) activity.findViewById(R.id.chart_line);
        // The request and the chart update happen asynchronously, so the test waits for chart data
        // before asserting.
        idleUntil(() -> chart.getData() != null);

        JSONObject body = body("/devManager/devCompareChart");
        // The checked ids are joined with commas in the order they sit in the tree.
        assertEquals("d1,d2", body.getString("devIds"));
        assertEquals("active_power", body.getString("signalCode"));
        assertEquals(2, chart.getData().getDataSetCount());
        ILineDataSet first = chart.getData().getDataSetByIndex(0);
        assertEquals("INV-1", first.getLabel());
        assertEquals(2, first.getEntryCount());
        // Entry 1 of INV-1 comes from the later time key, whose string "6" becomes 6f.
        assertEquals(6f, first.getEntryForIndex(1).getY(), 0.001f);
        // INV-2 has no value at the second time
        assertEquals(1, chart.getData().getDataSetByIndex(1).getEntryCount());
        assertEquals(7.25f, chart.getData().getDataSetByIndex(1).getEntryForIndex(0).getY(), 0.001f);
    }

    @Test
    public void pickerReusesTheTreeItIsHanded() throws Exception {
        // the callers hand the picker their tree through its static root and read it back there
        MyStationBean root = node("1", "DOMAIN", "Top", null);
        node("s1", "STATION", "Plant A", root).isChecked = true;
        node("s2", "STATION", "Plant B", root);
        MyStationPickerActivity.root = root;
        // The picker is opened with isFirst false on a root that is already set.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MyStationPickerActivity.class)
                .putExtra("isFirst", false);
        MyStationPickerActivity picker = Robolectric.buildActivity(MyStationPickerActivity.class, intent).setup().get();
        // button2 confirms the selection, and the result carries the checked station's name and
        // id.
        picker.findViewById(R.id.button2).performClick();

        // No /domain/queryUserDomainAndStaRes request may be made when the picker already has a
        // tree.
        assertNull(stub.lastRequest("/domain/queryUserDomainAndStaRes"));
        Intent result = shadowOf(picker).getResultIntent();
        assertEquals("Plant A", result.getStringExtra("names"));
        assertEquals(Collections.singletonList("s1"), result.getStringArrayListExtra("ids"));
        // assertSame checks identity, so the picker must neither replace the root nor swap in a
        // copy.
        assertSame(root, MyStationPickerActivity.root);
    }
}
