/*
 * Drives the data logger screen from an intent that carries the logger's id, type and ESN, with
 * replies set for its SIM details, alarms, child devices and their run states. One test follows
 * the chain from the child list to the status request, whose ids come from that list, and checks
 * that a state lands in the right row. The other two go through the restart button's password
 * dialog. An accepted password must be followed by a reset carrying the intent's ESN, while a
 * failed check must end with an error toast and no reset request.
 */
package com.galtevel.icleanpower.devicemanagement;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.galtevel.icleanpower.R;
import com.galtevel.icleanpower.utils.MD5Util;
import com.galtevel.icleanpower.view.devicemanagement.GaltevelDcActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static com.galtevel.icleanpower.TestApp.idleUntil;
import static com.galtevel.icleanpower.TestApp.open;
import static com.galtevel.icleanpower.TestApp.waitForText;
import static org.junit.Assert.assertEquals;

/**
 * A data logger, its SIM information and its connected devices with their states;
 * restarting it after the user's password is checked.
 */
@RunWith(RobolectricTestRunner.class)
public class DataLoggerTest extends DeviceTestBase {

    /**
     * Registers every reply the screen asks for on opening before starting it. The status reply
     * marks device 21 connected and device 22 disconnected, so a mix-up between rows shows as a
     * wrong state.
     */
    private GaltevelDcActivity openLogger() {
        server.answer("/devManager/querySmartLoggerInfo", "{\"paramsInfo\":{\"simCard\":\"8986001\",\"simPower\":\"-71\"},\"devInfo\":{}}");
        server.answer("/devAlarm/queryDevAlarm", "{\"total\":0,\"list\":[]}");
        server.answer("/devManager/queryHangingDeviceByParentId", "{\"total\":2,\"list\":["
                + "{\"devId\":\"21\",\"devName\":\"Box-1\",\"devEsn\":\"B1\",\"devTypeId\":\"15\",\"devVersion\":\"V1\"},"
                + "{\"devId\":\"22\",\"devName\":\"Inv-2\",\"devEsn\":\"I2\",\"devTypeId\":\"1\",\"devVersion\":\"V2\"}]}");
        server.answer("/devManager/listDevStatus", "{\"list\":[{\"devId\":\"21\",\"devRuningStatus\":\"CONNECTED\"},"
                + "{\"devId\":\"22\",\"devRuningStatus\":\"DISCONNECTED\"}]}");
        Intent intent = new Intent();
        intent.putExtra("devId", "20");
        intent.putExtra("devTypeId", "37");
        intent.putExtra("devEsn", "CLB0001");
        return open(GaltevelDcActivity.class, intent);
    }

    @Test
    public void showsLoggerAndConnectedDevices() throws Exception {
        GaltevelDcActivity activity = openLogger();
        waitForText(activity, "8986001");
        final ListView childList = (ListView) activity.findViewById(R.id.child_dev_listView);
        // The adapter counts header rows too, so they are subtracted to leave just the two device
        // rows.
        idleUntil("two connected devices", () ->
                childList.getAdapter().getCount() - childList.getHeaderViewsCount() == 2);
        JSONObject children = new JSONObject(body("/devManager/queryHangingDeviceByParentId"));
        assertEquals("20", children.getString("parentId"));
        // The status request follows the child list reply, so it is awaited first; body would
        // throw on a path that has no request yet, since lastRequest then gives null.
        waitForRequest("/devManager/listDevStatus");
        assertEquals("[21, 22]", new JSONObject(body("/devManager/listDevStatus")).getString("devIds"));
        final String disconnected = activity.getString(R.string.galtevel_disconnected);
        idleUntil("the second device's state", () -> {
            // Header count plus one is the second device row, Inv-2, which the status reply marked
            // DISCONNECTED; that row must show both the name and the localized disconnected text.
            View row = childList.getAdapter().getView(childList.getHeaderViewsCount() + 1, null, childList);
            return findTextAnywhere(row, "Inv-2") && findTextAnywhere(row, disconnected);
        });
    }

    /**
     * Depth-first search over the view and all its descendants for a TextView whose complete text
     * equals text, returning on the first hit. It works on a row built by getView that is not
     * attached to the window.
     */
    private static boolean findTextAnywhere(View view, String text) {
        if (view instanceof TextView && ((TextView) view).getText().toString().equals(text)) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (findTextAnywhere(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    @Test
    public void restartIsSentOnlyAfterThePasswordIsAccepted() throws Exception {
        GaltevelDcActivity activity = openLogger();
        waitForText(activity, "8986001");
        // The password check must succeed before the reset is sent, so both paths get a reply with
        // null data.
        server.answer("/user/secondAuth", "null");
        server.answer("/galtevelDc/remoteReset", "null");

        activity.findViewById(R.id.tv_chongqi).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.please_input_a_password_dialog)).setText("secret");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        waitForRequest("/galtevelDc/remoteReset");
        // The password travels as its MD5 hash, not as typed, and the reset names the logger by
        // the intent's ESN rather than by its devId.
        assertEquals(MD5Util.encrypt("secret"), new JSONObject(body("/user/secondAuth")).getString("password"));
        assertEquals("CLB0001", new JSONObject(body("/galtevelDc/remoteReset")).getString("esnCode"));
        idleUntil("the restart toast", () -> ShadowToast.getTextOfLatestToast() != null);
    }

    @Test
    public void wrongPasswordSendsNoRestart() throws Exception {
        GaltevelDcActivity activity = openLogger();
        waitForText(activity, "8986001");
        // answerRaw sends this failure reply whole, with success false, so the password check
        // fails.
        server.answerRaw("/user/secondAuth", "{\"success\":false,\"failCode\":1,\"message\":\"bad\",\"data\":null}");

        activity.findViewById(R.id.tv_chongqi).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.please_input_a_password_dialog)).setText("wrong");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        idleUntil("the password error", () -> "Wrong password".equals(ShadowToast.getTextOfLatestToast()));
        // No reset request may have reached the server once the error toast is shown.
        assertEquals(null, server.lastRequest("/galtevelDc/remoteReset"));
    }
}
