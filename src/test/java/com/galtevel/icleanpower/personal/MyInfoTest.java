/*
 * Tests the My tab screen. It loads the user by id and the pending upgrade count, then shows the
 * name, the count and the unread-message dot. Each entry row is then clicked in turn, and the
 * started screen is read from the next intent.
 */
package com.galtevel.icleanpower.personal;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.galtevel.icleanpower.R;
import com.galtevel.icleanpower.TestApplication;
import com.galtevel.icleanpower.utils.LocalData;
import com.galtevel.icleanpower.view.personal.MessageCenterActivity;
import com.galtevel.icleanpower.view.personal.MyInfoActivity;
import com.galtevel.icleanpower.view.personal.NewChangePersonInfoActivity;
import com.galtevel.icleanpower.view.personal.PersonSettingActivity;
import com.galtevel.icleanpower.view.pnlogger.DeviceUpdateListActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static com.galtevel.icleanpower.TestApp.idleUntil;
import static com.galtevel.icleanpower.TestApp.nextStarted;
import static com.galtevel.icleanpower.TestApp.open;
import static com.galtevel.icleanpower.TestApp.waitForText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The "My" tab shows the user and the pending upgrades and leads to the personal screens. */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestApplication.class)
public class MyInfoTest extends PersonalTestBase {

    @Test
    public void showsUserAndUpgradeCountAndOpensTheEntries() throws Exception {
        server.answer("/user/queryUserByid", "{\"loginName\":\"lilei\",\"userName\":\"Li Lei\",\"tel\":\"139\",\"mail\":\"li@example.com\"}");
        server.answer("/upgrade/getTodoUpgradeCount", "3");
        // With the message flag set, the red dot is expected to be visible; clicking the message
        // entry clears the flag.
        LocalData.getInstance().setMessagRead(true);

        final MyInfoActivity activity = open(MyInfoActivity.class, new Intent());
        waitForText(activity, "Li Lei");
        assertTrue(body("/user/queryUserByid").contains("\"userid\":\"7\""));
        // The upgrade-count request sends an empty object, unlike the user query, which carries
        // userid.
        assertEquals("{}", body("/upgrade/getTodoUpgradeCount"));
        // The count view is shown only once its reply arrives, so the test waits for it before
        // reading "3".
        idleUntil("the upgrade count", () -> ((TextView) activity.findViewById(R.id.tv_update_count)).isShown());
        assertEquals("3", ((TextView) activity.findViewById(R.id.tv_update_count)).getText().toString());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.iv_message_red).getVisibility());

        activity.findViewById(R.id.rl_message).performClick();
        // The flag is already cleared when the click returns, before the message center is read
        // from the intents.
        assertFalse(LocalData.getInstance().getMessageRead());
        assertEquals(MessageCenterActivity.class.getName(), nextStarted().getComponent().getClassName());
        // Each click is followed by nextStarted, so every intent is matched to the entry that
        // started it.
        activity.findViewById(R.id.ll_user_info).performClick();
        assertEquals(NewChangePersonInfoActivity.class.getName(), nextStarted().getComponent().getClassName());
        activity.findViewById(R.id.rl_device_update).performClick();
        assertEquals(DeviceUpdateListActivity.class.getName(), nextStarted().getComponent().getClassName());
        activity.findViewById(R.id.rl_setting).performClick();
        assertEquals(PersonSettingActivity.class.getName(), nextStarted().getComponent().getClassName());
    }
}
