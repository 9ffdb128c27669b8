/*
 * Covers the logger jobs that go through the stub backend `server`: binding after the PV set-up,
 * listing an unbound logger's devices, settings sent through the server, the device upgrade list
 * and the PV values and log files kept on the phone. Each test queues answers with `answer` or
 * `answerRaw` before starting the screen, builds the screen directly with
 * `Robolectric.buildActivity` and the needed extras, and then checks the recorded request bodies.
 * Rows in `PntConnectDao` are looked up by `owner()`, which combines the stub's address with
 * "::installer", so inserted and queried rows must use the same key.
 */
package com.galtevel.icleanpower.pnlogger;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;

import com.galtevel.icleanpower.R;
import com.galtevel.icleanpower.bean.update.UpdateListInfo;
import com.galtevel.icleanpower.logger104.bean.SecondLineDevice;
import com.galtevel.icleanpower.logger104.database.PntConnectDao;
import com.galtevel.icleanpower.logger104.database.PntConnectInfoItem;
import com.galtevel.icleanpower.logger104.utils.Log;
import com.galtevel.icleanpower.utils.LocalData;
import com.galtevel.icleanpower.view.personal.MyInfoActivity;
import com.galtevel.icleanpower.view.pnlogger.BInputTextActivity;
import com.galtevel.icleanpower.view.pnlogger.DeviceUpdateListActivity;
import com.galtevel.icleanpower.view.pnlogger.LocalPvActivity;
import com.galtevel.icleanpower.view.pnlogger.PVSettingActivity;
import com.galtevel.icleanpower.view.pnlogger.SecondDeviceActivity;
import com.galtevel.icleanpower.view.pnlogger.SelectPntActivity;
import com.galtevel.icleanpower.view.pnlogger.StationListActivity;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.Serializable;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;

import static com.galtevel.icleanpower.TestApp.idleUntil;
import static com.galtevel.icleanpower.TestApp.waitForRequests;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The logger jobs that go through the backend: bind the logger to a plant, its devices on the
 * platform, a setting made through the server, the device upgrade list and the PV capacities kept
 * on the phone.
 */
@RunWith(RobolectricTestRunner.class)
public class LoggerServerTest extends PnloggerTestBase {

    private String owner() {
        return "127.0.0.1:" + server.port() + "::installer";
    }

    @Test
    public void completingThePvSetUpBindsTheLoggerToAPlant() throws Exception {
        LocalData.getInstance().setEsn(ESN);
        LocalData.getInstance().setDvName("Roof A");
        server.answer("/galtevelDc/getPnloggerSecondName", "{\"secondDeviceList\":[]}");
        server.answer("/devManager/devModify", "true");
        server.answer("/station/listUserStations", "[{\"stationCode\":\"S1\",\"stationName\":\"Plant One\"}]");
        server.answer("/station/bindDevByCollectorEsns", "true");
        ArrayList<SecondLineDevice> devices = new ArrayList<>();
        // A single device is enough for completing the PV set-up.
        devices.add(new SecondLineDevice(1, "INV0001", 7, (byte) 1, (byte) 1, "Inverter 1"));
        Bundle b = new Bundle();
        b.putSerializable("allSecondLineDevices", (Serializable) devices);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PVSettingActivity.class).putExtra("b", b);
        final PVSettingActivity pv = Robolectric.buildActivity(PVSettingActivity.class, intent).setup().get();
        // Waits for the device-name lookup before clicking, so completing runs after the screen
        // has loaded.
        waitForRequest("/galtevelDc/getPnloggerSecondName");
        pv.findViewById(R.id.complete).performClick();
        clickInDialog(string(R.string.sure));
        final StationListActivity stations = next(pv, StationListActivity.class);
        final ListView list = (ListView) stations.findViewById(R.id.lv_station);
        idleUntil("the plants", () -> list.getAdapter() != null && list.getAdapter().getCount() == 1);
        assertEquals("Plant One", list.getAdapter().getItem(0));
        // Before binding, one unconnected logger record must already be stored for this owner.
        assertEquals(1, PntConnectDao.getInstance().queryPntInfo(PntConnectInfoItem.STATUS_UNCONNECTED, owner()).size());

        // The click passes a null view, so the station choice is expected to depend only on
        // position 0.
        list.performItemClick(null, 0, 0);
        clickInDialog(string(R.string.sure));
        // The station list finishes once the bind answer has come back.
        idleUntil("the binding", stations::isFinishing);
        String body = server.lastRequest("/station/bindDevByCollectorEsns").body();
        assertTrue(body, body.contains("\"esnList\":[\"" + ESN + "\"]") && body.contains("\"stationCode\":\"S1\""));
        // After a successful bind, no unconnected record is left for this owner.
        assertEquals(0, PntConnectDao.getInstance().queryPntInfo(PntConnectInfoItem.STATUS_UNCONNECTED, owner()).size());
    }

    @Test
    public void anUnboundLoggerShowsItsDevicesBeforeBinding() throws Exception {
        // One stored logger row for `ESN`, so the selection list must show exactly one entry.
        PntConnectDao.getInstance().insert(new PntConnectInfoItem("Roof", ESN, 0, 1L, "", owner()));
        server.answer("/station/isDevBind", "1");
        server.answer("/station/getDevByEsn", "{\"subDevList\":[{\"esnCode\":\"INV0001\",\"busiName\":\"Inverter 1\"}]}");
        final SelectPntActivity select = Robolectric.buildActivity(SelectPntActivity.class).setup().get();
        ListView pnts = (ListView) select.findViewById(R.id.lv_pnt);
        assertEquals(1, pnts.getAdapter().getCount());
        pnts.performItemClick(null, 0, 0);
        final SecondDeviceActivity devices = next(select, SecondDeviceActivity.class);
        // Robolectric does not pass results between activities by itself, so the request intent is
        // kept and the result is delivered by hand below.
        Intent request = shadowOf(select).peekNextStartedActivityForResult().intent;
        final ListView list = (ListView) devices.findViewById(R.id.lv_second_device_info);
        idleUntil("the devices", () -> list.getAdapter() != null && list.getAdapter().getCount() == 1);
        // The device lookup must send exactly the logger's ESN and nothing else.
        assertEquals("{\"esn\":\"" + ESN + "\"}", server.lastRequest("/station/getDevByEsn").body());
        devices.findViewById(R.id.bt_device_sure).performClick();
        shadowOf(select).receiveResult(request, shadowOf(devices).getResultCode(), shadowOf(devices).getResultIntent());
        // With the result delivered, the selection screen moves on to the station list and keeps
        // `ESN` in `LocalData`.
        started(select, StationListActivity.class);
        assertEquals(ESN, LocalData.getInstance().getEsn());
    }

    @Test
    public void aSettingMadeThroughTheServer() throws Exception {
        LocalData.getInstance().setEsn(ESN);
        server.answerRaw("/galtevelDc/setPnloggerInfo", "{\"success\":true,\"failCode\":0}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BInputTextActivity.class)
                .putExtra("title", string(R.string.dev_name_title)).putExtra("text", "Roof A");
        final BInputTextActivity input = Robolectric.buildActivity(BInputTextActivity.class, intent).setup().get();
        ((EditText) input.findViewById(R.id.et_input_text)).setText("Roof C");
        input.findViewById(R.id.tv_right).performClick();
        idleUntil("the server's answer", input::isFinishing);
        String body = server.lastRequest("/galtevelDc/setPnloggerInfo").body();
        assertTrue(body, body.contains("\"devName\":\"Roof C\"") && body.contains("\"esnCode\":\"" + ESN + "\""));
        // On a successful answer the new name is stored locally and the screen finishes.
        assertEquals("Roof C", LocalData.getInstance().getDvName());
    }

    @Test
    public void aNewEsnWaitsForTheLoggerWithoutHoldingTheScreen() throws Exception {
        LocalData.getInstance().setEsn(ESN);
        server.answerRaw("/galtevelDc/setPnloggerInfo", "{\"success\":true,\"failCode\":0}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BInputTextActivity.class)
                .putExtra("title", string(R.string.dev_esn_title)).putExtra("text", ESN);
        final BInputTextActivity input = Robolectric.buildActivity(BInputTextActivity.class, intent).setup().get();
        ((EditText) input.findViewById(R.id.et_input_text)).setText("ESN2");
        input.findViewById(R.id.tv_right).performClick();
        // The new ESN is stored as soon as the server answers.
        idleUntil("the server's answer", () -> "ESN2".equals(LocalData.getInstance().getEsn()));
        // The screen stays open while waiting; moving the main looper on by 60 seconds must end
        // that wait and finish it.
        assertFalse(input.isFinishing());
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(60));
        assertTrue(input.isFinishing());
    }

    @Test
    public void aSecondLogFlushKeepsTheFirst() throws Exception {
        // External storage is mounted so that the log has a place to be written.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        File dir = new File(Environment.getExternalStorageDirectory(), "iCleanPower/Log");
        Log.i("First", "one");
        Log.flushLog();
        idleUntil("the first flush", () -> logText(dir).contains("\tFirst\t"));
        Log.i("Second", "two");
        Log.flushLog();
        // The second flush writes after the first has reached disk.
        idleUntil("the second flush", () -> logText(dir).contains("\tSecond\t"));
        // The first entry must survive the second flush rather than be overwritten.
        assertTrue(logText(dir).contains("\tFirst\t"));
    }

    private static String logText(File dir) throws Exception {
        StringBuilder text = new StringBuilder();
        // `listFiles` returns null when the directory does not exist yet; this is read as no text,
        // so the polls keep waiting.
        File[] files = dir.listFiles();
        for (File file : files == null ? new File[0] : files) {
            text.append(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
        }
        return text.toString();
    }

    @Test
    public void thePvCapacitiesKeptOnThePhone() throws Exception {
        PntConnectDao dao = PntConnectDao.getInstance();
        // A logger row, then a device row under that logger's ESN with PV values "20|18".
        dao.insert(new PntConnectInfoItem("Roof", ESN, 0, 1L, "", owner()));
        dao.insert(new PntConnectInfoItem("Inverter 1", "INV0001", 2L, 1, "7", ESN, owner()));
        dao.updatePvInfoByEsn("INV0001", "20|18", owner());
        SelectPntActivity select = Robolectric.buildActivity(SelectPntActivity.class).setup().get();
        ListView pnts = (ListView) select.findViewById(R.id.lv_pnt);
        // The PV label is found in the first row's view and clicked there.
        pnts.getAdapter().getView(0, null, pnts).findViewById(R.id.tv_pnt_pv).performClick();
        LocalPvActivity local = next(select, LocalPvActivity.class);
        GridView grid = (GridView) local.findViewById(R.id.pv_container);
        assertEquals(2, grid.getAdapter().getCount());
        // Splitting "20|18" on "|" gives two grid items, the second being "18".
        assertEquals("18", grid.getAdapter().getItem(1));
    }

    @Test
    public void theDeviceUpgradeListFromMyInfo() throws Exception {
        server.answer("/upgrade/listUpgradeDetailByUser", "{\"list\":[{\"keyId\":3,\"devName\":\"Inverter 1\"}],\"pageCount\":1}");
        MyInfoActivity me = Robolectric.buildActivity(MyInfoActivity.class).setup().get();
        me.findViewById(R.id.rl_device_update).performClick();
        DeviceUpdateListActivity updates = next(me, DeviceUpdateListActivity.class);
        final ListView list = ((PullToRefreshListView) updates.findViewById(R.id.lv_device_list)).getRefreshableView();
        idleUntil("the upgrade list", () -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
        UpdateListInfo first = null;
        // The pull-to-refresh list may hold items that are not `UpdateListInfo`, so the loop takes
        // the first one that is.
        for (int i = 0; i < list.getAdapter().getCount() && first == null; i++) {
            if (list.getAdapter().getItem(i) instanceof UpdateListInfo) {
                first = (UpdateListInfo) list.getAdapter().getItem(i);
            }
        }
        assertEquals(3, first.getKeyId());
        // The upgrade list is requested page by page, so the body must name a `pageSize`.
        assertTrue(server.lastRequest("/upgrade/listUpgradeDetailByUser").body().contains("\"pageSize\""));
    }

    @Test
    public void theUpgradeListIsWholeAgainAfterAPullUpPastItsEnd() throws Exception {
        server.answer("/upgrade/listUpgradeDetailByUser", "{\"list\":[{\"keyId\":3,\"devName\":\"Inverter 1\"}],\"pageCount\":1}");
        ActivityController<DeviceUpdateListActivity> updates = Robolectric.buildActivity(DeviceUpdateListActivity.class).setup();
        PullToRefreshListView pull = (PullToRefreshListView) updates.get().findViewById(R.id.lv_device_list);
        final ListView list = pull.getRefreshableView();
        idleUntil("the upgrade list", () -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
        // the pull-up's reply closes the loading dialog, so it is shown first to see that reply arrive
        final Dialog loading = ReflectionHelpers.getField(updates.get(), "loadingDialog");
        loading.show();
        // The library's pull-up listener is taken by reflection and called directly, asking for a
        // page past `pageCount` 1.
        ReflectionHelpers.<PullToRefreshBase.OnRefreshListener2<ListView>>getField(pull, "mOnRefreshListener2").onPullUpToRefresh(pull);
        idleUntil("the reply past the end", () -> !loading.isShowing());
        // Pausing and resuming reloads the list; with the first load and the pull-up, that makes
        // three requests in all.
        updates.pause().resume();
        waitForRequests(server, "/upgrade/listUpgradeDetailByUser", 3);
        // After the reload, the wrapped adapter must hold the one row again, neither emptied by
        // the pull-up past the end nor doubled.
        idleUntil("the row again", () -> ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter().getCount() == 1);
    }
}
