/*
 * Checks the ground-type daily production report with the productionReport_1 right granted. The
 * screen requests /operationDailyReport/listOperationDailyReportList and splits each row into two
 * lists. The left list holds the formatted date and the right list holds the values. Numeric
 * values are shown to three decimals, while theoryPowerWithUnit is displayed exactly as sent.
 */
package com.galtevel.icleanpower.report;

import static com.galtevel.icleanpower.TestApp.idleUntil;
import static org.junit.Assert.assertEquals;

import android.widget.ListView;

import com.galtevel.icleanpower.R;
import com.galtevel.icleanpower.utils.Utils;
import com.galtevel.icleanpower.view.report.GroundTypeReportActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The ground-type production report lists the server's daily rows. */
@RunWith(RobolectricTestRunner.class)
public class GroundTypeReportTest extends ReportTestSupport {

    @Test
    public void productionReportShowsTheDailyRows() throws Exception {
        rights("app_rm_rpt_productionReport_1");
        // The same millisecond value feeds both the reply and the expected date text, so the date
        // assertion follows Utils.getFormatTimeYYMMDD rather than a fixed string.
        long day = 1700000000000L;
        stub.answer("/operationDailyReport/listOperationDailyReportList", "{\"total\":1,\"list\":[{\"date\":" + day
                + ",\"power\":\"12.3456\",\"installCap\":\"100\",\"weather\":\"Sunny\",\"temperature\":\"21\"}]}");
        GroundTypeReportActivity activity = Robolectric.setupActivity(GroundTypeReportActivity.class);
        final ListView content = (ListView) activity.findViewById(R.id.right_container_listview);
        idleUntil(() -> content.getAdapter().getCount() == 1);

        JSONObject body = body("/operationDailyReport/listOperationDailyReportList");
        assertEquals("4", body.getString("stateType"));
        assertEquals("1", body.getString("userId"));
        assertEquals("1", body.getString("page"));
        // Worked numbers: 12.3456 rounds to 12.346 and 100 pads to 100.000.
        assertEquals("12.346", cell(content, 0, R.id.tv_power_generation));
        assertEquals("100.000", cell(content, 0, R.id.tv_installed_capacity_report));
        assertEquals("Sunny", cell(content, 0, R.id.tv_weather));
        // The dates sit in a separate ListView whose row 0 pairs with row 0 of the values list.
        ListView time = (ListView) activity.findViewById(R.id.lift_listview);
        assertEquals(Utils.getFormatTimeYYMMDD(day), cell(time, 0, R.id.tv_report_time));
    }

    @Test
    public void theoryPowerWithItsUnitIsShownAsSent() throws Exception {
        rights("app_rm_rpt_productionReport_1");
        // Only power and the unit-bearing field are sent, and the theory cell must keep "50 kWh"
        // rather than be reformatted.
        stub.answer("/operationDailyReport/listOperationDailyReportList", "{\"total\":1,\"list\":[{\"date\":1700000000000,"
                + "\"power\":\"12\",\"theoryPowerWithUnit\":\"50 kWh\"}]}");
        GroundTypeReportActivity activity = Robolectric.setupActivity(GroundTypeReportActivity.class);
        final ListView content = (ListView) activity.findViewById(R.id.right_container_listview);
        idleUntil(() -> content.getAdapter().getCount() == 1);
        assertEquals("50 kWh", cell(content, 0, R.id.tv_theory_power_generation));
    }
}
