/*
 * Covers the logger commissioning flow. It checks the home screen for an installer, the two-check
 * guide, and entering an ESN by hand through the capture and input screens back to the scan
 * screen. It also checks choosing the plant's place on the map. Screens that would start one
 * another are built one at a time with Robolectric, and each result is passed back with
 * receiveResult, so the caller gets what the app would hand it. Outcomes are checked on the
 * screens, in LocalData and in the local database.
 */
package com.galtevel.icleanpower.pnlogger;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.galtevel.icleanpower.R;
import com.galtevel.icleanpower.logger104.database.PntConnectDao;
import com.galtevel.icleanpower.logger104.database.PntConnectInfoItem;
import com.galtevel.icleanpower.logger104.database.PntDatabase;
import com.galtevel.icleanpower.utils.LocalData;
import com.galtevel.icleanpower.view.pnlogger.AMapActivity;
import com.galtevel.icleanpower.view.pnlogger.BuildStationActivity;
import com.galtevel.icleanpower.view.pnlogger.GuideActivity;
import com.galtevel.icleanpower.view.pnlogger.InputESNActivity;
import com.galtevel.icleanpower.view.pnlogger.SecondActivity;
import com.galtevel.icleanpower.view.pnlogger.ZxingActivity;
import com.galtevel.icleanpower.view.stationmanagement.ScanActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static com.galtevel.icleanpower.TestApp.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * The commissioning home after an installer's login, the guide, typing the logger's ESN on the
 * scan screen, the plant's place on the map.
 */
@RunWith(RobolectricTestRunner.class)
public class CommissioningTest extends PnloggerTestBase {

    @Test
    public void anInstallerOnlyCreatingPlantsLandsOnTheCommissioningHome() throws Exception {
        PntConnectDao.getInstance().insert(new PntConnectInfoItem("Roof", "PNL1", 0, 1L, "",
                "127.0.0.1:" + server.port() + "::installer"));
        BuildStationActivity home = home();
        // The device types arrive asynchronously, so the test waits until the database holds
        // exactly one.
        idleUntil("the device types", () -> PntDatabase.getInstance().getSignPointInfos().size() == 1);
        assertEquals("SUN2000", PntDatabase.getInstance().getSignPointInfos().get(0).getCode());
        assertEquals("1", ((TextView) home.findViewById(R.id.tv_unconnected_num)).getText().toString());
        // The back area is expected to be invisible on this home, and the build-station button
        // leads to the scan screen.
        assertEquals(View.INVISIBLE, home.findViewById(R.id.ll_back).getVisibility());
        home.findViewById(R.id.iv_buildstation).performClick();
        next(home, ScanActivity.class);
    }

    @Test
    public void theGuideOpensTheNextStepOnlyAfterBothChecks() throws Exception {
        BuildStationActivity home = home();
        home.findViewById(R.id.ll_buildstation_guide).performClick();
        GuideActivity guide = next(home, GuideActivity.class);
        // The second check only becomes visible after the first is confirmed.
        guide.findViewById(R.id.tv_ok1).performClick();
        assertEquals(View.VISIBLE, guide.findViewById(R.id.rlyt2).getVisibility());
        // Answering no to the second check shows the indicator-light toast and keeps Next
        // invisible. Only after both are confirmed does Next finish the guide.
        guide.findViewById(R.id.tv_no2).performClick();
        assertEquals(string(R.string.check_indicator_light), latestToast());
        assertEquals(View.INVISIBLE, guide.findViewById(R.id.btn_next).getVisibility());
        guide.findViewById(R.id.tv_ok2).performClick();
        guide.findViewById(R.id.btn_next).performClick();
        assertEquals(true, guide.isFinishing());
    }

    @Test
    public void aTypedEsnIsKeptAndOpensTheConnection() throws Exception {
        server.answer("/station/isDevBind", "1");
        final ScanActivity scan = Robolectric.buildActivity(ScanActivity.class).setup().get();
        scan.findViewById(R.id.tv_qr_code).performClick();
        // Each started-for-result intent is kept, and the results are fed back innermost first:
        // input to capture, then capture to scan.
        Intent capture = shadowOf(scan).getNextStartedActivityForResult().intent;
        ZxingActivity zxing = Robolectric.buildActivity(ZxingActivity.class, capture).setup().get();
        zxing.findViewById(R.id.tv_hand_input).performClick();
        Intent manual = shadowOf(zxing).getNextStartedActivityForResult().intent;
        InputESNActivity input = Robolectric.buildActivity(InputESNActivity.class, manual).setup().get();
        ((EditText) input.findViewById(R.id.et_esn)).setText(ESN);
        input.findViewById(R.id.tv_sure).performClick();
        shadowOf(zxing).receiveResult(manual, shadowOf(input).getResultCode(), shadowOf(input).getResultIntent());
        shadowOf(scan).receiveResult(capture, shadowOf(zxing).getResultCode(), shadowOf(zxing).getResultIntent());

        assertEquals(ESN, ((EditText) scan.findViewById(R.id.et_pnloger_esn)).getText().toString());
        // The typed ESN must land both in the scan field and in LocalData.
        assertEquals(ESN, LocalData.getInstance().getScanEsn());
        waitForRequest("/station/isDevBind");
        // The bind check sends only esnCode. Its reply 1 is expected to become the stored bind
        // status and to lead on to SecondActivity.
        assertEquals("{\"esnCode\":\"" + ESN + "\"}", server.lastRequest("/station/isDevBind").body());
        started(scan, SecondActivity.class);
        assertEquals(1, LocalData.getInstance().getDevBindStatus());
    }

    @Test
    public void thePlacePickedOnTheMapIsKept() throws Exception {
        ScanActivity scan = Robolectric.buildActivity(ScanActivity.class).setup().get();
        scan.findViewById(R.id.pnloger_iv).performClick();
        Intent request = shadowOf(scan).getNextStartedActivityForResult().intent;
        AMapActivity map = Robolectric.buildActivity(AMapActivity.class, request).setup().get();
        // Finishing a camera move at 30.5, 114.25 sets the picked place, and the confirm button
        // hands it back to the scan screen.
        map.onCameraChangeFinish(new CameraPosition(new LatLng(30.5, 114.25), 10, 0, 0));
        map.findViewById(R.id.pnloger_shear).performClick();
        shadowOf(scan).receiveResult(request, shadowOf(map).getResultCode(), shadowOf(map).getResultIntent());
        // LocalData keeps the coordinates as strings.
        assertEquals("30.5", LocalData.getInstance().getLat());
        assertEquals("114.25", LocalData.getInstance().getLon());
    }
}
