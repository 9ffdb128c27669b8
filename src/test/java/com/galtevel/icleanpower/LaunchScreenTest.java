/*
 * Starts a BackendStub, loaded from the folder named by the backend.data property when that
 * property is set, and points the app at it. It then opens LoginActivity with the privacy dialog
 * turned off, prints every visible non-empty text, and checks that the login button is shown.
 */
package com.galtevel.icleanpower;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galtevel.icleanpower.utils.LocalData;
import com.galtevel.icleanpower.view.login.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

import stubserver.BackendStub;

import static org.junit.Assert.assertTrue;

/**
 * The README's start command: the backend stand-in (answering from -Dbackend.data, a folder of
 * replies as BackendStub's program takes it), then the launcher activity pointed at it through the
 * app's own settings; prints the texts that the screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class LaunchScreenTest {

    @Test
    public void launcherShowsTheLoginScreen() throws Exception {
        String data = System.getProperty("backend.data");
        // Without the property, the data folder passed to the server is null.
        BackendStub server = new BackendStub(0, data == null ? null : new File(data)).start();
        try {
            TestApp.pointAt(server);
            // Turned off so the launch goes straight to the login form.
            LocalData.getInstance().setShowPrivacyDialog(false);
            LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
            StringBuilder screen = new StringBuilder();
            texts(activity.getWindow().getDecorView(), screen);
            System.out.println("Screen of " + activity.getClass().getSimpleName() + ":\n" + screen);
            // The collected screen text is used as the assertion message, so a failing run shows
            // what was on screen.
            assertTrue(screen.toString(), activity.findViewById(R.id.btn_login).isShown());
        } finally {
            // Stopped in finally, so the server is shut down even when an assertion fails.
            server.stop();
        }
    }

    private static void texts(View view, StringBuilder out) {
        // A view that is not VISIBLE is skipped together with all its children, so text under a
        // hidden parent is never printed.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append("  ").append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }
}
