/*
 * Tests the online-diagnosis sub-tab through IvTestBase helpers. openOnlineDiagnosis registers the
 * dispersion statistics and device-list replies, using paths from OnlineDiagnosisModel, then opens
 * the tab and waits for the list. The filter tests drive the tab's popup: the plant is chosen by
 * filling the static MyStationPickerActivity.root tree and returning RESULT_OK, and the day is
 * chosen in the date dialog. Each next screen is captured from its started intent, built by hand
 * and checked against the requests it sends.
 */
package com.galtevel.icleanpower.maintaince.ivcurve;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.DatePicker;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.galtevel.icleanpower.R;
import com.galtevel.icleanpower.TestApp;
import com.galtevel.icleanpower.model.maintain.onlinediagnosis.OnlineDiagnosisModel;
import com.galtevel.icleanpower.view.maintaince.main.DCGroupPVActivity;
import com.galtevel.icleanpower.view.maintaince.main.GroupPVActivity;
import com.galtevel.icleanpower.view.maintaince.monitor.MonitorActivityNew;
import com.galtevel.icleanpower.view.personmanagement.MyStationBean;
import com.galtevel.icleanpower.view.personmanagement.MyStationPickerActivity;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Calendar;

import static com.galtevel.icleanpower.TestApp.waitForExactText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Maintain tab, online diagnosis (rb4): the dispersion chart and the inverter list, the
 * filter by plant, day and device kind, and the PV strings of a listed device.
 */
@RunWith(RobolectricTestRunner.class)
public class OnlineDiagnosisTest extends IvTestBase {

    /**
     * Device 11 has dispersion 12.5, shown as "12.5%". Device 12's dispersion is the string
     * "null", which the list shows as the exception text.
     */
    private static final String INVERTERS = "{\"list\":["
            + "{\"devId\":\"11\",\"stationName\":\"Plant A\",\"deviceName\":\"INV-1\",\"dispersion\":\"12.5\"},"
            + "{\"devId\":\"12\",\"stationName\":\"Plant A\",\"deviceName\":\"INV-2\",\"dispersion\":\"null\"}]}";

    private MonitorActivityNew openOnlineDiagnosis() throws Exception {
        // Six counts, one bar per dispersion range. Bar 2 has 3 devices and is labelled "10-20%".
        server.answer(OnlineDiagnosisModel.URL_STAT_DISPERSION, "{\"dispersion\":[1,0,3,0,4,2]}");
        server.answer(OnlineDiagnosisModel.URL_DISPERSION, INVERTERS);
        // online diagnosis is the first sub-tab shown; choosing it again (after the IV tab) loads it
        MonitorActivityNew activity = openMaintainTab("app_onlineDiagnosis,app_ivcurve");
        activity.findViewById(R.id.rb0).performClick();
        activity.findViewById(R.id.rb4).performClick();
        // Waiting for the first device name ensures the list reply has been shown before tests
        // read it.
        waitForExactText(activity, "INV-1");
        return activity;
    }

    @Test
    public void chartCountsTheDevicesOfEachDispersionRange() throws Exception {
        MonitorActivityNew activity = openOnlineDiagnosis();
        // The unfiltered first request sends page "1", dispersionRange "-1" and no usable
        // stationIds; isNull holds for both an absent key and a JSON null.
        JSONObject sent = body(OnlineDiagnosisModel.URL_DISPERSION);
        assertEquals("1", sent.getString("page"));
        assertEquals("-1", sent.getString("dispersionRange"));
        assertTrue(sent.isNull("stationIds"));
        BarChart chart = activity.findViewById(R.id.chart_bottom);
        TestApp.idleUntil(() -> chart.getData() != null);
        IBarDataSet bars = chart.getData().getDataSetByIndex(0);
        assertEquals(6, bars.getEntryCount());
        assertEquals(3f, bars.getEntryForIndex(2).getY(), 0f);
        assertEquals("10-20%", chart.getXAxis().getValueFormatter().getFormattedValue(2f, chart.getXAxis()));
        // a device the server could not analyse shows as an exception, the others in percent
        ListView list = listOf(waitForExactText(activity, "12.5%"));
        // row() builds the view through the adapter, so it works even if row 1 is not laid out on
        // screen.
        assertEquals(activity.getString(R.string.exception),
                ((TextView) row(list, 1).findViewById(R.id.tv_series_inverters_status)).getText().toString());

        // tapping a bar lists only that range
        BarEntry bar = (BarEntry) bars.getEntryForIndex(2);
        // Calls the chart's listener directly instead of simulating a touch; the highlight
        // argument is not needed.
        chart.getOnChartValueSelectedListener().onValueSelected(bar, null);
        // The second request to the list path is the filtered one. Bar index 2 is sent as
        // dispersionRange "2".
        TestApp.idleUntil(() -> server.requests().stream()
                .filter(r -> r.path().equals(OnlineDiagnosisModel.URL_DISPERSION)).count() == 2);
        assertEquals("2", body(OnlineDiagnosisModel.URL_DISPERSION).getString("dispersionRange"));
    }

    @Test
    public void filterAsksForTheChosenPlantDayAndDcBuses() throws Exception {
        MonitorActivityNew activity = openOnlineDiagnosis();
        // The DC replies are registered before the filter is confirmed, because choosing DC buses
        // switches both requests to the DC paths.
        server.answer(OnlineDiagnosisModel.URL_DC_STAT_DISPERSION, "{\"dispersion\":[0,0,0,0,1,0]}");
        server.answer(OnlineDiagnosisModel.URL_DC_DISPERSION, "{\"list\":[{\"devId\":\"31\",\"stationName\":\"Plant B\","
                + "\"deviceName\":\"DC-7\",\"dispersion\":\"3.0\"}]}");
        activity.findViewById(R.id.tv_right).performClick();
        // tv_right shows the filter popup, read back as the application's latest popup window.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());

        // the plant comes from the station picker's tree
        popup.getContentView().findViewById(R.id.select_station).performClick();
        // The picker is started for a result, so the intent is captured and the result is
        // delivered by hand.
        ShadowActivity.IntentForResult picker = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(MyStationPickerActivity.class.getName(), picker.intent.getComponent().getClassName());
        MyStationBean root = new MyStationBean();
        root.model = "DOMAIN";
        root.children = new ArrayList<>();
        MyStationBean plant = new MyStationBean();
        plant.id = "3";
        plant.name = "Plant B";
        plant.model = "STATION";
        plant.isChecked = true;
        root.children.add(plant);
        // The result intent carries nothing. The test expects the tab to read the checked plant
        // from this static tree, which gives stationIds "3".
        MyStationPickerActivity.root = root;
        shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK, new Intent());
        // the day is picked in the date dialog
        popup.getContentView().findViewById(R.id.select_time).performClick();
        // The date dialog is the latest dialog. dp_data is set to the day, and tv_setting accepts
        // it.
        View dateDialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        ((DatePicker) dateDialog.findViewById(R.id.dp_data)).updateDate(2024, Calendar.MARCH, 2);
        dateDialog.findViewById(R.id.tv_setting).performClick();
        // clear() zeroes every field before the date is set, so the expected statTime is midnight
        // of that day in the default time zone, in milliseconds.
        Calendar day = Calendar.getInstance();
        day.clear();
        day.set(2024, Calendar.MARCH, 2);
        // dc_bus_tx selects the DC-bus device kind, and ensure applies the whole filter.
        popup.getContentView().findViewById(R.id.dc_bus_tx).performClick();
        popup.getContentView().findViewById(R.id.ensure).performClick();

        waitForExactText(activity, "DC-7");
        JSONObject list = body(OnlineDiagnosisModel.URL_DC_DISPERSION);
        assertEquals("3", list.getString("stationIds"));
        assertEquals(String.valueOf(day.getTimeInMillis()), list.getString("statTime"));
        JSONObject stat = body(OnlineDiagnosisModel.URL_DC_STAT_DISPERSION);
        assertEquals("3", stat.getString("stationIds"));
        // DC rows carry dc_bus_dispersion_ratio as their label, so the row is found through the
        // name's parent view.
        View dcRow = (View) waitForExactText(activity, "DC-7").getParent();
        assertEquals(activity.getString(R.string.dc_bus_dispersion_ratio),
                ((TextView) dcRow.findViewById(R.id.series_inverters_name)).getText().toString());

        // a DC bus row opens the branches of that DC bus
        tapRow(activity, "DC-7");
        // A DC bus row opens DCGroupPVActivity instead of the string screen that inverter rows
        // open.
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(DCGroupPVActivity.class.getName(), started.getComponent().getClassName());
        // Registered before the build, because setup() requests the signals at once.
        server.answer("/devManager/getSignalData", "{\"dc_i1\":{\"signalName\":\"I1\",\"signalValue\":7.5,\"signalUnit\":\"A\"},"
                + "\"dc_i2\":{\"signalName\":\"I2\",\"signalValue\":0.4,\"signalUnit\":\"A\"}}");
        DCGroupPVActivity dc = Robolectric.buildActivity(DCGroupPVActivity.class, started).setup().get();
        // Values are shown with their unit appended: 0.4 and "A" give "0.4A".
        assertNotNull(waitForExactText(dc, "0.4A"));
        // The signal request uses the devId of the tapped row.
        assertEquals("31", body("/devManager/getSignalData").getString("devId"));
    }

    @Test
    public void aPartialPlantChoiceShowsTheChosenPlant() throws Exception {
        MonitorActivityNew activity = openOnlineDiagnosis();
        activity.findViewById(R.id.tv_right).performClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        popup.getContentView().findViewById(R.id.select_station).performClick();
        ShadowActivity.IntentForResult picker = shadowOf(activity).getNextStartedActivityForResult();
        MyStationBean root = new MyStationBean();
        root.model = "DOMAIN";
        root.children = new ArrayList<>();
        MyStationBean plantA = new MyStationBean();
        plantA.id = "2";
        plantA.name = "Plant A";
        plantA.model = "STATION";
        root.children.add(plantA);
        MyStationBean plantB = new MyStationBean();
        plantB.id = "3";
        plantB.name = "Plant B";
        plantB.model = "STATION";
        // Only plant B is checked, while plant A stays unchecked under the same domain.
        plantB.isChecked = true;
        root.children.add(plantB);
        MyStationPickerActivity.root = root;
        shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK, new Intent());
        // With one plant of two chosen, the popup's station field shows that plant's name.
        assertEquals("Plant B",
                ((TextView) popup.getContentView().findViewById(R.id.select_station)).getText().toString());
    }

    @Test
    public void aListedInverterOpensItsStrings() throws Exception {
        MonitorActivityNew activity = openOnlineDiagnosis();
        tapRow(activity, "INV-1");
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(GroupPVActivity.class.getName(), started.getComponent().getClassName());
        // Four signals for two strings, each with a voltage and a current.
        server.answer("/devManager/getSignalData", "{\"pv1_u\":{\"signalName\":\"PV1 U\",\"signalValue\":650.5,\"signalUnit\":\"V\"},"
                + "\"pv1_i\":{\"signalName\":\"PV1 I\",\"signalValue\":8.2,\"signalUnit\":\"A\"},"
                + "\"pv2_u\":{\"signalName\":\"PV2 U\",\"signalValue\":648.0,\"signalUnit\":\"V\"},"
                + "\"pv2_i\":{\"signalName\":\"PV2 I\",\"signalValue\":1.1,\"signalUnit\":\"A\"}}");
        GroupPVActivity strings = Robolectric.buildActivity(GroupPVActivity.class, started).setup().get();
        // The row's dispersion of 12.5 is carried into the string screen and shown as "12.5%".
        assertNotNull(waitForExactText(strings, "12.5%"));
        assertEquals("11", body("/devManager/getSignalData").getString("devId"));
        TextView pv2 = waitForExactText(strings, "PV2");
        ListView list = strings.findViewById(R.id.lv_group_pv);
        // Four signals give two rows, one per PV index.
        assertEquals(2, list.getCount());
        View row = (View) pv2.getParent();
        // Values keep their formatting and unit: 648.0 with "V" gives "648.0V".
        assertEquals("648.0V", ((TextView) row.findViewById(R.id.tv_pv_voltage)).getText().toString());
        assertEquals("1.1A", ((TextView) row.findViewById(R.id.tv_pv_current)).getText().toString());
    }
}
