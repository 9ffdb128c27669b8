/*
 * Helpers shared by the mobile O&M tests. openMobileTab takes an activity from openMaintainTab,
 * selects the rb5 sub-tab and returns the PatrolFragment it shows. The other helpers carry a test
 * on from there: clicking a view and taking the activity it starts, building an activity from a
 * captured intent, pressing a dialog button, or parsing the JSON a request sent.
 */
package com.galtevel.icleanpower.maintaince.mobile;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.widget.RadioButton;
import android.widget.TextView;

import com.galtevel.icleanpower.R;
import com.galtevel.icleanpower.maintaince.alarm.MaintainTabTestBase;
import com.galtevel.icleanpower.view.maintaince.main.PatrolFragment;
import com.galtevel.icleanpower.view.maintaince.monitor.MonitorActivityNew;

import org.json.JSONObject;
import org.robolectric.Robolectric;

import stubserver.BackendStub;

import static com.galtevel.icleanpower.TestApp.idle;
import static com.galtevel.icleanpower.TestApp.idleUntil;
import static com.galtevel.icleanpower.TestApp.pressDialogButton;
import static com.galtevel.icleanpower.TestApp.startedActivity;
import static org.junit.Assert.assertEquals;

/**
 * Opens Maintain → 移动运维 (rb5, PatrolFragment) and follows the app's own starts from there.
 */
public abstract class MobileTestBase extends MaintainTabTestBase {

    /**
     * Comma-separated rights that subclasses pass to openMaintainTab and loggedIn.
     */
    protected static final String RIGHTS = "app_mobileOperation,app_XYrunningLog";

    /** The Maintain tab with the mobile O&M sub-tab chosen; its header shows the counts. */
    protected PatrolFragment openMobileTab(MonitorActivityNew activity) throws Exception {
        final RadioButton rb5 = (RadioButton) activity.findViewById(R.id.rb5);
        final TextView text1 = (TextView) activity.findViewById(R.id.text1);
        final String expected = activity.getString(R.string.in_patrol_inspection);
        // Each retry unchecks rb5 and then checks it again, so a change fires even if it is
        // already checked. The wait ends once the header starts with the in_patrol_inspection
        // string.
        idleUntil("mobile O&M header", () -> {
            rb5.setChecked(false);
            rb5.setChecked(true);
            return text1.getText().toString().startsWith(expected);
        });
        // Returns the first attached PatrolFragment. If none is attached, the AssertionError below
        // fails the test.
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof PatrolFragment) {
                return (PatrolFragment) fragment;
            }
        }
        throw new AssertionError("no PatrolFragment");
    }

    /** The activity that the click on this view starts, set up. */
    protected <T extends Activity> T follow(Activity from, int viewId, Class<T> expected) {
        from.findViewById(viewId).performClick();
        return startedActivity(expected);
    }

    protected <T extends Activity> T start(Intent intent, Class<T> expected) {
        // Fails fast if the intent targets another class. setup runs create, start and resume.
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(expected, intent).setup().get();
    }

    /** Clicks the button with this text in the dialog shown last. */
    protected void clickInDialog(String text) {
        pressDialogButton(text);
        idle();
    }

    protected JSONObject body(String path) throws Exception {
        // Uses the latest request on that path. The JSONObject constructor throws if its body is
        // not a JSON object.
        BackendStub.Request request = server.lastRequest(path);
        return new JSONObject(request.body());
    }
}
