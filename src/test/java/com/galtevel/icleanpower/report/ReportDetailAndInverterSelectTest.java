/*
 * Tests two report screens. The detail screen shows a station row taken from Intent extras. The
 * inverter selector turns a flat RmUserDevice list into a checkable tree and returns the chosen
 * devices as a Serializable extra. The selector test ticks the station root, confirms, and checks
 * that every returned device is marked chosen.
 */
package com.galtevel.icleanpower.report;

import static com.galtevel.icleanpower.TestApp.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.galtevel.icleanpower.R;
import com.galtevel.icleanpower.bean.report.RmListUserDevice;
import com.galtevel.icleanpower.bean.report.RmUserDevice;
import com.galtevel.icleanpower.view.report.InverterSelectActivity;
import com.galtevel.icleanpower.view.report.ReportDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** A report row's detail, and choosing inverters in the user's device tree. */
@RunWith(RobolectricTestRunner.class)
public class ReportDetailAndInverterSelectTest extends ReportTestSupport {

    @Test
    public void detailShowsTheRow() {
        // stationType "1" is expected to show as the construction string. Power and profit are
        // doubles shown to three decimals, so 12.34567 becomes 12.346 and 3.0 becomes 3.000.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ReportDetailActivity.class)
                .putExtra("stationName", "Plant A").putExtra("stationAddr", "Main street")
                .putExtra("stationType", "1").putExtra("stationPower", 12.34567).putExtra("stationProfit", 3.0);
        ReportDetailActivity activity = Robolectric.buildActivity(ReportDetailActivity.class, intent).setup().get();
        assertEquals("Plant A", text(activity, R.id.tv_station_name));
        assertEquals("Main street", text(activity, R.id.tv_station_addr));
        assertEquals(activity.getString(R.string.construction), text(activity, R.id.tv_station_type));
        assertEquals("12.346", text(activity, R.id.tv_station_power));
        assertEquals("3.000", text(activity, R.id.tv_station_profit));
    }

    @Test
    public void tickedInvertersGoBackToTheCaller() throws Exception {
        // The two inverters give "11", the station's id, as their second argument, which is how
        // the test expects them to nest under the station.
        List<RmUserDevice> devices = new ArrayList<>();
        devices.add(new RmUserDevice("11", "0", "Plant A", "STATION"));
        devices.add(new RmUserDevice("111", "11", "INV-1", "DEV_1"));
        devices.add(new RmUserDevice("112", "11", "INV-2", "DEV_1"));
        RmListUserDevice tree = new RmListUserDevice();
        tree.setRmUserDevices(devices);
        // The tree reaches the screen in the rmListUserDevice extra and comes back under the same
        // key.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), InverterSelectActivity.class)
                .putExtra("rmListUserDevice", tree);
        InverterSelectActivity activity = Robolectric.buildActivity(InverterSelectActivity.class, intent).setup().get();
        final ListView list = (ListView) activity.findViewById(R.id.defect_station_list);
        idleUntil(() -> list.getAdapter() != null);
        // the station is the only root; ticking it ticks its inverters
        assertEquals(1, list.getAdapter().getCount());
        // The row is built through getView so its checkbox can be clicked as the adapter made it.
        CheckBox box = (CheckBox) list.getAdapter().getView(0, null, list).findViewById(R.id.id_treenode_checkbox);
        assertEquals("Plant A", box.getText().toString());
        box.performClick();
        // button2 confirms the choice and finishes with a result.
        activity.findViewById(R.id.button2).performClick();

        Intent result = shadowOf(activity).getResultIntent();
        // RESULT_OK together with the extra is how the caller receives a confirmed choice.
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        RmListUserDevice chosen = (RmListUserDevice) result.getSerializableExtra("rmListUserDevice");
        for (RmUserDevice device : chosen.getRmUserDevices()) {
            // device.toString() is the failure message, so a failure names the device that was
            // left unchosen.
            assertTrue(device.toString(), device.isChoice());
        }
    }

    /**
     * Reads the current text of a view by id, and the cast fails unless the id names a TextView.
     */
    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
