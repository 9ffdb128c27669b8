/*
 * Tests the settings screen: the push switch, logging out and cancelling the account. The switch
 * starts and stops PushService as its checked state changes. Logging out and cancelling both
 * confirm through a dialog, send loginOut and open LoginActivity. Cancelling is offered only when
 * the stored login name is APP001, and it then stores that name as forbidden.
 */
package com.galtevel.icleanpower.personal;

import android.content.Intent;
import android.support.v7.widget.SwitchCompat;
import android.view.View;

import com.galtevel.icleanpower.R;
import com.galtevel.icleanpower.TestApplication;
import com.galtevel.icleanpower.service.PushService;
import com.galtevel.icleanpower.utils.LocalData;
import com.galtevel.icleanpower.view.login.LoginActivity;
import com.galtevel.icleanpower.view.personal.PersonSettingActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;

import static com.galtevel.icleanpower.TestApp.nextStarted;
import static com.galtevel.icleanpower.TestApp.open;
import static com.galtevel.icleanpower.TestApp.pressDialogButton;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Push on/off, log out, cancel the account (PersonSettingActivity). */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestApplication.class)
public class PersonSettingTest extends PersonalTestBase {

    @Test
    public void pushSwitchStartsAndStopsThePushService() {
        PersonSettingActivity activity = open(PersonSettingActivity.class, new Intent());
        SwitchCompat push = (SwitchCompat) activity.findViewById(R.id.switch_push);
        // Setting the checked state runs the switch's listener, which starts the service;
        // unchecking it stops the service.
        push.setChecked(true);
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(PushService.class.getName(), started.getComponent().getClassName());
        push.setChecked(false);
        Intent stopped = shadowOf(RuntimeEnvironment.getApplication()).getNextStoppedService();
        assertEquals(PushService.class.getName(), stopped.getComponent().getClassName());
    }

    @Test
    public void logOutTellsTheServerAndGoesBackToLogin() throws Exception {
        // Automatic login is switched on first, so that logout turning it off can be seen.
        LocalData.getInstance().setAutomaticLogin(true);
        PersonSettingActivity activity = open(PersonSettingActivity.class, new Intent());
        activity.findViewById(R.id.tv_exit).performClick();
        // tv_exit only opens a confirmation dialog; pressing the sure button carries out the
        // logout.
        pressDialogButton(activity.getString(R.string.sure));

        assertEquals("{}", body("/user/loginOut"));
        Intent login = nextStarted();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        // The login screen receives the logout extra set to true.
        assertTrue(login.getBooleanExtra("logout", false));
        assertFalse(LocalData.getInstance().getAutomaticLogin());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void cancelIsOfferedOnlyToApp001AndBarsTheNameOnThisDevice() throws Exception {
        // The first screen is opened before any login name is set here, and its cancel row is
        // hidden.
        PersonSettingActivity other = open(PersonSettingActivity.class, new Intent());
        assertEquals(View.GONE, other.findViewById(R.id.cancel).getVisibility());

        LocalData.getInstance().setLoginNamePinneng("APP001");
        // A second screen is opened after the name is set, and this one shows the cancel row.
        PersonSettingActivity activity = open(PersonSettingActivity.class, new Intent());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.cancel).getVisibility());
        activity.findViewById(R.id.cancel).performClick();
        // The dialog's confirm button is matched by its literal text.
        pressDialogButton("确定");

        // The cancelled name is recorded as forbidden on this device before loginOut is sent.
        assertEquals("APP001", LocalData.getInstance().getForbiddenUsername(""));
        assertEquals("{}", body("/user/loginOut"));
        assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());
    }
}
