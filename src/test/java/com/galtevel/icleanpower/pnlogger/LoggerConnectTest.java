/*
 * Drives the app's logger screens under Robolectric against the stub logger in `logger` to check
 * connecting, the ESN check, the reconnect offer and sending devices with the point-table import.
 * Each test first sets up the stub's identity or devices, then walks the screens with the base
 * helpers `home`, `next` and `connectedSecondActivity`. The app answers off the main thread, so
 * results are awaited with `idleUntil` or `awaitFrame` rather than read at once. Assertions check
 * both sides: what the phone shows or stores in `LocalData`, and the frames and device records the
 * stub received.
 */
package com.galtevel.icleanpower.pnlogger;

import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galtevel.icleanpower.R;
import com.galtevel.icleanpower.bean.pnlogger.SignPointInfo;
import com.galtevel.icleanpower.logger104.database.PntDatabase;
import com.galtevel.icleanpower.utils.LocalData;
import com.galtevel.icleanpower.view.pnlogger.BuildStationActivity;
import com.galtevel.icleanpower.view.pnlogger.InputIPDialogFragment;
import com.galtevel.icleanpower.view.pnlogger.SecondActivity;
import com.galtevel.icleanpower.view.pnlogger.SecondInfoView;
import com.galtevel.icleanpower.view.stationmanagement.ScanActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.Collections;

import stublogger.LoggerStub;

import static com.galtevel.icleanpower.TestApp.findText;
import static com.galtevel.icleanpower.TestApp.idleUntil;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Connect to a logger and read its identity and devices (and the connect dialog again when the
 * link is lost); configure its devices and import the point table.
 */
@RunWith(RobolectricTestRunner.class)
public class LoggerConnectTest extends PnloggerTestBase {

    @Test
    public void connectReadsIdentityAndListsTheLoggersDevices() throws Exception {
        // Two devices at addresses 1 and 2, so the screen should list them in that order.
        logger.addDevice(1, "INV0001", 5, 1, 1);
        logger.addDevice(2, "INV0002", 5, 2, 1);
        BuildStationActivity home = home();
        home.findViewById(R.id.iv_buildstation).performClick();
        ScanActivity scan = next(home, ScanActivity.class);
        ((EditText) scan.findViewById(R.id.et_pnloger_name)).setText("Roof A");
        SecondActivity second = connectedSecondActivity(scan);

        // The ESN read from the stub during the connect is kept in the `LocalData` singleton.
        assertEquals(ESN, LocalData.getInstance().getEsn());
        LinearLayout rows = (LinearLayout) second.findViewById(R.id.layout_second_device);
        // Row 1 holds the second stub device, so its ESN and address must read INV0002 and 2.
        assertEquals("INV0002", ((SecondInfoView) rows.getChildAt(1)).editESN.getText().toString());
        assertEquals("2", ((SecondInfoView) rows.getChildAt(1)).getEditAddr().getText().toString());
        // the frames carry cause and common address: query common address, then the name
        LoggerStub.Frame query = logger.lastFrame(0xB8);
        // `lastFrame` returns the latest frame of that type that the stub received, with its cause
        // (`cot`) and common address fields.
        assertEquals(0x90, query.cot);
        assertEquals(1, query.commonAddr);
        // The name frame follows the query, so the test waits for it instead of reading
        // `lastFrame`.
        assertEquals("Roof A", awaitFrame(0xD3, 0x92).text());
        // Besides the frame, the app must broadcast a `configDeviceName` intent whose `name` extra
        // carries the typed name.
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().stream().anyMatch(answer ->
                "configDeviceName".equals(answer.getAction()) && "Roof A".equals(answer.getStringExtra("name"))));
        // The stored connection is "host:port", here loopback and the stub's own port.
        assertEquals("127.0.0.1:" + logger.port(), LocalData.getInstance().getLoggerConnIp());
    }

    @Test
    public void aLoggerWithAnotherEsnThanTheScannedOneIsRefused() throws Exception {
        // The stub now reports ESN PNL99999, which differs from the `ESN` scanned below, so the
        // connect must be refused.
        logger.setIdentity("Other", "PNL99999", "PNLogger-A", "37");
        onLoggerWifi(ESN);
        SecondActivity second = scanLogger(ESN);
        connectThroughDialog(second);
        // Passes only once the latest dialog's view tree shows the "ESN differs" text; any other
        // dialog keeps it polling.
        idleUntil("the ESN dialog", () -> ShadowDialog.getLatestDialog() != null && findText(ShadowDialog.getLatestDialog().getWindow()
                .getDecorView(), string(R.string.scan_esn_is_different_cur_esn)) != null);
    }

    @Test
    public void aLostConnectionOffersToReconnect() throws Exception {
        final SecondActivity second = connectedSecondActivity();
        // Closing the stub drops the live link without any action on the phone.
        logger.stop();
        idleUntil("the reconnect dialog", () -> {
            // The reconnect offer is the `InputIPDialogFragment` under tag "tag"; `isAdded` keeps
            // a fragment that is still being removed from counting.
            android.app.Fragment dialog = second.getFragmentManager().findFragmentByTag("tag");
            return dialog != null && dialog.isAdded() && findText(((InputIPDialogFragment) dialog).getDialog()
                    .getWindow().getDecorView(), string(R.string.connection_disconnected)) != null;
        });
    }

    @Test
    public void addedDevicesAreSentAndThePointTableImported() throws Exception {
        SignPointInfo type = new SignPointInfo();
        type.setId(7);
        type.setCode("SUN2000");
        type.setProtocolCode("1");
        // `PntDatabase` is a singleton, so it is cleared before type 7 (code SUN2000) becomes the
        // only registered type.
        PntDatabase.getInstance().clearSignPointInfo();
        PntDatabase.getInstance().addSignPointInfo(Collections.singletonList(type));
        logger.addDevice(1, "INV0001", 7, 1, 1);
        final SecondActivity second = connectedSecondActivity();

        // Adding a row after the stub's device at address 1 should propose address 2 and show
        // SUN2000, the code registered for type 7.
        second.findViewById(R.id.layout_add_device).performClick();
        LinearLayout rows = (LinearLayout) second.findViewById(R.id.layout_second_device);
        SecondInfoView added = (SecondInfoView) rows.getChildAt(1);
        assertEquals("2", added.getEditAddr().getText().toString());
        assertEquals("SUN2000", added.tvDevType.getText().toString());
        added.editESN.setText("INV0002");
        second.findViewById(R.id.tv_next).performClick();
        // `tv_next` asks for confirmation first; the import only starts after "determine" is
        // clicked.
        clickInDialog(string(R.string.determine));

        // `tv_next` changes its text to the import-success message when the point table has been
        // imported.
        idleUntil("the import", () -> ((TextView) second.findViewById(R.id.tv_next)).getText().toString().startsWith("导表成功"));
        assertEquals(Arrays.asList("INV0001", "INV0002"), logger.deviceEsns());
        // Record 1 is the added device: its first byte is its address 2, and bytes 21 to 24 must
        // read 7, 0, 1, 1, beginning with the type id 7 registered above.
        byte[] sent = logger.devices().get(1);
        assertArrayEquals(new byte[]{2}, Arrays.copyOfRange(sent, 0, 1));
        assertArrayEquals(new byte[]{7, 0, 1, 1}, Arrays.copyOfRange(sent, 21, 25));
        assertNotNull(logger.lastFrame(0xBD));
        assertEquals(0x8C, logger.lastFrame(0xC5).cot);
    }

    @Test
    public void addingARowAfterClearingAnAddressDoesNotCrash() throws Exception {
        logger.addDevice(1, "INV0001", 7, 1, 1);
        logger.addDevice(2, "INV0002", 7, 1, 1);
        SecondActivity second = connectedSecondActivity();
        LinearLayout rows = (LinearLayout) second.findViewById(R.id.layout_second_device);
        ((SecondInfoView) rows.getChildAt(1)).getEditAddr().setText("");
        second.findViewById(R.id.layout_add_device).performClick();
        // The new row must still get "2" rather than fail on the blank address.
        assertEquals("2", ((SecondInfoView) rows.getChildAt(2)).getEditAddr().getText().toString());
    }
}
