/*
 * Checks that the two report menus show only the entries granted by the user's right string, and
 * that each visible entry starts its own screen. The comma-separated rights are stored through
 * LocalData before the activity is built, so they are in place when the menu sets up its entries.
 */
package com.galtevel.icleanpower.report;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;

import com.galtevel.icleanpower.R;
import com.galtevel.icleanpower.view.report.AllReportListActivity;
import com.galtevel.icleanpower.view.report.DistributedReportActivity;
import com.galtevel.icleanpower.view.report.InverterReportActivity;
import com.galtevel.icleanpower.view.report.ReportMenuActivity;
import com.galtevel.icleanpower.view.report.StationCompareActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The report menus show the entries the user has rights to and open their screens. */
@RunWith(RobolectricTestRunner.class)
public class ReportMenuTest extends ReportTestSupport {

    @Test
    public void allReportListShowsRightEntriesAndOpensThem() {
        // Two rights grant the inverter report and the station comparison. Capacity report and
        // device comparison have no right here and must be GONE.
        rights("app_reportForm_invert,app_reportForm_stationCompare");
        AllReportListActivity activity = Robolectric.setupActivity(AllReportListActivity.class);

        assertEquals(View.VISIBLE, activity.findViewById(R.id.inverter_report).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.capacity_report).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.device_compare).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.station_compare).getVisibility());

        // getNextStartedActivity takes each started Intent in turn, so the second click's Intent
        // is read on its own.
        activity.findViewById(R.id.inverter_report).performClick();
        assertEquals(InverterReportActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        activity.findViewById(R.id.station_compare).performClick();
        assertEquals(StationCompareActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void reportMenuOpensTheDistributedReports() {
        // This single right is expected to show the capacity entry, which opens
        // DistributedReportActivity, and to hide the inverter report.
        rights("app_rm_rpt_distributed");
        ReportMenuActivity activity = Robolectric.setupActivity(ReportMenuActivity.class);

        assertEquals(View.GONE, activity.findViewById(R.id.inverter_report).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.capacity_report).getVisibility());
        activity.findViewById(R.id.capacity_report).performClick();
        assertEquals(DistributedReportActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
