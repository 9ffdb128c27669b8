/*
 * Checks two booster-station bay fragments against set replies. Each test registers the reply for
 * one path, hosts the fragment in an empty activity and waits for a reply value to appear on
 * screen. It then checks both the request the fragment sent and the views built from the reply.
 * Both fragments are created with the same two ids, and the first id is what reaches the server as
 * devId.
 */
package com.galtevel.icleanpower.devicemanagement;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.galtevel.icleanpower.R;
import com.galtevel.icleanpower.view.devicemanagement.BoosterStationAlarmInformationFragment;
import com.galtevel.icleanpower.view.devicemanagement.BoosterStationRealTimeInformationFragment;
import com.galtevel.icleanpower.view.devicemanagement.LineInterval220or110KVView;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static com.galtevel.icleanpower.TestApp.findText;
import static com.galtevel.icleanpower.TestApp.waitForText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * A booster station bay's real-time wiring, readings and signals, and its alarms.
 */
@RunWith(RobolectricTestRunner.class)
public class BoosterStationTest extends DeviceTestBase {

    /**
     * commitNow attaches the fragment and creates its views before returning, so the waits that
     * follow can search the window at once; a plain commit would leave the transaction pending on
     * the main looper.
     */
    private FragmentActivity host(Fragment fragment) {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        return activity;
    }

    @Test
    public void drawsTheLineBayWithItsSwitchStates() throws Exception {
        // Wiring entries carry dispatch numbers that must be drawn as labels. ycData readings
        // render as name, value and unit, as in "Ia: 120.5 A" below, and yxData signals render by
        // name.
        server.answer("/devManager/getIntervalSignalData", "{\"intervalType\":57,\"volLevel\":\"110kV\","
                + "\"wiringData\":[{\"index\":1,\"dispatchNumber\":\"1011\",\"value\":\"0\"},{\"index\":3,\"dispatchNumber\":\"101\",\"value\":\"1\"}],"
                + "\"ycData\":[{\"signalName\":\"Ia\",\"signalValue\":\"120.5\",\"signalUnit\":\"A\"}],"
                + "\"yxData\":[{\"signalName\":\"Breaker trip\",\"signalValue\":\"1\"}]}");
        FragmentActivity activity = host(BoosterStationRealTimeInformationFragment.newInstance("51", "22"));
        waitForText(activity, "Ia: 120.5 A");
        assertEquals("51", new JSONObject(body("/devManager/getIntervalSignalData")).getString("devId"));
        assertTrue(findText(activity.getWindow().getDecorView(), "Breaker trip") != null);
        assertTrue(findText(activity.getWindow().getDecorView(), "1011") != null);
        // The 110kV volLevel in the reply must make the first circuit child a
        // LineInterval220or110KVView.
        LinearLayout circuit = (LinearLayout) activity.findViewById(R.id.electric_circuit_ll);
        assertTrue(circuit.getChildAt(0) instanceof LineInterval220or110KVView);
    }

    @Test
    public void listsTheBayAlarmsPageByPage() throws Exception {
        server.answer("/devAlarm/queryDevAlarm", "{\"total\":1,\"list\":[{\"alarmName\":\"Overcurrent\",\"devName\":\"Line 1\","
                + "\"levId\":2,\"raiseDate\":1700000000000,\"statusId\":1,\"timeZone\":8}]}");
        FragmentActivity activity = host(BoosterStationAlarmInformationFragment.newInstance("51", "22"));
        waitForText(activity, "Overcurrent");
        JSONObject sent = new JSONObject(body("/devAlarm/queryDevAlarm"));
        assertEquals("51", sent.getString("devId"));
        // The first load asks for page 1, and the single alarm in the reply gives the list exactly
        // one adapter row.
        assertEquals("1", sent.getString("page"));
        assertEquals(1, ((ListView) activity.findViewById(R.id.left_container_listview)).getAdapter().getCount());
    }
}
