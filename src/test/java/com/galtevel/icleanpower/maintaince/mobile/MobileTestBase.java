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
import org.robolectric.RuntimeEnvironment;

import stubserver.BackendStub;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * Opens Maintain → 移动运维 (rb5, PatrolFragment) and follows the app's own starts from there.
 */
public abstract class MobileTestBase extends MaintainTabTestBase {

    protected static final String RIGHTS = "app_mobileOperation,app_XYrunningLog";

    /** The Maintain tab with the mobile O&M sub-tab chosen; its header shows the counts. */
    protected PatrolFragment openMobileTab(MonitorActivityNew activity) throws Exception {
        final RadioButton rb5 = (RadioButton) activity.findViewById(R.id.rb5);
        final TextView text1 = (TextView) activity.findViewById(R.id.text1);
        final String expected = activity.getString(R.string.in_patrol_inspection);
        waitFor("mobile O&M header", new Condition() {
            @Override
            public boolean holds() {
                rb5.setChecked(false);
                rb5.setChecked(true);
                return text1.getText().toString().startsWith(expected);
            }
        });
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
        return start(nextStarted(), expected);
    }

    protected <T extends Activity> T start(Intent intent, Class<T> expected) {
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(expected, intent).setup().get();
    }

    /** The next activity that the app started. */
    protected Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** Clicks the button with this text in the dialog shown last. */
    protected void clickInDialog(String text) {
        android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        TextView button = findText(dialog.getWindow().getDecorView(), text);
        if (button == null) {
            throw new AssertionError("no " + text + " in the dialog");
        }
        button.performClick();
        idle();
    }

    protected JSONObject body(String path) throws Exception {
        BackendStub.Request request = server.lastRequest(path);
        return new JSONObject(request.body());
    }

    protected int count(String path) {
        int n = 0;
        for (BackendStub.Request request : server.requests()) {
            if (request.path().equals(path)) {
                n++;
            }
        }
        return n;
    }
}
