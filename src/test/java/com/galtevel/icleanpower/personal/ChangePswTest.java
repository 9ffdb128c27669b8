/*
 * Tests the change-password screen. type stores the MD5 of old123456 as the saved password, opens
 * the screen, fills the old, new and confirm fields and submits. A matching old password sends
 * userUpdateInfo, then loginOut, and returns to login. A wrong old password shows a toast and
 * sends nothing.
 */
package com.galtevel.icleanpower.personal;

import android.content.Intent;
import android.util.Base64;
import android.widget.EditText;

import com.galtevel.icleanpower.R;
import com.galtevel.icleanpower.TestApplication;
import com.galtevel.icleanpower.utils.LocalData;
import com.galtevel.icleanpower.utils.MD5Util;
import com.galtevel.icleanpower.view.login.LoginActivity;
import com.galtevel.icleanpower.view.personal.NewChangePswActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import static com.galtevel.icleanpower.TestApp.nextStarted;
import static com.galtevel.icleanpower.TestApp.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Change the password (NewChangePswActivity), then log in again. */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestApplication.class)
public class ChangePswTest extends PersonalTestBase {

    private NewChangePswActivity type(String old, String psw, String confirm) {
        // The saved password is stored hashed, and the same hash is expected as oldPwd in the
        // request.
        LocalData.getInstance().setPsw(MD5Util.encrypt("old123456"));
        NewChangePswActivity activity = open(NewChangePswActivity.class, new Intent());
        ((EditText) activity.findViewById(R.id.et_psw_1)).setText(old);
        ((EditText) activity.findViewById(R.id.et_psw_2)).setText(psw);
        ((EditText) activity.findViewById(R.id.et_psw_3)).setText(confirm);
        activity.findViewById(R.id.btn_submit).performClick();
        return activity;
    }

    @Test
    public void sendsOldAndNewPasswordThenLogsOut() throws Exception {
        server.answer("/user/userUpdateInfo", "null");
        NewChangePswActivity activity = type("old123456", "new123456", "new123456");

        String sent = body("/user/userUpdateInfo");
        String newPwd = "new123456";
        // The new password is expected Base64-encoded three times. With DEFAULT flags each round
        // ends in a newline, which the next round encodes too: 9 bytes give 12 characters plus a
        // newline, 13 bytes give 20 plus a newline, and 21 bytes give 28 plus a newline.
        for (int i = 0; i < 3; i++) {
            newPwd = Base64.encodeToString(newPwd.getBytes(), Base64.DEFAULT);
        }
        assertTrue(sent, sent.contains("\"userid\":\"7\""));
        assertTrue(sent, sent.contains("\"oldPwd\":\"" + MD5Util.encrypt("old123456") + "\""));
        // Only the trailing newline is trimmed, and the closing quote is left out of the match, so
        // it does not matter how that newline is written into the JSON.
        assertTrue(sent, sent.contains("\"newPwd\":\"" + newPwd.trim()));
        // The logout request, with an empty body, follows the update before the login screen
        // opens.
        assertEquals("{}", body("/user/loginOut"));
        assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aWrongOldPasswordSendsNothing() throws Exception {
        NewChangePswActivity activity = type("wrong1234", "new123456", "new123456");
        assertEquals(activity.getString(R.string.original_pwd_error), ShadowToast.getTextOfLatestToast());
        // A short pause lets any request reach the stub before its absence is asserted.
        Thread.sleep(200);
        assertNull(server.lastRequest("/user/userUpdateInfo"));
    }
}
