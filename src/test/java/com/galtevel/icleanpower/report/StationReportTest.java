/*
 * Tests the station statistics report in DistributedReportActivity and the power and profit report
 * in ReportActivity. Both read /rm/listKpiList for the table and /rm/listKpiChart for the chart,
 * and answerKpis registers one table row and two chart points before each test starts a screen.
 * The first test follows the indicator panel from popup to column visibility and to the choice
 * saved in LocalData. The second counts the panel's entries. The third drives pull-up paging
 * through the pull view's private listener and checks that a date step starts over at page 1 and
 * reloads the chart.
 */
package com.galtevel.icleanpower.report;

import static com.galtevel.icleanpower.TestApp.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ScrollView;

import com.github.mikephil.charting.charts.CombinedChart;
import com.galtevel.icleanpower.R;
import com.galtevel.icleanpower.TestApp;
import com.galtevel.icleanpower.bean.report.Indicator;
import com.galtevel.icleanpower.utils.LocalData;
import com.galtevel.icleanpower.view.report.DistributedReportActivity;
import com.galtevel.icleanpower.view.report.ReportActivity;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;

/**
 * The station statistics report's table and chart
 * from /rm/listKpiList and /rm/listKpiChart, and its indicator panel.
 */
@RunWith(RobolectricTestRunner.class)
public class StationReportTest extends ReportTestSupport {

    private void answerKpis() {
        // The reply has a single row carrying a collect time, yield, on-grid energy and profit.
        // The left list shows the time and the right list shows the values.
        stub.answer("/rm/listKpiList", "{\"total\":1,\"pageNo\":1,\"pageSize\":-1,\"hasMeter\":false,\"list\":[{\"id\":\"r1\","
                + "\"station\":{\"stationName\":\"Roof 1\"},\"kpiModel\":{\"fmtCollectTimeStr\":\"2024-01-02 08:00\","
                + "\"productPower\":\"12.3456\",\"onGridPower\":\"10\",\"powerProfit\":\"5\"}}]}");
        // yAxis holds two bar series and y2Axis one line series. The first bar set takes yAxis[0],
        // so its entry 1 is 20, and the first line point is y2Axis[0] = 3.
        stub.answer("/rm/listKpiChart", "{\"hasMeter\":false,\"xAxis\":[\"08:00\",\"09:00\"],"
                + "\"yAxis\":[[\"10\",\"20\"],[\"1\",\"2\"]],\"y2Axis\":[\"3\",\"4\"]}");
    }

    @Test
    public void statisticsReportShowsTableAndChart() throws Exception {
        rights("app_rm_rpt_statisticalReport_2");
        answerKpis();
        DistributedReportActivity activity = Robolectric.setupActivity(DistributedReportActivity.class);
        final ListView right = (ListView) activity.findViewById(R.id.right_container_listview);
        final CombinedChart chart = (CombinedChart) activity.findViewById(R.id.chart_line);
        // one row and the footer the report adds below its lists
        idleUntil(() -> right.getAdapter().getCount() == 2 && chart.getData() != null);

        JSONObject list = body("/rm/listKpiList");
        // The statistics report sends statDim and the combineType list as comma-joined strings.
        assertEquals("2", list.getString("statDim"));
        assertEquals("2,3,4,5,6", list.getString("combineType"));
        assertEquals("1", body("/rm/listKpiChart").getString("querySource"));
        ListView left = (ListView) activity.findViewById(R.id.lift_listview);
        // The left list shows only the time part of fmtCollectTimeStr.
        assertEquals("08:00", cell(left, 0, R.id.tv_station_name));
        // Worked numbers: 12.3456 rounds to 12.346 and 10 pads to 10.000.
        assertEquals("12.346", cell(right, 0, R.id.tv_power_item));
        assertEquals("10.000", cell(right, 0, R.id.tv_ongrid_power_item));
        // the day view shows yield, on-grid energy and profit
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_user_power).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.ll_installed_capacity_report).getVisibility());
        assertEquals(20f, chart.getData().getBarData().getDataSetByIndex(0).getEntryForIndex(1).getY(), 0.001f);
        assertEquals(3f, chart.getData().getLineData().getDataSetByIndex(0).getEntryForIndex(0).getY(), 0.001f);

        // untick "Yield" in the indicator panel: its column goes and the choice is kept per user
        activity.findViewById(R.id.ll_report_set).performClick();
        // The indicator panel is the most recent PopupWindow the application has shown.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        ListView indicators = (ListView) popup.getContentView().findViewById(R.id.lv_indicator);
        // Rows are built through getView and matched by label, and only the Yield box is clicked,
        // which unticks it because its column was visible.
        for (int i = 0; i < indicators.getAdapter().getCount(); i++) {
            CheckBox box = (CheckBox) indicators.getAdapter().getView(i, null, indicators).findViewById(R.id.cb_indicator);
            if ("Yield".contentEquals(box.getText())) {
                box.performClick();
            }
        }
        // Confirming applies the choice, and the yield column's container turns GONE.
        popup.getContentView().findViewById(R.id.btn_indicator_sure).performClick();
        assertEquals(View.GONE, activity.findViewById(R.id.ll_user_power).getVisibility());
        // The choice is saved under the "1day" key, and the entry with index 7 must now be
        // unchecked.
        for (Indicator indicator : LocalData.getInstance().getDateDataList("1day")) {
            if (indicator.getIndex() == 7) {
                assertFalse(indicator.isChecked());
            }
        }
    }

    @Test
    public void powerAndProfitReportOpensItsIndicatorPanel() throws Exception {
        answerKpis();
        ReportActivity activity = Robolectric.setupActivity(ReportActivity.class);
        final ListView right = (ListView) activity.findViewById(R.id.right_container_listview);
        idleUntil(() -> right.getAdapter().getCount() == 2);
        // ReportActivity sends no combineType, unlike the statistics report.
        assertFalse(body("/rm/listKpiList").has("combineType"));

        activity.findViewById(R.id.ll_report_set).performClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        ListView indicators = (ListView) popup.getContentView().findViewById(R.id.lv_indicator);
        // This report's panel lists eight indicators.
        assertEquals(8, indicators.getAdapter().getCount());
    }

    @Test
    @SuppressWarnings("unchecked")
    public void dateStepAfterAPullAsksForTheFirstPageAndTheChart() throws Exception {
        rights("app_rm_rpt_statisticalReport_2");
        answerKpis();
        DistributedReportActivity activity = Robolectric.setupActivity(DistributedReportActivity.class);
        // station mode pages the table
        activity.findViewById(R.id.count_type_change).performClick();
        // Waiting for a request with statType 2 shows that the mode switch reached the server.
        idleUntil(() -> "2".equals(body("/rm/listKpiList").getString("statType")));
        PullToRefreshBase<ScrollView> pull = (PullToRefreshBase<ScrollView>) activity.findViewById(R.id.inverter_report__refresh_scrollview);
        // The pull view keeps its OnRefreshListener2 in the private field mOnRefreshListener2.
        // Reading it by reflection calls the same handler a pull-up would, with no touch events
        // needed.
        Field listener = PullToRefreshBase.class.getDeclaredField("mOnRefreshListener2");
        listener.setAccessible(true);
        ((PullToRefreshBase.OnRefreshListener2<ScrollView>) listener.get(pull)).onPullUpToRefresh(pull);
        // A pull-up asks for the next page, so page becomes 2.
        idleUntil(() -> "2".equals(body("/rm/listKpiList").getString("page")));

        // Request counts are taken before the step so the waits can detect new requests rather
        // than earlier ones.
        final int lists = TestApp.count(stub, "/rm/listKpiList");
        final int charts = TestApp.count(stub, "/rm/listKpiChart");
        // imgRetreat steps the date, so the table must restart at page 1 instead of continuing
        // from page 2, and the chart must be requested again.
        activity.findViewById(R.id.imgRetreat).performClick();
        idleUntil(() -> TestApp.count(stub, "/rm/listKpiList") > lists);
        assertEquals("1", body("/rm/listKpiList").getString("page"));
        idleUntil(() -> TestApp.count(stub, "/rm/listKpiChart") > charts);
    }
}
