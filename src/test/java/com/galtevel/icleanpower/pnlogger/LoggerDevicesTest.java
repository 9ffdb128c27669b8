/*
 * Checks per-device settings on the screens below the logger: byte order and baud rate through the
 * stub logger, and PV string capacities through the stub backend `server`. `endianScreen` seeds
 * device 3 with byte order 1 and baud rate 19200 and returns only once the screen shows the
 * queried values, so each test changes a known starting selection. The PV tests register point
 * type 7 with device type 1 and set the `LocalData` flag `setIsOnlyCreateStation`. They reach
 * `PVSettingActivity` either through the import or by building it directly with the device list in
 * a `Bundle`. Both then lay the dialog's grid out by hand and assert the body of the
 * `savePVCapacity` request.
 */
package com.galtevel.icleanpower.pnlogger;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.galtevel.icleanpower.R;
import com.galtevel.icleanpower.bean.pnlogger.SignPointInfo;
import com.galtevel.icleanpower.logger104.bean.SecondLineDevice;
import com.galtevel.icleanpower.logger104.database.PntConnectDao;
import com.galtevel.icleanpower.logger104.database.PntDatabase;
import com.galtevel.icleanpower.utils.LocalData;
import com.galtevel.icleanpower.view.pnlogger.PVSettingActivity;
import com.galtevel.icleanpower.view.pnlogger.PntDevicesParamsActivity;
import com.galtevel.icleanpower.view.pnlogger.SecondActivity;
import com.galtevel.icleanpower.view.pnlogger.SecondInfoView;
import com.galtevel.icleanpower.view.pnlogger.SettingEndianActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Collections;

import stubserver.BackendStub;

import static com.galtevel.icleanpower.TestApp.idle;
import static com.galtevel.icleanpower.TestApp.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * Byte order and baud rate of a device below the logger; PV string capacities once
 * the point table is imported.
 */
@RunWith(RobolectricTestRunner.class)
public class LoggerDevicesTest extends PnloggerTestBase {

    private SettingEndianActivity endianScreen() throws Exception {
        // Device 3 gets byte order 1 and baud rate 19200 on the stub, which the screen must read
        // back before any change.
        logger.addDevice(3, "INV0003", 7, 1, 1);
        logger.setEndian(3, 1);
        logger.setBaudRate(3, 19200);
        PntDevicesParamsActivity params = params();
        params.findViewById(R.id.layout_endian_setting).performClick();
        final SettingEndianActivity endian = next(params, SettingEndianActivity.class);
        // Waits for the frame with type 0xB7 and cause 0x90 that the screen sends on opening,
        // before checking the spinners.
        awaitFrame(0xB7, 0x90);
        // Returning only after the baud spinner shows 19200 means the later `setSelection` is a
        // change from the queried value.
        waitForLaidOut("the device's baud rate", () -> "19200".equals(spinner(endian, R.id.spinner_baud_rate).getSelectedItem()));
        return endian;
    }

    /** A spinner of the first device's row. */
    private static Spinner spinner(SettingEndianActivity endian, int id) {
        ExpandableListView list = (ExpandableListView) endian.findViewById(R.id.lv_second_device);
        // Builds group 0's first child view with a null `convertView` and parent, then finds the
        // spinner by id inside it.
        return (Spinner) list.getExpandableListAdapter().getChildView(0, 0, false, null, null).findViewById(id);
    }

    @Test
    public void setTheByteOrderOfADevice() throws Exception {
        SettingEndianActivity endian = endianScreen();
        Spinner spinner = spinner(endian, R.id.spinner_endian);
        // Position 1 reflects the byte order 1 seeded on the stub.
        assertEquals(1, spinner.getSelectedItemPosition());
        // Choosing position 0 should end with byte order 0 written to device 3.
        spinner.setSelection(0);
        // Robolectric's spinner reports the queried selection twice, so that value is written back first
        waitForLaidOut("the byte order", () -> Integer.valueOf(0).equals(logger.endian(3)));
        // After the write, a save-success toast is expected.
        waitForLaidOut("save success", () -> string(R.string.save_success).equals(latestToast()));
    }

    @Test
    public void setTheBaudRateOfADevice() throws Exception {
        SettingEndianActivity endian = endianScreen();
        Spinner spinner = spinner(endian, R.id.spinner_baud_rate);
        // Position 7 of the baud list is expected to be written to the device as 115200.
        spinner.setSelection(7);
        // as with the byte order, the queried baud rate may be written back first
        waitForLaidOut("the baud rate", () -> Integer.valueOf(115200).equals(logger.baudRate(3)));
        waitForLaidOut("save success", () -> string(R.string.save_success).equals(latestToast()));
    }

    @Test
    public void setPvCapacitiesAfterTheImport() throws Exception {
        SignPointInfo type = new SignPointInfo();
        type.setId(7);
        type.setCode("SUN2000");
        // Device type 1 here matches the `devTypeId` "1" in the backend answer below.
        type.setDevTypeId(1);
        PntDatabase.getInstance().clearSignPointInfo();
        PntDatabase.getInstance().addSignPointInfo(Collections.singletonList(type));
        // The same `LocalData` flag is set in both PV tests before the PV screen is reached.
        LocalData.getInstance().setIsOnlyCreateStation(true);
        logger.addDevice(1, "INV0001", 7, 1, 1);
        final SecondActivity second = connectedSecondActivity();
        LinearLayout rows = (LinearLayout) second.findViewById(R.id.layout_second_device);
        ((SecondInfoView) rows.getChildAt(0)).etDevName.setText("Inverter 1");
        second.findViewById(R.id.tv_next).performClick();
        clickInDialog(string(R.string.determine));
        idleUntil("the import", () -> ((TextView) second.findViewById(R.id.tv_next)).getText().toString().startsWith("导表成功"));

        // Each backend answer is queued before the click that leads to its request.
        server.answer("/galtevelDc/getPnloggerSecondName", "{\"secondDeviceList\":[{\"devId\":\"11\",\"devEsn\":\"INV0001\","
                + "\"busiCode\":\"B1\",\"devTypeId\":\"1\",\"stationCode\":\"S1\",\"twoLevelDomain\":3}]}");
        server.answer("/devManager/devModify", "true");
        server.answer("/devPV/savePVCapacity", "{\"result\":true}");
        // Switches the simulated Wi-Fi to another network before the steps that call the backend.
        onWifi("HomeNet");
        second.findViewById(R.id.tv_next).performClick();
        final PVSettingActivity pv = next(second, PVSettingActivity.class);
        final ListView devs = (ListView) pv.findViewById(R.id.devs);
        // The PV list must settle on the single device of this setup.
        idleUntil("the string inverter", () -> devs.getAdapter().getCount() == 1);
        boolean named = false;
        // Any `devModify` request carrying the typed name counts, wherever it falls among all
        // recorded requests.
        for (BackendStub.Request request : server.requests()) {
            named |= request.path().equals("/devManager/devModify") && request.body().contains("\"name\":\"Inverter 1\"");
        }
        assertTrue(named);

        // Selects the first device, then opens the PV dialog for it.
        devs.performItemClick(devs.getAdapter().getView(0, null, devs), 0, 0);
        pv.findViewById(R.id.tv_go_config).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Runs pending main-thread work so the dialog's grid gets its adapter before the layout
        // below.
        idle();
        GridView grid = (GridView) dialog.findViewById(R.id.pv_container);
        // A `GridView` creates its child views only during layout, so it is measured and laid out
        // at 1080 by 1920 before `getChildAt` is used.
        grid.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 1080, 1920);
        ((EditText) grid.getChildAt(0).findViewById(R.id.pv_value)).setText("20");
        ((EditText) grid.getChildAt(1).findViewById(R.id.pv_value)).setText("18");
        dialog.findViewById(R.id.btn_sure).performClick();
        waitForRequest("/devPV/savePVCapacity");
        String body = server.lastRequest("/devPV/savePVCapacity").body();
        // The request body must carry PV1 20, PV2 18 and the device's ESN.
        assertTrue(body, body.contains("\"PV1\":\"20\"") && body.contains("\"PV2\":\"18\"") && body.contains("INV0001"));

        pv.findViewById(R.id.complete).performClick();
        // Completing asks for confirmation; after "sure" the values are stored on the phone.
        clickInDialog(string(R.string.sure));
        String owner = "127.0.0.1:" + server.port() + "::installer";
        // The phone keeps the values joined by "|" (20 and 18 give "20|18") under the owner key of
        // server address plus "::installer".
        assertEquals("20|18", PntConnectDao.getInstance().queryPvInfo("INV0001", owner));
    }

    @Test
    public void aBlankPvKeepsTheNextValueInItsPlace() throws Exception {
        SignPointInfo type = new SignPointInfo();
        type.setId(7);
        type.setDevTypeId(1);
        PntDatabase.getInstance().clearSignPointInfo();
        PntDatabase.getInstance().addSignPointInfo(Collections.singletonList(type));
        LocalData.getInstance().setIsOnlyCreateStation(true);
        LocalData.getInstance().setEsn(ESN);
        // A device list with only an ESN is enough for this screen's backend lookup.
        server.answer("/galtevelDc/getPnloggerSecondName", "{\"secondDeviceList\":[{\"devEsn\":\"INV0001\"}]}");
        server.answer("/devPV/savePVCapacity", "{\"result\":true}");
        Bundle b = new Bundle();
        // The screen reads its devices from the `Bundle` extra "b" under "allSecondLineDevices",
        // so the connect and import are skipped.
        b.putSerializable("allSecondLineDevices", new ArrayList<>(Collections.singletonList(
                new SecondLineDevice(1, "INV0001", 7, (byte) 1, (byte) 1, "Inverter 1"))));
        PVSettingActivity pv = Robolectric.buildActivity(PVSettingActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), PVSettingActivity.class).putExtra("b", b)).setup().get();
        final ListView devs = (ListView) pv.findViewById(R.id.devs);
        idleUntil("the string inverter", () -> devs.getAdapter().getCount() == 1);
        devs.performItemClick(devs.getAdapter().getView(0, null, devs), 0, 0);
        pv.findViewById(R.id.tv_go_config).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        idle();
        GridView grid = (GridView) dialog.findViewById(R.id.pv_container);
        grid.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 1080, 1920);
        ((EditText) grid.getChildAt(1).findViewById(R.id.pv_value)).setText("18");
        dialog.findViewById(R.id.btn_sure).performClick();
        waitForRequest("/devPV/savePVCapacity");
        String body = server.lastRequest("/devPV/savePVCapacity").body();
        // The blank must be sent as an empty PV1 with 18 still under PV2, not moved up into PV1.
        assertTrue(body, body.contains("\"PV1\":\"\"") && body.contains("\"PV2\":\"18\""));
    }
}
