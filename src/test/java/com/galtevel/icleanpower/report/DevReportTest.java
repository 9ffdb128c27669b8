/*
 * Checks the device KPI table of DistributedReportActivity against a one-row backend reply. The
 * test covers the request's combineType, the table cells, a header tap that queries again sorted
 * descending, and unticking a column in the indicator popup. Unticking hides the column, queries
 * again sorted by station name, and saves the unchecked indicator in LocalData. requests() counts
 * calls to the list path before and after each action, which shows whether a new query was sent.
 */
package com.galtevel.icleanpower.report;

import static com.galtevel.icleanpower.TestApp.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.galtevel.icleanpower.R;
import com.galtevel.icleanpower.bean.report.Indicator;
import com.galtevel.icleanpower.utils.LocalData;
import com.galtevel.icleanpower.view.report.DistributedReportActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.BackendStub;

/**
 * The device KPI report of the distributed reports: its table, sorting by a column and
 * hiding a column through the indicator panel.
 */
@RunWith(RobolectricTestRunner.class)
public class DevReportTest extends ReportTestSupport {

    private static final String PATH = "/inverterRm/listInverterKpiList";

    @Test
    public void deviceReportSortsAndFiltersItsColumns() throws Exception {
        rights("app_rm_rpt_equipmentReport_2");
        stub.answer(PATH, "{\"list\":[{\"station\":{\"stationName\":\"Roof 1\"},\"kpiModel\":{\"dName\":\"INV-9\","
                + "\"productPower\":\"88\",\"perpowerRatio\":\"3.2\"}}]}");
        DistributedReportActivity activity = Robolectric.setupActivity(DistributedReportActivity.class);
        final ListView right = (ListView) activity.findViewById(R.id.right_container_listview);
        // The table fills asynchronously; one adapter row means the reply has been parsed and
        // shown.
        idleUntil(() -> right.getAdapter() != null && right.getAdapter().getCount() == 1);
        assertEquals("2,3,4,5,6", body(PATH).getString("combineType"));
        assertEquals("88", cell(right, 0, R.id.tv_inverter_item_day_power));
        assertEquals("3.2", cell(right, 0, R.id.tv_inverter_item_equivalent_hours));

        // a tap on the "Yield" header sorts by it, descending first
        final int before = requests();
        View yield = column(activity, "Yield");
        yield.performClick();
        idleUntil(() -> requests() > before);
        JSONObject sorted = body(PATH);
        assertEquals("kpiModel.productPower", sorted.getString("orderBy"));
        assertEquals("desc", sorted.getString("sort"));

        // untick "Yield" in the indicator panel: the column goes and the sort falls back to the
        // station name
        activity.findViewById(R.id.inverter_report_filter).performClick();
        // The indicator panel is a PopupWindow, so it is looked up through the application's
        // latest popup, not the activity's views.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ListView indicators = (ListView) popup.getContentView().findViewById(R.id.lv_indicator);
        for (int i = 0; i < indicators.getAdapter().getCount(); i++) {
            // Rows are built with getView instead of being found on screen, and the box is clicked
            // on the row just built.
            CheckBox box = (CheckBox) indicators.getAdapter().getView(i, null, indicators).findViewById(R.id.cb_indicator);
            if ("Yield".contentEquals(box.getText())) {
                box.performClick();
            }
        }
        final int beforeFilter = requests();
        popup.getContentView().findViewById(R.id.btn_indicator_sure).performClick();
        idleUntil(() -> requests() > beforeFilter);
        assertEquals("kpiModel.sName", body(PATH).getString("orderBy"));
        // yield is the header view found before filtering; the same view is now hidden.
        assertEquals(View.GONE, yield.getVisibility());
        for (Indicator indicator : LocalData.getInstance().getDateDataList("day1")) {
            // The indicator with index 4 in the list saved under "day1" must now be unchecked.
            if (indicator.getIndex() == 4) {
                assertFalse(indicator.isChecked());
            }
        }
    }

    /**
     * Every request to PATH counts, including the first load, so only increases are meaningful.
     */
    private int requests() {
        int n = 0;
        for (BackendStub.Request request : stub.requests()) {
            if (PATH.equals(request.path())) {
                n++;
            }
        }
        return n;
    }

    /**
     * Matches on the text of each header column's first child and returns the whole column. If no
     * column matches, an AssertionError fails the test.
     */
    private static View column(DistributedReportActivity activity, String label) {
        ViewGroup header = (ViewGroup) activity.findViewById(R.id.inverter_report_sort_item_view);
        for (int i = 0; i < header.getChildCount(); i++) {
            ViewGroup column = (ViewGroup) header.getChildAt(i);
            if (label.contentEquals(((TextView) column.getChildAt(0)).getText())) {
                return column;
            }
        }
        throw new AssertionError("no column " + label);
    }
}
