/*
 * Walks the forgot-password flow across its three screens, with each step's server replies set up
 * front. Step one checks the account and looks up its mail, step two sends and checks a code, and
 * step three submits the new password and returns to login. The login name from step one and the
 * code from step two reappear in the final request, so the test follows one run from the login
 * link instead of opening the steps one by one. The other tests stop at step one, for an empty
 * account, a refused account and an account with no mail.
 */
package com.galtevel.icleanpower.login;

import android.util.Base64;
import android.widget.TextView;

import com.galtevel.icleanpower.R;
import com.galtevel.icleanpower.TestApplication;
import com.galtevel.icleanpower.TestApp;
import com.galtevel.icleanpower.view.login.FindPwdActivity1;
import com.galtevel.icleanpower.view.login.FindPwdActivity2;
import com.galtevel.icleanpower.view.login.FindPwdActivity3;
import com.galtevel.icleanpower.view.login.LoginActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import static com.galtevel.icleanpower.TestApp.idleUntilStarted;
import static com.galtevel.icleanpower.TestApp.startedActivity;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Forgot password, from the login screen's "forgot password" link through the three steps. */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestApplication.class)
public class FindPwdTest extends LoginAreaTestBase {

    @Test
    public void recoversThePasswordThroughTheThreeSteps() throws Exception {
        // answerRaw gives the full reply. A success with data "ACTIVE" lets step one go on.
        server.answerRaw("/user/validAccount", "{\"success\":true,\"failCode\":0,\"data\":\"ACTIVE\"}");
        // The first user's mail is what step two shows and sends the code to.
        server.answer("/user/queryUsersByLoginName", "[{\"loginName\":\"alice\",\"mail\":\"alice@example.org\"}]");
        server.answer("/user/sendEmail", "true");
        server.answer("/user/validVerCode", "null");
        server.answer("/user/pwdBack", "null");

        LoginActivity login = launchLogin();
        login.findViewById(R.id.tv_forget_password).performClick();

        final FindPwdActivity1 step1 = startedActivity(FindPwdActivity1.class);
        ((TextView) step1.findViewById(R.id.et_account)).setText("alice");
        step1.findViewById(R.id.btn_next).performClick();
        // Step one moves on only after its replies arrive, so the test idles before taking the
        // next screen.
        idleUntilStarted();
        assertEquals("alice", new JSONObject(server.lastRequest("/user/validAccount").body()).getString("loginName"));

        FindPwdActivity2 step2 = startedActivity(FindPwdActivity2.class);
        assertEquals("alice@example.org", ((TextView) step2.findViewById(R.id.tv_email)).getText().toString());
        step2.findViewById(R.id.btn_send_code).performClick();
        // Sending the code is confirmed only by a toast, so the test waits for that text before
        // reading the request.
        TestApp.idleUntil(toastIs(R.string.ver_code_sent));
        JSONObject sent = new JSONObject(server.lastRequest("/user/sendEmail").body());
        assertEquals("alice@example.org", sent.getString("mail"));

        ((TextView) step2.findViewById(R.id.et_ver_code)).setText("123456");
        step2.findViewById(R.id.btn_next).performClick();
        idleUntilStarted();
        assertEquals("123456", new JSONObject(server.lastRequest("/user/validVerCode").body()).getString("verCode"));

        FindPwdActivity3 step3 = startedActivity(FindPwdActivity3.class);
        ((TextView) step3.findViewById(R.id.et_new_pwd)).setText("newPass123");
        ((TextView) step3.findViewById(R.id.et_confirm_pwd)).setText("newPass123");
        step3.findViewById(R.id.btn_submit).performClick();
        idleUntilStarted();
        JSONObject back = new JSONObject(server.lastRequest("/user/pwdBack").body());
        assertEquals("alice", back.getString("loginName"));
        assertEquals("123456", back.getString("verCode"));
        // newPwd is Base64 applied three times, so three rounds of decoding give back
        // "newPass123".
        String pwd = back.getString("newPwd");
        for (int i = 0; i < 3; i++) {
            pwd = new String(Base64.decode(pwd, Base64.DEFAULT));
        }
        assertEquals("newPass123", pwd);
        // LoginActivity is found through the application's shadow, and step three closes itself.
        assertEquals(LoginActivity.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
        assertTrue(step3.isFinishing());
    }

    @Test
    public void emptyAccountSendsNothing() throws Exception {
        launchLogin().findViewById(R.id.tv_forget_password).performClick();
        FindPwdActivity1 step1 = startedActivity(FindPwdActivity1.class);
        step1.findViewById(R.id.btn_next).performClick();
        // The empty check runs before any request, so the toast is already there right after the
        // click, without idling.
        assertEquals(step1.getString(R.string.enter_one_user_name), ShadowToast.getTextOfLatestToast());
        // The pause gives any request the click might have sent time to reach the stub before the
        // test checks that none arrived.
        Thread.sleep(200);
        assertNull(server.lastRequest("/user/validAccount"));
    }

    @Test
    public void refusedAccountShowsTheServersReason() throws Exception {
        // A false success with data "locked". The data string itself becomes the toast, not a
        // resource text.
        server.answerRaw("/user/validAccount", "{\"success\":false,\"failCode\":10004,\"data\":\"locked\"}");
        launchLogin().findViewById(R.id.tv_forget_password).performClick();
        FindPwdActivity1 step1 = startedActivity(FindPwdActivity1.class);
        ((TextView) step1.findViewById(R.id.et_account)).setText("bob");
        step1.findViewById(R.id.btn_next).performClick();
        TestApp.idleUntil(() -> "locked".equals(ShadowToast.getTextOfLatestToast()));
        // After a refusal the mail lookup never runs, and no screen is started.
        assertNull(server.lastRequest("/user/queryUsersByLoginName"));
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void accountWithoutMailStaysOnStepOne() throws Exception {
        server.answerRaw("/user/validAccount", "{\"success\":true,\"failCode\":0,\"data\":\"ACTIVE\"}");
        // An empty user list means there is no mail to send to, so step one shows not_have_user
        // and stays open.
        server.answer("/user/queryUsersByLoginName", "[]");
        launchLogin().findViewById(R.id.tv_forget_password).performClick();
        FindPwdActivity1 step1 = startedActivity(FindPwdActivity1.class);
        ((TextView) step1.findViewById(R.id.et_account)).setText("carl");
        step1.findViewById(R.id.btn_next).performClick();
        TestApp.idleUntil(toastIs(R.string.not_have_user));
        assertEquals("carl", new JSONObject(server.lastRequest("/user/queryUsersByLoginName").body()).getString("loginName"));
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    /**
     * Builds an idle condition that compares the latest toast with a resource string. The string
     * is read through the application, so no screen is needed.
     */
    private static Callable<Boolean> toastIs(final int resId) {
        return () -> RuntimeEnvironment.getApplication().getString(resId).equals(ShadowToast.getTextOfLatestToast());
    }
}
