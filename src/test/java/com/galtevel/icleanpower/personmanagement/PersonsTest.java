/*
 * Exercises user management reached from the My screen. It covers the paged user list, locking a
 * user, deleting one after a confirm dialog, and editing one with their roles checked. It also
 * retries a failed next page and adds a user with a role and with a domain picked on a second
 * screen. openList and openAdd build the shared starting points. Every reply is registered before
 * the click that triggers its request, and each assertion on a request waits for its body first.
 * The edit and add screens are expected to finish with RESULT_OK once saved.
 */
package com.galtevel.icleanpower.personmanagement;

import android.app.Activity;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.galtevel.icleanpower.R;
import com.galtevel.icleanpower.TestApp;
import com.galtevel.icleanpower.TestApplication;
import com.galtevel.icleanpower.paycenter.PayTestBase;
import com.galtevel.icleanpower.utils.MD5Util;
import com.galtevel.icleanpower.view.personal.MyInfoActivity;
import com.galtevel.icleanpower.view.personmanagement.DomainSelectActivity;
import com.galtevel.icleanpower.view.personmanagement.PersonEditActivity;
import com.galtevel.icleanpower.view.personmanagement.PersonManagementActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static com.galtevel.icleanpower.TestApp.findText;
import static com.galtevel.icleanpower.TestApp.open;
import static com.galtevel.icleanpower.TestApp.startedActivity;
import static com.galtevel.icleanpower.TestApp.waitForText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Manage users from the "My" tab: list, lock, delete, edit, add with roles and a domain. */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestApplication.class)
public class PersonsTest extends PayTestBase {

    /**
     * Two users: the first has domain 1, which the edit test expects to be sent back unchanged;
     * the second has no domain.
     */
    private static final String USERS = "{\"total\":2,\"list\":["
            + "{\"userid\":5,\"loginName\":\"zhang\",\"userName\":\"Zhang San\",\"status\":\"ACTIVE\",\"domainId\":\"1\",\"domainName\":\"Root\"},"
            + "{\"userid\":6,\"loginName\":\"wang\",\"userName\":\"Wang Wu\",\"status\":\"ACTIVE\"}]}";
    /**
     * Two roles: the add test ticks Operator (id 2), and the edit test expects Manager (id 3) from
     * queryUserRoles to be checked.
     */
    private static final String ROLES = "[{\"id\":\"2\",\"roleName\":\"Operator\"},{\"id\":\"3\",\"roleName\":\"Manager\"}]";

    private PersonManagementActivity openList() throws Exception {
        server.answer("/user/queryUsers", USERS);
        MyInfoActivity my = open(MyInfoActivity.class, new Intent());
        my.findViewById(R.id.rl_person_management).performClick();
        PersonManagementActivity list = startedActivity(PersonManagementActivity.class);
        // The first load is expected to ask for page 1, given as a string.
        assertTrue(body("/user/queryUsers").contains("\"page\":\"1\""));
        waitForText(list, "Wang Wu");
        return list;
    }

    /**
     * Reads a TextView inside the row at position. getChildAt counts only the rows currently laid
     * out, so this reaches visible rows only.
     */
    private TextView row(Activity list, int position, int id) {
        return (TextView) ((ListView) list.findViewById(R.id.lv_person)).getChildAt(position).findViewById(id);
    }

    @Test
    public void listsLocksDeletesAndEdits() throws Exception {
        server.answer("/user/lockedUserStatus", "null");
        server.answer("/user/deleteUser", "null");
        server.answer("/role/queryRoles", ROLES);
        server.answer("/role/queryUserRoles", "[{\"id\":\"3\",\"roleName\":\"Manager\"}]");
        server.answer("/user/updateUser", "null");
        final PersonManagementActivity list = openList();

        row(list, 0, R.id.tv_person_lock).performClick();
        // Lock sends the row's user id as a string. Afterwards the status must read Locked and the
        // button must offer Activate.
        assertEquals("{\"userid\":\"5\"}", body("/user/lockedUserStatus"));
        TestApp.idleUntil(() -> "Locked".equals(row(list, 0, R.id.tv_person_status).getText().toString()));
        assertEquals("Activate", row(list, 0, R.id.tv_person_lock).getText().toString());

        row(list, 1, R.id.tv_person_delete).performClick();
        // The delete goes out only after OK in the confirm dialog. The ids go as a number array,
        // [6] for the second row.
        findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "OK").performClick();
        assertEquals("{\"userids\":[6]}", body("/user/deleteUser"));
        // After the delete, the second user's name must disappear from the list.
        TestApp.idleUntil(() -> findText(list.getWindow().getDecorView(), "Wang Wu") == null);

        // With the second row gone, row 0 is still the first user, id 5.
        row(list, 0, R.id.tv_person_edit).performClick();
        final PersonEditActivity edit = startedActivity(PersonEditActivity.class);
        assertEquals("zhang", ((EditText) edit.findViewById(R.id.et_login_name)).getText().toString());
        assertTrue(body("/role/queryUserRoles").contains("\"userid\":\"5\""));
        // The role checkbox is found by its text, and the test waits until the user-roles reply
        // has checked it.
        TestApp.idleUntil(() -> {
            CheckBox manager = (CheckBox) findText(edit.getWindow().getDecorView(), "Manager");
            return manager != null && manager.isChecked();
        });
        edit.findViewById(R.id.tv_right).performClick();
        String update = body("/user/updateUser");
        // The update sends userid as a number, unlike the string in the lock and role requests,
        // and keeps domain 1 from the list row.
        assertTrue(update, update.contains("\"userid\":5") && update.contains("\"roleIds\":[\"3\"]")
                && update.contains("\"domainId\":\"1\""));
        TestApp.idleUntil(edit::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(edit).getResultCode());
    }

    @Test
    public void aFailedNextPageIsAskedForAgain() throws Exception {
        // Builds one page of 20 users with a total of 21, so reaching the end should ask for a
        // second page.
        StringBuilder users = new StringBuilder("{\"total\":21,\"list\":[");
        for (int i = 1; i <= 20; i++) {
            users.append(i > 1 ? "," : "").append("{\"userid\":").append(i).append(",\"userName\":\"User ").append(i).append("\"}");
        }
        server.answer("/user/queryUsers", users.append("]}").toString());
        PersonManagementActivity list = open(PersonManagementActivity.class, new Intent());
        waitForText(list, "User 1");
        ListView rows = (ListView) list.findViewById(R.id.lv_person);
        // From here the list path gets the raw reply "down", which the screen is expected to
        // report with the net_error toast.
        server.answerRaw("/user/queryUsers", "down");
        // Selecting the last row, index 19, triggers the next-page request, the second request on
        // this path.
        rows.setSelection(19);
        TestApp.waitForRequests(server, "/user/queryUsers", 2);
        TestApp.idleUntil(() -> list.getString(R.string.net_error).equals(ShadowToast.getTextOfLatestToast()));
        server.answer("/user/queryUsers", users.toString());
        // Moving to the top and back to the end asks again. This third request is answered with
        // the full page.
        rows.setSelection(0);
        rows.setSelection(19);
        TestApp.waitForRequests(server, "/user/queryUsers", 3);
        String again = body("/user/queryUsers");
        // After the failure, the retry must still ask for page 2.
        assertTrue(again, again.contains("\"page\":\"2\""));
    }

    /**
     * Opens the add screen from the list and fills in login li, a password and a name, then ticks
     * Operator. It then picks East on the domain screen and hands that screen's result back with
     * receiveResult, matched to the request the edit screen started.
     */
    private PersonEditActivity openAdd() throws Exception {
        server.answer("/role/queryRoles", ROLES);
        server.answer("/domain/queryUserDomains", "[{\"id\":\"1\",\"pid\":\"0\",\"name\":\"Msg.&topdomain\",\"model\":\"DOMAIN\"},"
                + "{\"id\":\"4\",\"pid\":\"1\",\"name\":\"East\",\"model\":\"DOMAIN\"}]");
        PersonManagementActivity list = openList();
        list.findViewById(R.id.tv_right).performClick();
        final PersonEditActivity edit = startedActivity(PersonEditActivity.class);
        waitForText(edit, "Operator");
        ((EditText) edit.findViewById(R.id.et_login_name)).setText("li");
        ((EditText) edit.findViewById(R.id.et_password)).setText("secret");
        ((EditText) edit.findViewById(R.id.et_user_name)).setText("Li Si");
        findText(edit.getWindow().getDecorView(), "Operator").performClick();

        edit.findViewById(R.id.tv_domain).performClick();
        // The intent is peeked, so it stays queued, and it is kept to match the result given back
        // later.
        Intent request = shadowOf(edit).peekNextStartedActivityForResult().intent;
        DomainSelectActivity domains = startedActivity(DomainSelectActivity.class);
        waitForText(domains, "Top domain");
        waitForText(domains, "East").performClick();
        domains.findViewById(R.id.tv_right).performClick();
        // Confirming on the domain screen must finish it.
        assertTrue(domains.isFinishing());
        shadowOf(edit).receiveResult(request, Activity.RESULT_OK, shadowOf(domains).getResultIntent());
        assertEquals("East", ((TextView) edit.findViewById(R.id.tv_domain)).getText().toString());
        return edit;
    }

    @Test
    public void addsUserWithRoleAndDomain() throws Exception {
        server.answer("/user/countUsersByName", "0");
        server.answer("/user/saveUser", "null");
        final PersonEditActivity edit = openAdd();
        edit.findViewById(R.id.tv_right).performClick();
        // The name check sends only the login name. A count of 0 lets the save go on.
        assertEquals("{\"loginName\":\"li\"}", body("/user/countUsersByName"));
        String saved = body("/user/saveUser");
        assertTrue(saved, saved.contains("\"loginName\":\"li\"") && saved.contains("\"domainId\":\"4\"")
                && saved.contains("\"roleIds\":[\"2\"]") && saved.contains("\"password\":\"" + MD5Util.encrypt("secret") + "\""));
        TestApp.idleUntil(edit::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(edit).getResultCode());
    }

    @Test
    public void takenLoginNameIsNotSaved() throws Exception {
        // A count of 1 for the login name must stop the save: no saveUser request is made and the
        // edit screen stays open.
        server.answer("/user/countUsersByName", "1");
        PersonEditActivity edit = openAdd();
        edit.findViewById(R.id.tv_right).performClick();
        body("/user/countUsersByName");
        TestApp.idleUntil(() -> "This login name is taken".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(server.lastRequest("/user/saveUser"));
        assertTrue(!edit.isFinishing());
    }
}
