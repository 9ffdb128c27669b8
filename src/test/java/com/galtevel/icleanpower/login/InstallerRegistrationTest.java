/*
 * Opens installer sign-up from the login screen's link and submits its form to /enroll/submit. The
 * link shows only when the logo-and-title reply sets installerRegister to "true", so openFromLogin
 * sets that reply and waits for the link before clicking. A full form with the clause ticked is
 * sent, and the screen closes with a success toast. A refusal shows the server's message and the
 * screen stays. An empty field or an unticked clause is stopped on the screen without a request.
 */
package com.galtevel.icleanpower.login;

import android.view.View;
import android.widget.TextView;

import com.galtevel.icleanpower.R;
import com.galtevel.icleanpower.TestApplication;
import com.galtevel.icleanpower.TestApp;
import com.galtevel.icleanpower.view.login.InstallerRegistrationActivity;
import com.galtevel.icleanpower.view.login.LoginActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import static com.galtevel.icleanpower.TestApp.startedActivity;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Installer sign-up, from the link that the login screen shows when the server offers it. */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestApplication.class)
public class InstallerRegistrationTest extends LoginAreaTestBase {

    private InstallerRegistrationActivity openFromLogin() throws Exception {
        // installerRegister "true" is what turns the link on; the other fields just complete the
        // reply.
        server.answer("/enterpriseInfo/getLogoAndTitle",
                "{\"logo\":\"N/A\",\"title\":\"Stub power\",\"logoUpdataTime\":\"0\",\"filingNo\":\"\",\"installerRegister\":\"true\"}");
        final LoginActivity login = launchLogin();
        final View link = login.findViewById(R.id.installer_registration);
        // The link becomes visible only after the reply arrives, so clicking at once would hit a
        // hidden view.
        TestApp.idleUntil(() -> link.getVisibility() == View.VISIBLE);
        link.performClick();
        return startedActivity(InstallerRegistrationActivity.class);
    }

    /**
     * Only the company name varies, so a test can leave exactly one field empty.
     */
    private static void fill(InstallerRegistrationActivity screen, String company) {
        ((TextView) screen.findViewById(R.id.et_company_name)).setText(company);
        ((TextView) screen.findViewById(R.id.et_contact_name)).setText("Carol");
        ((TextView) screen.findViewById(R.id.et_phone)).setText("5550100");
        ((TextView) screen.findViewById(R.id.et_email)).setText("carol@example.org");
    }

    @Test
    public void submitsTheFormToEnroll() throws Exception {
        server.answer("/enroll/submit", "null");
        final InstallerRegistrationActivity screen = openFromLogin();
        fill(screen, "Sunny Installs");
        // One click ticks the clause box, which starts unticked.
        screen.findViewById(R.id.cbClause).performClick();
        screen.findViewById(R.id.btn_submit).performClick();
        TestApp.idleUntil(() -> screen.isFinishing());
        // The form fields map to request keys: contact name to userName, phone to tel and email to
        // mail.
        JSONObject body = new JSONObject(server.lastRequest("/enroll/submit").body());
        assertEquals("Sunny Installs", body.getString("companyName"));
        assertEquals("Carol", body.getString("userName"));
        assertEquals("5550100", body.getString("tel"));
        assertEquals("carol@example.org", body.getString("mail"));
        assertEquals(screen.getString(R.string.installer_registration_success), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void refusalShowsTheServersMessage() throws Exception {
        server.answerRaw("/enroll/submit", "{\"success\":false,\"failCode\":1,\"message\":\"already registered\",\"data\":null}");
        InstallerRegistrationActivity screen = openFromLogin();
        fill(screen, "Sunny Installs");
        screen.findViewById(R.id.cbClause).performClick();
        screen.findViewById(R.id.btn_submit).performClick();
        TestApp.idleUntil(() -> "already registered".equals(ShadowToast.getTextOfLatestToast()));
        // After a refusal the screen stays open, with the form as it was.
        assertTrue(!screen.isFinishing());
    }

    @Test
    public void emptyFieldOrUntickedClauseSendsNothing() throws Exception {
        InstallerRegistrationActivity screen = openFromLogin();
        fill(screen, "");
        // The clause is ticked here, so the toast can only come from the empty company name.
        screen.findViewById(R.id.cbClause).performClick();
        screen.findViewById(R.id.btn_submit).performClick();
        assertEquals(screen.getString(R.string.installer_info_not_empty), ShadowToast.getTextOfLatestToast());
        fill(screen, "Sunny Installs");
        // This second click unticks the box, so the now full form is stopped for the clause
        // instead.
        screen.findViewById(R.id.cbClause).performClick();
        screen.findViewById(R.id.btn_submit).performClick();
        assertEquals(screen.getString(R.string.please_protection_clause), ShadowToast.getTextOfLatestToast());
        // The pause lets any request sent by the two clicks arrive before the test checks that
        // none did.
        Thread.sleep(200);
        assertNull(server.lastRequest("/enroll/submit"));
    }
}
