/*
 * Exercises the production tab of the distributed report screen with the productionReport_2 right
 * granted. The tab pages /runLog/list starting at page 1, binds each log's name and creator into
 * RecyclerView rows, and opens the new-log screen from the add button. Two further tests cover the
 * filter popup. One checks that confirming it sends a begin time, and the other that it still
 * opens after the activity is recreated.
 */
package com.galtevel.icleanpower.report;

import static com.galtevel.icleanpower.TestApp.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.galtevel.icleanpower.R;
import com.galtevel.icleanpower.view.maintaince.runninglog.NewRunningLogActivity;
import com.galtevel.icleanpower.view.report.DistributedReportActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The distributed reports' production tab lists the run logs and creates new ones. */
@RunWith(RobolectricTestRunner.class)
public class DistributedProductionTest extends ReportTestSupport {

    @Test
    public void runLogsAreListed() throws Exception {
        rights("app_rm_rpt_productionReport_2");
        // The reply holds a single log, so the adapter count settles at 1.
        stub.answer("/runLog/list", "{\"total\":1,\"list\":[{\"id\":5,\"runningLogName\":\"Log A\","
                + "\"createrName\":\"Ann\",\"happenDate\":1700000000000}]}");
        DistributedReportActivity activity = Robolectric.setupActivity(DistributedReportActivity.class);
        final RecyclerView list = (RecyclerView) activity.findViewById(R.id.recyclerView);
        // The adapter may be attached before the reply arrives, so the wait checks both that it
        // exists and that it holds one row.
        idleUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 1);

        JSONObject body = body("/runLog/list");
        // Request values travel as strings, so page and clientTimeZone compare as text.
        assertEquals("1", body.getString("page"));
        assertEquals("8", body.getString("clientTimeZone"));
        // Creating and binding a holder directly reads a row exactly as the adapter fills it,
        // without depending on layout.
        RecyclerView.ViewHolder holder = list.getAdapter().createViewHolder(list, 0);
        list.getAdapter().bindViewHolder(holder, 0);
        assertEquals("Log A", ((TextView) holder.itemView.findViewById(R.id.tv_name)).getText().toString());
        assertEquals("Ann", ((TextView) holder.itemView.findViewById(R.id.tv_person)).getText().toString());

        activity.findViewById(R.id.tv_add).performClick();
        assertEquals(NewRunningLogActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theFilterAsksFromTheDateItShows() throws Exception {
        rights("app_rm_rpt_productionReport_2");
        stub.answer("/runLog/list", "{\"total\":0,\"list\":[]}");
        DistributedReportActivity activity = Robolectric.setupActivity(DistributedReportActivity.class);
        // Waiting for the first load lets the later wait tell the filtered request apart from it.
        idleUntil(() -> stub.lastRequest("/runLog/list") != null);
        activity.findViewById(R.id.choose_station).performClick();
        // The filter appears as a PopupWindow, found through the application's shadow and
        // confirmed with its ensure button without changing anything.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.ensure).performClick();
        idleUntil(() -> body("/runLog/list").has("beginTime"));
        // The begin time comes from the date the filter shows, so any positive millisecond value
        // passes.
        assertTrue(body("/runLog/list").getLong("beginTime") > 0);
    }

    @Test
    public void filterOpensAfterTheScreenIsRecreated() throws Exception {
        rights("app_rm_rpt_productionReport_2");
        // recreate() destroys and rebuilds the activity, so the click has to reach listeners bound
        // to the new instance's views.
        DistributedReportActivity activity = Robolectric.buildActivity(DistributedReportActivity.class).setup().recreate().get();
        activity.findViewById(R.id.choose_station).performClick();
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing());
    }
}
