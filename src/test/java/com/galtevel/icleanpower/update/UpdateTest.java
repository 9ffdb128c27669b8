/*
 * Checks the app update flow against a local server that serves update.json and an APK body.
 * launchAndLogin serves a version code, starts LoginActivity and waits until update.json was
 * requested and no UpdateManager.CheckUpdate thread is alive; then it fills in credentials and
 * taps login. A higher code must show the update dialog, hold back /user/login, start
 * UpdateService, write the served bytes to the file named by its extras and start a view intent of
 * APK type. The same code must log in with no dialog and no service.
 */
package com.galtevel.icleanpower.update;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.galtevel.icleanpower.R;
import com.galtevel.icleanpower.TestApp;
import com.galtevel.icleanpower.utils.LocalData;
import com.galtevel.icleanpower.view.login.LoginActivity;
import com.galtevel.icleanpower.view.update.UpdateManager;
import com.galtevel.icleanpower.view.update.UpdateService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;

import stubserver.BackendStub;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The start checks update.json; a newer version is offered at login, downloaded and installed. */
@RunWith(RobolectricTestRunner.class)
public class UpdateTest {

    /**
     * Served at /app.apk and compared byte for byte with the downloaded file.
     */
    private static final byte[] APK = "new apk bytes".getBytes();

    private BackendStub server;
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        server = TestApp.server();
        // Both flags are set before any activity is built, so neither the privacy dialog nor the
        // guide comes up ahead of login.
        LocalData.getInstance().setShowPrivacyDialog(false);
        LocalData.getInstance().setIsShowGuide(false);
        server.answerFile("/app.apk", APK);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Serves update.json for this version code (the app is 175), launches and logs in once the check ended. */
    private LoginActivity launchAndLogin(int verCode) throws Exception {
        // The download URL points back to this server's port, so the update fetches APK from
        // /app.apk.
        server.answerRaw("/update.json", "{\"Ver_code\":" + verCode + ",\"Version_name\":\"1.7.6\","
                + "\"Description\":\"new\",\"Description_en\":\"new\",\"isForceupdate\":0,"
                + "\"New_version_url\":\"http://127.0.0.1:" + server.port() + "/app.apk\"}");
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // Waits for both the request and the end of the check thread, so the login click sees the
        // outcome of the check.
        TestApp.idleUntil(() -> server.lastRequest("/update.json") != null && Thread.getAllStackTraces()
                .keySet().stream().noneMatch(t -> t instanceof UpdateManager.CheckUpdate && t.isAlive()));
        ((EditText) activity.findViewById(R.id.et_account)).setText("ann");
        ((EditText) activity.findViewById(R.id.et_pwd)).setText("secret");
        activity.findViewById(R.id.btn_login).performClick();
        return activity;
    }

    @Test
    public void newerVersionIsOfferedDownloadedAndInstalled() throws Exception {
        // 176 is one above the app's 175, so it counts as newer.
        launchAndLogin(176);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("1.7.6", ((TextView) dialog.findViewById(R.id.version_code)).getText().toString());
        dialog.findViewById(R.id.sure_update).performClick();
        assertNull("login waits for the update", server.lastRequest("/user/login"));

        Intent start = shadowOf(app).getNextStartedService();
        assertEquals(UpdateService.class.getName(), start.getComponent().getClassName());
        // Robolectric only records the start intent, so the service is built and started here with
        // that intent.
        Robolectric.buildService(UpdateService.class, start).create().startCommand(0, 1);
        // The file is expected at updateDir/title.apk, with both parts taken from the start
        // intent.
        File apk = new File(start.getStringExtra("updateDir"), start.getStringExtra("title") + ".apk");
        Intent[] install = new Intent[1];
        // Polls the started activities, skipping any that are not ACTION_VIEW, until the install
        // intent appears; the one-element array lets the lambda keep it.
        TestApp.idleUntil(() -> {
            Intent next = shadowOf(app).getNextStartedActivity();
            if (next != null && Intent.ACTION_VIEW.equals(next.getAction())) {
                install[0] = next;
            }
            return install[0] != null;
        });
        assertArrayEquals(APK, Files.readAllBytes(apk.toPath()));
        assertEquals("application/vnd.android.package-archive", install[0].getType());
        // The data URI must end with the APK's file name, and the message shows the URI if it does
        // not.
        assertTrue(install[0].getData().toString(), install[0].getData().toString().endsWith("/" + apk.getName()));
    }

    @Test
    public void sameVersionLogsInWithoutDialog() throws Exception {
        // 175 equals the app's own code, so no update is offered and login proceeds.
        launchAndLogin(175);
        TestApp.idleUntil(() -> server.lastRequest("/user/login") != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The test passes with no dialog at all, or with one that has no update button.
        assertTrue(dialog == null || dialog.findViewById(R.id.sure_update) == null);
        assertNull(shadowOf(app).getNextStartedService());
    }
}
