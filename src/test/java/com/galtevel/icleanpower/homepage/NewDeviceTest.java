package com.galtevel.icleanpower.homepage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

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
 * J17: once per login the main screen asks for devices bound to the user but not to a station
 * and offers to create a station for them.
 */
@RunWith(RobolectricTestRunner.class)
public class NewDeviceTest {

    private BackendStub stub;

    @Before
    public void setUp() throws Exception {
        stub = TestApp.server();
        TestApp.loggedIn("app_homePage");
        MyApplication.isCheckedNewDevice = false;
    }

    @After
    public void tearDown() {
        stub.stop();
    }

    private static TextView findText(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void newlyBoundDevicesOfferToCreateAStation() throws Exception {
        stub.answer("/devManager/queryBindDevByUserId", "[{\"esnCode\":\"ES1\",\"busiName\":\"Inverter 1\"}]");
        final MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TestApp.idleUntil(() -> ShadowDialog.getLatestDialog() != null);

        assertEquals("{\"userId\":\"1\"}", stub.lastRequest("/devManager/queryBindDevByUserId").body());
        assertTrue(MyApplication.isCheckedNewDevice);
        Dialog dialog = ShadowDialog.getLatestDialog();
        View content = dialog.getWindow().getDecorView();
        assertTrue(findText(content, main.getString(R.string.home_dialog_message_whether_to_create_station)) != null);
        findText(content, main.getString(R.string.sure)).performClick();
        assertEquals(CreateStationActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void noNewDevicesNoQuestionAndOnlyOncePerLogin() throws Exception {
        stub.answer("/devManager/queryBindDevByUserId", "[]");
        Robolectric.buildActivity(MainActivity.class).setup();
        TestApp.idleUntil(() -> stub.lastRequest("/devManager/queryBindDevByUserId") != null);
        assertNull(ShadowDialog.getLatestDialog());

        // A second main screen of the same login does not ask again.
        Robolectric.buildActivity(MainActivity.class).setup();
        int asked = 0;
        for (BackendStub.Request request : stub.requests()) {
            asked += request.path().equals("/devManager/queryBindDevByUserId") ? 1 : 0;
        }
        assertEquals(1, asked);
    }
}
