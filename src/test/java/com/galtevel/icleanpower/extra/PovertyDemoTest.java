/*
 * Opens the poverty demo screen, once against the stub and once in demo mode, and checks which tab
 * fragment is visible and what the station list holds. fragment finds the fragment of a given
 * class among the activity's fragments and fails the test if none is there. In normal mode the
 * list comes from one request to /povertyAll/listPoor with an empty JSON body. In demo mode the
 * list is filled without any request.
 */
package com.galtevel.icleanpower.extra;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.Fragment;
import android.widget.ListView;
import android.widget.RadioButton;

import com.galtevel.icleanpower.R;
import com.galtevel.icleanpower.TestApp;
import com.galtevel.icleanpower.utils.LocalData;
import com.galtevel.icleanpower.view.extrademo.PovertyDemoActivity;
import com.galtevel.icleanpower.view.extrademo.RevenueManagementFragment;
import com.galtevel.icleanpower.view.extrademo.StationStatisticsFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubserver.BackendStub;

/** The poverty demo opens on its first tab; its station tab lists the stations of /povertyAll/listPoor. */
@RunWith(RobolectricTestRunner.class)
public class PovertyDemoTest {

    private BackendStub stub;

    @Before
    public void setUp() throws Exception {
        stub = TestApp.server();
        TestApp.loggedIn("");
    }

    @After
    public void tearDown() {
        stub.stop();
    }

    private static Fragment fragment(PovertyDemoActivity activity, Class<?> cls) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (cls.isInstance(f)) {
                return f;
            }
        }
        // Thrown as an AssertionError, so a missing fragment fails the test instead of returning
        // null.
        throw new AssertionError("no " + cls.getSimpleName());
    }

    @Test
    public void showsTheFirstTabAndTheStationsFromTheServer() throws Exception {
        stub.answer("/povertyAll/listPoor", "{\"list\":[{\"USERS\":\"35\",\"CAPACITY\":\"480\",\"DEVICENUM\":\"12\"},"
                + "{\"USERS\":\"8\",\"CAPACITY\":\"96\",\"DEVICENUM\":\"3\"}]}");
        PovertyDemoActivity activity = Robolectric.buildActivity(PovertyDemoActivity.class).setup().get();
        final ListView list = (ListView) activity.findViewById(R.id.lv_poverty_station);
        // The list belongs to the station tab, which is still hidden, and the test waits until it
        // has an adapter before reading it.
        TestApp.idleUntil(() -> list.getAdapter() != null);

        assertFalse(fragment(activity, RevenueManagementFragment.class).isHidden());
        Fragment stations = fragment(activity, StationStatisticsFragment.class);
        assertTrue(stations.isHidden());
        assertEquals("{}", stub.lastRequest("/povertyAll/listPoor").body());
        assertEquals(2, list.getAdapter().getCount());
        // Each row is built from the USERS, CAPACITY and DEVICENUM of one list entry, in that
        // order.
        assertEquals("Households: 35, installed capacity: 480, devices: 12", list.getAdapter().getItem(0));

        ((RadioButton) activity.findViewById(R.id.poverty_demo_tab2)).performClick();
        // Switching tabs shows the station fragment and hides the first one; the list was already
        // filled while it was hidden.
        TestApp.idleUntil(() -> !stations.isHidden());
        assertTrue(fragment(activity, RevenueManagementFragment.class).isHidden());
        assertTrue(list.isShown());
    }

    @Test
    public void demoModeListsTheDemoStationsWithoutAsking() throws Exception {
        // The demo mode is stored in LocalData before the activity is built.
        LocalData.getInstance().setUserMode("demo");
        PovertyDemoActivity activity = Robolectric.buildActivity(PovertyDemoActivity.class).setup().get();
        ListView list = (ListView) activity.findViewById(R.id.lv_poverty_station);

        // No wait is needed, because the three demo rows are in the adapter as soon as setup()
        // returns.
        assertEquals(3, list.getAdapter().getCount());
        assertEquals("Households: 60, installed capacity: 900, devices: 18", list.getAdapter().getItem(2));
        assertTrue(stub.requests().isEmpty());
    }
}
