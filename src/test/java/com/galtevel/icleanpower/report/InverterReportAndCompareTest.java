/*
 * Covers the inverter KPI report and the station comparison chart. The report requests
 * /inverterRm/listInverterKpiList and shows station names in a left list and each kpiModel's
 * fields in a right list. The comparison goes through the station picker, whose static root
 * carries the checked stations back. The screen then requests /station/perPowerRatioChart for
 * those stations and builds one bar data set per station, leaving out "-" values. The node helper
 * builds MyStationBean trees for these tests and for DeviceCompareTest.
 */
package com.galtevel.icleanpower.report;

import static com.galtevel.icleanpower.TestApp.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import com.galtevel.icleanpower.R;
import com.galtevel.icleanpower.view.personmanagement.MyStationBean;
import com.galtevel.icleanpower.view.personmanagement.MyStationPickerActivity;
import com.galtevel.icleanpower.view.report.InverterReportActivity;
import com.galtevel.icleanpower.view.report.StationCompareActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

/** The inverter report's table and the station comparison's chart come from the server. */
@RunWith(RobolectricTestRunner.class)
public class InverterReportAndCompareTest extends ReportTestSupport {

    @Test
    public void inverterReportShowsTheDeviceKpis() throws Exception {
        // totalAop arrives as an empty string, and the reliability cell is expected to read "-".
        stub.answer("/inverterRm/listInverterKpiList", "{\"list\":[{\"station\":{\"stationName\":\"Plant A\","
                + "\"generateUserCode\":\"U-1\"},\"kpiModel\":{\"dName\":\"INV-1\",\"productPower\":\"123.4\","
                + "\"installedCapacity\":\"50\",\"totalAop\":\"\"}}]}");
        InverterReportActivity activity = Robolectric.setupActivity(InverterReportActivity.class);
        final ListView right = (ListView) activity.findViewById(R.id.right_container_listview);
        idleUntil(() -> right.getAdapter().getCount() == 1);

        JSONObject body = body("/inverterRm/listInverterKpiList");
        // Request values are strings, so combineType, stateType and userId compare as text.
        assertEquals("1", body.getString("combineType"));
        assertEquals("2", body.getString("stateType"));
        assertEquals("1", body.getString("userId"));
        assertEquals("INV-1", cell(right, 0, R.id.tv_inverter_item_eq_name));
        // generateUserCode comes from the station object, not from kpiModel, yet it appears in the
        // right list's code column.
        assertEquals("U-1", cell(right, 0, R.id.tv_inverter_item_code));
        // Unlike the ground-type report, productPower appears as sent, with no padding to three
        // decimals.
        assertEquals("123.4", cell(right, 0, R.id.tv_inverter_item_day_power));
        assertEquals("50", cell(right, 0, R.id.tv_installed_capacity_report));
        assertEquals("-", cell(right, 0, R.id.tv_inverter_item_production_reliability));
        ListView left = (ListView) activity.findViewById(R.id.left_container_listview);
        assertEquals("Plant A", cell(left, 0, R.id.tv_station_name));
    }

    @Test
    public void stationCompareChartsTheEquivalentHoursOfThePickedStations() throws Exception {
        // xAxis has two points, and s2's second value is "-", so s2 gets one bar against s1's two.
        stub.answer("/station/perPowerRatioChart", "{\"xAxis\":[\"1\",\"2\"],\"yAxis\":["
                + "{\"stationCode\":\"s1\",\"data\":[\"3.5\",\"4\"]},{\"stationCode\":\"s2\",\"data\":[\"1\",\"-\"]}]}");
        StationCompareActivity activity = Robolectric.setupActivity(StationCompareActivity.class);
        activity.findViewById(R.id.tv_right).performClick();
        Intent pick = shadowOf(activity).getNextStartedActivity();
        assertEquals(MyStationPickerActivity.class.getName(), pick.getComponent().getClassName());
        // Here the picker is started with isFirst true.
        assertEquals(true, pick.getBooleanExtra("isFirst", false));

        MyStationBean root = node("1", "DOMAIN", "Top", null);
        node("s1", "STATION", "Plant A", root).isChecked = true;
        node("s2", "STATION", "Plant B", root).isChecked = true;
        node("s3", "STATION", "Plant C", root);
        MyStationPickerActivity.root = root;
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent());
        final BarChart chart = (BarChart) activity.findViewById(R.id.chart_bar);
        idleUntil(() -> chart.getData() != null);

        JSONObject body = body("/station/perPowerRatioChart");
        // Only the checked stations s1 and s2 are sent, and the unchecked s3 is left out.
        assertEquals("s1,s2", body.getString("stationCodes"));
        assertEquals("4", body.getString("statDim"));
        // Data sets are looked up by station name, with ignore-case set to false.
        IBarDataSet a = chart.getData().getDataSetByLabel("Plant A", false);
        IBarDataSet b = chart.getData().getDataSetByLabel("Plant B", false);
        assertNotNull(a);
        assertEquals(2, a.getEntryCount());
        assertEquals(4f, a.getEntryForIndex(1).getY(), 0.001f);
        // "-" is no value: plant B has a bar for day 1 only
        assertEquals(1, b.getEntryCount());
        assertEquals(1f, b.getEntryForIndex(0).getY(), 0.001f);
        // colorMap holds one entry for each of the two charted stations.
        assertEquals(2, StationCompareActivity.colorMap.size());
    }

    @Test
    public void stationsOfTheSameNameKeepTheirOwnBars() throws Exception {
        stub.answer("/station/perPowerRatioChart", "{\"xAxis\":[\"1\"],\"yAxis\":["
                + "{\"stationCode\":\"s1\",\"data\":[\"3\"]},{\"stationCode\":\"s2\",\"data\":[\"5\"]}]}");
        StationCompareActivity activity = Robolectric.setupActivity(StationCompareActivity.class);
        activity.findViewById(R.id.tv_right).performClick();
        Intent pick = shadowOf(activity).getNextStartedActivity();
        MyStationBean root = node("1", "DOMAIN", "Top", null);
        node("s1", "STATION", "Plant", root).isChecked = true;
        node("s2", "STATION", "Plant", root).isChecked = true;
        MyStationPickerActivity.root = root;
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent());
        final BarChart chart = (BarChart) activity.findViewById(R.id.chart_bar);
        idleUntil(() -> chart.getData() != null);
        assertEquals(2, chart.getData().getDataSetCount());
    }

    /**
     * Builds a tree node from an id, model and name and links it both ways. The child records its
     * parent in p and is appended to the parent's children list, which is created on first use. A
     * null parent makes a root. Checked state is left at its default for the caller to set on the
     * returned bean.
     */
    static MyStationBean node(String id, String model, String name, MyStationBean parent) {
        MyStationBean bean = new MyStationBean();
        bean.id = id;
        bean.model = model;
        bean.name = name;
        bean.p = parent;
        if (parent != null) {
            if (parent.children == null) {
                parent.children = new ArrayList<>();
            }
            parent.children.add(bean);
        }
        return bean;
    }
}
