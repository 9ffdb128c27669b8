/*
 * Drives the login screen in Robolectric against a BackendStub that TestApp creates before each
 * test and that is stopped after it. answerLogin queues the replies needed by a successful login
 * and by the main screen's first requests, and login types the credentials and presses the button.
 * The tests cover the privacy dialog, the server address check, a login that opens MainActivity
 * with tabs matching the granted rights, refused and empty input, an empty reply, the demo
 * account, and a refused rights query that logs the user out.
 */
package com.galtevel.icleanpower;

import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;

import com.galtevel.icleanpower.utils.LocalData;
import com.galtevel.icleanpower.view.MainActivity;
import com.galtevel.icleanpower.view.login.LoginActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.BackendStub;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The start: launch, the server address, log in, the main tabs, and being sent back to log in.
 */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    private BackendStub server;

    @Before
    public void setUp() throws Exception {
        server = TestApp.server();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private LoginActivity launch() {
        // setup() takes the activity through create, start and resume, so its views and listeners
        // exist before the test touches them.
        ActivityController<LoginActivity> controller = Robolectric.buildActivity(LoginActivity.class).setup();
        return controller.get();
    }

    private void login(LoginActivity activity, String name, String password) {
        ((EditText) activity.findViewById(R.id.et_account)).setText(name);
        ((EditText) activity.findViewById(R.id.et_pwd)).setText(password);
        activity.findViewById(R.id.btn_login).performClick();
    }

    private void answerLogin(String rights) {
        server.answerRaw("/user/login", "{\"success\":true,\"failCode\":0,\"data\":{\"userid\":7,"
                + "\"userName\":\"Ann\",\"userType\":\"SYSTEM\",\"domainid\":1,\"onlyCreateStation\":false}}");
        server.answer("/domain/getUserDomain", "{}");
        // Builds a JSON array with one srcid object per comma-separated right; for example "a,b"
        // gives [{"srcid":"a"},{"srcid":"b"}]. The comma is added only once the list already has
        // an entry.
        StringBuilder list = new StringBuilder();
        for (String right : rights.split(",")) {
            list.append(list.length() == 0 ? "" : ",").append("{\"srcid\":\"").append(right).append("\"}");
        }
        server.answer("/user/queryUserSrc", "[" + list + "]");
        // Empty station and device lists, so the main screen's first loads get a reply.
        server.answer("/station/list", "{\"total\":0,\"list\":[]}");
        server.answer("/devManager/listDev", "{\"total\":0,\"list\":[]}");
    }

    @Test
    public void launchShowsThePrivacyDialogFirst() throws Exception {
        // Clears the stored server address before launching.
        LocalData.getInstance().setIp("");
        LoginActivity activity = launch();
        // The most recent dialog must already be showing straight after setup.
        Dialog privacy = ShadowDialog.getLatestDialog();
        assertNotNull(privacy);
        assertTrue(privacy.isShowing());

    }

    @Test
    public void addressDialogRefusesMalformedAddressAndStoresGoodOne() throws Exception {
        LocalData.getInstance().setShowPrivacyDialog(false);
        LoginActivity activity = launch();
        activity.findViewById(R.id.login_setting).performClick();
        // Runs the pending fragment transaction so that findFragmentByTag can find the dialog.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        DialogFragment dialog = (DialogFragment) activity.getFragmentManager().findFragmentByTag("dialog");
        // Uses the fragment's own view when it has one, and otherwise the dialog window's decor
        // view.
        View view = dialog.getView() != null ? dialog.getView() : dialog.getDialog().getWindow().getDecorView();
        ((Spinner) view.findViewById(R.id.sp_protocol)).setSelection(1);
        EditText address = view.findViewById(R.id.et_ip);
        // An address with a trailing slash must be refused with the ip_error toast.
        address.setText("127.0.0.1:" + server.port() + "/");
        view.findViewById(R.id.confirm).performClick();
        assertEquals(activity.getString(R.string.ip_error), ShadowToast.getTextOfLatestToast());

        // Without the slash, the protocol and address are stored, and the app then asks the new
        // server for its logo and title.
        address.setText("127.0.0.1:" + server.port());
        view.findViewById(R.id.confirm).performClick();
        assertEquals("http://", LocalData.getInstance().getProtocol());
        assertEquals("127.0.0.1:" + server.port(), LocalData.getInstance().getIp());
        TestApp.idleUntil(() -> server.lastRequest("/enterpriseInfo/getLogoAndTitle") != null);
    }

    @Test
    public void loginSendsMd5PasswordAndOpensMainWithTheRightsTabs() throws Exception {
        LocalData.getInstance().setShowPrivacyDialog(false);
        answerLogin("app_reportForm,app_deviceManagement");
        LoginActivity activity = launch();
        login(activity, "ann", "secret");
        TestApp.idleUntilStarted();
        // The login body must carry the login name and the password hash string the test expects.
        String body = server.lastRequest("/user/login").body();
        assertTrue(body, body.contains("\"loginName\":\"ann\""));
        assertTrue(body, body.contains("5ebe2294ecd0e0f08eab7690d2a6ee69"));
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // The rights from queryUserSrc are stored as one comma-joined string, in the order the
        // server gave them.
        assertEquals("app_reportForm,app_deviceManagement", LocalData.getInstance().getRightString());

        // Main is built from the exact intent that the login started, so it receives the same
        // extras.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        // Tabs for rights that were not granted are hidden; with only the report and device
        // rights, the opening tab is expected to be tab4.
        assertEquals(View.GONE, main.findViewById(R.id.radio_homepage).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.radio_maintance).getVisibility());
        assertEquals(View.VISIBLE, main.findViewById(R.id.radio_report).getVisibility());
        assertEquals(View.VISIBLE, main.findViewById(R.id.radio_dev_management).getVisibility());
        assertEquals("tab4", main.getTabHost().getCurrentTabTag());
    }

    @Test
    public void refusedLoginAndEmptyFieldsShowTheirMessages() throws Exception {
        LocalData.getInstance().setShowPrivacyDialog(false);
        server.answerRaw("/user/login", "{\"success\":false,\"failCode\":10005,\"message\":\"\",\"data\":null}");
        LoginActivity activity = launch();
        // An empty name is stopped on the device: a dialog shows, and no login request reaches the
        // server.
        login(activity, "", "secret");
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(null, server.lastRequest("/user/login"));

        // The wrong password does reach the server, whose refusal shows a toast and starts no
        // screen.
        login(activity, "ann", "wrong");
        TestApp.idleUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(null, shadowOf(activity).peekNextStartedActivity());
    }

    @Test
    public void anEmptyLoginReplyShowsTheNetworkError() throws Exception {
        LocalData.getInstance().setShowPrivacyDialog(false);
        // An empty reply body must produce the network error toast and leave the button enabled
        // for another try.
        server.answerRaw("/user/login", "");
        LoginActivity activity = launch();
        login(activity, "ann", "secret");
        TestApp.idleUntil(() -> activity.getString(R.string.net_error_msg).equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(activity.findViewById(R.id.btn_login).isEnabled());
        assertEquals(null, shadowOf(activity).peekNextStartedActivity());
    }

    @Test
    public void demoLoginOpensMainWithoutRequests() throws Exception {
        LocalData.getInstance().setShowPrivacyDialog(false);
        LoginActivity activity = launch();
        int before = server.requests().size();
        // The tt-demo name switches the app to demo mode and opens main.
        login(activity, "tt-demo", "any");
        TestApp.idleUntilStarted();
        assertEquals("demo", LocalData.getInstance().getUserMode());
        assertEquals(MainActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // Every request made after launch must be a .json file or the logo fetch, so no other API
        // call is made.
        for (BackendStub.Request request : server.requests().subList(before, server.requests().size())) {
            assertTrue(request.path(), request.path().endsWith(".json") || request.path().contains("getLogoAndTitle"));
        }
    }

    @Test
    public void expiredTokenSendsTheUserBackToLogIn() throws Exception {
        LocalData.getInstance().setShowPrivacyDialog(false);
        answerLogin("app_homePage");
        // Replaces the rights reply from answerLogin with a refusal carrying failCode 305.
        server.answerRaw("/user/queryUserSrc", "{\"success\":false,\"failCode\":305,\"message\":\"\",\"data\":null}");
        LoginActivity activity = launch();
        login(activity, "ann", "secret");
        // After that refusal, the app must call loginOut, show a dialog and turn off automatic
        // login.
        TestApp.idleUntil(() -> server.lastRequest("/user/loginOut") != null);
        TestApp.idleUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        assertEquals(false, LocalData.getInstance().getAutomaticLogin());
    }
}
