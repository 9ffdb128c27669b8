/*
 * Opens the household inverter screen for device 31 with replies for alarms, two optimizer
 * children and the combined signal data, then drives three flows. Locating sends a start command
 * after a confirm dialog and waits for the success message. Switching the optimizers asks for the
 * password first and then sends the flipped enable flag. Exporting fetches the parameters and
 * writes them to a file whose path appears in a toast. Each test calls settle before clicking so
 * that replies still pending are handled.
 */
package com.galtevel.icleanpower.devicemanagement;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;

import com.galtevel.icleanpower.R;
import com.galtevel.icleanpower.utils.MD5Util;
import com.galtevel.icleanpower.view.devicemanagement.HouseholdInvDataActivityNew;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.concurrent.TimeUnit;

import static com.galtevel.icleanpower.TestApp.findExactText;
import static com.galtevel.icleanpower.TestApp.idle;
import static com.galtevel.icleanpower.TestApp.idleUntil;
import static com.galtevel.icleanpower.TestApp.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Locating and switching the optimizers of a household inverter; exporting its
 * parameters to a file.
 */
@RunWith(RobolectricTestRunner.class)
public class HouseholdInverterTest extends DeviceTestBase {

    /**
     * The signal reply reports optEnable "1". The children come from listDev, queried with the
     * inverter as parentId, and signals are asked for with the inverter's id as devIds.
     */
    private HouseholdInvDataActivityNew openInverter() throws Exception {
        server.answer("/devAlarm/queryDevAlarm", "{\"total\":0,\"list\":[]}");
        server.answer("/devManager/listDev", "{\"total\":2,\"list\":["
                + "{\"devId\":\"32\",\"devName\":\"1N1\",\"devEsn\":\"O1\",\"devTypeId\":\"46\",\"devRuningState\":1},"
                + "{\"devId\":\"33\",\"devName\":\"1N2\",\"devEsn\":\"O2\",\"devTypeId\":\"46\",\"devRuningState\":1}]}");
        server.answer("/devManager/getDevsSignalData", "{\"devRuningStatus\":\"CONNECTED\",\"optEnable\":\"1\",\"locationSchedule\":\"-1\","
                + "\"active_power\":{\"signalValue\":2.5,\"signalUnit\":\"kW\"}}");
        Intent intent = new Intent();
        intent.putExtra("devId", "31");
        intent.putExtra("devTypeId", "38");
        intent.putExtra("devEsn", "HH1");
        HouseholdInvDataActivityNew activity = open(HouseholdInvDataActivityNew.class, intent);
        // Advances the main looper's clock by 200 ms, so tasks the screen posts with a delay run
        // before the signal request is awaited.
        ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
        waitForRequest("/devManager/getDevsSignalData");
        assertEquals("31", new JSONObject(body("/devManager/listDev")).getString("parentId"));
        assertEquals("31", new JSONObject(body("/devManager/getDevsSignalData")).getString("devIds"));
        return activity;
    }

    /** The text view showing this text in one of the shown dialogs. */
    private static android.widget.TextView dialogText(String text) {
        // Only dialogs still showing are searched, because getShownDialogs also keeps dismissed
        // ones. The first exact match wins, and no match fails the test.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing()) {
                android.widget.TextView found = findExactText(dialog.getWindow().getDecorView(), text);
                if (found != null) {
                    return found;
                }
            }
        }
        throw new AssertionError("no dialog shows " + text);
    }

    /** Lets the replies already on their way be handled. */
    private static void settle() throws InterruptedException {
        // Fifteen rounds of running the main looper and sleeping 20 ms, about 300 ms of real time,
        // so results that replies post from other threads get run.
        for (int i = 0; i < 15; i++) {
            idle();
            Thread.sleep(20);
        }
    }

    @Test
    public void locatesAndSwitchesOptimizers() throws Exception {
        final HouseholdInvDataActivityNew activity = openInverter();
        settle();

        server.answer("/devManager/optLocation", "{\"startCMDResult\":\"true\"}");
        activity.findViewById(R.id.ll_yhq_location).performClick();
        // Confirms the location prompt; the request must then carry isStartLocation "true".
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitForRequest("/devManager/optLocation");
        JSONObject locate = new JSONObject(body("/devManager/optLocation"));
        assertEquals("31", locate.getString("devId"));
        assertEquals("true", locate.getString("isStartLocation"));
        final String success = activity.getString(R.string.location_success);
        // The success is shown as an alert whose message is the location_success string, not as a
        // toast.
        idleUntil("the location success dialog", () -> {
            android.app.AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
            return dialog != null && success.equals(String.valueOf(shadowOf(dialog).getMessage()));
        });

        server.answer("/user/secondAuth", "null");
        server.answer("/devManager/optEnable", "{\"enableResult\":\"true\"}");
        // The switch first opens a support-library password dialog, hence the cast below. The MD5
        // of the typed password goes to secondAuth before optEnable is sent.
        activity.findViewById(R.id.iv_yhq_shineng).performClick();
        Dialog password = ShadowDialog.getLatestDialog();
        ((EditText) password.findViewById(R.id.please_input_a_password_dialog)).setText("pw");
        ((android.support.v7.app.AlertDialog) password).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitForRequest("/devManager/optEnable");
        assertEquals(MD5Util.encrypt("pw"), new JSONObject(body("/user/secondAuth")).getString("password"));
        JSONObject enable = new JSONObject(body("/devManager/optEnable"));
        assertEquals("31", enable.getString("devId"));
        // The signal reply had optEnable "1", so the switch must ask for "0".
        assertEquals("0", enable.getString("optEnable"));
    }

    @Test
    public void exportsTheParametersToAFile() throws Exception {
        HouseholdInvDataActivityNew activity = openInverter();
        settle();
        server.answer("/devManager/getDevParamVal", "{\"gridStandardCode\":\"5\",\"OVPro1\":\"253\"}");
        activity.findViewById(R.id.btn_dev_household_save).performClick();
        // The save button opens a dialog, and its download entry starts the parameter request.
        dialogText(activity.getString(R.string.download)).performClick();
        waitForRequest("/devManager/getDevParamVal");
        assertEquals("31", new JSONObject(body("/devManager/getDevParamVal")).getString("devId"));
        final String prefix = activity.getString(R.string.save_to_str);
        idleUntil("the saved toast", () -> {
            String toast = ShadowToast.getTextOfLatestToast();
            return toast != null && toast.startsWith(prefix);
        });
        // The toast is save_to_str followed by the file path, so cutting off the prefix leaves the
        // path. The file name starts with the intent's ESN and an underscore, and its content is
        // the reply's parameter JSON.
        File saved = new File(ShadowToast.getTextOfLatestToast().substring(prefix.length()));
        assertTrue(saved.getName().startsWith("HH1_"));
        String content = new String(Files.readAllBytes(saved.toPath()), StandardCharsets.UTF_8);
        assertEquals("253", new JSONObject(content).getString("OVPro1"));
    }

    @Test
    public void listsTheChildDevices() throws Exception {
        final HouseholdInvDataActivityNew activity = openInverter();
        settle();
        idleUntil("the two child device rows", () -> {
            android.widget.ListView children = (android.widget.ListView) activity.findViewById(R.id.child_dev_listView);
            // The two optimizer rows from the listDev reply must remain after header views are
            // subtracted.
            return children != null && children.getAdapter().getCount() - children.getHeaderViewsCount() == 2;
        });
    }
}
