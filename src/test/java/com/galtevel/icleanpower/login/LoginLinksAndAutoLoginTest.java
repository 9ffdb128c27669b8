/*
 * Runs two login-screen flows, each with local settings changed before launch. With the privacy
 * dialog on, its two clause links open web pages on the stub server, and agreeing needs the clause
 * ticked. With a saved name and password and automatic login on, the screen shows the guide, then
 * logs in by itself and starts MainActivity. The auto-login test sets up a reply for each call the
 * app makes on its way to the main screen.
 */
package com.galtevel.icleanpower.login;

import android.app.Dialog;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.galtevel.icleanpower.R;
import com.galtevel.icleanpower.TestApplication;
import com.galtevel.icleanpower.utils.LocalData;
import com.galtevel.icleanpower.view.MainActivity;
import com.galtevel.icleanpower.view.login.LoginActivity;
import com.galtevel.icleanpower.view.login.ProtectionClauseActivity;
import com.galtevel.icleanpower.view.login.UseClauseActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Comparator;

import static com.galtevel.icleanpower.TestApp.idleUntilStarted;
import static com.galtevel.icleanpower.TestApp.startedActivity;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The privacy dialog's links and its agreement, and automatic login, on the login screen. */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestApplication.class)
public class LoginLinksAndAutoLoginTest extends LoginAreaTestBase {

    @Test
    public void privacyDialogLinksOpenTheClausePagesAndAgreementNeedsTheTick() throws Exception {
        // Switched back on after the base setup and before launch, so the dialog appears as the
        // screen starts.
        LocalData.getInstance().setShowPrivacyDialog(true);
        launchLogin();
        Dialog dialog = ShadowDialog.getLatestDialog();
        final TextView clause = (TextView) dialog.findViewById(R.id.tvClause);
        final Spanned text = (Spanned) clause.getText();
        ClickableSpan[] links = text.getSpans(0, text.length(), ClickableSpan.class);
        // The links are sorted by where they start in the text, so index 0 is the first link
        // shown, whatever order getSpans returns them in.
        Arrays.sort(links, new Comparator<ClickableSpan>() {
            @Override
            public int compare(ClickableSpan a, ClickableSpan b) {
                return text.getSpanStart(a) - text.getSpanStart(b);
            }
        });
        assertEquals(2, links.length);
        // The clause pages are loaded from the stub's own host and port.
        String base = "http://127.0.0.1:" + server.port() + "/registerindex.html?to=";

        links[0].onClick(clause);
        WebView terms = (WebView) startedActivity(UseClauseActivity.class).findViewById(R.id.web_view);
        // The page name and a zh_CN locale are added as query parameters.
        assertEquals(base + "termsOfUse&locale=zh_CN", shadowOf(terms).getLastLoadedUrl());
        links[1].onClick(clause);
        WebView privacy = (WebView) startedActivity(ProtectionClauseActivity.class).findViewById(R.id.web_view);
        assertEquals(base + "privacyClause&locale=zh_CN", shadowOf(privacy).getLastLoadedUrl());

        View agree = dialog.findViewById(R.id.private_dialog_yes);
        // Agreeing without the tick only gives a warning toast, and the dialog stays up.
        agree.performClick();
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.please_protection_clause),
                ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.cbClause).performClick();
        agree.performClick();
        assertFalse(dialog.isShowing());
        // Agreeing with the tick closes the dialog and turns off the saved flag that made it show.
        assertFalse(LocalData.getInstance().isShowPrivacyDialog());
    }

    @Test
    public void logsInAutomaticallyWithTheRememberedPassword() throws Exception {
        LocalData localData = LocalData.getInstance();
        localData.setLoginName("alice");
        localData.setLoginPsw("secret1");
        localData.setAutomaticLogin(true);
        // The guide is on here, so the screen shows it before logging in.
        localData.setIsShowGuide(true);
        // Replies for the login call and the calls that follow it on the way to the main screen.
        server.answer("/user/login", "{\"userid\":7,\"userName\":\"Alice\",\"domainid\":1,\"userType\":\"SYSTEM\"}");
        server.answer("/domain/getUserDomain", "{\"currency\":\"1\"}");
        server.answer("/user/queryUserSrc", "[{\"srcid\":\"app_homePage\"}]");
        server.answer("/station/list", "{\"total\":0,\"list\":[]}");
        server.answer("/devManager/listDev", "{\"total\":0,\"list\":[]}");

        LoginActivity login = launchLogin();
        assertEquals(View.VISIBLE, login.findViewById(R.id.guideLayout).getVisibility());
        // the guide runs for about five seconds, then logs in by itself
        idleUntilStarted();
        assertEquals(MainActivity.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
        JSONObject body = new JSONObject(server.lastRequest("/user/login").body());
        assertEquals("alice", body.getString("loginName"));
        byte[] md5 = MessageDigest.getInstance("MD5").digest("secret1".getBytes("UTF-8"));
        // The password is sent as the lowercase hex MD5 of the saved text. %032x keeps the leading
        // zeros that BigInteger drops.
        assertEquals(String.format("%032x", new BigInteger(1, md5)), body.getString("password"));
    }
}
