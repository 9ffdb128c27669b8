package com.galtevel.icleanpower.pnlogger;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galtevel.icleanpower.R;
import com.galtevel.icleanpower.TestApp;
import com.galtevel.icleanpower.logger104.service.AutoStationService;
import com.galtevel.icleanpower.utils.LocalData;
import com.galtevel.icleanpower.utils.pnlogger.WifiUtils;
import com.galtevel.icleanpower.view.login.LoginActivity;
import com.galtevel.icleanpower.view.pnlogger.BuildStationActivity;
import com.galtevel.icleanpower.view.pnlogger.InputIPDialogFragment;
import com.galtevel.icleanpower.view.pnlogger.PntDevicesParamsActivity;
import com.galtevel.icleanpower.view.pnlogger.SecondActivity;
import com.galtevel.icleanpower.view.stationmanagement.ScanActivity;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowWifiInfo;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.concurrent.Callable;

import stublogger.LoggerStub;
import stubserver.BackendStub;

import static com.galtevel.icleanpower.TestApp.idle;
import static com.galtevel.icleanpower.TestApp.idleUntil;
import static com.galtevel.icleanpower.TestApp.pressDialogButton;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The backend and the data logger stand-ins on 127.0.0.1, a logged-in installer, and the way to
 * the logger: scan its ESN in ScanActivity, be on its Wi-Fi, type the stand-in's address into the
 * connect dialog of SecondActivity, and run the AutoStationService that the dialog starts.
 */
public abstract class PnloggerTestBase {
    protected static final String ESN = "PNL20240001";

    protected BackendStub server;
    protected LoggerStub logger;
    protected ServiceController<AutoStationService> service;

    @Before
    public void startStandIns() throws Exception {
        server = TestApp.server();
        logger = new LoggerStub(0, Boolean.getBoolean("loggerstub.log") ? System.out : null).start();
        logger.setIdentity("Roof logger", ESN, "PNLogger-A", "37");
        LocalData localData = LocalData.getInstance();
        localData.setUserId(7);
        localData.setLoginName("installer");
        localData.setUserMode("release");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("com.galtevel.icleanpower.permission.BROADCAST");
    }

    /** Lets the requests still running finish first: their replies would land in the next test. */
    @After
    public void stopStandIns() throws Exception {
        if (service != null) {
            service.destroy();
        }
        logger.stop();
        TestApp.stopAfterLastReplies(server);
    }

    /** As TestApp.idleUntil, also letting the main looper's clock run (layout passes, delayed messages). */
    protected static void waitForLaidOut(String what, Callable<Boolean> condition) throws Exception {
        idleUntil(what, Duration.ofMillis(16), condition);
    }

    protected void waitForRequest(final String path) throws Exception {
        idleUntil("a request to " + path, () -> server.lastRequest(path) != null);
    }

    /** Waits for the logger stand-in to get a frame of this type id and cause. */
    protected LoggerStub.Frame awaitFrame(final int ti, final int cot) throws Exception {
        final LoggerStub.Frame[] found = new LoggerStub.Frame[1];
        waitForLaidOut("frame " + Integer.toHexString(ti), () -> {
            found[0] = logger.awaitFrame(ti, cot, 1);
            return found[0] != null;
        });
        return found[0];
    }

    /** Clicks the button with this text in the latest dialog. */
    protected static void clickInDialog(String text) {
        pressDialogButton(text);
        idle();
    }

    protected static String string(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }

    protected static String latestToast() {
        return org.robolectric.shadows.ShadowToast.getTextOfLatestToast();
    }

    /** The phone is on the logger's Wi-Fi "PNLogger_" + esn. */
    protected static void onLoggerWifi(String esn) {
        onWifi("PNLogger_" + esn);
    }

    protected static void onWifi(String ssid) {
        WifiManager wifiManager = ReflectionHelpers.getStaticField(WifiUtils.class, "mWifiManager");
        WifiInfo info = ShadowWifiInfo.newInstance();
        shadowOf(info).setSSID(ssid);
        shadowOf(wifiManager).setConnectionInfo(info);
        Context context = ReflectionHelpers.getStaticField(WifiUtils.class, "mContext");
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
    }

    /**
     * Waits for the next start of an activity of this class (others started before it are
     * skipped) and returns its intent.
     */
    protected static Intent started(final Activity from, final Class<? extends Activity> cls) throws Exception {
        final Intent[] found = new Intent[1];
        idleUntil(cls.getSimpleName() + " started from " + from, () -> {
            Intent intent = shadowOf(from).getNextStartedActivity();
            while (intent != null && (intent.getComponent() == null || !intent.getComponent().getClassName().equals(cls.getName()))) {
                intent = shadowOf(from).getNextStartedActivity();
            }
            found[0] = intent;
            return intent != null;
        });
        return found[0];
    }

    /** The next activity of this class that from started, set up. */
    protected static <T extends Activity> T next(Activity from, Class<T> cls) throws Exception {
        return Robolectric.buildActivity(cls, started(from, cls)).setup().get();
    }

    /** Logs in an installer whose login reply has onlyCreateStation: the commissioning home. */
    protected BuildStationActivity home() throws Exception {
        LocalData localData = LocalData.getInstance();
        localData.setShowPrivacyDialog(false);
        localData.setIsShowGuide(false);
        localData.setIsFirstShowUpdate(true);
        server.answer("/user/login", "{\"userid\":7,\"userName\":\"Installer\",\"domainid\":1,"
                + "\"userType\":\"SYSTEM\",\"onlyCreateStation\":true}");
        server.answer("/signalmodel/queryAllVersions", "[{\"id\":7,\"code\":\"SUN2000\",\"devTypeId\":1,\"protocolCode\":\"1\"}]");
        final LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.et_account)).setText("installer");
        ((EditText) login.findViewById(R.id.et_pwd)).setText("secret1");
        login.findViewById(R.id.btn_login).performClick();
        BuildStationActivity home = next(login, BuildStationActivity.class);
        waitForRequest("/signalmodel/queryAllVersions");
        return home;
    }

    protected SecondActivity scanLogger(String esn) throws Exception {
        return scanLogger(Robolectric.buildActivity(ScanActivity.class).setup().get(), esn);
    }

    /** Scans the logger's QR code in ScanActivity, which asks the server and opens SecondActivity. */
    protected SecondActivity scanLogger(ScanActivity scan, String esn) throws Exception {
        server.answer("/station/isDevBind", "1");
        scan.findViewById(R.id.pnloger_qr_code).performClick();
        Intent capture = shadowOf(scan).getNextStartedActivityForResult().intent;
        shadowOf(scan).receiveResult(capture, Activity.RESULT_OK, new Intent().putExtra("SCAN_RESULT", esn));
        SecondActivity second = next(scan, SecondActivity.class);
        // its Wi-Fi receiver is registered from a thread half a second later; one that outlived
        // the test would crash into the next test's app
        idleUntil("the Wi-Fi receiver", () -> ReflectionHelpers.getField(second, "mWifiapBroadcast") != null);
        return second;
    }

    /** Types the stand-in's address into the connect dialog and runs the service it starts. */
    protected void connectThroughDialog(Activity activity) throws Exception {
        idle();
        Fragment fragment = activity.getFragmentManager().findFragmentByTag("tag");
        assertTrue("no connect dialog", fragment instanceof InputIPDialogFragment && fragment.isAdded());
        View dialog = ((InputIPDialogFragment) fragment).getDialog().getWindow().getDecorView();
        ((EditText) dialog.findViewById(R.id.et_input_ip)).setText("127.0.0.1:" + logger.port());
        dialog.findViewById(R.id.tv_confirm).performClick();
        idle();
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertNotNull("the service was not started", started);
        service = Robolectric.buildService(AutoStationService.class, started).create().startCommand(0, 1);
    }

    /** Scans, connects and waits until the downstream devices are listed. */
    protected SecondActivity connectedSecondActivity() throws Exception {
        return connectedSecondActivity(Robolectric.buildActivity(ScanActivity.class).setup().get());
    }

    protected SecondActivity connectedSecondActivity(ScanActivity scan) throws Exception {
        onLoggerWifi(ESN);
        final SecondActivity second = scanLogger(scan, ESN);
        connectThroughDialog(second);
        final int expected = logger.devices().size();
        final int queries = (expected + 4) / 5 + 1;
        idleUntil("the downstream devices", () -> {
            int sent = 0;
            for (LoggerStub.Frame f : logger.frames()) {
                if (f.ti == 0xC4 && (f.cot & 0xFF) == 0x90) {
                    sent++;
                }
            }
            return sent >= queries
                    && ((LinearLayout) second.findViewById(R.id.layout_second_device)).getChildCount() == expected;
        });
        return second;
    }

    /** The parameters screen of a connected logger, once its queries are answered. */
    protected PntDevicesParamsActivity params() throws Exception {
        SecondActivity second = connectedSecondActivity();
        second.findViewById(R.id.tv_right).performClick();
        final PntDevicesParamsActivity params = next(second, PntDevicesParamsActivity.class);
        idleUntil("the communication mode", () -> string(R.string.wireless).equals(
                ((TextView) params.findViewById(R.id.tv_communication_mode)).getText().toString()));
        return params;
    }
}
