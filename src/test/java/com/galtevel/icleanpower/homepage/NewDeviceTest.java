/*
 * Checks the new-device prompt on the main screen. MyApplication.isCheckedNewDevice is a static
 * flag recording that the check has run, and setUp clears it so each test starts like a fresh
 * login. With one unassigned device the screen shows a dialog whose confirm button opens station
 * creation. With none it shows nothing, and a second main screen does not query again.
 */
package com.galtevel.icleanpower.homepage;

import static com.galtevel.icleanpower.TestApp.count;
import static com.galtevel.icleanpower.TestApp.findExactText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.View;

import com.galtevel.icleanpower.MyApplication;
import com.galtevel.icleanpower.R;
import com.galtevel.icleanpower.TestApp;
import com.galtevel.icleanpower.view.MainActivity;
import com.galtevel.icleanpower.view.pnlogger.CreateStationActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import stubserver.BackendStub;

/**
 * Once per login the main screen asks for devices bound to the user but not to a station
 * and offers to create a station for them.
 */
@RunWith(RobolectricTestRunner.class)
public class NewDeviceTest {

    private BackendStub stub;

    @Before
    public void setUp() throws Exception {
        stub = TestApp.server();
        TestApp.loggedIn("app_homePage");
        // Static state survives between tests in the same process, so without this reset the check
        // would be skipped.
        MyApplication.isCheckedNewDevice = false;
    }

    @After
    public void tearDown() {
        stub.stop();
    }

    @Test
    public void newlyBoundDevicesOfferToCreateAStation() throws Exception {
        stub.answer("/devManager/queryBindDevByUserId", "[{\"esnCode\":\"ES1\",\"busiName\":\"Inverter 1\"}]");
        final MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The dialog is shown from the query's reply, hence the wait.
        TestApp.idleUntil(() -> ShadowDialog.getLatestDialog() != null);

        assertEquals("{\"userId\":\"1\"}", stub.lastRequest("/devManager/queryBindDevByUserId").body());
        // The flag is set once the check runs, and that is what stops a second query.
        assertTrue(MyApplication.isCheckedNewDevice);
        Dialog dialog = ShadowDialog.getLatestDialog();
        View content = dialog.getWindow().getDecorView();
        assertTrue(findExactText(content, main.getString(R.string.home_dialog_message_whether_to_create_station)) != null);
        // findExactText matches the whole text, so the message and the button are found by their
        // exact strings.
        findExactText(content, main.getString(R.string.sure)).performClick();
        assertEquals(CreateStationActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void noNewDevicesNoQuestionAndOnlyOncePerLogin() throws Exception {
        stub.answer("/devManager/queryBindDevByUserId", "[]");
        Robolectric.buildActivity(MainActivity.class).setup();
        TestApp.idleUntil(() -> stub.lastRequest("/devManager/queryBindDevByUserId") != null);
        // An empty list leaves the dialog unshown.
        assertNull(ShadowDialog.getLatestDialog());

        // A second main screen of the same login does not ask again.
        Robolectric.buildActivity(MainActivity.class).setup();
        // The flag set by the first screen stops the second screen's query, so the count stays at
        // 1.
        assertEquals(1, count(stub, "/devManager/queryBindDevByUserId"));
    }
}
